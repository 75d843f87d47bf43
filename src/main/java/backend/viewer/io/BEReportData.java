/*
 * Answers the viewer's "data" requests with the report data as JSON text, reusing answers kept in
 * a cache. responseText checks the ticket, splits the id through BEReport.reportLevel, builds a
 * key from the profile, level, value and every entry of KEYS, and returns the stored text when
 * present; otherwise it asks viewer.dbdata.getData and turns the result into JSON through json,
 * array and value. Each answer is a String[3] of {text, null, error message}.
 */
package backend.viewer.io;

import backend.BEObject;
import backend.BEServletInterfase;
import backend.security.SecuritySession;
import backend.viewer.BEViewerDispatcher;
import backend.viewer.io.db.DBDataInterfase;

import java.io.OutputStream;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class BEReportData implements BEObject
{
  static final String SERVLETNAME = "data";
  /** Llaves de la consulta, en el orden de la llave del caché (sin el ticket). */
  static final String[] KEYS = new String[]{"id", "extId", "nivel0Id", "nivel0No", "nodo0Id", "nivel1Id", "nivel1No", "nodo1Id", "periodoId"};
  final BEServletInterfase servlet;
  final BEViewerDispatcher viewer;

  public BEReportData(BEServletInterfase servlet, BEViewerDispatcher viewer) 
  {
    this.servlet = servlet;
    this.viewer = viewer;
  }
  
  @Override
  public boolean match(String url) 
  {
    // Exact, case-sensitive match: only the path "data" is handled here.
    return url.equals("data");
  }
  
  @Override
  public String getMime() 
  {
    return "text/xml";
  }
  
  @Override
  public byte[] responseBytes(String command, JSONObject jobject)
  {
    // Returns four zero bytes; the report data is served only as text by responseText.
    return new byte[4];
  }
  
  @Override
  public String[] responseText(String command, JSONObject jobject)
  {
    // Validación del ticket de seguridad
    SecuritySession session = servlet.securitySession(jobject.optString("ticket", null));
    // A missing ticket reaches securitySession as null; the error goes in the third slot and the
    // first stays null.
    if(session == null)
      return new String[] {null, null, "Desconectado"};
    // Identificador del reporte, "reporte|nivel|valor" como en BEReport
    String[] report = BEReport.reportLevel(jobject.optString("id", null), session);
    // reportLevel gives {report, level, value}; only the report part is checked below.
    String reportId = report[0];
    String levelName = report[1];
    String levelValue = report[2];
    if(reportId == null || reportId.length() == 0)
    {
      servlet.log("Reporte nulo");
      return new String[] {null, null, "Reporte nulo"};
    }
    // Respuesta guardada para el mismo perfil y la misma consulta
    String key = session.profile + "|" + levelName + "|" + levelValue;
    // The ticket is left out, so sessions of the same profile share entries; e.g. profile
    // Administrador, level L, value V and only id R01 sent give Administrador|L|V|R01||||||||
    // since each absent key adds an empty segment.
    for(int i = 0; i < KEYS.length; i++)
      key += "|" + jobject.optString(KEYS[i], "");
    // The map comes from the servlet and outlives this call; entries are added here and none are
    // removed.
    Map<String, Object> datas = servlet.getCache("datas");
    String result = (String)datas.get(key);
    if(result != null)
      return new String[] {result, null, null};
    // Absent text keys reach getData as null and absent level numbers as 0.
    DBDataInterfase.DataReport data = viewer.dbdata.getData(viewer, reportId, session.profile,
      levelName, levelValue, jobject.optString("extId", null),
      jobject.optString("nivel0Id", null), jobject.optInt("nivel0No", 0), jobject.optString("nodo0Id", null),
      jobject.optString("nivel1Id", null), jobject.optInt("nivel1No", 0), jobject.optString("nodo1Id", null),
      jobject.optString("periodoId", null));
    if(data == null)
    {
      servlet.log("Función invalida");
      return new String[] {null, null, "Función invalida"};
    }
    // Only successful results are stored, so a null from getData is asked for again on the next
    // request.
    result = json(data).toString();
    datas.put(key, result);
    return new String[] {result, null, null};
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
   * Los datos como JSON: node, period, rankRows, ids, names, parents y products, cada producto con
   * sus periodos ordenados por índice y en cada periodo los renglones como arreglos de valores.
   */
  public static JSONObject json(DBDataInterfase.DataReport data)
  {
    JSONObject odata = new JSONObject();
    odata.put("node", value(data.node));
    odata.put("period", value(data.period));
    odata.put("rankRows", data.rankRows);
    odata.put("ids", array(data.ids));
    odata.put("names", array(data.names));
    odata.put("parents", array(data.parents));
    JSONArray oproducts = new JSONArray();
    // A null product map yields an empty products array; the TreeMap copy sorts products by key as
    // text, so "10" comes before "2".
    if(data.hproducts != null)
      for(DBDataInterfase.DataProduct product : new TreeMap<String, DBDataInterfase.DataProduct>(data.hproducts).values())
      {
        JSONObject oproduct = new JSONObject();
        oproduct.put("product", value(product.product));
        oproduct.put("periodMinInx", product.periodMinInx);
        oproduct.put("periodMaxInx", product.periodMaxInx);
        JSONArray operiods = new JSONArray();
        // Periods are sorted by their Integer key, so index 2 comes before 10.
        if(product.hperiods != null)
          for(DBDataInterfase.DataPeriod period : new TreeMap<Integer, DBDataInterfase.DataPeriod>(product.hperiods).values())
          {
            JSONObject operiod = new JSONObject();
            operiod.put("periodInx", value(period.periodInx));
            operiod.put("dateinx", period.dateinx);
            JSONArray orows = new JSONArray();
            // A null row keeps its place as JSON null, so positions match period.rows; a null rows
            // array gives [].
            for(int r = 0; period.rows != null && r < period.rows.length; r++)
              orows.put(period.rows[r] == null ? JSONObject.NULL : array(period.rows[r].columns));
            operiod.put("rows", orows);
            operiods.put(operiod);
          }
        oproduct.put("periods", operiods);
        oproducts.put(oproduct);
      }
    odata.put("products", oproducts);
    return odata;
  }

  private static Object array(Object[] values)
  {
    // null gives JSON null rather than an empty array, so absent and empty lists stay distinct in
    // the output.
    if(values == null)
      return JSONObject.NULL;
    JSONArray ovalues = new JSONArray();
    for(int i = 0; i < values.length; i++)
      ovalues.put(value(values[i]));
    return ovalues;
  }

  /** null y los números no finitos (p. ej. una división entre cero) van como null de JSON. */
  private static Object value(Object value)
  {
    // org.json rejects NaN and infinite numbers, so those Double values become JSON null before
    // they are put.
    if(value == null || value instanceof Double && (((Double)value).isNaN() || ((Double)value).isInfinite()))
      return JSONObject.NULL;
    return value;
  }
}
