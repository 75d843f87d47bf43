/*
 * Supplies the data, budget and row merging for reports whose data id starts with "CINX". getData
 * picks the data table and the budget table from that id, then hands off to the inherited
 * getRealData. db_list builds the query for volume by node and date, and getBudgetData loads
 * budget values per node and period. updateBudgetData merges min, max, target and volume into
 * report rows. getData must run first, because it sets xtables, datatable and pptotable, which the
 * other methods read; budget loading also sets MIN and MAX, which updateBudgetData then writes
 * into every row.
 */
package backend.viewer.io.db.proa;

import backend.BEModule;
import backend.BEServletInterfase;
import backend.catalogs2.db.DB2CatList;
import backend.viewer.BEViewerDispatcher;
import backend.viewer.def.cat.DefDBVNivel;
import backend.viewer.def.proa.DefDBVCalIncidencia;
import backend.viewer.io.db.Corporate2Interfase;
import backend.viewer.io.db.DBCorporate2DataInterfase;
import backend.viewer.io.db.DBDataInterfase;
import backend.viewer.io.db.DBDataUtility;
import backend.viewer.io.db.NivelName;

import java.sql.Connection;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import mx.logipax.shared.objects.viewer.TableColumn;
import mx.logipax.shared.objects.viewer.TableRow;
import mx.logipax.utility.Arrays2;
import mx.logipax.utility.Dates;
import mx.logipax.utility.Strings;

public class DBCALDCINXDataInterfaseBK extends DBCorporate2DataInterfase implements Corporate2Interfase {
	
  private BEServletInterfase servlet;
  private int corporate;
  /**
   * Level catalogue table; it is joined as alias n in the budget query and passed to the rank-name
   * lookups.
   */
  private String niveltable;
  private String datatable; 
  /**
   * Budget table name, built in getData as xtables[0] plus the suffix plus "ppto". While it is
   * empty, getBudgetData returns an empty DBDataUtility.
   */
  private String pptotable; 
	
	/**
	 * Base table names chosen in getData; db_list reads element 0, so it depends on getData having
	 * run first.
	 */
	private String[] xtables;	
	
	/**
	 * Range limits from the most recent getMinMax call, made through getBudget2DataSeg.
	 * updateBudgetData scales them by 100 into the first two columns of each row it touches.
	 */
	double MIN = 0, MAX = 0;

  public DBCALDCINXDataInterfaseBK(BEServletInterfase servlet, int corporate) {
  	super(servlet, corporate);
  	
  	this.niveltable = DefDBVNivel.tableTagName20; 
  	this.datatable = ""; 
  	this.pptotable = ""; 

  	// Registers this object with the base class as the implementation it calls back into.
  	super.interfase(this);

    this.servlet = servlet;
    this.corporate = corporate; 
  }

