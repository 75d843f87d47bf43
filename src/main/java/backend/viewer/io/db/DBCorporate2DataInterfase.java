/*
 * Builds budget series and actual-value reports for a two-level node hierarchy read from a
 * warehouse database. Table-specific work is handed to a Corporate2Interfase that must be
 * installed through interfase() before use. The getBudgetData* methods left-join a level table
 * with a budget table and fold the rows into a DBDataUtility: parallel arrays list, lstnames and
 * nonzero, one Hashtable in hlist from period index to value array per node, and the overall min
 * and max period indexes. The getRealData* methods take such a budget from the interfase, align
 * its node list with the report's row ids, fetch actual rows through an interfase-built query and
 * fill a DataReport with one DataPeriod per period index. clean(DataReport, boolean) then drops
 * rows that carry no nonzero value and can rewrite the row names.
 */
package backend.viewer.io.db;

import backend.BEModule;
import backend.BEServletInterfase;
import backend.catalogs2.db.DB2CatList;
import backend.viewer.BEViewerDispatcher;

import java.sql.Connection;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.Vector;

import mx.logipax.shared.objects.viewer.TableColumn;
import mx.logipax.utility.Arrays2;
import mx.logipax.utility.Dates;

public class DBCorporate2DataInterfase
{
  /**
   * Supplies the connections for db_list and the getRealData* methods; the getBudgetData* methods
   * use their own servlet parameter instead of this field.
   */
  BEServletInterfase servlet;
  int corporate;

  /**
   * Null after construction; the budget and report methods dereference it, so they throw
   * NullPointerException if they reach it before interfase(...) has been called.
   */
  private Corporate2Interfase interfase;

  public DBCorporate2DataInterfase(BEServletInterfase servlet, int corporate)
  {
    this.servlet = servlet;
    this.corporate = corporate;
    this.interfase = null;
  }

  /**
   * Installs the strategy that folds budget values, builds the actual-data queries and decodes
   * their rows; it can be replaced at any time between calls.
   */
  public void interfase(Corporate2Interfase interfase)
  {
    this.interfase = interfase;
  }

  // presupuesto por omisión de Corporate2Interfase: el primer arreglo de importes
  public Double[] budgetArray(Double[] budget, String[] segmentos, Double[][] importes)
  {
    // budget and segmentos are ignored, so a previous value for the same period is overwritten,
    // not combined; for a single {volumen, venta} pair, as getBudgetDataSeg passes, the stored
    // value is that pair, and a null or empty importes yields null.
    return importes != null && importes.length > 0 ? importes[0] : null;
  }

  /**
   * Returns a new array one slot longer, with the old elements in their places and value in the
   * last slot; list must not be null, and the inner arrays are shared, not copied. Example: a list
   * of length 2 gives length 3 with value at index 2.
   */
  public static Double[][] append(Double[][] list, Double[] value)
  {
    Double[][] list2 = new Double[list.length+1][];
    System.arraycopy(list, 0, list2, 0, list.length);
    list2[list.length] = value;
    return list2;
  }

  /**
   * Reads budget rows that carry a total and five further volume/sales pairs, labels the six pairs
   * TT, PB, RM, EM, GB and BA, and stores the result of interfase.budgetArray per node and period.
   * id picks the query shape: id <= 0 reads one fixed level-0 node, id == 1 reads level-0 nodes
   * against a fixed level-1 node, and any other id reads level-1 nodes against a fixed level-0
   * node.
   */
  public DBDataUtility getBudgetDataSegN(BEServletInterfase servlet, int corporate,
    String pool, String niveltable, String pptotable, String segmento, 
    String dataId, int id,
    String nivel0Id, int nivel0No, String nodo0Id, String nodoPadre0Id,
    String nivel1Id, int nivel1No, String nodo1Id, String nodoPadre1Id)
  {
    BEModule modules[] = servlet.modules();
    BEViewerDispatcher dispatcher = null;

    // Takes the first module that is a BEViewerDispatcher; dispatcher stays null when the servlet
    // has none.
    for (int i = 0; i < modules.length; ++i)
    {
      if (!(modules[i] instanceof BEViewerDispatcher)) continue;
      dispatcher = (BEViewerDispatcher)modules[i];
      break;
    }
    DBDataUtility presupuesto = new DBDataUtility(servlet, corporate);

    // Alias n is the level table; the budget table joined below is aliased d, and all column names
    // in the select list and the filter rely on these two aliases.
    String table = niveltable+" n";
    String where = "";

    if (id <= 0)
    {
      table += " left join "+pptotable+" d"+
        " on /*d.nivel0_id = n.nivel_id and */d.nivel0 = n.nivel"+
        " and d.nodo0 = n.nodo"+
        " and nivel1 = "+nivel1No+
        " and nodo1 = '"+literal(nodo1Id)+"'";

      where += "n.nivel_id = '"+literal(nivel0Id)+"' and n.nivel = "+nivel0No+
        " and n.nodo = '"+literal(nodo0Id)+"'";
    }
    else if (id == 1)
    {
      table += " left join "+pptotable+" d"+
        " on /*d.nivel0_id = n.nivel_id and */d.nivel0 = n.nivel"+
        " and d.nodo0 = n.nodo"+
        " and nivel1 = "+nivel1No+
        " and nodo1 = '"+literal(nodo1Id)+"'";

      where += "n.nivel_id = '"+literal(nivel0Id)+"' and n.nivel = "+nivel0No;
      // nodo0Id wins over nodoPadre0Id; when both are null, every node of that nivel_id and level
      // is read.
      if (nodo0Id != null)
      {
        where += " and n.nodo = '"+literal(nodo0Id)+"'";
      }
      else if (nodoPadre0Id != null)
      {
        where += " and n.nodo_padre = '"+literal(nodoPadre0Id)+"'";
      }
    }
    else
    {
      // Level-1 mode: the roles swap, so n stands for the level-1 nodes and the level-0 side of
      // the budget row is pinned to nivel0No/nodo0Id.
      table += " left join "+pptotable+" d"+
        " on /*d.nivel1_id = n.nivel_id and */d.nivel1 = n.nivel"+
        " and d.nodo1 = n.nodo"+
        " and nivel0 = "+nivel0No+
        " and nodo0 = '"+literal(nodo0Id)+"'";

      where += "n.nivel_id = '"+literal(nivel1Id)+"' and n.nivel = "+nivel1No;
      // Same precedence as the level-0 branch: an explicit node, else the children of a parent,
      // else the whole level.
      if (nodo1Id != null)
      {
        where += " and n.nodo = '"+literal(nodo1Id)+"'";
      }
      else if (nodoPadre1Id != null)
      {
        where += " and n.nodo_padre = '"+literal(nodoPadre1Id)+"'";
      }
    }
    // Each branch has already written a condition, so the " and " is appended here in all three
    // modes. Rows of n with no matching d row carry NULL in d.volumen and d.venta, which fails
    // both comparisons under SQL rules, so those nodes are dropped together with the all-zero
    // budget rows.
    if (where.length() > 0) where += " and ";
    where += "(d.volumen != 0.0 or d.venta != 0.0)";

    // The select list and the Class array must match position by position, because the loop below
    // reads the row back by index. With a segment given, the fourth column is the constant 'TT'
    // instead of n.nombre. Ordering by n.orden, n.nodo, d.fecha keeps all rows of one node
    // together, which the new-node test below depends on.
    DB2CatList db_list2 = new DB2CatList(servlet.db(), pool,
      new String[]{
      "n.nodo", "n.nombre", "d.fecha", (segmento == null ? "n.nombre" : "'TT'"),
      "d.volumen", "d.venta",
      "d.volumen1", "d.venta1",
      "d.volumen2", "d.venta2",
      "d.volumen3", "d.venta3",
      "d.volumen4", "d.venta4",
      "d.volumen5", "d.venta5"
      },
      new Class[]{
      String.class, String.class, Date.class, String.class,
      Double.class, Double.class,
      Double.class, Double.class,
      Double.class, Double.class,
      Double.class, Double.class,
      Double.class, Double.class,
      Double.class, Double.class
      },
      table, where, "n.orden, n.nodo, d.fecha");
    Connection conn = null;
    Vector data2 = new Vector();
    // A failed connection or query is only printed to stderr; data2 then stays the empty Vector
    // and the method returns a DBDataUtility with no nodes. The connection is handed back in the
    // finally block either way.
    try
    {
      // The connection always comes from the "dw" source regardless of pool, with a socket timeout
      // of 1000*60*30 = 1,800,000 ms, that is 30 minutes, because these reads can be long.
      conn = servlet.newDirectConnection("dw", new String[][]{{"socketTimeout", Integer.toString(1000*60*30)}});
      conn.setAutoCommit(false);
      data2 = db_list2.getPage(conn);
    }
    catch (Exception ex) { System.err.println(ex.toString()); }
    finally { if (conn != null) servlet.freeDirectConnection("dw", conn); }

    int size2 = data2.size();
    for (int i = 0; i < size2; ++i)
    {
      // rinx walks the row in select-list order: node, node name, date, label, then the six
      // volume/sales pairs.
      int rinx = 0;
      Object row[] = (Object[])data2.elementAt(i);
      String nodo = (String)row[rinx++];
      String nodo_nombre = (String)row[rinx++];
      Date fecha = (Date)row[rinx++];
      String nombre = (String)row[rinx++];
      Double volumen =  (Double)row[rinx++];
      Double venta =  (Double)row[rinx++];
      Double volumen1 =  (Double)row[rinx++];
      Double venta1 =  (Double)row[rinx++];
      Double volumen2 =  (Double)row[rinx++];
      Double venta2 =  (Double)row[rinx++];
      Double volumen3 = (Double)row[rinx++];
      Double venta3 =  (Double)row[rinx++];
      Double volumen4 =  (Double)row[rinx++];
      Double venta4 =  (Double)row[rinx++];
      Double volumen5 =  (Double)row[rinx++];
      Double venta5 =  (Double)row[rinx++];

      // nombres[k] labels vvalues[k]; the interfase receives both arrays and decides how the pairs
      // become the stored Double[].
      String nombres[] = new String[]{
        "TT",
        "PB",
        "RM",
        "EM",
        "GB",
        "BA"
        };

      Double vvalues[][] = new Double[][]{
        {volumen, venta},
        {volumen1, venta1},
        {volumen2, venta2},
        {volumen3, venta3},
        {volumen4, venta4},
        {volumen5, venta5}
        };

      // Only the first pair decides whether a row is kept, with a null value counting as zero,
      // matching the SQL filter; a row whose total is zero is skipped even if a later pair is not.
      if (((volumen != null && volumen.doubleValue() != 0.0) || (venta != null && venta.doubleValue() != 0.0)))
      {
        // A null date is replaced by the current time, so such a row is filed under today's period
        // index.
        if (fecha == null) fecha = new Date();

        // The date becomes an int period index, used both as the key of the node's Hashtable and
        // for the min/max comparisons below.
        Integer periodo_inx = new Integer(Dates.toInt(fecha.getTime()));

        // The first kept row seeds both bounds, so the comparisons that follow always have a value
        // from this query to compare with.
        if (presupuesto.list.length == 0)
        {
          presupuesto.periodMinInx = periodo_inx;
          presupuesto.periodMaxInx = periodo_inx;
        }
        // A node is opened only when it differs from the last appended one, so list, lstnames,
        // nonzero and hlist grow together and index i means the same node in all four. If a node's
        // rows were not contiguous it would be appended twice.
        if (presupuesto.list.length == 0 || !presupuesto.list[presupuesto.list.length-1].equals(nodo))
        {
          presupuesto.list = Arrays2.append(presupuesto.list, nodo);
          // When a segment is given, nombre holds the constant 'TT', so lstnames receives "TT"
          // rather than the node's own name.
          presupuesto.lstnames = Arrays2.append(presupuesto.lstnames, nombre);
          presupuesto.nonzero = Arrays2.append(presupuesto.nonzero, false);
          // Java cannot create an array of a generic type, so a raw Hashtable array is allocated,
          // the old tables are copied over and a fresh empty table is placed in the new last slot.
          Hashtable<Integer, Double[]> hlist2[] = new Hashtable[presupuesto.hlist.length+1];
          System.arraycopy(presupuesto.hlist, 0, hlist2, 0, presupuesto.hlist.length);
          hlist2[presupuesto.hlist.length] = new Hashtable<Integer, Double[]>();
          presupuesto.hlist = hlist2;
        }
        // Widens the overall period range; with the ORDER BY, dates arrive ascending only within a
        // node, so both ends are checked for each row.
        if (presupuesto.periodMinInx.intValue() > periodo_inx.intValue())
        {
          presupuesto.periodMinInx = periodo_inx;
        }
        if (presupuesto.periodMaxInx.intValue() < periodo_inx.intValue())
        {
          presupuesto.periodMaxInx = periodo_inx;
        }

        // Any value already stored for this node and period, as from two rows on the same date, is
        // passed to budgetArray, and its result replaces the old entry in the Hashtable.
        Double valuesPrev[] = presupuesto.hlist[presupuesto.hlist.length-1].get(periodo_inx);
        Double[] values = interfase.budgetArray(valuesPrev, nombres, vvalues);
        presupuesto.hlist[presupuesto.hlist.length-1].put(periodo_inx, values);
      }
    }

    return presupuesto;
  }

