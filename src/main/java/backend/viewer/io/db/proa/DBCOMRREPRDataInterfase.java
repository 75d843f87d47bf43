/*
 * Produces a report of cash and credit sales per node, date and customer segment, set beside
 * per-period budget targets. getData must run first, because it sets the sales table names, the
 * budget table name and the daily-budget flag that db_list, getBudgetData and dayPrc read. Each
 * row from db_list carries a segment code and four sums. segmentoData maps that code to one of
 * nine segment slots, and the rows overload of updateBudgetData adds the slots up for a period.
 * The array overload then merges those totals with the budget pairs into one report row, four
 * columns per segment.
 */
package backend.viewer.io.db.proa;

import backend.BEServletInterfase;
import backend.catalogs2.db.DB2CatList;
import backend.viewer.BEViewerDispatcher;
import backend.viewer.def.cat.DefDBVNivel;
import backend.viewer.def.proa.DefDBVVenta;
import backend.viewer.io.db.Corporate2Interfase;
import backend.viewer.io.db.DBCorporate2DataInterfase;
import backend.viewer.io.db.DBDataInterfase;
import backend.viewer.io.db.DBDataInterfase.DataPeriod;
import backend.viewer.io.db.DBDataInterfase.DataProduct;
import backend.viewer.io.db.DBDataInterfase.DataReport;
import backend.viewer.io.db.DBDataUtility;
import backend.viewer.io.db.NivelName;

import java.util.Date;
import java.util.Hashtable;
import java.util.Map;

import mx.logipax.shared.objects.viewer.TableColumn;
import mx.logipax.shared.objects.viewer.TableRow;
import mx.logipax.utility.Dates;
import mx.logipax.utility.Strings;

/**
 * Gives the parent data interface a view shaped for segments, and registers itself with the parent
 * through interfase(this).
 */
public class DBCOMRREPRDataInterfase extends DBCorporate2DataInterfase implements Corporate2Interfase {

    private BEServletInterfase servlet;
    private int corporate;
    /**
     * Level table used for node names and budget lookups.
     */
    private String niveltable = DefDBVNivel.tableTagName20;
    /**
     * Stays empty until getData builds it from the first sales table, the table suffix and "ppto".
     */
    private String pptotable = "";
    /**
     * Stays null until getData fills it, so db_list depends on getData having run first.
     */
    private String[] xtables;
    /**
     * Positions in SEGMENTOS and the values that the segmentos map gives back; CONTADO and CREDITO
     * are extra slots holding the cash and credit parts of the same amounts.
     */
    private static final int PUBLICO = 0;
    private static final int REP_MEDICO = 1;
    private static final int BANCOS_Y_ASEGURADORA = 2;
    private static final int INDUSTRIAS = 3;
    private static final int GOBIERNO = 4;
    private static final int SINSEGMENTO = 5;
    private static final int CONTADO = 6;
    private static final int CREDITO = 7;


    public DBCOMRREPRDataInterfase(BEServletInterfase servlet, int corporate) {
        super(servlet, corporate);
        super.interfase(this);
        this.servlet = servlet;
        this.corporate = corporate;
    }

    @Override
    public String[] getBudgetList() {
        return new String[]{""};
    }

    @Override
    public boolean prevBudgetReading() {
        return true;
    }

    @Override
    public void setPrevBudgetReading(Object[] row, int rinx) {
    }

    @Override
    public Double[] getBudgetValues(Object[] row, int rinx) {
        return new Double[]{
        };
    }

    @Override
    public DataPeriod updateBudgetData(int id, DataPeriod period, Integer periodo_inx, int rowIndex, Double[] values, Map<Integer, Double[]> presupuesto) {
        // Passes the same array as both the real volume and the real sale.
        return updateBudgetData(id, period, periodo_inx, rowIndex, new Double[][]{values, values}, presupuesto);
    }

