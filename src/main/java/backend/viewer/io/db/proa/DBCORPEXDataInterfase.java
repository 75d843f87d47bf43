/*
 * Supplies the CEX-specific parts of a corporate data viewer built on DBCorporate2DataInterfase.
 * getData chooses the table names from the data id and calls getRealData. db_list builds the SQL
 * query over those tables. The row-based updateBudgetData unpacks each result row and adds its
 * nine sales figures into a period row, next to the budget goal for that row's date. Rank names
 * and budget data are routed by id%10 (0 or less by row, 1 by column, otherwise by product).
 * db_list reads xtables and getBudgetData reads pptotable, and both are set in getData, so getData
 * has to run first on the same object.
 */
package backend.viewer.io.db.proa;

import backend.BEServletInterfase;
import backend.catalogs2.db.DB2CatList;
import backend.viewer.def.cat.DefDBVNivel;
import backend.viewer.def.proa.DefDBVExamen;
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

public class DBCORPEXDataInterfase extends DBCorporate2DataInterfase implements Corporate2Interfase {
	private BEServletInterfase servlet;
	private int corporate;
	/**
	 * Base table names, assigned only in getData: either the first two entries of its tables
	 * argument or one default name. db_list reads entry 0.
	 */
	private String[] xtables;
	private String niveltable = DefDBVNivel.tableTagName20;
	private String datatable = "";
	/**
	 * Built in getData as xtables[0] plus the table suffix plus "segppto", and passed to
	 * getBudgetDataMonthSeg.
	 */
	private String pptotable = ""; // tabla de presupuestos
	
