/*
 * Reads sales rows grouped by node, date, segment code and reference flag, spreads each row's cash
 * and credit volume and sale over twelve segment columns, and merges them with budget figures into
 * one row of a DataPeriod. getData must run before db_list or getBudgetData, because only getData
 * sets the data table list, the budget table name and the monthly flag that those methods read.
 * The rows overload of updateBudgetData passes each row to segmentoData, sums volume and sale per
 * segment, and hands the totals to the core overload. The core overload fills the TT totals and
 * writes four values per segment into the target row. The last digit of id chooses which node
 * level is detailed.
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

public class DBOPERVTA0DataInterfase extends DBCorporate2DataInterfase implements Corporate2Interfase {
	// Server
	private BEServletInterfase servlet;
	/**
	 * Kept alongside the superclass copy because the budget queries below need servlet and
	 * corporate directly.
	 */
	private int corporate;
	// Tablas
	private String niveltable = DefDBVNivel.tableTagName20;
	/**
	 * Budget table name built by getData from the data table and the dataId suffix; it stays empty
	 * until getData has run.
	 */
	private String pptotable = "";
	/**
	 * Base data tables; only getData assigns this, so db_list fails on a null array if it is
	 * called first.
	 */
	private String[] xtables;
	// Segmentos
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
	
	// Generales
	public DBOPERVTA0DataInterfase(BEServletInterfase servlet, int corporate) {
		super(servlet, corporate);
		//
		super.interfase(this);
		//
		this.servlet = servlet;
		this.corporate = corporate;
	}
	
	// Catalogos
	@Override
	public String[] getBudgetList() {
		return new String[] {""};
	}
	
	// Meta
	@Override
	public boolean prevBudgetReading() {
		return true;
	}
	@Override
	public void setPrevBudgetReading(Object[] row, int rinx) {
		// nothing
	}
	
	// Data
	@Override
	public Double[] getBudgetValues(Object[] row, int rinx) {
		return new Double[0];
	}
	
	@Override
	public DataPeriod updateBudgetData(int id, DataPeriod period, Integer periodo_inx, int rowIndex, Double[] values, Map<Integer, Double[]> presupuesto) {
		// Passes the same array as both volume and sale, so both real columns receive the same
		// figures.
		return updateBudgetData(id, period, periodo_inx, rowIndex, new Double[][] {values, values}, presupuesto);
	}

	/**
	 * values[0] is volume and values[1] is sale, each indexed like SEGMENTOS. The result is
	 * written into period.rows[rowIndex] as 12 groups of 4 columns (budget volume, budget sale,
	 * real volume, real sale), so segment ii, measure i lands in column ii*4+i. For example, the
	 * real sale of segment 03 goes to column 15.
	 */
	public DataPeriod updateBudgetData(int id, DataPeriod period, Integer periodo_inx, int rowIndex, Double[][] values, Map<Integer, Double[]> presupuesto) {
		int inx = 0;
		Double[] volumen = values[inx++];
		Double[] venta = values[inx++];
		//Meta
		Double[] meta01_volumen = new Double[SEGMENTOS.length];
		Double[] meta01_venta = new Double[SEGMENTOS.length];
		// The budget is looked up by the period index and stored as volume/sale pairs per segment,
		// so it needs at least 24 entries. If it is missing or shorter, both budget arrays stay
		// null and the loop below turns them into zeros.
		Double[] meta = presupuesto.get(periodo_inx); 
		if (meta != null && meta.length >= 2*SEGMENTOS.length) {
			for (int s = 0; s < SEGMENTOS.length; s++) {
				meta01_volumen[s] = new Double(meta[s*2+0]);
				meta01_venta[s] = new Double(meta[s*2+1]);
			}
		}
		//Update
		int  nrow = rowIndex;
		Double[][] data = {meta01_volumen, meta01_venta, volumen, venta};
		//Suma resto segmentos a TT
		for (int i = 0; true && i < data.length; i++) {
			if (data[i][SEGMENTOS.length-1] == null)
				data[i][SEGMENTOS.length-1] = new Double(0);
			for (int ii = 0; true && ii < SEGMENTOS.length-1; ii++) {
				if (data[i][ii] == null)
					data[i][ii] = new Double(0);
				//Suma resto segmentos a TT
				data[i][SEGMENTOS.length-1] += data[i][ii];
			}
		}
		//Update
		if (rowIndex >= period.rows.length) {
			System.err.println("data size rows");
			rowIndex = period.rows.length-1;
			nrow = rowIndex;
		}
		if (rowIndex < 0) {
			System.err.println("data no rows");
			return period;
		}
		// The target row must have exactly 48 columns (4 measures × 12 segments). Any other width
		// leaves the period unchanged.
		if (data.length*SEGMENTOS.length != period.rows[nrow].columns.length) {
			System.err.println("data size cols");
			return period;
		}
		//// Meta
		boolean[] reset = new boolean[period.rows[nrow].columns.length];
		int ii;
		for (ii = 0; true && ii < SEGMENTOS.length; ii++) {
			reset[ii*data.length+0] = true;
			reset[ii*data.length+1] = true;
		}
		//// Meta
		for (ii = 0; ii < SEGMENTOS.length; ii++) {
			for (int i = 0; i < data.length; i++) {
				if (reset[ii*data.length+i] || period.rows[nrow].columns[ii*data.length + i] == null) {
					period.rows[nrow].columns[ii*data.length + i] = data[i][ii]; //default clear
				} else if (period.rows[nrow].columns[ii*data.length + i] instanceof Double) {
					period.rows[nrow].columns[ii*data.length + i] = new Double(((Double)period.rows[nrow].columns[ii*data.length + i]).doubleValue() + data[i][ii]);
				}
			}
		}
		
		return period;
	}

	@Override
	public DataPeriod updateBudgetData(int id, DataPeriod period, Object[] row, DataProduct product, Integer periodo_inx, int rowIndex, Map<Integer, Double[]> presupuesto) {
		//
		Double[] volumen = new Double[SEGMENTOS.length];
		Double[] venta = new Double[SEGMENTOS.length];
		for (int n = 0; n < SEGMENTOS.length; n++) {
			volumen[n] = new Double(0);
			venta[n] = new Double(0);
		}

		// Id
		int rinx = 0;
		Integer nodo_level = (Integer)row[rinx++];
		String nodo_id = (String)row[rinx++];
		String nodo_name = (String)row[rinx++];
		Date fecha = (Date)row[rinx++];
		//
		periodo_inx = new Integer(Dates.toInt(fecha.getTime()));
		// A negative periodMaxInx means no period has been seen yet, so both bounds start at this
		// row's date.
		if (product.periodMaxInx < 0) {
			product.periodMaxInx = periodo_inx; // Ini
			product.periodMinInx = periodo_inx; // Ini
		}
		if (product.periodMaxInx < periodo_inx)
			product.periodMaxInx = periodo_inx;
		if (product.periodMinInx > periodo_inx)
			product.periodMinInx = periodo_inx;

		//
		return updateBudgetData(id, period, periodo_inx, rowIndex, new Double[][] {volumen, venta}, presupuesto);
	}

	/**
	 * Segment codes paired by position with MAPSEGMENTO2. A code mapped to -1, or not listed at
	 * all, counts as no segment in segmentoData.
	 */
	private static final String[] SEGMENTO = {"999", "101", "102", "103", "104", "201", "202", "203", "204", "5", "3", "4", "0"};
	private static final Map<String, Integer> segmentos = new Hashtable<String, Integer>();
	/**
	 * Column order of every segment array; TT is the last slot and holds the sum of the eleven
	 * before it.
	 */
	private static final String[] SEGMENTOS = {"00", "01", "02", "03", "04", "05", "06", "07", "08", "09", "10", "TT"};
	
	// Mapa de codigo de segmento a indice de columna
	static {
		int[] MAPSEGMENTO2 = {-1, 0, 0, 0, 0, 1, 1, 1, 1, 2, 3, 4, 5};
		for (int n = 0; n < SEGMENTO.length; n++) {
			segmentos.put(SEGMENTO[n], MAPSEGMENTO2[n]);
		}
	}
	
	private boolean pptomes = true;
	
	/**
	 * Returns -1 for codes that are not in the map as well as for codes explicitly mapped to -1.
	 */
	private int segmentoIndex(String segmento) {
		Integer inx = segmentos.get(segmento);
		if (inx == null)
			return -1;
		return inx;
	}
	/**
	 * Reads four numbers starting at rinx in the db_list select order (cash volume, cash sale,
	 * credit volume, credit sale) into data[0] for cash and data[1] for credit. It returns a
	 * [segment][volume, sale] matrix. TT is left at zero here and filled by the core
	 * updateBudgetData.
	 */
	private double[][] segmentoData(Date fecha, int rinx, Object[] row, String segmento, String referencia) {
		int nlimit = Dates.toInt(Dates.getDateFormat("01/08/2015", "dd/MM/yyyy").getTime());
		//
		double[][] segmentos = new double[SEGMENTOS.length][2];
		double[][] data = new double[2][2];
		//No ID
		for (int i = 0; true && i < data.length; i++) {
			for (int ii = 0; true && ii < data[i].length; ii++) {
				data[i][ii] = DBDataUtility.getNumber(row[rinx++]);
			}
		}
		// Ref
			double factor70 = 0.7;
			double factorMax = 0.9;
			double factorMin = 0.1;
		// Dates on or after the fixed cutoff use divisors 0.7 and 0.3 instead of 0.9 and 0.1.
		if (Dates.toInt(fecha.getTime()) >= nlimit) {
			factorMax = 0.7;
			factorMin = 0.3;
		}
		// No Id - data
		for (int i = 0; true && i < 2; i++) {
			double factor = 1.0;
			double amount = data[0][i]+data[1][i];
			if (i == 1) {
				factor = factor70;
				if (referencia.equals("S"))
					amount = amount/factorMin;
				else if (referencia.equals("T"))
					amount = amount/factorMax;
			}
			//
			int inx = segmentoIndex(segmento);
			//
			if (inx < 0) {
				segmentos[REFERENCIADO][i] = referencia.equals("S") ? -(amount*factor) : 0; //referenciado
				segmentos[POR_REFERENCIA][i] = referencia.equals("T") ? (amount*factor) : 0; //por referencia
			} else {
				segmentos[inx][i] += data[0][i]+data[1][i];
				segmentos[CONTADO][i] += data[0][i]; //contado
				segmentos[CREDITO][i] += data[1][i]; //credito
				// Only rows whose reference flag is "0" count toward RESULTADOS.
				segmentos[RESULTADOS][i] += referencia.equals("0") ? data[0][i]+data[1][i] : 0; //resultados
				// ref
				segmentos[REFERENCIADO][i] += referencia.equals("S") ? -(amount*factor) : 0; //referenciado
				segmentos[POR_REFERENCIA][i] += referencia.equals("T") ? (amount*factor) : 0; //por referencia
			}
		}
		//
		return segmentos;
	}
	@Override
	public DataPeriod updateBudgetData(int id, DataPeriod period, Object[][] rows, DataProduct product, Integer periodo_inx, int rowIndex, Map<Integer, Double[]> presupuesto) {
		//
		Double[] volumen = new Double[SEGMENTOS.length];
		Double[] venta = new Double[SEGMENTOS.length];
		for (int n = 0; n < SEGMENTOS.length; n++) {
			volumen[n] = new Double(0);
			venta[n] = new Double(0);
		}
		
		// Data
		for (int n = 0; true && n < rows.length; n++) {
			// Id
			int rinx = 0;
			Integer nodo_level = (Integer)rows[n][rinx++];
			String nodo_id = (String)rows[n][rinx++];
			String nodo_name = (String)rows[n][rinx++];
			Date fecha = (Date)rows[n][rinx++];
			String segmento = (String)rows[n][rinx++]; //Divide segmentos !!!
			String referencia = (String)rows[n][rinx++]; //Resta con factor
			//
			periodo_inx = new Integer(Dates.toInt(fecha.getTime()));
			if (product.periodMaxInx < 0) {
				product.periodMaxInx = periodo_inx; // Ini
				product.periodMinInx = periodo_inx; // Ini
			}
			if (product.periodMaxInx < periodo_inx)
				product.periodMaxInx = periodo_inx;
			if (product.periodMinInx > periodo_inx)
				product.periodMinInx = periodo_inx;
			//
			double[][] segmentos = segmentoData(fecha, rinx, rows[n], segmento, referencia);
			for (int i = 0; true && i < volumen.length; i++) {
				volumen[i] += segmentos[i][0];
				venta[i] += segmentos[i][1];
			}
			//
		}
		//
		return updateBudgetData(id, period, periodo_inx, rowIndex, new Double[][] {volumen, venta}, presupuesto);
	}
	
	// Utilities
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

	
	// Nombres Nodos
	@Override
	public Map<String, NivelName> getRankNivelNames(String pool, int id, String nivel0Id, int nivel0No, String nodo0Padre, String nivel1Id, int nivel1No, String nodo1Padre) {
		// In Java a negative id has a non-positive remainder, so it takes this first branch
		// together with ids ending in 0.
		if (id%10 <= 0)
			return DBDataUtility.getRankNivelName(servlet, pool, niveltable, nivel0Id, nivel0No, nodo0Padre);
		else if (id%10 == 1)
			return DBDataUtility.getRankNivelNames(servlet, pool, niveltable, nivel0Id, nivel0No, nodo0Padre);
		//
		return DBDataUtility.getRankNivelNames(servlet, pool, niveltable, nivel1Id, nivel1No, nodo1Padre);
	}
	
	@Override
	public Double[] budgetArray(Double[] values, String[] segmentos, Double[][] ppto) {
		if (segmentos == null)
			segmentos = new String[]{"TT"};
		//
		if (values == null || values.length < 2*SEGMENTOS.length) {
			values = new Double[2*SEGMENTOS.length];
			for (int v = 0; v < values.length; v++)
				values[v] = new Double(0);
		}
		//
		for (int s = 0; s < segmentos.length; s++) {
			for (int p = 0; p < ppto[s].length; p++) {
				// Pares volumen/venta por segmento: el total va a 00, contado (06) y resultados (08)
				if (segmentos[s].equals("TT")) {
					values[0+p] = ppto[0][p];
					values[2+p] = 0*ppto[0][p];
					values[4+p] = 0*ppto[0][p];
					values[6+p] = 0*ppto[0][p];
					values[8+p] = 0*ppto[0][p];
					values[12+p] = ppto[s][p];
					values[14+p] = 0*ppto[s][p];
					values[16+p] = ppto[s][p];
					values[18+p] = 0*ppto[s][p];
					values[20+p] = 0*ppto[s][p];
				}
			}
		}
		//
		return values;
	}

	/**
	 * - Detalle Mes-Seg
	 */
	private DBDataUtility getBudgetMonthData(String pool, int id, String dataId, String nivel0Id, int nivel0No, String nodo0Id, String nivel1Id, int nivel1No, String nodo1Id) {
		// A last digit of 1 details level 0 one level deeper and passes nodo0Id as the parent.
		// Digits of 2 and above do the same for level 1.
		if (id%10 <= 0)
			return getBudgetDataMonthSeg(servlet, corporate, pool, niveltable, pptotable, "segmento", dataId, id%10, nivel0Id, nivel0No, nodo0Id, null, nivel1Id, nivel1No, nodo1Id, null);
		else if (id%10 == 1)
			return getBudgetDataMonthSeg(servlet, corporate, pool, niveltable, pptotable, "segmento", dataId, id%10, nivel0Id, nivel0No+1, null, nodo0Id, nivel1Id, nivel1No, nodo1Id, null);
		//
		return getBudgetDataMonthSeg(servlet, corporate, pool, niveltable, pptotable, "segmento", dataId, id%10, nivel0Id, nivel0No, nodo0Id, null, nivel1Id, nivel1No+1, null, nodo1Id);
	}

	/**
	 * - Detalle Mes-Seg
	 */
	@Override
	public DBDataUtility getBudgetData(String pool, int id, String dataId, String nivel0Id, int nivel0No, String nodo0Id, String nivel1Id, int nivel1No, String nodo1Id) {
		// pptomes is instance state last set by getData; a dataId ending in "-d" switches to the
		// non-monthly budget query.
		if (pptomes)
			return getBudgetMonthData(pool, id, dataId, nivel0Id, nivel0No, nodo0Id, nivel1Id, nivel1No, nodo1Id);
		//
		if (id%10 <= 0)
			return getBudgetDataSeg(servlet, corporate, pool, niveltable, pptotable, "segmento", dataId, id%10, nivel0Id, nivel0No, nodo0Id, null, nivel1Id, nivel1No, nodo1Id, null);
		else if (id%10 == 1)
			return getBudgetDataSeg(servlet, corporate, pool, niveltable, pptotable, "segmento", dataId, id%10, nivel0Id, nivel0No+1, null, nodo0Id, nivel1Id, nivel1No, nodo1Id, null);
		//
		return getBudgetDataSeg(servlet, corporate, pool, niveltable, pptotable, "segmento", dataId, id%10, nivel0Id, nivel0No, nodo0Id, null, nivel1Id, nivel1No+1, null, nodo1Id);
	}
	
	@Override
	public DB2CatList db_list(String pool, int id, String tabExt, String dataId, String nivel0Id, int nivel0No, String nodo0Id, String nivel1Id, int nivel1No, String nodo1Id, String periodoId, int columnFixed, TableColumn[] columns) {
		// Integer division gives 0 for ids from -9 to 9; for any other id no list is built and
		// null is returned.
		if (id/10 == 0) {
			// The whole suffix, including "r", is appended to the data table, whereas getData
			// drops "r" from the budget table name.
			String xtable = xtables[0]+tabExt;
			String[] tw = db_listTableWhere(niveltable, xtable, id, dataId, nivel0Id, nivel0No, nodo0Id, nivel1Id, nivel1No, nodo1Id);
			String table = tw[0];
			String where = tw[1];
			//
			String[] groupFields = {id%10 <= 1 ? "d.nodo0" : "d.nodo1", "d.fecha", "d.segmento", "d.referencia"};
			String selectGroup = groupFields[0];
			for (int i = 1; i < groupFields.length; i++) {
				selectGroup += ", " + groupFields[i];
			}
			// Select columns come in the order that empty() and the getters expect: level, node, a
			// literal name, date, segment, reference, then the four cash/credit sums. Rows are
			// grouped by node, date, segment and reference, and ordered by date, or by node and
			// date.
			DB2CatList dbList = new DB2CatList(servlet.db(), pool,
					new String[]{id%10 < 1 ? Integer.toString(nivel0No) : id%10 <= 1 ? Integer.toString(nivel0No) : Integer.toString(nivel1No),
					id%10 <= 1 ? "d.nodo0" : "d.nodo1", "'NOMBRE'",
					"d.fecha", "d.segmento", "d.referencia", 
					"sum(d.volumen_contado)","sum(d.venta_contado)","sum(d.volumen_credito)","sum(d.venta_credito)"},
					new Class[]{Integer.class, String.class, String.class,
					Date.class, String.class, String.class, 
					Integer.class, Double.class, Integer.class, Double.class},
					table, where, groupFields,
					selectGroup, id%10 <= 0 ? "d.fecha" : id%10 <= 1 ? "d.nodo0, d.fecha" : "d.nodo1, d.fecha");
			return dbList;
		}
		return null;
	}
	
	@Override
	public int fields(int id) {
		// 6 key fields + 12 segments + 1 = 19.
		return empty(id).length + SEGMENTOS.length + 1;
	}
	
	@Override
	public Object[] empty(int id) {
		// The six entries match the key prefix that getNodoLevel through getFecha(Object[]) read
		// by position.
		return new Object[] {new Integer(0), "NA", "NA",  new Date(), "", ""};
	}

	// GET
	@Override
	public Integer getNodoLevel(int id, Object[] row) {
		return (Integer)row[0];
	}
	@Override
	public String getNodoId(int id, Object[] row) {
		return (String)row[1];
	}
	@Override
	public String getNodoName(int id, Object[] row) {
		return (String)row[2];
	}
	@Override
	public Date getFecha(int id, Object row) {
		return (Date)row;
	}
	@Override
	public Integer getPeriodo(int id, Object row) {
		return Dates.toInt(((Date)row).getTime());
	}
	@Override
	public Date getFecha(int id, Object[] row) {
		return (Date)row[3];
	}
	@Override
	public Integer getPeriodo(int id, Object[] row) {
		return Dates.toInt(((Date)row[3]).getTime());
	}
		
	public DataReport getData(String pool, String pretabl0, String pretabl1, String[] tables, String dataId, String extId, String nivel0Id, int nivel0No, String nodo0Id, String nivel1Id, int nivel1No, String nodo1Id, String periodoId, TableRow[] rows, int columnFixed, TableColumn[] columns) {
		// Any other dataId prefix returns null without changing state. For example, "VTA0x-d"
		// gives tabExt "x", disables monthly budgets and sets pptotable to the base table plus
		// "xpptod".
		if (dataId.startsWith("VTA0")) {
			pptomes = true;
			// When two or more tables are passed, the first two replace the default data table.
			if (tables != null && tables.length >= 2)
				xtables = new String[] {tables[0], tables[1]};
			else
				xtables = new String[] {DefDBVVenta.tableTagName2};
			int nextId = Strings.getInt(extId);
			int[] ids = {nextId+0, };
			String tabExt = dataId.substring("VTA0".length());
			if (tabExt.endsWith("-d")) {
				pptomes = false;
				tabExt = tabExt.substring(0, tabExt.length()-2);
				// The suffix becomes part of SQL table names, so anything outside letters, digits
				// and underscore aborts with null.
				if (!isTableSuffix(tabExt))
					return null;
				if (tabExt.equalsIgnoreCase("r"))
					pptotable = xtables[0]+"pptod";
				else
					pptotable = xtables[0]+tabExt+"pptod";
			} else {
				if (!isTableSuffix(tabExt))
					return null;
				if (tabExt.equalsIgnoreCase("r"))
					pptotable = xtables[0]+"ppto"; //default
				else
					pptotable = xtables[0]+tabExt+"ppto";
			}
			// An empty or null pool falls back to "dw".
			return getRealDataSegment(pool != null && pool.length() > 0 ? pool : "dw", ids, tabExt, dataId, nivel0Id, nivel0No, nodo0Id, nivel1Id, nivel1No, nodo1Id, periodoId, columnFixed, columns);
		}
		
		return null;
	}

	private static boolean isTableSuffix(String suffix) {
		// The empty suffix matches, since the pattern allows zero characters.
		return suffix != null && suffix.matches("[A-Za-z0-9_]*");
	}

}