	public String[] getBudgetList() {
		return new String[] { "" };
	}
	public boolean prevBudgetReading() {
		return true;
	}
	public void setPrevBudgetReading(Object[] row, int rinx) {
		// empty	
	}
	public Double[] getBudgetValues(Object[] row, int rinx) {
		return new Double[] { };
	}
  /**
   * Builds a four-value row {MIN*100, MAX*100, target, volume} and merges it into
   * period.rows[rowIndex]. The presupuesto entry for the period must hold at least five values, in
   * the order min, max, media, volume and sales, as getBudget2DataSeg stores them; otherwise the
   * target stays 0.
   */
  public DBDataInterfase.DataPeriod updateBudgetData(int id, DBDataInterfase.DataPeriod period, Integer periodo_inx, int rowIndex, Double[] values, Map<Integer, Double[]> presupuesto) {		
		int inx = 0;
		Double volumen = values[inx++];

		Double min01_cantidad = new Double(0.0);
		Double max01_cantidad = new Double(0.0);
		Double meta01_cantidad = new Double(0.0);
		Double vol01_cantidad = new Double(0.0);
		Double vta01_cantidad = new Double(0.0);
				
		Double[] meta = presupuesto.get(periodo_inx);
		if (meta != null && meta.length >= 5) {
			min01_cantidad = (double)meta[0]*100; 
			max01_cantidad = (double)meta[1]*100; 
			meta01_cantidad = (double)meta[2]*100;
			vol01_cantidad = (double)meta[3];
			vta01_cantidad = (double)meta[4];
			
			// The target ends up as the budget volume (meta[3]); the scaled value from meta[2]
			// computed just above is overwritten.
			meta01_cantidad = vol01_cantidad;
		}	
		int nrow = rowIndex;
		Double[] data = new Double[] { new Double(MIN*100), new Double(MAX*100), meta01_cantidad, volumen };
		// An index past the end is clamped to the last row. With zero rows it becomes -1 and is
		// caught by the next check, which returns the period unchanged.
		if (rowIndex >= period.rows.length) {
			System.err.println("data size rows");
			rowIndex = period.rows.length - 1;
			nrow = rowIndex;
		}		
		if (rowIndex < 0) {
			System.err.println("data no rows");
			return period;
		}
		
		// The row must have exactly four columns to match data; any other width leaves the period
		// untouched.
		if (data.length != period.rows[nrow].columns.length) {
			System.err.println("data size cols");
			return period;
		}
		
		// the first three columns (min, max, target) are replaced, the rest accumulate
		boolean[] reset = new boolean[period.rows[nrow].columns.length];
		reset[0] = true;
		reset[1] = true;
		reset[2] = true;

		for (int i = 0; i < data.length; i++) {
			if (reset[i] || period.rows[nrow].columns[i] == null) {
				period.rows[nrow].columns[i] = data[i];
				continue;
			}
			// Volume accumulates across calls for the same row, for example 5.0 already stored
			// plus 3.0 gives 8.0. A column holding a non-Double value is left as it is.
			if (period.rows[nrow].columns[i] instanceof Double) { // sube meses subsecuentes
				period.rows[nrow].columns[i] = new Double(((Double)period.rows[nrow].columns[i]).doubleValue() + data[i].doubleValue());	 
				continue;
			}			
		} // for i	
		
		return period;
	}
	/**
	 * Splits values on ";" and pads to size with 0.0, for example size 3 and "1;2" give {1.0, 2.0,
	 * 0.0}; tokens beyond size are ignored.
	 */
	public Double[] getDoubleArrays(int size, String values) {
		Double[] result = new Double[size];
		String[] vals = Strings.tokenizer(values, ";");
		for (int i = 0; i < result.length; i++) {
			if (i < vals.length) result[i] = new Double(Strings.getDouble(vals[i]));
			else result[i] = new Double(0.0);
		}
		return result;	
	}
	public DBDataInterfase.DataPeriod updateBudgetData(int id, DBDataInterfase.DataPeriod period, Object[][] row, DBDataInterfase.DataProduct product, Integer periodo_inx, int rowIndex, Map<Integer, Double[]> presupuesto) {
  	return null;
	}
  /**
   * Reads a query row laid out as level, node id, name, date, volume (the db_list column order).
   * It widens the product's period range to include the row's date, then delegates the merge using
   * that date's period index.
   */
  public DBDataInterfase.DataPeriod updateBudgetData(int id, DBDataInterfase.DataPeriod period, Object[] row, DBDataInterfase.DataProduct product, Integer periodo0_inx, int rowIndex, Map<Integer, Double[]> presupuesto) {
  	int rinx = 0;
  	Integer nodo_level = (Integer)row[rinx++];
  	String nodo_id = (String)row[rinx++];  	
  	String nodo_name = (String)row[rinx++]; 	
  	Date fecha = (Date)row[rinx++];
  	Integer periodo_inx = new Integer(Dates.toInt(fecha.getTime()));  	
  	if (periodo_inx.intValue() != periodo0_inx.intValue()) System.err.println("zz");
  	
  	// A negative periodMaxInx marks an empty range, so both bounds start at this period.
  	if (product.periodMaxInx < 0) { product.periodMaxInx = periodo_inx; product.periodMinInx = periodo_inx; }
  	if (product.periodMaxInx < periodo_inx.intValue()) product.periodMaxInx = periodo_inx;
  	if (product.periodMinInx > periodo_inx.intValue()) product.periodMinInx = periodo_inx;
  	  	  	  	
  	Double volumen = new Double(0.0);
  	
  	volumen = DBDataUtility.getNumber(row[rinx++]);
  	
  	return updateBudgetData(id, period, periodo_inx, rowIndex, new Double[] { volumen }, presupuesto); 
  }
  public Map<String, NivelName> getRankNivelNames(
    String pool, int id, 
    String nivel0Id, int nivel0No, String nodo0Padre, 
    String nivel1Id, int nivel1No, String nodo1Padre) {
		// id%10 picks the lookup: zero or negative uses the single-name lookup on level 0, 1 uses
		// the multi-name lookup on level 0, and any other value uses the multi-name lookup on
		// level 1.
		if (id%10 <= 0) return DBDataUtility.getRankNivelName(servlet, pool, niveltable, nivel0Id, nivel0No, nodo0Padre);
		else if (id%10 == 1) return DBDataUtility.getRankNivelNames(servlet, pool, niveltable, nivel0Id, nivel0No, nodo0Padre);
		else return DBDataUtility.getRankNivelNames(servlet, pool, niveltable, nivel1Id, nivel1No, nodo1Padre);
  }
	
