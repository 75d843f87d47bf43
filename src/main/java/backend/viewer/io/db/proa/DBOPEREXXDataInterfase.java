/*
 * Builds report totals from sales rows grouped by date, and optionally by node, from a table named
 * by a request code, and merges in monthly or segmented budget figures as fifteen numeric columns
 * per report row. getData checks that the code starts with "EXX", stores the data and budget table
 * names in fields, then calls getRealData; db_list builds the grouped query from those fields, and
 * the row accessors and the Object[] updateBudgetData read its column layout. The last decimal
 * digit of id picks the grouping: 0 or below for one node, 1 for d.nodo0, 2 or more for d.nodo1.
 * xtables, pptotable and pptomes are set only in getData, so getData must run before db_list or
 * the budget lookups.
 */
package backend.viewer.io.db.proa;

import backend.BEServletInterfase;
import backend.catalogs2.db.DB2CatList;
import backend.viewer.def.cat.DefDBVNivel;
import backend.viewer.def.proa.DefDBVVenta;
import backend.viewer.io.db.Corporate2Interfase;
import backend.viewer.io.db.DBCorporate2DataInterfase;
import backend.viewer.io.db.DBDataInterfase;
import backend.viewer.io.db.DBDataUtility;
import backend.viewer.io.db.NivelName;

import java.util.Date;
import java.util.Map;

import mx.logipax.shared.objects.viewer.TableColumn;
import mx.logipax.shared.objects.viewer.TableRow;
import mx.logipax.utility.Arrays2;
import mx.logipax.utility.Dates;
import mx.logipax.utility.Strings;

/**
 * <p>Description: Soporte de base de datos para la capa de presentacion, lee niveles, venta y presupuesto para generar totales.</p>
 *
 */
public class DBOPEREXXDataInterfase extends DBCorporate2DataInterfase implements Corporate2Interfase {
	
	private BEServletInterfase servlet;
	private int corporate;
	
	/**
	 * Level catalog table, fixed for every request and passed to every node-name and budget
	 * lookup.
	 */
	private String niveltable = DefDBVNivel.tableTagName20;
	private String datatable = "";
	/**
	 * Budget table name, built in getData from xtables[0], the table suffix and "ppto" or "pptod".
	 */
	private String pptotable = "";
	
	/**
	 * Data table prefixes; only assigned in getData, so db_list fails with a null array if getData
	 * has not run first.
	 */
	private String[] xtables;
	
	public DBOPEREXXDataInterfase (BEServletInterfase servlet, int corporate) {
		super (servlet,corporate);
		// Registers this object with the base class so that it calls back into the overrides
		// below.
		super.interfase(this);
		this.servlet = servlet;
		this.corporate = corporate;		
	};
	
	
	/**
	 * Always a single empty name; budget figures reach the rows through the presupuesto map in
	 * updateBudgetData.
	 */
	public String[] getBudgetList () {
		return new String[] {""};
	}
	
	public boolean prevBudgetReading () {
		return true;
	}
	
	public void setPrevBudgetReading (Object[] row, int rinx) {
		
	}
	
	public Double[] getBudgetValues (Object[] row, int rinx) {
		return new Double[] {};
	}
	
