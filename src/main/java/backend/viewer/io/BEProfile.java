/*
 * Serves "profile" text requests by finding a report id in REPORTS and returning that report,
 * converted by DBReportInterfase, as JSON text. Replies are three-slot arrays with the JSON in
 * slot 0 and an error message in slot 2. The file also declares static module, profile and user
 * tables, and level copies a nested level tree into RepoLevel objects.
 */
package backend.viewer.io;

import backend.BEObject;
import backend.BEServletInterfase;
import backend.viewer.BEViewerDispatcher;
import backend.viewer.data.Profile;
import backend.viewer.data.ReportCATALOG;
import backend.viewer.data.ReportEXPORTER;
import backend.viewer.data.ReportOPER2VTA;
import backend.viewer.io.db.DBReportInterfase;

import java.io.OutputStream;

import mx.logipax.shared.objects.RepoLevel;
import mx.logipax.shared.objects.viewer.Report;
import mx.logipax.shared.objects.viewer.ReportIn;

import org.json.JSONArray;
import org.json.JSONObject;

public class BEProfile implements BEObject
{
  static final String SERVLETNAME = "profile";
  final BEServletInterfase servlet;
  final BEViewerDispatcher viewer;

  public BEProfile(BEServletInterfase servlet, BEViewerDispatcher viewer) 
  {
    this.servlet = servlet;
    this.viewer = viewer;
  }
  
  @Override
  public boolean match(String url) 
  {
    return url.equals("profile");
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
  
  /**
   * Built for each BEProfile from the data report classes; ids are compared with equals, so the
   * first match wins.
   */
  public ViewRecords.SReport[] REPORTS = new ViewRecords.SReport[]
  {
    ReportCATALOG.report(),
    ReportEXPORTER.report(),
    ReportOPER2VTA.report()
  };
  public static ViewRecords.SModule[] MODULES = new ViewRecords.SModule[]
  {
    Profile.moduleComercial(),
    Profile.moduleComercial()
  };
  public static ViewRecords.SProfile[] PROFILES = new ViewRecords.SProfile[]
  {
    Profile.profileAdministrador()
  };
  public static ViewRecords.SUser[] USERS = new ViewRecords.SUser[]
  {
    Profile.userAdministrador()
  };
  
  @Override
  public String[] responseText(String command, JSONObject jobject)
  {
    // Clase que recibe el objeto JSON de la consulta al servicio
    ReportIn in = new ReportIn(jobject);
    // Identificador del reporte
    String reportId = in.id;
    // A null or empty id gives "Reporte nulo", and an id not found in REPORTS gives "Función
    // invalida".
    if(reportId == null || reportId.length() == 0)
      return new String[] {null, null, "Reporte nulo"};
    Report report = new Report(new JSONObject());
    for(int i = 0; i < REPORTS.length; i++)
      if(REPORTS[i].id.equals(reportId))
      {
        report = DBReportInterfase.report(REPORTS[i]);
        return new String[] {report.json().toString(), null, null};
      }
    return new String[] {null, null, "Función invalida"};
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
   * Deep-copies a level tree recursively: each child is created, filled by a recursive call and
   * then has its JSON appended to the parent's array, so the recursion depth equals the tree
   * depth.
   */
  public static void level(RepoLevel level, ViewRecords.SRepoLevel slevel)
  {
    level.id = slevel.id;
    level.name = slevel.name;
    level.desc = slevel.desc;
    // slevel.levels must not be null; an empty array makes a leaf.
    level.levels = new RepoLevel[slevel.levels.length];
    JSONArray olevelslevels = new JSONArray();
    // The empty array is attached first, and update runs again after the loop with the filled
    // array.
    level.update(olevelslevels);
    for(int i = 0; i < slevel.levels.length; i++)
    {
      level.levels[i] = new RepoLevel(new JSONObject());
      level(level.levels[i], slevel.levels[i]);
      olevelslevels.put(level.levels[i].json());
    }
    level.update(olevelslevels);
  }
}
