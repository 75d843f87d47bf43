/*
 * Serves "report" text requests: it checks the ticket, splits the id into report, level and level
 * value, and asks the dispatcher's dbreporte for the "dw" report of the session profile. With the
 * info flag set and content present, it instead returns a small Info JSON with the id, the report
 * file name and the MD5 of the content. Failures return three-slot arrays with the message in slot
 * 2; a null report and an unknown function are also logged.
 */
package backend.viewer.io;

import backend.BEObject;
import backend.BEServletInterfase;
import backend.security.SecuritySession;
import backend.viewer.BEViewerDispatcher;

import java.io.OutputStream;

import mx.logipax.shared.objects.viewer.Info;
import mx.logipax.shared.objects.viewer.ReportIn;
import mx.logipax.utility.MD5;
import mx.logipax.utility.Strings;

import org.json.JSONObject;

public class BEReport implements BEObject
{
  static final String SERVLETNAME = "report";
  final BEServletInterfase servlet;
  final BEViewerDispatcher viewer;

  public BEReport(BEServletInterfase servlet, BEViewerDispatcher viewer) 
  {
    this.servlet = servlet;
    this.viewer = viewer;
  }
  
  @Override
  public boolean match(String url) 
  {
    return url.equals("report");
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
    ReportIn in = new ReportIn(jobject);
    // Validación del ticket de seguridad
    SecuritySession session = servlet.securitySession(in.ticket);
    if(session == null)
      return new String[] {null, null, "Desconectado"};
    // Identificador del reporte
    String[] report = reportLevel(in.id, session);
    String reportId = report[0];
    String levelName = report[1];
    String levelValue = report[2];
    // Devolver el reporte como información
    boolean sinfo = in.info;
    if(reportId == null || reportId.length() == 0)
    {
      servlet.log("Reporte nulo");
      return new String[] {null, null, "Reporte nulo"};
    }
    // Devolver el reporte
    String[] result = viewer.dbreporte.get("dw", reportId, session.profile, getNotNull(levelName), getNotNull(levelValue));
    if(result == null)
    {
      servlet.log("Función invalida");
      return new String[] {null, null, "Función invalida"};
    }
    // Info is built only when slot 0 holds content; otherwise the result array is returned as it
    // came, including its error slots.
    if(sinfo && result[0] != null)
    {
      Info info = new Info(new JSONObject());
      info.id = reportId;
      info.name = viewer.dbreporte.getReportFileName(new Object[]{reportId, getNotNull(levelName), getNotNull(levelValue)});
      info.md5 = MD5.getMD5(result[0]);
      info.update();
      return new String[] {info.json().toString(), null, null};
    }
    return result;
  }
  
  public byte[] responseBytes(String uId, String[] params, String[] values)
  {
    return new byte[4];
  }
  
  public boolean responseStream(String uId, String[] params, String[] values, OutputStream out)
  {
    return false;
  }
  
  /**
   * Reporte, nivel y valor de un identificador "reporte|nivel|valor"; sin nivel o valor se toman los de
   * la sesión. Nivel y valor nunca son nulos.
   */
  public static String[] reportLevel(String id, SecuritySession session)
  {
    String reportId = id;
    String levelName = session.level;
    String levelValue = session.levelvalue;
    // For example, "R1|ZONA|5" gives R1, ZONA and 5, and "R1|ZONA" keeps the session value; an id
    // without "|" stays whole and keeps both session values.
    String[] reportsId = Strings.tokenizer(id, "|");
    if(reportsId.length > 1)
    {
      reportId = reportsId[0];
      levelName = reportsId[1];
      if(reportsId.length > 2)
        levelValue = reportsId[2];
    }
    return new String[] {reportId, getNotNull(levelName), getNotNull(levelValue)};
  }

  public static String getNotNull(String value)
  {
    // Null or empty becomes the placeholder "NA", which isNull also treats as empty.
    if(value == null || value.length() == 0)
      return "NA";
    return value;
  }
  
  public static boolean isNull(String value)
  {
    if(value == null || value.length() == 0 || value.equals("NA"))
      return true;
    return false;
  }
}
