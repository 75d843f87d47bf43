/*
 * Serves the VTAX sales view. getData works out the detail, budget and limit table names from the
 * dataId suffix, stores them in instance fields and hands off to getRealDataSegment, so it has to
 * run before db_list or getBudgetData on the same instance. db_list groups cash and credit volume
 * and sales per node, date, segment code and reference flag. The updateBudgetData overloads fold
 * those rows through segmentoData into twelve slots each for volume and sales, then merge them
 * with budget, minimum and maximum figures into a 72-column period row. The budget figures come
 * from getBudgetData, which joins the level table with the budget and limit tables and either
 * spreads each monthly row over its days or stores each daily row under its own date.
 */
package backend.viewer.io.db.proa;

import backend.BEModule;
import backend.BEServletInterfase;
import backend.catalogs2.db.DB2CatList;
import backend.viewer.BEViewerDispatcher;
import backend.viewer.def.cat.DefDBVNivel;
import backend.viewer.def.proa.DefDBVVenta;
import backend.viewer.io.db.Corporate2Interfase;
import backend.viewer.io.db.DBCorporate2DataInterfase;
import backend.viewer.io.db.DBDataInterfase;
import backend.viewer.io.db.DBDataUtility;
import backend.viewer.io.db.NivelName;

import java.sql.Connection;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import mx.logipax.shared.objects.viewer.TableColumn;
import mx.logipax.shared.objects.viewer.TableRow;
import mx.logipax.utility.Arrays2;
import mx.logipax.utility.Dates;
import mx.logipax.utility.Strings;

