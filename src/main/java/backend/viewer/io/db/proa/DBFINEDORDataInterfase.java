/*
 * Turns rows of node, date, segment and amount into per-segment totals, rolls them up into
 * subtotals and ratios, and writes them into one report row beside budget targets. The SEGMENTO
 * table drives all of it: the static block indexes it into lookup maps, and calcdata and the
 * formula pass walk it in table order so each child feeds its parents before they pass the sum on.
 * getData must run first, because it sets xtables and pptotable, which db_list and getBudgetData
 * read. Output columns interleave target and actual for each segment.
 */
package backend.viewer.io.db.proa;

import backend.BEServletInterfase;
import backend.catalogs2.db.DB2CatList;
import backend.viewer.def.cat.DefDBVNivel;
import backend.viewer.def.proa.DefDBVEdoResultados;
import backend.viewer.io.db.Corporate1Interfase;
import backend.viewer.io.db.DBCorporate1DataInterfase;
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

public class DBFINEDORDataInterfase extends DBCorporate1DataInterfase implements Corporate1Interfase
{
  private BEServletInterfase servlet;
  private int corporate;
  /**
   * Level table handed to the base-class helpers in getRankNivelNames, getBudgetData and db_list.
   */
  private String niveltable = DefDBVNivel.tableTagName20;
  /**
   * Budget table name; stays empty until getData builds it, and getBudgetData passes whatever it
   * holds at the time.
   */
  private String pptotable = "";
  /**
   * Holds one table name set by getData; db_list reads xtables[0], so it depends on getData having
   * run.
   */
  private String[] xtables;
  
  public DBFINEDORDataInterfase(BEServletInterfase servlet, int corporate)
  {
    super(servlet, corporate);
    // Passes this instance to the base class via interfase; the local servlet and corporate copies
    // are assigned only after this call.
    super.interfase(this);
    this.servlet = servlet;
    this.corporate = corporate;
  }
  
  /**
   * Budget list for this view is a single empty name.
   */
  public String[] getBudgetList()
  {
  	return new String[] {""};
  }
  
  public boolean prevBudgetReading()
  {
  	return true;
  }
  
  public void setPrevBudgetReading(Object[] row, int rinx)
  {	  
  }
  
  /**
   * No per-row budget values are produced for this view.
   */
  public Double[] getBudgetValues(Object[] row, int rinx)
  {
  	return new Double[0];
  }
  
  /**
   * Single-array update hands period back unchanged; the two-series overload below does the real
   * work.
   */
  public DBDataInterfase.DataPeriod updateBudgetData(int id, DBDataInterfase.DataPeriod period, Integer periodo_inx, int rowIndex, Double[] values, Map<Integer, Double[]> presupuesto)
  {
  	return period;
  }
  
  /**
   * Propagates one cell into its parent segments: data[i][ii] times each multiplier is added to
   * the parent's cell, found by parent segment id. A null cell becomes 0 first; a zero cell, a
   * segment with no parents or a parent/multiplier count mismatch changes nothing, and unknown
   * parents are skipped. Example: Ingresos Laboratorio 100 and Gabinete 50 both add to 2000 (150);
   * then 2000 adds 150 to 4000 and a Costo Elaboración 3000 of 80 adds -80, giving Utilidad Bruta
   * 70.
   */
  private void calcdata(int i, int ii, Double[][] data)
  {
		if (data[i][ii] == null) data[i][ii] = new Double(0D);
		if (data[i][ii] == 0D) return;
		Integer[] padres = segmentoPadre(ii);
		if (padres.length == 0) return;
		double[] mult = segmentoMult(ii);
		if (padres.length != mult.length) return;
		for (int n=0; n<padres.length; n++) {
		  int inxpadre = segmentoIndex(padres[n]);
		  if (inxpadre >= 0)
		    data[i][inxpadre] += data[i][ii] * mult[n];
		}  	
  }

