/*
 * Loads catalog and budget rows from the database through DB2CatList and turns them into maps
 * keyed by a date index from Dates.toInt. An instance holds four parallel arrays that stay aligned
 * by index: node keys in list, display names in lstnames, a nonzero flag, and a per-node Hashtable
 * of period index to {cantidad, monto, porcentaje}. mover swaps one slot across all four arrays,
 * and append grows all four together. getBudgetData fills such an instance from a level table
 * left-joined to its "ppto" table and tracks the smallest and largest period index seen. The
 * static helpers escape text for SQL literals and read holiday and daily-factor dates into maps.
 */
package backend.viewer.io.db;

import backend.BEServletInterfase;
import backend.catalogs2.db.DB2CatList;
import backend.viewer.def.cat.DefDBVDiasFeriados;
import backend.viewer.def.cat.DefDBVFactorDiario;

import java.sql.Connection;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import mx.logipax.utility.Arrays2;
import mx.logipax.utility.Dates;
import mx.logipax.utility.Strings;

public class DBDataUtility
{
	BEServletInterfase  servlet;
	int					corporate;
	public String 		list[];
	public String 		lstnames[];
	public boolean		nonzero[];
	/**
	 * Each map starts empty when its entry is added, and it is keyed by the same Dates.toInt
	 * period index used for periodMinInx and periodMaxInx.
	 */
	public Hashtable<Integer, Double[]>  hlist[];					// Array of <#,[cantidad,monto,porcentaje]>
	/**
	 * The lowest and highest period index that getBudgetData has seen; both stay 0 until the first
	 * row sets them.
	 */
	public Integer 		periodMinInx = 0,
						periodMaxInx = 0;

	public DBDataUtility(BEServletInterfase servlet, int corporate)
	{
		this.servlet = servlet;
		this.corporate = corporate;
		this.list = new String[0];
		this.lstnames = new String[0];
		this.nonzero = new boolean[0];
		// All four arrays start empty so that append and getBudgetData can grow them one slot at a
		// time and keep their lengths equal.
		this.hlist = new Hashtable[0];
	}
	// Doubles single quotes so the value can be embedded in a SQL string literal
	public static String sqlQuote(String value)
	{
		// Example: O'Brien becomes O''Brien. A null value stays null, and string concatenation in
		// the callers then writes it as the text null.
		return value == null ? null : value.replace("'", "''");
	}

