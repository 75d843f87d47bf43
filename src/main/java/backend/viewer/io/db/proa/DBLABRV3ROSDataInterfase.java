/*
 * Serves table data for ids that start with "V3ROS", reading node, date and six volume and sales
 * amounts per row and merging them with per-period targets. getData picks the base table names,
 * derives the data and "ppto" table names from the id's suffix, and calls the inherited
 * getRealData. The constructor registers the instance with the superclass through interfase(this).
 * The other methods supply the query (db_list), the row layout (empty, fields and the getters) and
 * the row merging (updateBudgetData). getData must run first, since db_list reads xtables and
 * getBudgetData reads pptotable, and both are set there.
 */
package backend.viewer.io.db.proa;

import backend.BEServletInterfase;
import backend.catalogs2.db.DB2CatList;
import backend.viewer.def.cat.DefDBVNivel;
import backend.viewer.def.proa.DefDBVLabVenta;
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

public class DBLABRV3ROSDataInterfase extends DBCorporate2DataInterfase implements Corporate2Interfase {
	private BEServletInterfase servlet; 
	private int corporate; 
	private String niveltable= DefDBVNivel.tableTagName20;
	private String datatable= "";
	/**
	 * Budget table name, xtables[0] plus suffix plus "ppto"; it is empty until getData runs, and
	 * getBudgetData passes it on as is.
	 */
	private String pptotable= "";
	/**
	 * Base table names set by getData; only element 0 is read, as the prefix of the data table
	 * name.
	 */
	private String[] xtables;
	
	public DBLABRV3ROSDataInterfase(BEServletInterfase servlet, int corporate) {
		super(servlet, corporate);
		super.interfase(this);
		this.servlet= servlet;
		this.corporate= corporate;
	}

	/**
	 * Budget hooks do nothing here: one empty budget name, prevBudgetReading always true with an
	 * empty setter, and no values; targets reach updateBudgetData through the presupuesto map
	 * instead.
	 */
	public String[] getBudgetList() {
		return new String[] { "" };
	}

	public boolean prevBudgetReading() {
		return true;
	}

	public void setPrevBudgetReading(Object[] row, int rinx) {
	}

	public Double[] getBudgetValues(Object[] row, int rinx) {
		return new Double[] {};
	}

	/**
	 * Merges one period's six amounts into period.rows[rowIndex], whose layout is two target
	 * columns then the six amounts, eight in all. Targets are the first two entries of
	 * presupuesto[periodo_inx], or 0 when the entry is absent or has fewer than two values. values
	 * must hold at least six entries.
	 */
	public DBDataInterfase.DataPeriod updateBudgetData(int id, DBDataInterfase.DataPeriod period, Integer periodo_inx, int rowIndex, Double[] values, Map<Integer, Double[]> presupuesto) {
		int inx= 0;
        Double volumen= values[inx++];
        Double venta= values[inx++];
        Double volumen_mxp= values[inx++];
        Double venta_mxp= values[inx++];
        Double volumen_usd= values[inx++];
        Double venta_usd= values[inx++];
		Double meta01_cantidad= new Double(0);
		Double meta01_monto= new Double(0);
		Double[] meta= presupuesto.get(periodo_inx);
		if (meta != null && meta.length >= 2) {
			meta01_cantidad= new Double(meta[0]);
			meta01_monto= new Double(meta[1]);
		} // if 
		int nrow= rowIndex;
		Double[] data= { 
			meta01_cantidad, 
			meta01_monto, 
			volumen,
			venta, 
            volumen_mxp, 
            venta_mxp, 
            volumen_usd, 
            venta_usd
		};
		// An index past the end is clamped to the last row rather than rejected; an empty rows
		// array gives -1, which the next check catches, returning period unchanged.
		if (rowIndex>= period.rows.length) {
		  System.err.println("data size rows");
		  rowIndex= period.rows.length-1;
		  nrow= rowIndex;
		} // if 
		if (rowIndex< 0) {
		  System.err.println("data no rows");
		  return period;
		} // if 
		// A row whose column count is not 8 is left untouched.
		if (data.length!= period.rows[nrow].columns.length) {
		  System.err.println("data size cols");
		  return period;
		} // if 
		// Target columns 0 and 1 are overwritten on every call, so a period's target is not added
		// once per merged row. Amount columns are set when null, summed when they hold a Double,
		// and left alone otherwise; e.g. a stored venta of 100.0 plus an incoming 25.0 becomes
		// 125.0.
		boolean[] reset= new boolean[period.rows[nrow].columns.length];
		reset[0] = true; // meta_cantidad
		reset[1] = true; // meta_monto
		for (int i= 0; i< data.length; i++)
		  if (reset[i] || period.rows[nrow].columns[i] == null)
		    period.rows[nrow].columns[i]= data[i]; 
		  else
				if (period.rows[nrow].columns[i] instanceof Double)
				  period.rows[nrow].columns[i]= new Double(((Double) period.rows[nrow].columns[i]).doubleValue()+ data[i]);
		return period;
	} // updateBudgetData(id, period, values, presupuesto)
	