    /**
     * Expects values[0] to hold real volumes and values[1] real sales, one entry per segment.
     * presupuesto maps a period index to the budget pairs of that period.
     */
    public DataPeriod updateBudgetData(int id, DataPeriod period, Integer periodo_inx, int rowIndex, Double[][] values, Map<Integer, Double[]> presupuesto) {
        int inx = 0;
        Double[] volumen = values[inx++];
        Double[] venta = values[inx++];
        Double[] meta01_volumen = new Double[SEGMENTOS.length];
        Double[] meta01_venta = new Double[SEGMENTOS.length];
        // The budget is used only when it has a volume and sale pair for every segment (at least
        // 18 entries for nine segments); otherwise both budget arrays stay null and become zeros
        // below.
        Double[] meta = presupuesto.get(periodo_inx);
        if (meta != null && meta.length >= 2 * SEGMENTOS.length) {
            for (int s = 0; s < SEGMENTOS.length; s++) {
                meta01_volumen[s] = new Double(meta[s * 2]);
                meta01_venta[s] = new Double(meta[s * 2 + 1]);
            }
        }
        int nrow = rowIndex;
        // Order within each segment is budget volume, budget sale, real volume, real sale, so a
        // row needs 9 × 4 = 36 columns.
        Double[][] data = new Double[][]{meta01_volumen, meta01_venta, volumen, venta};
        for (int i = 0; i < data.length; i++) {
            // The total slot keeps whatever value it already has, budget or real, and the other
            // slots are added to it. For example, budget volumes of 2 and 3 in two segments plus a
            // TT budget of 0 give a total of 5.
            if (data[i][SEGMENTOS.length - 1] == null) {
                data[i][SEGMENTOS.length - 1] = new Double(0);
            }
            // the last segment accumulates the total of the others
            for (int ii = 0; ii < SEGMENTOS.length - 1; ii++) {
                if (data[i][ii] == null) {
                    data[i][ii] = new Double(0);
                }
                data[i][SEGMENTOS.length - 1] += data[i][ii];
            }
        }
        // A row index past the end is clamped to the last row. An empty period gives -1, and the
        // period comes back unchanged.
        if (rowIndex >= period.rows.length) {
            System.err.println("data size rows");
            rowIndex = period.rows.length - 1;
            nrow = rowIndex;
        }
        if (rowIndex < 0) {
            System.err.println("data no rows");
            return period;
        }
        if (data.length * SEGMENTOS.length != period.rows[nrow].columns.length) {
            System.err.println("data size cols");
            return period;
        }
        // budget columns are overwritten, real columns are accumulated
        boolean[] reset = new boolean[period.rows[nrow].columns.length];
        for (int ii = 0; ii < SEGMENTOS.length; ii++) {
            // Column of segment ii, measure i is ii*4+i. For example, the real sale of segment 2
            // is column 11, and the budget columns of segment 2 are 8 and 9.
            reset[ii * data.length + 0] = true;
            reset[ii * data.length + 1] = true;
        }
        for (int ii = 0; ii < SEGMENTOS.length; ii++) {
            for (int i = 0; i < data.length; i++) {
                if (reset[ii * data.length + i] || period.rows[nrow].columns[ii * data.length + i] == null) {
                    period.rows[nrow].columns[ii * data.length + i] = data[i][ii];
                } else {
                    // A value that is present but is not a Double is left as it is.
                    if (period.rows[nrow].columns[ii * data.length + i] instanceof Double) {
                        period.rows[nrow].columns[ii * data.length + i] = new Double(((Double) period.rows[nrow].columns[ii * data.length + i]).doubleValue() + data[i][ii].doubleValue());
                    }
                }
            }
        }
        return period;
    }

    @Override
    public DataPeriod updateBudgetData(int id, DataPeriod period, Object[] row, DataProduct product, Integer periodo_inx, int rowIndex, Map<Integer, Double[]> presupuesto) {
        Double[] volumen = new Double[SEGMENTOS.length];
        Double[] venta = new Double[SEGMENTOS.length];
        for (int n = 0; n < SEGMENTOS.length; n++) {
            volumen[n] = new Double(0);
            venta[n] = new Double(0);
        }
        {
            int rinx = 0;
            Integer nodo_level = (Integer) row[rinx++];
            String nodo_id = (String) row[rinx++];
            String nodo_name = (String) row[rinx++];
            Date fecha = (Date) row[rinx++];
            periodo_inx = new Integer(Dates.toInt(fecha.getTime()));
            // A negative periodMaxInx means no period has been seen yet, so the first date sets
            // both bounds.
            if (product.periodMaxInx < 0) {
                product.periodMaxInx = periodo_inx.intValue();
                product.periodMinInx = periodo_inx.intValue();
            }
            if (product.periodMaxInx < periodo_inx.intValue()) {
                product.periodMaxInx = periodo_inx.intValue();
            }
            if (product.periodMinInx > periodo_inx.intValue()) {
                product.periodMinInx = periodo_inx.intValue();
            }
        }
        return updateBudgetData(id, period, periodo_inx, rowIndex, new Double[][]{volumen, venta}, presupuesto);
    }