  /**
   * Fills one report row for a period: actuals come from values[0] only, targets from presupuesto
   * at periodo_inx. Both series are rolled up, ratio rows are computed, then each segment's pair
   * is written into the row.
   */
  public DBDataInterfase.DataPeriod updateBudgetData(int id, DBDataInterfase.DataPeriod period, Integer periodo_inx, int rowIndex, Double[][] values, Map<Integer, Double[]> presupuesto) 
  {
		int inx = 0;
		Double[] importe = values[inx++];
		Double[] meta01_importe = new Double[SEGMENTO.length];
		Double[] meta = presupuesto.get(periodo_inx);
		// Targets are used only when the budget array covers every segment; otherwise
		// meta01_importe stays all null and calcdata turns each cell into 0.
		if (meta != null && meta.length >= SEGMENTO.length) {
			for (int s=0; s<meta.length; s++) {
				// Sign comes from column 1 of SEGMENTO, e.g. -1 for segment 23, so a target of 500
				// there is held as -500, matching how the rows overload signs actual amounts.
				double signo = segmentoSigno((Integer)SEGMENTO[s][0]);
				meta01_importe[s] = new Double(signo * meta[s]); 
			}
		}
  	int nrow = rowIndex;
		// Row 0 is the target series and row 1 the actual series; this order decides which column
		// of each pair gets which.
		Double[][] data = new Double[][] {meta01_importe, importe};
    for (int i=0; i<data.length; i++) {
			// The last SEGMENTO entry is rolled up first because its parent 11000 sits earlier in
			// the table, so it must be added before the loop reaches 11000 and passes it on to
			// 12000. The rest go in table order, each child before its parents, so sums cascade in
			// one pass.
			calcdata(i, SEGMENTO.length-1, data);
    	for (int ii=0; ii<SEGMENTO.length-1; ii++)
				calcdata(i, ii, data);
    }  
		// formulas
    for (int i=0; i<data.length; i++) {
    	for (int ii=0; ii<SEGMENTO.length; ii++) {
    		// Only entries with fields 7 and 8 (13000 to 18000) have factors; the rest get -1 and
    		// are skipped. Each becomes 1000 times the numerator segment over the denominator
    		// segment, using the rolled-up totals: Precio Promedio Laboratorio with sales 500 and
    		// volume 10 gives 1000*500/10 = 50000. A zero divisor yields 0 instead of infinity.
    		Integer mult = segmentoFactorMult(ii);
    		Integer div = segmentoFactorDiv(ii);
    		if (mult < 0 || div < 0)
    			continue;
    		int multinx = segmentoIndex(mult);
    		int divinx = segmentoIndex(div);
    		if (multinx < 0 || divinx < 0)
    			continue;
    		if (data[i][divinx] == 0D)
    			data[i][ii] = 0D;
    		else
    			data[i][ii] = 1000D * data[i][multinx] / data[i][divinx];
    	}
    }  
    // An index past the end is clamped to the last row; with no rows that gives -1 and the next
    // check returns period unchanged.
    if (rowIndex >= period.rows.length) {
    	System.err.println("data size rows");
    	rowIndex = period.rows.length-1;
    }
    if (rowIndex < 0) {
    	System.err.println("data no rows");
    	return period;
    }
    nrow = rowIndex;
    // The row must hold two columns for every segment except the last, so the last SEGMENTO entry
    // is never written: 40 entries give 78 columns.
    if (data.length*(SEGMENTO.length-1) != period.rows[nrow].columns.length) {
    	System.err.println("data size cols");
    	return period;
    }
    // Column ii*2+i holds series i of segment ii, so even columns carry targets and odd ones
    // actuals. Target columns are flagged to be overwritten; actual columns add onto an existing
    // Double, so repeated calls for the same row accumulate, while a non-Double value already
    // there is left as is.
    boolean[] reset = new boolean[period.rows[nrow].columns.length];
    for (int ii=0; ii<SEGMENTO.length-1; ii++)
      reset[ii*data.length+0] = true;
    for (int ii=0; ii<SEGMENTO.length-1; ii++) {
      for (int i=0; i<data.length; i++) {
  			if (!reset[ii*data.length+i] && period.rows[nrow].columns[ii*data.length+i] != null) {
  			  if (period.rows[nrow].columns[ii*data.length+i] instanceof Double)
  			    period.rows[nrow].columns[ii*data.length+i] = new Double(((Double)period.rows[nrow].columns[ii*data.length+i]).doubleValue() + data[i][ii]); 
  			} else
  			  period.rows[nrow].columns[ii*data.length+i] = data[i][ii];
      }    	
  	}  
  	return period;
  }
    