	/**
	 * Parses a ';'-separated list into exactly size Doubles, padding with 0.0 and ignoring extra
	 * tokens; size 3 with "1.5;2" gives [1.5, 2.0, 0.0].
	 */
	public Double[] getDoubleArrays(int size, String values) { // Double[]
	  Double[] result= new Double[size];
		String[] vals= Strings.tokenizer(values, ";");
	  for (int i= 0; i< result.length; i++)
	    if (i< vals.length) 
	      result[i] = new Double(Strings.getDouble(vals[i]));
      else
	      result[i] = new Double(0.0);
	  return result;
	} // getDoubleArrays

	/**
	 * The two-dimensional variant returns null; the single-row overload below does the decoding.
	 */
	public DBDataInterfase.DataPeriod updateBudgetData(int id, DBDataInterfase.DataPeriod period, Object[][] row, DBDataInterfase.DataProduct product, Integer periodo_inx, int rowIndex, Map<Integer, Double[]> presupuesto) {
		return null;
	} // updateBudgetData

	/**
	 * Decodes a row in db_list's select order (level, node id, name, date, then six amounts from
	 * index 4) and hands the amounts to the merging overload.
	 */
	public DBDataInterfase.DataPeriod updateBudgetData(int id, DBDataInterfase.DataPeriod period, Object[] row, DBDataInterfase.DataProduct product, Integer periodo0_inx, int rowIndex, Map<Integer, Double[]> presupuesto) {
		int rinx= 0;
		Integer      nodo_level= (Integer)    row[rinx++]; 
		String         nodo_id= (String)      row[rinx++]; 
		String       nodo_name= (String)      row[rinx++]; 
		Date             fecha= (Date)        row[rinx++];
		// The period key is recomputed from the row's date and used for both the range tracking
		// and the target lookup; periodo0_inx only triggers a stderr message when it differs.
		Integer     periodo_inx= new Integer(Dates.toInt(fecha.getTime()));
       if (periodo_inx.intValue()!= periodo0_inx.intValue())
			     System.err.println("zz");

		// A negative periodMaxInx marks a product with no period yet, so the first row seeds both
		// bounds and later rows widen them.
		if (product.periodMaxInx< 0) {
			product.periodMaxInx= periodo_inx;
			product.periodMinInx= periodo_inx;
		} // if 
		if (product.periodMaxInx< periodo_inx)
			product.periodMaxInx= periodo_inx;
		if (product.periodMinInx> periodo_inx)
			product.periodMinInx= periodo_inx;
		Double    volumen= new Double(0); 
		Double      venta= new Double(0); 
		Double volumen_mxp= new Double(0); 
		Double   venta_mxp= new Double(0); 
		Double volumen_usd= new Double(0); 
		Double   venta_usd= new Double(0); 
		volumen  = DBDataUtility.getNumber(row[rinx++]); 
		venta    = DBDataUtility.getNumber(row[rinx++]); 
		volumen_mxp= DBDataUtility.getNumber(row[rinx++]); 
		venta_mxp= DBDataUtility.getNumber(row[rinx++]); 
		volumen_usd= DBDataUtility.getNumber(row[rinx++]); 
		venta_usd= DBDataUtility.getNumber(row[rinx++]);
		// Rows with a nonzero USD volume are echoed to stdout with node, name and date.
		if (volumen_usd.doubleValue()!= 0)
			System.out.println(nodo_id+ " "+ nodo_name+ " "+ Dates.getDateString(fecha.getTime())+ " "+ volumen_usd);
		return updateBudgetData(id, period, periodo_inx, rowIndex, new Double[] {
           volumen,
           venta,
           volumen_mxp,
           venta_mxp,
           volumen_usd,
           venta_usd
		}, presupuesto);
	} // updateBudgetData

