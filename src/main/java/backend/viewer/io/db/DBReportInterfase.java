package backend.viewer.io.db;

import backend.BEServletInterfase;
import backend.viewer.append.AppendDefaults;
import backend.viewer.def.DefDBVColumna;
import backend.viewer.def.DefDBVEstructura;
import backend.viewer.def.DefDBVLinea;
import backend.viewer.def.DefDBVPerfil;
import backend.viewer.def.DefDBVPeriodo;
import backend.viewer.def.DefDBVReporte;
import backend.viewer.def.DefDBVVista;
import backend.viewer.def.DefDBVVistaColumna;
import backend.viewer.def.DefDBVVistaGrafica;
import backend.viewer.def.DefDBVVistaLinea;
import backend.viewer.def.cat.DefDBVNivel;
import backend.viewer.io.BEProfile;
import backend.viewer.io.ViewRecords;

import java.awt.Color;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import mx.logipax.shared.objects.RepoLevel;
import mx.logipax.shared.objects.viewer.Report;
import mx.logipax.utility.Strings;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Definición de un reporte como JSON de Report: la identidad del reporte (como getModules), sus
 * dos árboles de niveles y, en el mismo objeto, los arreglos "periods", "rows" (líneas),
 * "columns" y "views". Los mismos arreglos, con la misma forma, salen de un reporte del catálogo
 * (get) y de uno escrito en código (report).
 */
public class DBReportInterfase
{
  final BEServletInterfase servlet;
  final int corporate;

  public DBReportInterfase(BEServletInterfase servlet, int corporate)
  {
    this.servlet = servlet;
    this.corporate = corporate;
  }

  /**
   * {json, null, null} del reporte si el perfil lo tiene permitido; null si no existe o no está
   * permitido. El árbol 1 empieza en el nodo level/value ("NA" = desde las raíces), el árbol 2
   * siempre desde sus raíces. La respuesta se guarda en el caché "reports".
   */
  public String[] get(String pool, String reportId, String profile, String level, String value)
  {
    // Every argument is part of the key, so each profile and start node gets its own entry. Only
    // found reports are stored; a null result is looked up again next time.
    String key = pool + "|" + reportId + "|" + profile + "|" + level + "|" + value;
    Map<String, Object> reports = servlet.getCache("reports");
    String json = (String)reports.get(key);
    if(json != null)
      return new String[] {json, null, null};
    // The definition always comes from the "local" catalog; pool is used only to read the level
    // trees.
    Vector<Object[]> rows = rows("local", "select r.idprov, r.pool, r.pretab0, r.pretab1, r.nombre, r.descripcion,"
      + " r.perfil, r.atributos, r.estructura1_id, r.estructura2_id, r.datos_id,"
      + " e1.nombre, e1.nivel_id, e1.wtab, e2.nombre, e2.nivel_id"
      + " from " + DefDBVReporte.tableTagName2 + " r"
      + " join " + DefDBVPerfil.tableTagName2 + " p on p.reporte_id = r.reporte_id"
      + " left join " + DefDBVEstructura.tableTagName2 + " e1 on e1.estructura_id = r.estructura1_id"
      + " left join " + DefDBVEstructura.tableTagName2 + " e2 on e2.estructura_id = r.estructura2_id"
      + " where r.reporte_id = ? and p.perfil_id = ? and p.status = 'A' and r.status = 'A'", reportId, profile);
    // rows() also returns empty on an SQL error, so a failed query looks like a report that is
    // missing or not permitted.
    if(rows.size() == 0)
      return null;
    // With several matching rows only the first is used.
    Object[] row = rows.get(0);
    Report report = new Report(new JSONObject());
    report.id = reportId;
    report.idimage = str(row[0]);
    report.pool = str(row[1]);
    report.pretab0 = str(row[2]);
    report.pretab1 = str(row[3]);
    report.name = str(row[4]);
    report.desc = str(row[5]);
    report.columnFixed = num(row[6]);
    report.attrs = str(row[7]);
    // Row index map: 8 and 9 are the structure ids, 11 and 14 their names, 12 and 15 their
    // nivel_id, 13 the tree width of structure 1.
    report.levelNames = new String[] {str(row[11]), str(row[14])};
    report.levelIds = new String[] {str(row[8]), str(row[9])};
    // Only the first tree starts at the requested node; the second always starts at its roots.
    report.levels = new RepoLevel[] {tree(pool, str(row[12]), str(row[11]), level, value),
      tree(pool, str(row[15]), str(row[14]), "NA", "NA")};
    report.treeHSize = num(row[13]);
    report.dataId = str(row[10]);
    report.edit = false;
    report.filter = "";
    report.updateLevels();
    JSONObject ojson = report.json();
    ojson.put("periods", list("select periodo_id, indice, nombre, tipo from " + DefDBVPeriodo.tableTagName2
      + " where reporte_id = ? order by indice, periodo_id", PERIOD, reportId));
    JSONArray orows = list("select linea_id, indice, nombre1, nombre2, nombre3, bkcolor, color, htab, atributos, tipo, descripcion"
      + " from " + DefDBVLinea.tableTagName2 + " where reporte_id = ? order by indice, linea_id", ROW, reportId);
    JSONArray ocolumns = list("select columna_id, indice, nombre1, nombre2, nombre3, bkcolor, color, wtab, atributos, tipo, descripcion"
      + " from " + DefDBVColumna.tableTagName2 + " where reporte_id = ? order by indice, columna_id", COLUMN, reportId);
    ojson.put("rows", orows);
    ojson.put("columns", ocolumns);
    JSONArray oviews = list("select vista_id, indice, nombre, descripcion, tipo, categoria from " + DefDBVVista.tableTagName2
      + " where reporte_id = ? order by indice, vista_id", VIEW, reportId);
    for(int i = 0; i < oviews.length(); i++)
    {
      JSONObject oview = oviews.getJSONObject(i);
      String viewId = oview.getString("id");
      // Líneas y columnas de la vista en el orden de su categoría, como posición en "rows"/"columns"
      oview.put("rows", positions(orows, list("select linea_id from " + DefDBVVistaLinea.tableTagName2
        + " where reporte_id = ? and vista_id = ? order by categoria, linea_id", ID, reportId, viewId)));
      oview.put("columns", positions(ocolumns, list("select columna_id from " + DefDBVVistaColumna.tableTagName2
        + " where reporte_id = ? and vista_id = ? order by categoria, columna_id", ID, reportId, viewId)));
      // Graphs keep their catalog ids; they are not turned into positions.
      oview.put("graphs", list("select variable_id, posicion from " + DefDBVVistaGrafica.tableTagName2
        + " where reporte_id = ? and vista_id = ? order by posicion, variable_id", GRAPH, reportId, viewId));
    }
    ojson.put("views", oviews);
    // Cached as text, so every hit is parsed again by the caller.
    json = ojson.toString();
    reports.put(key, json);
    return new String[] {json, null, null};
  }