  /**
   * Same query shapes and id modes as getBudgetDataSegN, but each row carries one volume/sales
   * pair. The fourth column is d.<segmento> when a segment column name is given, and that value
   * becomes both the node's listed name and the pair's label.
   */
  public DBDataUtility getBudgetDataSeg(BEServletInterfase servlet, int corporate,
    String pool, String niveltable, String pptotable, String segmento, 
    String dataId, int id,
    String nivel0Id, int nivel0No, String nodo0Id, String nodoPadre0Id,
    String nivel1Id, int nivel1No, String nodo1Id, String nodoPadre1Id)
  {
    BEModule modules[] = servlet.modules();
    BEViewerDispatcher dispatcher = null;

    for (int i = 0; i < modules.length; ++i)
    {
      if (!(modules[i] instanceof BEViewerDispatcher)) continue;
      dispatcher = (BEViewerDispatcher)modules[i];
      break;
    }
    DBDataUtility presupuesto = new DBDataUtility(servlet, corporate);

    String table = niveltable+" n";
    String where = "";

    if (id <= 0)
    {
      table += " left join "+pptotable+" d"+
        " on /*d.nivel0_id = n.nivel_id and */d.nivel0 = n.nivel"+
        " and d.nodo0 = n.nodo"+
        " and nivel1 = "+nivel1No+
        " and nodo1 = '"+literal(nodo1Id)+"'";

      where += "n.nivel_id = '"+literal(nivel0Id)+"' and n.nivel = "+nivel0No+
        " and n.nodo = '"+literal(nodo0Id)+"'";
    }
    else if (id == 1)
    {
      table += " left join "+pptotable+" d"+
        " on /*d.nivel0_id = n.nivel_id and */d.nivel0 = n.nivel"+
        " and d.nodo0 = n.nodo"+
        " and nivel1 = "+nivel1No+
        " and nodo1 = '"+literal(nodo1Id)+"'";

      where += "n.nivel_id = '"+literal(nivel0Id)+"' and n.nivel = "+nivel0No;
      if (nodo0Id != null)
      {
        where += " and n.nodo = '"+literal(nodo0Id)+"'";
      }
      else if (nodoPadre0Id != null)
      {
        where += " and n.nodo_padre = '"+literal(nodoPadre0Id)+"'";
      }
    }
    else
    {
      table += " left join "+pptotable+" d"+
        " on /*d.nivel1_id = n.nivel_id and */d.nivel1 = n.nivel"+
        " and d.nodo1 = n.nodo"+
        " and nivel0 = "+nivel0No+
        " and nodo0 = '"+literal(nodo0Id)+"'";

      where += "n.nivel_id = '"+literal(nivel1Id)+"' and n.nivel = "+nivel1No;
      if (nodo1Id != null)
      {
        where += " and n.nodo = '"+literal(nodo1Id)+"'";
      }
      else if (nodoPadre1Id != null)
      {
        where += " and n.nodo_padre = '"+literal(nodoPadre1Id)+"'";
      }
    }
    if (where.length() > 0) where += " and ";
    where += "(d.volumen != 0.0 or d.venta != 0.0)";

    // segmento is spliced into the select list as a column of the budget table d, so it must name
    // an existing column there.
    DB2CatList db_list2 = new DB2CatList(servlet.db(), pool,
      new String[]{
      "n.nodo", "n.nombre", "d.fecha", (segmento == null ? "n.nombre" : "d."+segmento),
      "d.volumen", "d.venta"
      },
      new Class[]{
      String.class, String.class, Date.class, String.class,
      Double.class, Double.class
      },
      table, where, "n.orden, n.nodo, d.fecha");
    Connection conn = null;
    Vector data2 = new Vector();
    try
    {
      // As in getBudgetDataSegN, the connection is taken from "dw" with a 30-minute socket
      // timeout, and a failure leaves data2 empty.
      conn = servlet.newDirectConnection("dw", new String[][]{{"socketTimeout", Integer.toString(1000*60*30)}});
      conn.setAutoCommit(false);
      data2 = db_list2.getPage(conn);
    }
    catch (Exception ex) { System.err.println(ex.toString()); }
    finally { if (conn != null) servlet.freeDirectConnection("dw", conn); }

    int size2 = data2.size();
    for (int i = 0; i < size2; ++i)
    {
      int rinx = 0;
      Object row[] = (Object[])data2.elementAt(i);
      String nodo = (String)row[rinx++];
      String nodo_nombre = (String)row[rinx++];
      Date fecha = (Date)row[rinx++];
      String nombre = (String)row[rinx++];
      Double volumen =  (Double)row[rinx++];
      Double venta =  (Double)row[rinx++];

      String nombres[] = new String[]{
        nombre
        };

      Double vvalues[][] = new Double[][]{
        {volumen, venta}
        };

      if (((volumen != null && volumen.doubleValue() != 0.0) || (venta != null && venta.doubleValue() != 0.0)))
      {
        if (fecha == null) fecha = new Date();

        Integer periodo_inx = new Integer(Dates.toInt(fecha.getTime()));

        if (presupuesto.list.length == 0)
        {
          presupuesto.periodMinInx = periodo_inx;
          presupuesto.periodMaxInx = periodo_inx;
        }
        if (presupuesto.list.length == 0 || !presupuesto.list[presupuesto.list.length-1].equals(nodo))
        {
          presupuesto.list = Arrays2.append(presupuesto.list, nodo);
          // lstnames gets the label column, which equals n.nombre only when segmento is null;
          // otherwise it is the segment value of the node's first kept row.
          presupuesto.lstnames = Arrays2.append(presupuesto.lstnames, nombre);
          presupuesto.nonzero = Arrays2.append(presupuesto.nonzero, false);
          Hashtable<Integer, Double[]> hlist2[] = new Hashtable[presupuesto.hlist.length+1];
          System.arraycopy(presupuesto.hlist, 0, hlist2, 0, presupuesto.hlist.length);
          hlist2[presupuesto.hlist.length] = new Hashtable<Integer, Double[]>();
          presupuesto.hlist = hlist2;
        }
        if (presupuesto.periodMinInx.intValue() > periodo_inx.intValue())
        {
          presupuesto.periodMinInx = periodo_inx;
        }
        if (presupuesto.periodMaxInx.intValue() < periodo_inx.intValue())
        {
          presupuesto.periodMaxInx = periodo_inx;
        }

        Double valuesPrev[] = presupuesto.hlist[presupuesto.hlist.length-1].get(periodo_inx);
        // Each row is folded as a one-element label array and a single {volumen, venta} pair; with
        // the default budgetArray the stored value is exactly that pair.
        Double[] values = interfase.budgetArray(valuesPrev, new String[]{nombre}, new Double[][]{{volumen, venta}});
        presupuesto.hlist[presupuesto.hlist.length-1].put(periodo_inx, values);
      }
    }

    return presupuesto;
  }