	/**
	 * Merges one period's nine actual values with that period's budget into a report row of 15
	 * columns: six budget columns (meta, min and max quantity and amount) followed by the nine
	 * actuals in the order they arrive in data. data must hold at least nine entries. The period
	 * object is changed in place and also returned.
	 */
	public DBDataInterfase.DataPeriod updateBudgetData (int id, DBDataInterfase.DataPeriod period, Integer periodo_inx, int rowIndex, Double[] data, Map<Integer,Double[]> presupuesto) {
		int inx = 0;
	    Double volumen = data[inx++];
	    Double venta_bruta = data[inx++];
	    Double volumen_contado = data[inx++];
	    Double venta_contado = data[inx++];
	    Double volumen_credito = data[inx++];
	    Double venta_credito = data[inx++];
	    Double descuento = data[inx++];
	    Double sobrecuota = data[inx++];
	    Double costo = data[inx++];
	    
	    Double meta01_cantidad = new Double(0);
	    Double meta01_monto = new Double(0);
	    Double min_cantidad = new Double(0);
	    Double min_monto = new Double(0);
	    Double max_cantidad = new Double(0);
	    Double max_monto = new Double(0);
	    // Only the first two budget entries are used; min and max stay 0.0 in both branches, and a
	    // missing or one-element entry leaves all six budget columns at 0.0.
	    Double[] meta = presupuesto.get(periodo_inx);
	    if (meta != null && meta.length >= 2) {
	    	meta01_cantidad = new Double(meta[0].doubleValue());
	    	meta01_monto = new Double(meta[1].doubleValue());
	    	min_cantidad = new Double(0.0);
	    	min_monto = new Double(0.0);
	    	max_cantidad = new Double(0.0);
	    	max_monto = new Double(0.0);
	    }
	    
		int nrow = rowIndex;
		
		Double[] data2 = new Double[] { 
		 meta01_cantidad, meta01_monto, min_cantidad, min_monto, max_cantidad, max_monto,
		 volumen, venta_bruta, volumen_contado, venta_contado, volumen_credito, venta_credito, descuento, sobrecuota, costo	
		};
		
		// A row index past the end is moved to the last row, so its values are added into that
		// row; with an empty rows array this gives -1 and the check below returns the period
		// unchanged.
		if (rowIndex >= period.rows.length) {
			System.err.println ("data size rows");
			rowIndex = period.rows.length - 1;
			nrow = rowIndex;
		}
		if (rowIndex < 0) {
			System.err.println ("data no rows");
			return period;
		}
		// The target row must have exactly 15 columns; any other width leaves the period
		// unchanged.
		if (data2.length != period.rows[nrow].columns.length) {
			System.err.println ("data size cols");
			return period;
		}
		
	    // the first six columns (meta, min, max) are replaced, the rest are accumulated
	    boolean[] reset = new boolean[period.rows[nrow].columns.length];
	    reset[0] = true;
	    reset[1] = true;
	    reset[2] = true;
	    reset[3] = true;
	    reset[4] = true;
	    reset[5] = true;
	    // Example: a budget column holding 100.0 with a new meta of 120.0 becomes 120.0, while a
	    // volumen column holding 10.0 with an incoming 5.0 becomes 15.0. A non-null column that is
	    // not a Double is left as it is.
	    for (int i = 0; i < data2.length; i++) {
			if (reset[i] || period.rows[nrow].columns[i] == null) {
				period.rows[nrow].columns[i] = data2[i];				
			} else if (period.rows[nrow].columns[i] instanceof Double) {
				period.rows[nrow].columns[i] = new Double((((Double) period.rows[nrow].columns[i]).doubleValue() + data2[i].doubleValue()));
			}
		}
	    
		return period;
	}
	
	/**
	 * Splits values on ";" and parses each token, padding with 0.0 and ignoring extra tokens: size
	 * 3 and "1;2" give [1.0, 2.0, 0.0].
	 */
	public Double[] getDoubleArrays (int size, String values) {
		Double[] result = new Double[size];
		String[] vals = Strings.tokenizer(values, ";");
		for (int i = 0; i < result.length; i++) {
			if (i < vals.length) 
				result[i] = new Double(Strings.getDouble(vals[i]));
			else
				result[i] = new Double(0.0);
		}
		return result;
	}
	
	public DBDataInterfase.DataPeriod updateBudgetData (int id, DBDataInterfase.DataPeriod period, Object[][] row, DBDataInterfase.DataProduct product, Integer periodo_inx, int rowIndex, Map<Integer,Double[]> presupuesto) {
		return null;
	}
	
