/*
 * Serves per-period counts for a node hierarchy with two level axes, read from one source table
 * whose name comes from the caller or a default. getData checks the data id prefix and suffix,
 * stores the source and budget table names in instance fields, derives a drill mode from the
 * external id and hands off to the inherited getRealData. db_list builds the query for that mode.
 * The row overload of updateBudgetData unpacks each result row and adds its counts into one row of
 * a period. getData must run before db_list, because db_list reads xtables.
 */
package backend.viewer.io.db.adm;

import backend.BEServletInterfase;
import backend.catalogs2.db.DB2CatList;
import backend.viewer.def.adm.DefDBVAdmMonitor;
import backend.viewer.def.cat.DefDBVNivel;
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

public class DBADMUHITDataInterfase
		extends DBCorporate2DataInterfase 
		implements Corporate2Interfase {
	BEServletInterfase servlet;
	int corporate;
	/**
	 * Node-name table: db_list joins it for names, and the rank and budget lookups receive it.
	 */
	String niveltable = DefDBVNivel.tableTagName20;
	/**
	 * Budget table name. It is empty until getData sets it to source table plus suffix plus
	 * "ppto".
	 */
	String pptotable = "";
	/**
	 * Null until getData fills it with a single table name; db_list dereferences xtables[0].
	 */
	String[] xtables;
	
	public DBADMUHITDataInterfase(BEServletInterfase servlet, int corporate) {
		super(servlet, corporate);
		// Registers this object with the superclass. Servlet and corporate are also kept in this
		// class's own fields, which the methods below read.
		super.interfase(this);
		this.servlet = servlet;
		this.corporate = corporate;
	}
	
	// escapes single quotes for use inside an SQL string literal
	private static String quoteSql(String value) {
		// Because of String.valueOf, a null value becomes the text null inside the quotes instead
		// of throwing.
		return String.valueOf(value).replace("'", "''");
	}
	
	/**
	 * Budget hooks with fixed answers: one empty budget name, no per-row budget values, and no
	 * effect when prior budget reading is set.
	 */
	public String[]getBudgetList() { return new String[] {""}; }
	public boolean prevBudgetReading() { return true; }
	public void setPrevBudgetReading(Object[] row, int rinx) { }
	public Double[]getBudgetValues(Object[] row, int rinx) { return new Double[0]; }
	/**
	 * Adds four values into the columns of period.rows[rowIndex]: the three counts from values,
	 * and in the fourth column their sum computed here rather than values[3].
	 */
	public DBDataInterfase.DataPeriod updateBudgetData(int id, DBDataInterfase.DataPeriod period, Integer periodo_inx, int rowIndex, Double[] values, Map<Integer, Double[]> presupuesto) {
		int inx = 0;
		
		Double num_meta_liberada = new Double(0.0);
		Double[] meta = presupuesto.get(periodo_inx);
		if (meta != null && meta.length >= 2 && meta[0] != null) {
			num_meta_liberada = new Double(meta[0]);
		}
		Double num_meta_cliente = num_meta_liberada;
		
		Double num_con_r1 = values[inx++];
		Double num_con_r2 = values[inx++];
		Double num_con_r3 = values[inx++];
		Double num_tot_con = values[inx++];
		
		// Fourth entry is recomputed; counts 2, 3 and 5 give 10.
		Double[] data = new Double[] { 
				num_con_r1,
				num_con_r2,
				num_con_r3,
				num_con_r1 + num_con_r2 + num_con_r3
				};
		// Every reset flag is false, so each column either receives the data value when it is null
		// or adds it to an existing Double.
		boolean reset[] = new boolean[data.length];
		int ninx = 0;
		// An index past the end is clamped to the last row; with zero rows that yields -1, which
		// the next check rejects.
		if (rowIndex >= period.rows.length) {
			System.err.println("data size rows");
			rowIndex = period.rows.length - 1;
		}
		if (rowIndex < 0) {
			System.err.println("data no rows");
			return period;
		}
		// The target row must have exactly four columns, or period comes back unchanged.
		if (data.length != period.rows[rowIndex].columns.length) {
			System.err.println("data size cols");
			return period;
		}
		for (int i = 0; i < data.length; i++) {
			
			// ninx advances only when a value is written, so a column holding a non-Double skips
			// no data entry and later columns take the next unused value. An existing 4.0 plus
			// data 6.0 becomes 10.0.
			if (reset[i] || period.rows[rowIndex].columns[i] == null) 
				period.rows[rowIndex].columns[i] = data[ninx++];
			else if (period.rows[rowIndex].columns[i] instanceof Double) {
				 period.rows[rowIndex].columns[i] = new Double(((Double)period.rows[rowIndex].columns[i]).doubleValue() + data[ninx++].doubleValue());
			}
		}
		return period;
		
	}
	public DBDataInterfase.DataPeriod updateBudgetData(int id, DBDataInterfase.DataPeriod period, Object[][] row, DBDataInterfase.DataProduct product, Integer periodo_inx, int rowIndex, Map<Integer, Double[]> presupuesto) { return null; }
	/**
	 * Row layout follows db_list's select: level, node id, name, date, then four integer counts.
	 * The periodo_inx passed in is replaced by one derived from the row's date.
	 */
	public DBDataInterfase.DataPeriod updateBudgetData(int id, DBDataInterfase.DataPeriod period, Object[] row, DBDataInterfase.DataProduct product, Integer periodo_inx, int rowIndex, Map<Integer, Double[]> presupuesto) {
		
		int rinx = 0;
		Integer nodo_level = (Integer)row[rinx++];
		String nodo_id = (String)row[rinx++];
		String nodo_name = (String)row[rinx++];
		Date fecha = (Date)row[rinx++];
		periodo_inx = new Integer(Dates.toInt(fecha.getTime()));
		// A negative periodMaxInx means no period seen yet, so the first row sets both bounds;
		// later rows only widen them. Periods 5 then 3 leave min 3 and max 5.
		if (product.periodMaxInx < 0) {
			product.periodMaxInx = periodo_inx;
			product.periodMinInx = periodo_inx;
		} if (product.periodMaxInx < periodo_inx) {
			product.periodMaxInx = periodo_inx;
		} if (product.periodMinInx > periodo_inx) {
			product.periodMinInx = periodo_inx;
		}
		
		// Each count column must hold an Integer; a null there fails with NullPointerException on
		// intValue.
		Double num_con_r1 = new Double(((Integer)row[rinx++]).intValue()); 
		Double num_con_r2 = new Double(((Integer)row[rinx++]).intValue()); 
		Double num_con_r3 = new Double(((Integer)row[rinx++]).intValue()); 
		Double num_tot_con = new Double(((Integer)row[rinx++]).intValue()); 
		
		return updateBudgetData(id, period, periodo_inx, rowIndex, new Double[]{
				num_con_r1, 
				num_con_r2, 
				num_con_r3, 
				num_tot_con}, presupuesto);
		
	}
	
	/**
	 * Mode by id: zero or below uses the singular lookup with axis-0 arguments; 1 uses the plural
	 * lookup on axis 0; any higher id uses the axis-1 arguments.
	 */
	public Map<String, NivelName> getRankNivelNames(String pool, int id, String nivel0Id, int nivel0No, String nodo0Padre, String nivel1Id, int nivel1No, String nodo1Padre) {
		if (id <= 0) {
			return DBDataUtility.getRankNivelName(servlet, pool,
				niveltable, nivel0Id, nivel0No, nodo0Padre);
		} if (id == 1) {
			return DBDataUtility.getRankNivelNames(servlet, pool,
					niveltable, nivel0Id, nivel0No, nodo0Padre);
		}
		return DBDataUtility.getRankNivelNames(servlet, pool,
				niveltable, nivel1Id, nivel1No, nodo1Padre);
	}
	
	/**
	 * Returns the first row of ppto, or null when ppto is null or empty.
	 */
	public Double[] budgetArray(Double[] values, String[] segmentos, Double[][] ppto) {
		return (ppto != null && ppto.length > 0 ? ppto[0] : null);
	}

	/**
	 * Zero or below addresses nodo0Id at nivel0No. Id 1 goes one level deeper on axis 0 with
	 * nodo0Id passed in the parent slot, so id 1 with nivel0No 2 asks for level 3 under nodo0Id.
	 * Higher ids do the same on axis 1.
	 */
	public DBDataUtility getBudgetData(String pool, int id, String dataId, String nivel0Id, int nivel0No, String nodo0Id, String nivel1Id, int nivel1No, String nodo1Id) {
		if (id <= 0) {
			return DBDataUtility.getBudgetData(servlet, 
					corporate, pool, niveltable, pptotable, dataId, id, 
					nivel0Id, nivel0No, nodo0Id, null, 
					nivel1Id, nivel1No, nodo1Id, null); 
		} if (id == 1) {
			return DBDataUtility.getBudgetData(servlet, 
					corporate, pool, niveltable, pptotable, dataId, id, 
					nivel0Id, nivel0No + 1, null, nodo0Id, 
					nivel1Id, nivel1No, nodo1Id, null); 
		}
		return DBDataUtility.getBudgetData(servlet, 
				corporate, pool, niveltable, pptotable, dataId, id, 
				nivel0Id, nivel0No, nodo0Id, null, 
				nivel1Id, nivel1No + 1, null, nodo1Id); 
	}

	/**
	 * Queries xtables[0] aliased d with a left join to niveltable, so rows without a matching name
	 * still appear with a null name.
	 */
	public DB2CatList db_list(String pool, int id, String tabExt, String dataId, String nivel0Id, int nivel0No, String nodo0Id, String nivel1Id, int nivel1No, String nodo1Id, String periodoId, int columnFixed, TableColumn[] columns) {
		String table = xtables[0] + " d";
		String where = "";
		if (id <= 0) {
			// Mode zero or below pins both axes to the given nodes and takes names from axis 0.
			table += " left join " + niveltable + " n on n.nivel_id = d.nivel0_id and n.nivel = d.nivel0 and n.nodo = d.nodo0";
			where = "d.nivel1 = " + Integer.toString(
					nivel1No) + " and d.nodo1 = '" + quoteSql(nodo1Id) + "'";
			where += " and (d.nivel0 = " + Integer.toString(
					nivel0No) + " and d.nodo0 = '" + quoteSql(nodo0Id) + "')";
		} else if (id == 1) {
			// Mode 1 selects children: nivel0 one deeper and nodo0_padre equal to nodo0Id, with
			// axis 1 still pinned.
			table += " left join " + niveltable + " n on n.nivel_id = d.nivel0_id and n.nivel = d.nivel0 and n.nodo = d.nodo0";
			where = "d.nivel1 = " + Integer.toString(
					nivel1No) + " and d.nodo1 = '" + quoteSql(nodo1Id) + "'";
			where += " and (d.nivel0 = " + Integer.toString(
					nivel0No + 1) + " and d.nodo0_padre = '" + quoteSql(nodo0Id) + "')";
		} else {
			// Higher modes select axis-1 children and join names on axis 1 instead.
			table += " left join " + niveltable + " n on n.nivel_id = d.nivel1_id and n.nivel = d.nivel1 and n.nodo = d.nodo1";
			where = "d.nivel0 = " + Integer.toString(
					nivel0No) + " and d.nodo0 = '" + quoteSql(nodo0Id) + "'";
			where += " and (d.nivel1 = " + Integer.toString(
					nivel1No + 1) + " and d.nodo1_padre = '" + quoteSql(nodo1Id) + "')";
		}
		

		// variables fijadas
		where += " and d.fecha >= '2012-01-01'";

		
		// Column order must match the reads in updateBudgetData and the getters, which use index 0
		// to 3 for level, node, name and date. The class array gives the expected type of each
		// column, and the where clause carries a fixed lower bound on d.fecha.
		DB2CatList db_list = new DB2CatList(servlet.db(), pool, 
			new String[] {
                (id <= 1 ? "d.nivel0" : "d.nivel1"), // Integer
                (id <= 1 ? "d.nodo0" : "d.nodo1"), // String
                "n.nombre",
                "d.fecha", // Date
                "d.num_con_r1", "d.num_con_r2", "d.num_con_r3", "d.num_tot_con"
			}, new Class[] {
				Integer.class, String.class, String.class, Date.class,
				Integer.class, 
				Integer.class, 
				Integer.class, 
				Integer.class
			}, table, where);
		return db_list;
	}
	
	/**
	 * Returns 100 for every id.
	 */
	public int fields(int id) { return 100; }
	/**
	 * Placeholder row with the same first four positions as a query row: level 0, NA id and name,
	 * and the current time.
	 */
	public Object[] empty(int id) {
		return new Object[] {
				new Integer(0),
				"NA",
				"NA",
				new Date()
		};
	}
	public Integer getNodoLevel(int id, Object[]row) { return (Integer)row[0]; }
	public String getNodoId(int id, Object[]row) { return (String)row[1]; }
	public String getNodoName(int id, Object[]row) { return (String)row[2]; }
	/**
	 * The Object overloads treat the argument itself as the date; the Object[] overloads read
	 * index 3.
	 */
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
		
		
		// Returns null unless dataId starts with UHIT and the remaining suffix passes
		// isTableSuffix.
		if (dataId.startsWith("UHIT")) {
			// Only tables[0] is kept; otherwise the default monitor table is used.
			if (tables != null && tables.length != 0) {
				xtables = new String[] {
						tables[0],
					};
			} else {
				xtables = new String[] {
						DefDBVAdmMonitor.tableTagName2,
				};
			}
			// Mode is the integer read from extId modulo 3: "5" gives 2, which is axis-1 drilling.
			// A negative value keeps a negative remainder and so falls in the zero-or-below
			// branch.
			int[] ids = new int[] { ((new Integer(Strings.getInt(extId))) % 3) };
			String tabExt = dataId.substring("UHIT".length());
			if (!DBDataUtility.isTableSuffix(tabExt))
				return null;
			// For a table T and suffix _x this yields T_xppto.
			pptotable = xtables[0] + tabExt + "ppto";
			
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