  /**
   * One-dimensional counterpart of append(Double[][], Double[]): a new array one longer with value
   * at the end; list must not be null.
   */
  public static Double[] append(Double[] list, Double value)
  {
    Double[] list2 = new Double[list.length+1];
    System.arraycopy(list, 0, list2, 0, list.length);
    list2[list.length] = value;
    return list2;
  }

  /**
   * Treats each budget date as a month: consecutive rows with the same node and date are merged as
   * segments, then every segment's amounts are spread over the days of that month using dayPrc
   * weights, and one value array per day is stored. Query shapes and id modes are those of
   * getBudgetDataSeg.
   */
  public DBDataUtility getBudgetDataMonthSeg(BEServletInterfase servlet, int corporate,
    String pool, String niveltable, String pptotable, String segmento, 
    String dataId, int id,
    String nivel0Id, int nivel0No, String nodo0Id, String nodoPadre0Id,
    String nivel1Id, int nivel1No, String nodo1Id, String nodoPadre1Id)
  {
    BEModule modules[] = servlet.modules();
    BEViewerDispatcher dispatcher = null;

    for (int i = 0; i < modules.length; ++i)
    {
      if (!(modules[i] instanceof BEViewerDispatcher)) continue;
      dispatcher = (BEViewerDispatcher)modules[i];
      break;
    }
    DBDataUtility presupuesto = new DBDataUtility(servlet, corporate);

    String table = niveltable+" n";
    String where = "";

    if (id <= 0)
    {
      table += " left join "+pptotable+" d"+
        " on /*d.nivel0_id = n.nivel_id and */d.nivel0 = n.nivel"+
        " and d.nodo0 = n.nodo"+
        " and nivel1 = "+nivel1No+
        " and nodo1 = '"+literal(nodo1Id)+"'";

      where += "n.nivel_id = '"+literal(nivel0Id)+"' and n.nivel = "+nivel0No+
        " and n.nodo = '"+literal(nodo0Id)+"'";
    }
    else if (id == 1)
    {
      table += " left join "+pptotable+" d"+
        " on /*d.nivel0_id = n.nivel_id and */d.nivel0 = n.nivel"+
        " and d.nodo0 = n.nodo"+
        " and nivel1 = "+nivel1No+
        " and nodo1 = '"+literal(nodo1Id)+"'";

      where += "n.nivel_id = '"+literal(nivel0Id)+"' and n.nivel = "+nivel0No;
      if (nodo0Id != null)
      {
        where += " and n.nodo = '"+literal(nodo0Id)+"'";
      }
      else if (nodoPadre0Id != null)
      {
        where += " and n.nodo_padre = '"+literal(nodoPadre0Id)+"'";
      }
    }
    else
    {
      table += " left join "+pptotable+" d"+
        " on /*d.nivel1_id = n.nivel_id and */d.nivel1 = n.nivel"+
        " and d.nodo1 = n.nodo"+
        " and nivel0 = "+nivel0No+
        " and nodo0 = '"+literal(nodo0Id)+"'";

      where += "n.nivel_id = '"+literal(nivel1Id)+"' and n.nivel = "+nivel1No;
      if (nodo1Id != null)
      {
        where += " and n.nodo = '"+literal(nodo1Id)+"'";
      }
      else if (nodoPadre1Id != null)
      {
        where += " and n.nodo_padre = '"+literal(nodoPadre1Id)+"'";
      }
    }
    if (where.length() > 0) where += " and ";
    where += "(d.volumen != 0.0 or d.venta != 0.0)";

    DB2CatList db_list2 = new DB2CatList(servlet.db(), pool,
      new String[]{
      "n.nodo", "n.nombre", "d.fecha", (segmento == null ? "n.nombre" : "d."+segmento),
      "d.volumen", "d.venta"
      },
      new Class[]{
      String.class, String.class, Date.class, String.class,
      Double.class, Double.class
      },
      table, where, "n.orden, n.nodo, d.fecha");
    Connection conn = null;
    Vector data2 = new Vector();
    try
    {
      conn = servlet.newDirectConnection("dw", new String[][]{{"socketTimeout", Integer.toString(1000*60*30)}});
      conn.setAutoCommit(false);
      data2 = db_list2.getPage(conn);
    }
    catch (Exception ex) { System.err.println(ex.toString()); }
    finally { if (conn != null) servlet.freeDirectConnection("dw", conn); }

    int size2 = data2.size();
    for (int i = 0; i < size2; ++i)
    {
      int rinx = 0;
      Object row[] = (Object[])data2.elementAt(i);
      String nodo = (String)row[rinx++];
      String nodo_nombre = (String)row[rinx++];
      Date fecha = (Date)row[rinx++];
      // The first row of a group starts the segment arrays; the label, volume and sales of each
      // further row of the group are appended at the same position.
      String nombres[] = new String[]{(String)row[rinx++]};
      Double volumens[] =  new Double[]{(Double)row[rinx++]};
      Double ventas[] =  new Double[]{(Double)row[rinx++]};

      // collect the following rows of the same node and date as segments
      int i0 = i+1;
      // Scanning stops at the first row with a different node or date, and i advances with each
      // absorbed row so the outer loop resumes after the group. Example: rows (A,Jan,x),
      // (A,Jan,y), (A,Feb,z) make the group x,y with i ending at 1, and the outer ++i then handles
      // Feb.
      for (; i0 < size2; ++i0)
      {
        int rinx0 = 0;
        Object row0[] = (Object[])data2.elementAt(i0);
        String nodo0 = (String)row0[rinx0++];
        String nodo0_nombre = (String)row0[rinx0++];
        Date fecha0 = (Date)row0[rinx0++];
        String nombre0 = (String)row0[rinx0++];
        Double volumen0 =  (Double)row0[rinx0++];
        Double venta0 =  (Double)row0[rinx0++];

        // Null dates compare equal to each other; the null-date fallback comes below.
        if (!nodo0.equals(nodo) || !Objects.equals(fecha0, fecha)) break;
        nombres = Arrays2.append(nombres, nombre0);
        volumens = append(volumens, volumen0);
        ventas = append(ventas, venta0);
        ++i;
      }

      // Only the first segment of the group decides whether the month is used, with null counting
      // as zero.
      if (((volumens[0] != null && volumens[0].doubleValue() != 0.0) || (ventas[0] != null && ventas[0].doubleValue() != 0.0)))
      {
        if (fecha == null) fecha = new Date();

        Integer periodo_inx = new Integer(Dates.toInt(fecha.getTime()));

        if (presupuesto.list.length == 0)
        {
          presupuesto.periodMinInx = periodo_inx;
          presupuesto.periodMaxInx = periodo_inx;
        }
        if (presupuesto.list.length == 0 || !presupuesto.list[presupuesto.list.length-1].equals(nodo))
        {
          presupuesto.list = Arrays2.append(presupuesto.list, nodo);
          presupuesto.lstnames = Arrays2.append(presupuesto.lstnames, nombres[0]);
          presupuesto.nonzero = Arrays2.append(presupuesto.nonzero, false);
          Hashtable<Integer, Double[]> hlist2[] = new Hashtable[presupuesto.hlist.length+1];
          System.arraycopy(presupuesto.hlist, 0, hlist2, 0, presupuesto.hlist.length);
          hlist2[presupuesto.hlist.length] = new Hashtable<Integer, Double[]>();
          presupuesto.hlist = hlist2;
        }
        if (presupuesto.periodMinInx.intValue() > periodo_inx.intValue())
        {
          presupuesto.periodMinInx = periodo_inx;
        }
        if (presupuesto.periodMaxInx.intValue() < periodo_inx.intValue())
        {
          presupuesto.periodMaxInx = periodo_inx;
        }

        // The upper bound is pushed to the month's last day. Example: a row at index 100 in a
        // 31-day month gives daysofmonth 31, so periodMaxInx becomes at least 130.
        int daysofmonth = Dates.getDaysOfMonth(fecha.getTime());
        if (presupuesto.periodMaxInx.intValue() < (periodo_inx.intValue()+daysofmonth-1))
        {
          presupuesto.periodMaxInx = periodo_inx.intValue()+daysofmonth-1;
        }
        // Gets one weight per day of the month, normalized by dayPrc so that the weights add up to
        // 1 unless all of them are zero.
        double prcdays[] = dayPrc(Dates.toLong(periodo_inx), daysofmonth, dispatcher);
        // For each day n, every segment's volume and sales are multiplied by that day's weight.
        // Example: 3000 spread over 25 days of weight 1 and the rest 0 gives 120 on each of those
        // days and 0 on the others.
        for (int n = 0; n < prcdays.length; ++n)
        {
          Double vvalues[][] = new Double[volumens.length][2];
          double nvolumen[] = new double[volumens.length];
          double nventa[] = new double[volumens.length];
          for (int z = 0; z < volumens.length; ++z)
          {
            // A null segment value counts as 0.
            nvolumen[z] = (volumens[z] == null ? 0.0 : volumens[z])*prcdays[n];
            nventa[z] = (ventas[z] == null ? 0.0 : ventas[z])*prcdays[n];
            // Forces a plain 0.0 on zero-weight days, so a negative amount yields 0.0 instead of
            // the -0.0 that the multiplication would give.
            if (prcdays[n] == 0.0)
            {
              nvolumen[z] = 0.0;
              nventa[z] = 0.0;
            }
            vvalues[z] = new Double[]{nvolumen[z], nventa[z]};
          }

          Double valuesPrev[] = presupuesto.hlist[presupuesto.hlist.length-1].get(periodo_inx+n);
          // budgetArray is given null as the previous value, so a second group for the same node
          // and day replaces the earlier stored array rather than being merged with it.
          Double[] xvalues = interfase.budgetArray(null, nombres, vvalues);
          // The key periodo_inx+n steps one index per day from the row's own index, so the month
          // is filed as daysofmonth consecutive keys.
          presupuesto.hlist[presupuesto.hlist.length-1].put(periodo_inx+n, xvalues);
        }
      }
    }

    return presupuesto;
  }