	/**
	 * Unpacks a db_list row: level, node id, node name, date, then seven summed amounts at indexes
	 * 4 to 10; sobrecuota and costo are not in the query and stay 0.0.
	 */
	public DBDataInterfase.DataPeriod updateBudgetData (int id, DBDataInterfase.DataPeriod period, Object[] row, DBDataInterfase.DataProduct product, Integer periodo0_inx, int rowIndex, Map<Integer,Double[]> presupuesto) {
		int rinx = 0;
		Integer nodo_level = (Integer) row[rinx++];
		String nodo_id = (String) row[rinx++];
		String nodo_name = (String) row[rinx++];
		Date fecha = (Date) row[rinx++];
		// The period key comes from the row's own date; a mismatch with periodo0_inx is only
		// printed, and the row's value is still used.
		Integer periodo_inx = new Integer(Dates.toInt(fecha.getTime()));
		if (periodo_inx.intValue() != periodo0_inx.intValue()) {
			System.err.println("zz");
		}
		
	    // A negative periodMaxInx marks an empty range, so the first row sets both bounds before
	    // they are widened.
	    if (product.periodMaxInx < 0) {
			product.periodMaxInx = periodo_inx.intValue();
			product.periodMinInx = periodo_inx.intValue();
		}
		if (product.periodMaxInx < periodo_inx.intValue()) product.periodMaxInx = periodo_inx.intValue();
		if (product.periodMinInx > periodo_inx.intValue()) product.periodMinInx = periodo_inx.intValue();
		
		Double volumen = new Double(0.0);
	    Double venta_bruta = new Double(0.0);
	    Double volumen_contado = new Double(0.0);
	    Double venta_contado = new Double(0.0);
	    Double volumen_credito = new Double(0.0);
	    Double venta_credito = new Double(0.0);
	    Double descuento = new Double(0.0);
	    Double sobrecuota = new Double(0.0);
	    Double costo = new Double(0.0);

		volumen = DBDataUtility.getNumber(row[rinx++]);
	    venta_bruta = DBDataUtility.getNumber(row[rinx++]);
	    volumen_contado = DBDataUtility.getNumber(row[rinx++]);
	    venta_contado = DBDataUtility.getNumber(row[rinx++]);
	    volumen_credito = DBDataUtility.getNumber(row[rinx++]);
	    venta_credito = DBDataUtility.getNumber(row[rinx++]);
	    descuento = DBDataUtility.getNumber(row[rinx++]);
	    
		// Passes nine values in the order the Double[] overload unpacks them.
		return updateBudgetData (id, period, periodo_inx, rowIndex,
				 new Double[] { volumen, venta_bruta, volumen_contado, venta_contado, volumen_credito, venta_credito, descuento, sobrecuota, costo },
				 presupuesto);
	}
	/**
	 * Because Java's % keeps the sign, a negative id also takes the first branch, which uses the
	 * single-name lookup; 1 reads level 0 names and 2 to 9 read level 1 names.
	 */
	public Map<String,NivelName> getRankNivelNames (String pool, int id, String nivel0Id, int nivel0No, String nodo0Padre, String nivel1Id, int nivel1No, String nodo1Padre) {
		if (id % 10 <= 0) {
			return DBDataUtility.getRankNivelName (servlet, pool, niveltable, nivel0Id, nivel0No, nodo0Padre);
		} else if (id % 10 == 1) {
			return DBDataUtility.getRankNivelNames (servlet, pool, niveltable, nivel0Id, nivel0No, nodo0Padre);
		} else {
			return DBDataUtility.getRankNivelNames (servlet, pool, niveltable, nivel1Id, nivel1No, nodo1Padre);
		}
	}

	/**
	 * Takes the first budget row only, or null when there is none; plist and budgetlist are not
	 * read.
	 */
	public Double[] budgetArray (Double[] plist, String[] budgetlist, Double[][] ppto) {
		return ppto != null && ppto.length > 0 ? ppto[0] : null;
	}
	
	/**
	 * Reads monthly budget data. For id%10 == 1 the level 0 number is raised by one and nodo0Id
	 * moves to the following argument slot, leaving its usual slot null; id%10 of 2 or more does
	 * the same with level 1.
	 */
	public DBDataUtility getBudget0Data (String pool, int id, String dataId, String nivel0Id, int nivel0No, String nodo0Id, String nivel1Id, int nivel1No, String nodo1Id) {
		if (id % 10 <= 0) {			
			return getBudgetDataMonthSeg (servlet, corporate, pool, niveltable, pptotable, null, dataId, id % 10, nivel0Id, nivel0No, nodo0Id, null, nivel1Id, nivel1No, nodo1Id, null);

		} else if (id % 10 == 1) {
			return getBudgetDataMonthSeg (servlet, corporate, pool, niveltable, pptotable, null, dataId, id % 10, nivel0Id, nivel0No + 1, null, nodo0Id, nivel1Id, nivel1No, nodo1Id, null);

		} else {
			return getBudgetDataMonthSeg (servlet, corporate, pool, niveltable, pptotable, null, dataId, id % 10, nivel0Id, nivel0No, nodo0Id, null, nivel1Id, nivel1No + 1, null, nodo1Id);
		}
	} 
	