	/**
	 * Returns the first budget row unchanged, or null when there is none; values and segmentos are
	 * not consulted.
	 */
	public Double[] budgetArray(Double[] values, String[] segmentos, Double[][] ppto) {
		return ppto != null && ppto.length > 0 ? ppto[0] : null;
	}
	
	// Escapes single quotes for use inside a SQL string literal
	private static String sqlText(String value) {
		return value == null ? null : value.replace("'", "''");
	}
	
	/**
	 * Looks up the limits for indicator nodo1Id, or nodoPadre1Id when nodo1Id is null. Only the
	 * first row returned is examined. It yields {min, max} (nulls read as 0) when min, max or tipo
	 * is nonzero, and {0, 0} otherwise, including when the query fails.
	 */
	private double[] getMinMax(BEServletInterfase servlet, int corporate, String pool, String niveltable, String pptotable, String segmento,
		String dataId, int id, 
		String nivel0Id, int nivel0No, String nodo0Id, String nodoPadre0Id, 
		String nivel1Id, int nivel1No, String nodo1Id, String nodoPadre1Id) {
		String table = "sie_vwr2_PPTOCALINC p";
		String where = "";		
		
		if (nodo1Id != null) {
			where += "p.indicador = '"+sqlText(nodo1Id)+"'";
		} else if (nodoPadre1Id != null) {
			where += "p.indicador = '"+sqlText(nodoPadre1Id)+"'";
		} 
		DB2CatList db_list2 = new DB2CatList(servlet.db(), pool,
			new String[] { "p.indicador", "p.nombre", "p.tipo", "p.minimo", "p.maximo" },
			new Class[] { String.class, String.class, Integer.class, Double.class, Double.class },
			table,
			where,
			"p.indicador");
		int rinx;
		Connection conn = null;
		Vector data2 = new Vector();
		try {
			conn = servlet.newDirectConnection("dw", new String[][] { { "socketTimeout", Integer.toString(1800000) } });
			conn.setAutoCommit(false);
			data2 = db_list2.getPage(conn);
		} catch (Exception ex) {
			System.err.println(ex.toString());
			return new double[2]; 
		} finally {
			if (conn != null) servlet.freeDirectConnection("dw", conn);
		}
		
		int size2 = data2.size();
		int i = 0;
		if (i < size2) {
			rinx = 0;
			Object[] row = (Object[])data2.elementAt(i);
			String nodo = (String) row[rinx++];
			String nodo_nombre = (String) row[rinx++];
			Integer tipo = (Integer) row[rinx++];
			Double min = (Double) row[rinx++];
			Double max = (Double) row[rinx++];
			if ((min != null && min.doubleValue() != 0) || (max != null && max.doubleValue() != 0) || (tipo != null && tipo.intValue() != 0)) {
				return new double[] { min != null ? min.doubleValue() : 0.0, max != null ? max.doubleValue() : 0.0 };
			}	
		}
		return new double[2]; 
	}
  /**
   * Loads the budget for one node pair into a new DBDataUtility, after first setting MIN and MAX
   * from getMinMax. The list gets one entry per node, with a parallel name and flag, and a
   * Hashtable mapping each period index to {min, max, media, volume, sales}.
   */
  private DBDataUtility getBudget2DataSeg(BEServletInterfase servlet, int corporate, String pool, String niveltable, String pptotable, String segmento, 
		String dataId, int id, 
		String nivel0Id, int nivel0No, String nodo0Id, String nodoPadre0Id, 
		String nivel1Id, int nivel1No, String nodo1Id, String nodoPadre1Id) {
		
		double[] minmax = getMinMax(servlet, corporate, pool, niveltable, pptotable, null /* segmento */, dataId, id, 
			nivel0Id, nivel0No, nodo0Id, nodoPadre0Id, 
			nivel1Id, nivel1No, nodo1Id, nodoPadre1Id);
		MIN = minmax[0];
		MAX = minmax[1];
		BEModule[] modules = servlet.modules();
		BEViewerDispatcher dispatcher = null;
		for (int i = 0; i < modules.length; i++) {
			if (modules[i] instanceof BEViewerDispatcher) {
				dispatcher = (BEViewerDispatcher)modules[i];
				break;
			}
			
		}
		DBDataUtility presupuesto = new DBDataUtility(servlet, corporate);
		
		String table = niveltable+" n";
		String where = "";
		// Zero or below matches node 0 exactly and joins budget rows on level 1 and node 1. 1
		// selects level-0 nodes, either one node or the children of a parent. Any other value does
		// the same on level 1, joining on level 0 and node 0.
		if (id <= 0) {
			table += " left join "+pptotable+" d on"+							
				" /*d.nivel0_id = n.nivel_id and */d.nivel0 = n.nivel and d.nodo0 = n.nodo" +
				" and /*d.nivel1_id = '"+sqlText(nivel1Id)+"' and */nivel1 = "+nivel1No+" and nodo1 = '"+sqlText(nodo1Id)+"'";
				where += "n.nivel_id = '"+sqlText(nivel0Id)+"' and n.nivel = "+nivel0No+" and n.nodo = '"+sqlText(nodo0Id)+"'";
		} else if (id == 1) {
			table += " left join "+pptotable+" d on"+							
				" /*d.nivel0_id = n.nivel_id and */d.nivel0 = n.nivel and d.nodo0 = n.nodo" +
				" and /*d.nivel1_id = '"+sqlText(nivel1Id)+"' and */nivel1 = "+nivel1No+" and nodo1 = '"+sqlText(nodo1Id)+"'";
				where += "n.nivel_id = '"+sqlText(nivel0Id)+"' and n.nivel = "+nivel0No+"";
				
				if (nodo0Id != null) {   
					where += " and n.nodo = '"+sqlText(nodo0Id)+"'";
				} else if (nodoPadre0Id != null) {
					where += " and n.nodo_padre = '"+sqlText(nodoPadre0Id)+"'";
				}
		} else {
			table += " left join "+pptotable+" d on"+							
				" /*d.nivel1_id = n.nivel_id and */d.nivel1 = n.nivel and d.nodo1 = n.nodo" +
				" and /*d.nivel0_id = '"+sqlText(nivel0Id)+"' and */nivel0 = "+nivel0No+" and nodo0 = '"+sqlText(nodo0Id)+"'";
				where += "n.nivel_id = '"+sqlText(nivel1Id)+"' and n.nivel = "+nivel1No+"";

				if (nodo1Id != null) {   
					where += " and n.nodo = '"+sqlText(nodo1Id)+"'";
				} else if (nodoPadre1Id != null) {
					where += " and n.nodo_padre = '"+sqlText(nodoPadre1Id)+"'";
				}
		}
		// The where clause is never empty at this point, so the budget filter is always appended
		// with " and ".
		if (where.length() > 0) where += " and ";
		where += "(d.minimo != 0.0 or d.maximo != 0.0 or d.media != 0.0)";
				
		// Sorting by n.orden, then n.nodo, keeps each node's rows together; the grouping loop
		// below relies on this to start a new entry only when the node changes.
		DB2CatList db_list2 = new DB2CatList(servlet.db(), pool,
			new String[] { "n.nodo", "n.nombre",
				"d.fecha", segmento == null ? "n.nombre" : "d."+segmento, "d.minimo", "d.maximo", "d.media",
				"d.volumen", "d.venta"
			},
			new Class[] { String.class, String.class,
			  Date.class, String.class, 
				Double.class, Double.class, Double.class, Double.class, Double.class
			},
			table,
			where,
			"n.orden, n.nodo, d.fecha");
		int rinx;
		Connection conn = null;
		Vector data2 = new Vector();
		try {
			conn = servlet.newDirectConnection("dw", new String[][] { { "socketTimeout", Integer.toString(1800000) } });
			conn.setAutoCommit(false);
			data2 = db_list2.getPage(conn);
		} catch (Exception ex) {
			System.err.println(ex.toString());
			return presupuesto;
		} finally {
			if (conn != null) servlet.freeDirectConnection("dw", conn);
		}
	
		int size2 = data2.size();
		for (int i = 0; i < size2; i++) {
			rinx = 0;
			Object[] row = (Object[])data2.elementAt(i);
			String nodo = (String) row[rinx++];
			String nodo_nombre = (String) row[rinx++];
			Date fecha = (Date) row[rinx++];
			String nombre = (String) row[rinx++];
			Double min = (Double) row[rinx++];
			Double max = (Double) row[rinx++];
			Double media = (Double) row[rinx++];
			Double vol = (Double) row[rinx++];
			Double vta = (Double) row[rinx++];
			// Rows where all five values are null or zero are skipped. A null date is replaced by
			// the current time before it is turned into a period index.
			if ((min != null && min.doubleValue() != 0) || (max != null && max.doubleValue() != 0) || (media != null && media.doubleValue() != 0) 
					|| (vol != null && vol.doubleValue() != 0) || (vta != null && vta.doubleValue() != 0)) {
				if (fecha == null) fecha = new Date();
				Integer periodo_inx = new Integer(Dates.toInt(fecha.getTime()));
				if (presupuesto.list.length == 0) {
					presupuesto.periodMinInx = periodo_inx;
					presupuesto.periodMaxInx = periodo_inx;
				}
				
				// A new node extends list, lstnames and nonzero by one each, and grows hlist by
				// one empty Hashtable, so that index hlist.length-1 always belongs to the current
				// node.
				if (presupuesto.list.length == 0 || !presupuesto.list[presupuesto.list.length - 1].equals(nodo)) {
					presupuesto.list = Arrays2.append(presupuesto.list, nodo);
					presupuesto.lstnames = Arrays2.append(presupuesto.lstnames, nombre);
					presupuesto.nonzero = Arrays2.append(presupuesto.nonzero, false);
				
					Hashtable<Integer, Double[]>[] hlist2 = new Hashtable[presupuesto.hlist.length+1];
					System.arraycopy(presupuesto.hlist, 0, hlist2, 0, presupuesto.hlist.length);
					hlist2[presupuesto.hlist.length] = new Hashtable<Integer, Double[]>();
					
					presupuesto.hlist = hlist2; 
				}
				if (presupuesto.periodMinInx.intValue() > periodo_inx.intValue()) presupuesto.periodMinInx = periodo_inx;
				if (presupuesto.periodMaxInx.intValue() < periodo_inx.intValue()) presupuesto.periodMaxInx = periodo_inx;

				Double[] values = budgetArray(null, new String[] { nombre }, new Double[][] { { min, max, media, vol, vta } });
				presupuesto.hlist[presupuesto.hlist.length - 1].put(periodo_inx, values);
			}	
		} // for i	
		
		// the last budget period is fixed to this date
		presupuesto.periodMaxInx = Dates.toInt(Dates.getDateValue("03/01/2017"));
		return presupuesto;
	}
  /**
   * Translates the report id into a budget query; returns an empty result before getData has set
   * pptotable. For id%10 of 1, for example id 11, it asks for the children of nodo0Id one level
   * down (nivel0No+1). For any other positive id%10 it does the same on level 1. Zero or below
   * matches both nodes exactly.
   */
  public DBDataUtility getBudgetData(
    String pool, int id, String dataId, 
    String nivel0Id, int nivel0No, String nodo0Id, 
    String nivel1Id, int nivel1No, String nodo1Id) {
    if (pptotable.length() == 0) return new DBDataUtility(servlet, corporate);
   	if (id%10 <= 0) return getBudget2DataSeg(servlet, corporate, pool, niveltable, pptotable, 
   		null, dataId, id%10, 
   		nivel0Id, nivel0No, nodo0Id, null, 
   		nivel1Id, nivel1No, nodo1Id, null);
    if (id%10 == 1) return getBudget2DataSeg(servlet, corporate, pool, niveltable, pptotable, 
    	null, dataId, id%10, 
    	nivel0Id, nivel0No+1, null, nodo0Id, 
			nivel1Id, nivel1No, nodo1Id, null);
    return getBudget2DataSeg(servlet, corporate, pool, niveltable, pptotable, 
    	null, dataId, id%10, 
    	nivel0Id, nivel0No, nodo0Id, null, 
	    nivel1Id, nivel1No+1, null, nodo1Id);		  	    
    			
  }
  public DB2CatList db_list(String pool, int id, String tabExt, String dataId, String nivel0Id, int nivel0No, String nodo0Id, String nivel1Id, int nivel1No, String nodo1Id, String periodoId, int columnFixed, TableColumn[] columns) {
  	// Only ids below 10 get a query; every other id yields null.
  	if (id/10 == 0) { 
  		String xtable = xtables[0]+tabExt;  
  		String[] tw = super.db_listTableWhere(niveltable, xtable, id, dataId, nivel0Id, nivel0No, nodo0Id, nivel1Id, nivel1No, nodo1Id);
  		String table = tw[0];
  		String where = tw[1];
  		
			// Selects the level number, a node id (the given nodo0Id as a literal for id%10 below
			// 1, otherwise d.nodo0 or d.nodo1), the literal name 'NOMBRE', the date and the
			// volume. This matches the row layout that updateBudgetData and the getters read.
			DB2CatList db_list2 = new DB2CatList(servlet.db(), pool,
				new String[] { (id%10 < 1 ? Integer.toString(nivel0No) : id%10 <= 1 ? Integer.toString(nivel0No) : Integer.toString(nivel1No)), 
					id%10 < 1 ? "'"+sqlText(nodo0Id)+"'" : id%10 <= 1 ? "d.nodo0" : "d.nodo1", "'NOMBRE'", "d.fecha",
				"d.volumen" },
				new Class[] { Integer.class, String.class, String.class, Date.class, Integer.class },
				table,
				where,
				id%10 <= 0 ? "d.fecha" : id%10 <= 1 ? "d.nodo0, d.fecha" : "d.nodo1, d.fecha");
			return db_list2;      
  	}    
  	return null;
  }
  /**
   * One more than the width of the empty row, giving 5, which matches the five columns db_list
   * selects.
   */
  public int fields(int id) {
  	return empty(id).length+1;
  }
  /**
   * Placeholder row with level 0, "NA" id and name, and the current date, in the index order the
   * getters below use.
   */
  public Object[] empty(int id) {
		return new Object[] { new Integer(0), "NA", "NA", new Date() };  	
  }    
  public Integer getNodoLevel(int id, Object[] row) {
  	return (Integer)row[0];
  }
  public String getNodoId(int id, Object[] row) {
  	return (String)row[1];
  }  
  public String getNodoName(int id, Object[] row) {
		return (String)row[2];
  }
	/**
	 * In this overload the row object itself is the date; getPeriodo turns it into a period index
	 * through Dates.toInt.
	 */
	public Date getFecha(int id, Object row) {
		return (Date)row;
	}  
  public Integer getPeriodo(int id, Object row) {
		return Dates.toInt(((Date)row).getTime());
  }    
  public Date getFecha(int id, Object[] row) {
		return (Date)row[3];
	}  
  public Integer getPeriodo(int id, Object[] row) {
		return Dates.toInt(((Date)row[3]).getTime());
  }
  /**
   * Handles only data ids starting with "CINX"; any other id returns null. The text after "CINX"
   * is the table suffix, and it must pass isTableSuffix before it is added to table names. A blank
   * pool falls back to "dw".
   */
  public DBDataInterfase.DataReport getData(String pool, String pretabl0, String pretabl1, String[] tables, String dataId, String extId, 
    String nivel0Id, int nivel0No, String nodo0Id, 
    String nivel1Id, int nivel1No, String nodo1Id, 
    String periodoId, TableRow[] rows, int columnFixed, TableColumn[] columns) {
	  	
  	if (dataId.startsWith("CINX")) {  		
  		// Takes the first two supplied tables when at least two are given; otherwise it uses the
  		// single default table.
  		if (tables != null && tables.length >= 2) xtables = new String[] { tables[0], tables[1] };
			else xtables = new String[] { DefDBVCalIncidencia.tableTagName2 };    	

  		// extId becomes the only report id passed to getRealData.
  		int nextId = Strings.getInt(extId);
			int[] ids = { nextId+0 };    	  		
			  		
  		String tabExt = dataId.substring("CINX".length());
  		if (!DBDataUtility.isTableSuffix(tabExt))
  			return null;
  		this.datatable = xtables[0]+tabExt;
  		this.pptotable = xtables[0]+tabExt+"ppto";  		
  		
			return getRealData(pool != null && pool.length() > 0 ? pool : "dw", ids, tabExt, dataId,
        nivel0Id, nivel0No, nodo0Id,
        nivel1Id, nivel1No, nodo1Id,
        periodoId, columnFixed, columns);
			
  	} 
  	
  	return null;
  }
  
}