  /**
   * Segment id aliases: segmentoIndex and segmentoSigno treat 35321 as 36 before looking it up.
   */
  private final static int[][] SEGMENTOEQ =
  {
  	{35321, 36}
  };
  
  private final static int SEGMENTOMENOS = 1;
  
  /**
   * Each entry holds segment id, sign, label, source name, a number, multipliers, parent ids
   * aligned with those multipliers, and for ratio rows a numerator and a denominator segment id.
   * Every parent sits later in the table than its children, the last entry aside, which the
   * one-pass roll-up relies on. A multiplier of -1 subtracts, as costs do from 4000.
   */
  private final static Object[][] SEGMENTO =
  {
  	{new Integer(23), new Integer(-1), "Ingresos Laboratorio", "VENTAS NETAS LABORATORIO", new Integer(1), new Integer[] {new Integer(1)}, new Integer[] {new Integer(2000)}},
  	{new Integer(27), new Integer(-1), "Ingresos Gabinete", "VENTAS NETAS GABINETE", new Integer(2), new Integer[] {new Integer(1)}, new Integer[] {new Integer(2000)}},
  	{new Integer(2000), new Integer(1), "Ingresos Netos", "", new Integer(2000), new Integer[] {new Integer(1)}, new Integer[] {new Integer(4000)}},
  	{new Integer(39), new Integer(1), "Costo Elaboración Laboratorio", "COSTO LABORATORIO", new Integer(3), new Integer[] {new Integer(1)}, new Integer[] {new Integer(3000)}},
  	{new Integer(33), new Integer(1), "Costo Elaboración Gabinete", "COSTO GABINETE", new Integer(4), new Integer[] {new Integer(1)}, new Integer[] {new Integer(3000)}},
  	{new Integer(3000), new Integer(1), "Costo Elaboración", "", new Integer(3000), new Integer[] {new Integer(-1)}, new Integer[] {new Integer(4000)}},
  	{new Integer(4000), new Integer(1), "Utilidad Bruta", "", new Integer(4000), new Integer[] {new Integer(1)}, new Integer[] {new Integer(6000)}},
  	{new Integer(21), new Integer(1), "Honorarios Médico", "HONORARIOS MEDICOS", new Integer(5), new Integer[] {new Integer(1)}, new Integer[] {new Integer(5000)}},
  	{new Integer(32), new Integer(1), "Gastos de Personal", "GASTOS PERSONAL", new Integer(6), new Integer[] {new Integer(1)}, new Integer[] {new Integer(5000)}},
  	{new Integer(28), new Integer(1), "Gastos de Ocupación", "GASTOS DE OCUPACION", new Integer(7), new Integer[] {new Integer(1)}, new Integer[] {new Integer(5000)}},
  	{new Integer(34), new Integer(1), "Arrendamiento de Equipos", "ARRENDAMIENTO EQUIPOS", new Integer(8), new Integer[] {new Integer(1)}, new Integer[] {new Integer(5000)}},
  	{new Integer(31), new Integer(1), "Servicios y Suministros", "SERVICIOS Y SUMINISTROS", new Integer(9), new Integer[] {new Integer(1)}, new Integer[] {new Integer(5000)}},
  	{new Integer(13080), new Integer(1), "Mantenimiento Especialidades Médicas", "MANTENIMIENTO ESPECIALIDADES MEDICAS", new Integer(29), new Integer[] {new Integer(1)}, new Integer[] {new Integer(5000)}},
  	{new Integer(5000), new Integer(1), "Gastos Operación Sucursal", "", new Integer(5000), new Integer[] {new Integer(-1)}, new Integer[] {new Integer(6000)}},
  	{new Integer(6000), new Integer(1), "Rdo de Operación Dir de Sucursal", "", new Integer(6000), new Integer[] {new Integer(1)}, new Integer[] {new Integer(8000)}},
  	{new Integer(30), new Integer(1), "Proceso de Apoyo Comercialización", "PROCESOS DE APOYO COMERCIALIZACION", new Integer(12), new Integer[] {new Integer(1)}, new Integer[] {new Integer(7000)}},
  	{new Integer(25), new Integer(1), "Proceso de Apoyo Operación", "PROCESOS DE APOYO OPERACION", new Integer(13), new Integer[] {new Integer(1)}, new Integer[] {new Integer(7000)}},
  	{new Integer(24), new Integer(1), "Gastos Administración y Corporativos", "GASTOS ADMINISTRACION Y CORPORATIVOS", new Integer(10), new Integer[] {new Integer(1)}, new Integer[] {new Integer(7000)}},
  	{new Integer(7000), new Integer(1), "Procesos y Gastos Adm y Corp", "", new Integer(7000), new Integer[] {new Integer(-1)}, new Integer[] {new Integer(8000)}},
  	{new Integer(8000), new Integer(1), "Rdo de Operación antes de Depns y Amorts", "", new Integer(8000), new Integer[] {new Integer(1)}, new Integer[] {new Integer(9000)}},
  	{new Integer(29), new Integer(1), "Depreciación y Amortización", "DEPRECIACION Y AMORTIZACION", new Integer(11), new Integer[] {new Integer(-1)}, new Integer[] {new Integer(9000)}},
  	{new Integer(22), new Integer(1), "Cuota PROA", "CUOTA PROA", new Integer(20), new Integer[] {new Integer(-1), new Integer(1)}, new Integer[] {new Integer(9000), new Integer(12000)}},
  	{new Integer(33319), new Integer(1), "Resultado Integral de Financiamiento", "Resultado Integral de Financiamiento", new Integer(39), new Integer[] {new Integer(-1), new Integer(1)}, new Integer[] {new Integer(9000), new Integer(11000)}},
  	{new Integer(36), new Integer(1), "Otros Gastos y Prod y Gastos Financieros", "OTROS GASTOS Y PROD Y GASTOS FINANCIEROS", new Integer(14), new Integer[] {new Integer(-1), new Integer(1)}, new Integer[] {new Integer(9000), new Integer(11000)}},
  	{new Integer(9000), new Integer(1), "Utilidad antes de Impuesto", "", new Integer(9000), new Integer[] {new Integer(1)}, new Integer[] {new Integer(10000)}},
  	{new Integer(38), new Integer(1), "Impuesto a la Utilidad", "IMPUESTO A LA UTILIDAD", new Integer(15), new Integer[] {new Integer(-1), new Integer(1)}, new Integer[] {new Integer(10000), new Integer(11000)}},
  	{new Integer(10000), new Integer(1), "Utilidad (Pérdida) Neta", "", new Integer(10000), new Integer[] {new Integer(1)}, new Integer[] {new Integer(11000)}},
  	{new Integer(11000), new Integer(1), "EBITDA Con Servicios Compartidos", "", new Integer(11000), new Integer[] {new Integer(1)}, new Integer[] {new Integer(12000)}},
  	{new Integer(12000), new Integer(1), "EBITDA Sin Servicios Compartidos", "", new Integer(12000), new Integer[] {}, new Integer[] {}},
  	{new Integer(35), new Integer(1), "Volumen Laboratorio", "VOLUMEN DE LABORATORIO", new Integer(17), new Integer[] {new Integer(1)}, new Integer[] {new Integer(1000)}},
  	{new Integer(37), new Integer(1), "Volumen Gabinete", "VOLUMEN DE GABINETE", new Integer(18), new Integer[] {new Integer(1)}, new Integer[] {new Integer(1000)}},
  	{new Integer(1000), new Integer(1), "Volumen Pruebas", "VOLUMEN PRUEBAS", new Integer(1000), new Integer[] {}, new Integer[] {}},
  	{new Integer(13000), new Integer(1), "Precio Promedio Laboratorio", "", new Integer(13000), new Integer[] {}, new Integer[] {}, new Integer(23), new Integer(35)},
  	{new Integer(14000), new Integer(1), "Precio Promedio Gabinete", "", new Integer(14000), new Integer[] {}, new Integer[] {}, new Integer(27), new Integer(37)},
  	{new Integer(15000), new Integer(1), "Precio Promedio Total", "", new Integer(15000), new Integer[] {}, new Integer[] {}, new Integer(2000), new Integer(1000)},
  	{new Integer(16000), new Integer(1), "Costo Venta Laboratorio", "", new Integer(16000), new Integer[] {}, new Integer[] {}, new Integer(39), new Integer(35)},
  	{new Integer(17000), new Integer(1), "Costo Venta Gabinete", "", new Integer(17000), new Integer[] {}, new Integer[] {}, new Integer(33), new Integer(37)},
  	{new Integer(18000), new Integer(1), "Costo Venta Total", "", new Integer(18000), new Integer[] {}, new Integer[] {}, new Integer(3000), new Integer(1000)},
  	{new Integer(20000), new Integer(1), "Total", "", new Integer(20000), new Integer[] {}, new Integer[] {}},
  	{new Integer(40), new Integer(1), "", "DEPRECIACION", new Integer(19), new Integer[] {new Integer(1)}, new Integer[] {new Integer(11000)}}
  };
  
