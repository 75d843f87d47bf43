/*
 * Turns sales rows, grouped by node, date, segment code and referral flag, into per-segment budget
 * and actual columns of a viewer period row, and supplies the query and budget lookups that feed
 * it. getData picks the source table, the budget table and monthly or non-monthly budget mode from
 * the dataId suffix, keeps them in fields that db_list and getBudgetData read later, then hands
 * off to the inherited getRealDataSegment. Each queried row is spread by segmentoData into twelve
 * (volume, sale) segment slots, the row overloads of updateBudgetData sum them, and the core
 * overload merges them with the period's budget pairs into 48 columns, four series per segment.
 * The other public methods read fields by position from the row layout, fetch node names and build
 * budget arrays.
 */
package backend.viewer.io.db.proa;

import backend.BEServletInterfase;
import backend.catalogs2.db.DB2CatList;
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
 * xtables, pptotable and pptomes are rewritten on each VTAS getData call, so db_list and the
 * budget lookups use whatever the latest such call on this instance chose.
 */
public class DBOPERVTASDataInterfase extends DBCorporate2DataInterfase 
    implements Corporate2Interfase {

	private BEServletInterfase servlet;
	private int corporate;
    /**
     * Fixed node table shared by the node-name and budget lookups for every id.
     */
    private String niveltable = DefDBVNivel.tableTagName20;
    /**
     * Stays empty until getData derives the budget table name from the dataId suffix.
     */
    private String pptotable = "";
    /**
     * Null until getData runs; db_list reads xtables[0], so it relies on getData having been
     * called first.
     */
    private String[] xtables;
    
    
    
	public DBOPERVTASDataInterfase (BEServletInterfase servlet, int corporate) {
		super (servlet, corporate);
		// Registers this object with the base class before the local copies of servlet and
		// corporate are kept for the budget lookups.
		super.interfase (this);
		this.servlet = servlet;
		this.corporate = corporate;
	}
	
	/**
	 * A single empty budget name; the previous-reading hooks below accept every row and return no
	 * values.
	 */
	public String[] getBudgetList () {
	    return new String[] { "" };
	}
	    
	public boolean prevBudgetReading () { return true; }
	    
	public void setPrevBudgetReading (Object row[], int rinx) {}
	    
	public Double[] getBudgetValues (Object row[], int rinx) { return new Double[0]; }
    
    public DataPeriod updateBudgetData (int id,
    		                            DataPeriod period,
			                            Integer periodo_inx,
			                            int rowIndex,
			                            Double[] values,
			                            Map<Integer, Double[]> presupuesto) {
    	// Volume and sale are seeded from the same numbers, but a clone is passed because the core
    	// method replaces each series' total slot; with one shared array the total would be summed
    	// twice.
    	return updateBudgetData (id,period,periodo_inx,rowIndex,new Double[][] { values, values.clone() }, presupuesto);
    }
    
    /**
     * Indexes into SEGMENTOS: 0–5 are the targets of MAPSEGMENTO2, 6–10 are derived columns
     * written only by segmentoData, and index 11 ("TT") is the total.
     */
    private static final int PUBLICO         = 0;
	private static final int REP_MEDICO      = 1;
	private static final int BANCOS_Y_ASEGURADORA = 2;
	private static final int INDUSTRIAS      = 3;
	private static final int GOBIERNO        = 4;
	private static final int SINSEGMENTO     = 5;
	private static final int CONTADO         = 6; 
	private static final int CREDITO         = 7; 
	private static final int RESULTADOS      = 8; 
	private static final int REFERENCIADO    = 9; 
	private static final int POR_REFERENCIA  = 10;    
    
	/**
	 * Core merge: values[0] is real volume and values[1] real sale, each SEGMENTOS.length long.
	 * The budget pairs for periodo_inx are written over the budget columns of one period row,
	 * while real figures are added to what the row already holds.
	 */
	public DataPeriod updateBudgetData (int id,
            DataPeriod period,
            Integer periodo_inx,
            int rowIndex,
            Double[][] values,
            Map<Integer, Double[]> presupuesto) {
        int inx = 0;
        // values must hold at least two arrays, volume first and then sale, each SEGMENTOS.length
        // long. Single-array callers pass the array and a copy of it.
        Double[] volumen = values[inx++];
        Double[] venta   = values[inx++];
        
        // budget values come as (volume, sale) pairs per segment
        Double[] meta01_volumen = new Double[SEGMENTOS.length];
        Double[] meta01_venta   = new Double[SEGMENTOS.length];
        // Missing or short budget entries (fewer than 24 values) leave both budget series null;
        // the loop below turns them into zeros.
        Double[] meta = presupuesto.get(periodo_inx);
        if (meta != null && meta.length >= 2*SEGMENTOS.length) {
        	for (int s=0; s<SEGMENTOS.length; s++) {
        		// Pairs are interleaved per segment, e.g. segment 3 reads meta[6] as volume and
        		// meta[7] as sale.
        		meta01_volumen[s] = new Double(meta[s*2]); 
        		meta01_venta[s]   = new Double(meta[s*2 + 1]);
        	}
        }
        int nrow = rowIndex;
        // The order of these four series fixes the column offset within each segment group: 0
        // budget volume, 1 budget sale, 2 real volume, 3 real sale.
        Double[][] data = new Double[][] { meta01_volumen, meta01_venta, volumen, venta };
        // last column of each series holds the total of the other segments
        for (int i=0; i<data.length; i++) {
            // The total slot keeps its own value and then adds the other eleven, so a budget total
            // is meta[22] (or meta[23]) plus the segments. The caller's volume and sale arrays are
            // changed in place.
            if (data[i][SEGMENTOS.length - 1] == null) {
                data[i][SEGMENTOS.length - 1] = new Double(0.0);
            }
            for (int ii=0; ii<SEGMENTOS.length - 1; ii++) {
                if (data[i][ii] == null) data[i][ii] = new Double(0.0);
                data[i][SEGMENTOS.length - 1] += data[i][ii];
            }
        }
        // An out-of-range row index is clamped to the last row rather than rejected.
        if (rowIndex >= period.rows.length) {
            System.err.println ("data size rows");
            rowIndex = period.rows.length - 1;
            nrow = rowIndex;
        }
        // Only reachable when period.rows is empty, since the clamp gives -1.
        if (rowIndex < 0) {
        	System.err.println ("data no rows");
            return period;
        }
        // The row must hold exactly 4 × 12 = 48 columns; otherwise it is returned unchanged.
        if (data.length * SEGMENTOS.length != period.rows[nrow].columns.length) {
            System.err.println ("data size cols");
            return period;
        }
        // budget columns are overwritten, real columns are accumulated
        boolean[] reset = new boolean[period.rows[nrow].columns.length];
        for (int ii=0; ii<SEGMENTOS.length; ii++) {
            // Marks the two budget columns of each segment group, e.g. segment 2 resets columns 8
            // and 9.
            reset[ii*data.length + 0] = true;
            reset[ii*data.length + 1] = true;
        }
        for (int ii=0; ii<SEGMENTOS.length; ii++) {
            for (int i=0; i<data.length; i++) {
                // Example: segment 2 real sale is column 2*4+3 = 11; a null there takes the new
                // value, a Double there gets it added.
                if (reset[ii*data.length + i] || period.rows[nrow].columns[ii*data.length + i] == null)
                    period.rows[nrow].columns[ii*data.length + i] = data[i][ii];
                else {
                    // A non-null value that is not a Double is left as it is.
                    if (period.rows[nrow].columns[ii*data.length + i] instanceof Double)
                        period.rows[nrow].columns[ii*data.length + i] =
                                new Double (((Double)period.rows[nrow].columns[ii*data.length + i]).doubleValue() + data[i][ii].doubleValue());
                }
            }
        }
        return period;
    }
    
    /**
     * Single-row overload: it only reads the node and date fields and passes zero real figures, so
     * budget columns are written and real columns gain zero.
     */
    public DataPeriod updateBudgetData (int id,
			                            DataPeriod period,
			                            Object row[],
			                            DataProduct product,
			                            Integer periodo_inx,
			                            int rowIndex,
			                            Map<Integer, Double[]> presupuesto) {
    	Double[] volumen = new Double[SEGMENTOS.length];
    	Double[] venta = new Double[SEGMENTOS.length];
    	for (int n=0; n<SEGMENTOS.length; n++) { 
    		volumen[n] = new Double(0); 
    		venta[n]   = new Double(0);
    	}
    	int rinx = 0;
    	Integer nodo_level = (Integer)row[rinx++];
    	String    nodo_id    = (String)row[rinx++];
        String    nodo_name  = (String)row[rinx++];
        Date      fecha      = (Date)row[rinx++];
        // The periodo_inx argument is ignored; the period comes from the row's date.
        periodo_inx = new Integer (Dates.toInt (fecha.getTime()));
        
        // A negative periodMaxInx means no period has been seen yet, so both bounds start at this
        // one.
        if (product.periodMaxInx < 0) {
            product.periodMaxInx = periodo_inx.intValue();
            product.periodMinInx = periodo_inx.intValue();
        }
        if (product.periodMaxInx < periodo_inx.intValue()) product.periodMaxInx = periodo_inx.intValue();
        if (product.periodMinInx > periodo_inx.intValue()) product.periodMinInx = periodo_inx.intValue();
        
        return updateBudgetData (id, period, periodo_inx, rowIndex, new Double[][] { volumen, venta }, presupuesto);
    }
    
    /**
     * Segment codes paired by position with MAPSEGMENTO2 to build the lookup map below.
     */
    private static final String[] SEGMENTO = {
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
    /**
     * Several codes share an index, e.g. positions 1–4 all map to 0; the first code maps to -1 and
     * is handled like an unknown code.
     */
    private static final int[] MAPSEGMENTO2 = {
    	        -1, 0, 0, 0, 0, 1, 1, 1, 1, 2, 3, 4, 5
            };

    /**
     * Filled once when the class loads and only read afterwards.
     */
    private static final Map<String, Integer> segmentos = new Hashtable<String, Integer>();
    static {
        for (int n=0; n<SEGMENTO.length; n++) segmentos.put(SEGMENTO[n], MAPSEGMENTO2[n]);
    }
    /**
     * Twelve column keys; the last, "TT", is the total slot filled by the core updateBudgetData.
     */
    private static final String[] SEGMENTOS = {"00", "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "TT"};
    
    /**
     * Unknown codes and the code mapped to -1 both return -1, which sends segmentoData down its
     * referral-only branch.
     */
    private int segmentoIndex (String segmento) {
        Integer inx = segmentos.get(segmento);
        if (inx == null) return -1;
        return inx.intValue();
    }
    
    /**
     * Reads four numbers starting at row[rinx] and returns a 12×2 array of (volume, sale) per
     * segment slot. data[0] holds the cash pair and data[1] the credit pair, in the db_list select
     * order.
     */
    private double[][] segmentoData (Date fecha, int rinx, Object[] row, String segmento, String referencia) {
        // Cutoff period index compared against the row's date to choose the referral factors.
        int nlimit = Dates.toInt (Dates.getDateFormat ("01/08/2015", "dd/MM/yyyy").getTime());
        double[][] segmentos = new double[SEGMENTOS.length][2];
        double[][] data = new double[2][2];
        for (int i=0; i<data.length; i++) {
            for (int ii=0; ii<data[i].length; ii++) 
                data[i][ii] = DBDataUtility.getNumber(row[rinx++]);
        }
        // referral factors change from the cutoff date on
        double factor70 = 0.7, factorMax = 0.90, factorMin = 0.10;
        // Example, sale with referencia "S", cash 30 and credit 0: before the cutoff 30/0.10*0.7 =
        // 210, from it on 30/0.30*0.7 = 70, stored as -210 or -70.
        if (Dates.toInt (fecha.getTime()) >= nlimit) { factorMax = 0.7; factorMin = 0.30; }
        for (int i=0; i<2; i++) {
            // Volume (i == 0) keeps factor 1 and is not divided, so its referral value is just the
            // signed total.
            double factor = 1.0, amount = data[0][i] + data[1][i];
            if (i == 1) {
                factor = factor70;
                if (referencia.equals("S")) amount /= factorMin;
                else
                if (referencia.equals("T")) amount /= factorMax;
            }
            int inx = segmentoIndex(segmento);
            if (inx < 0) {
                // Rows with no segment index contribute only to the two referral slots; every
                // other slot stays zero.
                segmentos[REFERENCIADO][i]   = referencia.equals("S") ? - (amount*factor) : 0.0;
                segmentos[POR_REFERENCIA][i] = referencia.equals("T") ? (amount*factor) : 0.0;
            }
            else {
                // The segment slot gets the total, cash and credit slots the split, and RESULTADOS
                // the total only for referencia "0".
                segmentos[inx][i] = data[0][i] + data[1][i];
                segmentos[CONTADO][i] = data[0][i];
                segmentos[CREDITO][i] = data[1][i];
                segmentos[RESULTADOS][i] = referencia.equals("0") ? data[0][i] + data[1][i] : 0.0;
                segmentos[REFERENCIADO][i]   = referencia.equals("S") ? - (amount*factor) : 0.0;
                segmentos[POR_REFERENCIA][i] = referencia.equals("T") ? (amount*factor) : 0.0;
            }
        }
        return segmentos;
    }
    
	/**
	 * Multi-row overload: sums segmentoData over all rows, tracks the period range, then merges
	 * once into the period row.
	 */
	public DataPeriod updateBudgetData (int id,
			                            DataPeriod period,
			                            Object[][] rows,
			                            DataProduct product,
			                            Integer periodo_inx,
			                            int rowIndex,
			                            Map<Integer, Double[]> presupuesto) {
    	Double[] volumen = new Double[SEGMENTOS.length];
    	Double[] venta = new Double[SEGMENTOS.length];
    	for (int n=0; n<SEGMENTOS.length; n++) { 
    		volumen[n] = new Double(0); 
    		venta[n]   = new Double(0);
    	}
        for (int n=0; n<rows.length; n++) {
        	int rinx = 0;
        	Integer nodo_level = (Integer)rows[n][rinx++];
        	String    nodo_id    = (String)rows[n][rinx++];
            String    nodo_name  = (String)rows[n][rinx++];
            Date      fecha      = (Date)rows[n][rinx++];
            String    segmento   = (String)rows[n][rinx++];
            String    referencia = (String)rows[n][rinx++];
            // After the loop periodo_inx holds the last row's period, which selects the budget
            // entry below.
            periodo_inx = new Integer (Dates.toInt (fecha.getTime()));
            if (product.periodMaxInx < 0) {
                product.periodMaxInx = periodo_inx.intValue();
                product.periodMinInx = periodo_inx.intValue();
            }
            if (product.periodMaxInx < periodo_inx.intValue()) product.periodMaxInx = periodo_inx.intValue();
            if (product.periodMinInx > periodo_inx.intValue()) product.periodMinInx = periodo_inx.intValue();
            
            // rinx is 6 here, the first summed column of the db_list select.
            double[][] segmentos = segmentoData (fecha, rinx, rows[n], segmento, referencia);
            for (int i=0; i<volumen.length; i++) {
                volumen[i] += segmentos[i][0];
                venta[i]   += segmentos[i][1];
            }
        }
        return updateBudgetData (id, period, periodo_inx, rowIndex, new Double[][] { volumen, venta }, presupuesto);
    }
    
	/**
	 * Splits on ";" and pads with zeros up to size; extra tokens are ignored.
	 */
	public Double[] getDoubleArrays (int size, String values) {
		Double[] result = new Double[size];
		String[] vals = Strings.tokenizer (values, ";");
		for (int i=0; i<result.length; i++)
			if (i < vals.length)
				result[i] = new Double(Strings.getDouble(vals[i]));
			else
				result[i] = new Double(0.0);
		return result;
	}
	
	public Map<String, NivelName> getRankNivelNames (String pool,
			                                         int id,
			                                         String nivel0Id,
	                                                 int nivel0No,
	                                                 String nodo0Padre,
	                                                 String nivel1Id,
	                                                 int nivel1No,
	                                                 String nodo1Padre) {
    	// id % 10 picks the level: 0 or below uses the single-name lookup on level 0, 1 the
    	// multi-name lookup on level 0, and anything else the multi-name lookup on level 1.
    	if (id % 10 <= 0) 
    		return DBDataUtility.getRankNivelName (servlet, pool, niveltable,
    		                                       nivel0Id, nivel0No, 
                                                   nodo0Padre);
    	else
        if (id % 10 == 1) 
            return DBDataUtility.getRankNivelNames (servlet, pool, niveltable,
                                                    nivel0Id, nivel0No, 
                                                    nodo0Padre);
        else
            return DBDataUtility.getRankNivelNames (servlet, pool, niveltable,
                                                    nivel1Id, nivel1No, 
                                                    nodo1Padre);
	}
	
	/**
	 * Builds a 24-slot array of (volume, sale) pairs per segment from coded budget rows; null or
	 * short input is replaced by zeros, and segments with no code keep their values.
	 */
	public Double[] budgetArray (Double[] values, String[] segmentos, Double[][] ppto) {
	    if (segmentos == null) segmentos = new String[] { "TT" };
	    if (values == null || values.length < 2*SEGMENTOS.length) {
	       values = new Double[2*SEGMENTOS.length]; 
	       for (int v=0; v<values.length; v++) values[v] = new Double(0.0);
	    }
	    for (int s=0; s<segmentos.length; s++) {
	        // p walks ppto[s]; with two entries it fills a segment's pair, so slot base = 2 ×
	        // segment index.
	        for (int p=0; p<ppto[s].length; p++) {
	            if (segmentos[s].equals("PB"))
	                values[0+p] = ppto[s][p];
	            else
	            if (segmentos[s].equals("RM"))
	                values[2+p] = ppto[s][p];
	            else
	            if (segmentos[s].equals("BA"))
	                values[4+p] = ppto[s][p];
	            else
	            if (segmentos[s].equals("EM"))
	                values[6+p] = ppto[s][p];
	            else
	            if (segmentos[s].equals("GB"))
	                values[8+p] = ppto[s][p];
	            else
	            if (segmentos[s].equals("TT")) {
	                // Example, "TT" with {100, 500}: slots 0, 2, 4, 6 and 8 get 20 and the next
	                // slots 100; slots 12 and 16 get the full amounts, while 14, 18 and 20 become
	                // zero.
	                values[0+p] = 0.2 * ppto[s][p];
	                values[2+p] = 0.2 * ppto[s][p];
	                values[4+p] = 0.2 * ppto[s][p];
	                values[6+p] = 0.2 * ppto[s][p];
	                values[8+p] = 0.2 * ppto[s][p];
	                values[12+p]= ppto[s][p];
	                values[14+p]= 0.0 * ppto[s][p];
	                values[16+p]= ppto[s][p];
	                values[18+p]= 0.0 * ppto[s][p];
	                values[20+p]= 0.0 * ppto[s][p];
	            }
	        }
	    }
	    return values;
	}
	
    /**
     * true selects the monthly budget lookup; getData sets it false for "-d" suffixes.
     */
    private boolean pptomes = true;
	private DBDataUtility getBudgetMonthData (String pool,
                                              int id,
                                              String dataId,
                                              String nivel0Id,
                                              int nivel0No,
                                              String nodo0Id,
                                              String nivel1Id,
                                              int nivel1No,
                                              String nodo1Id) {
	    // For id % 10 == 1 the level-0 number is raised by one and nodo0Id moves to the argument
	    // after the node slot; the level-1 branch does the same with nivel1.
	    if (id % 10 <= 0) {
	        return getBudgetDataMonthSeg (servlet, corporate, pool, niveltable, pptotable,
	                                      "segmento", 
	                                      dataId, id % 10,
	                                      nivel0Id, nivel0No, nodo0Id, null,
	                                      nivel1Id, nivel1No, nodo1Id, null);
	    }
	    else
	    if (id % 10 == 1) {
            return getBudgetDataMonthSeg (servlet, corporate, pool, niveltable, pptotable,
                                          "segmento", 
                                          dataId, id % 10,
                                          nivel0Id, nivel0No+1, null, nodo0Id,
                                          nivel1Id, nivel1No, nodo1Id, null);
        }
	    else
	        return getBudgetDataMonthSeg (servlet, corporate, pool, niveltable, pptotable,
	                                      "segmento", 
	                                      dataId, id % 10,
	                                      nivel0Id, nivel0No, nodo0Id, null,
	                                      nivel1Id, nivel1No + 1, null, nodo1Id);
	}
	
	public DBDataUtility getBudgetData (String pool,
			                            int id,
			                            String dataId,
			                            String nivel0Id,
                                        int nivel0No,
                                        String nodo0Id,
                                        String nivel1Id,
                                        int nivel1No,
                                        String nodo1Id) {

	    // Non-monthly mode uses getBudgetDataSegN with the same per-level argument shifts as the
	    // monthly branch.
	    if (pptomes)
            return getBudgetMonthData(pool, id, dataId, nivel0Id, nivel0No, nodo0Id, nivel1Id, nivel1No, nodo1Id);
		if (id % 10 <= 0) {
			return getBudgetDataSegN (servlet, corporate, pool, niveltable, pptotable,
                                      "segmento", 
                                      dataId, id % 10,
                                      nivel0Id, nivel0No, nodo0Id, null,
                                      nivel1Id, nivel1No, nodo1Id, null);
		}
		else
		if (id % 10 == 1) {
		    return getBudgetDataSegN (servlet, corporate, pool, niveltable, pptotable,
		                              "segmento", 
		                              dataId, id % 10,
		                              nivel0Id, nivel0No + 1, null, nodo0Id,
                                      nivel1Id, nivel1No, nodo1Id, null);
		}
		else
		    return getBudgetDataSegN (servlet, corporate, pool, niveltable, pptotable,
		                              "segmento", 
		                              dataId, id % 10,
                                      nivel0Id, nivel0No, nodo0Id, null,
                                      nivel1Id, nivel1No + 1, null, nodo1Id);
	}

    public DB2CatList db_list (String pool,
    		                   int id,
    		                   String tabExt,
    		                   String dataId,
    		                   String nivel0Id,
                               int nivel0No,
                               String nodo0Id,
                               String nivel1Id,
                               int nivel1No,
                               String nodo1Id,
                               String periodoId,
                               int columnFixed,
                               TableColumn[] columns) {
        // Only ids with id / 10 == 0 get a query; any other id returns null.
        if (id / 10 == 0) {
            String xtable = xtables[0] + tabExt;
            String[] tw = db_listTableWhere (niveltable, xtable, 
                                             id, dataId,
                                             nivel0Id, nivel0No, nodo0Id,
                                             nivel1Id, nivel1No, nodo1Id);
            String table = tw[0];
            String where = tw[1];
            
            // Groups on one node column, date, segment and referral; nodo1 is used only when id %
            // 10 is 2 or more.
            String[] groupFields = { id % 10 <= 1 ? "d.nodo0" : "d.nodo1", "d.fecha",
                                     "d.segmento", "d.referencia" };
            String selectGroup = groupFields[0];
            for (int i=1; i<groupFields.length; i++) selectGroup += ", " + groupFields[i];
            
            // Select order matches the row layout read by the getters and updateBudgetData: level
            // literal, node, constant name, date, segment, referral, then cash volume, cash sale,
            // credit volume, credit sale. Rows sort by date, or by node then date.
            DB2CatList db_list2 = 
                    new DB2CatList (servlet.db(),
                            pool,
                            new String[] {
                        id % 10 < 1 ? Integer.toString(nivel0No) : (id % 10 <= 1 ? Integer.toString(nivel0No) : Integer.toString(nivel1No)), 
                        id % 10 <= 1 ? "d.nodo0" : "d.nodo1", 
                        "'NOMBRE'", "d.fecha",
                        "d.segmento", "d.referencia",
                        "sum(d.volumen_contado)",
                        "sum(d.venta_contado)",
                        "sum(d.volumen_credito)",
                        "sum(d.venta_credito)",
                            },
                            new Class[] {
                                    Integer.class, String.class, String.class, Date.class,
                                    String.class, String.class,
                                    Integer.class, Double.class, Integer.class, Double.class
                            },
                            table, where,
                            groupFields,
                            selectGroup, 
                            id % 10 <= 0 ? "d.fecha" 
                                         : id % 10 <= 1 ? "d.nodo0, d.fecha" : "d.nodo1, d.fecha");
            return db_list2;
        }
        return null;
    }
	
    public int fields (int id) {
    	// Six leading fields plus twelve segment slots plus one: 6 + 12 + 1 = 19.
    	return empty(id).length + SEGMENTOS.length + 1;
    }
    	
    public Object[] empty (int id) { 
    	// Placeholder row with the same six leading fields as a queried row, dated at the moment
    	// of the call.
    	return new Object[] { new Integer(0), "NA", "NA", new Date(), "", ""};
    }

	/**
	 * Positions 0–3 match the first four select columns of db_list.
	 */
	public Integer getNodoLevel(int id, Object[] row) { return (Integer)row[0]; }

	public String getNodoId(int id, Object[] row) { return (String)row[1]; }

	public String getNodoName(int id, Object[] row) { return (String)row[2]; }

	public Date getFecha(int id, Object data) { 
		return (Date)data;
	}

	public Integer getPeriodo(int id, Object data) { 
		// Converts the date to the same period index used for the budget map and the period
		// bounds.
		return Dates.toInt (((Date)data).getTime()); 
	}
	
	public Date getFecha(int id, Object[] row) { return (Date)row[3]; }

	public Integer getPeriodo(int id, Object[] row) { return Dates.toInt (((Date)row[3]).getTime());
	}


	/**
	 * Accepts only letters, digits and '_'; an empty suffix passes.
	 */
	private static boolean isTableSuffix (String suffix) {
		for (int i=0; i<suffix.length(); i++) {
			char c = suffix.charAt(i);
			if (!Character.isLetterOrDigit(c) && c != '_') return false;
		}
		return true;
	}

	public DataReport getData(String pool, String pretabl0, String pretabl1, 
    		String[] tables,
    		String dataId, 
    		String extId, 
    		String nivel0Id, int nivel0No, 
    		String nodo0Id, 
    		String nivel1Id, int nivel1No, 
    		String nodo1Id, 
    		String periodoId, 
    		TableRow[] rows, int columnFixed, TableColumn[] columns) {
        // Any other dataId returns null without touching the stored state.
        if (dataId.startsWith("VTAS")) {
        	pptomes = true;
        	// The first two given tables are kept; otherwise the default sales table is used
        	// alone.
        	if (tables != null && tables.length >= 2) 
        		xtables = new String[] { tables[0], tables[1] };
        	else
        		xtables = new String[] { DefDBVVenta.tableTagName2 };
            int nextId = Strings.getInt (extId);
            int[] ids = new int[] { nextId + 0 };
            String tabExt = dataId.substring ("VTAS".length());
            // The suffix, minus a trailing "-d", is checked before it is joined into table names.
            if (!isTableSuffix (tabExt.endsWith ("-d") ? tabExt.substring (0, tabExt.length() - 2) : tabExt))
                return null;
            // a "-d" suffix selects the non-monthly budget table
            if (tabExt.endsWith ("z-d")) {
            	pptomes = false;
            	tabExt = tabExt.substring (0, tabExt.length() - 2);
            	if (tabExt.equalsIgnoreCase("rz")) 
            		pptotable = xtables[0] + "pptoszd";
            	else
            		pptotable = xtables[0] + tabExt + "pptoszd";
            }
            else
            if (tabExt.endsWith ("-d")) {
            	pptomes = false;
            	tabExt = tabExt.substring (0, tabExt.length() - 2);
            	if (tabExt.equalsIgnoreCase("r")) 
            		pptotable = xtables[0] + "pptosd";
            	else
            		pptotable = xtables[0] + tabExt + "pptosd";
            }
            else {
	            // The suffix "r", in any case, drops itself from the budget name; tabExt still
	            // carries "r" on to the real-data query.
	            if (tabExt.equalsIgnoreCase("r")) pptotable = xtables[0] + "ppto";
	            else                              pptotable = xtables[0] + tabExt + "ppto";
            }
            // An empty or null pool falls back to "dw".
            return getRealDataSegment (pool != null && pool.length() > 0 ? pool : "dw", ids, tabExt, dataId, 
            		nivel0Id, nivel0No, 
            		nodo0Id, 
    	    		nivel1Id, nivel1No, 
    	    		nodo1Id, 
    	    		periodoId, 
            		columnFixed, columns);
        }
        return null;
    }
}
