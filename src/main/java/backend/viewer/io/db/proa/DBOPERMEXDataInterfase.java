/*
 * Supplies one corporate's sales and budget data to the viewer and registers itself with its base
 * class as the callback interface. getData accepts only data ids that start with "MEX", derives
 * the sales table suffix and the matching budget table from that id, and then calls
 * getRealDataMonth. db_list builds a query that sums sales by date and, for some ids, by node; the
 * row accessors read that query's leading level, node, name and date columns. The Object[]
 * overload of updateBudgetData merges each fetched row into a period row, next to budget figures
 * taken from a map keyed by period. getBudgetData2MonthSeg loads monthly budget volume and amount
 * per node into a DBDataUtility. xtables and pptotable are assigned only in getData, so the query
 * and budget methods depend on getData having run first on the same instance.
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

public class DBOPERMEXDataInterfase
	extends DBCorporate2DataInterfase
	implements Corporate2Interfase {
	/**
	 * Kept here as well as in the base class because the budget queries pass it on explicitly and
	 * use it to open and free connections.
	 */
	private BEServletInterfase servlet;

	private int corporate;

	/**
	 * Node hierarchy table that holds the level, node, name, parent and order of each node, used
	 * by the rank and budget queries.
	 */
	private String niveltable = DefDBVNivel.tableTagName20;
	private String datatable = "";
	/**
	 * Budget table name, set by getData: the sales table plus suffix plus "ppto", or the sales
	 * table plus "pptod" for the "-d" form.
	 */
	private String pptotable = "";
	
	/**
	 * Sales table prefixes, set only by getData. db_list reads xtables[0], so it fails on an
	 * instance where getData has not yet run.
	 */
	private String[] xtables;

	public DBOPERMEXDataInterfase(BEServletInterfase servlet, int corporate) {
		super(servlet, corporate);
		// Registers this object as the interface the base class calls back into, so the base
		// class's shared logic uses the overrides below.
		super.interfase(this);
		this.servlet = servlet;
		this.corporate = corporate;
	}

	// presupuesto

	public String[] getBudgetList() {
		// A single empty name, so the budget list is never empty.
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
	 * Copies the nine sales values into the period row at rowIndex, after two budget columns.
	 * Example: if the row's third column holds 5.0 and volumen is 3.0, it becomes 8.0, while the
	 * first two columns are simply overwritten by the budget figures.
	 */
	public DataPeriod updateBudgetData(int id, DataPeriod period, Integer periodo_inx, int rowIndex, Double[] values, Map<Integer, Double[]> presupuesto) {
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
		
		Double meta01_cantidad = new Double(0.0);
		Double meta01_monto = new Double(0.0);
		
		// Budget quantity and amount for this period. They stay 0.0 when the map has no entry or
		// the entry has fewer than two values.
		Double meta[] = presupuesto.get(periodo_inx);
		if(meta!=null && meta.length>=2) {
			meta01_cantidad = new Double(meta[0].doubleValue());
			meta01_monto = new Double(meta[1].doubleValue());
		}
		
		int nrow = rowIndex;
		// Column layout of the period row: budget quantity, budget amount, then the nine sales
		// values, eleven in all.
		Double[] data = {meta01_cantidad, meta01_monto,volumen,venta_bruta,volumen_contado,venta_contado,volumen_credito,venta_credito,descuento,sobrecuota,costo};
		// An index past the end is clamped to the last row. With no rows this gives -1, which the
		// next check then rejects.
		if (rowIndex >= period.rows.length) {
			System.err.println("data size rows");
			rowIndex = period.rows.length - 1;
			nrow = rowIndex;
		}
		if (rowIndex < 0) {
			System.err.println("data no rows");
			return period;
		}
		// A row whose width is not exactly eleven is left untouched, which also guarantees that
		// reset and data line up index for index.
		if (data.length != period.rows[nrow].columns.length) {
			System.err.println("data size cols");
			return period;
		}
		// the two budget columns are replaced, the rest are accumulated
		boolean[] reset = new boolean[period.rows[nrow].columns.length];
		reset[0] = true;
		reset[1] = true;
		// Empty cells take the new value. Double cells are summed, and a non-null cell of any
		// other type is left as it is.
		for (int i = 0; i < data.length; i++) {
			if (reset[i] ||
				period.rows[nrow].columns[i] == null) {
				period.rows[nrow].columns[i] =
					data[i];
			}
			else if (
				period.rows[nrow].columns[i]
					instanceof
		Double)
				period.rows[nrow].columns[i] =
					new Double((
		(Double)
					period.rows[nrow].columns[i]).
					doubleValue()
				+
		data[i].doubleValue());
		}
		return period;
	}

	/**
	 * Parses a semicolon-separated list into exactly size values, padding with zeros and dropping
	 * any extras. Example: size 3 and "1;2" give [1.0, 2.0, 0.0].
	 */
	public Double[] getDoubleArrays(int size, String values) {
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

	public DataPeriod updateBudgetData(
			int id,
			DataPeriod period,
			Object[][] row,
			DataProduct product,
			Integer periodo_inx,
			int rowIndex,
			Map<Integer, Double[]> presupuesto
			) {
		// Returns null whatever the input.
		return null;
	}

	/**
	 * Reads one query row as laid out by db_list (level, node id, name, date, then seven sums),
	 * widens the product's period range and forwards the sums to the Double[] overload.
	 */
	public DataPeriod updateBudgetData(
		int id,
		DataPeriod period,
		Object[] row,
		DataProduct product,
		Integer periodo0_inx,
		int rowIndex,
		Map<Integer, Double[]> presupuesto
	) {
		int rinx = 0;

		Integer nodo_level = (Integer)row[rinx++];
		String nodo_id = (String)row[rinx++];
		String nodo_name = (String)row[rinx++];
		Date fecha = (Date)row[rinx++];
		// The period index comes from the row's date. A different periodo0_inx is only logged, and
		// the index taken from the date is the one used.
		Integer periodo_inx = new Integer(Dates.toInt(fecha.getTime()));
		if (periodo_inx.intValue() != periodo0_inx.intValue())
			System.err.println("zz");

		// A negative periodMaxInx marks a product with no periods yet, so the first date seen sets
		// both ends of the range.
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
		
		// Only seven sums are read from the row; sobrecuota and costo stay at zero, so the last
		// two accumulated columns get nothing added.
		volumen = DBDataUtility.getNumber(row[rinx++]);
		venta_bruta = DBDataUtility.getNumber(row[rinx++]);
		volumen_contado = DBDataUtility.getNumber(row[rinx++]);
		venta_contado = DBDataUtility.getNumber(row[rinx++]);
		volumen_credito = DBDataUtility.getNumber(row[rinx++]);
		venta_credito = DBDataUtility.getNumber(row[rinx++]);
		descuento = DBDataUtility.getNumber(row[rinx++]);
		
		return updateBudgetData(
						id,
						period,
						periodo_inx,
						rowIndex,
						new Double[]{volumen, venta_bruta, volumen_contado, venta_contado, volumen_credito, venta_credito, descuento, sobrecuota, costo},
						presupuesto
					);
	}

	public Map<String, NivelName> getRankNivelNames(String pool, int id, String nivel0Id, int nivel0No, String nodo0Padre, String nivel1Id, int nivel1No, String nodo1Padre) {
		// Java's % keeps the sign, so a negative id also takes the first branch: the single name
		// for node 0. Remainder 1 gives the names at level 0, and any larger remainder gives the
		// names at level 1.
		if (id % 10 <= 0) {
			return DBDataUtility.getRankNivelName(servlet, pool, niveltable, nivel0Id, nivel0No, nodo0Padre);
		}
		else if (id % 10 == 1) {
			return DBDataUtility.getRankNivelNames(servlet, pool, niveltable, nivel0Id, nivel0No, nodo0Padre);
		}
		else {
			return DBDataUtility.getRankNivelNames(servlet, pool, niveltable, nivel1Id, nivel1No, nodo1Padre);
		}
	}

	/**
	 * Returns the first budget row as it is, or null when there are none; values and segmentos are
	 * not used.
	 */
	public Double[] budgetArray(Double values[], String segmentos[], Double ppto[][]) {
		return ppto!=null && ppto.length>0 ? ppto[0] : null;
	}

	/**
	 * Get the budget information
	 */
	public DBDataUtility getBudgetData2MonthSeg(BEServletInterfase servlet, int corporate, String pool,
			String niveltable, String pptotable, String segmento, String dataId,
			int id, String nivel0Id, int nivel0No, String nodo0Id, String nodoPadre0Id,
			String nivel1Id, int nivel1No, String nodo1Id, String nodoPadre1Id) {
		// Result holder. It is returned empty if the query fails.
		DBDataUtility presupuesto = new DBDataUtility(servlet, corporate);

		String table = niveltable + " n";
		String where = "";

		// Joins the budget rows for a fixed level 1 node onto a single node at level 0.
		if (id<=0) {
			table += " left join " + pptotable + " d on /*d.nivel0_id = n.nivel_id and */d.nivel0 = n.nivel and d.nodo0 = n.nodo and /*d.nivel1_id = '" + DBDataUtility.sqlQuote(nivel1Id) + "' and */nivel1 = " + nivel1No + " and nodo1 = '" + DBDataUtility.sqlQuote(nodo1Id) + "'";

			where += "n.nivel_id = '" + DBDataUtility.sqlQuote(nivel0Id) + "' and n.nivel = " + nivel0No + " and n.nodo = '" + DBDataUtility.sqlQuote(nodo0Id) + "'";
		} else if (id==1) {
			// Same join as above, but it selects every node at the level 0 number: the given node
			// if there is one, otherwise the children of nodoPadre0Id, otherwise the whole level.
			table += " left join " + pptotable + " d on /*d.nivel0_id = n.nivel_id and */d.nivel0 = n.nivel and d.nodo0 = n.nodo and /*d.nivel1_id = '" + DBDataUtility.sqlQuote(nivel1Id) + "' and */nivel1 = " + nivel1No + " and nodo1 = '" + DBDataUtility.sqlQuote(nodo1Id) + "'";

			where += "n.nivel_id = '" + DBDataUtility.sqlQuote(nivel0Id) + "' and n.nivel = " + nivel0No;
			if(nodo0Id!=null)
				where += " and n.nodo = '" + DBDataUtility.sqlQuote(nodo0Id) + "'";
			else if(nodoPadre0Id!=null)
				where += " and n.nodo_padre = '" + DBDataUtility.sqlQuote(nodoPadre0Id) + "'";
		} else {
			// The roles are swapped: nodes at level 1 are listed against a fixed level 0 node.
			table += " left join " + pptotable + " d on /*d.nivel1_id = n.nivel_id and */d.nivel1 = n.nivel and d.nodo1 = n.nodo and /*d.nivel0_id = '" + DBDataUtility.sqlQuote(nivel0Id) + "' and */nivel0 = " + nivel0No + " and nodo0 = '" + DBDataUtility.sqlQuote(nodo0Id) + "'";

			where += "n.nivel_id = '" + DBDataUtility.sqlQuote(nivel1Id) + "' and n.nivel = " + nivel1No;
			if(nodo1Id!=null)
				where += " and n.nodo = '" + DBDataUtility.sqlQuote(nodo1Id) + "'";
			else if(nodoPadre1Id!=null)
				where += " and n.nodo_padre = '" + DBDataUtility.sqlQuote(nodoPadre1Id) + "'";
		}
		// Whatever the branch, rows with both volume and amount equal to zero are excluded.
		if (where.length() > 0)
			where += " and ";
		where += "(d.volumen != 0.0 or d.venta != 0.0)";

		// The fourth column is the segment field when one is given, otherwise the node name. The
		// ordering keeps each node's rows together, which the grouping loop below depends on.
		DB2CatList db_list2 = new DB2CatList(
				servlet.db(),
				pool,
				new String[] {
					"n.nodo",
					"n.nombre",
					"d.fecha",
					segmento == null ? "n.nombre" : "d." + segmento,
					"d.volumen",
					"d.venta"
				},
				new Class[] {
					String.class,
					String.class,
					Date.class,
					String.class,
					Double.class,
					Double.class
				},
				table,
				where,
				"n.orden, n.nodo, d.fecha"
		);

		Connection conn = null;
		Vector data2 = new Vector();
		try {
				// The query always runs on a direct "dw" connection with a 30-minute socket
				// timeout (30 * 60 * 1000 = 1,800,000 ms).
				conn = servlet.newDirectConnection("dw",
					new String[][]{{"socketTimeout", Integer.toString(30 * 60 * 1000)}}
					);
				conn.setAutoCommit(false);
				data2 = db_list2.getPage(conn);
		}
		catch (Exception ex) {
			System.err.println(ex.toString());
			return presupuesto;
		}
		finally {
			if (conn != null) {
				servlet.freeDirectConnection("dw", conn);
			}
		}
		int size2 = data2.size();
		for (int i = 0; i < size2; i++) {
			int rinx = 0;
			Object[] row = (Object[]) data2.elementAt(i);

			String nodo = (String) row[rinx++];
			String nodo_nombre = (String) row[rinx++];
			Date fecha = (Date) row[rinx++];
			String nombre = (String) row[rinx++];
			Double volumen = (Double) row[rinx++];
			Double venta = (Double) row[rinx++];

			// Repeats the SQL non-zero filter, because it also skips null values.
			if ( (volumen == null || volumen.doubleValue() == 0.0) &&
				(venta == null || venta.doubleValue() == 0.0))
				continue;

			// A row without a date is filed under the current date.
			if (fecha == null)
				fecha = new Date();

			Integer periodo_inx = new Integer(Dates.toInt(fecha.getTime()));

			if (presupuesto.list.length == 0) {
				presupuesto.periodMinInx = periodo_inx.intValue();
				presupuesto.periodMaxInx = periodo_inx.intValue();
			}
			// A new node starts when the node id differs from the last one appended. A node that
			// comes back after another node would get a second entry, so the query's ordering
			// matters.
			if (presupuesto.list.length == 0 ||
				!presupuesto.list[presupuesto.list.length - 1].equals(nodo)) {
				presupuesto.list = Arrays2.append(presupuesto.list,
					nodo);
				presupuesto.lstnames = Arrays2.append(presupuesto.
					lstnames, nombre);
				presupuesto.nonzero = Arrays2.append(presupuesto.
					nonzero, false);

				Hashtable<Integer,Double[]>[] hlist2 = new Hashtable[presupuesto.hlist.length + 1];
				System.arraycopy(presupuesto.hlist, 0, hlist2, 0, presupuesto.hlist.length);
				hlist2[presupuesto.hlist.length] = new Hashtable<Integer,Double[]>();
				presupuesto.hlist = hlist2;
			}
			if (presupuesto.periodMinInx > periodo_inx.intValue())
				presupuesto.periodMinInx = periodo_inx.intValue();
			if (presupuesto.periodMaxInx < periodo_inx.intValue())
				presupuesto.periodMaxInx = periodo_inx.intValue();
			// Stretches the range to the end of the month. Example: a 31-day month at index p
			// raises periodMaxInx to at least p + 30.
			int daysofmonth = Dates.getDaysOfMonth(fecha.getTime());
			if (presupuesto.periodMaxInx < periodo_inx.intValue() + daysofmonth - 1)
				presupuesto.periodMaxInx = periodo_inx.intValue() + daysofmonth - 1;
			Double[] values = new Double[] {volumen, venta};

			values = budgetArray(null, new String[] {nombre}, new Double[][] {values});
			// Stored in the newest node's table, keyed by period. A second row with the same date
			// replaces the first.
			presupuesto.hlist[presupuesto.hlist.length - 1].put(periodo_inx, values);
		}
		return presupuesto;
	}

	/**
	 * Get the budget information
	 */
	public DBDataUtility getBudget0Data(String pool, int id,
			String dataId, String nivel0Id, int nivel0No,
			String nodo0Id, String nivel1Id, int nivel1No,
			String nodo1Id) {
		// Remainder 0 or less loads node 0 itself. Remainder 1 loads the children of node 0, one
		// level down. A larger remainder loads the children of node 1, one level down. With no
		// segment, names come from the node name.
		if (id % 10 <= 0) {
			return getBudgetData2MonthSeg(servlet, corporate, pool, niveltable, pptotable, null, dataId,
					id % 10, nivel0Id, nivel0No, nodo0Id, null,
					nivel1Id, nivel1No, nodo1Id, null);
		}
		else if (id % 10 == 1) {
			return getBudgetData2MonthSeg(servlet, corporate, pool, niveltable, pptotable, null, dataId,
					id % 10, nivel0Id, nivel0No + 1, null, nodo0Id,
					nivel1Id, nivel1No, nodo1Id, null);
		}
		else {
			return getBudgetData2MonthSeg(servlet, corporate, pool, niveltable, pptotable, null, dataId,
					id % 10, nivel0Id, nivel0No, nodo0Id, null,
					nivel1Id, nivel1No + 1, null, nodo1Id);
		}
	}

	/**
	 * Get the budget information
	 */
	public DBDataUtility getBudgetData(String pool, int id,
			String dataId, String nivel0Id, int nivel0No,
			String nodo0Id, String nivel1Id, int nivel1No,
			String nodo1Id) {
		// Same dispatch as getBudget0Data, but it goes through getBudgetDataSeg with the
		// "segmento" field.
		if (id % 10 <= 0) {
			return getBudgetDataSeg(servlet, corporate, pool, niveltable, pptotable, "segmento", dataId,
					id % 10, nivel0Id, nivel0No, nodo0Id, null,
					nivel1Id, nivel1No, nodo1Id, null);
		}
		else if (id % 10 == 1) {
			return getBudgetDataSeg(servlet, corporate, pool, niveltable, pptotable, "segmento", dataId,
					id % 10, nivel0Id, nivel0No + 1, null, nodo0Id,
					nivel1Id, nivel1No, nodo1Id, null);
		}
		else {
			return getBudgetDataSeg(servlet, corporate, pool, niveltable, pptotable, "segmento", dataId,
					id % 10, nivel0Id, nivel0No, nodo0Id, null,
					nivel1Id, nivel1No + 1, null, nodo1Id);
		}
	}

	// data
	public DB2CatList db_list(String pool, int id, String tabExt, String dataId,
			String nivel0Id, int nivel0No, String nodo0Id,
			String nivel1Id, int nivel1No, String nodo1Id,
			String periodoId, int columnFixed, TableColumn[] columns) {
		// Only ids whose integer division by 10 is zero, from -9 to 9, get a query; all others
		// return null.
		if (id / 10 == 0) {
			String xtable = xtables[0] + tabExt;
			String[] tw = db_listTableWhere(niveltable, xtable, id,
					dataId,
					nivel0Id, nivel0No, nodo0Id,
					nivel1Id, nivel1No, nodo1Id);
			String table = tw[0];
			String where = tw[1];
			String[] groupFields = new String[]{};
			// Grouping fields: d.fecha alone for remainder 0 or less, d.nodo0 and d.fecha for
			// remainder 1, d.nodo1 and d.fecha above that. For example, id 2 gives "d.nodo1,
			// d.fecha".
			if (id % 10 >= 1)
				groupFields = Arrays2.append(groupFields,
						id % 10 <= 1 ? "d.nodo0" : "d.nodo1");
			groupFields = Arrays2.append(groupFields, "d.fecha");
			String selectGroup = groupFields[0];
			for (int i = 1; i < groupFields.length; i++)
				selectGroup += ", " + groupFields[i];

			// The first four columns (level number, node, the literal 'NOMBRE', date) are read by
			// the getNodo and getFecha accessors below. The seven sums follow in the order that
			// updateBudgetData reads them.
			DB2CatList db_list2 = new DB2CatList(servlet.db(), pool,
				new String[] {
				id % 10 < 1 ? Integer.toString(nivel0No) :
					id % 10 <= 1 ?
					Integer.toString(nivel0No) :
					Integer.toString(nivel1No),
				id % 10 < 1 ? "'" + DBDataUtility.sqlQuote(nodo0Id) + "'" :
					id % 10 <= 1 ?
					"d.nodo0" :
					"d.nodo1",
				"'NOMBRE'", "d.fecha",
				 "sum(d.volumen)",
				 "sum(d.venta_bruta)",
				 "sum(d.volumen_contado)",
				 "sum(d.venta_contado)",
				 "sum(d.volumen_credito)",
				 "sum(d.venta_credito)",
				 "sum(d.descuento)"
				},
				new Class[] {Integer.class, String.class, String.class,
				Date.class,
				Integer.class, Double.class,
				Integer.class, Double.class ,
				Integer.class, Double.class,
				Double.class},
				table, where, groupFields, selectGroup,
				id % 10 <= 0 ? "d.fecha" :
				id % 10 <= 1 ? "d.nodo0, d.fecha" : "d.nodo1, d.fecha" );

				return db_list2;
				}
				return null;
	}

	public int fields(int id) {
		return 100;
	}

	/**
	 * Placeholder row in the same leading layout: level 0, node and name "NA", and the current
	 * date.
	 */
	public Object[] empty(int id) {
		return new Object[] {
				   new Integer(0), "NA", "NA", new Date()};
	}

	/**
	 * Indexes 0 to 3 match the first four select columns of db_list.
	 */
	public Integer getNodoLevel(int id, Object[] row) {
		return (Integer) row[0];
	}

	public String getNodoId(int id, Object[] row) {
		return (String) row[1];
	}

	public String getNodoName(int id, Object[] row) {
		return (String) row[2];
	}

	/**
	 * Here the argument is the date value itself, not a whole row.
	 */
	public Date getFecha(int id, Object row) {
		return (Date) row;
	}

	public Integer getPeriodo(int id, Object row) {
		return new Integer(Dates.toInt(((Date) row).getTime()));
	}

	public Date getFecha(int id, Object[] row) {
		return (Date) row[3];
	}

	public Integer getPeriodo(int id, Object[] row) {
		return new Integer(Dates.toInt(((Date) row[3]).getTime()));
	}

	/**
	 * True for the monthly budget table. Set to false when the "-d" suffix selects the pptod
	 * table.
	 */
	private boolean pptomes = true;
	public DataReport getData(
		String pool, String pretabl0, String pretabl1, String[] tables,
		String dataId, String extId,
		String nivel0Id, int nivel0No, String nodo0Id, String nivel1Id, int nivel1No, String nodo1Id,
		String periodoId, TableRow[] rows, int columnFixed, TableColumn[] columns) {

		if (dataId.startsWith("MEX")) {
			pptomes = true;

			// With fewer than two table names given, the default sales table is used alone.
			if (tables == null || tables.length < 2)
				xtables = new String[] {
					DefDBVVenta.tableTagName2
				};
			else
				xtables = new String[] {
					tables[0], tables[1]
				};

			// A single id, parsed from extId.
			int nextId = Strings.getInt(extId);
			int[] ids = new int[] {nextId + 0};

			// Example: "MEX01" gives suffix "01" and budget table prefix + "01ppto". "MEX01-d"
			// gives budget table prefix + "pptod" and suffix "01".
			String tabExt = dataId.substring("MEX".length());
			pptotable = xtables[0] + tabExt + "ppto";
			if(tabExt.endsWith("-d"))
			{
				pptomes = false;

				pptotable = xtables[0] + "pptod";
				tabExt = tabExt.substring(0, tabExt.length()-2);
			}
			// A suffix that fails the table-suffix check returns null before any query is run.
			if (!DBDataUtility.isTableSuffix(tabExt))
				return null;


			// Uses the "dw" pool when none is given.
			return getRealDataMonth( pool != null && pool.length() > 0 ? pool : "dw",
			                    ids, tabExt, dataId, nivel0Id, nivel0No,
			                    nodo0Id, nivel1Id, nivel1No, nodo1Id,
			                    periodoId, columnFixed, columns);
		} else
			return null;
	}
}