    /**
     * Raw segment codes from the sales rows. Each entry pairs by position with MAPSEGMENTO2 below.
     */
    private static final String SEGMENTO[] = new String[]{
            "999",
            "101",
            "102",
            "103",
            "104",
            "201",
            "202",
            "203",
            "204",
            "5",
            "3",
            "4",
            "0"
    };
    private static final Map<String, Integer> segmentos = new Hashtable<String, Integer>();
    private static final String[] SEGMENTOS;


    static {
        // Maps the codes to slots: 101 to 104 go to 0, 201 to 204 to 1, and "5", "3", "4" and "0"
        // to 2, 3, 4 and 5. "999" maps to -1, which is the same result an unknown code gets.
        int[] MAPSEGMENTO2 = new int[]{
                -1,
                0,
                0,
                0,
                0,
                1,
                1,
                1,
                1,
                2,
                3,
                4,
                5
        };
        for (int n = 0; n < SEGMENTO.length; n++) {
            segmentos.put(SEGMENTO[n], new Integer(MAPSEGMENTO2[n]));
        }
        // Nine slots; the last one, TT, holds the total that updateBudgetData computes.
        SEGMENTOS = new String[]{
                "00",
                "01",
                "02",
                "03",
                "04",
                "05",
                "06",
                "07",
                "TT"
        };
    }

    /**
     * Returns -1 for any code that is not in the table.
     */
    private int segmentoIndex(String segmento) {
        Integer inx = segmentos.get(segmento);
        if (inx == null) {
            return -1;
        }
        return inx.intValue();
    }

    /**
     * Reads four numbers starting at rinx, in the db_list order: cash volume, cash sale, credit
     * volume, credit sale. Returns a 9×2 array of volume and sale per slot.
     */
    private double[][] segmentoData(Date fecha, int rinx, Object[] row, String segmento) {
        int nlimit = Dates.toInt(Dates.getDateFormat("01/08/2015", "dd/MM/yyyy").getTime());
        double[][] segmentos = new double[SEGMENTOS.length][2];
        double[][] data = new double[2][2];
        for (int i = 0; i < data.length; i++) {
            for (int ii = 0; ii < data[i].length; ii++) {
                data[i][ii] = DBDataUtility.getNumber(row[rinx++]);
            }
        }
        double factor70 = 0.70;
        double factorMax = 0.9;
        double factorMin = 0.1;
        if (Dates.toInt(fecha.getTime()) >= nlimit) {
            factorMax = 0.7;
            factorMin = 0.3;
        }
        for (int i = 0; i < 2; i++) {
            // A known code gets cash plus credit in its own slot, and the cash and credit parts in
            // slots 6 and 7. For example, cash (2, 10) and credit (1, 5) with code "201" give slot
            // 1 = (3, 15), slot 6 = (2, 10) and slot 7 = (1, 5). An unknown code leaves every slot
            // at zero.
            int inx = segmentoIndex(segmento);
            if (inx >= 0) {
                segmentos[inx][i] = data[0][i] + data[1][i];
                // cash and credit amounts are kept in their own slots
                segmentos[CONTADO][i] = data[0][i];
                segmentos[CREDITO][i] = data[1][i];
                continue;
            }
        }
        // Each call makes a new array, so rows never share slot values.
        return segmentos;
    }