  // share of the month that falls on each day, weighted by working days
  public double[] dayPrc(long lfecha0, int daysofmonth, BEViewerDispatcher dispatcher)
  {
    // Each day's weight comes from workDay, and the weights are divided by their sum. Example: 30
    // days of which 4 weigh 0 and 26 weigh 1 give 1/26, about 0.0385, on each of the 26 days.
    int periodo_inx = Dates.toInt(lfecha0);
    double prcdays[] = new double[daysofmonth];
    double sum = 0.0;
    for (int n = 0; n < prcdays.length; ++n)
    {
      long lfecha = Dates.toLong(periodo_inx+n);
      prcdays[n] = workDay(lfecha, dispatcher);
      sum += prcdays[n];
    }
    // When every day weighs zero, the sum becomes 1, so the division leaves zeros instead of
    // producing NaN from 0/0.
    if (sum == 0) sum = 1L;

    for (int n = 0; n < prcdays.length; ++n)
    {
      prcdays[n] /= sum;
    }
    return prcdays;
  }

  /**
   * Returns, for each day of the month, the first element of the dispatcher's factorDiario entry
   * for that day's index, or 0.0 when there is none; unlike dayPrc the values are not normalized.
   * dispatcher must not be null.
   */
  public double[] dayPrcRef(long lfecha0, int daysofmonth, BEViewerDispatcher dispatcher)
  {
    int periodo_inx = Dates.toInt(lfecha0);
    double prcdays[] = new double[daysofmonth];
    for (int n = 0; n < prcdays.length; ++n)
    {
      int nfecha = periodo_inx+n;
      Double factors[] = dispatcher.dbdata.factorDiario().get(nfecha);
      if (factors == null) prcdays[n] = 0.0;
      else prcdays[n] = factors[0];
    }
    return prcdays;
  }

  /**
   * Gives zero weight to days for which Dates.getDayOfWeek returns 1, without consulting the
   * holiday table; any other day takes its factor from dispatcher.dbdata.diasFeriados(), or 1.0
   * when it has no entry. dispatcher is dereferenced only on the second path.
   */
  private static double workDay(long lfecha, BEViewerDispatcher dispatcher)
  {
    int dofw = Dates.getDayOfWeek(lfecha);

    if (dofw == 1) return 0.0;

    int nfecha = Dates.toInt(lfecha);
    Double factor = dispatcher.dbdata.diasFeriados().get(nfecha);
    return (factor == null) ? 1.0 : factor.doubleValue();
  }

  /**
   * Runs a prepared DB2CatList on a direct "dw" connection with the same 30-minute socket timeout;
   * any failure is printed and the empty Vector is returned, and the connection is released in the
   * finally block.
   */
  public Vector db_list(DB2CatList db_list2)
  {
    Connection conn = null;
    Vector data2 = new Vector();
    try
    {
      conn = servlet.newDirectConnection("dw", new String[][]{{"socketTimeout", Integer.toString(1000*60*30)}});
      conn.setAutoCommit(false);
      data2 = db_list2.getPage(conn);
    }
    catch (Exception ex) { System.err.println(ex.toString()); }
    finally { if (conn != null) servlet.freeDirectConnection("dw", conn); }
    return data2;
  }

  /**
   * Returns {from, where} for reading the budget table alone, aliased d. id % 10 picks the filter:
   * zero or below matches the exact node pair; 1 takes the children of nodo0Id one level down on
   * the level-0 side; any other remainder takes the children of nodo1Id on the level-1 side.
   * Example: id 21 gives 1, and id -3 gives -3 in Java, which counts as the exact pair.
   */
  public String[] db_listTableWhere(String niveltable, String dbtable, int id, 
    String dataId,
    String nivel0Id, int nivel0No, String nodo0Id,
    String nivel1Id, int nivel1No, String nodo1Id)
  {
    String table = dbtable+" d";
    String where = "";
    if ((id % 10) <= 0)
    {
      where += "d.nivel0 = "+Integer.toString(nivel0No)+" and d.nodo0 = '"+literal(nodo0Id)+"'";
      where += " and d.nivel1 = "+Integer.toString(nivel1No)+" and d.nodo1 = '"+literal(nodo1Id)+"'";
    }
    else if ((id % 10) == 1)
    {
      where += "d.nivel0 = "+Integer.toString(nivel0No+1)+" and d.nodo0_padre = '"+literal(nodo0Id)+"'";
      where += " and d.nivel1 = "+Integer.toString(nivel1No)+" and d.nodo1 = '"+literal(nodo1Id)+"'";
    }
    else
    {
      where += "d.nivel0 = "+Integer.toString(nivel0No)+" and d.nodo0 = '"+literal(nodo0Id)+"'";
      where += " and d.nivel1 = "+Integer.toString(nivel1No+1)+" and d.nodo1_padre = '"+literal(nodo1Id)+"'";
    }
    return new String[]{table, where};
  }

  /**
   * Same three filters as db_listTableWhere, but with an inner join to the level table on the side
   * that varies, so only budget rows with a matching level entry are returned.
   */
  public String[] olddb_listTableWhere(String niveltable, String dbtable, int id, 
    String dataId,
    String nivel0Id, int nivel0No, String nodo0Id,
    String nivel1Id, int nivel1No, String nodo1Id)
  {
    String table = dbtable+" d";
    String where = "";
    if ((id % 10) <= 0)
    {
      table += " inner join "+niveltable+" n"+
        " on n.nivel_id = d.nivel0_id"+
        " and n.nivel = d.nivel0"+
        " and n.nodo = d.nodo0";
      where = "d.nivel1 = "+Integer.toString(nivel1No)+" and d.nodo1 = '"+literal(nodo1Id)+"'";
      where += " and (d.nivel0 = "+Integer.toString(nivel0No)+" and d.nodo0 = '"+literal(nodo0Id)+"')";
    }
    else if ((id % 10) == 1)
    {
      table += " inner join "+niveltable+" n"+
        " on n.nivel_id = d.nivel0_id"+
        " and n.nivel = d.nivel0"+
        " and n.nodo = d.nodo0";
      where = "d.nivel1 = "+Integer.toString(nivel1No)+" and d.nodo1 = '"+literal(nodo1Id)+"'";
      where += " and (d.nivel0 = "+Integer.toString(nivel0No+1)+" and d.nodo0_padre = '"+literal(nodo0Id)+"')";
    }
    else
    {
      table += " inner join "+niveltable+" n"+
        " on n.nivel_id = d.nivel1_id"+
        " and n.nivel = d.nivel1"+
        " and n.nodo = d.nodo1";
      where = "d.nivel0 = "+Integer.toString(nivel0No)+" and d.nodo0 = '"+literal(nodo0Id)+"'";
      where += " and (d.nivel1 = "+Integer.toString(nivel1No+1)+" and d.nodo1_padre = '"+literal(nodo1Id)+"')";
    }
    return new String[]{table, where};
  }

  /**
   * True only if every character is an ASCII digit 0-9; a null argument throws
   * NullPointerException.
   */
  private static boolean numeric(String val)
  {
    char chval[] = val.toCharArray();
    for (int i = 0; i < chval.length; ++i)
    {
      if (chval[i] < '0' || chval[i] > '9')
      {
        return false;
      }
    }
    return true;
  }