  /**
   * Lookup maps built once from SEGMENTO: segmentos and segmentoSigno are keyed by segment id, the
   * other four by table position.
   */
  static private final Map<Integer, Integer> segmentos = new Hashtable();
  static private final Map<Integer, Integer> segmentoSigno = new Hashtable();
  static private final Map<Integer, Integer[]> segmentoMult = new Hashtable();
  static private final Map<Integer, Integer[]> segmentoPadre = new Hashtable();
  static private final Map<Integer, Integer> segmentoFactorMult = new Hashtable();
  static private final Map<Integer, Integer> segmentoFactorDiv = new Hashtable();
  
  static 
  {
    for (int n=0; n<SEGMENTO.length; n++) {
    	segmentos.put((Integer)SEGMENTO[n][0], new Integer(n));
    	segmentoSigno.put((Integer)SEGMENTO[n][0], (Integer)SEGMENTO[n][1]);
    	segmentoMult.put(new Integer(n), (Integer[])SEGMENTO[n][5]);
    	segmentoPadre.put(new Integer(n), (Integer[])SEGMENTO[n][6]);
    	// Only ratio entries carry fields 7 and 8; for the rest no factor is stored and the
    	// getters report -1.
    	if (SEGMENTO[n].length >= 9) {
    		segmentoFactorMult.put(new Integer(n), (Integer)SEGMENTO[n][7]);
    		segmentoFactorDiv.put(new Integer(n), (Integer)SEGMENTO[n][8]);
    	}
    }
  }

