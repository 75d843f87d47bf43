/*
 * Handles "manager" requests, whose only action is the function "cache": it empties the reports,
 * datas and dtablas caches and then clears the servlet trace. Text replies are three-slot arrays
 * with "OK" in the middle slot, and every text request gets that reply whether or not a clear ran.
 * Byte requests get a four-byte zero array and streaming returns false.
 */
package backend.viewer.io;

import backend.BEObject;
import backend.BEServletInterfase;
import backend.viewer.BEViewerDispatcher;

import java.io.OutputStream;

import mx.logipax.shared.objects.viewer.ManagerIn;

import org.json.JSONObject;

public class BEManager implements BEObject
{
  static final String SERVLETNAME = "manager";
  final BEServletInterfase servlet;
  final BEViewerDispatcher viewer;

  public BEManager(BEServletInterfase servlet, BEViewerDispatcher viewer) 
  {
    this.servlet = servlet;
    this.viewer = viewer;
  }
  
  @Override
  public boolean match(String url) 
  {
    return url.equals("manager");
  }
  
  @Override
  public String getMime() 
  {
    return "text/xml";
  }
  
  @Override
  public byte[] responseBytes(String command, JSONObject jobject)
  {
    return new byte[4];
  }
  
  @Override
  public String[] responseText(String command, JSONObject jobject)
  {
    // Clase que recibe el objeto JSON de la consulta al servicio
    ManagerIn in = new ManagerIn(jobject);
    // Función solicitada
    String function = in.function;
    // A missing function or any name other than "cache" still answers "OK" without touching a
    // cache.
    if(function == null || !function.equals("cache"))
      return new String[] {null, "OK", null};
    clearCache();
    return new String[] {null, "OK", null};
  }
  
  public byte[] responseBytes(String uId, String[] params, String[] values)
  {
    return new byte[4];
  }
  
  public boolean responseStream(String uId, String[] params, String[] values, OutputStream out)
  {
    return false;
  }
  
  public void clearCache()
  {
    servlet.clearCache("reports");
    servlet.clearCache("datas");
    servlet.clearCache("dtablas");
    servlet.traceclear();
  }
}
