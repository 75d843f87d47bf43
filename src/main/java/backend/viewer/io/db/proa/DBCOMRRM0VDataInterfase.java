/*
 * Adapts one sales-by-segment data source to the shared corporate viewer, turning grouped database
 * rows and monthly budget figures into fixed-width table rows. getData checks the data id, picks
 * the source and budget tables, and hands off to getRealDataSegment; db_list builds the grouped
 * query whose rows the updateBudgetData overloads later read. Those overloads split real figures
 * into nine segment slots, pair them with budget pairs from the presupuesto map, and write four
 * measures per slot into a period row. The xtables, pptotable and pptomes fields are set by
 * getData and read by db_list, getBudgetData and dayPrc, so getData must run first on an instance.
 */
package backend.viewer.io.db.proa;

import backend.BEServletInterfase;
import backend.catalogs2.db.DB2CatList;
import backend.viewer.BEViewerDispatcher;
import backend.viewer.def.cat.DefDBVNivel;
import backend.viewer.def.proa.DefDBVVenta;
import backend.viewer.io.db.Corporate2Interfase;
import backend.viewer.io.db.DBCorporate2DataInterfase;
import backend.viewer.io.db.DBDataInterfase;
import backend.viewer.io.db.DBDataUtility;
import backend.viewer.io.db.NivelName;

import java.util.Date;
import java.util.Hashtable;
import java.util.Map;

import mx.logipax.shared.objects.viewer.TableColumn;
import mx.logipax.shared.objects.viewer.TableRow;
import mx.logipax.utility.Dates;
import mx.logipax.utility.Strings;

/**
 * One instance holds per-request table state (xtables, pptotable, pptomes), so it should not be
 * shared across requests that use different data ids.
 */
public class DBCOMRRM0VDataInterfase extends DBCorporate2DataInterfase implements Corporate2Interfase {
	private BEServletInterfase servlet;
	private int corporate;
	/**
	 * Level table used by the rank-name and budget lookups.
	 */
	private String niveltable = DefDBVNivel.tableTagName20;
	/**
	 * Budget table name, rebuilt by getData as xtables[0] + suffix + "ppto".
	 */
	private String pptotable = "";
	/**
	 * Source table prefixes, assigned only in getData; db_list dereferences it without a null
	 * check.
	 */
	private String xtables[];
	/**
	 * Segment slot indexes into SEGMENTOS; only CONTADO and CREDITO are referenced, by
	 * segmentoData.
	 */
	private static final int PUBLICO = 0;
	private static final int REP_MEDICO = 1;
	private static final int REP_MEDICO_ALPABI = 2;
	private static final int BANCOS_Y_ASEGURADORA = 3;
	private static final int INDUSTRIAS = 4;
	private static final int GOBIERNO = 5;
	private static final int CONTADO = 6;
	private static final int CREDITO = 7;

	/**
	 * Registers this object with the superclass before storing the servlet and corporate it also
	 * keeps for its own calls.
	 */
	public DBCOMRRM0VDataInterfase(BEServletInterfase servlet, int corporate) {
		super(servlet, corporate);
		super.interfase(this);

		this.servlet = servlet;
		this.corporate = corporate;
	}

