/*
 * Serves "MXX" sales data sets to the corporate data viewer, including their monthly or daily
 * budget goals. getData reads the data id to choose the sales and budget tables, then passes them
 * to the inherited getRealDataMonth. db_list builds the grouped sales query, and updateBudgetData
 * merges each fetched row and its goal into a period row. The getBudget*Data methods load goals
 * into a DBDataUtility keyed by node and period. getData sets xtables and pptotable, and the query
 * builders read them afterwards, so getData must run before those builders.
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

public class DBOPERMXXDataInterfase extends DBCorporate2DataInterfase implements Corporate2Interfase
	{
    private BEServletInterfase servlet = null;
    private int corporate = 0;
    /**
     * Level catalog table; it supplies node names and is the left side of every budget join built
     * here.
     */
    private String niveltable = DefDBVNivel.tableTagName20;
    private String datatable = "";
    /**
     * Budget table name; it stays empty until getData assigns it, so budget queries built earlier
     * would join against an empty name.
     */
    private String pptotable = "";
    /**
     * Null until getData runs; db_list dereferences xtables[0], so it depends on getData having
     * run first.
     */
    private String[] xtables = null;

    public DBOPERMXXDataInterfase(BEServletInterfase servlet, int corporate)
        {	super(servlet, corporate);
        	// Passes this instance to the base class through interfase, then keeps its own servlet
        	// and corporate for the queries built in this class.
        	super.interfase(this); this.servlet = servlet; this.corporate = corporate;
        }	// Constructor	
	
    @Override
    public String[] getBudgetList()
        {	return new String[] { "" }; }

    @Override
    public boolean prevBudgetReading()
        {	return true; }

    @Override
    public void setPrevBudgetReading(Object[] row, int rinx)
        {  }
    
    /**
     * Rows carry no budget values of their own; goals arrive through the presupuesto map given to
     * updateBudgetData instead.
     */
    @Override
    public Double[] getBudgetValues(Object[] row, int rinx)
        {  return new Double[0]; }
    
    @Override
    public DBDataInterfase.DataPeriod updateBudgetData(int id, DBDataInterfase.DataPeriod period, Integer periodo_inx,
        int rowIndex, Double[] values, Map<Integer, Double[]> presupuesto)
      { int inx = 0;
        // values needs at least nine entries in this order, otherwise an
        // ArrayIndexOutOfBoundsException is thrown; the row-based overload below always passes
        // nine.
        Double volumen = values[inx++], venta_bruta = values[inx++],
            volumen_contado = values[inx++], venta_contado = values[inx++],
            volumen_credito = values[inx++], venta_credito = values[inx++],
            descuento = values[inx++], sobrecuota = values[inx++], costo = values[inx++];
        Double meta_cantidad = 0.0, meta_monto = 0.0, min_cantidad = 0.0, min_monto = 0.0, max_cantidad = 0.0, max_monto =0.0;
        // The goal is looked up by period index: meta[0] is the quantity and meta[1] the amount. A
        // missing or shorter array leaves both at zero, and min and max are zero in every case.
        Double[] meta = presupuesto.get(periodo_inx);
        if (meta != null && meta.length >= 2) { 
          meta_cantidad = (double) meta[0]; meta_monto = (double) meta[1]; 
          min_cantidad = 0.0; min_monto = 0.0; max_cantidad = 0.0; max_monto = 0.0;
          }
        int nrow = rowIndex;
        // Fifteen values in total: six goal/min/max entries followed by the nine sales figures,
        // matching the column order of the target row.
        Double[] data = { meta_cantidad, meta_monto, min_cantidad, min_monto, max_cantidad, max_monto, 
          volumen, venta_bruta, volumen_contado, venta_contado, volumen_credito, venta_credito, 
          descuento, sobrecuota, costo };
        // An index past the end is clamped to the last row, so with 3 rows an index of 5 becomes
        // 2. With zero rows it becomes -1, and the next check returns.
        if (rowIndex >= period.rows.length)
          { System.err.println("data size rows"); rowIndex = period.rows.length - 1; nrow = rowIndex; }
        if (rowIndex < 0)
          { System.err.println("data no rows"); return period; }
        // A row whose column count is not 15 is left untouched, and the period is returned
        // unchanged.
        if (data.length != period.rows[nrow].columns.length)
          { System.err.println("data size cols"); return period; }
        // the first six columns (goal, min, max) are replaced, the rest are accumulated
        boolean[] reset = new boolean[period.rows[nrow].columns.length];
        reset[0] = true; reset[1] = true; reset[2] = true; reset[3] = true; reset[4] = true; reset[5] = true;
        // Columns 6 to 14 add onto an existing Double, so 10.0 plus a volume of 5.0 gives 15.0. A
        // null cell takes the new value, and a non-Double cell is kept. Columns 0 to 5 are
        // overwritten every time.
        for (int i = 0; i < data.length; i++)
          { if (!reset[i] && period.rows[nrow].columns[i] != null)
              { if (period.rows[nrow].columns[i] instanceof Double)
                  { period.rows[nrow].columns[i] = new Double(((Double) period.rows[nrow].columns[i]).doubleValue() + data[i].doubleValue()); 
                  }
              } else period.rows[nrow].columns[i] = data[i];
          }
        return period;
      }
    
    /**
     * Splits on ";" and parses each token, padding with 0.0 and ignoring extra tokens; for
     * example, size 3 with "1;2" gives [1.0, 2.0, 0.0].
     */
    public Double[] getDoubleArrays(int size, String values)
    	{	Double[] result = new Double[size];
      String[] vals = Strings.tokenizer(values, ";");
      for (int i = 0; i < result.length; i++)
        { if (i < vals.length) result[i] = new Double(Strings.getDouble(vals[i]));
          else result[i] = new Double(0.0);
        }
      return result;
    	}	// getDoubleArrays

    @Override
    public DBDataInterfase.DataPeriod updateBudgetData(int id, DBDataInterfase.DataPeriod period, Object[][] row, DBDataInterfase.DataProduct product, Integer periodo_inx, int rowInx, Map<Integer, Double[]> presupuesto)
    	{ return null; }

    @Override
    public DBDataInterfase.DataPeriod updateBudgetData(int id, DBDataInterfase.DataPeriod period, Object[] row, DBDataInterfase.DataProduct product, Integer periodo0_inx, int rowInx, Map<Integer, Double[]> presupuesto)
      { int rinx = 0; Integer nodo_level = (Integer) row[rinx++];
        String nodo_id = (String) row[rinx++], nodo_name = (String) row[rinx++];
        Date fecha = (Date) row[rinx++];
        Integer periodo_inx = new Integer(Dates.toInt(fecha.getTime()));
        if (periodo_inx.intValue() != periodo0_inx.intValue()) System.err.println("zz");
        // A negative periodMaxInx means no period has been seen yet, so the first row sets both
        // bounds; later rows only widen them.
        if (product.periodMaxInx < 0) product.periodMinInx = product.periodMaxInx = periodo_inx;
        if (product.periodMaxInx < periodo_inx) product.periodMaxInx = periodo_inx;
        if (product.periodMinInx > periodo_inx) product.periodMinInx = periodo_inx;
        Double volumen = new Double(0.0), venta_bruta = new Double(0.0),
            volumen_contado = new Double(0.0), venta_contado = new Double(0.0),
            volumen_credito = new Double(0.0), venta_credito = new Double(0.0),
            descuento = new Double(0.0), sobrecuota = new Double(0.0), costo = new Double(0.0);
        volumen = DBDataUtility.getNumber(row[rinx++]);
        venta_bruta = DBDataUtility.getNumber(row[rinx++]);
        volumen_contado = DBDataUtility.getNumber(row[rinx++]); venta_contado = DBDataUtility.getNumber(row[rinx++]);
        volumen_credito = DBDataUtility.getNumber(row[rinx++]);
        venta_credito = DBDataUtility.getNumber(row[rinx++]);
        // The query returns no surcharge or cost, so sobrecuota and costo stay 0.0.
        descuento = DBDataUtility.getNumber(row[rinx++]);
        return updateBudgetData(id, period, periodo_inx, rowInx, 
              new Double[] { volumen, venta_bruta, volumen_contado, venta_contado, volumen_credito, venta_credito, descuento, sobrecuota, costo },
              presupuesto);
        }

    @Override
    public Map<String, NivelName> getRankNivelNames(String pool,
        int id, String nivel0Id, int nivel0No, String nodo0Padre, 
  			String nivel1Id, int nivel1No, String nodo1Padre)
      { if (id % 10 <= 0) return DBDataUtility.getRankNivelName(servlet, pool, niveltable, nivel0Id, nivel0No, nodo0Padre);
  			else if (id % 10 == 1) return DBDataUtility.getRankNivelNames(servlet, pool, niveltable, nivel0Id, nivel0No, nodo0Padre);
        return DBDataUtility.getRankNivelNames(servlet, pool, niveltable, nivel1Id, nivel1No, nodo1Padre);
      }	// getRankNivelNames
    
    @Override
    public Double[] budgetArray(Double[] values, String[] segmentos, Double[][] ppto)
        {	return ppto != null && ppto.length > 0 ? ppto[0]: null;
        }	// budgetArray
    
		public DBDataUtility getBudgetData2MonthSeg(BEServletInterfase servlet,
			int corporate, String pool, String niveltable, String pptotable, String segmento,
			String dataId, int id, String nivel0Id, int nivel0No, String nodo0Id, String nodoPadre0Id, String nivel1Id, int nivel1No, String nodo1Id, String nodoPadre1Id)
			{	DBDataUtility presupuesto = new DBDataUtility(servlet, corporate);
		    String table = niveltable + " n";
			  String where = "";
		  	// With id <= 0 one level-0 node is read. With id == 1, level-0 nodes are chosen by
		  	// node or by parent. Otherwise, level-1 nodes are chosen by node or by parent, and
		  	// budget rows are matched against the fixed opposite node.
		  	if (id <= 0)
			  	{	table += " left join " + pptotable + " d on /*d.nivel0_id = n.nivel_id and */d.nivel0 = n.nivel and d.nodo0 = n.nodo and /*d.nivel1_id = '" + 
		    		nivel1Id + "' and */nivel1 = " + nivel1No + " and nodo1 = '" + nodo1Id + "'";
				    where += "n.nivel_id = '" + nivel0Id + "' and n.nivel = " + nivel0No + " and n.nodo = '" + nodo0Id + "'";
				    }
		    else if (id == 1)
					{	table += " left join " + pptotable + " d on /*d.nivel0_id = n.nivel_id and */d.nivel0 = n.nivel and d.nodo0 = n.nodo and /*d.nivel1_id = '" + 
				    	nivel1Id + "' and */nivel1 = " + nivel1No + " and nodo1 = '" + nodo1Id + "'";
		    	where += "n.nivel_id = '" + nivel0Id + "' and n.nivel = " + nivel0No;
	    		if (nodo0Id != null) where += " and n.nodo = '" + nodo0Id + "'";
	    		else if (nodoPadre0Id != null) where += " and n.nodo_padre = '" + nodoPadre0Id + "'";
					}
				else
					{	table += " left join " + pptotable + " d on /*d.nivel1_id = n.nivel_id and */d.nivel1 = n.nivel and d.nodo1 = n.nodo and /*d.nivel0_id = '" + 
		    		nivel0Id + "' and */nivel0 = " + nivel0No + " and nodo0 = '" + nodo0Id + "'";
		    	where += "n.nivel_id = '" + nivel1Id + "' and n.nivel = " + nivel1No; 
		    if (nodo1Id != null) where += " and n.nodo = '" + nodo1Id + "'";
	    	else if (nodoPadre1Id != null) where += " and n.nodo_padre = '" + nodoPadre1Id + "'";
					}
		  // The where clause is never empty at this point, so the filter on non-zero volume or
		  // sales is always joined with " and ".
		  if (where.length() > 0) where += " and "; where += "(d.volumen != 0.0 or d.venta != 0.0)";
	  	DB2CatList db_list = new DB2CatList(servlet.db(), pool,
		  													new String[] { "n.nodo", "n.nombre", "d.fecha", segmento == null ? "n.nombre" : "d." + segmento,
		  														"d.volumen", "d.venta" },
		     					    					new Class[] { String.class, String.class, java.util.Date.class, String.class,
		     					    						Double.class, Double.class },
		     					    					table, where, "n.orden, n.nodo, d.fecha");
			Connection conn = null;
			Vector data = new Vector();
			// Uses a direct "dw" connection with a socketTimeout of 1800 * 1000 ms, which is 30
			// minutes. The finally block frees it, and a failure returns the still-empty result.
			try { conn = servlet.newDirectConnection("dw", new String[][] { { "socketTimeout", Integer.toString(1800 * 1000) } });
		  			conn.setAutoCommit(false);
		  			data = db_list.getPage(conn);
		  			}
	  		catch (Exception ex)
	  			{ System.err.println(ex.toString());
	  				return presupuesto;
	  			}
	   		finally
					{	if (conn != null) servlet.freeDirectConnection("dw", conn);
					}
			int size = data.size();
			for (int i = 0; i < size; i++)
				{	int rinx = 0;
					Object[] row = (Object[]) data.elementAt(i);
					String nodo = (String) row[rinx++], nodo_nombre = (String) row[rinx++];
					java.util.Date fecha = (java.util.Date) row[rinx++];
					String  nombre = (String) row[rinx++]; Double volumen = (Double) row[rinx++], venta = (Double) row[rinx++];
					// Rows where both amounts are null or zero add nothing and are skipped.
					if ((volumen == null || volumen.doubleValue() == 0) && (venta == null || venta.doubleValue() == 0)) continue;
					// A missing date falls back to the current time, so the row is still placed in
					// a period.
					if (fecha == null) fecha = new java.util.Date();
					Integer periodo_inx = new Integer(Dates.toInt(fecha.getTime()));
					// The first row kept sets both period bounds before any comparison is made.
					if (presupuesto.list.length == 0)
						presupuesto.periodMinInx = presupuesto.periodMaxInx = periodo_inx;
					// A new entry is started when the list is empty or the node changes. It adds
					// the node id, the name, a false nonzero flag and a fresh period table,
					// keeping all four arrays the same length.
					if (presupuesto.list.length == 0 || !presupuesto.list[presupuesto.list.length - 1].equals(nodo))
						{	presupuesto.list = Arrays2.append(presupuesto.list, nodo);
		      		presupuesto.lstnames = Arrays2.append(presupuesto.lstnames,  nombre);
		      		presupuesto.nonzero = Arrays2.append(presupuesto.nonzero, false);
		      		Hashtable<Integer, Double[]>[] hlist = new Hashtable[presupuesto.hlist.length + 1];
		      		System.arraycopy(presupuesto.hlist, 0, hlist, 0, presupuesto.hlist.length);
		      		hlist[presupuesto.hlist.length] = new Hashtable<Integer, Double[]>(); 
		      		presupuesto.hlist = hlist;
		      		}
					if (presupuesto.periodMinInx > periodo_inx) presupuesto.periodMinInx = periodo_inx;
					if (presupuesto.periodMaxInx < periodo_inx) presupuesto.periodMaxInx = periodo_inx;
					// A monthly goal spans the whole month, so the upper bound extends to the
					// month's last day; a 31-day month starting at index p reaches p + 30.
					int daysofmonth = Dates.getDaysOfMonth(fecha.getTime());
					if (presupuesto.periodMaxInx < (periodo_inx + daysofmonth - 1))
						presupuesto.periodMaxInx = periodo_inx + daysofmonth - 1;
					Double[] values = budgetArray(null, new String[] { nombre }, new Double[][] { { volumen, venta } });
					// Stored in the current node's table by period; a later row for the same node
					// and period replaces the earlier one.
					presupuesto.hlist[presupuesto.hlist.length - 1].put(periodo_inx, values);
					}
			return presupuesto;
			}	// getBudgetData2MonthSeg
		
    public DBDataUtility getBudget0Data(String pool,
    	int id, String dataId, String nivel0Id, int nivel0No,
 			String nodo0Id, String nivel1Id, int nivel1No, String nodo1Id)
 			{	if (id % 10 <= 0)
 						return getBudgetData2MonthSeg(servlet, corporate, pool, niveltable, pptotable, null,
 																			dataId, id % 10, nivel0Id, nivel0No, nodo0Id, null, nivel1Id, nivel1No, nodo1Id, null);
        else
        		{	if (id % 10 == 1)
		 						return getBudgetData2MonthSeg(servlet, corporate, pool, niveltable, pptotable, null,
		 																			dataId, id % 10, nivel0Id, nivel0No + 1, null, nodo0Id, nivel1Id, nivel1No, nodo1Id, null);
        		return getBudgetData2MonthSeg(servlet, corporate, pool, niveltable, pptotable, null,
     	  																	dataId, id % 10, nivel0Id, nivel0No, nodo0Id, null, nivel1Id, nivel1No + 1, null, nodo1Id);
 						}
 			}	// getBudget0Data
        
    @Override
    public DBDataUtility getBudgetData(String pool,
    	int id, String dataId, String nivel0Id, int nivel0No,
 			String nodo0Id, String nivel1Id, int nivel1No, String nodo1Id)
 			{	if (id % 10 <= 0)
 						return getBudgetDataSeg(servlet, corporate, pool, niveltable, pptotable, "segmento",
 																			dataId, id % 10, nivel0Id, nivel0No, nodo0Id, null, nivel1Id, nivel1No, nodo1Id, null);
        else
        		{	if (id % 10 == 1)
		 						return getBudgetDataSeg(servlet, corporate, pool, niveltable, pptotable, "segmento",
		 																			dataId, id % 10, nivel0Id, nivel0No + 1, null, nodo0Id, nivel1Id, nivel1No, nodo1Id, null);
        		return getBudgetDataSeg(servlet, corporate, pool, niveltable, pptotable,"segmento",
     	  																	dataId, id % 10, nivel0Id, nivel0No, nodo0Id, null, nivel1Id, nivel1No + 1, null, nodo1Id);
 						}
 			}	// getBudgetData
        
    @Override
    public DB2CatList db_list(String pool, 
    	int id, String tabExt, String dataId, String nivel0Id, int nivel0No, String nodo0Id, String nivel1Id, int nivel1No, String nodo1Id, String periodoId, int columnFixed, TableColumn[] columns)
    	{	if (id/10 == 0)
    		{	String xtable = xtables[0] + tabExt;
    			String[] tw = db_listTableWhere(niveltable,
    				xtable, id, dataId, nivel0Id, nivel0No, nodo0Id, nivel1Id, nivel1No, nodo1Id);
      	String table = tw[0], where = tw[1];
      	String[] groupFields = new String[0];
      	// Remainder 0 groups by date only, 1 by d.nodo0 and date, and 2 or more by d.nodo1 and
      	// date; for id 1, selectGroup becomes "d.nodo0, d.fecha".
      	if (id % 10 >= 1) groupFields = Arrays2.append(groupFields, id % 10 <= 1 ? "d.nodo0" : "d.nodo1");
      	groupFields = Arrays2.append(groupFields, "d.fecha");
      	String selectGroup = groupFields[0];
      	for (int i = 1; i < groupFields.length; i++) selectGroup += ", " + groupFields[i];
  			DB2CatList db_list = new DB2CatList(servlet.db(), pool,
  				new String[] { id % 10 < 1 ? Integer.toString(nivel0No) :
  					(id % 10 <= 1 ? Integer.toString(nivel0No) : Integer.toString(nivel1No)),
  					id % 10 < 1 ? "'" + nodo0Id + "'" :  (id % 10 <= 1 ? "d.nodo0" : "d.nodo1"),
  					"'NOMBRE'", "d.fecha",
  					"sum(d.volumen)", "sum(d.venta_bruta)", 
  					"sum(d.volumen_contado)", "sum(d.venta_contado)", "sum(d.volumen_credito)", "sum(d.venta_credito)",
  					"sum(d.descuento)" },
   				new Class[] { Integer.class, String.class, String.class, java.util.Date.class,
   						Integer.class, Double.class, Integer.class, Double.class, Integer.class, Double.class, Double.class }, 
			  	table, where,
			  	groupFields, selectGroup, id % 10 <= 0 ? "d.fecha" : (id % 10 <= 1 ? "d.nodo0, d.fecha" : "d.nodo1, d.fecha"));
  			return db_list;
    		}
    	else return null;
    	}	// db_list
    
    @Override
    public int fields(int id) { return 100; }
    
    @Override
    public Object[] empty(int id)
    	{	return new Object[] {
    		new Integer(0), "NA", "NA", new java.util.Date() };
    		}
    	
	@Override
	public Integer getNodoLevel(int id, Object[] row)
		{	return (Integer) row[0]; }
	
	@Override
	public String getNodoId(int id, Object[] row)
		{	return (String) row[1]; }
	    
	@Override
	public String getNodoName(int id, Object[] row)
		{	return (String) row[2]; }
	
	@Override
	public java.util.Date getFecha(int id, Object row)
		{	return (java.util.Date) row; }

	@Override
	public Integer getPeriodo(int id, Object row)
		{	return Dates.toInt(((java.util.Date) row).getTime()); }

	@Override
	public java.util.Date getFecha(int id, Object[] row)
		{	return (java.util.Date) row[3]; }

	@Override
	public Integer getPeriodo(int id, Object[] row)
		{	return Dates.toInt(((java.util.Date) row[3]).getTime()); }

	/**
	 * True when the monthly budget table is used; getData sets it to false for the daily "-d"
	 * table.
	 */
	private boolean pptomes = true;
	
  public DBDataInterfase.DataReport getData(String pool, String pretabl0, String pretabl1, 
  	String[] tables, String dataId, String extId,
  	String nivel0Id, int nivel0No, String nodo0Id, String nivel1Id, int nivel1No, String nodo1Id, String periodoId,
  	TableRow[] rows, int columnFixed, TableColumn[] columns)
  	{	if (dataId.startsWith("MXX"))
	  		{	pptomes = true;
	  			// Of the two supplied tables, only xtables[0] is read by the code in this class.
	  			if (tables != null && tables.length >= 2) xtables = new String[] { tables[0], tables[1]};
	  			else xtables = new String[] { DefDBVVenta.tableTagName2 };
			  	// extId becomes the single id whose digits later select the level and grouping.
			  	int nextId = Strings.getInt(extId);
			  	int[] ids = new int[] { nextId + 0 };
				 	// For example, "MXX01-d" gives tabExt "01-d". pptotable is first xtables[0] +
				 	// "01-dppto", and is then replaced by xtables[0] + "pptod" with tabExt reduced
				 	// to "01".
				 	String tabExt = dataId.substring("MXX".length());
				 	pptotable = xtables[0] + tabExt + "ppto";
				 	// a "-d" suffix selects the daily budget table
				 	if (tabExt.endsWith("-d"))
				 		{ pptomes = false; pptotable = xtables[0] + "pptod";
				    	tabExt = tabExt.substring(0, tabExt.length() - 2);
				    	}
				 	// The suffix is checked with isTableSuffix before it is concatenated into
				 	// table names; a rejected suffix returns null.
				 	if (!DBDataUtility.isTableSuffix(tabExt))
				 		return null;
		   		// A null or empty pool defaults to "dw".
		   		return getRealDataMonth(pool != null && pool.length() > 0 ? pool : "dw",
		    		ids, tabExt, dataId, nivel0Id, nivel0No, nodo0Id, nivel1Id, nivel1No, nodo1Id, periodoId, columnFixed, columns);
  				}
  			else return null;
  		}	// getData
	}
