/*
 * Serves the CINC data sets for the viewer on top of the corporate base class. getData accepts a
 * data id that begins with "CINC", treats the rest as a table suffix, picks the base table names
 * and hands off to the inherited getRealData. db_list builds the row query over the base table
 * plus that suffix, returning level, node, a fixed name, date and volume. The row overload of
 * updateBudgetData reads rows in that layout, widens the product's period range and folds the
 * volume into a two-column period row. xtables is assigned only in getData, so db_list depends on
 * an earlier getData call on the same instance.
 */
package backend.viewer.io.db.proa;

import backend.BEServletInterfase;
import backend.catalogs2.db.DB2CatList;
import backend.viewer.def.cat.DefDBVNivel;
import backend.viewer.def.proa.DefDBVCalIncidencia;
import backend.viewer.io.db.Corporate2Interfase;
import backend.viewer.io.db.DBCorporate2DataInterfase;
import backend.viewer.io.db.DBDataInterfase;
import backend.viewer.io.db.DBDataUtility;
import backend.viewer.io.db.NivelName;

import java.util.Date;
import java.util.Map;

import mx.logipax.shared.objects.viewer.TableColumn;
import mx.logipax.shared.objects.viewer.TableRow;
import mx.logipax.utility.Dates;
import mx.logipax.utility.Strings;