  /** Nombre del archivo de la definición: {reporte, nivel, valor} → "REPORTE_NIVEL_VALOR.json". */
  public String getReportFileName(Object[] keys)
  {
    // Keys go through string concatenation: {"R1", "2", "A"} gives "R1_2_A.json", and a null key
    // gives "null" in the name.
    return keys[0] + "_" + keys[1] + "_" + keys[2] + ".json";
  }

  /**
   * Report de una definición escrita en código, con los mismos arreglos y la misma forma que
   * get. Lo que el código no trae va con los valores de los renglones sembrados (colores blanco y
   * negro, alto 20, sin atributos ni nombre3).
   */
  public static Report report(ViewRecords.SReport sreport)
  {
    Report report = new Report(new JSONObject());
    report.id = sreport.id;
    report.idimage = sreport.idimage;
    report.pool = sreport.pool;
    report.pretab0 = sreport.pretab0;
    report.pretab1 = sreport.pretab1;
    report.name = sreport.name;
    report.desc = sreport.desc;
    report.columnFixed = sreport.columnFixed;
    report.attrs = sreport.attrs;
    report.levelNames = sreport.levelNames;
    report.levelIds = sreport.levelIds;
    report.levels = new RepoLevel[sreport.levels.length];
    for(int i = 0; i < sreport.levels.length; i++)
    {
      report.levels[i] = new RepoLevel(new JSONObject());
      BEProfile.level(report.levels[i], sreport.levels[i]);
    }
    report.treeHSize = sreport.treeHSize;
    report.dataId = sreport.dataId;
    report.edit = sreport.edit;
    report.filter = sreport.filter;
    report.updateLevels();
    JSONObject ojson = report.json();
    JSONArray operiods = new JSONArray();
    for(int i = 0; i < sreport.periods.length; i++)
      operiods.put(element(PERIOD, sreport.periods[i].id, i, sreport.periods[i].name, sreport.periods[i].code));
    JSONArray orows = new JSONArray();
    for(int i = 0; i < sreport.rows.length; i++)
    {
      ViewRecords.STableRow srow = sreport.rows[i];
      // The order of these values must follow ROW; fields the code definitions lack get the seeded
      // defaults.
      orows.put(element(ROW, srow.id, i, srow.name1, srow.name2, "", WHITE, BLACK, 20, "", srow.type, srow.desc));
    }
    JSONArray ocolumns = new JSONArray();
    for(int i = 0; i < sreport.columns.length; i++)
    {
      ViewRecords.STableColumn scolumn = sreport.columns[i];
      ocolumns.put(element(COLUMN, scolumn.id, i, scolumn.name1, scolumn.name2, "", WHITE, BLACK, scolumn.width, "",
        scolumn.type, scolumn.desc));
    }
    JSONArray oviews = new JSONArray();
    for(int i = 0; i < sreport.views.length; i++)
    {
      ViewRecords.SRepoView sview = sreport.views[i];
      // option7 fills "categoria"; the view's indice is its position.
      JSONObject oview = element(VIEW, sview.id, i, sview.name, sview.desc, sview.type, sview.option7);
      oview.put("rows", positions(orows, sview.rows));
      oview.put("columns", positions(ocolumns, sview.columns));
      // Fixed reports never carry graphs.
      oview.put("graphs", new JSONArray());
      oviews.put(oview);
    }
    ojson.put("periods", operiods);
    ojson.put("rows", orows);
    ojson.put("columns", ocolumns);
    ojson.put("views", oviews);
    return report;
  }

