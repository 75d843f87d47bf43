/*
 * Supplies per-period volume figures for a two-axis node hierarchy from a source table named by a
 * base table plus a suffix taken from the data id. getData checks the prefix and suffix, stores
 * the table names, clears the budget table name, and calls the inherited getRealData with a mode
 * id taken from extId. db_list builds its query through the inherited db_listTableWhere. The row
 * overload of updateBudgetData turns each result row into a fixed count of 1 plus an accumulated
 * volume. Modes are read as id % 10, and db_list answers only when id / 10 is 0.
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

public class DBCALDCINCDataInterfase 
	extends DBCorporate2DataInterfase 
	implements Corporate2Interfase {
	private BEServletInterfase servlet;
	private int corporate;
	private String niveltable = DefDBVNivel.tableTagName20;
	/**
	 * Source table name, set by getData to base table plus suffix.
	 */
	private String datatable = "";
	/**
	 * getData always resets this to empty, which sends getBudgetData down its early return.
	 */
	private String pptotable = "";
	private String[] xtables;
	
	public DBCALDCINCDataInterfase(BEServletInterfase servlet, int corporate) {
		super(servlet, corporate);
		super.interfase(this);
		this.servlet = servlet;
		this.corporate = corporate;
	}
	
	// escapes single quotes for use inside an SQL string literal
	private static String quoteSql(String value) {
		// Because of String.valueOf, a null value becomes the text null instead of throwing.
		return String.valueOf(value).replace("'", "''");
	}
	
	public String[]getBudgetList() { return new String[] {""}; }
	public boolean prevBudgetReading() { return true; }
	public void setPrevBudgetReading(Object[] row, int rinx) { }
	public Double[]getBudgetValues(Object[] row, int rinx) { return new Double[0]; }
	/**
	 * Writes two columns into period.rows[rowIndex]: a count fixed at 1 and the volume from
	 * values[0].
	 */
	public DBDataInterfase.DataPeriod updateBudgetData(int id, DBDataInterfase.DataPeriod period, Integer periodo_inx, int rowIndex, Double[] values, Map<Integer, Double[]> presupuesto) {
		int inx = 0;
		
		Double volumen = values[inx++];

		Double meta01_cantidad = new Double(1);
		
		int nrow = rowIndex;
		
		Double[] data = new Double[] { 
				meta01_cantidad,
				volumen,
				};
		// Clamps an index past the end to the last row and keeps nrow in step; zero rows give -1,
		// which the next check rejects.
		if (rowIndex >= period.rows.length) {
			System.err.println("data size rows");
			rowIndex = period.rows.length - 1;
			nrow = rowIndex;
		}
		if (rowIndex < 0) {
			System.err.println("data no rows");
			return period;
		}
		if (data.length != period.rows[nrow].columns.length) {
			System.err.println("data size cols");
			return period;
		}
		// reset[0] is true, so column 0 is replaced with 1 each time while column 1 accumulates.
		// An existing row {1.0, 5.0} with volume 3 becomes {1.0, 8.0}.
		boolean reset[] = new boolean[period.rows[nrow].columns.length];
		
		reset[0] = true;
		
		for (int i = 0; i < data.length; i++) {
			
			// A non-null column that is not a Double is left as it is.
			if (!reset[i] && period.rows[nrow].columns[i] != null) { 
				if (period.rows[nrow].columns[i] instanceof Double) {
					 period.rows[nrow].columns[i] = new Double(((Double)period.rows[nrow].columns[i]).doubleValue() + data[i].doubleValue());
				}
			} else 
				period.rows[nrow].columns[i] = data[i];
		}
		return period;
		
	}
	
	/**
	 * Splits on semicolons and fills size slots; slots without a token get 0, and extra tokens are
	 * ignored. Size 3 with "1.5;2" gives 1.5, 2.0 and 0.0.
	 */
	public Double[] getDoubleArrays(int size, String values) {
		Double[] result = new Double[size];
		String[] vals = Strings.tokenizer(values, ";");
		for (int i = 0; i < result.length; i++) {
			 if (i < vals.length)
				 result[i] = new Double(Strings.getDouble(vals[i])); 
			 else
				 result[i] = new Double(0);
		}
		return result;
	}
	
	
	public DBDataInterfase.DataPeriod updateBudgetData(int id, DBDataInterfase.DataPeriod period, Object[][] row, DBDataInterfase.DataProduct product, Integer periodo_inx, int rowIndex, Map<Integer, Double[]> presupuesto) { return null; }
	/**
	 * Row layout is level, node id, name, date, volume. The period comes from the row's date; if
	 * it differs from periodo0_inx a diagnostic goes to stderr and the derived period is still
	 * used.
	 */
	public DBDataInterfase.DataPeriod updateBudgetData(int id, DBDataInterfase.DataPeriod period, Object[] row, DBDataInterfase.DataProduct product, Integer periodo0_inx, int rowIndex, Map<Integer, Double[]> presupuesto) {
		
		int rinx = 0;
		Integer nodo_level = (Integer)row[rinx++];
		String nodo_id = (String)row[rinx++];
		String nodo_name = (String)row[rinx++];
		Date fecha = (Date)row[rinx++];
		Integer periodo_inx = new Integer(Dates.toInt(fecha.getTime()));
		if (periodo_inx.intValue() != periodo0_inx.intValue())
			System.err.println("zz");
		// A negative periodMaxInx marks no period seen; the first row sets both bounds and later
		// rows only widen them.
		if (product.periodMaxInx < 0) {
			product.periodMaxInx = periodo_inx;
			product.periodMinInx = periodo_inx;
		} if (product.periodMaxInx < periodo_inx) {
			product.periodMaxInx = periodo_inx;
		} if (product.periodMinInx > periodo_inx) {
			product.periodMinInx = periodo_inx;
		}
		
		Double volumen = new Double(0);
		
		// Reads the volume from the fifth column through DBDataUtility.getNumber.
		volumen = DBDataUtility.getNumber(row[rinx++]); 

		
		return updateBudgetData(id, period, periodo_inx, rowIndex, new Double[]{
				volumen}, presupuesto);
		
	}

	/**
	 * Only the last decimal digit of id picks the mode, so 11 acts as 1; -3 stays -3 and takes the
	 * first branch.
	 */
	public Map<String, NivelName> getRankNivelNames(String pool, int id, String nivel0Id, int nivel0No, String nodo0Padre, String nivel1Id, int nivel1No, String nodo1Padre) {
		if (id % 10 <= 0) {
			return DBDataUtility.getRankNivelName(servlet, pool,
				niveltable, nivel0Id, nivel0No, nodo0Padre);
		} if (id % 10 == 1) {
			return DBDataUtility.getRankNivelNames(servlet, pool,
					niveltable, nivel0Id, nivel0No, nodo0Padre);
		}
		return DBDataUtility.getRankNivelNames(servlet, pool,
				niveltable, nivel1Id, nivel1No, nodo1Padre);
	}
	
	public Double[] budgetArray(Double[] values, String[] segmentos, Double[][] ppto) {
		return (ppto != null && ppto.length > 0 ? ppto[0] : null);
	}

	public DBDataUtility getBudgetData(String pool, int id, String dataId, String nivel0Id, int nivel0No, String nodo0Id, String nivel1Id, int nivel1No, String nodo1Id) {
		// After getData this is the path taken, because getData leaves pptotable empty; a plain
		// DBDataUtility is returned without a budget query.
		if (pptotable.length() == 0) {
			return new DBDataUtility(servlet, corporate);
		} if (id % 10 <= 0) {
			return getBudgetDataMonthSeg(servlet, 
					corporate, pool, niveltable, pptotable, null, dataId, id % 10, 
					nivel0Id, nivel0No, nodo0Id, null, 
					nivel1Id, nivel1No, nodo1Id, null); 
		} if (id % 10 == 1) {
			return getBudgetDataMonthSeg(servlet, 
					corporate, pool, niveltable, pptotable, null, dataId, id % 10, 
					nivel0Id, nivel0No + 1, null, nodo0Id, 
					nivel1Id, nivel1No, nodo1Id, null); 
		}
		return getBudgetDataMonthSeg(servlet, 
				corporate, pool, niveltable, pptotable, null, dataId, id % 10, 
				nivel0Id, nivel0No, nodo0Id, null, 
				nivel1Id, nivel1No + 1, null, nodo1Id); 
	}
	
	public DB2CatList db_list(String pool, int id, String tabExt, String dataId, String nivel0Id, int nivel0No, String nodo0Id, String nivel1Id, int nivel1No, String nodo1Id, String periodoId, int columnFixed, TableColumn[] columns) {
		// Integer division truncates toward zero, so ids -9 through 9 pass and 10 or more return
		// null.
		if (id/10 == 0) { // 0 1 2 3 4 5 6 7 8 9
			// The table and where clause come from the superclass for the base table plus suffix.
			String xtable = xtables[0] + tabExt;
			String[] tw = super.db_listTableWhere(niveltable,
					xtable, id, dataId, nivel0Id, nivel0No, nodo0Id, nivel1Id, nivel1No, nodo1Id);	
			String table = tw[0];
			String where = tw[1];			

			// In mode zero or below, level and node are constants from the arguments, so every row
			// carries the requested node. Mode 1 reads the axis-0 node per row, and higher modes
			// read the axis-1 node. The name is the constant text NOMBRE, and rows are ordered by
			// date, first by node in drill modes.
			DB2CatList db_list = new DB2CatList(servlet.db(), pool, 
				new String[] {
					(id % 10 < 1 ? Integer.toString(nivel0No) : 
						(id % 10 <= 1 ? Integer.toString(nivel0No) : Integer.toString(nivel1No))),	// 0
					(id % 10 < 1 ? "'" + quoteSql(nodo0Id)  + "'" : 
						(id % 10 <= 1 ? "d.nodo0" : "d.nodo1")),
					"'NOMBRE'",
					"d.fecha", 
					"d.volumen",
				}, new Class[] {
					Integer.class, String.class, String.class, Date.class,
					Integer.class
					},  table, where, 
					(id % 10 <= 0 ? "d.fecha" : (id % 10 <= 1 ? "d.nodo0, d.fecha" : "d.nodo1, d.fecha")));
			return db_list;
		}
		return null;
	}
	
	/**
	 * Four placeholder fields plus one gives 5, the number of columns db_list selects.
	 */
	public int fields(int id) { return empty(id).length + 1; }
	public Object[] empty(int id) {
		return new Object[] {
				new Integer(0),
				"NA",
				"NA",
				new Date(),
		};
	}
	public Integer getNodoLevel(int id, Object[]row) { return (Integer)row[0]; }
	public String getNodoId(int id, Object[]row) { return (String)row[1]; }
	public String getNodoName(int id, Object[]row) { return (String)row[2]; }
	public Date getFecha(int id, Object row) { return (Date)row; }
	public Integer getPeriodo(int id, Object row) { return new Integer(Dates.toInt(((Date)row).getTime())); }
	public Date getFecha(int id, Object[]row) { return (Date)row[3]; }
	public Integer getPeriodo(int id, Object[]row) { return new Integer(Dates.toInt(((Date)row[3]).getTime())); }
	
	
	public DBDataInterfase.DataReport getData(String pool, 
			String pretabl0,
			String pretabl1,
			String []tables, 
			String dataId, String extId, 
			String nivel0Id,  int nivel0No,  String nodo0Id, 
			String nivel1Id,  int nivel1No,  String nodo1Id,
			String periodoId, 
			TableRow[]rows, int columnFixed, TableColumn[]columns) {
		
		
		if (dataId.startsWith("CINC")) {
			// Both names are kept only when at least two are given; otherwise the single default
			// table is used. db_list reads only xtables[0].
			if (tables != null && tables.length >= 2) {
				xtables = new String[] {tables[0], tables[1]};
			} else {
				xtables = new String[] {
						DefDBVCalIncidencia.tableTagName2,
				};
			}
			// The integer from extId is used as the mode unchanged, so values of 10 or more make
			// db_list return null.
			int nextId = Strings.getInt(extId);
			int[] ids = new int[] { nextId + 0 };
			String tabExt = dataId.substring("CINC".length());
			if (!DBDataUtility.isTableSuffix(tabExt))
				return null;
			datatable = xtables[0] + tabExt;
			pptotable = "";
			
			// A null or empty pool falls back to "dw".
			return getRealData(pool != null && pool.length() > 0? pool : "dw", 
					ids, tabExt, dataId, 
				nivel0Id,  nivel0No,  nodo0Id, 
				nivel1Id,  nivel1No,  nodo1Id, 
				periodoId, columnFixed, columns);
		} else {
			return null;
		}

	}
}