	// sufijo de dataId que va en los nombres de tabla: sólo letras, dígitos y _
	public static boolean isTableSuffix(String suffix)
	{
		// An empty suffix also matches, and a null suffix throws NullPointerException.
		return suffix.matches("[A-Za-z0-9_]*");
	}
	/**
	 * Swaps the entries at src and trg in all four parallel arrays so they stay aligned. src equal
	 * to trg changes nothing, and both indexes must be below list.length.
	 */
	public void mover(int src, int trg)
	{
		String list0 = list[src];
		String lstnames0 = lstnames[src];
		boolean nonzero0 = nonzero[src];
		Hashtable hlist0 = hlist[src];

		list[src] = list[trg];
		lstnames[src] = lstnames[trg];
		nonzero[src] = nonzero[trg];
		hlist[src] = hlist[trg];

		list[trg] = list0;
		lstnames[trg] = lstnames0;
		nonzero[trg] = nonzero0;
		hlist[trg] = hlist0;
	}
	/**
	 * Adds one entry at the end of each parallel array, with a fresh empty period map, so every
	 * array grows by exactly one.
	 */
	public void append(String list, String lname, boolean nonzero)
	{
		this.list = Arrays2.append(this.list, list);
		this.lstnames = Arrays2.append(this.lstnames, lname);
		this.nonzero = Arrays2.append(this.nonzero, nonzero);
		// Java cannot create generic arrays, so a raw Hashtable array is allocated and the old
		// slots are copied in by hand.
		Hashtable<Integer, Double[]> newHlist[] = new Hashtable[hlist.length+1];
		System.arraycopy(hlist, 0, newHlist, 0, hlist.length);
		newHlist[hlist.length] = new Hashtable<Integer, Double[]>();
		hlist = newHlist;
	}
	/**
	 * Converts a column value to Double. An Integer is widened, a Double is returned as is, and
	 * anything else goes through its toString into Strings.getDouble. A null value throws at
	 * toString.
	 */
	public static Double getNumber(Object value)
	{
		if (value instanceof Integer)
			return new Double(((Integer)value).intValue());
		else
		if (value instanceof Double)
			return (Double)value;
		return new Double(Strings.getDouble(value.toString()));
	}
	/**
	 * Maps the date index of each holiday row with sucursal_id 0 to its factor. If a date appears
	 * twice, the row read last wins.
	 */
	public static Map<Integer, Double> getDiasFeriados(BEServletInterfase servlet, String pool)
	{
		Map<Integer, Double> diasf = new Hashtable<Integer, Double>();
		DB2CatList   dbList = new DB2CatList(servlet.db(), pool, new String[] { "l.fecha","l.factor" }, new Class[] { Date.class,Double.class }, DefDBVDiasFeriados.tableTagName2 + " l", "l.sucursal_id = 0", "l.fecha");
		Vector rows = dbList.getPage();
		int count = rows.size();
		for (int i = 0; i < count; i++)
		{	int idx = 0;
			Object row[] = (Object[])rows.elementAt(i);
			Date fecha = (Date)row[idx++];
			Double factor = (Double)row[idx++];
			Integer dateinx = Dates.toInt(fecha.getTime());
			diasf.put(dateinx, factor);
		}
		return diasf;
	}
	/**
	 * Reads only the dates whose factor is above zero. Each one stores the factor three times,
	 * giving the same three-slot shape as the hlist values.
	 */
	public static Map<Integer, Double[]> getFactorDiario(BEServletInterfase servlet, String pool)
	{
		Map<Integer, Double[]> diasf = new Hashtable<Integer, Double[]>();
		DB2CatList   dbList = new DB2CatList(servlet.db(), pool, new String[] { "l.fecha","l.factor" }, new Class[] { Date.class,Double.class,Double.class }, DefDBVFactorDiario.tableTagName2 + " l", "l.factor > 0.0", "l.fecha");
		Vector rows = dbList.getPage();
		int count = rows.size();
		for (int i = 0; i < count; i++)
		{	int idx = 0;
			Object row[] = (Object[])rows.elementAt(i);
			Date fecha = (Date)row[idx++];
			Double factor = (Double)row[idx++];
			Integer dateinx = Dates.toInt(fecha.getTime());
			diasf.put(dateinx, new Double[]{factor, factor, factor});
		}
		return diasf;
	}
	/**
	 * Looks up the rows at level nivel that have node nodo under nivelId. Each NivelName holds the
	 * row name, the row's position i in the result ordered by level and node, and the requested
	 * node.
	 */
	public static Hashtable<String, NivelName> getRankNivelName(BEServletInterfase servlet, String pool, String niveltable, String nivelId, int nivel, String nodo)
	{
		Hashtable<String, NivelName> names = new Hashtable<String, NivelName>();
		DB2CatList   dbList = new DB2CatList(servlet.db(), pool, new String[] { "l.nivel","l.nodo","l.nombre" }, new Class[] { Integer.class,String.class,String.class }, niveltable+" l", "l.nivel_id = '"+sqlQuote(nivelId)+"' and l.nivel = "+Integer.toString(nivel)+" and l.nodo = '"+sqlQuote(nodo)+"'", "l.nivel, l.nodo");
		Vector rows = dbList.getPage();
		int count = rows.size();
		for (int i = 0; i < count; i++)
		{	int idx = 0;
			Object row[] = (Object[])rows.elementAt(i);
			Integer nodo_level = (Integer)row[idx++];
			String nnodo = (String)row[idx++];
			String nombre = (String)row[idx++];
			names.put(nodo, new NivelName(nombre, i, nodo));
		}
		return names;
	}
	/**
	 * Lists the children one level below nivel whose parent is nodoPadre. The map is keyed by
	 * child node, and each value carries the child's name, its position in the ordered result and
	 * the parent node.
	 */
	public static Map<String, NivelName> getRankNivelNames(BEServletInterfase servlet, String pool, String niveltable, String nivelId, int nivel, String nodoPadre)
	{
		Hashtable<String, NivelName> names = new Hashtable<String, NivelName>();
		DB2CatList   dbList = new DB2CatList(servlet.db(), pool, new String[] { "l.nivel","l.nodo","l.nombre" }, new Class[] { Integer.class,String.class,String.class }, niveltable+" l", "l.nivel_id = '"+sqlQuote(nivelId)+"' and l.nivel = "+Integer.toString(nivel+1)+" and l.nodo_padre = '"+sqlQuote(nodoPadre)+"'", "l.nivel, l.nodo");
		Vector rows = dbList.getPage();
		int count = rows.size();
		for (int i = 0; i < count; i++)
		{	int idx = 0;
			Object row[] = (Object[])rows.elementAt(i);
			Integer nodo_level = (Integer)row[idx++];
			String nodo = (String)row[idx++];
			String nombre = (String)row[idx++];
			names.put(nodo, new NivelName(nombre, i, nodoPadre));
		}
		return names;
	}
	/**
	 * Builds one entry per node of the chosen level, each with its budget targets by date. An id
	 * of 0 or less picks exactly nodo0Id at nivel0No. An id of 1 picks level nivel0No, narrowed by
	 * nodo0Id or else by nodoPadre0Id. Any other id does the same on the nivel1 side and joins on
	 * nivel1/nodo1 instead.
	 */
	public static DBDataUtility getBudgetData(BEServletInterfase servlet, int corporate, String pool, String niveltable, String datatable, String dataId, int id, String nivel0Id, int nivel0No, String nodo0Id, String nodoPadre0Id, String nivel1Id, int nivel1No, String nodo1Id, String nodoPadre1Id)
	{
		DBDataUtility presupuesto = new DBDataUtility(servlet, corporate);
		String table = niveltable + " n";
		String pptotable = datatable + "ppto";
		String where = "";
		// The left join keeps nodes that have no budget rows; for those nodes, d.fecha and the
		// three targets come back null.
		if (id <= 0)
		{	table += " left join " + pptotable + " d on /*d.nivel0_id = n.nivel_id and */d.nivel0 = n.nivel and d.nodo0 = n.nodo and /*d.nivel1_id = '"+sqlQuote(nivel1Id)+"' and */nivel1 = " + nivel1No + " and nodo1 = '"+sqlQuote(nodo1Id)+"'";
			where += "n.nivel_id = '" + sqlQuote(nivel0Id) + "' and n.nivel = " + nivel0No + " and n.nodo = '"+sqlQuote(nodo0Id)+"'";
		}
		else
		if (id == 1)
		{	table += " left join " + pptotable + " d on /*d.nivel0_id = n.nivel_id and */d.nivel0 = n.nivel and d.nodo0 = n.nodo and /*d.nivel1_id = '"+sqlQuote(nivel1Id)+"' and */nivel1 = " + nivel1No + " and nodo1 = '"+sqlQuote(nodo1Id)+"'";
			where += "n.nivel_id = '" + sqlQuote(nivel0Id) + "' and n.nivel = " + nivel0No;
			if (nodo0Id != null)
				where += " and n.nodo = '"+sqlQuote(nodo0Id)+"'";
			else if (nodoPadre0Id != null)
				where += " and n.nodo_padre = '"+sqlQuote(nodoPadre0Id)+"'";
		}
		else
		{	table += " left join " + pptotable + " d on /*d.nivel1_id = n.nivel_id and */d.nivel1 = n.nivel and d.nodo1 = n.nodo and /*d.nivel0_id = '"+sqlQuote(nivel0Id)+"' and */nivel0 = " + nivel0No + " and nodo0 = '"+sqlQuote(nodo0Id)+"'";
			where += "n.nivel_id = '" + sqlQuote(nivel1Id) + "' and n.nivel = " + nivel1No;
			if (nodo1Id != null)
				where += " and n.nodo = '"+sqlQuote(nodo1Id)+"'";
			else if (nodoPadre1Id != null)
				where += " and n.nodo_padre = '"+sqlQuote(nodoPadre1Id)+"'";
		}
		
		// Ordering by node and then date is required, because the loop below starts a new entry
		// only when a row's node differs from the previous row's node.
		DB2CatList   dbList = new DB2CatList(servlet.db(), pool, new String[] { "n.nodo","d.fecha","n.nombre","d.meta_cantidad","d.meta_monto","d.meta_porcentaje" }, new Class[] { String.class,Date.class,String.class,Double.class,Double.class,Double.class }, table, where,"n.nodo, d.fecha");
		Connection conn = null;
		Vector rows = new Vector();
		try
		{	conn = servlet.newDirectConnection("dw", new String[][]{{"socketTimeout", Integer.toString(30*60*1000)}});
			conn.setAutoCommit(false);
			rows = dbList.getPage(conn);
		}
		catch (Exception ex)
		{	System.err.println(ex.toString());
			// On any error the empty instance is returned, and the finally block still releases
			// the connection.
			return presupuesto;
		}
		finally
		{	if (conn != null) servlet.freeDirectConnection("dw", conn);
		}
		int count = rows.size();
		for (int i = 0; i < count; i++)
		{	int idx = 0;
			Object row[] = (Object[])rows.elementAt(i);
			String nodo = (String)row[idx++];
			Date fecha = (Date)row[idx++];
			String nombre = (String)row[idx++];
			// A node with no budget row has a null date. It is placed at today's period index, so
			// it still gets an entry and the period range stretches to today.
			if (fecha == null) fecha = new Date();
			Integer periodo_inx = new Integer(Dates.toInt(fecha.getTime()));
			// The first row seeds both bounds so that the min and max comparisons below start from
			// a real period rather than from 0.
			if (presupuesto.list.length == 0)
				presupuesto.periodMinInx = presupuesto.periodMaxInx = periodo_inx;
			// Example: the rows A/d1, A/d2, B/d1 give two entries, A with two periods and B with
			// one.
			if (presupuesto.list.length == 0 || !presupuesto.list[presupuesto.list.length-1].equals(nodo))
			{	presupuesto.list = Arrays2.append(presupuesto.list, nodo);
				presupuesto.lstnames = Arrays2.append(presupuesto.lstnames, nombre);
				presupuesto.nonzero = Arrays2.append(presupuesto.nonzero, false);
				Hashtable<Integer, Double[]> newHlist[] = new Hashtable[presupuesto.hlist.length+1];
				System.arraycopy(presupuesto.hlist, 0, newHlist, 0, presupuesto.hlist.length);
				newHlist[presupuesto.hlist.length] = new Hashtable<Integer, Double[]>();
				presupuesto.hlist = newHlist;
			}
			if (presupuesto.periodMinInx > periodo_inx)
				presupuesto.periodMinInx = periodo_inx;
			if (presupuesto.periodMaxInx < periodo_inx)
				presupuesto.periodMaxInx = periodo_inx;

			Double cantidad = (Double)row[idx++];
			Double monto = (Double)row[idx++];
			Double porcentaje = (Double)row[idx++];
			// The targets go into the last entry's map, which belongs to the current node because
			// the rows arrive grouped by node. A later row with the same date replaces the earlier
			// one.
			presupuesto.hlist[presupuesto.hlist.length-1].put(periodo_inx, new Double[]{cantidad,monto,porcentaje});
		}
		return presupuesto;
	}
	/**
	 * Fetches every budget row for the pair nodo0Id/nodo1Id and maps each date index to {cantidad,
	 * monto, porcentaje}. If the query fails, the error is printed and the map comes back empty.
	 */
	private static Hashtable<Integer, Double[]> getBudgetData(BEServletInterfase servlet, int corporate, String pool, String datatable, String dataId, boolean bnodo, String nivel0Id, int nivel0No, String nodo0Id, String nivel1Id, int nivel1No, String nodo1Id)
	{
		String pptotable = datatable + "ppto";
		Hashtable<Integer,Double[]> data = new Hashtable<Integer,Double[]>();

		DB2CatList   dbList = new DB2CatList(servlet.db(), pool, new String[] { "d.fecha","d.meta_cantidad","d.meta_monto","d.meta_porcentaje" }, new Class[] { Date.class,Double.class,Double.class,Double.class }, pptotable + " d", "d.nodo0 = '" + sqlQuote(nodo0Id) + "' and d.nodo1 = '" + sqlQuote(nodo1Id) + "'",  "");
		Connection conn = null;
		Vector rows = new Vector();
		try
		{	conn = servlet.newDirectConnection("dw", new String[][]{{"socketTimeout", Integer.toString(30*60*1000)}});
			conn.setAutoCommit(false);
			rows = dbList.getPage(conn);
		}
		catch (Exception ex)
		{	System.err.println(ex.toString());
		}
		finally
		{	if (conn != null) servlet.freeDirectConnection("dw", conn);
		}
		int count = rows.size();
		for (int i = 0; i < count; i++)
		{	int idx = 0;
			Object row[] = (Object[])rows.elementAt(i);
			Date fecha = (Date)row[idx++];
			Double cantidad = (Double)row[idx++];
			Double monto = (Double)row[idx++];
			Double porcentaje = (Double)row[idx++];
			data.put(new Integer(Dates.toInt(fecha.getTime())), new Double[]{cantidad, monto, porcentaje});
		}
		return data;
	}
}