  /** Llaves de cada elemento, en el orden de las columnas leídas. */
  static final String[] ID = {"id"};
  static final String[] PERIOD = {"id", "indice", "nombre", "tipo"};
  static final String[] ROW = {"id", "indice", "nombre1", "nombre2", "nombre3", "bkcolor", "color", "htab", "atributos", "tipo", "descripcion"};
  static final String[] COLUMN = {"id", "indice", "nombre1", "nombre2", "nombre3", "bkcolor", "color", "wtab", "atributos", "tipo", "descripcion"};
  static final String[] VIEW = {"id", "indice", "nombre", "descripcion", "tipo", "categoria"};
  static final String[] GRAPH = {"id", "posicion"};
  static final String WHITE = AppendDefaults.colorString(Color.WHITE);
  static final String BLACK = AppendDefaults.colorString(Color.BLACK);

  /**
   * values needs at least as many entries as names or this throws; extra values are ignored.
   * Numbers become int (2.7 becomes 2), anything else its toString, null becomes "".
   */
  static JSONObject element(String[] names, Object... values)
  {
    JSONObject oelement = new JSONObject();
    for(int i = 0; i < names.length; i++)
      oelement.put(names[i], values[i] instanceof Number ? (Object)num(values[i]) : str(values[i]));
    return oelement;
  }

  /** {id, indice} de cada id, indice = su posición en elements (-1 si no está). */
  static JSONArray positions(JSONArray elements, JSONArray ids)
  {
    // Linear search per id; with duplicate ids in elements the first position wins.
    int[] indexes = new int[ids.length()];
    for(int i = 0; i < indexes.length; i++)
    {
      indexes[i] = -1;
      for(int e = 0; e < elements.length() && indexes[i] < 0; e++)
        if(elements.getJSONObject(e).getString("id").equals(ids.getJSONObject(i).getString("id")))
          indexes[i] = e;
    }
    return positions(elements, indexes);
  }

  /** {id, indice} de cada posición de elements. */
  static JSONArray positions(JSONArray elements, int[] indexes)
  {
    JSONArray opositions = new JSONArray();
    for(int i = 0; i < indexes.length; i++)
    {
      // An index out of range keeps its number as indice but gets id "".
      boolean found = indexes[i] >= 0 && indexes[i] < elements.length();
      opositions.put(element(new String[] {"id", "indice"},
        found ? elements.getJSONObject(indexes[i]).getString("id") : "", indexes[i]));
    }
    return opositions;
  }