    @Override
    public DataPeriod updateBudgetData(int id, DataPeriod period, Object[][] rows, DataProduct product, Integer periodo_inx, int rowIndex, Map<Integer, Double[]> presupuesto) {
        Double[] volumen = new Double[SEGMENTOS.length];
        Double[] venta = new Double[SEGMENTOS.length];
        for (int n = 0; n < SEGMENTOS.length; n++) {
            volumen[n] = new Double(0);
            venta[n] = new Double(0);
        }
        for (int n = 0; n < rows.length; n++) {
            int rinx = 0;
            // These reads advance rinx to the segment field. Their values are not used beyond
            // that.
            Integer nodo_level = (Integer) rows[n][rinx++];
            String nodo_id = (String) rows[n][rinx++];
            String nodo_name = (String) rows[n][rinx++];
            Date fecha = (Date) rows[n][rinx++];
            String segmento = (String) rows[n][rinx++];
            periodo_inx = new Integer(Dates.toInt(fecha.getTime()));
            if (product.periodMaxInx < 0) {
                product.periodMaxInx = periodo_inx.intValue();
                product.periodMinInx = periodo_inx.intValue();
            }
            if (product.periodMaxInx < periodo_inx.intValue()) {
                product.periodMaxInx = periodo_inx.intValue();
            }
            if (product.periodMinInx > periodo_inx.intValue()) {
                product.periodMinInx = periodo_inx.intValue();
            }
            double[][] segmentos = segmentoData(fecha, rinx, rows[n], segmento);
            for (int i = 0; i < volumen.length; i++) {
                volumen[i] += segmentos[i][0];
                venta[i] += segmentos[i][1];
            }
        }
        return updateBudgetData(id, period, periodo_inx, rowIndex, new Double[][]{volumen, venta}, presupuesto);
    }