  /**
   * Doubles each single quote so the value can sit inside a single-quoted SQL literal; null
   * returns null, which string concatenation turns into the text null inside the quotes.
   */
  private static String literal(String value)
  {
    return (value == null) ? null : value.replace("'", "''");
  }

  /**
   * Handles names with a short prefix ending in a hyphen at position 1 to 3. A numeric prefix is
   * dropped and any other prefix is moved to the end: "12-North" gives "North", "AB-North" gives
   * "North-AB", while "1234-X" and "-X" stay unchanged.
   */
  private static String clean(String name)
  {
    if (name == null) return name;
    int inx = name.indexOf("-");
    if (inx > 0 && inx <= 3)
    {
      String id = name.substring(0, inx);
      if (numeric(id))
      {
        return name.substring(inx+1);
      }
      else
      {
        return name.substring(inx+1)+"-"+id;
      }
    }
    return name;
  }

  /**
   * Builds a day-indexed report for the node pair. It loads the budget through the interfase,
   * aligns the budget's nodes with the report's ids, and for each id in ids queries actual rows,
   * fills every day between a node's successive rows and finally fills budget values over the
   * whole min..max range. All ids write into one shared DataProduct.
   */
  public DBDataInterfase.DataReport getRealData(String pool, int ids[], 
    String tabExt, String dataId, 
    String nivel0Id, int nivel0No, String nodo0Id,
    String nivel1Id, int nivel1No, String nodo1Id,
    String periodoId, 
    int columnFixed, TableColumn columns[])
  {
    DBDataInterfase.DataReport data = new DBDataInterfase.DataReport();
    data.node = nodo0Id;
    data.period = periodoId;
    data.hproducts = new Hashtable<String, DBDataInterfase.DataProduct>();
    data.rankRows = 0;
    data.ids = new String[0];
    data.names = new String[0];
    data.parents = new String[0];

    // A null or empty pool falls back to "dw" for the budget only; the actual-data connection
    // below uses pool exactly as passed.
    DBDataUtility presupuesto = interfase.getBudgetData(pool != null && pool.length() > 0 ? pool : "dw", ids[0], 
      dataId, 
      nivel0Id, nivel0No, nodo0Id,
      nivel1Id, nivel1No, nodo1Id);

    // rmax starts at the budget's minimum and then follows the latest actual period seen, while
    // max, the end of the filled range, comes from the budget.
    Integer min = presupuesto.periodMinInx;
    Integer rmax = presupuesto.periodMinInx;
    Integer max = presupuesto.periodMaxInx;

    // The fill range is stretched to at least today's index, so days after the last budget date up
    // to today still get periods.
    int max0 = Dates.toInt(Dates.today().getTime());
    if (max.intValue() < max0) max = max0;

    DBDataInterfase.DataProduct product = new DBDataInterfase.DataProduct();
    product.hperiods = new Hashtable<Integer, DBDataInterfase.DataPeriod>();

    Map<String, NivelName> niveles = new Hashtable<String, NivelName>();

    for (int inx = 0; inx < ids.length; ++inx)
    {
      int id = ids[inx];

      if (inx == 0)
      {
        // Level names are fetched only for the first id and reused as the lookup for all ids that
        // follow.
        niveles = interfase.getRankNivelNames(
          pool,
          id,
          nivel0Id, nivel0No, nodo0Id,
          nivel1Id, nivel1No, nodo1Id);

        Map<String, NivelName> vnames = new Hashtable<String, NivelName>();
        data.rankRows = vnames.size();
        data.ids = new String[data.rankRows];
        data.names = new String[data.rankRows];
        data.parents = new String[data.rankRows];

        Set set = vnames.entrySet();
        Iterator it = set.iterator();
        while (it.hasNext())
        {
          Map.Entry entry = (Map.Entry)it.next();
          String key = (String)entry.getKey();
          NivelName value = (NivelName)entry.getValue();
          data.ids[value.index] = key;
          data.names[value.index] = value.nombre;
          data.parents[value.index] = value.padre;
        }
      }

      // Every report id missing from the budget list is appended to the budget with nonzero false,
      // so it gets an hlist entry to index.
      for (int i = 0; i < data.ids.length; ++i)
      {
        int index = -1;
        for (int n = 0; n < presupuesto.list.length; ++n)
        {
          if (data.ids[i].equals(presupuesto.list[n]))
          {
            index = n;
            break;
          }
        }
        if (index < 0)
        {
          presupuesto.append(data.ids[i], data.names[i], false);
        }
      }

      // The reverse pass adds budget nodes missing from the report, taking name and parent from
      // niveles; each such node must be present in niveles, or value.nombre throws
      // NullPointerException.
      for (int i = 0; i < presupuesto.list.length; ++i)
      {
        int index = -1;
        for (int n = 0; n < data.ids.length; ++n)
        {
          if (data.ids[n].equals(presupuesto.list[i]))
          {
            index = n;
            break;
          }
        }

        if (index < 0)
        {
          NivelName value = niveles.get(presupuesto.list[i]);
          data.ids = Arrays2.append(data.ids, presupuesto.list[i]);
          data.names = Arrays2.append(data.names, value.nombre);
          data.parents = Arrays2.append(data.parents, value.padre);
          data.rankRows = data.ids.length;
        }
      }

      // The interfase builds the actual-data query for this id; its rows are decoded only through
      // the interfase's get* accessors, never by fixed position, except column 3 below.
      DB2CatList db_list2 = interfase.db_list(
        pool,
        id, tabExt, dataId,
        nivel0Id, nivel0No, nodo0Id,
        nivel1Id, nivel1No, nodo1Id,
        periodoId,
        columnFixed, columns);
      Connection conn = null;
      Vector data2 = new Vector();
      try
      {
        conn = servlet.getConnection(pool);
        conn.setAutoCommit(false);
        data2 = db_list2.getPage(conn);
      }
      catch (Exception ex) { System.err.println(ex.toString()); }
      finally { if (conn != null) servlet.releaseConnection(pool, conn); }

      int size2 = data2.size();
      // When the query returns nothing and the report has exactly one row, a placeholder from
      // interfase.empty(id), initialized against the query's columns, is added so that node still
      // produces periods.
      if (size2 == 0 && data.ids.length == 1)
      {
        Object[] row = interfase.empty(id);
        data2.add(DBInterfase.initialize(row, db_list2));
        size2 = data2.size();
      }
      product.product = nodo0Id;
      product.periodMaxInx = rmax;
      product.periodMinInx = min;

      // The product is keyed by nodo0Id and stored only once; later ids keep updating the same
      // object through the reference.
      if (data.hproducts.get(nodo0Id) == null)
        data.hproducts.put(nodo0Id, product);

      for (int i = 0; i < size2; ++i)
      {
        Object row[] = (Object[])data2.elementAt(i);
        interfase.getNodoLevel(id, row);
        String nodo_id = interfase.getNodoId(id, row);
        String nodo_name = interfase.getNodoName(id, row);

        NivelName nname = niveles.get(nodo_id);
        if (nname != null) nodo_name = nname.nombre;

        interfase.getFecha(id, row);
        Integer periodo_inx = interfase.getPeriodo(id, row);

        // A minimum of 0 counts as unset and is replaced by the first actual period; afterwards
        // min only moves down and rmax only moves up.
        if (min.intValue() == 0) min = periodo_inx;
        if (min.intValue() > periodo_inx.intValue())
          min = periodo_inx;
        if (rmax.intValue() < periodo_inx.intValue())
          rmax = periodo_inx;

        int index = -1;
        for (int n = 0; n < data.ids.length; ++n)
        {
          if (nodo_id.equals(data.ids[n]))
          {
            index = n;
            break;
          }
        }
        // An actual node unknown to the report is added to both the report and the budget. If
        // niveles also lacks it, a placeholder NivelName named "NA" with parent "NA" is stored and
        // the id is printed to stdout.
        if (index < 0)
        {
          NivelName value = niveles.get(nodo_id);
          if (value == null)
          {
            value = new NivelName("NA", data.rankRows-1, "NA");
            niveles.put(nodo_id, value);
            System.out.println("error nivelname: "+nodo_id);
          }
          data.ids = Arrays2.append(data.ids, nodo_id);
          data.names = Arrays2.append(data.names, value.nombre);
          data.parents = Arrays2.append(data.parents, value.padre);
          data.rankRows = data.ids.length;
          index = data.rankRows-1;
          presupuesto.append(nodo_id, nodo_name, false);
        }
      }

      // Holds, per budget node, the last period already filled; starting at min-1 makes a node's
      // first row fill from min onward.
      int pperiodo_inx[] = new int[presupuesto.list.length];
      for (int i = 0; i < pperiodo_inx.length; ++i)
      {
        pperiodo_inx[i] = min.intValue()-1;
      }

      for (int i = 0; i < size2; ++i)
      {
        Object row[] = (Object[])data2.elementAt(i);
        // row0 is a copy whose Integer and Double columns after the first
        // interfase.empty(id).length positions are set to zero. It feeds the gap days, which keep
        // the row's keys but report zero actuals. Example: with 5 leading columns and 8 in all,
        // positions 5 to 7 are zeroed.
        Object row0[] = new Object[row.length];
        System.arraycopy(row, 0, row0, 0, row.length);
        Object empty[] = interfase.empty(id);
        for (int n = empty.length; n < row.length; ++n)
        {
          if (row0[n] instanceof Integer) row0[n] = new Integer(0);
          else if (row0[n] instanceof Double) row0[n] = new Double(0.0);
        }

        interfase.getNodoLevel(id, row);
        String nodo_id = interfase.getNodoId(id, row);
        interfase.getNodoName(id, row);
        Date fecha = interfase.getFecha(id, row);
        Integer periodo_inx0 = new Integer(Dates.toInt(fecha.getTime()));

        int index = -1;
        for (int n = 0; n < presupuesto.list.length; ++n)
        {
          if (nodo_id.equals(presupuesto.list[n]))
          {
            index = n;
            break;
          }
        }
        // A row whose node is not in the budget list is reported on stderr and skipped.
        if (index < 0)
        {
          System.err.println("nodo error");
          continue;
        }
        // When a row's period is not later than the node's last filled one, from a repeated date
        // or rows out of order, the start is reset so only the row's own period is processed.
        if (pperiodo_inx[index] >= periodo_inx0.intValue())
        {
          pperiodo_inx[index] = periodo_inx0.intValue()-1;
        }
        // Fills from the day after the node's last period up to the row's period. Example: last
        // filled 100 and a row at 103 give 101 and 102 from the zeroed copy and 103 from the real
        // row. Column 3 of both row and row0 is overwritten with each day's date, so the fetched
        // row is changed in place.
        for (int nperiod = pperiodo_inx[index]+1; nperiod <= periodo_inx0.intValue(); ++nperiod)
        {
          Integer periodo_inx = new Integer(nperiod);
          DBDataInterfase.DataPeriod period = product.hperiods.get(periodo_inx);
          row[3] = new Date(Dates.toLong(periodo_inx.intValue()));
          row0[3] = new Date(Dates.toLong(periodo_inx.intValue()));
          if (period == null)
          {
            period = new DBDataInterfase.DataPeriod();
            period.periodInx = periodo_inx;
            period.dateinx = periodo_inx;
            // A new period has data.rankRows rows, each holding columns.length - columnFixed
            // Double zeros. Example: 10 columns with 2 fixed give 8 zeros per row.
            period.rows = new DBDataInterfase.DataPeriodRow[data.rankRows];
            for (int r = 0; r < period.rows.length; ++r)
            {
              period.rows[r] = new DBDataInterfase.DataPeriodRow();
              period.rows[r].columns = new Object[columns.length - columnFixed];
              for (int c = 0; c < columns.length - columnFixed; ++c)
              {
                period.rows[r].columns[c] = new Double(0.0);
              }
            }
          }

          if (periodo_inx.intValue() == periodo_inx0.intValue())
          {
            interfase.updateBudgetData(id, period,
              row, product,
              periodo_inx, index,
              presupuesto.hlist[index]);
          }
          else
          {
            interfase.updateBudgetData(id, period,
              row0, product,
              periodo_inx, index,
              presupuesto.hlist[index]);
          }
          product.hperiods.put(periodo_inx, period);
        }
        // Marks this node as filled through the row's period, so its next row starts filling from
        // the following day.
        pperiodo_inx[index] = periodo_inx0.intValue();
      }

      // Last pass over min..max for each budget node: a missing period is created and given budget
      // values from the node's hlist with zeroed actual values, and an existing period whose first
      // column for that node is 0.0 gets its budget filled in as well. Column 0 must hold a
      // Double.
      for (int index = 0; index < presupuesto.list.length; ++index)
      {
        for (int i = min.intValue(); i <= max.intValue(); ++i)
        {
          Integer periodo_inx = new Integer(i);
          DBDataInterfase.DataPeriod period = product.hperiods.get(periodo_inx);
          if (period == null)
          {
            period = new DBDataInterfase.DataPeriod();
            period.periodInx = periodo_inx;
            period.dateinx = periodo_inx;
            period.rows = new DBDataInterfase.DataPeriodRow[data.rankRows];
            for (int r = 0; r < period.rows.length; ++r)
            {
              period.rows[r] = new DBDataInterfase.DataPeriodRow();
              period.rows[r].columns = new Object[columns.length - columnFixed];
              for (int c = 0; c < columns.length - columnFixed; ++c)
              {
                period.rows[r].columns[c] = new Double(0.0);
              }
            }
            period = interfase.updateBudgetData(id, period, periodo_inx, index, DBInterfase.values(interfase.empty(id).length, interfase.fields(id)), presupuesto.hlist[index]);
            product.hperiods.put(periodo_inx, period);
          }
          else
          {
            Double budget = (Double)period.rows[index].columns[0];
            if (budget.doubleValue() == 0.0)
            {
              period = interfase.updateBudgetData(id, period, periodo_inx, index, DBInterfase.values(interfase.empty(id).length, interfase.fields(id)), presupuesto.hlist[index]);
              product.hperiods.put(periodo_inx, period);
            }
          }
        }
      }
      // The product's range is rewritten after each id, so it ends up with the bounds widened by
      // all ids processed.
      product.periodMaxInx = rmax;
      product.periodMinInx = min;
    }

    return data;
  }