  /**
   * Position of a segment id in SEGMENTO after alias remapping, or -1 when unknown; e.g. 35321
   * becomes 36, found at position 23.
   */
  private int segmentoIndex(Integer segmento)
  {
	  for (int i=0; i<SEGMENTOEQ.length; i++)
	    if (segmento.intValue() == SEGMENTOEQ[i][0]) {
	    	segmento = new Integer(SEGMENTOEQ[i][1]);
	    	break;
	    }
  	Integer inx = segmentos.get(segmento);
  	if (inx == null) return -1;
  	return inx.intValue();
  }
  
  /**
   * Sign of a segment id after alias remapping, or 0 when unknown, so an unknown segment's amount
   * is multiplied to nothing.
   */
  private double segmentoSigno(Integer segmento)
  {
	  for (int i=0; i<SEGMENTOEQ.length; i++)
	    if (segmento.intValue() == SEGMENTOEQ[i][0]) {
	    	segmento = new Integer(SEGMENTOEQ[i][1]);
	    	break;
	    }
		Integer inx = segmentoSigno.get(segmento);
  	if (inx == null) return 0;
  	return inx.intValue();  	
  }
  
  /**
   * Multipliers for a table position as doubles; empty for a position with none.
   */
  private double[] segmentoMult(int inx0)
  {
  	Integer[] inx = segmentoMult.get(inx0);
  	if (inx == null) return new double[0];
  	double[] values = new double[inx.length];
  	for (int i=0; i<values.length; i++)
  		values[i] = inx[i];
  	return values;
  }
  
