/*
 * Supplies the EXM sales report to the corporate data framework it extends. getData turns the data
 * id into a budget table name and a list of source tables, then hands off to the inherited
 * getRealData. db_list builds a grouped SQL aggregate whose rows hold a level, node id, name, date
 * and nine summed figures, and the getters and the row form of updateBudgetData read those rows by
 * position. updateBudgetData then merges each row into a report period, overwriting the two budget
 * columns and adding to the others. The fields xtables, pptotable and pptomes are set only by
 * getData, so it must run before db_list or the budget lookups can use them.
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

public class DBOPEREXMDataInterfase extends DBCorporate2DataInterfase implements Corporate2Interfase {

	private BEServletInterfase servlet;
	private int corporate;
	private String niveltable = DefDBVNivel.tableTagName20;
	private String datatable = "";
	/**
	 * Budget table name, built in getData from xtables[0], the suffix, and either "ppto" or
	 * "pptod"; it stays empty until then.
	 */
	private String pptotable = "";
	/**
	 * Source table prefixes; db_list uses only the first entry, with the suffix appended.
	 */
	private String[] xtables;

	public DBOPEREXMDataInterfase(BEServletInterfase servlet,int corporate) {
		super(servlet, corporate);
		// Registers this object with the parent as its Corporate2Interfase, so the parent can call
		// back into these overrides.
		super.interfase(this);
		this.servlet = servlet;
		this.corporate = corporate;
		}

	@Override
	public String[] getBudgetList() {
		return new String[] {""};
	}

	@Override
	public boolean prevBudgetReading() {
		return true;
	}
	
	@Override
	public void setPrevBudgetReading(Object[] row,int rinx) {
	}

	@Override
	public Double[] getBudgetValues(Object[] row,int rinx) {
		return new Double[0];
	}

	/**
	 * Writes one aggregated row into period.rows[rowIndex]. values must hold at least the nine
	 * figures in db_list order (volume, gross sale, cash volume and sale, credit volume and sale,
	 * discount, surcharge, cost). presupuesto must not be null; its entry for periodo_inx fills
	 * the two budget columns only when it has at least two values, and otherwise both stay zero.
	 */
	@Override
	public DBDataInterfase.DataPeriod updateBudgetData(int id,DBDataInterfase.DataPeriod period,Integer periodo_inx,int rowIndex,Double[] values,Map<Integer,Double[]> presupuesto)
		{
		int inx = 0;
		Double volumen = values[inx++];
		Double venta_bruta = values[inx++];
		Double volumen_contado = values[inx++];
		Double venta_contado = values[inx++];
		Double volumen_credito = values[inx++];
		Double venta_credito = values[inx++];
		Double descuento = values[inx++];
		Double sobrecuota = values[inx++];
		Double costo = values[inx++];
		Double meta01_cantidad = new Double(0);
		Double meta01_monto = new Double(0);
		Double meta[] = presupuesto.get(periodo_inx);
		if (meta != null && meta.length >= 2) {
			meta01_cantidad = new Double(meta[0]);
			meta01_monto = new Double(meta[1]);
			}
		int nrow = rowIndex;
		Double data[] = {
			meta01_cantidad,
			meta01_monto,
			new Double(0), new Double(0),	// mínimo y máximo (columnas NBUDG0/NBUDG1): sin tabla de límites
			volumen,
			venta_bruta,
			volumen_contado,
			venta_contado,
			volumen_credito,
			venta_credito,
			descuento,
			sobrecuota,
			costo};
		// An index past the end is clamped to the last row, so extra rows fold into it. With no
		// rows the index becomes -1, and the next check returns the period unchanged.
		if (rowIndex >= period.rows.length) {
			System.err.println("data size rows");
			rowIndex = period.rows.length - 1;
			nrow = rowIndex;
			}
		if (rowIndex < 0) {
			System.err.println("data no rows");
			return period;
			}
		// The row must have exactly the 13 columns built above (two budget values, minimum and
		// maximum, then nine figures); otherwise nothing is written.
		if (data.length != period.rows[nrow].columns.length) {
			System.err.println("data size cols");
			return period;
			}
		// the two budget columns are always overwritten, the rest accumulate
		boolean reset[] = new boolean[period.rows[nrow].columns.length];
		reset[0] = true;
		reset[1] = true;
		// For example, column 4 holding 10.0 with a volume of 5.0 becomes 15.0, while column 0 is
		// replaced by the new budget quantity. A null cell takes the new value, and a non-Double
		// cell is left as it is.
		for (int i = 0;i < data.length;i++) {
			if (reset[i] || period.rows[nrow].columns[i] == null)
				period.rows[nrow].columns[i] = data[i];
			else if (period.rows[nrow].columns[i] instanceof Double)
				period.rows[nrow].columns[i] = new Double(((Double)period.rows[nrow].columns[i]).doubleValue() + data[i].doubleValue());
			}
		return period;
		}
	
	/**
	 * Returns exactly size numbers parsed from a semicolon-separated string. Missing tokens are
	 * padded with zeros and extra tokens are ignored; for example, size 3 and "1.5;2" give 1.5,
	 * 2.0, 0.0.
	 */
	public Double[] getDoubleArrays(int size,String values)
		{
		Double result[] = new Double[size];
		String vals[] = Strings.tokenizer(values,";");
		for (int i = 0;i < result.length;i++) {
			if (i < vals.length)
				result[i] = new Double(Strings.getDouble(vals[i])); else
				result[i] = new Double(0);
			}
		return result;
		}
	
	/**
	 * The row-matrix form returns null, so no period is built through it.
	 */
	@Override
	public DBDataInterfase.DataPeriod updateBudgetData(int id,DBDataInterfase.DataPeriod period,Object[][] row,DBDataInterfase.DataProduct product,Integer periodo_inx,int rowIndex,Map<Integer,Double[]> presupuesto)
		{
		return null;
		}

	/**
	 * Reads one db_list row by position: level, node id and name, the date at index 3, then the
	 * nine figures from index 4, each converted with DBDataUtility.getNumber.
	 */
	@Override
	public DBDataInterfase.DataPeriod updateBudgetData(int id,DBDataInterfase.DataPeriod period,Object[] row,DBDataInterfase.DataProduct product,Integer periodo0_inx,int rowIndex,Map<Integer,Double[]> presupuesto) {
		int rinx = 0;
		Integer nodo_level = (Integer)row[rinx++];
		String nodo_id = (String)row[rinx++];
		String nodo_name = (String)row[rinx++];
		Date fecha = (Date)row[rinx++];
		// The period comes from the row's date. A mismatch with the caller's periodo0_inx is only
		// reported on stderr, and the row's own period is used from here on.
		Integer periodo_inx = new Integer(Dates.toInt(fecha.getTime()));
		if (periodo_inx.intValue() != periodo0_inx.intValue())
			System.err.println("zz");
		// A negative periodMaxInx marks a product with no period yet, so the first row sets both
		// bounds and later rows widen them.
		if (product.periodMaxInx < 0) {
			product.periodMaxInx = periodo_inx.intValue();
			product.periodMinInx = periodo_inx.intValue();
			}
		if (product.periodMaxInx < periodo_inx.intValue())
			product.periodMaxInx = periodo_inx.intValue();
		if (product.periodMinInx > periodo_inx.intValue())
			product.periodMinInx = periodo_inx.intValue();
		Double volumen = new Double(0);
		Double venta_bruta = new Double(0);
		Double volumen_contado = new Double(0);
		Double venta_contado = new Double(0);
		Double volumen_credito = new Double(0);
		Double venta_credito = new Double(0);
		Double descuento = new Double(0);
		Double sobrecuota = new Double(0);
		Double costo = new Double(0);
		volumen = DBDataUtility.getNumber(row[rinx++]);
		venta_bruta = DBDataUtility.getNumber(row[rinx++]);
		volumen_contado = DBDataUtility.getNumber(row[rinx++]);
		venta_contado = DBDataUtility.getNumber(row[rinx++]);
		volumen_credito = DBDataUtility.getNumber(row[rinx++]);
		venta_credito = DBDataUtility.getNumber(row[rinx++]);
		descuento = DBDataUtility.getNumber(row[rinx++]);
		sobrecuota = DBDataUtility.getNumber(row[rinx++]);
		costo = DBDataUtility.getNumber(row[rinx++]);
		// Forwards to the values overload, using the row's own period as the budget key.
		return updateBudgetData(id,period,periodo_inx,rowIndex,new Double[] {
			volumen,
			venta_bruta,
			volumen_contado,
			venta_contado,
			volumen_credito,
			venta_credito,
			descuento,
			sobrecuota,
			costo},presupuesto);
		}

	/**
	 * The last digit of id picks the call. Zero or negative (Java keeps the sign for negative ids)
	 * uses getRankNivelName on level 0, 1 uses getRankNivelNames on level 0, and any higher digit
	 * uses getRankNivelNames on level 1 with its own parent.
	 */
	@Override
	public Map<String, NivelName> getRankNivelNames(String pool,int id,String nivel0Id, int nivel0No,String nodo0Padre, String nivel1Id, int nivel1No,String nodo1Padre) {
		if (id % 10 <= 0)
			return DBDataUtility.getRankNivelName(servlet,pool, niveltable, nivel0Id, nivel0No,nodo0Padre);
		if (id % 10 == 1)
			return DBDataUtility.getRankNivelNames(servlet,pool, niveltable, nivel0Id, nivel0No,nodo0Padre);
		return DBDataUtility.getRankNivelNames(servlet,pool, niveltable, nivel1Id, nivel1No,nodo1Padre);
		}

	/**
	 * Uses only the first budget row and ignores values and segmentos; a null or empty ppto yields
	 * null.
	 */
	@Override
	public Double[] budgetArray(Double[] values, String[] segmentos,Double[][] ppto) {
		return ppto != null && ppto.length > 0 ? ppto[0] : null;
		}
	
	/**
	 * Monthly budget lookup in pptotable. For a last id digit of 1, the level-0 number is raised
	 * by one and nodo0Id moves to the next argument slot; for 2 and up, the same shift applies to
	 * level 1. For example, id 12 with nivel1No 3 queries level 4, with nodo1Id in the last slot.
	 */
	public DBDataUtility getBudget0Data(String pool,int id, String dataId, String nivel0Id, int nivel0No,String nodo0Id,String nivel1Id, int nivel1No,String nodo1Id)
		{
		if (id % 10 <= 0){
			return getBudgetDataMonthSeg(servlet,corporate,pool, niveltable,pptotable,null, dataId, id % 10, nivel0Id, nivel0No,nodo0Id,null,nivel1Id, nivel1No,nodo1Id,null);
			}
		if (id % 10 == 1)
			return getBudgetDataMonthSeg(servlet,corporate,pool, niveltable,pptotable,null, dataId, id % 10, nivel0Id, nivel0No+1,null,nodo0Id,nivel1Id, nivel1No,nodo1Id,null);
		return getBudgetDataMonthSeg(servlet,corporate,pool, niveltable,pptotable,null, dataId, id % 10, nivel0Id, nivel0No,nodo0Id,null,nivel1Id, nivel1No+1,null,nodo1Id);
		}
	
	@Override
	public DBDataUtility getBudgetData(String pool,int id, String dataId, String nivel0Id, int nivel0No,String nodo0Id,String nivel1Id, int nivel1No,String nodo1Id) {
		// pptomes, set by getData, sends the request to the monthly lookup. Otherwise the same
		// level shifts apply to the segment lookup, with "segmento" as the extra argument.
		if (pptomes)
			return getBudget0Data(pool, id, dataId, nivel0Id, nivel0No, nodo0Id, nivel1Id, nivel1No, nodo1Id);
		if (id % 10 <= 0)
			return getBudgetDataSeg(servlet,corporate,pool, niveltable,pptotable,"segmento", dataId, id % 10, nivel0Id, nivel0No,nodo0Id,null,nivel1Id, nivel1No,nodo1Id,null);
		if (id % 10 == 1)
			return getBudgetDataSeg(servlet,corporate,pool, niveltable,pptotable,"segmento", dataId, id % 10, nivel0Id, nivel0No+1,null,nodo0Id,nivel1Id, nivel1No,nodo1Id,null);
		return getBudgetDataSeg(servlet,corporate,pool, niveltable,pptotable,"segmento", dataId, id % 10, nivel0Id, nivel0No,nodo0Id,null,nivel1Id, nivel1No+1,null,nodo1Id);
		}
	
	@Override
	public DB2CatList db_list(String pool,int id,String tabExt,String dataId,String nivel0Id, int nivel0No,String nodo0Id,String nivel1Id, int nivel1No, String nodo1Id,String periodoId,int columnFixed,TableColumn[] columns) {
		String table;
		// Only ids from -9 to 9 (tens digit zero) get a query; all others return null.
		if (id / 10 == 0) {
			String xtable = xtables[0]+tabExt;
			String[] tw = db_listTableWhere(niveltable,xtable, id, dataId, nivel0Id, nivel0No, nodo0Id, nivel1Id, nivel1No, nodo1Id);
			table = tw[0];
			String where = tw[1];
			String groupFields[] = new String[0];
			// Grouping follows the last id digit: 0 groups by date only, 1 by d.nodo0 and date,
			// and 2 and up by d.nodo1 and date. For example, id 1 yields d.nodo0, d.fecha, which
			// is joined into "d.nodo0, d.fecha" for the select.
			if (id % 10 >= 1)
				groupFields = Arrays2.append(groupFields,id % 10 <= 1 ? "d.nodo0" : "d.nodo1");
			groupFields = Arrays2.append(groupFields,"d.fecha");
			String selectGroup = groupFields[0];
			for(int i = 1;i < groupFields.length;i++)
				selectGroup += ", "+groupFields[i];
			// The select columns follow the layout the getters read: level number, node id, the
			// literal 'NOMBRE' as name, date, then nine sums, the last two defaulting to zero
			// through nvl. For digit 0, the node id is nodo0Id as a quoted literal with its single
			// quotes doubled. The Class array must stay aligned with these thirteen expressions.
			DB2CatList db_list = new DB2CatList(servlet.db(),pool,
				new String[] {
					id % 10 < 1 ? Integer.toString(nivel0No) : id % 10 <= 1 ? Integer.toString(nivel0No) : Integer.toString(nivel1No),
					id % 10 < 1 ? "'"+(nodo0Id == null ? null : nodo0Id.replace("'","''"))+"'" : id % 10 <= 1 ? "d.nodo0" : "d.nodo1",
					"'NOMBRE'",
					"d.fecha",
					"sum(d.volumen)","sum(d.venta_bruta)","sum(d.volumen_contado)","sum(d.venta_contado)",
					"sum(d.volumen_credito)","sum(d.venta_credito)","sum(d.descuento)","nvl(sum(d.sobrecuota), 0)","nvl(sum(d.costo), 0)",
					},
				new Class[] {
					Integer.class,
					String.class,
					String.class,
					Date.class,
					Integer.class,
					Double.class,Integer.class,Double.class,
					Integer.class,Double.class,Double.class,Double.class,Double.class,
					},
				table,
				where,
				groupFields,
				selectGroup,id % 10 <= 0 ? "d.fecha" : id % 10 <= 1 ? "d.nodo0, d.fecha" : "d.nodo1, d.fecha");
			return db_list;
			}
			return null;
		}

	@Override
	public int fields(int id) {
		return 100;
	}

	@Override
	public Object[] empty(int id) {
			// Placeholder row with the same first four positions as a db_list row: level 0, "NA"
			// as id and name, and the current date.
			return new Object[] {new Integer(0), "NA", "NA", new Date()};
		}

	@Override
	public Integer getNodoLevel(int id,Object[] row) {
		return (Integer)row[0];
		}
	
	@Override
	public String getNodoId(int id,Object[] row) {
		return (String)row[1];
		}

	@Override
	public String getNodoName(int id,Object[] row) {
		return (String)row[2];
		}
	/**
	 * This overload receives the date value itself rather than a whole row.
	 */
	@Override
	public Date getFecha(int id,Object row) {
		return (Date)row;
		}
	/**
	 * Converts a bare date with Dates.toInt, the same conversion updateBudgetData applies to row
	 * dates.
	 */
	@Override
	public Integer getPeriodo(int id,Object row) {
		return Dates.toInt(((Date)row).getTime());
		}

	@Override
	public Date getFecha(int id,Object[] row) {
		return (Date)row[3];
		}

	@Override
	public Integer getPeriodo(int id,Object[] row) {
		return Dates.toInt(((Date)row[3]).getTime());
		}

	/**
	 * Selects the monthly (true) or segment (false) budget lookup. Each EXM getData call resets it
	 * to true, and a "-d" suffix clears it.
	 */
	private boolean pptomes = true;

	/**
	 * Handles only data ids starting with EXM; others return null. For example, "EXM12" with two
	 * tables gives pptotable tables[0]+"12ppto", while "EXM0-d" gives tables[0]+"pptod" and turns
	 * off monthly lookup.
	 */
	public DBDataInterfase.DataReport getData(String pool,String pretabl0,String pretabl1,String[] tables,String dataId,String extId,String nivel0Id, int nivel0No,String nodo0Id,String nivel1Id, int nivel1No,String nodo1Id,String periodoId,TableRow[] rows,int columnFixed,TableColumn[] columns) {
		if (dataId.startsWith("EXM")) {
			pptomes = true;
			// With fewer than two tables, the default sales table becomes the single source.
			if (tables != null && tables.length >= 2)
				xtables = new String[] {tables[0],tables[1]};
			else
				xtables = new String[] {DefDBVVenta.tableTagName2};
			// extId becomes the single report id passed on to getRealData.
			int nextId = Strings.getInt(extId);
			int ids[] = {nextId + 0};
			String tabExt = dataId.substring("EXM".length());
			// a "-d" suffix selects the non-monthly budget table
			if (tabExt.endsWith("-d")) {
				pptomes = false;
				tabExt = tabExt.substring(0,tabExt.length() - 2);
				if (!isTableSuffix(tabExt))
					return null;
				if (tabExt.equals("0"))
					pptotable = (xtables[0]+"pptod"); else
					pptotable = (xtables[0]+tabExt+"pptod");
			} else {
				if (!isTableSuffix(tabExt))
					return null;
				if (tabExt.equals("0"))
					pptotable = (xtables[0]+"ppto"); else
					pptotable = (xtables[0]+tabExt+"ppto");
			}
			// A null or empty pool falls back to "dw".
			return getRealData(pool != null && pool.length() > 0 ? pool : "dw",ids,tabExt,dataId,nivel0Id,nivel0No,nodo0Id,nivel1Id,nivel1No,nodo1Id,periodoId,columnFixed,columns);
			}
		return null;
		}

	/**
	 * Accepts only ASCII letters, digits and underscore, so any other character makes getData
	 * return null; an empty suffix passes.
	 */
	private static boolean isTableSuffix(String s) {
		for (int i = 0;i < s.length();i++) {
			char c = s.charAt(i);
			if (!((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == '_'))
				return false;
			}
		return true;
		}
}
