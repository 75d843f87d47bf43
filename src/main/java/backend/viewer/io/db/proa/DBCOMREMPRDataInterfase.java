/*
 * Supplies a segment-split sales and budget data source for the corporate viewer. getData picks
 * the source tables from an EMPR-prefixed data id, db_list groups rows by node, date and segment
 * with summed cash and credit figures, and the updateBudgetData overloads fold those rows into one
 * report row of four columns per segment. Database segment codes map onto six segment slots plus
 * cash, credit and a closing sum slot, nine in all. Budget pairs come from a per-period map and
 * replace the budget columns, while actual figures are added to what the row already holds.
 * getData must run first, since it sets the table names and the daily-spread flag that db_list,
 * dayPrc and getBudgetData read.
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
import backend.viewer.io.db.DBDataUtility;
import backend.viewer.io.db.NivelName;

import java.util.Date;
import java.util.Hashtable;
import java.util.Map;

import mx.logipax.shared.objects.viewer.TableColumn;
import mx.logipax.shared.objects.viewer.TableRow;
import mx.logipax.utility.Dates;
import mx.logipax.utility.Strings;

public class DBCOMREMPRDataInterfase extends DBCorporate2DataInterfase implements Corporate2Interfase {
    private BEServletInterfase servlet;
    private int corporate;
    /**
     * Level table used by the rank-name and budget lookups; fixed at construction.
     */
    private String niveltable = DefDBVNivel.tableTagName20;
    /**
     * Budget table name, built in getData as the first source table plus suffix plus "sppto";
     * empty until then.
     */
    private String pptotable = "";
    /**
     * Source table prefixes chosen in getData; null before that, so db_list cannot run first.
     */
    private String[] xtables;
    
    /**
     * Positions inside the nine-slot segment arrays; of these only CONTADO (6) and CREDITO (7) are
     * read, by segmentoData.
     */
    private static final int PUBLICO = 0;
    private static final int REP_MEDICO = 1;
    private static final int BANCOS_Y_ASEGURADORA = 2;
    private static final int INDUSTRIASCONTADO = 3;
    private static final int INDUSTRIASCREDITO = 4;
    private static final int GOBIERNO = 5;
    private static final int CONTADO = 6;
    private static final int CREDITO = 7;
    public DBCOMREMPRDataInterfase(BEServletInterfase servlet, int corporate){
        super(servlet, corporate);
        // Hands this object to the base class so its shared routines call back into the methods
        // here.
        super.interfase(this);
        this.servlet = servlet; 
        this.corporate = corporate;
    }
    /**
     * These budget hooks return fixed values; budget figures in this class reach the report
     * through the presupuesto map passed to updateBudgetData.
     */
    public String[] getBudgetList(){
        return new String[]{""};
    }

    public boolean prevBudgetReading(){
        return true;
    }

    public void setPrevBudgetReading(Object[] row, int rinx){
    }
            
    public Double[] getBudgetValues(Object[] row, int rinx){
        return new Double[0];
    }

    public DBDataInterfase.DataPeriod updateBudgetData(int id, DBDataInterfase.DataPeriod period, Integer periodo_inx, int rowIndex, Double[] values, Map<Integer, Double[]> presupuesto){
        // Passes the same array as both volume and sales, so both actual columns of each segment
        // are fed from it.
        return updateBudgetData(id, period, periodo_inx, rowIndex, new Double[][]{values, values}, presupuesto);
    }

    public DBDataInterfase.DataPeriod updateBudgetData(int id, DBDataInterfase.DataPeriod period, Integer periodo_inx, int rowIndex, Double[][] values, Map<Integer, Double[]> presupuesto){
        int inx = 0;
        Double[] volumen = values[inx++];
        Double[] venta   = values[inx++];
        Double[] meta01_volumen = new Double[SEGMENTOS.length];
        Double[] meta01_venta   = new Double[SEGMENTOS.length];
        // The period's budget is a flat array of pairs, volume at 2*s and sales at 2*s+1; a
        // missing or short entry leaves both budget arrays null, and the next loop turns those
        // into zeros.
        Double[] meta = presupuesto.get(periodo_inx);
        if(meta != null && meta.length >= 2*SEGMENTOS.length){
            for(int s=0; s<SEGMENTOS.length; s++){
                meta01_volumen[s] = new Double(meta[s*2+0].doubleValue());
                meta01_venta[s] = new Double(meta[s*2+1].doubleValue());
            }
        }
        int nrow = rowIndex;
        // The order here fixes the column order inside each segment block: budget volume, budget
        // sales, actual volume, actual sales.
        Double[][] data = {meta01_volumen, meta01_venta, volumen, venta};
        for (int i = 0; i < data.length; i++) {
            // The last slot (TT) ends as its old value, or 0 if null, plus slots 0 to 7 with nulls
            // zeroed; volumen and venta are the caller's arrays, so they change in place.
            if (data[i][SEGMENTOS.length - 1] == null) data[i][SEGMENTOS.length - 1] = new Double(0);
            for (int ii = 0; ii < SEGMENTOS.length - 1; ii++) {
                if(data[i][ii] == null)  data[i][ii] = new Double(0);
                data[i][SEGMENTOS.length - 1] += data[i][ii];
            }
        }
        // A row index past the end is clamped to the last row; with no rows this gives -1 and the
        // next check returns the period untouched.
        if(rowIndex >= period.rows.length){
            System.err.println("data size rows");
            rowIndex = period.rows.length - 1;
            nrow = rowIndex;
        }
        if(rowIndex < 0){
            System.err.println("data no rows");
            return period;
        }
        // The row must have exactly 4 x 9 = 36 columns, one block of four per segment; otherwise
        // nothing is written.
        if(data.length*SEGMENTOS.length != period.rows[nrow].columns.length){
            System.err.println("data size cols");
            return period;
        }
        // budget columns (first two of each segment) are replaced, the rest are accumulated
        boolean[] reset = new boolean[period.rows[nrow].columns.length];
        // Example: segment 2 owns columns 8 to 11, so columns 8 and 9 are marked.
        for(int ii=0; ii<SEGMENTOS.length; ii++){
            reset[ii*data.length + 0] = true;
            reset[ii*data.length + 1] = true;
        }
        for(int ii=0; ii<SEGMENTOS.length; ii++)
            for (int i = 0; i < data.length; i++) {
                // A column already holding something other than a Double is left as it is.
                if(reset[ii*data.length + i] || period.rows[nrow].columns[ii*data.length + i] == null)
                    period.rows[nrow].columns[ii*data.length + i] = data[i][ii];
                else if(period.rows[nrow].columns[ii*data.length + i] instanceof Double) 
                    period.rows[nrow].columns[ii*data.length + i] = new Double(((Double)period.rows[nrow].columns[ii*data.length + i]).doubleValue() + data[i][ii].doubleValue());
            }
        return period;
    }

    /**
     * For a row that carries only a date: records its period on the product and writes the budget
     * with zero actuals.
     */
    public DBDataInterfase.DataPeriod updateBudgetData(int id, DBDataInterfase.DataPeriod period, Object[] row, DBDataInterfase.DataProduct product, Integer periodo_inx, int rowIndex, Map<Integer, Double[]> presupuesto){
        Double[] volumen = new Double[SEGMENTOS.length];
        Double[] venta   = new Double[SEGMENTOS.length];

        for(int n=0; n<SEGMENTOS.length; n++){
            volumen[n] = new Double(0);
            venta[n] = new Double(0);
        }
        int rinx = 0;
        Integer nodo_level  = (Integer)row[rinx++];
        String nodo_id      = (String)row[rinx++];
        String nodo_name    = (String)row[rinx++];
        Date fecha          = (Date)row[rinx++];
        // The period key is the date converted by Dates.toInt; it replaces the periodo_inx
        // argument.
        periodo_inx = new Integer(Dates.toInt(fecha.getTime()));
        // A negative periodMaxInx means no period seen yet, so min and max both start here; the
        // next two checks widen the range.
        if(product.periodMaxInx < 0) product.periodMinInx = product.periodMaxInx = periodo_inx;
        if(product.periodMaxInx < periodo_inx.intValue()) product.periodMaxInx = periodo_inx;
        if(product.periodMinInx > periodo_inx.intValue()) product.periodMinInx = periodo_inx;
        return updateBudgetData(id, period, periodo_inx, rowIndex, new Double[][]{volumen, venta}, presupuesto);
    }

    private static final String[] SEGMENTO = {"999", 
            "101", "102", "103", "104",
            "201", "202", "203", "204",
            "5"  , "501",
            "0"  ,
            "302", "303",
            "3",   "301",
            "4",   "401"};
    private static final Map<String, Integer> segmentos = new Hashtable<>();
    private static final String[] SEGMENTOS;
    static{
        // Slot for each code in SEGMENTO, by position: 1xx codes go to 0, 2xx to 1, 5 and 501 to
        // 2, 0, 302 and 303 to 3, 3 and 301 to 4, 4 and 401 to 5; 999 maps to -1, so it is handled
        // like an unknown code.
        int[] MAPSEGMENTO2={-1,
            0, 0, 0, 0,
            1, 1, 1, 1,
            2, 2, 
            3,
            3, 3,
            4, 4,
            5, 5};
        for(int n=0; n<SEGMENTO.length; n++)
            segmentos.put(SEGMENTO[n], MAPSEGMENTO2[n]);
        // Nine labels, slots 00 to 07 and the TT sum slot; this length sizes every segment array
        // and the 36-column check.
        SEGMENTOS = new String[]{"00", "01", "02", "03", "04", "05", "06", "07", "TT"};
    }
    /**
     * Returns -1 for codes not in the table and for 999; for example "102" gives 0 and "302" gives
     * 3.
     */
    private int segmentoIndex(String segmento){
        Integer inx = segmentos.get(segmento);
        if(inx == null) return -1;
        return inx.intValue();
    }
    /**
     * Turns one grouped row into a nine-by-two array of volume and sales, reading cash volume,
     * cash sales, credit volume, credit sales from position rinx on, in the order db_list selects
     * them.
     */
    private double[][] segmentoData(Date fecha, int rinx, Object[] row, String segmento){
        int nlimit = Dates.toInt(Dates.getDateFormat("01/08/2015", "dd/MM/yyyy").getTime());
        double[][] segmentos = new double[SEGMENTOS.length][2];
        double[][] data = new double[2][2];
        for(int i=0; i<data.length; i++)
            for(int ii=0; ii<data[i].length; ii++)
                data[i][ii] = DBDataUtility.getNumber(row[rinx++]);
        double factor70=0.7, factorMax=0.9, factorMin=0.1;
        if(Dates.toInt(fecha.getTime()) >= nlimit){
            factorMax = 0.7; factorMin = 0.3;
        }
        for(int i=0; i<2; i++){
            int inx = segmentoIndex(segmento);
            // A known code gets cash plus credit in its own slot and the parts in the CONTADO and
            // CREDITO slots; an unknown code leaves the row all zeros. Example: code 201 with cash
            // volume 10 and credit volume 4 gives slot 1 = 14, slot 6 = 10, slot 7 = 4.
            if(inx >= 0){
                segmentos[inx][i]  = data[0][i] + data[1][i];
                segmentos[CONTADO][i]  = data[0][i];
                segmentos[CREDITO][i]  = data[1][i];
            }
        }
        return segmentos;
    }

    /**
     * Sums segmentoData over all grouped rows for one report row; the period passed on is the last
     * row's, or the argument itself when rows is empty, in which case every actual is zero.
     */
    public DBDataInterfase.DataPeriod updateBudgetData(int id, DBDataInterfase.DataPeriod period, Object[][] rows, DBDataInterfase.DataProduct product, Integer periodo_inx, int rowIndex, Map<Integer, Double[]> presupuesto){
        Double[] volumen = new Double[SEGMENTOS.length];
        Double[] venta   = new Double[SEGMENTOS.length];

        for(int n=0; n<SEGMENTOS.length; n++){
            volumen[n] = new Double(0);
            venta[n] = new Double(0);
        }
        for(int n=0; n<rows.length; n++){
            int rinx = 0;
            Integer nodo_level  = (Integer)rows[n][rinx++];
            String nodo_id      = (String)rows[n][rinx++];
            String nodo_name    = (String)rows[n][rinx++];
            Date fecha          = (Date)rows[n][rinx++];
            String segmento     = (String)rows[n][rinx++];
            periodo_inx = new Integer(Dates.toInt(fecha.getTime()));
            if(product.periodMaxInx < 0) 
                product.periodMinInx = product.periodMaxInx = periodo_inx;
            if(product.periodMaxInx < periodo_inx.intValue()) 
                product.periodMaxInx = periodo_inx;
            if(product.periodMinInx > periodo_inx.intValue()) 
                product.periodMinInx = periodo_inx;
            double[][] segmentos = segmentoData(fecha, rinx, rows[n], segmento);
    
            for(int i=0; i<volumen.length; i++){
                volumen[i] += segmentos[i][0];
                venta[i]   += segmentos[i][1];
            }            
        }
        return updateBudgetData(id, period, periodo_inx, rowIndex, new Double[][]{volumen, venta}, presupuesto);
    }
    
    /**
     * Splits a semicolon list into exactly size numbers, padding with zeros and dropping extra
     * tokens; "1;2" with size 3 gives 1, 2, 0.
     */
    public Double[] getDoubleArrays(int size, String values){
        Double[] result = new Double[size];
        String[] vals = Strings.tokenizer(values, ";");
        for(int i=0; i<result.length; i++)
            if(i < vals.length)
                result[i] = new Double(Strings.getDouble(vals[i]));
            else 
                result[i] = new Double(0);
        return result;
    }


    /**
     * The ones digit of id picks the level: 0 or less uses the single-name call on level 0, 1
     * lists level 0 names, higher digits use the level 1 arguments. Java's remainder is negative
     * for negative ids, so those take the first branch.
     */
    public Map<String, NivelName> getRankNivelNames(String pool, int id, String nivel0Id, int nivel0No, String nodo0Padre, String nivel1Id, int nivel1No, String nodo1Padre){
        if(id%10 <= 0) 
            return DBDataUtility.getRankNivelName(servlet, pool, niveltable, nivel0Id, nivel0No, nodo0Padre);
        else if(id%10 == 1) 
            return DBDataUtility.getRankNivelNames(servlet, pool, niveltable, nivel0Id, nivel0No, nodo0Padre);
        return DBDataUtility.getRankNivelNames(servlet, pool, niveltable, nivel1Id, nivel1No, nodo1Padre);
    }
    @Override
    public double[] dayPrc(long lfecha0, int daysofmonth, BEViewerDispatcher dispatcher) {
        // Only after a -d suffix in getData are the reference daily shares tried, and they are
        // kept only if they add up to 1 within 0.001; a sum of 0.9995 passes, 0.98 falls back to
        // the base split.
        if(!pptomes){
            double[] prcdays = dayPrcRef(lfecha0, daysofmonth, dispatcher);
            double mval = 0;
            for(int n=0; n<prcdays.length; n++)
                mval += prcdays[n];
            if(Math.abs(mval - 1) < 0.001)
                return prcdays;
        }
        return super.dayPrc(lfecha0, daysofmonth, dispatcher);
    }
    
    /**
     * Builds the flat 18-slot layout of two values per segment, the same pair layout
     * updateBudgetData reads from presupuesto. A missing or short values array is replaced by
     * zeros, and a null segment list counts as TT.
     */
    public Double[] budgetArray(Double[] values, String[] segmentos, Double[][] ppto){
        if(segmentos == null) segmentos = new String[]{"TT"};
        if(values == null || values.length < 2*SEGMENTOS.length){
            values = new Double[2*SEGMENTOS.length];
            for(int v=0; v<values.length; v++) values[v] = new Double(0);
        }
        for(int s=0; s<segmentos.length; s++)
            for(int p=0; p<ppto[s].length; p++){
                // Two-letter codes choose the pair: PB 0, RM 2, BA 4, AL 6, EM 8, GB 10.
                if(segmentos[s].equals("PB"))
                    values[0+p] = ppto[s][p];
                else if(segmentos[s].equals("RM"))
                    values[2+p] = ppto[s][p];
                else if(segmentos[s].equals("BA"))
                    values[4+p] = ppto[s][p];
                else if(segmentos[s].equals("AL"))
                    values[6+p] = ppto[s][p];
                else if(segmentos[s].equals("EM"))
                    values[8+p] = ppto[s][p];
                else if(segmentos[s].equals("GB"))
                    values[10+p] = ppto[s][p];
                else if(segmentos[s].equals("TT")){
                    // TT puts the first ppto row wholly into the EM pair and zeros the other five
                    // pairs.
                    values[0+p] = 0.00 * ppto[0][p];
                    values[2+p] = 0.00 * ppto[0][p];
                    values[4+p] = 0.00 * ppto[0][p];
                    values[6+p] = 0.00 * ppto[0][p];
                    values[8+p] = ppto[0][p];
                    values[10+p] = 0.00 * ppto[0][p];
                }
                // Every pass adds the first ppto row into slot 12 whatever the code, and zero into
                // slot 14. Example: TT with ppto {{100, 5}} on a fresh array gives slots 8 = 100,
                // 9 = 5, 12 = 100, 13 = 5 and zero elsewhere.
                values[12+p] += ppto[0][p];
                values[14+p] += 0.00  * ppto[0][p];
            }
        return values;
    }
    /**
     * Same split as the TT branch of budgetArray, but slots 12 and 13 are assigned rather than
     * added, and no segment list is read.
     */
    public Double[] zbudgetArray(Double[] values, String[] segmentos, Double[][] ppto){
        if(values == null || values.length < 2*SEGMENTOS.length){
            values = new Double[2*SEGMENTOS.length];
            for(int v=0; v<values.length; v++) values[v] = new Double(0);
        }
        for(int p=0; p<ppto[0].length; p++){
                values[0+p] = 0.00 * ppto[0][p];
                values[2+p] = 0.00 * ppto[0][p];
                values[4+p] = 0.00 * ppto[0][p];
                values[6+p] = 0.00 * ppto[0][p];
                values[8+p] = ppto[0][p];
                values[10+p] = 0.00 * ppto[0][p];
                values[12+p] = ppto[0][p];
                values[14+p] = 0.00 * ppto[0][p];
            }
        return values;
    }
    /**
     * The ones digit of id picks the query: 0 or less filters on nodo0Id at nivel0No; 1 goes one
     * level down on level 0 and passes nodo0Id in the following argument instead; higher digits do
     * the same with the level 1 arguments. Budget rows come from pptotable, split by its segmento
     * column.
     */
    public DBDataUtility getBudgetData(String pool, int id, String dataId, String nivel0Id, int nivel0No, String nodo0Id, String nivel1Id, int nivel1No, String nodo1Id){
        if(id%10 <= 0) 
            return getBudgetDataMonthSeg(servlet, corporate, pool, niveltable, pptotable, "segmento", dataId, id%10, nivel0Id, nivel0No, nodo0Id, null, nivel1Id, nivel1No, nodo1Id, null);
        else if(id%10 == 1) 
            return getBudgetDataMonthSeg(servlet, corporate, pool, niveltable, pptotable, "segmento", dataId, id%10, nivel0Id, nivel0No+1, null, nodo0Id, nivel1Id, nivel1No, nodo1Id, null);
        return getBudgetDataMonthSeg(servlet, corporate, pool, niveltable, pptotable, "segmento", dataId, id%10, nivel0Id, nivel0No, nodo0Id, null, nivel1Id, nivel1No+1, null, nodo1Id);
    }

    public DB2CatList db_list(String pool, int id, String tabExt, String dataId, String nivel0Id, int nivel0No, String nodo0Id, String nivel1Id, int nivel1No, String nodo1Id, String periodoId, int columnFixed, TableColumn[] columns){
        // Only ids whose tens digit is 0 have a query; all others return null.
        if(id/10 == 0){
            String xtable = xtables[0] + tabExt;
            String[] tw = db_listTableWhere(niveltable, xtable, id, dataId, nivel0Id, nivel0No, nodo0Id, nivel1Id, nivel1No, nodo1Id);
            String table = tw[0];
            String where = tw[1];
            // Groups by node, date and segment, using level 0 nodes when the ones digit is 1 or
            // less and level 1 nodes otherwise.
            String[] groupFields = new String[]{(id%10 <= 1? "d.nodo0" : "d.nodo1"), "d.fecha", "d.segmento"};
            String selectGroup = (id%10 <= 1? "d.nodo0" : "d.nodo1");
            for(int i=1; i<groupFields.length; i++)
                selectGroup += ", "+groupFields[i];
            // The selected columns fix the row layout read elsewhere: level number, node, a fixed
            // 'NOMBRE' text, date, segment, then cash volume, cash sales, credit volume, credit
            // sales. The first five match empty() and the accessors below; segmentoData starts at
            // the sixth.
            DB2CatList db_list2 = new DB2CatList(servlet.db(), pool, 
                    new String[]{
                        (id%10 < 1? 
                            Integer.toString(nivel0No) : 
                            (id%10 <= 1? 
                                Integer.toString(nivel0No) : 
                                Integer.toString(nivel1No) 
                            )
                        ), 
                        (id%10 <= 1? 
                            "d.nodo0" : 
                            "d.nodo1"
                        ), 
                        "'NOMBRE'", 
                        "d.fecha", 
                        "d.segmento", 
                            "sum(d.volumen_contado)", 
                            "sum(d.venta_contado)", 
                            "sum(d.volumen_credito)", 
                            "sum(d.venta_credito)"}, 
                   new Class[]{Integer.class, String.class, String.class, Date.class, String.class, Integer.class, Double.class, Integer.class, Double.class}, 
                   table, 
                   where, 
                   groupFields, selectGroup, 
                   (id%10 <= 0? "d.fecha" : (id%10 <= 1? "d.nodo0, d.fecha" : "d.nodo1, d.fecha"))
            );
            return db_list2; 
        }
        return null;
    }
    
    public int fields(int id){
        // Five key fields plus nine segment slots plus one gives 15.
        return empty(id).length + SEGMENTOS.length + 1;
    }

    public Object[] empty(int id){
        // Placeholder holding the five leading fields of a db_list row, dated now.
        return new Object[]{new Integer(0), "NA", "NA", new Date(), ""};
    }
    public Integer getNodoLevel(int id, Object[] row){ return (Integer) row[0]; }    
    public String getNodoId(int id, Object[] row){ return (String) row[1]; }    
    public String getNodoName(int id, Object[] row){ return (String)row[2]; }
    /**
     * These overloads take the date itself; the array overloads read it at position 3.
     */
    public Date getFecha(int id, Object row){
        return (Date) row;
    }
    /**
     * Period key via Dates.toInt, the same conversion the updateBudgetData overloads use.
     */
    public Integer getPeriodo(int id, Object row){
        return new Integer(Dates.toInt(((Date)row).getTime()));
    }
    public Date getFecha(int id, Object[] row){
        return (Date) row[3];
    }
    public Integer getPeriodo(int id, Object[] row){
        return new Integer(Dates.toInt(((Date)row[3]).getTime()));
    }
    /**
     * True unless the last EMPR data id ended in -d; read by dayPrc.
     */
    private boolean pptomes = true;
    public DBDataInterfase.DataReport getData(String pool, String pretabl0, String pretabl1, String[] tables, String dataId, String extId, String nivel0Id, int nivel0No, String nodo0Id, String nivel1Id, int nivel1No, String nodo1Id, String periodoId, TableRow[] rows, int columnFixed, TableColumn[] columns){
        if(dataId.startsWith("EMPR")){
            pptomes = true;
            // Two or more given tables supply the prefixes; otherwise the default sales table is
            // the only one.
            if(tables != null && tables.length >= 2)
                xtables = new String[]{tables[0], tables[1]};
            else
                xtables = new String[]{DefDBVVenta.tableTagName2};
            int nextId = Strings.getInt(extId);
            // A single id, taken from extId.
            int[] ids = new int[]{nextId + 0};
            String tabExt = dataId.substring("EMPR".length()) ;
            // A trailing -d is stripped and switches dayPrc to the reference daily shares;
            // EMPR15-d gives suffix 15 with pptomes false.
            if(tabExt.endsWith("-d")) {
                pptomes = false;
                tabExt = tabExt.substring(0, tabExt.length()-2);
            }
            // The suffix is joined into table names, so anything but letters, digits and
            // underscores stops here.
            if(!isTableSuffix(tabExt))
                return null;
            pptotable = xtables[0] + tabExt + "sppto";
            // An empty or null pool falls back to dw.
            return getRealDataSegment(pool != null && pool.length() > 0? pool : "dw", ids, tabExt, dataId, nivel0Id, nivel0No, nodo0Id, nivel1Id, nivel1No, nodo1Id, periodoId, columnFixed, columns);
            
        }
        return null;
    }

    /**
     * True when every character is a letter, digit or underscore.
     */
    private static boolean isTableSuffix(String suffix){
        for(int i=0; i<suffix.length(); i++){
            char c = suffix.charAt(i);
            if(!Character.isLetterOrDigit(c) && c != '_')
                return false;
        }
        return true;
    }
   
}
