/*
 * Builds a month-by-month report of real amounts against budget for one node of a single-level
 * hierarchy. Table layout, row decoding and per-period accumulation are delegated to a
 * Corporate1Interfase, which must be set through interfase() before getBudgetData or
 * getRealDataMonth runs. getRealDataMonth loads budget per node and period, aligns the budget node
 * list with the ranked node names, then folds real rows into one DataProduct whose DataPeriod map
 * is keyed by the int period index from Dates.toInt. Gaps between a node's data months get zeroed
 * rows, and budget-only months are added at the end.
 */
package backend.viewer.io.db;

import backend.BEServletInterfase;
import backend.catalogs2.db.DB2CatList;

import java.sql.Connection;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import mx.logipax.shared.objects.viewer.TableColumn;
import mx.logipax.utility.Arrays2;
import mx.logipax.utility.Dates;

public class DBCorporate1DataInterfase {
	/**
	 * servlet supplies the database handle, the direct dw connections and the pooled connections
	 * used below; corporate is only handed on to DBDataUtility.
	 */
	BEServletInterfase servlet;
	int corporate;
	/**
	 * Stays null until interfase() is called, and every delegate call below dereferences it
	 * without a check.
	 */
	private Corporate1Interfase interfase;

	public DBCorporate1DataInterfase(BEServletInterfase servlet, int corporate) {
		super();
		this.servlet = servlet;
		this.corporate = corporate;
		this.interfase = null;
	}
	
	public void interfase (Corporate1Interfase aninterfase) {
		this.interfase = aninterfase;
	}
	
	// escapes single quotes for use inside an SQL string literal
	private static String quote(String value) {
		// String.valueOf turns null into the text null, so a null id becomes the literal 'null'
		// rather than SQL NULL; doubling quotes turns a'b into a''b so it stays one literal.
		return String.valueOf(value).replace("'", "''");
	}
	