public class DBCALDCINCDataInterfaseBK //
  extends DBCorporate2DataInterfase //
  implements Corporate2Interfase {
  /**
   * Kept for the DBDataUtility calls and for the database handle that db_list passes to
   * DB2CatList.
   */
  private BEServletInterfase servlet;

  private int corporate;

  /**
   * Level catalog table used for rank names, budget lookups and the table/where built for db_list.
   */
  private String niveltable = DefDBVNivel.tableTagName20;

  private String datatable = "";

  private String pptotable =
  "";

  /**
   * Base data table names: either the first two entries of the tables passed to getData or a
   * single default name; db_list appends the suffix to element 0.
   */
  private String[] xtables;

  public DBCALDCINCDataInterfaseBK(BEServletInterfase servlet, int corporate) {
    super(servlet, corporate);
    // Registers this object with the base class through interfase before the fields below are set.
    super.interfase(this);

    this.servlet = servlet;
    this.corporate = corporate;
  }

  public String[] getBudgetList() {
    // lista de datos presupuestados
    return (new String[] { ""
    });
  }

  /**
   * Together with the two methods below: prior budget reading is reported as enabled, but nothing
   * is recorded per row and no budget values are returned.
   */
  public boolean prevBudgetReading() {
    return true;
  }

  public void setPrevBudgetReading(Object[] row, int rinx) {
  }

  public Double[] getBudgetValues(Object[] row, int rinx) {
    return new Double[0];
  }

  public DBDataInterfase.DataPeriod updateBudgetData(int id, DBDataInterfase.DataPeriod period,
                                                     Integer periodo_inx, int rowIndex,
                                                     Double[] values,
                                                     Map<Integer, Double[]> presupuesto) {
    // values must hold at least one element, since element 0 is read unconditionally as the
    // volume.
    int inx = 0;
    Double volumen = values[inx++];
    Double meta01_cantidad = new Double(1d);

    int nrow = rowIndex;
    // The target row has two columns: column 0 is set to 1.0 and column 1 receives the volume.
    Double[] data = { meta01_cantidad,
      volumen
    };

    // supone una fila
    if (rowIndex >= period.rows.length) {
      System.err.println("data size rows");
      // An index past the end is pulled back to the last row; with zero rows this gives -1, which
      // the next check turns into an early return.
      rowIndex = period.rows.length - 1;
      nrow = rowIndex;
    }

    if (rowIndex < 0) {
      System.err.println("data no rows");
      return period;
    }

    // A row whose column count differs from two is returned untouched rather than partly updated.
    if (data.length != period.rows[nrow].columns.length) {
      // exception
      System.err.println("data size cols");
      return period;
    }

    boolean[] reset = new boolean[period.rows[nrow].columns.length];
    // Column 0 is overwritten on every call instead of summed, so it stays at 1.0 however many
    // rows are merged.
    reset[0] = true; // seg1 leyenda

    // acumula los valores Double; otros tipos no se soportan
    for (int i = 0; i < data.length; i++) {
      // Example: column 1 holding 3.0 and a volume of 2.5 becomes 5.5; a null column just takes
      // the new value, and a non-Double column is left as it is.
      if (reset[i] || period.rows[nrow].columns[i] == null) {
        period.rows[nrow].columns[i] = data[i];
      } else if (period.rows[nrow].columns[i] instanceof Double) {
        period.rows[nrow].columns[i] =
            new Double(((Double)period.rows[nrow].columns[i]).doubleValue() + data[i].doubleValue());
      }
    }

    return period;
  }

  public Double[] getDoubleArrays(int size, String values) {
    // supone un numero fijo de columnas
    Double[] result = new Double[size];
    String[] vals = Strings.tokenizer(values, ";");
    for (int i = 0; i < result.length; i++) {
      if (i < vals.length) {
        result[i] = new Double(Strings.getDouble(vals[i]));
      } else {
        result[i] = new Double(0);
      }
    }

    return result;
  }

  public DBDataInterfase.DataPeriod updateBudgetData(int id, DBDataInterfase.DataPeriod period,
                                                     Object[][] row,
                                                     DBDataInterfase.DataProduct product,
                                                     Integer periodo_inx, int rowIndex,
                                                     Map<Integer, Double[]> presupuesto) {
    return null;
  }

  public DBDataInterfase.DataPeriod updateBudgetData(int id, DBDataInterfase.DataPeriod period,
                                                     Object[] row,
                                                     DBDataInterfase.DataProduct product,
                                                     Integer periodo0_inx, int rowIndex,
                                                     Map<Integer, Double[]> presupuesto) {
    // Row layout matches the db_list select and empty(): level, node id, name, date, then volume.
    int rinx = 0;
    Integer nodo_level = (Integer)row[rinx++];
    String nodo_id = (String)row[rinx++];
    String nodo_name = (String)row[rinx++];
    Date fecha = (Date)row[rinx++];

    Integer periodo_inx =
      new Integer(Dates.toInt(fecha.getTime()));
    // A date that maps to a different period than the caller's index is only reported; the
    // date-derived index is used from here on.
    if (periodo_inx.intValue() != periodo0_inx.intValue())
      System.err.println("zz");
    // A negative periodMaxInx marks an unset range, so the first row sets both ends before the
    // min/max comparisons.
    if (product.periodMaxInx < 0) {
      product.periodMaxInx = periodo_inx;
      product.periodMinInx = periodo_inx;
    }
    if (product.periodMaxInx < periodo_inx.intValue())
      product.periodMaxInx = periodo_inx;
    if (product.periodMinInx > periodo_inx.intValue())
      product.periodMinInx = periodo_inx;
    Double volumen = new Double(0d); 
    volumen = DBDataUtility.getNumber(row[rinx++]); // volumen

    return updateBudgetData(id, period, periodo_inx, rowIndex, new Double[] { volumen }, presupuesto);
  }

  public Map<String, NivelName> getRankNivelNames(String pool, int id,
                                                  String nivel0Id, int nivel0No,
                                                  String nodo0Padre, String nivel1Id, int nivel1No,
                                                  String nodo1Padre) {
    // id % 10 picks the grouping level; negative remainders fall into the first branch along with
    // zero.
    if (id % 10 <= 0)
      return DBDataUtility.getRankNivelName(servlet, pool, niveltable, nivel0Id, nivel0No, nodo0Padre);
    else if (id % 10 == 1)
      return DBDataUtility.getRankNivelNames(servlet, pool, niveltable, nivel0Id, nivel0No, nodo0Padre);
    else
      return DBDataUtility.getRankNivelNames(servlet, pool, niveltable, nivel1Id, nivel1No, nodo1Padre);
  }

  public Double[] budgetArray(Double[] values, String[] segmentos, Double[][] ppto) {
    // arreglo del presupuesto
    return ((ppto != null && ppto.length > 0) ? ppto[0] : null);
  }

  public DBDataUtility getBudgetData(String pool, int id, String dataId, String nivel0Id,
                                     int nivel0No, String nodo0Id, String nivel1Id, int nivel1No,
                                     String nodo1Id) {
    // pptotable is only ever assigned the empty string here, so the empty DBDataUtility is what
    // this class returns.
    if (pptotable.length() == 0)
      return new DBDataUtility(servlet, corporate); // objeto vacio
    else if (id % 10 <= 0) // totales
      return getBudgetDataMonthSeg(servlet, corporate, pool, niveltable, pptotable, null, dataId,
                                   id % 10, nivel0Id, nivel0No, nodo0Id, null, nivel1Id, nivel1No,
                                   nodo1Id, null);
    else if (id % 10 == 1) // nivel padre
      return getBudgetDataMonthSeg(servlet, corporate, pool, niveltable, pptotable, null, dataId,
                                   id % 10, nivel0Id, nivel0No + 1, null, nodo0Id, nivel1Id,
                                   nivel1No, nodo1Id, null);
    else // nivel1
      return getBudgetDataMonthSeg(servlet, corporate, pool, niveltable, pptotable, null, dataId,
                                   id % 10, nivel0Id, nivel0No, nodo0Id, null, nivel1Id,
                                   nivel1No + 1, null, nodo1Id);
  }

  public DB2CatList db_list(String pool, int id, String tabExt, String dataId, String nivel0Id,
                            int nivel0No, String nodo0Id, String nivel1Id, int nivel1No,
                            String nodo1Id, String periodoId, int columnFixed,
                            TableColumn[] columns) {
    // id / 10 selects the data kind (0 means real data, including ids -9 to 9), and id % 10
    // selects totals, level 0 or level 1.
    if (id / 10 == 0) { // CINC DATOS REALES
      // A suffix outside the allowed characters yields no list; a null suffix skips the check.
      if (tabExt != null && !isTableSuffix(tabExt))
        return null;
      // Requires xtables from getData; otherwise this dereference fails.
      String xtable = xtables[0] + tabExt;

      String[] tw =
          super.db_listTableWhere(niveltable, xtable, id, dataId, nivel0Id, nivel0No, nodo0Id,
                                  nivel1Id, nivel1No, nodo1Id);
      String table = tw[0];
      String where = tw[1];

      // Example: id 0 selects nivel0No, the quoted nodo0Id with single quotes doubled, 'NOMBRE',
      // d.fecha and d.volumen ordered by d.fecha; id 1 uses d.nodo0 and orders by d.nodo0,
      // d.fecha; id 2 uses nivel1No and d.nodo1.
      DB2CatList db_list =
        new DB2CatList(servlet.db(), pool, new String[] {
                       id % 10 <
                       1 ? Integer.toString(nivel0No) : id % 10 <= 1 ? Integer.toString(nivel0No) :
                       Integer.toString(nivel1No), id % 10 < 1 ? "'" + String.valueOf(nodo0Id).replace("'", "''") + "'" : id % 10 <=
                                                                                       1 ? "d.nodo0" :
                                                                                       "d.nodo1",
                       "'NOMBRE'", "d.fecha", "d.volumen" },
                       new Class[] { Integer.class, String.class, String.class, Date.class,
                       Integer.class }, table, where, id % 10 <= 0 ? "d.fecha" :
                                                      id % 10 <= 1 ? "d.nodo0, d.fecha" :
                                                      "d.nodo1, d.fecha");
      return db_list;
    } else
      return null;
  }

  public int fields(int id) {
    // Four placeholder fields plus one, giving five, which matches the five selected columns.
    return empty(id).length + 1; // agrega campo de añomes
  }

  public Object[] empty(int id) {
    // Placeholder row with the current date as its date.
    return new Object[] { new Integer(0), "NA", "NA", new java.util.Date() }; // nivel0, nodo0, nombre, fecha
  }

  public Integer getNodoLevel(int id, Object[] row) {
    return (Integer)row[0];
  }

  public String getNodoId(int id, Object[] row) {
    return (String)row[1];
  }

  public String getNodoName(int id, Object[] row) {
    return (String)row[2];
  }

  /**
   * These overloads take the date value itself rather than a whole row.
   */
  public java.util.Date getFecha(int id, Object row) {
    return (java.util.Date)row;
  }

  public Integer getPeriodo(int id, Object row) {
    return Dates.toInt(((java.util.Date)row).getTime());
  }

  /**
   * Index 3 is the date column in the row layout.
   */
  public java.util.Date getFecha(int id, Object[] row) {
    return (java.util.Date)row[3];
  }

  public Integer getPeriodo(int id, Object[] row) {
    return Dates.toInt(((java.util.Date)row[3]).getTime());
  }

  public DBDataInterfase.DataReport getData(String pool, String pretabl0, String pretabl1,
                                            String[] tables, String dataId, String extId,
                                            String nivel0Id, int nivel0No, String nodo0Id,
                                            String nivel1Id, int nivel1No, String nodo1Id,
                                            String periodoId, TableRow[] rows, int columnFixed,
                                            TableColumn[] columns) {
    // Other data ids return null without touching any state.
    if (dataId.startsWith("CINC")) {
      if (tables != null && tables.length >= 2)
        xtables = new String[] { tables[0], tables[1] };
      else
        xtables = new String[] { DefDBVCalIncidencia.tableTagName2
        };
      // The numeric extId becomes the single id passed on to getRealData.
      int nextId = Strings.getInt(extId);
      int[] ids = { nextId + 0
      };

      // Example: "CINCX1" gives the suffix "X1", appended to xtables[0] below; a bare "CINC" gives
      // an empty suffix.
      String tabExt =
        dataId.substring(
                         "CINC".length());
      if (!isTableSuffix(tabExt))
        return null;

      datatable = xtables[0] + tabExt;
      pptotable = "";

      // Falls back to the "dw" pool when none or an empty one is given.
      return getRealData(pool != null && pool.length() > 0 ? pool : "dw", ids, tabExt, dataId,
                         nivel0Id, nivel0No, nodo0Id, nivel1Id, nivel1No, nodo1Id, periodoId,
                         columnFixed, columns);
    } else
      return null;
  }

  private static boolean isTableSuffix(String s) {
    // Accepts only ASCII letters, digits and underscores, including the empty string, so a suffix
    // appended to a table name cannot bring in any other character.
    return s.matches("[A-Za-z0-9_]*");
  }
}