	/**
	 * Uses the monthly lookup while pptomes is true; after a "-d" code it reads the budget table
	 * through getBudgetDataSeg with "segmento" in the argument slot that the monthly call leaves
	 * null, shifting the same level and node arguments by id.
	 */
	public DBDataUtility getBudgetData (String pool, int id, String dataId, String nivel0Id, int nivel0No, String nodo0Id, String nivel1Id, int nivel1No, String nodo1Id) {
		if (pptomes) 
			return getBudget0Data (pool, id, dataId, nivel0Id, nivel0No, nodo0Id, nivel1Id, nivel1No, nodo1Id);
		
		if (id % 10 <= 0) {			
			return getBudgetDataSeg (servlet, corporate, pool, niveltable, pptotable, "segmento", dataId, id % 10, nivel0Id, nivel0No, nodo0Id, null, nivel1Id, nivel1No, nodo1Id, null);

		} else if (id % 10 == 1) {
			return getBudgetDataSeg (servlet, corporate, pool, niveltable, pptotable, "segmento", dataId, id % 10, nivel0Id, nivel0No + 1, null, nodo0Id, nivel1Id, nivel1No, nodo1Id, null);

		} else {
			return getBudgetDataSeg (servlet, corporate, pool, niveltable, pptotable, "segmento", dataId, id % 10, nivel0Id, nivel0No, nodo0Id, null, nivel1Id, nivel1No + 1, null, nodo1Id);
		}
	}

    public DB2CatList db_list (String pool, int id, String tabExt, String dataId, String nivel0Id, int nivel0No, String nodo0Id, String nivel1Id, int nivel1No, String nodo1Id, String periodoId, int columnFixed, TableColumn[] columns) {
	    // Only ids from -9 to 9 produce a query, since integer division gives 0 only there.
	    if (id / 10 != 0) {
            return null;
        }
    	// For the code "EXX0" this appends "0" to the data table, while getData leaves the budget
    	// table without a suffix.
    	String xtable = xtables[0] +tabExt;

    	String[] tw = db_listTableWhere (niveltable, xtable, id, dataId, nivel0Id, nivel0No, nodo0Id, nivel1Id, nivel1No, nodo1Id);
    	String table = tw[0];
    	String where = tw[1];
        
    	String[] groupFields = new String[0];
    	// Example: id 1 groups by "d.nodo0, d.fecha", id 2 by "d.nodo1, d.fecha", id 0 by
    	// "d.fecha" alone.
    	if (id % 10 >= 1) {
    		groupFields = Arrays2.append(groupFields, (id % 10 <= 1 ? "d.nodo0" : "d.nodo1"));
    	}
    	groupFields = Arrays2.append(groupFields, "d.fecha");
    	String selectGroup = groupFields[0];
    	for (int i = 1; i < groupFields.length; i++) {
    		selectGroup += ", "+groupFields[i];
    	}
	    // Column order matches the accessors below: level number, node id, the literal name
	    // 'NOMBRE', date, then seven sums. For id%10 below 1 the node id is a quoted literal with
	    // single quotes doubled, so O'Hara becomes 'O''Hara'.
	    DB2CatList db_list2 = new DB2CatList (servlet.db(), pool, 
	    		 new String [] { (id % 10 < 1 ? Integer.toString(nivel0No) : (id % 10 <= 1 ? Integer.toString(nivel0No) : Integer.toString(nivel1No))), 
	                           (id % 10 < 1 ? "'"+String.valueOf(nodo0Id).replace("'", "''")+"'" : (id % 10 <= 1 ? "d.nodo0" : "d.nodo1")), 
	                           "'NOMBRE'", 
	                           "d.fecha",
	                           "sum(d.volumen)", "sum(d.venta_bruta)", "sum(d.volumen_contado)", "sum(d.venta_contado)", "sum(d.volumen_credito)", "sum(d.venta_credito)", "sum(d.descuento)"},
	                        new Class [] { Integer.class, String.class, String.class, Date.class, 
	                        			Integer.class, Double.class, Integer.class, Double.class, Integer.class, Double.class, Double.class },
	            table, where, groupFields, selectGroup, (id % 10 <= 0 ? "d.fecha" : (id % 10 <= 1 ? "d.nodo0, d.fecha" : "d.nodo1, d.fecha")));
		return db_list2;
    } 