public class DBOPERVTAXDataInterfase 
extends DBCorporate2DataInterfase
implements Corporate2Interfase
{
  private BEServletInterfase servlet;
  private int corporate;
  /**
   * Level catalog table; its rows are the alias n that every budget query starts from.
   */
  private String niveltable = DefDBVNivel.tableTagName20;
  /**
   * Budget table joined as d in the budget queries; getData sets it to a monthly "ppto" or a daily
   * "pptod" name.
   */
  private String pptotable = "";
  /**
   * Limit table joined as m, supplying minimo and maximo for the same node pair and fecha as d.
   */
  private String limpptotable = "";
  /**
   * Set only in getData; db_list reads element 0 and fails on null if getData has not run first.
   */
  private String[] xtables;
  /**
   * Set to this in the constructor; the budget loaders call budgetArray through it.
   */
  private DBOPERVTAXDataInterfase interfase;

  /**
   * Registers itself with the base class through super.interfase before copying servlet and
   * corporate into this class's fields.
   */
  public DBOPERVTAXDataInterfase(BEServletInterfase servlet, int corporate)
  {
    super(servlet, corporate);
    super.interfase(this);
    this.servlet = servlet;
    this.corporate = corporate;
    this.interfase = this;
  }

  @Override
  public String[] getBudgetList()
  {
    // One empty budget name, so callers see exactly one budget entry.
    return new String[] { "" };
  }

  /**
   * Returns true, while setPrevBudgetReading ignores its input and getBudgetValues returns an
   * empty array; budget figures reach the rows only through the presupuesto map in
   * updateBudgetData.
   */
  @Override
  public boolean prevBudgetReading() {
    return true;
  }

  @Override
  public void setPrevBudgetReading(Object[] row, int rinx)
  {
  }

  @Override
  public Double[] getBudgetValues(Object[] row, int rinx) {
    return new Double[0];
  }

  /**
   * Uses one array as both volume and sales. The clone matters because the worker fills nulls and
   * adds the total slot in place on each array; passing the same array twice would add its sum
   * into slot 11 a second time.
   */
  @Override
  public DBDataInterfase.DataPeriod updateBudgetData(int id, DBDataInterfase.DataPeriod period, Integer periodo_inx, int rowIndex, Double[] values, Map<Integer, Double[]> presupuesto)
  {
    return updateBudgetData(id, period, periodo_inx, rowIndex, new Double[][] { values, values.clone() }, presupuesto);
  }

  /**
   * Takes values[0] as volume and values[1] as sales, each with twelve slots. It loads the budget,
   * minimum and maximum for periodo_inx from presupuesto and writes all six arrays into the row at
   * rowIndex. Budget columns are replaced while actual columns add to what is already there. Only
   * values[0] and values[1] are read.
   */
  public DBDataInterfase.DataPeriod updateBudgetData(int id, DBDataInterfase.DataPeriod period, Integer periodo_inx, int rowIndex, Double[][] values, Map<Integer, Double[]> presupuesto)
  {
    int inx = 0;

    Double[] volumen = values[(inx++)];

    Double[] venta = values[(inx++)];
    Double[] meta01_volumen = new Double[SEGMENTOS.length];
    Double[] meta01_venta = new Double[SEGMENTOS.length];
    Double[] min_volumen = new Double[SEGMENTOS.length];
    Double[] max_volumen = new Double[SEGMENTOS.length];

    // The budget array holds four numbers per segment: slot s keeps volume, sales, minimum and
    // maximum at s*4 to s*4+3.
    Double[] meta = presupuesto.get(periodo_inx);
    // When there is no entry for the period, or it has fewer than 48 numbers, the four budget
    // arrays stay all null and become zeros below.
    if ((meta != null) && (meta.length >= 4 * SEGMENTOS.length))
    {
      for (int s = 0; s < SEGMENTOS.length; s++) {
        meta01_volumen[s] = new Double(meta[(s * 4)].doubleValue());
        meta01_venta[s] = new Double(meta[(s * 4 + 1)].doubleValue());
        min_volumen[s] = new Double(meta[(s * 4 + 2)].doubleValue());
        max_volumen[s] = new Double(meta[(s * 4 + 3)].doubleValue());
      }

    }

    int nrow = rowIndex;
    Double[][] data = { meta01_volumen, meta01_venta, min_volumen, max_volumen, volumen, venta };

    // For each of the six arrays, nulls become 0 and slots 0 to 10 are added into slot 11, the
    // "TT" total, on top of any value it already held. Example: slots 0 to 10 of 1, 2, 0, ... with
    // slot 11 at 0 end with slot 11 = 3.
    for (int i = 0; i < data.length; i++) {
      if (data[i][(SEGMENTOS.length - 1)] == null)
        data[i][(SEGMENTOS.length - 1)] = new Double(0.0D);
      for (int ii = 0; ii < SEGMENTOS.length - 1; ii++) {
        if (data[i][ii] == null)
          data[i][ii] = new Double(0.0D);
        data[i][(SEGMENTOS.length - 1)] += data[i][ii];
      }
    }
    // A rowIndex past the end is clamped to the last row instead of failing.
    if (rowIndex >= period.rows.length) {
      System.err.println("data size rows");
      rowIndex = period.rows.length - 1;
      nrow = rowIndex;
    }
    // Reached only when period.rows is empty: the clamp above gives -1, or the caller passed a
    // negative index.
    if (rowIndex < 0) {
      System.err.println("data no rows");
      return period;
    }

    // The row must have exactly 6 * 12 = 72 columns; otherwise the period comes back untouched.
    if (data.length * SEGMENTOS.length != period.rows[nrow].columns.length) {
      System.err.println("data size cols");
      return period;
    }

    // The first four values of each segment group (budget volume, budget sales, minimum, maximum)
    // are marked for overwrite. The last two (actual volume and sales) stay unmarked, so they
    // accumulate across calls for the same row.
    boolean[] reset = new boolean[period.rows[nrow].columns.length];
    for (int ii = 0; ii < SEGMENTOS.length; ii++) {
      reset[(ii * data.length + 0)] = true;
      reset[(ii * data.length + 1)] = true;
      reset[(ii * data.length + 2)] = true;
      reset[(ii * data.length + 3)] = true;
    }

    // Columns are grouped by segment. Value i of segment ii sits at ii*6+i; for example, actual
    // sales (i=5) of segment 2 is column 17. An existing non-Double value in an unmarked column is
    // left as it is.
    for (int ii = 0; ii < SEGMENTOS.length; ii++)
      for (int i = 0; i < data.length; i++) {
        if (reset[(ii * data.length + i)] || (period.rows[nrow].columns[(ii * data.length + i)] == null))
          period.rows[nrow].columns[(ii * data.length + i)] = data[i][ii];
        else if ((period.rows[nrow].columns[(ii * data.length + i)] instanceof Double))
          period.rows[nrow].columns[(ii * data.length + i)] = new Double(((Double)period.rows[nrow].columns[(ii * data.length + i)]).doubleValue() + data[i][ii].doubleValue());
      }
    return period;
  }

  @Override
  public DBDataInterfase.DataPeriod updateBudgetData(int id, DBDataInterfase.DataPeriod period, Object[] row, DBDataInterfase.DataProduct product, Integer periodo_inx, int rowIndex, Map<Integer, Double[]> presupuesto)
  {
    // Passes all-zero actuals, so this single-row form writes the period's budget columns and adds
    // nothing to the actual columns.
    Double[] volumen = new Double[SEGMENTOS.length];
    Double[] venta = new Double[SEGMENTOS.length];
    for (int n = 0; n < SEGMENTOS.length; n++) {
      volumen[n] = new Double(0.0D);
      venta[n] = new Double(0.0D);
    }

    int rinx = 0;
    Integer nodo_level = (Integer)row[(rinx++)];
    String nodo_id = (String)row[(rinx++)];
    String nodo_name = (String)row[(rinx++)];
    Date fecha = (Date)row[(rinx++)];
    // The incoming periodo_inx is ignored and recomputed from the row's date in column 3.
    periodo_inx = new Integer(Dates.toInt(fecha.getTime()));

    // A negative periodMaxInx marks a product with no period yet; the first date seeds both
    // bounds.
    if (product.periodMaxInx < 0) {
      product.periodMaxInx = periodo_inx.intValue();
      product.periodMinInx = periodo_inx.intValue();
    }
    if (product.periodMaxInx < periodo_inx.intValue())
      product.periodMaxInx = periodo_inx.intValue();
    if (product.periodMinInx > periodo_inx.intValue()) {
      product.periodMinInx = periodo_inx.intValue();
    }

    return updateBudgetData(id, period, periodo_inx, rowIndex, new Double[][] { volumen, venta }, presupuesto);
  }

  /**
   * Raw segment codes read from the data. The static block pairs each one with a slot index,
   * position by position.
   */
  private static final String[] SEGMENTO = { "999", "101", "102", "103", "104", "201", "202", "203", "204", "5", "3", "4", "0" };

  /**
   * Segment code to slot index, filled once by the static initializer and only read afterwards.
   */
  private static final Map<String, Integer> segmentos = new Hashtable();

  /**
   * Returns -1 both for codes missing from the map and for "999", which the map itself sends to
   * -1.
   */
  private int segmentoIndex(String segmento)
  {
    Integer inx = segmentos.get(segmento);
    if (inx == null)
      return -1;
    return inx.intValue();
  }

  /**
   * Turns one grouped row into a [12][2] array, where column 0 is volume and column 1 is sales. It
   * reads four numbers from rinx on: cash volume, cash sales, credit volume, credit sales. Slot 11
   * is left at zero; the worker later fills it with the total.
   */
  private double[][] segmentoData(Date fecha, int rinx, Object[] row, String segmento, String referencia)
  {
    // from this date on the referencing factors change
    int nlimit = Dates.toInt(Dates.getDateFormat("01/08/2015", "dd/MM/yyyy").getTime());

    // This local array hides the static map of the same name inside this method. segmentoIndex
    // still reads the static map.
    double[][] segmentos = new double[SEGMENTOS.length][2];

    // data[0] is the cash pair and data[1] is the credit pair, each ordered volume then sales, to
    // match the sum columns selected in db_list.
    double[][] data = new double[2][2];
    for (int i = 0; i < data.length; i++) {
      for (int ii = 0; ii < data[i].length; ii++) {
        data[i][ii] = DBDataUtility.getNumber(row[(rinx++)]);
      }
    }
    double factor70 = 0.7D;
    double factorMax = 0.9D;
    double factorMin = 0.1D;
    // On or after the limit date, the divisors for "S" and "T" change from 0.1/0.9 to 0.3/0.7.
    if (Dates.toInt(fecha.getTime()) >= nlimit) {
      factorMax = 0.7D;
      factorMin = 0.3D;
    }

    for (int i = 0; i < 2; i++) {
      double factor = 1.0D;

      // Only sales (i == 1) gets rescaled. Example after the limit date: sales of 30 with
      // referencia "S" gives 30/0.3 = 100, then times 0.7 gives 70, so REFERENCIADO gets -70.
      // Before that date the same row gives 30/0.1*0.7 = -210. With "T" after the date, 70 gives
      // 70/0.7*0.7 = 70 in POR_REFERENCIA. Volume passes through with factor 1.
      double amount = data[0][i] + data[1][i];

      if (i == 1) {
        factor = factor70;
        if (referencia.equals("S"))
          amount /= factorMin;
        else if (referencia.equals("T")) {
          amount /= factorMax;
        }
      }
      int inx = segmentoIndex(segmento);
      // An unknown or "999" segment adds only to the two reference slots; the segment, cash,
      // credit and results slots stay zero.
      if (inx < 0) {
        segmentos[REFERENCIADO][i] = (referencia.equals("S") ? -(amount * factor) : 0.0D);
        segmentos[POR_REFERENCIA][i] = (referencia.equals("T") ? amount * factor : 0.0D);
      } else {
        // A known code adds the raw cash-plus-credit sum to its segment slot and splits it into
        // CONTADO and CREDITO. RESULTADOS gets the sum only when referencia is "0".
        segmentos[inx][i] = (data[0][i] + data[1][i]);

        segmentos[CONTADO][i] = data[0][i];
        segmentos[CREDITO][i] = data[1][i];
        segmentos[RESULTADOS][i] = (referencia.equals("0") ? data[0][i] + data[1][i] : 0.0D);

        segmentos[REFERENCIADO][i] = (referencia.equals("S") ? -(amount * factor) : 0.0D);
        segmentos[POR_REFERENCIA][i] = (referencia.equals("T") ? amount * factor : 0.0D);
      }
    }
    return segmentos;
  }

  /**
   * Sums segmentoData over every row into one volume and one sales array and writes them into a
   * single period row.
   */
  @Override
  public DBDataInterfase.DataPeriod updateBudgetData(int id, DBDataInterfase.DataPeriod period, Object[][] rows, DBDataInterfase.DataProduct product, Integer periodo_inx, int rowIndex, Map<Integer, Double[]> presupuesto)
  {
    Double[] volumen = new Double[SEGMENTOS.length];
    Double[] venta = new Double[SEGMENTOS.length];
    for (int n = 0; n < SEGMENTOS.length; n++) {
      volumen[n] = new Double(0.0D);
      venta[n] = new Double(0.0D);
    }

    for (int n = 0; n < rows.length; n++) {
      int rinx = 0;
      Integer nodo_level = (Integer)rows[n][(rinx++)];
      String nodo_id = (String)rows[n][(rinx++)];
      String nodo_name = (String)rows[n][(rinx++)];
      Date fecha = (Date)rows[n][(rinx++)];
      String segmento = (String)rows[n][(rinx++)];
      String referencia = (String)rows[n][(rinx++)];
      // Each row overwrites periodo_inx, so the budget is looked up under the last row's date, or
      // under the caller's value when rows is empty.
      periodo_inx = new Integer(Dates.toInt(fecha.getTime()));

      if (product.periodMaxInx < 0) {
        product.periodMaxInx = periodo_inx.intValue();
        product.periodMinInx = periodo_inx.intValue();
      }
      if (product.periodMaxInx < periodo_inx.intValue())
        product.periodMaxInx = periodo_inx.intValue();
      if (product.periodMinInx > periodo_inx.intValue()) {
        product.periodMinInx = periodo_inx.intValue();
      }

      // Columns 0 to 5 are level, node, name, date, segment and reference, so the four sums start
      // at rinx = 6.
      double[][] segmentos = segmentoData(fecha, rinx, rows[n], segmento, referencia);

      for (int i = 0; i < volumen.length; i++) {
        volumen[i] += segmentos[i][0];
        venta[i] += segmentos[i][1];
      }
    }

    return updateBudgetData(id, period, periodo_inx, rowIndex, new Double[][] { volumen, venta }, presupuesto);
  }

  /**
   * Splits values on ";" into exactly size Doubles. Missing tokens become 0 and extra tokens are
   * dropped; for example, size 3 with "1;2" gives 1, 2, 0.
   */
  public Double[] getDoubleArrays(int size, String values)
  {
    Double[] result = new Double[size];
    String[] vals = Strings.tokenizer(values, ";");
    for (int i = 0; i < result.length; i++) {
      if (i < vals.length)
        result[i] = new Double(Strings.getDouble(vals[i]));
      else
        result[i] = new Double(0.0D);
    }
    return result;
  }

  /**
   * The last digit of id picks the lookup: 0 or below (which includes negative ids) takes the
   * single-name call for level 0, 1 lists level 0, and anything higher lists level 1.
   */
  @Override
  public Map<String, NivelName> getRankNivelNames(String pool, int id, String nivel0Id, int nivel0No, String nodo0Padre, String nivel1Id, int nivel1No, String nodo1Padre)
  {
    if (id % 10 <= 0)
    {
      return DBDataUtility.getRankNivelName(this.servlet, pool, this.niveltable, nivel0Id, nivel0No, nodo0Padre);
    }

    if (id % 10 == 1)
    {
      return DBDataUtility.getRankNivelNames(this.servlet, pool, this.niveltable, nivel0Id, nivel0No, nodo0Padre);
    }

    return DBDataUtility.getRankNivelNames(this.servlet, pool, this.niveltable, nivel1Id, nivel1No, nodo1Padre);
  }

  /**
   * Lays out a 48-number budget array (four per segment) from ppto[0], which holds volume, sales,
   * minimum and maximum. Example: ppto {100, 50, 10, 20} fills slots 0, 6 and 8 with those four
   * numbers and sets slots 1 to 4, 7, 9 and 10 to zero. The worker then sums slots 0 to 10, so
   * slot 11 gets 300 for volume.
   */
  @Override
  public Double[] budgetArray(Double[] values, String[] segmentos, Double[][] ppto)
  {
    // A given array with at least 48 entries is written in place and returned; otherwise a fresh
    // zero-filled one is used.
    if ((values == null) || (values.length < 4 * SEGMENTOS.length)) {
      values = new Double[4 * SEGMENTOS.length];
      for (int v = 0; v < values.length; v++) {
        values[v] = new Double(0.0D);
      }
    }
    // At most four budget numbers per segment are copied, and fewer if ppto[0] is shorter.
    int size = ppto[0].length > 4 ? 4 : ppto[0].length;
    for (int p = 0; p < size; p++) {
      values[(0 + p)] = ppto[0][p];
      values[(4 + p)] = new Double(0.0D * ppto[0][p]);
      values[(8 + p)] = new Double(0.0D * ppto[0][p]);
      values[(12 + p)] = new Double(0.0D * ppto[0][p]);
      values[(16 + p)] = new Double(0.0D * ppto[0][p]);
      values[(24 + p)] = ppto[0][p];
      values[(28 + p)] = new Double(0.0D * ppto[0][p]);
      values[(32 + p)] = ppto[0][p];
      values[(36 + p)] = new Double(0.0D * ppto[0][p]);
      values[(40 + p)] = new Double(0.0D * ppto[0][p]);
    }

    return values;
  }

  /**
   * Loads monthly budget and limit rows for the selected nodes and spreads each month over its
   * days with dayPrc. The result holds one hashtable per node, keyed by day index.
   */
  private DBDataUtility getBudget2DataMonthSeg(BEServletInterfase servlet, int corporate, String pool, String niveltable, String pptotable, String pptotable2, String segmento, String dataId, int id, String nivel0Id, int nivel0No, String nodo0Id, String nodoPadre0Id, String nivel1Id, int nivel1No, String nodo1Id, String nodoPadre1Id)
  {
    // dispatcher is the first BEViewerDispatcher module, or null if there is none; it is only
    // passed on to dayPrc.
    BEModule[] modules = servlet.modules();
    BEViewerDispatcher dispatcher = null;
    for (int i = 0; i < modules.length; i++) {
      if ((modules[i] instanceof BEViewerDispatcher)) {
        dispatcher = (BEViewerDispatcher)modules[i];
        break;
      }
    }

    // Starts empty and is returned as is when the query fails.
    DBDataUtility presupuesto = new DBDataUtility(servlet, corporate);

    String table = niveltable + " n";
    String where = "";
    // id 0 or below: one level-0 node against the fixed level-1 node. id 1: level-0 nodes chosen
    // by node or by parent, against the fixed level-1 node. Otherwise: level-1 nodes against the
    // fixed level-0 node.
    if (id <= 0) {
      table = table + " left join " + pptotable + " d on d.nivel0 = n.nivel and d.nodo0 = n.nodo and d.nivel1 = " + nivel1No + " and d.nodo1 = '" + nodo1Id + "'";

      where = where + "n.nivel_id = '" + nivel0Id + "' and n.nivel = " + nivel0No + " and n.nodo = '" + nodo0Id + "'";
    }
    else if (id == 1) {
      table = table + " left join " + pptotable + " d on d.nivel0 = n.nivel and d.nodo0 = n.nodo and d.nivel1 = " + nivel1No + " and d.nodo1 = '" + nodo1Id + "'";

      where = where + "n.nivel_id = '" + nivel0Id + "' and n.nivel = " + nivel0No;
      if (nodo0Id != null)
        where = where + " and n.nodo = '" + nodo0Id + "'";
      else if (nodoPadre0Id != null)
        where = where + " and n.nodo_padre = '" + nodoPadre0Id + "'";
    }
    else {
      table = table + " left join " + pptotable + " d on d.nivel1 = n.nivel and d.nodo1 = n.nodo and d.nivel0 = " + nivel0No + " and d.nodo0 = '" + nodo0Id + "'";

      where = where + "n.nivel_id = '" + nivel1Id + "' and n.nivel = " + nivel1No;
      if (nodo1Id != null)
        where = where + " and n.nodo = '" + nodo1Id + "'";
      else if (nodoPadre1Id != null)
        where = where + " and n.nodo_padre = '" + nodoPadre1Id + "'";
    }
    // Limits join on the same node pair and date as the budget row.
    table = table + " left join " + pptotable2 + " m on m.nivel0 = d.nivel0 and m.nodo0 = d.nodo0 and m.nivel1 = d.nivel1 and m.nodo1 = d.nodo1";

    table = table + " and m.fecha = d.fecha";

    if (where.length() > 0)
      where = where + " and ";
    where = where + "(d.volumen != 0.0 or d.venta != 0.0 or m.minimo != 0.0 or m.maximo != 0.0)";

    // Ordering by node then date keeps each node's rows together, which the loop below relies on
    // to start a new list entry only when the node changes.
    DB2CatList db_list2 = new DB2CatList(servlet.db(), pool, new String[] { "n.nodo", "n.nombre", "d.fecha", segmento == null ? "n.nombre" : new StringBuilder().append("d.").append(segmento).toString(), "nvl(d.volumen, 0)", "nvl(d.venta, 0)", "nvl(m.minimo, 0)", "nvl(m.maximo, 0)" }, new Class[] { String.class, String.class, Date.class, String.class, Double.class, Double.class, Double.class, Double.class }, table, where, "n.orden, n.nodo, d.fecha");

    Connection conn = null;
    Vector data2 = new Vector();
    try {
      // Uses a direct "dw" connection with an 1800000 ms (30 minute) socket timeout; the finally
      // block always returns it.
      conn = servlet.newDirectConnection("dw", new String[][] { { "socketTimeout", Integer.toString(1800000) } });

      conn.setAutoCommit(false);
      data2 = db_list2.getPage(conn);
    }
    catch (Exception ex) {
      System.err.println(ex.toString());
      // Any failure is logged and yields the empty result, not a partial one.
      return presupuesto;
    } finally {
      if (conn != null) servlet.freeDirectConnection("dw", conn);
    }
    int size2 = data2.size();
    for (int i = 0; i < size2; i++) {
      int rinx = 0;
      Object[] row = (Object[])data2.elementAt(i);
      String nodo = (String)row[(rinx++)];
      String nodo_nombre = (String)row[(rinx++)];
      Date fecha = (Date)row[(rinx++)];
      String nombre = (String)row[(rinx++)];
      Double volumen = (Double)row[(rinx++)];
      Double venta = (Double)row[(rinx++)];
      Double minimo = (Double)row[(rinx++)];
      Double maximo = (Double)row[(rinx++)];

      if (((volumen == null) || (volumen.doubleValue() == 0.0D)) && ((venta == null) || (venta.doubleValue() == 0.0D)) && ((minimo == null) || (minimo.doubleValue() == 0.0D)) && ((maximo == null) || (maximo.doubleValue() == 0.0D)))
      {
        continue;
      }
      // A row without a date is filed under the current date.
      if (fecha == null)
        fecha = new Date();
      Integer periodo_inx = new Integer(Dates.toInt(fecha.getTime()));
      if (presupuesto.list.length == 0) {
        presupuesto.periodMinInx = periodo_inx.intValue();
        presupuesto.periodMaxInx = periodo_inx.intValue();
      }

      // A node gets a new entry in list, lstnames, nonzero and hlist only when it differs from the
      // last one added. lstnames gets the fourth column (the segment value), not the node's name.
      if ((presupuesto.list.length == 0) || (!presupuesto.list[(presupuesto.list.length - 1)].equals(nodo))) {
        presupuesto.list = Arrays2.append(presupuesto.list, nodo);
        presupuesto.lstnames = Arrays2.append(presupuesto.lstnames, nombre);
        presupuesto.nonzero = Arrays2.append(presupuesto.nonzero, false);
        Hashtable[] hlist2 = new Hashtable[presupuesto.hlist.length + 1];
        System.arraycopy(presupuesto.hlist, 0, hlist2, 0, presupuesto.hlist.length);
        hlist2[presupuesto.hlist.length] = new Hashtable();
        presupuesto.hlist = hlist2;
      }
      if (presupuesto.periodMinInx > periodo_inx.intValue()) {
        presupuesto.periodMinInx = periodo_inx.intValue();
      }
      if (presupuesto.periodMaxInx < periodo_inx.intValue()) {
        presupuesto.periodMaxInx = periodo_inx.intValue();
      }

      // Example: a row dated on the 1st of a 30-day month at index P covers P to P+29, so
      // periodMaxInx grows to at least P+29.
      int daysofmonth = Dates.getDaysOfMonth(fecha.getTime());
      if (presupuesto.periodMaxInx < periodo_inx.intValue() + daysofmonth - 1)
        presupuesto.periodMaxInx = (periodo_inx.intValue() + daysofmonth - 1);
      // spread the monthly budget over the days of the month
      double[] prcdays = dayPrc(Dates.toLong(periodo_inx.intValue()), daysofmonth, dispatcher);
      for (int n = 0; n < prcdays.length; n++) {
        double nvolumen = volumen.doubleValue() * prcdays[n];
        double nventa = venta.doubleValue() * prcdays[n];
        double nminimo = minimo.doubleValue() * prcdays[n];
        double nmaximo = maximo.doubleValue() * prcdays[n];

        // Forces exact zeros on days with no share, even if a figure is NaN or infinite, where
        // multiplying by zero would give NaN.
        if (prcdays[n] == 0.0D) {
          nvolumen = 0.0D; nventa = 0.0D;
          nminimo = 0.0D; nmaximo = 0.0D;
        }
        Double[] values = interfase.budgetArray(null, new String[] { nombre }, new Double[][] { { nvolumen, nventa, nminimo, nmaximo } });

        // Day n of the month is stored at periodo_inx + n; a later row for the same node and day
        // replaces the earlier entry.
        presupuesto.hlist[(presupuesto.hlist.length - 1)].put(Integer.valueOf(periodo_inx.intValue() + n), values);
      }
    }

    return presupuesto;
  }

  /**
   * Splits id on its last digit. 1 loads the children of nodo0Id one level down, passed as the
   * parent. Higher values do the same for nodo1Id. Anything else loads nodo0Id itself.
   */
  private DBDataUtility getBudget2DataMonth(String pool, int id, String dataId, String nivel0Id, int nivel0No, String nodo0Id, String nivel1Id, int nivel1No, String nodo1Id)
  {
    if (id % 10 <= 0)
    {
      return getBudget2DataMonthSeg(this.servlet, this.corporate, pool, this.niveltable, this.pptotable, this.limpptotable, "segmento", dataId, id % 10, nivel0Id, nivel0No, nodo0Id, null, nivel1Id, nivel1No, nodo1Id, null);
    }

    if (id % 10 == 1)
    {
      return getBudget2DataMonthSeg(this.servlet, this.corporate, pool, this.niveltable, this.pptotable, this.limpptotable, "segmento", dataId, id % 10, nivel0Id, nivel0No + 1, null, nodo0Id, nivel1Id, nivel1No, nodo1Id, null);
    }

    return getBudget2DataMonthSeg(this.servlet, this.corporate, pool, this.niveltable, this.pptotable, this.limpptotable, "segmento", dataId, id % 10, nivel0Id, nivel0No, nodo0Id, null, nivel1Id, nivel1No + 1, null, nodo1Id);
  }

  /**
   * Same query and node grouping as the monthly loader, but each row is stored under its own date
   * without any spreading.
   */
  private DBDataUtility getBudget2DataSeg(BEServletInterfase servlet, int corporate, String pool, String niveltable, String pptotable, String pptotable2, String segmento, String dataId, int id, String nivel0Id, int nivel0No, String nodo0Id, String nodoPadre0Id, String nivel1Id, int nivel1No, String nodo1Id, String nodoPadre1Id)
  {
    BEModule[] modules = servlet.modules();
    BEViewerDispatcher dispatcher = null;
    for (int i = 0; i < modules.length; i++) {
      if ((modules[i] instanceof BEViewerDispatcher)) {
        dispatcher = (BEViewerDispatcher)modules[i];
        break;
      }
    }

    DBDataUtility presupuesto = new DBDataUtility(servlet, corporate);

    String table = niveltable + " n";
    String where = "";
    if (id <= 0) {
      table = table + " left join " + pptotable + " d on d.nivel0 = n.nivel and d.nodo0 = n.nodo and d.nivel1 = " + nivel1No + " and d.nodo1 = '" + nodo1Id + "'";

      where = where + "n.nivel_id = '" + nivel0Id + "' and n.nivel = " + nivel0No + " and n.nodo = '" + nodo0Id + "'";
    }
    else if (id == 1)
    {
      table = table + " left join " + pptotable + " d on d.nivel0 = n.nivel and d.nodo0 = n.nodo and d.nivel1 = " + nivel1No + " and d.nodo1 = '" + nodo1Id + "'";

      where = where + "n.nivel_id = '" + nivel0Id + "' and n.nivel = " + nivel0No;
      if (nodo0Id != null)
        where = where + " and n.nodo = '" + nodo0Id + "'";
      else if (nodoPadre0Id != null)
        where = where + " and n.nodo_padre = '" + nodoPadre0Id + "'";
    }
    else {
      table = table + " left join " + pptotable + " d on d.nivel1 = n.nivel and d.nodo1 = n.nodo and d.nivel0 = " + nivel0No + " and d.nodo0 = '" + nodo0Id + "'";

      where = where + "n.nivel_id = '" + nivel1Id + "' and n.nivel = " + nivel1No;
      if (nodo1Id != null)
        where = where + " and n.nodo = '" + nodo1Id + "'";
      else if (nodoPadre1Id != null)
        where = where + " and n.nodo_padre = '" + nodoPadre1Id + "'";
    }
    table = table + " left join " + pptotable2 + " m on m.nivel0 = d.nivel0 and m.nodo0 = d.nodo0 and m.nivel1 = d.nivel1 and m.nodo1 = d.nodo1";

    table = table + " and m.fecha = d.fecha";

    if (where.length() > 0)
      where = where + " and ";
    where = where + "(d.volumen != 0.0 or d.venta != 0.0 or m.minimo != 0.0 or m.maximo != 0.0)";

    DB2CatList db_list2 = new DB2CatList(servlet.db(), pool, new String[] { "n.nodo", "n.nombre", "d.fecha", segmento == null ? "n.nombre" : new StringBuilder().append("d.").append(segmento).toString(), "nvl(d.volumen, 0)", "nvl(d.venta, 0)", "nvl(m.minimo, 0)", "nvl(m.maximo, 0)" }, new Class[] { String.class, String.class, Date.class, String.class, Double.class, Double.class, Double.class, Double.class }, table, where, "n.orden, n.nodo, d.fecha");

    Connection conn = null;
    Vector data2 = new Vector();
    try {
      conn = servlet.newDirectConnection("dw", new String[][] { { "socketTimeout", Integer.toString(1800000) } });

      conn.setAutoCommit(false);
      data2 = db_list2.getPage(conn);
    }
    catch (Exception ex) {
      System.err.println(ex.toString());
      return presupuesto;
    } finally {
      if (conn != null) servlet.freeDirectConnection("dw", conn);
    }
    int size2 = data2.size();
    for (int i = 0; i < size2; i++) {
      int rinx = 0;
      Object[] row = (Object[])data2.elementAt(i);
      String nodo = (String)row[(rinx++)];
      String nodo_nombre = (String)row[(rinx++)];
      Date fecha = (Date)row[(rinx++)];
      String nombre = (String)row[(rinx++)];
      Double volumen = (Double)row[(rinx++)];
      Double venta = (Double)row[(rinx++)];
      Double minimo = (Double)row[(rinx++)];
      Double maximo = (Double)row[(rinx++)];

      if (((volumen == null) || (volumen.doubleValue() == 0.0D)) && ((venta == null) || (venta.doubleValue() == 0.0D)) && ((minimo == null) || (minimo.doubleValue() == 0.0D)) && ((maximo == null) || (maximo.doubleValue() == 0.0D)))
      {
        continue;
      }
      if (fecha == null)
        fecha = new Date();
      Integer periodo_inx = new Integer(Dates.toInt(fecha.getTime()));
      if (presupuesto.list.length == 0) {
        presupuesto.periodMinInx = periodo_inx.intValue();
        presupuesto.periodMaxInx = periodo_inx.intValue();
      }

      if ((presupuesto.list.length == 0) || (!presupuesto.list[(presupuesto.list.length - 1)].equals(nodo))) {
        presupuesto.list = Arrays2.append(presupuesto.list, nodo);
        presupuesto.lstnames = Arrays2.append(presupuesto.lstnames, nombre);
        presupuesto.nonzero = Arrays2.append(presupuesto.nonzero, false);
        Hashtable[] hlist2 = new Hashtable[presupuesto.hlist.length + 1];
        System.arraycopy(presupuesto.hlist, 0, hlist2, 0, presupuesto.hlist.length);
        hlist2[presupuesto.hlist.length] = new Hashtable();
        presupuesto.hlist = hlist2;
      }
      if (presupuesto.periodMinInx > periodo_inx.intValue()) {
        presupuesto.periodMinInx = periodo_inx.intValue();
      }
      if (presupuesto.periodMaxInx < periodo_inx.intValue()) {
        presupuesto.periodMaxInx = periodo_inx.intValue();
      }

      // periodMaxInx still stretches to the end of the row's month, as it does for monthly data.
      int daysofmonth = Dates.getDaysOfMonth(fecha.getTime());
      if (presupuesto.periodMaxInx < periodo_inx.intValue() + daysofmonth - 1) {
        presupuesto.periodMaxInx = (periodo_inx.intValue() + daysofmonth - 1);
      }

      Double[] values = interfase.budgetArray(null, new String[] { nombre }, new Double[][] { { volumen, venta, minimo, maximo } });

      // Keyed by the row's own period index only.
      presupuesto.hlist[(presupuesto.hlist.length - 1)].put(periodo_inx, values);
    }

    return presupuesto;
  }

  /**
   * pptomes (cleared by getData for a "-d" suffix) chooses between the monthly loader, which
   * spreads over days, and the daily loader.
   */
  @Override
  public DBDataUtility getBudgetData(String pool, int id, String dataId, String nivel0Id, int nivel0No, String nodo0Id, String nivel1Id, int nivel1No, String nodo1Id)
  {
    if (this.pptomes)
    {
      return getBudget2DataMonth(pool, id, dataId, nivel0Id, nivel0No, nodo0Id, nivel1Id, nivel1No, nodo1Id);
    }
    if (id % 10 <= 0)
    {
      return getBudget2DataSeg(this.servlet, this.corporate, pool, this.niveltable, this.pptotable, this.limpptotable, "segmento", dataId, id % 10, nivel0Id, nivel0No, nodo0Id, null, nivel1Id, nivel1No, nodo1Id, null);
    }

    if (id % 10 == 1)
    {
      return getBudget2DataSeg(this.servlet, this.corporate, pool, this.niveltable, this.pptotable, this.limpptotable, "segmento", dataId, id % 10, nivel0Id, nivel0No + 1, null, nodo0Id, nivel1Id, nivel1No, nodo1Id, null);
    }

    return getBudget2DataSeg(this.servlet, this.corporate, pool, this.niveltable, this.pptotable, this.limpptotable, "segmento", dataId, id % 10, nivel0Id, nivel0No, nodo0Id, null, nivel1Id, nivel1No + 1, null, nodo1Id);
  }

  /**
   * Builds the grouped detail query whose ten columns match what updateBudgetData(Object[][]) and
   * segmentoData read in order: level, node, placeholder name, date, segment, reference, then cash
   * volume, cash sales, credit volume and credit sales.
   */
  @Override
  public DB2CatList db_list(String pool, int id, String tabExt, String dataId, String nivel0Id, int nivel0No, String nodo0Id, String nivel1Id, int nivel1No, String nodo1Id, String periodoId, int columnFixed, TableColumn[] columns)
  {
    // Only ids whose integer division by 10 is 0 (-9 to 9) get a query; the rest get null.
    if (id / 10 == 0) {
      String xtable = xtables[0] + tabExt;
      String[] tw = db_listTableWhere(this.niveltable, xtable, id, dataId, nivel0Id, nivel0No, nodo0Id, nivel1Id, nivel1No, nodo1Id);

      String table = tw[0];
      String where = tw[1];

      // Groups by the level-0 node for last digits up to 1 and by the level-1 node otherwise, plus
      // date, segment and reference.
      String[] groupFields = { id % 10 <= 1 ? "d.nodo0" : "d.nodo1", "d.fecha", "d.segmento", "d.referencia" };

      String selectGroup = groupFields[0];
      for (int i = 1; i < groupFields.length; i++) {
        selectGroup = new StringBuilder().append(selectGroup).append(", ").append(groupFields[i]).toString();
      }

      // The level column is a constant: nivel0No for last digits up to 1 and nivel1No otherwise.
      // The name column is the literal 'NOMBRE'.
      DB2CatList db_list2 = new DB2CatList(this.servlet.db(), pool, new String[] { id % 10 < 1 ? Integer.toString(nivel0No) : id % 10 <= 1 ? Integer.toString(nivel0No) : Integer.toString(nivel1No), id % 10 <= 1 ? "d.nodo0" : "d.nodo1", "'NOMBRE'", "d.fecha", "d.segmento", "d.referencia", "sum(d.volumen_contado)", "sum(d.venta_contado)", "sum(d.volumen_credito)", "sum(d.venta_credito)" }, new Class[] { Integer.class, String.class, String.class, Date.class, String.class, String.class, Integer.class, Double.class, Integer.class, Double.class }, table, where, groupFields, selectGroup, id % 10 <= 0 ? "d.fecha" : id % 10 <= 1 ? "d.nodo0, d.fecha" : "d.nodo1, d.fecha");

      return db_list2;
    }

    return null;
  }

  /**
   * Slot indexes into the 12-slot volume and sales arrays: 0 to 5 are segments, 6 to 10 are the
   * cash, credit, results and two reference totals, and 11 ("TT") is the grand total.
   */
  private static final int PUBLICO = 0;
  private static final int REP_MEDICO = 1;
  private static final int BANCOS_Y_ASEGURADORA = 2;
  private static final int INDUSTRIAS = 3;
  private static final int GOBIERNO = 4;
  private static final int SINSEGMENTO = 5;
  private static final int CONTADO = 6;
  private static final int CREDITO = 7;
  private static final int RESULTADOS = 8;
  private static final int REFERENCIADO = 9;
  private static final int POR_REFERENCIA = 10;
  /**
   * Its length, 12, sets the slot count everywhere. The worker expects 6 values per slot, so 72
   * columns per row.
   */
  private static final String[] SEGMENTOS = { "00", "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "TT" };

  /**
   * 6 leading fields from empty, plus 12 slots, plus 1, which gives 19.
   */
  @Override
  public int fields(int id) {
    return empty(id).length + SEGMENTOS.length + 1;
  }

  @Override
  public Object[] empty(int id)
  {
    // Placeholder row with the same six leading fields as the query: level, node, name, date,
    // segment and reference.
    return new Object[] { new Integer(0), "NA", "NA", new Date(), "", "" };
  }

  @Override
  public Integer getNodoLevel(int id, Object[] row)
  {
    return (Integer)row[0];
  }

  @Override
  public String getNodoId(int id, Object[] row)
  {
    return (String)row[1];
  }

  @Override
  public String getNodoName(int id, Object[] row)
  {
    return (String)row[2];
  }

  /**
   * This overload takes the value itself as the date, not a row.
   */
  @Override
  public Date getFecha(int id, Object row)
  {
    return (Date)row;
  }

  @Override
  public Integer getPeriodo(int id, Object row)
  {
    return new Integer(Dates.toInt(((Date)row).getTime()));
  }

  @Override
  public Date getFecha(int id, Object[] row)
  {
    return (Date)row[3];
  }

  @Override
  public Integer getPeriodo(int id, Object[] row)
  {
    return new Integer(Dates.toInt(((Date)row[3]).getTime()));
  }

  /**
   * True means monthly budget tables; getData resets it on every VTAX call.
   */
  private boolean pptomes = true;

  /**
   * Handles only dataIds that start with "VTAX" and returns null for the rest. It sets xtables,
   * pptotable, limpptotable and pptomes, which later calls on this instance depend on.
   */
  public DBDataInterfase.DataReport getData(String pool, String pretabl0, String pretabl1, String[] tables, String dataId, String extId, String nivel0Id, int nivel0No, String nodo0Id, String nivel1Id, int nivel1No, String nodo1Id, String periodoId, TableRow[] rows, int columnFixed, TableColumn[] columns)
  {
    if (dataId.startsWith("VTAX"))
    {
      this.pptomes = true;

      // Uses the first two given tables when at least two are passed, or else the single default
      // detail table.
      if ((tables != null) && (tables.length >= 2)) {
        this.xtables = new String[] { tables[0], tables[1] };
      } else {
        this.xtables = new String[] { DefDBVVenta.tableTagName2 };
      }
      int nextId = Strings.getInt(extId);
      int[] ids = { nextId + 0 };

      // The rest of dataId after "VTAX" is the table suffix; for example, "VTAXab" gives "ab".
      String tabExt = dataId.substring("VTAX".length());

      this.pptotable = (this.xtables[0] + tabExt + "ppto");
      this.limpptotable = (this.xtables[0] + "lim" + "ppto");

      // a "-d" suffix selects the daily budget tables
      if (tabExt.endsWith("-d")) {
        this.pptomes = false;
        tabExt = tabExt.substring(0, tabExt.length() - 2);

        // With a suffix s, the detail table T (xtables[0]) gives budget table T + s + "pptod" and
        // limit table T + s + "xpptod". Without "-d", the limit table is T + "limppto" and has no
        // suffix.
        this.pptotable = (this.xtables[0] + tabExt + "pptod");
        this.limpptotable = (this.xtables[0] + tabExt + "x" + "pptod");
      }
      // The suffix is checked only after the table names are built; a rejected suffix returns null
      // and leaves those fields set.
      if (!DBDataUtility.isTableSuffix(tabExt))
        return null;

      // A null or empty pool falls back to "dw".
      return getRealDataSegment(pool != null ? pool.length() > 0 ? pool : "dw" : "dw", ids, tabExt, dataId, nivel0Id, nivel0No, nodo0Id, nivel1Id, nivel1No, nodo1Id, periodoId, columnFixed, columns);
    }

    return null;
  }

  /**
   * Pairs SEGMENTO with slot indexes. For example, "101" to "104" go to slot 0, "201" to "204" to
   * slot 1, "5", "3" and "4" to slots 2 to 4, "0" to slot 5 and "999" to -1.
   */
  static
  {
    int[] MAPSEGMENTO2 = { -1, 0, 0, 0, 0, 1, 1, 1, 1, 2, 3, 4, 5 };

    for (int n = 0; n < SEGMENTO.length; n++)
      segmentos.put(SEGMENTO[n], Integer.valueOf(MAPSEGMENTO2[n]));
  }
}