  /**
   * Árbol de la estructura nivelId desde el nodo level/value. Con level "NA" la raíz es un nodo
   * {NA, nombre de la estructura, NA} cuyos hijos son los nodos de nivel 0. Cada nodo: id = nodo,
   * name = nombre, desc = nivel; sus hijos son los del nivel siguiente cuyo nodo_padre es él.
   */
  RepoLevel tree(String pool, String nivelId, String name, String level, String value)
  {
    boolean roots = level.equals("NA");
    int nivel = roots ? 0 : Strings.getInt(level);
    Vector<Object[]> nodes = rows(pool, "select nivel, nodo, nodo_padre, nombre from " + DefDBVNivel.tableTagName20
      + " where nivel_id = ? and nivel >= ? order by orden, nodo", nivelId, nivel);
    Map<String, Vector<Object[]>> children = new HashMap<String, Vector<Object[]>>();
    RepoLevel top = new RepoLevel(new JSONObject());
    top.id = value;
    top.name = name;
    top.desc = level;
    for(int i = 0; i < nodes.size(); i++)
    {
      Object[] node = nodes.get(i);
      // The top takes the start node's own nombre when that node exists; otherwise it keeps the
      // structure name.
      if(!roots && num(node[0]) == nivel && str(node[1]).equals(value))
        top.name = str(node[3]);
      // Children are grouped by "child level|parent node": a level 2 node with nodo_padre A goes
      // under "2|A", the key its level 1 parent A looks up. With "NA" the level 0 nodes go under
      // "".
      String parent = roots && num(node[0]) == 0 ? "" : num(node[0]) + "|" + str(node[2]);
      children.computeIfAbsent(parent, k -> new Vector<Object[]>()).add(node);
    }
    // The top's children are one level below the start node, or the level 0 nodes with "NA".
    level(top, roots ? "" : (nivel + 1) + "|" + value, children);
    return top;
  }

  /** Llena los hijos de level (la llave "nivel|nodo_padre" de sus hijos) como BEProfile.level. */
  static void level(RepoLevel level, String key, Map<String, Vector<Object[]>> children)
  {
    Vector<Object[]> nodes = children.getOrDefault(key, new Vector<Object[]>());
    level.levels = new RepoLevel[nodes.size()];
    JSONArray olevelslevels = new JSONArray();
    level.update(olevelslevels);
    for(int i = 0; i < nodes.size(); i++)
    {
      Object[] node = nodes.get(i);
      level.levels[i] = new RepoLevel(new JSONObject());
      level.levels[i].id = str(node[1]);
      level.levels[i].name = str(node[3]);
      level.levels[i].desc = Integer.toString(num(node[0]));
      // The level in the key rises by one on each call, so the recursion ends at the deepest level
      // even if nodo_padre values form a cycle. Nodes whose parent was not loaded are left out.
      level(level.levels[i], (num(node[0]) + 1) + "|" + str(node[1]), children);
      olevelslevels.put(level.levels[i].json());
    }
    level.update(olevelslevels);
  }

  /** Renglones del catálogo (pool "local") como elementos con las llaves names. */
  JSONArray list(String sql, String[] names, Object... params)
  {
    Vector<Object[]> rows = rows("local", sql, params);
    JSONArray olist = new JSONArray();
    for(int i = 0; i < rows.size(); i++)
      olist.put(element(names, rows.get(i)));
    return olist;
  }

  /** Renglones de la consulta con sus parámetros; vacío si falla. */
  Vector<Object[]> rows(String pool, String sql, Object... params)
  {
    Vector<Object[]> rows = new Vector<Object[]>();
    Connection conn = null;
    try
    {
      conn = servlet.getConnection(pool);
      try(PreparedStatement st = conn.prepareStatement(sql))
      {
        for(int i = 0; i < params.length; i++)
          st.setObject(i + 1, params[i]);
        ResultSet rs = st.executeQuery();
        int count = rs.getMetaData().getColumnCount();
        while(rs.next())
        {
          Object[] row = new Object[count];
          for(int i = 0; i < count; i++)
            row[i] = rs.getObject(i + 1);
          rows.add(row);
        }
      }
    }
    catch(SQLException ex)
    {
      // Logged and swallowed; rows read before the failure are still returned.
      servlet.log("DBReportInterfase: " + ex);
    }
    finally
    {
      if(conn != null)
        servlet.releaseConnection(pool, conn);
    }
    return rows;
  }

  /** Oracle guarda "" como NULL: se devuelve "". */
  static String str(Object value)
  {
    return value == null ? "" : value.toString();
  }

  static int num(Object value)
  {
    // Decimals are truncated; a non-numeric value throws ClassCastException.
    return value == null ? 0 : ((Number)value).intValue();
  }
}