	public int fields (int id) {
		return 100; 
	}
    
	/**
	 * Placeholder row with the same first four positions as a query row: level 0, "NA" for id and
	 * name, and the current date.
	 */
	public Object[] empty (int id) {
		return new Object[] { new Integer (0), "NA", "NA", new Date() };
	}
	
	
	/**
	 * Reads index 0 of a db_list row, the level number.
	 */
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
	
	/**
	 * Here the whole argument is the date object, not a row array.
	 */
	@Override
	public Date getFecha(int id, Object row) {
		return (Date) row;
	}

	/**
	 * Converts the date's milliseconds with Dates.toInt into the integer period key also used to
	 * index presupuesto.
	 */
	@Override
	public Integer getPeriodo(int id, Object row) {
		return Dates.toInt(((Date) row).getTime());
	}

	/**
	 * Index 3 of a db_list row holds d.fecha.
	 */
	@Override
	public Date getFecha(int id, Object[] row) {
		return (Date) row[3];
	}

	@Override
	public Integer getPeriodo(int id, Object[] row) {
		return Dates.toInt(((Date) row[3]).getTime());
	}

	/**
	 * True selects the monthly budget lookup; getData resets it on each "EXX" request and clears
	 * it for a "-d" suffix.
	 */
	private boolean pptomes = true;
	public DBDataInterfase.DataReport getData (String pool,
			String pretabl0, String pretabl1, String[] tables,
			String dataId, String extId,
			String nivel0Id, int nivel0No, String nodo0Id,
			String nivel1Id, int nivel1No, String nodo1Id,
			String periodoId, TableRow[] rows, int columnFixed, TableColumn[] columns) {
		// Codes without the "EXX" prefix return null.
		if (dataId.startsWith("EXX")) {
			pptomes = true;
			// Only the first two given tables are kept; fewer than two fall back to a single
			// default sales table.
			if (tables != null && tables.length >= 2) {
				xtables = new String[] {tables[0], tables[1]};
			} else {
				xtables = new String [] { DefDBVVenta.tableTagName2 };
			}
	        // The numeric extId becomes the only id passed on, so its last digit chooses the
	        // grouping.
	        int nextId = Strings.getInt(extId);
	        int[] ids = new int[] { nextId + 0};
	        String tabExt = dataId.substring("EXX".length());
	        // The suffix, without any "-d", may hold only letters, digits and underscores before
	        // it is put into table names; an empty suffix passes this check.
	        if (!isTableSuffix(tabExt.endsWith("-d") ? tabExt.substring(0, tabExt.length() - 2) : tabExt)) {
	        	return null;
	        }
	        // a "-d" suffix selects the non-monthly budget table
	        if (tabExt.endsWith("-d")) {
	        	pptomes = false;
	        	tabExt = tabExt.substring(0, tabExt.length() - 2);
				// A suffix of "0" adds nothing, so "EXX0-d" reads xtables[0] + "pptod" and "EXX5"
				// reads xtables[0] + "5ppto".
				if (tabExt.equals("0")) {
					pptotable = xtables[0] + "pptod";
				} else {
					pptotable = xtables[0] + tabExt + "pptod";
				}
	        } else {
				if (tabExt.equals("0")) {
					pptotable = xtables[0] + "ppto";
				} else {
					pptotable = xtables[0] + tabExt + "ppto";
				}
	        }
			// An empty or null pool falls back to "dw".
			return getRealData (
					(pool != null && pool.length() > 0 ? pool : "dw")
					, ids, tabExt, dataId, nivel0Id, nivel0No, nodo0Id, nivel1Id, nivel1No, nodo1Id, periodoId, columnFixed, columns);
		}
		return null; 
	}
	
	private static boolean isTableSuffix (String suffix) {
		for (int i = 0; i < suffix.length(); i++) {
			char c = suffix.charAt(i);
			if (!((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '_')) {
				return false;
			}
		}
		return true;
	}
	
}
