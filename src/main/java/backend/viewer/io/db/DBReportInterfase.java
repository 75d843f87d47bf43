package backend.viewer.io.db;

import backend.BEServletInterfase;
import backend.viewer.io.ViewRecords;

import mx.logipax.shared.objects.viewer.Report;

import org.json.JSONObject;

// PLACEHOLDER — B1/lead replaces (only the signatures the callers use, so the tree compiles)
public class DBReportInterfase
{
  public DBReportInterfase(BEServletInterfase servlet, int corporate)
  {
  }

  public String[] get(String pool, String reportId, String profile, String level, String value)
  {
    return null;
  }

  public String getReportFileName(Object[] keys)
  {
    return null;
  }

  public static Report report(ViewRecords.SReport sreport)
  {
    return new Report(new JSONObject());
  }
}