    /**
     * Splits values on ';' and fills size entries. Missing entries become 0 and extra tokens are
     * ignored, so "1;2" with size 3 gives [1, 2, 0].
     */
    public Double[] getDoubleArrays(int size, String values) {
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

    @Override
    public Map<String, NivelName> getRankNivelNames(String pool, int id, String nivel0Id, int nivel0No, String nodo0Padre, String nivel1Id, int nivel1No, String nodo1Padre) {
        // The last digit of id picks the level: 0 or below gives the single name of the level-0
        // node, 1 gives the names under level 0, and anything else gives level 1. In Java a
        // negative id has a remainder of 0 or below, so it takes the first branch.
        if (id % 10 <= 0) {
            return DBDataUtility.getRankNivelName(servlet, pool, niveltable, nivel0Id, nivel0No, nodo0Padre);
        } else if (id % 10 == 1) {
            return DBDataUtility.getRankNivelNames(servlet, pool, niveltable, nivel0Id, nivel0No, nodo0Padre);
        } else {
            return DBDataUtility.getRankNivelNames(servlet, pool, niveltable, nivel1Id, nivel1No, nodo1Padre);
        }
    }

    @Override
    public double[] dayPrc(long lfecha0, int daysofmonth, BEViewerDispatcher dispatcher) {
        // pptomes is false only when the data id ended in "-d". In that case the reference daily
        // shares are used when they add up to 1 within 0.001 (for example 30 days of 1/30 each).
        // Otherwise, or when pptomes is true, the parent's split is used.
        if (!pptomes) {
            double[] prcdays = dayPrcRef(lfecha0, daysofmonth, dispatcher);
            double mval = 0;
            for (int n = 0; n < prcdays.length; n++) {
                mval += prcdays[n];
            }
            if (Math.abs(mval - 1.0) < 0.001) {
                return prcdays;
            }
        }
        return super.dayPrc(lfecha0, daysofmonth, dispatcher);
    }

    @Override
    public Double[] budgetArray(Double[] values, String[] segmentos, Double[][] ppto) {
        if (segmentos == null) {
            segmentos = new String[]{"TT"};
        }
        if (values == null || values.length < 2 * SEGMENTOS.length) {
            values = new Double[2 * SEGMENTOS.length];
            for (int v = 0; v < values.length; v++) {
                values[v] = new Double(0);
            }
        }
        for (int s = 0; s < segmentos.length; s++) {
            for (int p = 0; p < ppto[s].length; p++) {
                // Each code writes its own pair: PB to slot 0, RM to 1, BA to 2, EM to 3 and GB to
                // 4.
                if (segmentos[s].equals("PB")) {
                    values[(0) + p] = ppto[s][p];
                } else if (segmentos[s].equals("RM")) {
                    values[(2) + p] = ppto[s][p];
                } else if (segmentos[s].equals("BA")) {
                    values[(4) + p] = ppto[s][p];
                } else if (segmentos[s].equals("EM")) {
                    values[(6) + p] = ppto[s][p];
                } else if (segmentos[s].equals("GB")) {
                    values[(8) + p] = ppto[s][p];
                } else if (segmentos[s].equals("TT")) {
                    // For TT the whole first budget row goes to slot 1 (REP_MEDICO), and slots 0
                    // and 2 to 4 are set to zero.
                    values[(0) + p] = 0.0 * ppto[0][p];
                    values[(2) + p] = ppto[0][p];
                    values[(4) + p] = 0.0 * ppto[0][p];
                    values[(6) + p] = 0.0 * ppto[0][p];
                    values[(8) + p] = 0.0 * ppto[0][p];
                }
                // Slot 6 (CONTADO, indices 12 and 13) gains ppto[0] once for each entry in
                // segmentos, whatever its code. Slot 7 (CREDITO, indices 14 and 15) gains zero.
                values[(12) + p] += ppto[0][p];
                values[(14) + p] += 0.0 * ppto[0][p];
            }
        }
        return values;
    }

    /**
     * Always writes ppto[0] into slot 1 and slot 6 and zero into slots 0 and 2 to 4, whatever
     * segmentos holds.
     */
    public Double[] zzbudgetArray(Double[] values, String[] segmentos, Double[][] ppto) {
        if (values == null || values.length < 2 * SEGMENTOS.length) {
            values = new Double[2 * SEGMENTOS.length];
            for (int v = 0; v < values.length; v++) {
                values[v] = new Double(0);
            }
        }
        for (int n = 0; n < segmentos.length; n++) {
            if (segmentos[n].equals("TT")) {
            }
        }
        for (int p = 0; p < ppto[0].length; p++) {
            values[(0) + p] = 0.0 * ppto[0][p];
            values[(2) + p] = ppto[0][p];
            values[(4) + p] = 0.0 * ppto[0][p];
            values[(6) + p] = 0.0 * ppto[0][p];
            values[(8) + p] = 0.0 * ppto[0][p];
            values[(12) + p] = ppto[0][p];
            values[(14) + p] = 0.0 * ppto[0][p];
        }
        return values;
    }

    @Override
    public DBDataUtility getBudgetData(String pool, int id, String dataId, String nivel0Id, int nivel0No, String nodo0Id, String nivel1Id, int nivel1No, String nodo1Id) {
        // Same last-digit rule as getRankNivelNames. For 1 and above, the level number is raised
        // by one and the node id is moved into the parent position, so the budget is read for the
        // children of that node. The budget table comes from pptotable, which getData sets.
        if (id % 10 <= 0) {
            return getBudgetDataMonthSeg(servlet, corporate, pool, niveltable, pptotable, "segmento", dataId, id % 10, nivel0Id, nivel0No, nodo0Id, null, nivel1Id, nivel1No, nodo1Id, null);
        } else if (id % 10 == 1) {
            return getBudgetDataMonthSeg(servlet, corporate, pool, niveltable, pptotable, "segmento", dataId, id % 10, nivel0Id, nivel0No + 1, null, nodo0Id, nivel1Id, nivel1No, nodo1Id, null);
        } else {
            return getBudgetDataMonthSeg(servlet, corporate, pool, niveltable, pptotable, "segmento", dataId, id % 10, nivel0Id, nivel0No, nodo0Id, null, nivel1Id, nivel1No + 1, null, nodo1Id);
        }
    }

    @Override
    public DB2CatList db_list(String pool, int id, String tabExt, String dataId, String nivel0Id, int nivel0No, String nodo0Id, String nivel1Id, int nivel1No, String nodo1Id, String periodoId, int columnFixed, TableColumn[] columns) {
        // Only ids whose tens part is zero produce a query; every other id gives null.
        if (id / 10 == 0) {
            String xtable = xtables[0] + tabExt;
            String[] tw = db_listTableWhere(niveltable, xtable, id, dataId, nivel0Id, nivel0No, nodo0Id, nivel1Id, nivel1No, nodo1Id);
            String table = tw[0];
            String where = tw[1];
            // Groups by node, date and segment, so each result row holds one segment of one node
            // on one date.
            String[] groupFields = new String[]{
                    (id % 10 <= 1 ? "d.nodo0" : "d.nodo1"),
                    "d.fecha",
                    "d.segmento"
            };
            String selectGroup = groupFields[0];
            for (int i = 1; i < groupFields.length; i++) {
                selectGroup += ", " + groupFields[i];
            }
            // The selected columns follow the layout of empty(): a literal level number, the node
            // id, the constant text 'NOMBRE' as the name, the date and the segment, then the four
            // sums that segmentoData reads in the same order.
            DB2CatList db_list = new DB2CatList(servlet.db(), pool,
                    new String[]{
                            (id % 10 < 1 ? Integer.toString(nivel0No) : (id % 10 <= 1 ? Integer.toString(nivel0No) : Integer.toString(nivel1No))),
                            (id % 10 <= 1 ? "d.nodo0" : "d.nodo1"),
                            "'NOMBRE'",
                            "d.fecha",
                            "d.segmento",
                            "sum(d.volumen_contado)",
                            "sum(d.venta_contado)",
                            "sum(d.volumen_credito)",
                            "sum(d.venta_credito)"
                    },
                    new Class[]{
                            Integer.class,
                            String.class,
                            String.class,
                            Date.class,
                            String.class,
                            Integer.class,
                            Double.class,
                            Integer.class,
                            Double.class
                    },
                    table,
                    where,
                    groupFields,
                    selectGroup,
                    (id % 10 <= 0 ? "d.fecha" : (id % 10 <= 1 ? "d.nodo0, d.fecha" : "d.nodo1, d.fecha"))
            );
            return db_list;
        } else {
            return null;
        }
    }

    @Override
    public int fields(int id) {
        // Five leading fields plus nine segments plus one comes to 15.
        return empty(id).length + SEGMENTOS.length + 1;
    }

    @Override
    public Object[] empty(int id) {
        // Template row. The getters below read positions 0 to 3 of rows built in this layout.
        return new Object[]{
                new Integer(0), //  0 nodo_level
                "NA",           //  1 nodo_id
                "NA",           //  2 nodo_name
                new Date(),     //  3 day
                ""              //  4 segmento
        };
    }

    @Override
    public Integer getNodoLevel(int id, Object[] row) {
        return (Integer) row[0];
    }

    @Override
    public String getNodoId(int id, Object[] row) {
        return (String) row[1];
    }

    @Override
    public String getNodoName(int id, Object[] row) {
        return (String) row[2];
    }

    @Override
    public Date getFecha(int id, Object row) {
        // In this overload the argument itself is the date, not a row.
        return (Date) row;
    }

    @Override
    public Integer getPeriodo(int id, Object row) {
        // Converts the date to the integer period index that the budget map and periodMinInx and
        // periodMaxInx use.
        return Dates.toInt(((Date) row).getTime());
    }

    @Override
    public Date getFecha(int id, Object[] row) {
        return (Date) row[3];
    }

    @Override
    public Integer getPeriodo(int id, Object[] row) {
        return Dates.toInt(((Date) row[3]).getTime());
    }

    /**
     * Cleared by getData when the data id ends in "-d". dayPrc reads it to choose how the monthly
     * budget is split across days.
     */
    private boolean pptomes = true;

    /**
     * Handles only data ids that start with "REPR". The rest of the id is the table suffix, and an
     * optional "-d" ending is stripped after it turns off pptomes, so "REPRab-d" gives the suffix
     * "ab". A suffix that DBDataUtility rejects gives null.
     */
    public DataReport getData(String pool, String pretabl0, String pretabl1, String[] tables, String dataId, String extId, String nivel0Id, int nivel0No, String nodo0Id, String nivel1Id, int nivel1No, String nodo1Id, String periodoId, TableRow[] rows, int columnFixed, TableColumn[] columns) {
        if (dataId.startsWith("REPR")) {
            // Keeps the first two given tables, or otherwise one default sales table. Only
            // xtables[0] is read for the sales and budget table names.
            if (tables != null && tables.length >= 2) {
                xtables = new String[]{tables[0], tables[1]};
            } else {
                xtables = new String[]{DefDBVVenta.tableTagName2};
            }
            int nextId = Strings.getInt(extId);
            int[] ids = new int[]{nextId + 0};
            String tabExt = dataId.substring("REPR".length());
            pptomes = true;
            if (tabExt.endsWith("-d")) {
                pptomes = false;
                tabExt = tabExt.substring(0, tabExt.length() - 2);
            }
            if (!DBDataUtility.isTableSuffix(tabExt))
                return null;
            pptotable = xtables[0] + tabExt + "ppto";
            // A null or empty pool falls back to "dw". The single id comes from extId.
            return getRealDataSegment(pool == null || pool.length() <= 0 ? "dw" : pool, ids, tabExt, dataId, nivel0Id, nivel0No, nodo0Id, nivel1Id, nivel1No, nodo1Id, periodoId, columnFixed, columns);
        } else {
            return null;
        }
    }
}