  /**
   * Parent segment ids for a table position; an empty array makes calcdata return without changes.
   */
  private Integer[] segmentoPadre(int inx0)
  {
  	Integer[] inx = segmentoPadre.get(inx0);
  	if (inx == null) return new Integer[0];
  	return inx;
  }
  
  /**
   * Numerator segment id for a ratio position, or -1 when the entry has no formula, which the
   * formula pass skips.
   */
  private Integer segmentoFactorMult(int inx0)
  {
  	Integer inx = segmentoFactorMult.get(inx0);
  	if (inx == null) return -1;
  	return inx;  	
  }
  
  /**
   * Denominator segment id for a ratio position, or -1 when the entry has no formula.
   */
  private Integer segmentoFactorDiv(int inx0)
  {
  	Integer inx = segmentoFactorDiv.get(inx0);
  	if (inx == null) return -1;
  	return inx;  	
  }

  /**
   * Sums database rows into one actual value per segment, then delegates to the two-series
   * overload. Each row is read as level, node id, name, date, segment, amount, the column order
   * db_list selects. Amounts are multiplied by their segment's sign; rows whose segment is unknown
   * are printed and left out. The period of the last row read chooses the budget, or the passed
   * periodo_inx when rows is empty.
   */
  public DBDataInterfase.DataPeriod updateBudgetData(int id, DBDataInterfase.DataPeriod period, Object[][] rows, DBDataInterfase.DataProduct product, Integer periodo_inx, int rowIndex, Map<Integer, Double[]> presupuesto)
  {
		Double[] importe = new Double[SEGMENTO.length];
		for (int n=0; n<SEGMENTO.length; n++) importe[n] = new Double(0D);
		for (int n=0; n<rows.length; n++) {
			int rinx = 0;
			Integer nodo_level = (Integer)rows[n][rinx++];
			String nodo_id = (String)rows[n][rinx++];
			String nodo_name = (String)rows[n][rinx++];
			Date fecha = (Date)rows[n][rinx++];
			Integer segmento = (Integer)rows[n][rinx++];
			int seginx = segmentoIndex(segmento);
			double signo = segmentoSigno(segmento);
			if (seginx == SEGMENTO.length-1 && (seginx < 0 || signo == 0D))
				continue;
			periodo_inx = new Integer(Dates.toInt(fecha.getTime()));
			// A negative periodMaxInx marks an unset range, so the first row sets both bounds and
			// later rows only widen them.
			if (product.periodMaxInx < 0)
				product.periodMaxInx = product.periodMinInx = periodo_inx;
			if (product.periodMaxInx < periodo_inx)
				product.periodMaxInx = periodo_inx;
			if (product.periodMinInx > periodo_inx)
				product.periodMinInx = periodo_inx;
			if (seginx >= 0)
			  importe[seginx] += new Double(signo * DBDataUtility.getNumber(rows[n][rinx++]).doubleValue());
			else
			  System.out.println("segmento "+segmento);
		}
		return updateBudgetData(id, period, periodo_inx, rowIndex, new Double[][] {importe}, presupuesto);
  }