	/**
	 * id % 10 picks the mode used throughout: 0 or less calls getRankNivelName on the level-0
	 * arguments, 1 calls getRankNivelNames on level 0, and larger remainders use level 1; id 12
	 * gives remainder 2, the level-1 branch.
	 */
	public Map<String, NivelName> getRankNivelNames(String pool, int id, String nivel0Id, int nivel0No, String nodo0Padre, String nivel1Id, int nivel1No, String nodo1Padre) {
		if (id% 10<= 0)
			return DBDataUtility.getRankNivelName(servlet, pool, this.niveltable, nivel0Id, nivel0No, nodo0Padre);
		else
			if (id% 10== 1)
				return DBDataUtility.getRankNivelNames(servlet, pool, this.niveltable, nivel0Id, nivel0No, nodo0Padre);
			else
				return DBDataUtility.getRankNivelNames(servlet, pool, this.niveltable, nivel1Id, nivel1No, nodo1Padre);
	} // getRankNivelNames

	/**
	 * Only the first budget row is used; values and segmentos are ignored, and null comes back
	 * when ppto is null or empty.
	 */
	public Double[] budgetArray(Double[] values, String[] segmentos, Double[][] ppto) {
		return ppto!= null && ppto.length> 0 ? ppto[0] : null;
	} // budgetArray

	/**
	 * Same id % 10 split: remainder 1 asks for one level below nivel0No and moves nodo0Id to the
	 * later node slot, remainder 2 or more does the same for level 1, and otherwise everything
	 * passes through unchanged.
	 */
	public DBDataUtility getBudgetData(String pool, int id, String dataId, String nivel0Id, int nivel0No, String nodo0Id, String nivel1Id, int nivel1No, String nodo1Id) {
		if (id% 10<= 0)
			return getBudgetDataMonthSeg(servlet, this.corporate, pool, this.niveltable, pptotable, null, dataId, id% 10, nivel0Id, nivel0No, nodo0Id, null, nivel1Id, nivel1No, nodo1Id, null);
		else
			if (id% 10== 1)
			  return getBudgetDataMonthSeg(servlet, this.corporate, pool, this.niveltable, pptotable, null, dataId, id% 10, nivel0Id, nivel0No+1, null, nodo0Id, nivel1Id, nivel1No, nodo1Id, null);
			else
				return getBudgetDataMonthSeg(servlet, this.corporate, pool, this.niveltable, pptotable, null, dataId, id% 10, nivel0Id, nivel0No, nodo0Id, null, nivel1Id, nivel1No+1, null, nodo1Id);
	} // getBudgetData

	/**
	 * Builds the query only when id / 10 is 0, i.e. ids from -9 to 9, else returns null; getData
	 * passes extId + 0, so a nonzero tens digit in extId yields null.
	 */
	public DB2CatList db_list(String pool, int id, String tabExt, String dataId, String nivel0Id, int nivel0No, String nodo0Id, String nivel1Id, int nivel1No, String nodo1Id, String periodoId, int columnFixed, TableColumn[] columns) { 
		if (id/ 10== 0) {
		  // Requires getData to have set xtables.
		  String xtable= this.xtables[0]+ tabExt; 
		  String[] tw= super.db_listTableWhere(this.niveltable, xtable, id, dataId, nivel0Id, nivel0No, nodo0Id, nivel1Id, nivel1No, nodo1Id);	
	    String table= tw[0];
	    String where= tw[1];	
	 		// The select list mirrors empty() plus six amounts: level number, node (a literal of
	 		// nodo0Id in mode 0, else d.nodo0 or d.nodo1), a literal 'NOMBRE', the date, then the
	 		// amounts. Ordering is by date, preceded by the node column in modes 1 and 2 so each
	 		// node's periods arrive together.
	 		DB2CatList db_list= new DB2CatList(
	 			servlet.db(), 
	 			pool,
	 		  new String[] { // ResultSet
	 				id% 10< 1 ? Integer.toString(nivel0No) : (id% 10<= 1 ? Integer.toString(nivel0No) : Integer.toString(nivel1No)),
	 				(id% 10< 1 ? "'"+ nodo0Id+ "'": (id% 10<= 1 ? "d.nodo0" : "d.nodo1")), "'NOMBRE'", "d.fecha",
	 				"d.volumen", 
	 				"d.venta", 
	 				"d.volumen_mxp", 
	 				"d.venta_mxp", 
	 				"d.volumen_usd", 
	 				"d.venta_usd"
	 			}, new Class[] {
					Integer.class, String.class, String.class, Date.class,
		 			Integer.class, Double.class, 
		 			Integer.class, Double.class, 
		 			Integer.class, Double.class
	 		  },
	 	    table, where,
	 	    	(id% 10<= 0 ? "d.fecha" : (id% 10<= 1 ? "d.nodo0, d.fecha" : "d.nodo1, d.fecha")));
	    return db_list;
		} // if 
		return null;
	} // db_list