	@Override
	public String[] getBudgetList() {
		return new String[] { "" };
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
	 * Passes the same array as both volume and sale, so both real measures receive identical
	 * values.
	 */
	@Override
	public DBDataInterfase.DataPeriod updateBudgetData(int id, DBDataInterfase.DataPeriod period, Integer periodo_inx,
			int rowIndex, Double[] values, Map<Integer, Double[]> presupuesto) {
		return updateBudgetData(id, period, periodo_inx, rowIndex, new Double[][] { values, values }, presupuesto);
	}

	/**
	 * Builds one period row of SEGMENTOS.length groups of four measures: budget volume, budget
	 * sale, real volume, real sale; values[0] is real volume and values[1] real sale.
	 */
	public DBDataInterfase.DataPeriod updateBudgetData(int id, DBDataInterfase.DataPeriod period, Integer periodo_inx,
			int rowIndex, Double[][] values, Map<Integer, Double[]> presupuesto) {
		int inx = 0;

		Double[] volumen = values[inx++];
		Double[] venta = values[inx++];

		Double[] meta01_volumen = new Double[SEGMENTOS.length];
		Double[] meta01_venta = new Double[SEGMENTOS.length];

		// Budget pairs are interleaved per segment, so segment s reads meta[2s] as volume and
		// meta[2s+1] as sale; a missing or short entry leaves all budget slots null, later zeroed.
		Double[] meta = presupuesto.get(periodo_inx);
		if (meta != null && meta.length >= 2 * SEGMENTOS.length) {
			for (int s = 0; s < SEGMENTOS.length; s++) {
				meta01_volumen[s] = new Double(meta[s * 2].doubleValue());
				meta01_venta[s] = new Double(meta[s * 2 + 1].doubleValue());
			}
		}

		int nrow = rowIndex;
		Double[][] data = new Double[][] { meta01_volumen, meta01_venta, volumen, venta };

		// the last segment column holds the total of the others
		for (int i = 0; i < data.length; i++) {
			// The total slot is added onto rather than reset, so a budget total read from meta is
			// increased by the segment sums; with zeroed real arrays the real total is just the
			// sum of slots 0 to 7.
			if (data[i][SEGMENTOS.length-1] == null) {
				data[i][SEGMENTOS.length-1] = new Double(0);
			}

			for (int ii = 0; ii < SEGMENTOS.length - 1; ii++) {
				if (data[i][ii] == null) {
					data[i][ii] = new Double(0);
				}

				data[i][SEGMENTOS.length-1] += data[i][ii];
			}
		}

		// An index past the end is clamped to the last row; an empty rows array then makes it -1
		// and the next check returns the period unchanged.
		if (rowIndex >= period.rows.length) {
			System.err.println("data size rows");
			rowIndex = period.rows.length - 1;
			nrow = rowIndex;
		}
		if (rowIndex < 0) {
			System.err.println("data no rows");
			return period;
		}
		// Needs exactly 4 x 9 = 36 columns; otherwise the row is left untouched.
		if ((data.length * SEGMENTOS.length) != period.rows[nrow].columns.length) {
			System.err.println("data size cols");
			return period;
		}

		// budget columns are overwritten, real columns are accumulated
		boolean[] reset = new boolean[period.rows[nrow].columns.length];

		// Measures 0 and 1 of each segment are budget figures and get replaced, so repeated calls
		// for the same period do not add budgets twice.
		for (int ii = 0; ii < SEGMENTOS.length; ii++) {
			reset[ii * data.length + 0] = true;
			reset[ii * data.length + 1] = true;
		}

		// Column index is segment * 4 + measure; for example the real sale of segment 2 lands in
		// column 11, and is summed onto an existing Double there.
		for (int ii = 0; ii < SEGMENTOS.length; ii++) {
			for (int i = 0; i < data.length; i++) {
				if (reset[ii * data.length + i] == true || period.rows[nrow].columns[ii * data.length + i] == null) {
					period.rows[nrow].columns[ii * data.length + i] = data[i][ii];
				} else if (period.rows[nrow].columns[ii * data.length + i] instanceof Double) {
					period.rows[nrow].columns[ii * data.length + i] = new Double(
							((Double) period.rows[nrow].columns[ii * data.length + i]).doubleValue()
									+ data[i][ii].doubleValue());
				}
			}
		}

		return period;
	}

	/**
	 * Budget-only path: real measures are zero, so only budget columns change (null real columns
	 * become 0.0).
	 */
	@Override
	public DBDataInterfase.DataPeriod updateBudgetData(int id, DBDataInterfase.DataPeriod period, Object[] row,
			DBDataInterfase.DataProduct product, Integer periodo_inx, int rowIndex, Map<Integer, Double[]> presupuesto) {

		Double[] volumen = new Double[SEGMENTOS.length];
		Double[] venta = new Double[SEGMENTOS.length];
		for (int n = 0; n < SEGMENTOS.length; n++) {
			volumen[n] = new Double(0.0);
			venta[n] = new Double(0.0);
		}

		int rinx = 0;
		// Row layout matches empty(): level, node id, node name, date; the period key is the date
		// converted by Dates.toInt.
		Integer nodo_level = (Integer) row[rinx++];
		String nodo_id = (String) row[rinx++];
		String nodo_name = (String) row[rinx++];
		Date fecha = (Date) row[rinx++];
		periodo_inx = new Integer(Dates.toInt(fecha.getTime()));

		// A negative periodMaxInx means no period recorded yet, so both bounds start at this
		// period.
		if (product.periodMaxInx < 0) {
			product.periodMaxInx = periodo_inx.intValue();
			product.periodMinInx = periodo_inx.intValue();
		}
		if (product.periodMaxInx < periodo_inx.intValue()) {
			product.periodMaxInx = periodo_inx.intValue();
		}
		if (product.periodMinInx > periodo_inx.intValue()) {
			product.periodMinInx = periodo_inx.intValue();
		}

		return updateBudgetData(id, period, periodo_inx, rowIndex, new Double[][] { volumen, venta }, presupuesto);
	}

	/**
	 * Segment codes from the data; the static block maps each to a slot by position.
	 */
	private static final String SEGMENTO[] = { "999", "101", "102", "103", "104", "201", "202", "203", "204", "303",
			"5", "501", "3", "301", "302", "4", "401" };
	private static final Map<String, Integer> segmentos = new Hashtable<>();
	private static final String SEGMENTOS[];

	/**
	 * Returns -1 both for unknown codes and for "999", which is mapped to -1.
	 */
	private int segmentoIndex(String segmento) {
		Integer inx = segmentos.get(segmento);
		if(inx == null) return -1;
		return inx.intValue();
	}

	/**
	 * Reads four numbers from row starting at rinx, in the db_list order volume cash, sale cash,
	 * volume credit, sale credit, into data[0] (cash) and data[1] (credit).
	 */
	private double[][] segmentoData(Date fecha, int rinx, Object[] row, String segmento) {
		int nlimit = Dates.toInt(Dates.getDateFormat("01/08/2015", "dd/MM/yyyy").getTime());
		double[][] segmentos = new double[SEGMENTOS.length][2];
		double[][] data = new double[2][2];
		for (int i = 0; i < data.length; i++) {
			for (int ii = 0; ii < data[i].length; ii++) {
				data[i][ii] = DBDataUtility.getNumber(row[rinx++]);
			}
		}

		double factor70 = 0.7;
		double factorMax = 0.90;
		double factorMin = 0.10;
		if (Dates.toInt(fecha.getTime()) >= nlimit) {
			factorMax = 0.7;
			factorMin = 0.3;
		}

		// The code's slot gets cash plus credit, and CONTADO and CREDITO get each part; an
		// unmapped code leaves all nine slots at zero.
		for (int i = 0; i < 2; i++) {
			int inx = segmentoIndex(segmento);
			if (inx >= 0) {
				segmentos[inx][i] = (data[0][i] + data[1][i]);
				segmentos[CONTADO][i] = (data[0][i]);
				segmentos[CREDITO][i] = (data[1][i]);
			}
		}

		return segmentos;
	}

	/**
	 * Sums every grouped row into one pair of volume and sale arrays before a single row update.
	 */
	@Override
	public DBDataInterfase.DataPeriod updateBudgetData(int id, DBDataInterfase.DataPeriod period, Object[][] rows,
			DBDataInterfase.DataProduct product, Integer periodo_inx, int rowIndex, Map<Integer, Double[]> presupuesto) {

		Double[] volumen = new Double[SEGMENTOS.length];
		Double[] venta = new Double[SEGMENTOS.length];
		for (int n = 0; n < SEGMENTOS.length; n++) {
			volumen[n] = new Double(0.0);
			venta[n] = new Double(0.0);
		}

		for (int n = 0; n < rows.length; n++) {
			int rinx = 0;
			Integer nodo_level = (Integer) rows[n][rinx++];
			String nodo_id = (String) rows[n][rinx++];
			String nodo_name = (String) rows[n][rinx++];
			Date fecha = (Date) rows[n][rinx++];
			// The segment code sits after the date, at index 4, matching the db_list select order.
			String segmento = (String) rows[n][rinx++];
			periodo_inx = new Integer(Dates.toInt(fecha.getTime()));

			if (product.periodMaxInx < 0) {
				product.periodMaxInx = periodo_inx.intValue();
				product.periodMinInx = periodo_inx.intValue();
			}
			if (product.periodMaxInx < periodo_inx.intValue()) {
				product.periodMaxInx = periodo_inx.intValue();
			}
			if (product.periodMinInx > periodo_inx.intValue()) {
				product.periodMinInx = periodo_inx.intValue();
			}

			// rinx now points at the first summed column, index 5.
			double[][] segmentos = segmentoData(fecha, rinx, rows[n], segmento);

			for (int i = 0; i < volumen.length; i++) {
				volumen[i] = volumen[i] + segmentos[i][0];
				venta[i] = venta[i] + segmentos[i][1];
			}
		}

		// periodo_inx is the last row's period; with no rows it stays the value passed in.
		return updateBudgetData(id, period, periodo_inx, rowIndex, new Double[][] { volumen, venta }, presupuesto);
	}

	/**
	 * Splits on ";" and pads with zeros, ignoring extra tokens; for size 3 and "1;2" the result is
	 * 1, 2, 0.
	 */
	public Double[] getDoubleArrays(int size, String values) {
		Double[] result = new Double[size];
		String vals[] = Strings.tokenizer(values, ";");
		for (int i = 0; i < result.length; i++) {
			if (i < vals.length) {
				result[i] = new Double(Strings.getDouble(vals[i]));
			} else {
				result[i] = new Double(0.0);
			}
		}

		return result;
	}

	/**
	 * id % 10 picks the lookup: 0 or below a single name at level 0, 1 names under the level-0
	 * parent, otherwise names under the level-1 parent.
	 */
	@Override
	public Map<String, NivelName> getRankNivelNames(String pool, int id, String nivel0Id, int nivel0No, String nodo0Padre,
			String nivel1Id, int nivel1No, String nodo1Padre) {
		if ((id % 10) <= 0) {
			return DBDataUtility.getRankNivelName(servlet, pool, niveltable, nivel0Id, nivel0No, nodo0Padre);
		} else if ((id % 10) == 1) {
			return DBDataUtility.getRankNivelNames(servlet, pool, niveltable, nivel0Id, nivel0No, nodo0Padre);
		} else {
			return DBDataUtility.getRankNivelNames(servlet, pool, niveltable, nivel1Id, nivel1No, nodo1Padre);
		}
	}

	/**
	 * When pptomes is false, reference daily percentages are used only if they sum to 1 within
	 * 0.001; otherwise the superclass split applies.
	 */
	@Override
	public double[] dayPrc(long lfecha0, int daysofmonth, BEViewerDispatcher dispatcher) {
		if (pptomes == false) {
			double prcdays[] = dayPrcRef(lfecha0, daysofmonth, dispatcher);
			double mval = 0;
			for (int n = 0; n < prcdays.length; n++)
				mval += prcdays[n];
			if (Math.abs(mval - 1.0) < 0.001) {
				return prcdays;
			}
		}

		return super.dayPrc(lfecha0, daysofmonth, dispatcher);
	}

	/**
	 * Writes budget pairs into an 18-slot array, two values per segment slot, the same interleaved
	 * layout updateBudgetData reads; each ppto row should hold at most two values or it spills
	 * into the next slot.
	 */
	@Override
	public Double[] budgetArray(Double[] values, String[] segmentos, Double[][] ppto) {
		if (segmentos == null) {
			segmentos = new String[] { "TT" };
		}
		// A given array of full length is changed in place and returned; a null or short one is
		// replaced by zeros.
		if (values == null || values.length < 2 * SEGMENTOS.length) {
			values = new Double[2 * SEGMENTOS.length];
			for (int v = 0; v < values.length; v++) {
				values[v] = new Double(0.0);
			}
		}

		// Codes PB, RM, EM, BA, EM_ and GB go to slots 0 to 5; for example "PB" with {10, 20} sets
		// values[0]=10, values[1]=20.
		for (int s = 0; s < segmentos.length; s++) {
			for (int p = 0; p < ppto[s].length; p++) {
				if (segmentos[s].equals("PB")) {
					values[0 + p] = ppto[s][p];
				} else if (segmentos[s].equals("RM")) {
					values[2 + p] = ppto[s][p];
				} else if (segmentos[s].equals("EM")) {
					values[4 + p] = ppto[s][p];
				} else if (segmentos[s].equals("BA")) {
					values[6 + p] = ppto[s][p];
				} else if (segmentos[s].equals("EM_")) {
					values[8 + p] = ppto[s][p];
				} else if (segmentos[s].equals("GB")) {
					values[10 + p] = ppto[s][p];
				} else if (segmentos[s].equals("TT")) {
					// TT puts the first budget row in the RM slot and zeroes slots 0, 2, 3, 4 and
					// 5.
					values[0 + p] = 0.0 * ppto[0][p];
					values[2 + p] = ppto[0][p];
					values[4 + p] = 0.0 * ppto[0][p];
					values[6 + p] = 0.0 * ppto[0][p];
					values[8 + p] = 0.0 * ppto[0][p];
					values[10 + p] = 0.0 * ppto[0][p];
				}
				// Slot 6 accumulates ppto[0] once per segment code and value, whatever the code,
				// and slot 7 only gets zero added.
				values[12 + p] += ppto[0][p];
				values[14 + p] += 0.0 * ppto[0][p];
			}
		}
		return values;
	}

	/**
	 * Ignores segmentos and copies the first budget row into slots 1 and 6, zeroing slots 0, 3, 4,
	 * 5 and 7 and leaving slot 2 and the total as they were.
	 */
	public Double[] zzbudgetArray(Double[] values, String[] segmentos, Double[][] ppto) {
		if (values == null || values.length < 2 * SEGMENTOS.length) {
			values = new Double[2 * SEGMENTOS.length];
			for (int v = 0; v < values.length; v++) {
				values[v] = new Double(0.0);
			}
		}
		for (int n = 0; n < segmentos.length; n++) {
			if (segmentos[n].equals("TT")) {
			}
		}
		for (int p = 0; p < ppto[0].length; p++) {
			values[0 + p] = 0.0 * ppto[0][p];
			values[2 + p] = ppto[0][p];
			values[6 + p] = 0.0 * ppto[0][p];
			values[8 + p] = 0.0 * ppto[0][p];
			values[10 + p] = 0.0 * ppto[0][p];
			values[12 + p] = ppto[0][p];
			values[14 + p] = 0.0 * ppto[0][p];
		}

		return values;
	}

	/**
	 * id % 10 selects the node filter: 0 filters on the level-0 node, 1 moves one level down with
	 * nodo0Id as parent, otherwise one level down on level 1 with nodo1Id as parent.
	 */
	@Override
	public DBDataUtility getBudgetData(String pool, int id, String dataId, String nivel0Id, int nivel0No,
			String nodo0Id, String nivel1Id, int nivel1No, String nodo1Id) {
		if ((id % 10) <= 0) {
			return getBudgetDataMonthSeg(servlet, corporate, pool, niveltable, pptotable, "segmento", dataId, (id % 10),
					nivel0Id, nivel0No, nodo0Id, null, nivel1Id, nivel1No, nodo1Id, null);
		} else if ((id % 10) == 1) {
			return getBudgetDataMonthSeg(servlet, corporate, pool, niveltable, pptotable, "segmento", dataId, (id % 10),
					nivel0Id, nivel0No + 1, null, nodo0Id, nivel1Id, nivel1No, nodo1Id, null);
		} else {
			return getBudgetDataMonthSeg(servlet, corporate, pool, niveltable, pptotable, "segmento", dataId, (id % 10),
					nivel0Id, nivel0No, nodo0Id, null, nivel1Id, nivel1No + 1, null, nodo1Id);
		}
	}

	/**
	 * Only ids 0 to 9 produce a query; larger ids return null.
	 */
	@Override
	public DB2CatList db_list(String pool, int id, String tabExt, String dataId, String nivel0Id, int nivel0No,
			String nodo0Id, String nivel1Id, int nivel1No, String nodo1Id, String periodoId, int columnFixed,
			TableColumn[] columns) {
		// The table is the first source prefix plus the suffix that getData stripped from the data
		// id.
		if ((id / 10) == 0) {
			String xtable = xtables[0] + tabExt;
			String[] tw = db_listTableWhere(niveltable, xtable, id, dataId, nivel0Id, nivel0No, nodo0Id, nivel1Id,
					nivel1No, nodo1Id);
			String table = tw[0];
			String where = tw[1];

			// Groups by node, date and segment code so each result row carries one segment's sums
			// for one day.
			String[] groupFields = new String[] { (((id % 10) <= 1) ? "d.nodo0" : "d.nodo1"), "d.fecha", "d.segmento" };
			String selectGroup = groupFields[0];
			for (int i = 1; i < groupFields.length; i++) {
				selectGroup = selectGroup + ", " + groupFields[i];
			}

			// Selected columns must stay in this order: level, node, placeholder name, date,
			// segment, then the four sums read by segmentoData; ordering is by date, or by node
			// then date.
			DB2CatList db_list = new DB2CatList(servlet.db(), pool,
					new String[] {
							((id % 10) < 1) ? Integer.toString(nivel0No)
									: ((id % 10) <= 1) ? Integer.toString(nivel0No) : Integer.toString(nivel1No),
							((id % 10) <= 1) ? "d.nodo0" : "d.nodo1", "'NOMBRE'", "d.fecha", "d.segmento",
							"sum(d.volumen_contado)", "sum(d.venta_contado)", "sum(d.volumen_credito)",
							"sum(d.venta_credito)" },
					new Class[] { Integer.class, String.class, String.class, Date.class, String.class, Integer.class,
							Double.class, Integer.class, Double.class },
					table, where, groupFields, selectGroup,
					((id % 10) <= 0) ? "d.fecha" : ((id % 10) <= 1) ? "d.nodo0, d.fecha" : "d.nodo1, d.fecha");

			return db_list;
		}

		return null;
	}

	/**
	 * Five row fields plus nine segment slots plus one, giving 15.
	 */
	@Override
	public int fields(int id) {
		return empty(id).length + SEGMENTOS.length + 1;
	}

	/**
	 * Placeholder row in the layout the getters read: level, node id, node name, date, segment
	 * code.
	 */
	@Override
	public Object[] empty(int id) {
		return new Object[] { new Integer(0), "NA", "NA", new Date(), "" }; // nodo_level,
																			// nodo_id,
																			// nodo_name
	}

	@Override
	public Integer getNodoLevel(int id, Object[] row) {
		return (Integer) row[0];
	}

	@Override
	public String getNodoId(int id, Object[] row) {
		return (String) row[1];
	}

	@Override
	public String getNodoName(int id, Object[] row) {
		return (String) row[2];
	}

	/**
	 * These overloads take the date itself rather than a row.
	 */
	@Override
	public Date getFecha(int id, Object row) {
		return (Date) row;
	}

	@Override
	public Integer getPeriodo(int id, Object row) {
		return Dates.toInt(((Date) row).getTime());
	}

	@Override
	public Date getFecha(int id, Object[] row) {
		return (Date) row[3];
	}

	/**
	 * Periods are integer keys from Dates.toInt, the same keys used for presupuesto and the
	 * product period bounds.
	 */
	@Override
	public Integer getPeriodo(int id, Object[] row) {
		return Dates.toInt(((Date) row[3]).getTime());
	}

	/**
	 * True means monthly budget distribution; getData clears it for data ids ending in "-d".
	 */
	private boolean pptomes = true;

	static {
		// segment code -> segment column index
		int MAPSEGMENTO2[] = { -1, 0, 0, 0, 0, 1, 1, 1, 1, 2, 3, 3, 4, 4, 4, 5, 5 };
		// Static initializers run in textual order, so SEGMENTO and segmentos already exist here;
		// "202", for example, maps to slot 1.
		for (int n = 0; n < SEGMENTO.length; n++) {
			segmentos.put(SEGMENTO[n], MAPSEGMENTO2[n]);
		}
		// Nine slots: six segments, cash, credit and the total "TT" kept last.
		SEGMENTOS = new String[] { "00", "01", "02", "03", "04", "05", "06", "07", "TT" };
	}

	/**
	 * Entry point: handles only ids starting with "RM0V" and returns null for anything else.
	 */
	public DBDataInterfase.DataReport getData(String pool, String pretabl0, String pretabl1, String tables[],
			String dataId, String extId, String nivel0Id, int nivel0No, String nodo0Id, String nivel1Id, int nivel1No,
			String nodo1Id, String periodoId, TableRow[] rows, int columnFixed, TableColumn[] columns) {
		// Without at least two table names the default sale table is the only prefix.
		if (dataId.startsWith("RM0V")) {
			if (tables != null && tables.length >= 2) {
				xtables = new String[] { tables[0], tables[1] };
			} else {
				xtables = new String[] { DefDBVVenta.tableTagName2 };
			}

			// extId becomes the single report id whose id / 10 and id % 10 drive db_list and the
			// level lookups.
			int nextId = Strings.getInt(extId);
			int ids[] = new int[] { nextId + 0 };
			String tabExt = dataId.substring("RM0V".length());
			this.pptomes = true;
			// A trailing "-d" turns off monthly distribution; for "RM0V01-d" the suffix becomes
			// "01" and pptomes is false.
			if (tabExt.endsWith("-d")) {
				this.pptomes = false;
				tabExt = tabExt.substring(0, tabExt.length() - 2);
			}
			// Rejects suffixes that DBDataUtility does not accept as table suffixes before they
			// are used in table names.
			if (!DBDataUtility.isTableSuffix(tabExt))
				return null;

			this.pptotable = xtables[0] + tabExt + "ppto";

			// A null or empty pool falls back to "dw".
			return getRealDataSegment((pool == null || pool.length() <= 0 ? "dw" : pool), ids, tabExt, dataId, nivel0Id, nivel0No,
					nodo0Id, nivel1Id, nivel1No, nodo1Id, periodoId, columnFixed, columns);
		}
		return null;
	}
}