  /**
   * Returns a copy without the element at delinx, which must satisfy 0 <= delinx < values.length.
   * Example: ["a","b","c"] with 1 gives ["a","c"].
   */
  public static String[] clear(String values[], int delinx)
  {
    String[] values2 = new String[values.length-1];
    System.arraycopy(values, 0, values2, 0, delinx);
    System.arraycopy(values, delinx+1, values2, delinx, values.length-(delinx+1));
    return values2;
  }

  /**
   * Same removal as clear(String[], int), for period rows; the removed row object is dropped, the
   * others are shared.
   */
  public static DBDataInterfase.DataPeriodRow[] clear(DBDataInterfase.DataPeriodRow values[], int delinx)
  {
    DBDataInterfase.DataPeriodRow[] values2 = new DBDataInterfase.DataPeriodRow[values.length-1];
    System.arraycopy(values, 0, values2, 0, delinx);
    System.arraycopy(values, delinx+1, values2, delinx, values.length-(delinx+1));
    return values2;
  }

  /**
   * Variant of getRealData for segmented rows. Consecutive rows with the same level, node and date
   * are grouped and passed together to updateBudgetData, periods come from each row's date instead
   * of getPeriodo, and nodes missing from the budget list are added with parent "--".
   */
  public DBDataInterfase.DataReport getRealDataSegment(String pool, int ids[], 
    String tabExt, String dataId, 
    String nivel0Id, int nivel0No, String nodo0Id,
    String nivel1Id, int nivel1No, String nodo1Id,
    String periodoId, 
    int columnFixed, TableColumn columns[])
  {
    DBDataInterfase.DataReport data = new DBDataInterfase.DataReport();
    data.node = nodo0Id;
    data.period = periodoId;
    data.hproducts = new Hashtable<String, DBDataInterfase.DataProduct>();
    data.rankRows = 0;
    data.ids = new String[0];
    data.names = new String[0];
    data.parents = new String[0];

    DBDataUtility presupuesto = interfase.getBudgetData(pool != null && pool.length() > 0 ? pool : "dw", ids[0], 
      dataId, 
      nivel0Id, nivel0No, nodo0Id,
      nivel1Id, nivel1No, nodo1Id);

    Integer min = presupuesto.periodMinInx;
    Integer rmax = presupuesto.periodMinInx;
    Integer max = presupuesto.periodMaxInx;

    int max0 = Dates.toInt(Dates.today().getTime());
    if (max.intValue() < max0) max = max0;

    DBDataInterfase.DataProduct product = new DBDataInterfase.DataProduct();
    product.hperiods = new Hashtable<Integer, DBDataInterfase.DataPeriod>();

    Map<String, NivelName> niveles = new Hashtable<String, NivelName>();

    for (int inx = 0; inx < ids.length; ++inx)
    {
      int id = ids[inx];

      if (inx == 0)
      {
        niveles = interfase.getRankNivelNames(
          pool,
          id,
          nivel0Id, nivel0No, nodo0Id,
          nivel1Id, nivel1No, nodo1Id);

        Map<String, NivelName> vnames = new Hashtable<String, NivelName>();
        data.rankRows = vnames.size();
        data.ids = new String[data.rankRows];
        data.names = new String[data.rankRows];
        data.parents = new String[data.rankRows];

        Set set = vnames.entrySet();
        Iterator it = set.iterator();
        while (it.hasNext())
        {
          Map.Entry entry = (Map.Entry)it.next();
          String key = (String)entry.getKey();
          NivelName value = (NivelName)entry.getValue();
          data.ids[value.index] = key;
          data.names[value.index] = value.nombre;
          data.parents[value.index] = value.padre;
        }
      }

      for (int i = 0; i < data.ids.length; ++i)
      {
        int index = -1;
        for (int n = 0; n < presupuesto.list.length; ++n)
        {
          if (data.ids[i].equals(presupuesto.list[n]))
          {
            index = n;
            break;
          }
        }
        if (index < 0)
        {
          presupuesto.append(data.ids[i], data.names[i], false);
        }
      }

      for (int i = 0; i < presupuesto.list.length; ++i)
      {
        int index = -1;
        for (int n = 0; n < data.ids.length; ++n)
        {
          if (data.ids[n].equals(presupuesto.list[i]))
          {
            index = n;
            break;
          }
        }

        if (index < 0)
        {
          NivelName value = niveles.get(presupuesto.list[i]);
          data.ids = Arrays2.append(data.ids, presupuesto.list[i]);
          data.names = Arrays2.append(data.names, value.nombre);
          data.parents = Arrays2.append(data.parents, value.padre);
          data.rankRows = data.ids.length;
        }
      }

      DB2CatList db_list2 = interfase.db_list(
        pool,
        id, tabExt, dataId,
        nivel0Id, nivel0No, nodo0Id,
        nivel1Id, nivel1No, nodo1Id,
        periodoId,
        columnFixed, columns);
      Connection conn = null;
      Vector data2 = new Vector();
      try
      {
        conn = servlet.getConnection(pool);
        conn.setAutoCommit(false);
        data2 = db_list2.getPage(conn);
      }
      catch (Exception ex) { System.err.println(ex.toString()); }
      finally { if (conn != null) servlet.releaseConnection(pool, conn); }

      int size2 = data2.size();
      if (size2 == 0 && data.ids.length == 1)
      {
        Object[] row = interfase.empty(id);
        data2.add(DBInterfase.initialize(row, db_list2));
        size2 = data2.size();
      }
      product.product = nodo0Id;
      product.periodMaxInx = rmax;
      product.periodMinInx = min;

      if (data.hproducts.get(nodo0Id) == null)
        data.hproducts.put(nodo0Id, product);

      for (int i = 0; i < size2; ++i)
      {
        Object row[] = (Object[])data2.elementAt(i);
        interfase.getNodoLevel(id, row);
        String nodo_id = interfase.getNodoId(id, row);
        String nodo_name = interfase.getNodoName(id, row);

        NivelName nname = niveles.get(nodo_id);
        if (nname != null) nodo_name = nname.nombre;

        Date fecha = interfase.getFecha(id, row);
        // The period index comes from the row's date here, so getFecha must not return null.
        Integer periodo_inx = new Integer(Dates.toInt(fecha.getTime()));

        if (min.intValue() == 0) min = periodo_inx;
        if (min.intValue() > periodo_inx.intValue())
          min = periodo_inx;
        if (rmax.intValue() < periodo_inx.intValue())
          rmax = periodo_inx;

        int index = -1;
        for (int n = 0; n < presupuesto.list.length; ++n)
        {
          if (nodo_id.equals(presupuesto.list[n]))
          {
            index = n;
            break;
          }
        }
        // The lookup is against the budget list, not the report ids, so a node that is in neither
        // is appended to both, with its query name and parent "--".
        if (index < 0)
        {
          data.ids = Arrays2.append(data.ids, nodo_id);
          data.names = Arrays2.append(data.names, nodo_name);
          data.parents = Arrays2.append(data.parents, "--");
          data.rankRows = data.ids.length;
          index = data.rankRows-1;
          presupuesto.append(nodo_id, nodo_name, false);
        }
      }

      int pperiodo_inx[] = new int[presupuesto.list.length];
      for (int i = 0; i < pperiodo_inx.length; ++i)
      {
        pperiodo_inx[i] = min.intValue()-1;
      }

      for (int i = 0; i < size2; ++i)
      {
        Object row[] = (Object[])data2.elementAt(i);
        Object row0[] = new Object[row.length];
        System.arraycopy(row, 0, row0, 0, row.length);
        Object empty[] = interfase.empty(id);
        for (int n = empty.length; n < row.length; ++n)
        {
          if (row0[n] instanceof Integer) row0[n] = new Integer(0);
          else if (row0[n] instanceof Double) row0[n] = new Double(0.0);
        }

        Integer nodo_level = interfase.getNodoLevel(id, row);
        String nodo_id = interfase.getNodoId(id, row);
        interfase.getNodoName(id, row);
        Date fecha = interfase.getFecha(id, row);

        // group the following rows with the same level, node and date
        Object[][] rows = new Object[][]{row};
        // A group ends at the first row whose level, node or exact millisecond time differs, and i
        // moves to the last grouped row so the outer loop continues after the group. A null date
        // in a following row throws at getTime.
        for (int ii = i+1; ii < size2; ++ii)
        {
          Object srow[] = (Object[])data2.elementAt(ii);
          Integer snodo_level = interfase.getNodoLevel(id, srow);
          if (!snodo_level.equals(nodo_level)) break;
          String snodo_id = interfase.getNodoId(id, srow);
          if (!snodo_id.equals(nodo_id)) break;
          interfase.getNodoName(id, srow);
          Date sfecha = interfase.getFecha(id, srow);
          if (sfecha.getTime() != fecha.getTime()) break;
          rows = Arrays2.append(rows, srow);
          i = ii;
        }
        Integer periodo_inx0 = new Integer(Dates.toInt(fecha.getTime()));

        int index = -1;
        for (int n = 0; n < presupuesto.list.length; ++n)
        {
          if (nodo_id.equals(presupuesto.list[n]))
          {
            index = n;
            break;
          }
        }
        // A node absent from the budget list is skipped silently here, unlike getRealData, which
        // reports it.
        if (index < 0) continue;

        if (pperiodo_inx[index] >= periodo_inx0.intValue())
        {
          pperiodo_inx[index] = periodo_inx0.intValue()-1;
        }
        for (int nperiod = pperiodo_inx[index]+1; nperiod <= periodo_inx0.intValue(); ++nperiod)
        {
          Integer periodo_inx = new Integer(nperiod);
          // On gap days only the zeroed copy gets the day's date in column 3; the grouped real
          // rows keep their own dates.
          fecha = new Date(Dates.toLong(periodo_inx.intValue()));
          row0[3] = fecha;

          DBDataInterfase.DataPeriod period = product.hperiods.get(periodo_inx);
          if (period == null)
          {
            period = new DBDataInterfase.DataPeriod();
            period.periodInx = periodo_inx;
            period.dateinx = Dates.toInt(fecha.getTime());
            period.rows = new DBDataInterfase.DataPeriodRow[data.rankRows];
            for (int r = 0; r < period.rows.length; ++r)
            {
              period.rows[r] = new DBDataInterfase.DataPeriodRow();
              period.rows[r].columns = new Object[columns.length - columnFixed];
              for (int c = 0; c < columns.length - columnFixed; ++c)
              {
                period.rows[r].columns[c] = new Double(0.0);
              }
            }
          }

          // The real group is passed only on its own day; each gap day receives a single zeroed
          // copy as a one-row group.
          if (periodo_inx.intValue() == periodo_inx0.intValue())
          {
            interfase.updateBudgetData(id, period,
              rows, product,
              periodo_inx, index,
              presupuesto.hlist[index]);
          }
          else
          {
            interfase.updateBudgetData(id, period,
              new Object[][]{row0}, product,
              periodo_inx, index,
              presupuesto.hlist[index]);
          }
          product.hperiods.put(periodo_inx, period);
        }
        pperiodo_inx[index] = periodo_inx0.intValue();
      }

      // Same final budget fill over min..max as in getRealData; max already includes today's
      // index.
      for (int index = 0; index < presupuesto.list.length; ++index)
      {
        for (int i = min.intValue(); i <= max.intValue(); ++i)
        {
          Integer periodo_inx = new Integer(i);
          DBDataInterfase.DataPeriod period = product.hperiods.get(periodo_inx);
          if (period == null)
          {
            period = new DBDataInterfase.DataPeriod();
            period.periodInx = periodo_inx;
            period.dateinx = periodo_inx;
            period.rows = new DBDataInterfase.DataPeriodRow[data.rankRows];
            for (int r = 0; r < period.rows.length; ++r)
            {
              period.rows[r] = new DBDataInterfase.DataPeriodRow();
              period.rows[r].columns = new Object[columns.length - columnFixed];
              for (int c = 0; c < columns.length - columnFixed; ++c)
              {
                period.rows[r].columns[c] = new Double(0.0);
              }
            }
            period = interfase.updateBudgetData(id, period, periodo_inx, index, DBInterfase.values(interfase.empty(id).length, interfase.fields(id)), presupuesto.hlist[index]);
            product.hperiods.put(periodo_inx, period);
          }
          else
          {
            Double budget = (Double)period.rows[index].columns[0];
            if (budget.doubleValue() == 0.0)
            {
              period = interfase.updateBudgetData(id, period, periodo_inx, index, DBInterfase.values(interfase.empty(id).length, interfase.fields(id)), presupuesto.hlist[index]);
              product.hperiods.put(periodo_inx, period);
            }
          }
        }
      }
      product.periodMaxInx = rmax;
      product.periodMinInx = min;
    }

    return data;
  }