	/**
	 * The 4 leading fields of empty() plus 6 amounts give 10, matching db_list's column count.
	 */
	public int fields(int id) {
		return this.empty(id).length+ 6;
	} // fields

	/**
	 * Placeholder prefix: level 0, id and name "NA", and the current date.
	 */
	public Object[] empty(int id) {
		return new Object[] { new Integer(0), "NA", "NA", new Date() };
	} // empty

	public Integer getNodoLevel(int id, Object[] row) {
		return (Integer) row[0];
	} // getNodoLevel

	public String getNodoId(int id, Object[] row) {
		return (String) row[1];
	} // getNodoId

	public String getNodoName(int id, Object[] row) {
		return (String) row[2];
	} // getNodoName

 	/**
 	 * The single-Object overloads treat the argument as the date itself; the Object[] versions
 	 * read it from index 3.
 	 */
 	public Date getFecha(int id, Object row) {
		return (Date) row;
	} // getFecha

 	public Integer getPeriodo(int id, Object row) {
		// Dates.toInt of the millisecond time gives the period key also used for presupuesto and
		// the product's period bounds.
		return Dates.toInt(((Date) row).getTime());
	} // getPeriodo

 	public Date getFecha(int id, Object[] row) {
		return (Date) row[3];
	} // getFecha

 	public Integer getPeriodo(int id, Object[] row) {
		return Dates.toInt(((Date) row[3]).getTime());
	} // getPeriodo

	public DBDataInterfase.DataReport getData(String pool, String pretabl0, String pretabl1, String[] tables, String dataId, String extId, String nivel0Id, int nivel0No, String nodo0Id, String nivel1Id, int nivel1No, String nodo1Id, String periodoId, TableRow[] rows, int columnFixed, TableColumn[] columns) { 
		// Only ids starting with "V3ROS" are handled, and the rest is the table suffix: "V3ROS01"
		// gives suffix "01", data table xtables[0]+"01" and budget table xtables[0]+"01ppto".
		// isTableSuffix decides whether the suffix is accepted.
		if (dataId.startsWith("V3ROS")) {
			// Two or more supplied names replace the default DefDBVLabVenta name; only the first
			// entry is ever read.
			if (tables!= null && tables.length>= 2)
				this.xtables= new String[] { tables[0], tables[1] };
			else
				this.xtables= new String[] { DefDBVLabVenta.tableTagName2 };
			int nextId= Strings.getInt(extId);		
			int[] ids= {
				nextId+ 0
			};
			String tabExt= dataId.substring("V3ROS".length());
			if (!DBDataUtility.isTableSuffix(tabExt))
				return null;
			this.datatable= this.xtables[0]+ tabExt;
			this.pptotable= this.xtables[0]+ tabExt+ "ppto";
			// A null or empty pool falls back to "dw".
			return this.getRealData(pool!= null && pool.length()> 0 ? pool : "dw", ids, tabExt, dataId, nivel0Id, nivel0No, nodo0Id, nivel1Id, nivel1No, nodo1Id, periodoId, columnFixed, columns);
		} // if
		return null;
	} // getData

} // DBLABRV3ROSDataInterfase