	/** create CORP data interfase
	 * 
	 * @param servlet
	 * @param corporate
	 */
	public DBCORPEXDataInterfase(BEServletInterfase servlet, int corporate) {
		super(servlet,corporate);
		// Hands this object to the base class so that its shared logic calls back into the
		// overrides below.
		super.interfase(this);  // self 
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
	public void setPrevBudgetReading(Object[] row, int rinx) {
	}
	
	@Override
	public Double[] getBudgetValues(Object[] row, int rinx) {
		// lee datos de Data inicialmente
		return new Double[] {};
	}
	
	@Override
	public DBDataInterfase.DataPeriod updateBudgetData(int id, DBDataInterfase.DataPeriod period, Integer periodo_inx, int rowIndex,
			Double[] values, Map<Integer,Double[]> presupuesto) {
		// Precondition: values holds at least nine entries, in the db_list order volumen through
		// costo. Fewer entries throw ArrayIndexOutOfBoundsException.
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
		Integer meta01_cantidad = new Integer(0);
		Double meta01_monto = new Double(0);		
		// Goal for this period: meta[0] is the count, truncated by intValue, and meta[1] is the
		// amount. A missing entry or an array shorter than two keeps both at zero.
		Double[] meta = presupuesto.get(periodo_inx);
		if( meta!=null && meta.length>=2 ) {
			meta01_cantidad = new Integer(meta[0].intValue());
			meta01_monto = new Double(meta[1].doubleValue());			
		}

		int nrow = rowIndex;
		// Eleven values: the two goal columns, then the nine figures. The target row must have
		// exactly eleven columns.
		Double[] data = new Double[] {
				new Double(meta01_cantidad.intValue()),
				meta01_monto,
				volumen,
				venta_bruta,
				volumen_contado,
				venta_contado,
				volumen_credito,
				venta_credito,
				descuento,
				sobrecuota,
				costo
		};
		
		// An index past the end is clamped to the last row, so the figures land there. For
		// example, rowIndex 7 with 5 rows writes row 4.
		if( rowIndex >=period.rows.length ) {
			System.err.println("data size rows");
			rowIndex = period.rows.length-1;
			nrow = rowIndex;
		}
		
		// Negative here when the period has no rows (clamped to -1) or the caller passed a
		// negative index. The period comes back unchanged.
		if( rowIndex<0 ) {
			System.err.println("data no rows");
			return period;
		}
				
		if( data.length != period.rows[nrow].columns.length ) {
			System.err.println("data size cols");
			return period;
		}
		// Goal columns 0 and 1 are overwritten on every call. The figure columns accumulate: a
		// column holding 5.0 that receives volumen 3.0 becomes 8.0. Null columns take the new
		// value, and non-Double values are left as they are.
		boolean[] reset = new boolean[period.rows[nrow].columns.length];		
		reset[0] = true; // meta
		reset[1] = true; // meta
		for(int i=0; i<data.length; i++ ) {
			if( reset[i]==true || period.rows[nrow].columns[i] == null ) {
				period.rows[nrow].columns[i] = data[i];				
			}
			else if( period.rows[nrow].columns[i] instanceof Double ) {
				period.rows[nrow].columns[i] = new Double( ((Double)period.rows[nrow].columns[i]).doubleValue() + data[i].doubleValue() );			
			}
		}

		return period;		
	}
	
	/**
	 * Parses a semicolon-separated list into exactly size Doubles. For example, "1;2" with size 3
	 * gives [1.0, 2.0, 0.0], and tokens beyond size are ignored.
	 */
	public Double[] getDoubleArrays(int size, String values) {
		Double[] result = new Double[size];
		String[] vals = Strings.tokenizer(values,";");
		for(int i=0; i<result.length; i++ ) {
			if( i < vals.length ) {
				result[i] = new Double(Strings.getDouble(vals[i]));
			}
			else {
				result[i] = new Double(0);
			}
		}
		return result;
	}

	@Override
	public DBDataInterfase.DataPeriod updateBudgetData(int id, DBDataInterfase.DataPeriod period, Object[][] row,
			DBDataInterfase.DataProduct product, Integer periodo_inx, int rowIndex, Map<Integer,Double[]> presupuesto) {
		// The two-dimensional row overload returns null.
		return null;
	}

	@Override
	public DBDataInterfase.DataPeriod updateBudgetData(int id, DBDataInterfase.DataPeriod period, Object[] row, DBDataInterfase.DataProduct product,
			Integer periodo_inx, int rowIndex, Map<Integer,Double[]> presupuesto) {
		int rinx = 0;
		
		Integer nodo_level = (Integer)row[rinx++];
		String nodo_id = (String)row[rinx++];
		String nodo_name = (String)row[rinx++];
		Date fecha = (Date)row[rinx++];
		// The periodo_inx argument is replaced by the index derived from the row's date.
		periodo_inx = new Integer(Dates.toInt(fecha.getTime()));
		// A periodMaxInx below zero marks an unset range, so the first row seeds both bounds and
		// later rows only widen them.
		if( product.periodMaxInx < 0 ) {
			product.periodMaxInx = periodo_inx;
			product.periodMinInx = periodo_inx;
		}
		if( product.periodMaxInx < periodo_inx.intValue() )
			product.periodMaxInx = periodo_inx;
		if( product.periodMinInx > periodo_inx.intValue() )
			product.periodMinInx = periodo_inx;
		
		Double volumen = new Double(0);
		Double venta_bruta = new Double(0);
		Double volumen_contado = new Double(0);
		Double venta_contado = new Double(0);
		Double volumen_credito = new Double(0);
		Double venta_credito = new Double(0);
		Double descuento = new Double(0);
		Double sobrecuota = new Double(0);
		Double costo = new Double(0);
		// The nine numeric columns that follow the four header fields, read in the db_list field
		// order.
		volumen = DBDataUtility.getNumber(row[rinx++]);
		venta_bruta = DBDataUtility.getNumber(row[rinx++]);
		volumen_contado = DBDataUtility.getNumber(row[rinx++]);
		venta_contado = DBDataUtility.getNumber(row[rinx++]);
		volumen_credito = DBDataUtility.getNumber(row[rinx++]);
		venta_credito = DBDataUtility.getNumber(row[rinx++]);
		descuento = DBDataUtility.getNumber(row[rinx++]);
		sobrecuota = DBDataUtility.getNumber(row[rinx++]);
		costo = DBDataUtility.getNumber(row[rinx++]);
						
		return updateBudgetData(id,period,periodo_inx,rowIndex,new Double[] {
				volumen,
				venta_bruta,
				volumen_contado,
				venta_contado,
				volumen_credito,
				venta_credito,
				descuento,
				sobrecuota,
				costo
		},presupuesto);
	}

	
	
	@Override
	public Map<String, NivelName> getRankNivelNames(String pool, int id,
			String nivel0Id, int nivel0No, String nodo0Padre, String nivel1Id,
			int nivel1No, String nodo1Padre) {
		// An id%10 of 0 or less, which includes negative ids, is by row; 1 is by column on level
		// 0; any other value is by product and uses the level-1 arguments.
		if( (id%10)<=0 ) // by row
			return DBDataUtility.getRankNivelName(servlet, pool, this.niveltable, nivel0Id, nivel0No, nodo0Padre);
		else if( (id%10)==1 ) // by column
			return DBDataUtility.getRankNivelNames(servlet, pool, this.niveltable, nivel0Id, nivel0No, nodo0Padre);
	    // by product
		return DBDataUtility.getRankNivelNames(servlet, pool, this.niveltable, nivel1Id, nivel1No, nodo1Padre);
	}

	@Override
	public DBDataUtility getBudgetData(String pool, int id, String dataId, String nivel0Id, int nivel0No, String nodo0Id,
			String nivel1Id, int nivel1No, String nodo1Id) {
		if( (id%10)<=0 ) // by row
			return getBudgetDataMonthSeg(servlet, this.corporate, pool,
					this.niveltable, this.pptotable, null, 
					dataId, (id%10), 
					nivel0Id, nivel0No, nodo0Id, null, 
					nivel1Id, nivel1No, nodo1Id, null);
		// By column, level 0 goes one deeper and nodo0Id moves from the node slot to the slot
		// after it. The by-product branch does the same with level 1.
		if( (id%10)==1 ) // by column
			return getBudgetDataMonthSeg(servlet,this.corporate, pool, 
					this.niveltable, this.pptotable, null, dataId, (id%10), 
					nivel0Id, nivel0No+1, null, nodo0Id, 
					nivel1Id, nivel1No, nodo1Id, null);
		// by products
		return getBudgetDataMonthSeg(servlet,this.corporate, pool, 
				this.niveltable, this.pptotable, null, dataId, (id%10), 
				nivel0Id, nivel0No, nodo0Id, null, 
				nivel1Id, nivel1No+1, null, nodo1Id);
	}
	
	@Override
	public DB2CatList db_list(String pool, int id, String tabExt, 
			String dataId, String nivel0Id, int nivel0No, String nodo0Id, String nivel1Id, int nivel1No, String nodo1Id, String periodoId,
			int columnFixed, TableColumn[] columns) {
		// Answers only when id/10 is 0, which is ids -9 to 9 under Java's truncating division;
		// other ids get null. xtables[0] is read here, so getData must have set it.
		if( (id / 10) == 0 ) {
			String xtable = xtables[0] + tabExt;
			String[] tw = super.olddb_listTableWhere(niveltable, xtable, id, 
					dataId, nivel0Id, nivel0No, nodo0Id, nivel1Id, nivel1No, nodo1Id);							
			String table = tw[0];
			String where = tw[1];
			
			// The field order fixes the row layout read by the getters and by updateBudgetData: 0
			// level, 1 node id, 2 name, 3 date, then the nine figures. An id%10 of at most 1
			// selects the level-0 node columns, otherwise level 1. Rows are ordered by date alone
			// for by-row, otherwise by level, node, then date.
			DB2CatList db_list = new DB2CatList(servlet.db(),pool, 
					// sql fields
					new String[] {				
						(id%10)<=1?"d.nivel0":"d.nivel1", (id%10)<=1?"d.nodo0":"d.nodo1", "n.nombre",
						"d.fecha",						
						"d.volumen", "d.venta_bruta",
						"d.volumen_contado", "d.venta_contado",
						"d.volumen_credito", "d.venta_credito", 
						"d.descuento","d.sobrecuota", "d.costo"
					}, 
					// field types
					new Class[]{
						Integer.class,String.class,String.class, 
						Date.class,
						Integer.class,Double.class, 
						Integer.class,Double.class, 
						Integer.class,Double.class, Double.class, Double.class, Double.class
					}, 
					
					// table
					table, 
					// where
					where, 
					// order by
					(id%10)<=0?"d.fecha":
						(id%10)<=1?"d.nivel0, d.nodo0, d.fecha":"d.nivel1, d.nodo1, d.fecha"
			);
			return db_list;
		}
		// error
		return null;
	}
	

	@Override
	public int fields(int id) {
		// Constant 100 for every id.
		return 100;
	}

	@Override
	public Object[] empty(int id) {
		// fields order as in db_list
		return new Object[] {
			new Integer(0),   // nodo level
			"NA",
			"NA",
			new Date()
		};		
	}

	
	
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
		// This overload receives the date value itself rather than a row.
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
		// Uses the same conversion that updateBudgetData applies to periodo_inx, so the period
		// indices match.
		return Dates.toInt(((Date)row[3]).getTime());
	}