	/**
	 * Fills a new DBDataUtility: list, lstnames and nonzero gain one entry per distinct node, and
	 * hlist gains a period-to-values map for each node, built by folding every row through
	 * interfase.budgetArray. The servlet and corporate parameters shadow the fields of the same
	 * name.
	 */
	public DBDataUtility getBudgetData(BEServletInterfase servlet, int corporate,
										String pool, 
										String niveltable, 
										String datatable,
										String dataId,
										int id,
										String nivel0Id,
										int nivel0No,
										String nodo0Id,
										String nodoPadre0Id) {
		DBDataUtility presupuesto = new DBDataUtility(servlet, corporate);
		String table =  niveltable+" n";
		String pptotable = datatable;		
		String where = "";
		// Ids up to 0 select just the given node; id 1 selects the whole level, narrowed to one
		// node or to the children of nodoPadre0Id when either is given; any other id only logs,
		// leaving the where clause empty.
		if (id <=0) {
			table += " left join "+pptotable+" d on d.nivel0_id = n.nivel_id and d.nivel0 = n.nivel and d.nodo0 = n.nodo";				
			where += "n.nivel_id = '"+quote(nivel0Id)+"' and n.nivel = "+nivel0No+" and n.nodo = '"+quote(nodo0Id)+"'";			
		} else if (id  == 1) {	
			table += " left join "+pptotable+" d on d.nivel0_id = n.nivel_id and d.nivel0 = n.nivel and d.nodo0 = n.nodo";				
			where += "n.nivel_id = '"+quote(nivel0Id)+"' and n.nivel = "+nivel0No;			
			if (nodo0Id != null)
				where += " and n.nodo = '"+quote(nodo0Id)+"'";
			else if (nodoPadre0Id != null)
				where += " and n.nodo_padre = '"+quote(nodoPadre0Id)+"'";
		} else {
			System.err.println("getBudgetData");
		}
		// Columns are read back by position in this order, and ordering by n.nodo, d.fecha keeps
		// each node's rows adjacent, which the new-node test below relies on.
		DB2CatList db_list2 = new DB2CatList(servlet.db(), pool, 
												new String[] {"n.nodo", "d.fecha", "n.nombre", 
																"d.segmento", "d.importe"},
												new Class[] {String.class, Date.class, String.class,
																Integer.class, Double.class},
												table, where, "n.nodo, d.fecha");
		Connection conn = null;
		Vector data2 = new Vector();
		try {
			// socketTimeout is 30*60*1000 = 1,800,000 ms, thirty minutes for this read.
			conn = servlet.newDirectConnection("dw", new String[][] {{"socketTimeout",Integer.toString(30*60*1000)}});
			conn.setAutoCommit(false);
			data2 = db_list2.getPage(conn);
		} catch (Exception ex) {
			System.err.println(ex.toString());
			// A failed read returns the still-empty result; the finally block still releases the
			// connection.
			return presupuesto;
		} finally {
			if (conn != null) servlet.freeDirectConnection("dw", conn);
		}
		int size2 = data2.size();
		for (int i = 0; i < size2;i++) {
			int rinx = 0;
			Object[] row = (Object[])data2.elementAt(i);
			String nodo = (String)row[rinx++];
			Date fecha = (Date)row[rinx++];	
			String nombre = (String)row[rinx++];
			// A node without budget rows comes back from the left join with a null date and is
			// dated with the current time, so it still gets a list entry.
			if (fecha == null)
				fecha = new Date();
			Integer periodo_inx = new Integer(Dates.toInt(fecha.getTime()));
			// The first row seeds both bounds so the comparisons below start from a real period.
			if (presupuesto.list.length == 0) {
				presupuesto.periodMinInx = periodo_inx;
				presupuesto.periodMaxInx = periodo_inx;
			}
			// A node is appended only when it differs from the last listed one, so a node whose
			// rows were not contiguous would be listed twice.
			if (presupuesto.list.length == 0 ||
					!(presupuesto.list[presupuesto.list.length-1]).equals(nodo)){
				presupuesto.list = Arrays2.append(presupuesto.list, nodo);
				presupuesto.lstnames = Arrays2.append(presupuesto.lstnames, nombre);
				presupuesto.nonzero = Arrays2.append(presupuesto.nonzero, false);
				Hashtable<Integer,Double[]>[] hlist2 = new Hashtable[presupuesto.hlist.length+1];
				System.arraycopy(presupuesto.hlist, 0, hlist2, 0, presupuesto.hlist.length);
				hlist2[presupuesto.hlist.length] = new Hashtable<Integer,Double[]>();
				presupuesto.hlist = hlist2;
			}
			if (presupuesto.periodMinInx.intValue() > periodo_inx.intValue())
				presupuesto.periodMinInx = periodo_inx;
			if (presupuesto.periodMaxInx.intValue() < periodo_inx.intValue())
				presupuesto.periodMaxInx = periodo_inx;
			
			Integer segmento = (Integer)row[rinx++];
			Double importe = (Double)row[rinx++];
			// values is null on a node's first row for a period; budgetArray returns the array
			// that replaces it, so several segments of one period accumulate in one entry.
			Double[] values = presupuesto.hlist[presupuesto.hlist.length-1].get(periodo_inx);
			values = interfase.budgetArray(values, new String[] {String.valueOf(segmento)}, 
											new Double[][] {{importe}});
			presupuesto.hlist[presupuesto.hlist.length-1].put(periodo_inx, values);
		}
		return presupuesto;
	}
	
	/**
	 * The same direct dw read as in getBudgetData; a failure is logged and an empty Vector is
	 * returned.
	 */
	private Vector db_list(DB2CatList db_list2) {
		Connection conn = null;
		Vector data2 = new Vector();
		try {
			conn = servlet.newDirectConnection("dw", new String[][] {{"socketTimeout",Integer.toString(30*60*1000)}});
			conn.setAutoCommit(false);
			data2 = db_list2.getPage(conn);
		} catch (Exception ex) {
			System.err.println(ex.toString());
		} finally {
			if (conn != null) servlet.freeDirectConnection("dw", conn);
		}
		return data2;
	}
	
	/**
	 * Returns the FROM and WHERE text, in that order. Only id%10 is tested, so id 11 acts like 1
	 * and picks rows one level below nivel0No whose parent is nodo0Id. Id 10 or any negative id
	 * picks the node itself at nivel0No.
	 */
	public String[] db_listTableWhere(String niveltable, 
										String dbtable,
										int id,
										String dataId,
										String nivel0Id,
										int nivel0No,
										String nodo0Id) {

		String table = dbtable+" d";
		String where = "";
		if (id%10 <=0) {
			table += " left join "+niveltable+" n on n.nivel_id = d.nivel0_id and n.nivel = d.nivel0 and n.nodo = d.nodo0";				
			where += "(d.nivel0 = "+Integer.toString(nivel0No)+" and d.nodo0 = '"+quote(nodo0Id)+"')";			
		} else if (id%10  == 1) {
			table += " left join "+niveltable+" n on n.nivel_id = d.nivel0_id and n.nivel = d.nivel0 and n.nodo = d.nodo0";				
			where += "(d.nivel0 = "+Integer.toString(nivel0No+1)+" and d.nodo0_padre = '"+quote(nodo0Id)+"')";			
		} else {
			System.err.println("db_list");
		}	
		return new String[] {table, where};
	}
	

