/*
 * Builds a ranked sales, volume and unit-price report per catalog key for data id "OPER2VTA".
 * getData chooses the source table into xtables and calls getBudgetData. That method gets a
 * grouped SQL listing from db_list, whose joins, filters and order are decoded from periodoId and
 * the level arguments, and reads its first page. It then groups consecutive rows by node, numbers
 * the groups as ranks and folds each group through the two updateBudgetData overloads into one row
 * of a shared DataPeriod. Calls go through the interfase field, which the constructor points at
 * this object, so the overrides here apply; xtables must be set, as getData does, before db_list
 * runs.
 */
package backend.viewer.io.db.detail;

import backend.BEServletInterfase;
import backend.catalogs2.db.DB2CatList;
import backend.viewer.def.cat.DefDBVNivel;
import backend.viewer.io.db.Corporate2Interfase;
import backend.viewer.io.db.DBCorporate2DataInterfase;
import backend.viewer.io.db.DBDataInterfase.DataPeriod;
import backend.viewer.io.db.DBDataInterfase.DataPeriodRow;
import backend.viewer.io.db.DBDataInterfase.DataProduct;
import backend.viewer.io.db.DBDataInterfase.DataReport;
import backend.viewer.io.db.DBDataUtility;
import backend.viewer.io.db.DBInterfase;
import backend.viewer.io.db.NivelName;

import java.sql.Connection;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import mx.logipax.shared.objects.viewer.TableColumn;
import mx.logipax.shared.objects.viewer.TableRow;
import mx.logipax.utility.Arrays2;
import mx.logipax.utility.Dates;
import mx.logipax.utility.Strings;

/**
 * Most hooks here return fixed values, so the report's shape comes from db_list, getBudgetData and
 * the two updateBudgetData overloads.
 */
public class DBOPER2VTADataInterfase extends DBCorporate2DataInterfase implements Corporate2Interfase {
	BEServletInterfase servlet;
	int corporate;
	/**
	 * Level table that db_list joins five times for the nivel0 branch and four times for the
	 * nivel1 branch.
	 */
	String niveltable = DefDBVNivel.tableTagName20;
	/**
	 * Holds the source table in slot 0; it stays null until getData runs, and db_list reads it
	 * without a check.
	 */
	String[] xtables;
	Corporate2Interfase interfase;

	public DBOPER2VTADataInterfase(BEServletInterfase servlet, int corporate) {
		super(servlet, corporate);
		// Registering this object with the superclass and keeping it in interfase makes calls from
		// either side dispatch to this class's overrides.
		super.interfase(this);
		this.servlet = servlet;
		this.corporate = corporate;
		this.interfase = this;
	}