  /**
   * This row-at-a-time overload returns null instead of a period.
   */
  public DBDataInterfase.DataPeriod updateBudgetData(int id, DBDataInterfase.DataPeriod period,  Object[] row, DBDataInterfase.DataProduct product, Integer periodo_inx, int rowIndex, Map<Integer, Double[]> presupuesto)
  {
  	return null;
  }
  
  /**
   * id%10 picks the lookup: zero or negative uses the single-name helper, any other remainder the
   * multi-name one, with the same arguments in both remaining branches.
   */
  public Map<String, NivelName> getRankNivelNames(String pool, int id, String nivel0Id, int nivel0No, String nodo0Padre) 
  {
    if (id%10 <= 0)
      return DBDataUtility.getRankNivelName(servlet, pool, niveltable, nivel0Id, nivel0No, nodo0Padre);
   	else if (id%10 == 1)			
        return DBDataUtility.getRankNivelNames(servlet, pool, niveltable, nivel0Id, nivel0No, nodo0Padre);
  	else						
  		return DBDataUtility.getRankNivelNames(servlet, pool, niveltable, nivel0Id, nivel0No, nodo0Padre);
  }
  
  /**
   * Places one budget amount: segmentos[0] is parsed as a segment id and ppto[0][0] stored at its
   * position. A null values becomes a zero-filled array sized to SEGMENTO; an unknown segment
   * leaves values untouched.
   */
  public Double[] budgetArray(Double[] values, String[] segmentos, Double[][] ppto)
  {
  	if (values == null) {
  	  values = new Double[SEGMENTO.length];
  	  for (int v=0; v<values.length; v++)
  	    values[v] = new Double(0D);
  	}
  	int segmento = Strings.getInt(segmentos[0]);
  	int seginx = segmentoIndex(new Integer(segmento));
  	if (seginx < 0) return values;
  	values[seginx] = ppto[0][0];
  	return values;
  }

  /**
   * id%10 picks the mode: zero or below queries by nodo0Id at nivel0No; 1 goes one level deeper
   * and passes nodo0Id in the last argument instead; any other remainder logs and returns null.
   */
  public DBDataUtility getBudgetData(String pool, int id, String dataId, String nivel0Id, int nivel0No, String nodo0Id) 
  {
    if (id%10 <= 0)
      return getBudgetData(servlet, corporate, pool, niveltable, pptotable, dataId, id%10, nivel0Id, nivel0No, nodo0Id, null);
   	else if (id%10 == 1)			
      return getBudgetData(servlet, corporate, pool, niveltable, pptotable, dataId, id%10, nivel0Id, nivel0No+1, null, nodo0Id);
  	else {
  		System.err.println("getBudgetData2");
  		return null;
  	}
  }
  
  /**
   * Queries the level table joined with xtables[0] plus tabExt, selecting columns in the order the
   * rows overload of updateBudgetData reads them. Zero amounts are filtered out; mode zero or
   * below orders by date, others by level, node, then date.
   */
  public DB2CatList db_list(String pool, int id, String tabExt, String dataId, String nivel0Id, int nivel0No, String nodo0Id, String periodoId, int columnFixed, TableColumn[] columns) 
  {
  	String xtable = xtables[0] + tabExt;
    String tw[] = db_listTableWhere(niveltable, xtable, id, dataId, nivel0Id, nivel0No, nodo0Id);
    String table = tw[0];
    String where = tw[1] + " and d.importe != 0.0";
    DB2CatList db_list = new DB2CatList(servlet.db(), pool, 
        new String[] {"d.nivel0","d.nodo0" , "n.nombre", "d.fecha", "d.segmento", "d.importe"},
        new Class[] {Integer.class, String.class, String.class, Date.class, Integer.class, Double.class},
        table,
    		where,
    		id%10 <= 0 ? "d.fecha" : "d.nivel0, d.nodo0, d.fecha");
    return db_list;
  }
  