	public DBDataInterfase.DataReport getData(String pool, String pretabl0, String pretabl1,
			String[] tables,
			String dataId, String extId, 
			String nivel0Id, int nivel0No, String nodo0Id, String nivel1Id, int nivel1No, String nodo1Id, 
			String periodoId, 
			TableRow[] rows, int columnFixed, TableColumn[] columns) {
		
		// Only data ids starting with "CEX" are handled; any other id returns null.
		if( dataId.startsWith("CEX") ) {
			if( tables!=null && tables.length>=2 ) {
				xtables = new String[] { tables[0], tables[1] };
			}
			else {
				xtables = new String[] { DefDBVExamen.tableTagName2};
			}
			
			// extId is parsed into the single id passed to getRealData.
			int nextId = Strings.getInt(extId);
			int[] ids = new int[] { nextId+0 };			
			// The suffix after "CEX" (for example "CEX01" gives "01") is appended to the base
			// table name, and it is rejected unless isTableSuffix accepts it.
			String tabExt = dataId.substring("CEX".length());
			if (!DBDataUtility.isTableSuffix(tabExt))
				return null;
			this.datatable = xtables[0] + tabExt;
			this.pptotable = xtables[0] + tabExt + "segppto";
			// A null or empty pool falls back to "dw".
			return getRealData(pool!=null&&pool.length()>0?pool:"dw", ids, 
					tabExt, 
					dataId, 
					nivel0Id, nivel0No, nodo0Id, 
					nivel1Id, nivel1No, nodo1Id, 
					periodoId, columnFixed, columns);
					
		}
		return null;
	}

}