  /**
   * Monthly variant: periods come from getPeriodo, and each actual row is written only into its
   * own period, with no filling of the gaps between rows and no final min..max budget pass. Unlike
   * getRealData, max is not stretched to today and a zero min is not treated as unset.
   */
  public DBDataInterfase.DataReport getRealDataMonth(String pool, int ids[], 
    String tabExt, String dataId, 
    String nivel0Id, int nivel0No, String nodo0Id,
    String nivel1Id, int nivel1No, String nodo1Id,
    String periodoId, 
    int columnFixed, TableColumn columns[])
  {
    DBDataInterfase.DataReport data = new DBDataInterfase.DataReport();
    data.node = nodo0Id;
    data.period = periodoId;
    data.hproducts = new Hashtable<String, DBDataInterfase.DataProduct>();
    data.rankRows = 0;
    data.ids = new String[0];
    data.names = new String[0];
    data.parents = new String[0];

    DBDataUtility presupuesto = interfase.getBudgetData(pool != null && pool.length() > 0 ? pool : "dw", ids[0], 
      dataId, 
      nivel0Id, nivel0No, nodo0Id,
      nivel1Id, nivel1No, nodo1Id);

    Integer min = presupuesto.periodMinInx;
    Integer rmax = presupuesto.periodMinInx;
    Integer max = presupuesto.periodMaxInx;

    DBDataInterfase.DataProduct product = new DBDataInterfase.DataProduct();
    product.hperiods = new Hashtable<Integer, DBDataInterfase.DataPeriod>();

    Map<String, NivelName> niveles = new Hashtable<String, NivelName>();

    for (int inx = 0; inx < ids.length; ++inx)
    {
      int id = ids[inx];

      if (inx == 0)
      {
        niveles = interfase.getRankNivelNames(
          pool,
          id,
          nivel0Id, nivel0No, nodo0Id,
          nivel1Id, nivel1No, nodo1Id);

        Map<String, NivelName> vnames = new Hashtable<String, NivelName>();
        data.rankRows = vnames.size();
        data.ids = new String[data.rankRows];
        data.names = new String[data.rankRows];
        data.parents = new String[data.rankRows];

        Set set = vnames.entrySet();
        Iterator it = set.iterator();
        while (it.hasNext())
        {
          Map.Entry entry = (Map.Entry)it.next();
          String key = (String)entry.getKey();
          NivelName value = (NivelName)entry.getValue();
          data.ids[value.index] = key;
          data.names[value.index] = value.nombre;
          data.parents[value.index] = value.padre;
        }
      }

      for (int i = 0; i < data.ids.length; ++i)
      {
        int index = -1;
        for (int n = 0; n < presupuesto.list.length; ++n)
        {
          if (data.ids[i].equals(presupuesto.list[n]))
          {
            index = n;
            break;
          }
        }
        if (index < 0)
        {
          presupuesto.append(data.ids[i], data.names[i], false);
        }
      }

      for (int i = 0; i < presupuesto.list.length; ++i)
      {
        int index = -1;
        for (int n = 0; n < data.ids.length; ++n)
        {
          if (data.ids[n].equals(presupuesto.list[i]))
          {
            index = n;
            break;
          }
        }

        if (index < 0)
        {
          NivelName value = niveles.get(presupuesto.list[i]);
          data.ids = Arrays2.append(data.ids, presupuesto.list[i]);
          data.names = Arrays2.append(data.names, value.nombre);
          data.parents = Arrays2.append(data.parents, value.padre);
          data.rankRows = data.ids.length;
        }
      }

      DB2CatList db_list2 = interfase.db_list(
        pool,
        id, tabExt, dataId,
        nivel0Id, nivel0No, nodo0Id,
        nivel1Id, nivel1No, nodo1Id,
        periodoId,
        columnFixed, columns);
      Connection conn = null;
      Vector data2 = new Vector();
      try
      {
        conn = servlet.getConnection(pool);
        conn.setAutoCommit(false);
        data2 = db_list2.getPage(conn);
      }
      catch (Exception ex) { System.err.println(ex.toString()); }
      finally { if (conn != null) servlet.releaseConnection(pool, conn); }

      int size2 = data2.size();
      if (size2 == 0 && data.ids.length == 1)
      {
        Object[] row = interfase.empty(id);
        data2.add(DBInterfase.initialize(row, db_list2));
        size2 = data2.size();
      }
      product.product = nodo0Id;
      product.periodMaxInx = rmax;
      product.periodMinInx = min;

      if (data.hproducts.get(nodo0Id) == null)
        data.hproducts.put(nodo0Id, product);

      for (int i = 0; i < size2; ++i)
      {
        Object row[] = (Object[])data2.elementAt(i);
        interfase.getNodoLevel(id, row);
        String nodo_id = interfase.getNodoId(id, row);
        String nodo_name = interfase.getNodoName(id, row);

        NivelName nname = niveles.get(nodo_id);
        if (nname != null) nodo_name = nname.nombre;

        interfase.getFecha(id, row);
        Integer periodo_inx = interfase.getPeriodo(id, row);

        // min and rmax only widen here; min starts from the budget and is not replaced when it is
        // 0.
        if (min.intValue() > periodo_inx.intValue())
          min = periodo_inx;
        if (rmax.intValue() < periodo_inx.intValue())
          rmax = periodo_inx;

        int index = -1;
        for (int n = 0; n < presupuesto.list.length; ++n)
        {
          if (nodo_id.equals(presupuesto.list[n]))
          {
            index = n;
            break;
          }
        }
        // As in getRealDataSegment, an unknown node is added to the report with parent "--" and
        // appended to the budget.
        if (index < 0)
        {
          data.ids = Arrays2.append(data.ids, nodo_id);
          data.names = Arrays2.append(data.names, nodo_name);
          data.parents = Arrays2.append(data.parents, "--");
          data.rankRows = data.ids.length;
          index = data.rankRows-1;
          presupuesto.append(nodo_id, nodo_name, false);
        }
      }

      int pperiodo_inx[] = new int[presupuesto.list.length];
      for (int i = 0; i < pperiodo_inx.length; ++i)
      {
        pperiodo_inx[i] = min.intValue()-1;
      }

      for (int i = 0; i < size2; ++i)
      {
        Object row[] = (Object[])data2.elementAt(i);
        interfase.getNodoLevel(id, row);
        String nodo_id = interfase.getNodoId(id, row);
        interfase.getNodoName(id, row);
        Date fecha = interfase.getFecha(id, row);
        Integer periodo_inx = interfase.getPeriodo(id, row);

        int index = -1;
        for (int n = 0; n < presupuesto.list.length; ++n)
        {
          if (nodo_id.equals(presupuesto.list[n]))
          {
            index = n;
            break;
          }
        }
        if (index < 0) continue;

        pperiodo_inx[index] += Dates.getDaysOfMonth(Dates.toLong(pperiodo_inx[index]+1));

        while (pperiodo_inx[index] < periodo_inx.intValue())
        {
          pperiodo_inx[index] = pperiodo_inx[index]+1+Dates.getDayOfMonth(Dates.toLong(pperiodo_inx[index]+1));
        }
        pperiodo_inx[index] = periodo_inx.intValue();

        // Rows that share a period key are all applied to the same DataPeriod; dateinx records the
        // row's own date index.
        DBDataInterfase.DataPeriod period = product.hperiods.get(periodo_inx);
        if (period == null)
        {
          period = new DBDataInterfase.DataPeriod();
          period.periodInx = periodo_inx;
          period.dateinx = Dates.toInt(fecha.getTime());
          period.rows = new DBDataInterfase.DataPeriodRow[data.rankRows];
          for (int r = 0; r < period.rows.length; ++r)
          {
            period.rows[r] = new DBDataInterfase.DataPeriodRow();
            period.rows[r].columns = new Object[columns.length - columnFixed];
            for (int c = 0; c < columns.length - columnFixed; ++c)
            {
              period.rows[r].columns[c] = new Double(0.0);
            }
          }
        }
        interfase.updateBudgetData(id, period,
          row, product,
          periodo_inx, index,
          presupuesto.hlist[index]);
        product.hperiods.put(periodo_inx, period);
      }
      product.periodMaxInx = rmax;
      product.periodMinInx = min;
    }

    return data;
  }