	/**
	 * Budget hooks: one empty budget name, previous reading always on, nothing stored and no
	 * values, so no budget figures come from here.
	 */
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
		return new Double[0];
	}
	
	/**
	 * Adds sixteen values into row rowIndex of the period, in the order ranking, five sales, five
	 * volume and five price figures; values needs at least sixteen entries and the row's columns
	 * at least sixteen slots.
	 */
	public DataPeriod updateBudgetData(int id, DataPeriod period, Integer periodo_inx, int rowIndex, Double[] values, Map<Integer, Double[]> presupuesto) {
		int inx = 0;
		Double ranking = values[inx++];
		Double vtareal = values[inx++];
		Double vtaprev = values[inx++];
		Double vtapdif = values[inx++];
		Double vtayear = values[inx++];
		Double vtaydif = values[inx++];
		Double volreal = values[inx++];
		Double volprev = values[inx++];
		Double volpdif = values[inx++];
		Double volyear = values[inx++];
		Double volydif = values[inx++];
		Double prcreal = values[inx++];
		Double prcprev = values[inx++];
		Double prcpdif = values[inx++];
		Double prcyear = values[inx++];
		Double prcydif = values[inx++];
		Double[] data = new Double[] {ranking, vtareal, vtaprev, vtapdif, vtayear, vtaydif, volreal, volprev, volpdif, volyear, volydif, 
			prcreal, prcprev, prcpdif, prcyear, prcydif};
		// reset is all false as created, so only a null column takes the plain value.
		boolean[] reset = new  boolean[data.length];
		int ninx = 0;		
		// An index past the end is clamped to the last row, e.g. rowIndex 7 with 5 rows writes row
		// 4; with no rows the clamp gives -1 and the next check returns the period unchanged.
		if (rowIndex >= period.rows.length) {
			System.err.println("data size rows"); // MEJORAR
			rowIndex = period.rows.length - 1;	
		}		
		if (rowIndex < 0) {
			System.err.println("data no rows"); // MEJORAR
			return period;
		}
		for (int i = 0; i < data.length; i++) {
			// A null column takes the value and a Double column accumulates it, e.g. 100.0 plus
			// 40.0 gives 140.0; ninx advances only in these two branches, so a column holding
			// another type is skipped without consuming a value.
			if (reset[i] || period.rows[rowIndex].columns[i] == null) {
				period.rows[rowIndex].columns[i] = data[ninx++];
			} else if (period.rows[rowIndex].columns[i] instanceof Double) {
				period.rows[rowIndex].columns[i] = new Double(((Double)period.rows[rowIndex].columns[i]).doubleValue() + data[ninx++].doubleValue());
			}
		}
		return period;
	}	
	
	/**
	 * Reads a group of query rows for one node, laid out as id, name, ranking and then ten sales
	 * and volume sums, derives the five price figures and passes all sixteen to the array
	 * overload.
	 */
	public DataPeriod updateBudgetData(int id, DataPeriod period, Object[][] row, DataProduct product, Integer periodo_inx, int rowIndex, Map<Integer, Double[]> presupuesto) {
		Double ranking = new Double(0d);
		Double vtareal = new Double(0d);
		Double vtaprev = new Double(0d);
		Double vtapdif = new Double(0d);
		Double vtayear = new Double(0d);
		Double vtaydif = new Double(0d);
		Double volreal = new Double(0d);
		Double volprev = new Double(0d);
		Double volpdif = new Double(0d);
		Double volyear = new Double(0d);
		Double volydif = new Double(0d);
		Double prcreal = new Double(0d);
		Double prcprev = new Double(0d);
		Double prcpdif = new Double(0d);
		Double prcyear = new Double(0d);
		Double prcydif = new Double(0d);

		// Each row overwrites the locals, so the figures passed on are those of the last row of
		// the group; an empty group passes zeros.
		for (int i = 0; i < row.length; i++) {
			int rinx = 0;
			String nodo_id = (String)row[i][rinx++];
			String nodo_name = (String)row[i][rinx++];
			ranking = (Double)row[i][rinx++];
			// periodo_inx is forced to 0, so the product's min and max period indexes are widened
			// to include 0; a negative max marks an unset range and sets both to 0.
			periodo_inx = 0;
			if (product.periodMaxInx < 0) {
				product.periodMaxInx = periodo_inx;
				product.periodMinInx = periodo_inx;
			}
			if (product.periodMaxInx < periodo_inx) {
				product.periodMaxInx = periodo_inx;
			}
			if (product.periodMinInx > periodo_inx) {
				product.periodMinInx = periodo_inx;
			}

			vtareal = (Double)row[i][rinx++];
			vtaprev = (Double)row[i][rinx++];
			vtapdif = (Double)row[i][rinx++];
			vtayear = (Double)row[i][rinx++];
			vtaydif = (Double)row[i][rinx++];
			volreal = (Double)row[i][rinx++];
			volprev = (Double)row[i][rinx++];
			volpdif = (Double)row[i][rinx++];
			volyear = (Double)row[i][rinx++];
			volydif = (Double)row[i][rinx++];
		}

		// Unit prices are sales over volume, or 0 on zero volume; e.g. 500 over 20 gives 25, and a
		// previous 300 over 15 gives 20.
		prcreal = volreal.doubleValue() == 0 ? new Double(0d) : new Double(vtareal.doubleValue() / volreal.doubleValue());
		prcprev = volprev.doubleValue() == 0 ? new Double(0d) : new Double(vtaprev.doubleValue() / volprev.doubleValue());
		// Differences are taken only when both prices are nonzero; with the numbers above prcpdif
		// is 25 - 20 = 5, and a zero on either side gives 0.
		prcpdif = (prcreal.doubleValue() == 0 || prcprev.doubleValue() == 0) ? new Double(0d) : new Double(prcreal.doubleValue() - prcprev.doubleValue());
		prcyear = volyear.doubleValue() == 0 ? new Double(0d) : new Double(vtayear.doubleValue() / volyear.doubleValue());
		prcydif = (prcreal.doubleValue() == 0 || prcyear.doubleValue() == 0) ? new Double(0d) : new Double(prcreal.doubleValue() - prcyear.doubleValue());

		return updateBudgetData(id, period, periodo_inx, rowIndex, new Double[] {ranking, vtareal, vtaprev, vtapdif, vtayear, vtaydif, volreal, volprev, volpdif, volyear, volydif, 
				prcreal, prcprev, prcpdif, prcyear, prcydif}, presupuesto);
	}

	/**
	 * The single-row overload returns null, so getBudgetData uses the grouped form.
	 */
	public DataPeriod updateBudgetData(int id, DataPeriod period, Object[] row, DataProduct product, Integer periodo_inx, int rowIndex, Map<Integer, Double[]> presupuesto) {
		return null;
	}

	/**
	 * No rank names are supplied, so getBudgetData starts with zero ranked rows and takes its ids
	 * from the query.
	 */
	public Map<String, NivelName> getRankNivelNames(String pool, int id, String nivel0Id, int nivel0No, String nodo0Padre, String nivel1Id, int nivel1No, String nodo1Padre) {
		return new Hashtable<String, NivelName>();
	}	

	/**
	 * Returns a new DBDataUtility on each call; getBudgetData calls it once and appends ids to it.
	 */
	public DBDataUtility getBudgetData(String pool, int id, String dataId, String nivel0Id, int nivel0No, String nodo0Id, String nivel1Id, int nivel1No, String nodo1Id) {
		return new DBDataUtility(servlet, corporate);
	}

	public static final String[] indexStr = new String[] {"Médicos", "Repr Médicos", "Promociones", "Perfiles", "Estudios"};
	/**
	 * Maps vseg to a segmento number for vseg 3 to 5, e.g. vseg 3 gives 5, 4 gives 3 and 5 gives
	 * 4; db_list handles vseg 0 to 2 before reaching this table.
	 */
	public static final int[] segmentoNoStr = new int[] {0, 1, 2, 5, 3, 4};

	// Escapa comillas simples de un valor literal dentro del SQL
	private static String sqlText(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Builds the grouped listing of sales and volume per catalog key for the nodes chosen by
	 * nivel0 and nivel1; the SQL is only assembled here and runs later inside DB2CatList.
	 */
	public DB2CatList db_list(String pool, int id, String tabExt, String dataId, String nivel0Id, int nivel0No, String nodo0Id, String nivel1Id, int nivel1No, String nodo1Id, String periodoId, int columnFixed, TableColumn[] columns) {
		// periodoId is split on '=': four parts are vindex=vseg=order=ranges, three are
		// vindex=order=ranges, two are order=ranges; e.g. '3=1=-vol1=A-B_C' gives vindex 3, vseg
		// 1, order text '-vol1' and ranges 'A-B_C'.
		String[] nvalues = Strings.tokenizer(periodoId, "=");
		int vindex = 0; // 0-default
		int vseg = 0;
		if (nvalues.length == 4) {
			vindex = Strings.getInt(nvalues[0]);
			vseg = Strings.getInt(nvalues[1]);
		} else if (nvalues.length == 3) {
			vindex = Strings.getInt(nvalues[0]);
		}
		// A single part is padded with an empty string so var and yrange can both be read from the
		// last two slots; that part becomes the order text and no ranges remain.
		if (nvalues.length < 2) {
			nvalues = Arrays2.append(nvalues, "");
		}
		String var = nvalues[nvalues.length - 2];
		String yrange = nvalues[nvalues.length - 1];

		String inxwhere = "";
		String key0 = "";
		String key1 = "";
		String table = xtables[0] + " a";

		// vindex picks the catalog joined for names and the grouping key, a zero-padded code
		// prefixed by marca where the catalog has one; missing names read 'NA', and a vindex above
		// 5 leaves both keys empty.
		if (vindex == 0) { // 0-default
			table += " left join sie_vwr2_catmedico m on m.marca = a.marca and m.medico = a.medico";
			key0 = "concat(to_char(a.marca, '009'),concat('-',to_char(a.medico, '00000009')))";
			key1 = "nvl(m.nombre, 'NA')";			
		} else if (vindex == 1) {
			table += " left join sie_vwr2_catruta m on m.marca = a.marca and m.ruta = a.ruta";
			key0 = "concat(to_char(a.marca, '009'),concat('-',to_char(a.ruta, '009')))";
			key1 = "nvl(m.representante_nombre, 'NA')";	
			inxwhere = "a.ruta > 0";		
		} else if (vindex == 2) {
			table += " left join sie_vwr2_catpromocion m on m.marca = a.marca and m.promocion = a.promocion";
			key0 = "concat(to_char(a.marca, '009'),concat('-',to_char(a.promocion, '000009')))";
			key1 = "nvl(m.nombre, 'NA')";	
			inxwhere = "a.promocion > 0";		
		} else if (vindex == 3) {
			table += " left join sie_vwr2_catperfil m on m.perfil = a.perfil";
			key0 = "to_char(a.perfil, '000009')";
			key1 = "nvl(m.nombre, 'NA')";	
			inxwhere = "a.perfil > 0";		
		} else if (vindex == 4) {
			table += " left join sie_vwr2_catexamen m on m.examen = a.examen";
			key0 = "to_char(a.examen, '000009')";
			key1 = "nvl(m.nombre, 'NA')";	
			inxwhere = "a.perfil = 0";		
		} else if (vindex == 5) {
			table += " left join sie_vwr2_catcliente m on m.marca = a.marca and m.cliente = a.cliente";
			key0 = "concat(to_char(a.marca, '009'),concat('-',to_char(a.cliente, '000009')))";
			key1 = "nvl(m.nombre, 'NA')";			
		}

		// Default order is first-range sales, highest first. A leading '+' sorts that column
		// descending and a leading '-' drops the sign, keeping any direction given; e.g. '+vta2'
		// gives 'vta2 desc' and '-vol1' gives 'vol1'.
		String order = "vta1 desc";
		// Solo se aceptan nombres de columna como criterio de orden
		if (var != null && var.length() > 0 && var.matches("[+-]?[A-Za-z0-9_.]+(\\s+(?i:asc|desc))?(\\s*,\\s*[A-Za-z0-9_.]+(\\s+(?i:asc|desc))?)*")) {
			if (var.startsWith("+")) {
				order = var.substring(1) + " desc";
			} else if (var.startsWith("-")) {
				order = var.substring(1);
			} else {
				order = var;
			}
		}

		// yrange splits on '_' into ranges written 'from-to' or as one value, each read as an
		// integer and converted with Dates.toLong; a missing or equal 'to' gives an equality test,
		// and an empty range leaves an empty string.
		String[] range = Strings.tokenizer(yrange, "_");
		String[][] dates = new String[range.length][];
		String[] wdates = new String[range.length];
		for (int i = 0; i < range.length; i++) {
			wdates[i] = "";
			dates[i] = Strings.tokenizer(range[i], "-");	
			if (range[i] != null && range[i].length() > 0 && dates[i].length > 0 && dates[i][0] != null && dates[i][0].length() > 0) {
				String date = DBInterfase.getDateSQLString(Dates.toLong(Strings.getInt(dates[i][0])));
				if (dates[i].length > 1 && dates[i][1] != null && dates[i][1].length() > 0 && !dates[i][0].equals(dates[i][1])) {
					String date2 = DBInterfase.getDateSQLString(Dates.toLong(Strings.getInt(dates[i][1])));
					wdates[i] = "(a.fecha >= " + date + " and a.fecha <= " + date2 + ")";
				} else {
					wdates[i] = "(a.fecha = " + date + ")";
				}				
			}
		}
		String where = "";
		// The filter ORs the leading non-empty ranges, at most three, so a gap ends the chain:
		// ranges 0 and 2 without 1 filter on range 0 only; without a first range it falls back to
		// fecha at or after the date of Dates.toLong(0).
		if (wdates.length > 0 && wdates[0].length() > 0) {
			if (wdates.length > 1 && wdates[1].length() > 0) {
				if (wdates.length > 2 && wdates[2].length() > 0) {
					where += "(" + wdates[0] + " or " + wdates[1] + " or " + wdates[2] + ")";
				} else {
					where += "(" + wdates[0] + " or " + wdates[1] + ")";
				}
			} else {
				where += wdates[0];
			}
		} else {
			where += "a.fecha >= " + DBInterfase.getDateSQLString(Dates.toLong(0));
		} 
		if (where.length() > 0 && inxwhere.length() > 0) {
			where += " and ";
		}
		where += inxwhere;

		if (where.length() > 0) {
			where += " and ";
		}
		// vseg 0 filters on tipo '00', 1 and 2 on segmento blocks 100 to 109 and 200 to 209, and 3
		// to 5 go through segmentoNoStr; any other value throws ArrayIndexOutOfBoundsException.
		if (vseg == 0) {
			where += "a.tipo = '00'";
		} else if (vseg == 1) {
			where += "(a.segmento >= 100 and a.segmento < 110)";
		} else if (vseg == 2) {
			where += "(a.segmento >= 200 and a.segmento < 210)";
		} else {
			where += "a.segmento = " + Integer.toString(segmentoNoStr[vseg]);
		}

		// The nivel0 hierarchy is climbed from the sucursal node at level 4 through each
		// nodo_padre up to level 0 as aliases n04 to n00; sqlText doubles single quotes so each id
		// stays one SQL literal.
		table += " left join " + niveltable + " n04 on n04.nivel_id = '" + sqlText(nivel0Id) + "' and n04.nivel = 4 and n04.nodo = concat('SUCURSAL-',to_char(a.sucursal))";
		table += " left join " + niveltable + " n03 on n03.nivel_id = '" + sqlText(nivel0Id) + "' and n03.nivel = 3 and n03.nodo = n04.nodo_padre";
		table += " left join " + niveltable + " n02 on n02.nivel_id = '" + sqlText(nivel0Id) + "' and n02.nivel = 2 and n02.nodo = n03.nodo_padre";
		table += " left join " + niveltable + " n01 on n01.nivel_id = '" + sqlText(nivel0Id) + "' and n01.nivel = 1 and n01.nodo = n02.nodo_padre";
		table += " left join " + niveltable + " n00 on n00.nivel_id = '" + sqlText(nivel0Id) + "' and n00.nivel = 0 and n00.nodo = n01.nodo_padre";

		// A nivel1Id ending in 'ID' matches the examen code against nodo, any other against
		// nodoval; levels 2 to 0 then follow nodo_padre.
		if (nivel1Id.endsWith("ID")) {
			table += " left join " + niveltable + " n13 on n13.nivel_id = '" + sqlText(nivel1Id) + "' and n13.nivel = 3 and n13.nodo = to_char(a.examen)";
		} else {
			table += " left join " + niveltable + " n13 on n13.nivel_id = '" + sqlText(nivel1Id) + "' and n13.nivel = 3 and n13.nodoval = to_char(a.examen)";
		}
		table += " left join " + niveltable + " n12 on n12.nivel_id = '" + sqlText(nivel1Id) + "' and n12.nivel = 2 and n12.nodo = n13.nodo_padre";
		table += " left join " + niveltable + " n11 on n11.nivel_id = '" + sqlText(nivel1Id) + "' and n11.nivel = 1 and n11.nodo = n12.nodo_padre";
		// The node filter that follows names alias n0 plus nivel0No and n1 plus nivel1No, so
		// nivel0No must lie in 0 to 4 and nivel1No in 0 to 3 for the alias to exist in the joins.
		table += " left join " + niveltable + " n10 on n10.nivel_id = '" + sqlText(nivel1Id) + "' and n10.nivel = 0 and n10.nodo = n11.nodo_padre";

		where += " and n0" + Integer.toString(nivel0No) + ".nivel = " + nivel0No + " and n0" + Integer.toString(nivel0No) + ".nodo = '" + sqlText(nodo0Id) + "'";
		where += " and n1" + Integer.toString(nivel1No) + ".nivel = " + nivel1No + " and n1" + Integer.toString(nivel1No) + ".nodo = '" + sqlText(nodo1Id) + "'";

		// Un rango que no viene no suma (1 = 0); sin el primero se suma lo mismo que lee el filtro
		while (wdates.length < 3) {
			wdates = Arrays2.append(wdates, "");
		}
		for (int i = 0; i < wdates.length; i++) {
			if (wdates[i].length() == 0) {
				wdates[i] = i == 0 ? "(a.fecha >= " + DBInterfase.getDateSQLString(Dates.toLong(0)) + ")" : "(1 = 0)";
			}
		}
		// vta1 and vta2 sum sales in ranges 0 and 1, and vta0 is range 0 minus range 1; CASE takes
		// the first match, so a row inside both ranges counts negative. The x columns do the same
		// against range 2, and the vol sums repeat this for volumen.
		String vta1 = "sum(case when " + wdates[0] + " then (a.venta_contado+a.venta_credito) else 0 end) as vta1";
		String vta2 = "sum(case when " + wdates[1] + " then (a.venta_contado+a.venta_credito) else 0 end) as vta2";
		String vta0 = "sum(case when " + wdates[1] + " then -(a.venta_contado+a.venta_credito) when " + wdates[0] + " then (a.venta_contado+a.venta_credito) else 0 end) as vta0";
		String vta2x = "sum(case when " + wdates[2] + " then (a.venta_contado+a.venta_credito) else 0 end) as vta2x";
		String vta0x = "sum(case when " + wdates[2] + " then -(a.venta_contado+a.venta_credito) when " + wdates[0] + " then (a.venta_contado+a.venta_credito) else 0 end) as vta0x";

		String vol1 = "sum(case when " + wdates[0] + " then (a.volumen) else 0 end) as vol1";
		String vol2 = "sum(case when " + wdates[1] + " then (a.volumen) else 0 end) as vol2";
		String vol0 = "sum(case when " + wdates[1] + " then -(a.volumen) when " + wdates[0] + " then (a.volumen) else 0 end) as vol0";
		String vol2x = "sum(case when " + wdates[2] + " then (a.volumen) else 0 end) as vol2x";
		String vol0x = "sum(case when " + wdates[2] + " then -(a.volumen) when " + wdates[0] + " then (a.volumen) else 0 end) as vol0x";

		// Column order is what the grouped updateBudgetData reads: key, name, a 0.0 ranking slot
		// filled in later, then the ten sums; rows are grouped by key0 and key1.
		return new DB2CatList(servlet.db(), pool,
				new String[] {key0, key1, "0.0", vta1, vta2, vta0, vta2x, vta0x, vol1, vol2, vol0, vol2x, vol0x}, 
				new Class[] {String.class, String.class, Double.class, Double.class, Double.class, Double.class,
				Double.class, Double.class, Double.class, Double.class, Double.class, Double.class, Double.class}, 
				table,
				where, 
				new String[] {key0, key1}, key0 + ", " + key1, order);	
	}	

	public int fields(int id) {
		return 8;
	}
	/**
	 * Builds twenty fixed rows in pairs sharing an id, '1' twice up to '10' twice, each with
	 * ranking 11.0 (20 / 2 + 1), sales 100 and 100 with difference 0, and volume 1 and 1 with
	 * difference 0.
	 */
	public Object[][] datas(int id) {
		Object[][] data = new Object[20][];
		int rank = 0;
		for (int i = 0; i < data.length; i++) {
			data[i] = empty(id);
			int ii = i / 2 + 1;
			data[i][0] = Integer.toString(ii);
			data[i][1] = Integer.toString(ii) + "-nombre";
			data[i][2] = new Double(data.length/2 + 1);
			data[i][3] = new Double(100d);
			data[i][4] = new Double(100d);
			data[i][5] = new Double(0d);
			data[i][6] = new Double(1d);
			data[i][7] = new Double(1d);
			data[i][8] = new Double(0d);
		}
		return data;
	}
	/**
	 * Row used when a lone ranked id gets no query rows: id and name 'NA' followed by seven zeros.
	 */
	public Object[] empty(int id) {
		return new Object[] {"NA", "NA", new Double(0d), new Double(0d), new Double(0d), new Double(0d), new Double(0d), new Double(0d), new Double(0d)};
	}
	/**
	 * Every row is level 0, so grouping in getBudgetData depends only on id and name.
	 */
	public Integer getNodoLevel(int id, Object[] row) {
		return new Integer(0);
	}
	/**
	 * Id and name come from the first two query columns, key0 and key1.
	 */
	public String getNodoId(int id, Object[] row) {
		return (String)row[0];
	}
	public String getNodoName(int id, Object[] row) {
		return (String)row[1];
	}
	/**
	 * Each row maps to Date(0), so getBudgetData keeps all rows in one DataPeriod.
	 */
	public Date getFecha(int id, Object row) {
		return new Date(0);
	}	
	public Integer getPeriodo(int id, Object row) {
		return Dates.toInt(0);
	}
	public Date getFecha(int id, Object[] row) { 
		return new Date(0);
	}		
	public Integer getPeriodo(int id, Object[] row) {
		return Dates.toInt(0);
	}
	/**
	 * Returns the first budget row regardless of values and segmentos; null or empty ppto gives
	 * null.
	 */
	public Double[] budgetArray(Double[] values, String[] segmentos, Double[][] ppto) {
		return ppto == null || ppto.length == 0 ? null : ppto[0];
	}

	/**
	 * Collects the ranked rows for each id into one DataProduct stored under nodo0Id; the period
	 * range starts at the date parsed from periodoId with the pattern dd-MMM-yyyy.
	 */
	public DataReport getBudgetData(String pool, int[] ids, String tabExt, String dataId, String nivel0Id, int nivel0No, String nodo0Id, String nivel1Id, int nivel1No, String nodo1Id, String periodoId, int columnFixed, TableColumn[] columns) {
		DataReport data = new DataReport();
		data.node = nodo0Id;
		data.period = periodoId;
		data.hproducts = new Hashtable<String, DataProduct>();
		data.rankRows = 0;
		data.ids = new String[0];
		data.names = new String[0];
		data.parents = new String[0];

		// An empty pool falls back to 'dw' for the budget lookup; ids[0] is read here, so ids must
		// not be empty.
		DBDataUtility presupuesto = interfase.getBudgetData(pool != null && pool.length() > 0 ? pool : "dw", ids[0], dataId, nivel0Id, nivel0No, nodo0Id, nivel1Id, nivel1No, nodo1Id);

		Integer min = Dates.toInt(Dates.getDateFormat(periodoId, "dd-MMM-yyyy").getTime());
		Integer rmax = min;
		Integer max = min;

		DataProduct product = new DataProduct();
		product.hperiods = new Hashtable<Integer, DataPeriod>();

		for (int inx = 0; inx < ids.length; inx++) {
			int id = ids[inx];

			// Rank names are read once, on the first id; each entry's index places it in the
			// arrays, so indexes must be distinct and below the map size.
			if (inx == 0) {
				// 0.- Recuperar los nombres del ranking
				Map<String, NivelName> vnames = interfase.getRankNivelNames(pool, id, nivel0Id, nivel0No, nodo0Id, nivel1Id, nivel1No, nodo1Id);
				data.rankRows = vnames.size(); 
				data.ids = new String[data.rankRows];
				data.names = new String[data.rankRows];
				data.parents = new String[data.rankRows];		
				Iterator it02 = vnames.entrySet().iterator();
				while (it02.hasNext()) {
					Map.Entry entry02 = (Map.Entry)it02.next();
					String key = (String)entry02.getKey();
					NivelName value = (NivelName)entry02.getValue();
					data.ids[value.index] = key;
					data.names[value.index] = value.nombre;
					data.parents[value.index] = value.padre;
				}
			}

			// xx.- Adicionar los items faltantes con 0
			for (int i = 0; i < data.ids.length; i++) {								
				// Each ranked id missing from presupuesto.list is appended so it has a slot there.
				int index = -1;
				for (int n = 0; n < presupuesto.list.length; n++) {	
					if (data.ids[i].equals(presupuesto.list[n])) {
						index = n;
						break;
					}
				}
				if (index < 0) {
					presupuesto.append(data.ids[i], data.names[i], false);
				}
			}

			// 1.- Recuperar los resultados por DIA / NODO / PRODUCTO /RANKING
			DB2CatList db_list = interfase.db_list(pool, id, tabExt, dataId, nivel0Id, nivel0No, nodo0Id, nivel1Id, nivel1No, nodo1Id, periodoId, columnFixed, columns);
			Connection conn = null; 
			Vector data2 = new Vector();
			try {
				// A direct connection with a 30-minute socket timeout (30*60*1000 = 1,800,000 ms)
				// is open while the first page of up to 50 rows is read; any exception is printed
				// and leaves data2 empty, and finally releases the connection.
				conn = servlet.newDirectConnection(pool, new String [][]{{"socketTimeout", Integer.toString(30*60*1000)}});
				conn.setAutoCommit(false);
				data2 = db_list.getPage(0, 50);
			} catch (Exception ex) {
				System.err.println(ex.toString());
			} finally {
				if (conn != null) {
					servlet.freeDirectConnection(pool, conn);
				}
			}		
			int size2 = data2.size();
			// A lone ranked id with no rows still gets one zero row so the report shows it.
			if (size2 == 0 && data.ids.length == 1) {
				Object[] row = interfase.empty(id);
				data2.add(DBInterfase.initialize(row, db_list));					
			}
			size2 = data2.size();
			product.product = nodo0Id;
			// The same product is reused for every id, and its period range is reset to min on
			// each pass.
			product.periodMaxInx = rmax;
			product.periodMinInx = min;	
			if (data.hproducts.get(nodo0Id) == null) {
				data.hproducts.put(nodo0Id, product);
			}

			// XX.- Agregar los renglones de nodos faltantes
			for (int i = 0; i < size2; i++) {
				Object[] row = (Object[])data2.elementAt(i);	
				Integer nodo_level = interfase.getNodoLevel(id, row);	

				String nodo_id = interfase.getNodoId(id, row);
				String nodo_name = interfase.getNodoName(id, row);
				Date fecha = interfase.getFecha(id, row);
				Integer periodo_inx = new Integer(Dates.toInt(fecha.getTime()));

				// Nodes seen in the query but not yet known are appended to the report arrays with
				// parent '--' and to presupuesto, which grows rankRows.
				int index = -1;
				for (int n = 0; n < presupuesto.list.length; n++) {						
					if (nodo_id.equals(presupuesto.list[n])) {
						index = n;
						break;
					}
				}
				if (index < 0) {
					data.ids = Arrays2.append(data.ids, nodo_id);
					data.names = Arrays2.append(data.names, nodo_name);
					data.parents = Arrays2.append(data.parents, "--");
					data.rankRows = data.ids.length; 
					index = data.rankRows - 1;	
					presupuesto.append(nodo_id, nodo_name, false);	
				}
			}

			// rnk numbers the groups in query order, so with the default order the node with the
			// highest first-range sales gets rank 1.
			int rnk = 0;
			// XXX.- Acumular los renglones consecutivos del mismo nodo con su ranking
			for (int i = 0; i < size2; i++) {
				Object[] row = (Object[])data2.elementAt(i);	
				int rinx = 0;
				Integer nodo_level = interfase.getNodoLevel(id, row);	

				String nodo_id = interfase.getNodoId(id, row);
				String nodo_name = interfase.getNodoName(id, row);
				Date fecha = interfase.getFecha(id, row);
				Integer periodo_inx = new Integer(Dates.toInt(fecha.getTime()));

				int index = -1;
				for (int n = 0; n < presupuesto.list.length; n++) {						
					if (nodo_id.equals(presupuesto.list[n])) {
						index = n;
						break;
					}
				}
				if (index >= 0) {
					// Periods are created on first use with rankRows rows of zeroed Doubles, one
					// per non-fixed column; a period built before rankRows grew is extended,
					// keeping existing rows and zero-filling new ones.
					DataPeriod period = product.hperiods.get(periodo_inx);
					if (period == null) {	
						period = new DataPeriod();
						period.periodInx = periodo_inx;
						period.dateinx = Dates.toInt(fecha.getTime());
						period.rows = new DataPeriodRow[data.rankRows];
						for (int r=0; r < period.rows.length; r++) {
							period.rows[r] = new DataPeriodRow();
							period.rows[r].columns = new Object[columns.length-columnFixed];
							for (int c=0; c < columns.length-columnFixed; c++) {
								period.rows[r].columns[c] = new Double(0d);
							}
						}
					} else if (period.rows.length != data.rankRows) {
						DataPeriodRow[] rows2 = new DataPeriodRow[data.rankRows];
						System.arraycopy(period.rows, 0, rows2, 0, period.rows.length);
						period.rows = rows2;
						for (int r=0; r < period.rows.length; r++) {
							if (period.rows[r] == null) {
								period.rows[r] = new DataPeriodRow();
								period.rows[r].columns = new Object[columns.length-columnFixed];
								for (int c=0; c < columns.length-columnFixed; c++) {
									period.rows[r].columns[c] = new Double(0d);
								}
							}
						}
					}
					// Consecutive rows with the same level, id and name form one group, each
					// tagged with the rank in column 2, replacing the 0.0 slot in the fetched
					// rows; i jumps to the group's last row, e.g. ids a, a, b give {a, a} rank 1
					// and {b} rank 2.
					Object[][] rows = new Object[][] {row};
					rnk++;
					rows[rows.length-1][2] = new Double(rnk);
					for (int ii=i+1; ii < size2; ii++) {
						Object[] srow = (Object[])data2.elementAt(ii);	
						Integer snodo_level = interfase.getNodoLevel(id, srow);	
						if (!snodo_level.equals(nodo_level)) {
							break;
						}
						String snodo_id = interfase.getNodoId(id, srow);
						if (!snodo_id.equals(nodo_id)) {
							break;
						}
						String snodo_name = interfase.getNodoName(id, srow);	
						if (!snodo_name.equals(nodo_name)) {
							break;
						}
						rows = Arrays2.append(rows, srow);
						rows[rows.length-1][2] = new Double(rnk);
						i = ii;
					}
					// index is the node's position in presupuesto.list, used as the row index in
					// the period, and its hlist entry is passed as the budget map.
					interfase.updateBudgetData(id, period, rows, product, periodo_inx, index, presupuesto.hlist[index]);
					product.hperiods.put(periodo_inx, period);
				}	
			}
		}
		return data;
	}

	/**
	 * Only dataId 'OPER2VTA' is served and others return null; the first given table becomes the
	 * source, otherwise sie_vwr2_trnventa2, and an empty pool becomes 'dw0'. This is where xtables
	 * gets set before db_list runs.
	 */
	public DataReport getData(String pool, String pretabl0, String pretabl1, String tables[], String dataId, String extId, String nivel0Id, int nivel0No, String nodo0Id, String nivel1Id, int nivel1No, String nodo1Id, String periodoId, TableRow[] rows, int columnFixed, TableColumn[] columns) {
		if (dataId.equals("OPER2VTA")) {
			if (tables != null && tables.length >= 1) {
				xtables = new String[] {tables[0]};
			} else {
				xtables = new String[] {"sie_vwr2_trnventa2"};
			}						
			int[] ids = new int[] {0};
			return getBudgetData(pool != null && pool.length() > 0 ? pool : "dw0", ids, "", dataId, nivel0Id, nivel0No, nodo0Id, nivel1Id, nivel1No, nodo1Id, periodoId, columnFixed, columns);
		}
		return null;
	}

}