	/**
	 * Adds the days left in the month plus one: for day 15 of a 30-day month it adds 30-15+1 = 16,
	 * which with day-numbered ints lands on the first of the next month.
	 */
	private int nextMonth(int date) {
		long ldate = Dates.toLong(date);
		Dates.getMonth(ldate);
		int day = Dates.getDayOfMonth(ldate);
		int days = Dates.getDaysOfMonth(ldate);
		date += (days-day+1);
		return date;
	}

	/**
	 * Returns a DataReport whose hproducts holds one DataProduct keyed by nodo0Id, shared by every
	 * id in ids. ids needs at least one entry, because ids[0] chooses the budget query and the
	 * rank names.
	 */
	public DBDataInterfase.DataReport getRealDataMonth(String pool, int[] ids,
										String tabExt,
										String dataId,
										String nivel0Id,
										int nivel0No,
										String nodo0Id,
										String periodoId,
										int columnFixed,
										TableColumn[] columns) {
		DBDataInterfase.DataReport data = new DBDataInterfase.DataReport();
		data.node = nodo0Id;
		data.period = periodoId;
		data.hproducts = new Hashtable<>();
		data.rankRows = 0;
		data.ids = new String[0];
		data.names = new String[0];
		data.parents = new String[0];
		
		//get budget

		DBDataUtility presupuesto = interfase.getBudgetData(pool!=null&&pool.length() > 0?pool:"dw", 
										ids[0], 
										dataId,
										nivel0Id,
										nivel0No, 
										nodo0Id);	
		// min and rmax start at the budget's first period and move with the real rows, while max
		// stays the budget's last period and bounds the final budget-only loop.
		Integer min = presupuesto.periodMinInx;
		Integer rmax = presupuesto.periodMinInx;
		Integer max = presupuesto.periodMaxInx;
		DBDataInterfase.DataProduct product=null;
		product = new DBDataInterfase.DataProduct();
		product.hperiods = new Hashtable<>();

			// add all nodos		
		for (int inx = 0; inx < ids.length; inx++) {
			int id = ids[inx];
			
			//get nivelnames
			
			if (inx == 0) {
				// Names are placed by NivelName.index, so the indices must run from 0 to size-1
				// without repeats for every slot to be filled.
				Map<String,NivelName> vnames = interfase.getRankNivelNames(pool, id, 
										nivel0Id, 
										nivel0No, 
										nodo0Id);
				data.rankRows = vnames.size();
				data.ids = new String[data.rankRows];
				data.names = new String[data.rankRows];				
				data.parents = new String[data.rankRows];
				Set set02 = vnames.entrySet();
				Iterator it02 = set02.iterator();
				while(it02.hasNext()){
					Map.Entry entry02 =(Map.Entry)it02.next();
					String key = (String)entry02.getKey();
					NivelName value = (NivelName)entry02.getValue();
					data.ids[value.index] = key;
					data.names[value.index] = value.nombre;
					data.parents[value.index] = value.padre;
				}	
			}
			// Every ranked node gets a budget entry, then the budget list is reordered so position
			// i matches data.ids[i]. Period rows are indexed by budget position, so this alignment
			// decides which row receives each node's numbers.
			for (int i = 0; i < data.ids.length; i++) {
				int index = -1;
				for (int n = 0; n < presupuesto.list.length;n++)
					if (data.ids[i].equals(presupuesto.list[n])) {
						index = n;
						break;
					}
				if (index < 0) 
					presupuesto.append(data.ids[i], data.names[i], false);
			}
			for (int i = 0; i < data.ids.length; i++) {
				for (int j = 0; j < presupuesto.list.length;j++)
					if (presupuesto.list[j].equals(data.ids[i]) && i != j) 
						presupuesto.mover(j, i);
			}

			
			
					// get periodo
			DB2CatList db_list2 = interfase.db_list(pool, id, tabExt, dataId, nivel0Id, nivel0No, nodo0Id, periodoId, columnFixed, columns);
			Connection conn = null;
			Vector data2 = new Vector();
			try {
				// Real rows come from the pooled connection for pool, not the direct dw connection
				// used for budget; a failure is logged and leaves data2 empty.
				conn = servlet.getConnection(pool);
				conn.setAutoCommit(false);
				data2 = db_list2.getPage(conn);
			} catch (Exception ex) {
				System.err.println(ex.toString());
			} finally {
				if (conn != null) servlet.releaseConnection(pool, conn);
			}
			int size2 = data2.size();
			// With no real rows, one empty row per ranked node is built so each node still gets
			// periods, with the id and name written into positions 1 and 2 of the empty() row.
			if (size2 == 0 && data.ids.length >= 1) {
				for (int i = 0; i < data.names.length; i++) {
					Object[] row = interfase.empty(id);
					row[1] = data.ids[i];
					row[2] = data.names[i];
					data2.add(DBInterfase.initialize(row, db_list2));
				}
				size2 = data2.size();
			}
			
			
			product.product = nodo0Id;
			product.periodMaxInx = rmax;
			product.periodMinInx = min;
			// The product is stored only once, and later ids keep updating the same object.
			if (data.hproducts.get(nodo0Id) == null)
				data.hproducts.put(nodo0Id, product);

			// get min / max periodos
			for (int i = 0;i < size2;i++) {
				Object[] row = (Object[])data2.elementAt(i);
				Integer nodo_level = interfase.getNodoLevel(id, row);
				String nodo_id = interfase.getNodoId(id, row);
				String nodo_name = interfase.getNodoName(id, row);
				Date fecha = interfase.getFecha(id, row);
				Integer periodo_inx = interfase.getPeriodo(id, row);
				
				// A min of 0 counts as unset and is replaced by the first real period.
				if (min.intValue() == 0)
					min = periodo_inx;
				if (min.intValue() > periodo_inx.intValue())
					min = periodo_inx;
				if (rmax.intValue() < periodo_inx.intValue())
					rmax = periodo_inx;
				int index = -1;
				for (int n = 0; n < presupuesto.list.length;n++)
					if (nodo_id.equals(presupuesto.list[n])) {
						index = n;
						break;
					}
				// A real node missing from the budget is added to the report arrays with parent --
				// and to the budget list, so the lookups below find it.
				if (index < 0) {
					data.ids = Arrays2.append(data.ids, nodo_id);
					data.names = Arrays2.append(data.names, nodo_name);
					data.parents = Arrays2.append(data.parents, "--");
					data.rankRows = data.ids.length;
					index = data.rankRows-1;
					presupuesto.append(nodo_id, nodo_name, false);
				}
			}
			// Holds, per budget position, the last period already filled for that node.
			int[] pperiodo_inx = new int[presupuesto.list.length];
			for (int i = 0; i < pperiodo_inx.length; i++)
				pperiodo_inx[i] = min.intValue()-10;

			// fill with data
			
			for (int ix = 0; ix < size2; ix++) {
				Object[] row = (Object[])data2.elementAt(ix);
				// row0 keeps this row's key columns but zeroes every Integer or Double past the
				// empty() length, for the months between two data months.
				Object[] row0 = new Object[row.length]; // for zero columns
				System.arraycopy(row, 0, row0, 0, row.length);
				Object[] empty = interfase.empty(id);
				for (int n = empty.length; n < row.length;n++){
					if (row0[n] instanceof Integer)
						row0[n] = new Integer(0);
					else if (row0[n] instanceof Double)
						row0[n] = new Double(0.0);
				}
					
				Integer nodo_level = interfase.getNodoLevel(id, row);
				String nodo_id = interfase.getNodoId(id, row);
				String nodo_name = interfase.getNodoName(id, row);
				Date fecha = interfase.getFecha(id, row);
				Object[][] rows = new Object[][] {row};
				// Following rows with the same level, id, name and date are merged into rows and
				// skipped by advancing ix, which needs the query to return them adjacent.
				for (int ii = ix + 1; ii < size2; ii++) {
					Object[] srow = (Object[])data2.elementAt(ii);
					Integer snodo_level = interfase.getNodoLevel(id, srow);
					if (!snodo_level.equals(nodo_level))
						break;
					String snodo_id = interfase.getNodoId(id, srow);
					if (!snodo_id.equals(nodo_id))
						break;
					String snodo_name = interfase.getNodoName(id, srow);
					if (!snodo_name.equals(nodo_name))
						break;
					Date sfecha = interfase.getFecha(id, srow);
					if (sfecha.getTime() != fecha.getTime())
						break;
					rows = Arrays2.append(rows, srow);
					ix++;
				}
				int periodo_inx;
				Integer periodo_inx0 = new Integer(Dates.toInt(fecha.getTime()));

				int index = -1;
				for (int n = 0; n < presupuesto.list.length;n++)
					if (nodo_id.equals(presupuesto.list[n])) {
						index = n;
						break;
					}	
				if (index >= 0) {
					// With first-of-month dates, a node last filled in January with a row for
					// April gets zeroed rows for February and March and the merged rows for April.
					for (periodo_inx = nextMonth(pperiodo_inx[index]); periodo_inx <= periodo_inx0.intValue(); 
									periodo_inx = nextMonth(periodo_inx)) {
						Integer periodo_inx0x = new Integer(periodo_inx);
						DBDataInterfase.DataPeriod period = product.hperiods.get(periodo_inx0x);
						if (period == null) {
							period = new DBDataInterfase.DataPeriod();
							period.periodInx = periodo_inx0x;
							period.dateinx = periodo_inx;
							// A new period has one row per ranked node and one 0.0 column per
							// non-fixed column.
							period.rows = new DBDataInterfase.DataPeriodRow[data.rankRows];
							for (int r = 0; r < period.rows.length;r++) {
								period.rows[r] = new DBDataInterfase.DataPeriodRow();
								period.rows[r].columns = new Object[columns.length - columnFixed];
								for (int c = 0; c < columns.length - columnFixed; c++)
									period.rows[r].columns[c] = new Double(0.0);
							}
						}
						if (periodo_inx == periodo_inx0.intValue()) {
							// add import
							interfase.updateBudgetData(id, period, rows, product, periodo_inx0x, index, presupuesto.hlist[index]);
						} else {
							// add row
							interfase.updateBudgetData(id, period, new Object[][] {row0}, product, periodo_inx0x, 
									index, presupuesto.hlist[index]);
						}
						product.hperiods.put(periodo_inx0x, period);
					}
					// Records this month so the node's next row fills only the months after it.
					pperiodo_inx[index] = periodo_inx0.intValue();
				}
			}
			
			// Periods from the first month through the last budget month are added for every node,
			// even without real data (min-10 lands on min when min is a month's first day). Column 0
			// holds the budget and is filled only while still 0.0, so it is never added twice.
			for (int index = 0; index < presupuesto.list.length; index++) {
				for (int  periodo_inx = nextMonth(min.intValue()-10); periodo_inx <= max.intValue(); 
								periodo_inx = nextMonth(periodo_inx)) {
					Integer periodo_inx0 = new Integer(periodo_inx);
					DBDataInterfase.DataPeriod period = product.hperiods.get(periodo_inx0);
					if (period == null) {
						period = new DBDataInterfase.DataPeriod();
						period.periodInx = periodo_inx0;
						period.dateinx = periodo_inx0;
						period.rows = new DBDataInterfase.DataPeriodRow[data.rankRows];
						for (int r = 0; r < period.rows.length;r++) {
							period.rows[r] = new DBDataInterfase.DataPeriodRow();
							period.rows[r].columns = new Object[columns.length - columnFixed];
							for (int c = 0; c < columns.length - columnFixed; c++)
								period.rows[r].columns[c] = new Double(0.0);
						}
						// A new period gets its budget through the amounts-based overload, fed
						// with one array built from the empty-row length and the field count
						// instead of query rows.
						period = interfase.updateBudgetData(id, period, periodo_inx0, 
											index, new Double[][] {DBInterfase.values(interfase.empty(id).length, 
																		interfase.fields(id))}, 
											presupuesto.hlist[index]);
						product.hperiods.put(periodo_inx0, period);						
					} else {
						Double budget = (Double)period.rows[index].columns[0];
						if (budget.doubleValue() == 0.0) {
							period = interfase.updateBudgetData(id, period, periodo_inx0, 
									index, new Double[][] {DBInterfase.values(interfase.empty(id).length, 
												interfase.fields(id))}, 											
									presupuesto.hlist[index]);
							product.hperiods.put(periodo_inx0, period);						
						}
					}
				}
			}	
		
			// The product ends with the real-data bounds, in which rmax never falls below the
			// budget's first period.
			product.periodMaxInx = rmax;
			product.periodMinInx = min;
		}
		
		
		return data;						

	}
															 	
}
