/*
 * Answers the "credits" command with a four-byte zero array for both byte requests, null for text
 * requests and false for streaming. The servlet and dispatcher it stores are never read by its
 * methods.
 */
package backend.viewer.io;

import backend.BEObject;
import backend.BEServletInterfase;
import backend.viewer.BEViewerDispatcher;

import java.io.OutputStream;

import org.json.JSONObject;

public class BECredits implements BEObject
{
  static final String SERVLETNAME = "credits";
  final BEServletInterfase servlet;
  final BEViewerDispatcher viewer;

  public BECredits(BEServletInterfase servlet, BEViewerDispatcher viewer) 
  {
    this.servlet = servlet;
    this.viewer = viewer;
  }
  
  @Override
  public boolean match(String url) 
  {
    return url.equals("credits");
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
    return null;
  }
  
  public byte[] responseBytes(String uId, String[] params, String[] values)
  {
    return new byte[4];
  }
  
  /**
   * Returning false reports that nothing was written to the stream.
   */
  public boolean responseStream(String uId, String[] params, String[] values, OutputStream out)
  {
    return false;
  }
}