  /**
   * For each product with more than one row name, marks rows that hold a nonzero Double in any
   * period. If at least one row does, the others are removed from ids, names, parents and from
   * each period of that product, so an all-zero report keeps all its rows. When cleannames is set,
   * every name is then rewritten by clean(String).
   */
  public static DBDataInterfase.DataReport clean(DBDataInterfase.DataReport data, boolean cleannames)
  {
    for (DBDataInterfase.DataProduct product : data.hproducts.values())
    {
      if (data.names.length > 1)
      {
        boolean anyvalues = false;
        // Flags are indexed by row position, so each period must have no more rows than data.names
        // has entries.
        boolean hasvalues[] = new boolean[data.names.length];
        for (DBDataInterfase.DataPeriod dp : product.hperiods.values())
        {
          for (int r = 0; r < dp.rows.length; ++r)
          {
            if (!hasvalues[r])
            {
              for (int c = 0; c < dp.rows[r].columns.length; ++c)
              {
                if (dp.rows[r].columns[c] != null && dp.rows[r].columns[c] instanceof Double && ((Double)dp.rows[r].columns[c]).doubleValue() != 0.0)
                {
                  hasvalues[r] = true;
                  anyvalues = true;
                }
              }
            }
          }
        }
        if (anyvalues)
        {
          // Removes from the highest index down, so deleting a row does not shift the rows whose
          // flags are still to be checked.
          for (int i = hasvalues.length-1; i >= 0; --i)
          {
            if (hasvalues[i]) continue;

            data.ids = DBCorporate2DataInterfase.clear(data.ids, i);
            data.names = DBCorporate2DataInterfase.clear(data.names, i);
            data.parents = DBCorporate2DataInterfase.clear(data.parents, i);
            for (DBDataInterfase.DataPeriod dp : product.hperiods.values())
            {
              dp.rows = DBCorporate2DataInterfase.clear(dp.rows, i);
            }
          }
        }
      }
    }
    if (cleannames)
    {
      for (int i = 0; i < data.names.length; ++i)
      {
        // Applies the hyphen-prefix rewrite of clean(String) to each remaining name; null names
        // stay null.
        data.names[i] = DBCorporate2DataInterfase.clean(data.names[i]);
      }
    }
    return data;
  }
}
