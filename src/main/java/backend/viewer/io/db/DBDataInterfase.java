package backend.viewer.io.db;

import backend.BEServletInterfase;
import backend.viewer.BEViewerDispatcher;
import backend.viewer.io.BEProfile;
import backend.viewer.io.ViewRecords;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Map;

import mx.logipax.shared.objects.viewer.TableColumn;
import mx.logipax.shared.objects.viewer.TableRow;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Datos de los reportes: busca la definición del reporte y pregunta a las clases de datos
 * (io/db/**) en orden; la primera respuesta no nula gana. Guarda también los factores diarios y
 * los días feriados del almacén.
 */
public class DBDataInterfase
{
  /**
   * Clases de datos en el orden en que se les pregunta. Cada una contesta sólo su dataId; donde
   * dos contestan el mismo, va primero la del nombre del reporte (OPER2VTA antes que COMR2VTA) y
   * la que no es copia BK. Una clase que no está en la compilación se salta.
   */
  static final String[] DATACLASSES = new String[]
  {
    "backend.viewer.io.db.adm.DBADMUHITDataInterfase",
    "backend.viewer.io.db.detail.DBCATALOGDataInterfase",
    "backend.viewer.io.db.detail.DBOPER2VTADataInterfase",
    "backend.viewer.io.db.detail.DBCOMR2VTADataInterfase",
    "backend.viewer.io.db.detail.DBCORPDETLINVDataInterfase",
    "backend.viewer.io.db.detail.DBEXPORTERDataInterfase",
    "backend.viewer.io.db.proa.DBCALDCINCDataInterfase",
    "backend.viewer.io.db.proa.DBCALDCINXDataInterfase",
    "backend.viewer.io.db.proa.DBCOMREMPRDataInterfase",
    "backend.viewer.io.db.proa.DBCOMRREPRDataInterfase",
    "backend.viewer.io.db.proa.DBCOMRRM0VDataInterfase",
    "backend.viewer.io.db.proa.DBCOMRVSEGDataInterfase",
    "backend.viewer.io.db.proa.DBCORPEXDataInterfase",
    "backend.viewer.io.db.proa.DBCORPEXSEGDataInterfase",
    "backend.viewer.io.db.proa.DBFINEDORDataInterfase",
    "backend.viewer.io.db.proa.DBLABRV3ROSDataInterfase",
    "backend.viewer.io.db.proa.DBLABRVPRDDataInterfase",
    "backend.viewer.io.db.proa.DBOPEREXMDataInterfase",
    "backend.viewer.io.db.proa.DBOPEREXXDataInterfase",
    "backend.viewer.io.db.proa.DBOPERMEXDataInterfase",
    "backend.viewer.io.db.proa.DBOPERMXXDataInterfase",
    "backend.viewer.io.db.proa.DBOPERVTA0DataInterfase",
    "backend.viewer.io.db.proa.DBOPERVTASDataInterfase",
    "backend.viewer.io.db.proa.DBOPERVTAXDataInterfase",
    "backend.viewer.io.db.proa.DBCALDCINCDataInterfaseBK",
    "backend.viewer.io.db.proa.DBCALDCINXDataInterfaseBK"
  };
  /** Parámetros del getData común de las clases de datos. */
  static final Class[] GETDATA = new Class[]
  {
    String.class, String.class, String.class, String[].class, String.class, String.class,
    String.class, int.class, String.class, String.class, int.class, String.class, String.class,
    TableRow[].class, int.class, TableColumn[].class
  };

  final BEServletInterfase servlet;
  final int corporate;
  /**
   * Filled on first use by factorDiario(); null until then.
   */
  private Map<Integer, Double[]> factorDiario;
  private Map<Integer, Double> diasFeriados;

  public DBDataInterfase(BEServletInterfase servlet, int corporate)
  {
    this.servlet = servlet;
    this.corporate = corporate;
  }

  /** Factor de cada día (índice Dates.toInt); se lee del almacén una sola vez. */
  public synchronized Map<Integer, Double[]> factorDiario()
  {
    // Lazy load under the instance lock. If the reader returns null, the next call reads the
    // warehouse again.
    if(factorDiario == null)
      factorDiario = DBDataUtility.getFactorDiario(servlet, "dw");
    return factorDiario;
  }

  /** Factor de los días feriados (índice Dates.toInt); se lee del almacén una sola vez. */
  public synchronized Map<Integer, Double> diasFeriados()
  {
    if(diasFeriados == null)
      diasFeriados = DBDataUtility.getDiasFeriados(servlet, "dw");
    return diasFeriados;
  }

  /**
   * Datos del reporte reportId para el perfil, nivel y valor dados (como el URL "report"). null
   * si el reporte no existe o ninguna clase contesta su dataId.
   */
  public DataReport getData(BEViewerDispatcher viewer, String reportId, String profile, String level, String value,
    String extId, String nivel0Id, int nivel0No, String nodo0Id, String nivel1Id, int nivel1No, String nodo1Id,
    String periodoId)
  {
    // Same lookup as the "report" URL; a report the profile may not see gives null here.
    JSONObject report = report(viewer, reportId, profile, level, value);
    if(report == null)
      return null;
    JSONArray ocolumns = report.optJSONArray("columns");
    // A definition without "columns" or "rows" gives empty arrays, never null, so data classes can
    // take their length directly.
    TableColumn[] columns = new TableColumn[ocolumns == null ? 0 : ocolumns.length()];
    for(int i = 0; i < columns.length; i++)
      columns[i] = new TableColumn(ocolumns.getJSONObject(i));
    JSONArray orows = report.optJSONArray("rows");
    TableRow[] rows = new TableRow[orows == null ? 0 : orows.length()];
    for(int i = 0; i < rows.length; i++)
      rows[i] = new TableRow(orows.getJSONObject(i));
    // Las tablas van nulas: cada clase usa sus tablas por omisión.
    return getData(report.optString("pool", ""), report.optString("pretab0", ""), report.optString("pretab1", ""), null,
      report.optString("dataId", ""), extId, nivel0Id, nivel0No, nodo0Id, nivel1Id, nivel1No, nodo1Id, periodoId,
      rows, report.optInt("columnFixed", 0), columns);
  }

  /**
   * Definición del reporte: primero los reportes fijos de BEProfile, luego el catálogo del pool
   * "dw", como el URL "report".
   */
  JSONObject report(BEViewerDispatcher viewer, String reportId, String profile, String level, String value)
  {
    // A new BEProfile is built on every call. A fixed report wins over a catalog entry with the
    // same id, and the first match in REPORTS is used.
    ViewRecords.SReport[] reports = new BEProfile(servlet, viewer).REPORTS;
    for(int i = 0; i < reports.length; i++)
      if(reports[i].id.equals(reportId))
        return DBReportInterfase.report(reports[i]).json();
    String[] result = viewer.dbreporte.get("dw", reportId, profile, level, value);
    // The catalog answer carries the JSON in its first element; null there means no report.
    if(result == null || result[0] == null)
      return null;
    return new JSONObject(result[0]);
  }

  /** Crea cada clase de datos y le pregunta; la primera respuesta no nula gana. */
  public DataReport getData(String pool, String pretabl0, String pretabl1, String[] tables, String dataId,
    String extId, String nivel0Id, int nivel0No, String nodo0Id, String nivel1Id, int nivel1No, String nodo1Id,
    String periodoId, TableRow[] rows, int columnFixed, TableColumn[] columns)
  {
    // Order matters: the first class that returns non-null answers, so moving an entry can change
    // which class serves a shared dataId.
    for(int i = 0; i < DATACLASSES.length; i++)
    {
      Object dataclass;
      Method method;
      try
      {
        Class dclass = Class.forName(DATACLASSES[i]);
        // A fresh instance is built for each request; each class needs a public
        // (BEServletInterfase, int) constructor.
        dataclass = dclass.getConstructor(BEServletInterfase.class, int.class).newInstance(servlet, corporate);
        // The method must take exactly the GETDATA types; a class whose getData differs is skipped
        // like a missing class.
        method = dclass.getMethod("getData", GETDATA);
      }
      catch(ReflectiveOperationException ex)
      {
        continue;
      }
      DataReport data;
      try
      {
        data = (DataReport)method.invoke(dataclass, pool, pretabl0, pretabl1, tables, dataId, extId,
          nivel0Id, nivel0No, nodo0Id, nivel1Id, nivel1No, nodo1Id, periodoId, rows, columnFixed, columns);
      }
      catch(InvocationTargetException ex)
      {
        // Runtime exceptions from the data class reach the caller unchanged; checked exceptions
        // and errors are wrapped in IllegalStateException. Either way one failing class stops the
        // search.
        if(ex.getCause() instanceof RuntimeException)
          throw (RuntimeException)ex.getCause();
        throw new IllegalStateException(ex.getCause());
      }
      catch(IllegalAccessException ex)
      {
        continue;
      }
      // null means the class does not handle this dataId; the next class is asked.
      if(data != null)
        return data;
    }
    // No class answered, which includes the case where no class could be loaded.
    return null;
  }

  /** Datos de un reporte: el nodo y periodo pedidos, el ranking y un producto por nodo. */
  public static class DataReport
  {
    public String node;
    public String period;
    public Hashtable<String, DataProduct> hproducts;
    public int rankRows;
    public String[] ids;
    public String[] names;
    /** "--" para los nodos que no están en el ranking. */
    public String[] parents;
  }

  /** Periodos de un producto; periodMaxInx negativo = todavía sin periodos. */
  public static class DataProduct
  {
    public String product;
    /**
     * Both ends stay at -1 until the first period is added.
     */
    public int periodMinInx = -1;
    public int periodMaxInx = -1;
    public Hashtable<Integer, DataPeriod> hperiods;
  }

  /** Un periodo (día): un renglón por renglón del ranking. */
  public static class DataPeriod
  {
    public Integer periodInx;
    public int dateinx;
    public DataPeriodRow[] rows;
  }

  /** Valores de las columnas no fijas de un renglón. */
  public static class DataPeriodRow
  {
    public Object[] columns;
  }
}