  public int fields(int id) 
  {
  	// With the five-field empty row and 40 segments this gives 45.
  	return empty(id).length + SEGMENTO.length; // row header fields + one value per segment
  }
  
  public Object[] empty(int id) 
  {
		// Placeholder header with the five leading positions the getters read: level at 0, node id
		// at 1, name at 2, date at 3, segment at 4.
		return new Object[] {new Integer(0), "NA", "NA", new Date(), new Integer(0)};
  }
  
  public Integer getNodoLevel(int id, Object[] row) 
  {
		return (Integer)row[0];
  }

  public String getNodoId(int id, Object[] row) 
  {
		return (String)row[1];
  }

  public String getNodoName(int id, Object[] row) 
  {
		return (String)row[2];
  }
  
  /**
   * Single-value overloads take row as the date itself, while the array overloads read position 3.
   */
  public Date getFecha(int id, Object row) 
  {
		return (Date)row;
  }
  
  public Integer getPeriodo(int id, Object row) 
  {
		return Dates.toInt(((Date)row).getTime());
  }
  
  public Date getFecha(int id, Object[] row) 
  {
		return (Date)row[3];
  }
  
  /**
   * Shifts the integer from Dates.toInt by its own day of month plus one.
   */
  private int setMonth(int date)
  {
	  long ldate =  Dates.toLong(date);
	  int day = Dates.getDayOfMonth(ldate);
	  Dates.getDaysOfMonth(ldate);
	  date += (day + 1);
  	return date;
  }
  
  /**
   * Array rows report their period through setMonth, while the single-value getPeriodo returns the
   * Dates.toInt value unshifted.
   */
  public Integer getPeriodo(int id, Object[] row) 
  {
		return new Integer(setMonth(Dates.toInt(((Date)row[3]).getTime())));
  }
  
  public DBDataInterfase.DataReport getData(String pool, String pretabl0, String pretabl1,
  		String[] tables, String dataId, String extId, String nivel0Id, int nivel0No, String nodo0Id, String nivel1Id, int nivel1No, String nodo1Id, String periodoId, TableRow[] rows, int columnFixed, TableColumn[] columns) 
  {
  	// Only dataIds starting with "EDOR" are served; others get null. xtables and pptotable are set
  	// here, before the read, and later db_list and getBudgetData calls depend on them.
  	if (dataId.startsWith("EDOR")) {
  		if (tables == null || tables.length == 0)
  			xtables = new String[] {DefDBVEdoResultados.tableTagName2};
  		else
  			xtables = new String[] {tables[0]};
    	int[] ids = new int[] {Strings.getInt(extId)};
  		// The rest of dataId is the table suffix, so "EDOR01" gives "01"; a suffix that
  		// DBDataUtility.isTableSuffix rejects ends the request with null.
  		String tabExt = dataId.substring("EDOR".length());
  		if (!DBDataUtility.isTableSuffix(tabExt))
  			return null;
  		// With table T and suffix 01 the budget table becomes "T01ppto".
  		pptotable = xtables[0]+tabExt+"ppto";
  		// A null or empty pool falls back to "dw", and extId is parsed into the single id passed
  		// on.
  		return getRealDataMonth(pool != null && pool.length()>0 ? pool : "dw", ids, tabExt, dataId, nivel0Id, nivel0No, nodo0Id, periodoId, columnFixed, columns);
  	} else
  		return null;
  }
  
}
