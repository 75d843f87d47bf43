/*
 * Reads segmented sales data (volume, gross sale, cash and credit splits, discount, surcharge,
 * cost) and merges each row with monthly budget goals into period tables for the base corporate
 * viewer, which it registers itself with. getData must run first: it picks the source tables, the
 * table suffix, the budget table name and the daily flag from dataId, then hands off to
 * getRealData. db_list builds the query whose 13 columns updateBudgetData later unpacks in the
 * same order. The last digit of id chooses the grouping: a fixed node at level 0, child nodes of
 * level 0, or child nodes of level 1.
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
import backend.viewer.io.db.DBDataInterfase.DataPeriod;
import backend.viewer.io.db.DBDataInterfase.DataProduct;
import backend.viewer.io.db.DBDataInterfase.DataReport;
import backend.viewer.io.db.DBDataUtility;
import backend.viewer.io.db.NivelName;

import java.util.Date;
import java.util.Map;

import mx.logipax.shared.objects.viewer.TableColumn;
import mx.logipax.shared.objects.viewer.TableRow;
import mx.logipax.utility.Dates;
import mx.logipax.utility.Strings;

public class DBCOMRVSEGDataInterfase
	extends
	DBCorporate2DataInterfase implements
	Corporate2Interfase {
    private BEServletInterfase servlet;
    private int corporate;

    /**
     * Fixed level table used for rank names, list queries and budget lookups.
     */
    private String	niveltable = DefDBVNivel.tableTagName20;
    /**
     * Stays empty until getData sets it to the first source table plus suffix plus "ppto".
     */
    private String pptotable = "";
    /**
     * Set only by getData; db_list reads xtables[0], so it needs getData to have run first.
     */
    private String[] xtables;

    public DBCOMRVSEGDataInterfase(BEServletInterfase servlet, int corporate) {
	super(servlet, corporate);
	super.interfase(this);
	this.servlet = servlet;
	this.corporate = corporate;
    }
    /**
     * Fixed budget hooks: one empty budget name, previous reading always on, no values taken from
     * the row; goals come from the presupuesto map passed to updateBudgetData.
     */
    public String[]			getBudgetList() {return new String[] {""};};
    public boolean prevBudgetReading() {return true;}
    public void setPrevBudgetReading(Object[] row, int rinx) {}
    public Double[]			getBudgetValues(Object[] row, int rinx) {return new Double[]{};}
    public DataPeriod		updateBudgetData(
	int id, DataPeriod period, Integer periodo_inx, int rowIndex, Double[] values, Map<Integer, Double[]> presupuesto
    ) {
	// values must hold at least the nine measures in this order, or an index will run past the
	// end.
	int inx = 0;
	Double volumen = values[inx++];
	Double venta_bruta = values[inx++];
	Double volumen_contado = values[inx++];
	Double venta_contado  = values[inx++];
	Double volumen_credito  = values[inx++];
	Double venta_credito  = values[inx++];
	Double descuento  = values[inx++];
	Double sobrecuota = values[inx++];
	Double costo  = values[inx++];
	// Goals stay zero when the period has no budget entry or fewer than two values; otherwise
	// entry 0 is quantity and entry 1 is amount.
	Double meta01_cantidad  = new Double(0);
            Double meta01_monto  = new Double(0);
            Double[] meta = presupuesto.get(periodo_inx);
            if(meta!=null && meta.length >= 2) {
		meta01_cantidad = new Double(meta[0].doubleValue());
	        meta01_monto = new Double(meta[1].doubleValue());
            }

        int nrow = rowIndex;

	// Eleven columns, two goals then nine measures, which must match the width of the period row
	// checked below.
	Double[] data = new Double[] {
		meta01_cantidad, meta01_monto, volumen, venta_bruta, volumen_contado, venta_contado,
		volumen_credito, venta_credito, descuento, sobrecuota, costo
	};

	// An index past the end is clamped to the last row, so rowIndex 5 with 3 rows writes into row
	// 2.
	if(rowIndex>=period.rows.length) {
	    System.err.println("data size rows");
	    rowIndex = period.rows.length - 1;
	    nrow = rowIndex;
	}
	// Reached with -1 only when period has no rows at all, so period comes back unchanged.
	if(rowIndex<0) {
	    System.err.println("data no rows");
	    return period;
	}
	if(data.length != period.rows[nrow].columns.length) {
	    System.err.println("data size cols");
	    return period;
	}

	// the first two columns (budget goals) are overwritten, the rest are accumulated
	boolean[] reset = new boolean[period.rows[nrow].columns.length];
	reset[0] = true;
	reset[1] = true;
	// Columns 0 and 1 always take the new goal; other columns holding a Double are summed, so 5.0
	// plus a new 3.0 gives 8.0, and null columns take the new value.
	for(int i=0; i<data.length; i++)
	    if(!reset[i] && period.rows[nrow].columns[i]!=null) {
		if(period.rows[nrow].columns[i] instanceof Double) {
		    period.rows[nrow].columns[i] = new Double(
				((Double)period.rows[nrow].columns[i]).doubleValue() + data[i].doubleValue()
		    );
		}
        } else {
        period.rows[nrow].columns[i] = data[i];
    }

	return period;
    }

    /**
     * Splits values on ';' into exactly size numbers and pads with zero, so "1;2" with size 3
     * gives 1, 2, 0.
     */
    public Double[] getDoubleArrays(int size, String values) {
        Double[] result = new Double[size];
        String[] vals = Strings.tokenizer(values, ";");
        for(int i=0; i<result.length; i++) {
            if(i<vals.length)
        		result[i] = new Double(Strings.getDouble(vals[i]));
            else
	            result[i] = new Double(0);
        }
        return result;
    }

    public DataPeriod		updateBudgetData(
	int id, DataPeriod period, Object[][] row, DataProduct product, Integer periodo_inx, int rowIndex, Map<Integer, Double[]> presupuesto
    ) {return null;}

    /**
     * Row layout follows db_list: level, node id, name, date, then the nine measures.
     */
    public DataPeriod		updateBudgetData(int id, DataPeriod period, Object[] row, DataProduct product, Integer periodo0_inx, int rowIndex, Map<Integer, Double[]> presupuesto) {
	int rinx = 0;
	Integer nodo_level = (Integer)row[rinx++];
	String nodo_id = (String)row[rinx++];
	String nodo_name = (String)row[rinx++];
	Date fecha = (Date)row[rinx++];

	// The period comes from the row's own date; a mismatch with periodo0_inx is only logged.
	Integer periodo_inx = new Integer(Dates.toInt(fecha.getTime()));
	if(periodo_inx.intValue()!=periodo0_inx.intValue())
	    System.err.println("zz");
	// A negative periodMaxInx marks an unset range, so the first row sets both ends and later rows
	// only widen it.
	if(product.periodMaxInx<0) {
	    product.periodMaxInx = periodo_inx;
	    product.periodMinInx = periodo_inx;
	}
	if(product.periodMaxInx<periodo_inx) {
	    product.periodMaxInx = periodo_inx;
	}
	if(product.periodMinInx>periodo_inx) {
	    product.periodMinInx = periodo_inx;
	}

	Double volumen = new Double(0);
	Double venta_bruta = new Double(0);
	Double volumen_contado = new Double(0);
	Double venta_contado  = new Double(0);
	Double volumen_credito  = new Double(0);
	Double venta_credito  = new Double(0);
	Double descuento  = new Double(0);
	Double sobrecuota = new Double(0);
	Double costo  = new Double(0);

	// Each measure goes through DBDataUtility.getNumber before being merged by the values
	// overload.
	volumen = DBDataUtility.getNumber(row[rinx++]);
        venta_bruta = DBDataUtility.getNumber(row[rinx++]);
        volumen_contado = DBDataUtility.getNumber(row[rinx++]);
        venta_contado  = DBDataUtility.getNumber(row[rinx++]);
        volumen_credito  = DBDataUtility.getNumber(row[rinx++]);
        venta_credito  = DBDataUtility.getNumber(row[rinx++]);
        descuento  = DBDataUtility.getNumber(row[rinx++]);
        sobrecuota = DBDataUtility.getNumber(row[rinx++]);
        costo  = DBDataUtility.getNumber(row[rinx++]);

        return updateBudgetData(
	    id, period, periodo_inx, rowIndex, new Double[] {volumen, venta_bruta, volumen_contado, venta_contado, volumen_credito, venta_credito, descuento, sobrecuota, costo}, presupuesto
	);
    }

    public Map<String, NivelName>	getRankNivelNames(String pool, int id, String nivel0Id, int nivel0No, String nodo0Padre, String nivel1Id, int nivel1No, String nodo1Padre) {
        // A last digit of zero or below reads one name for the fixed level-0 node, 1 reads all
        // level-0 names, and any other digit reads level-1 names.
        if(id%10<=0) {
            return DBDataUtility.getRankNivelName(servlet, pool, niveltable, nivel0Id, nivel0No, nodo0Padre);
        } else if(id%10==1) {
            return DBDataUtility.getRankNivelNames(servlet, pool, niveltable, nivel0Id, nivel0No, nodo0Padre);
        } else {
            return DBDataUtility.getRankNivelNames(servlet, pool, niveltable, nivel1Id, nivel1No, nodo1Padre);
        }
    }

    /**
     * For daily data ("-d") the reference day weights are used only when they sum to 1 within
     * 0.001, e.g. 0.5 and 0.5; otherwise, and for monthly data, the parent's split applies.
     */
    public double[] dayPrc(long lfecha0, int daysofmonth, BEViewerDispatcher dispatcher) {
        if(!pptomes) {
            double[] prcdays = dayPrcRef(lfecha0, daysofmonth, dispatcher);
            double mval = 0;
            for(int n=0; n<prcdays.length; n++) {
                mval += prcdays[n];
            }
            if(Math.abs(mval-1)<0.001) return prcdays;
        }
        return super.dayPrc(lfecha0, daysofmonth, dispatcher);
    }
    /**
     * Only the first budget row is used, and null comes back when there is none.
     */
    public Double[] budgetArray(Double[] values, String[] segmentos, Double[][] ppto) {
        return ppto==null || ppto.length<=0?null:ppto[0];
    }
    public DBDataUtility getBudgetData(String pool, int id, String dataId,
                                              String nivel0Id, int nivel0No, String nodo0Id,
                                              String nivel1Id, int nivel1No, String nodo1Id
    ) {
        // Digit 0 keeps both nodes fixed; digit 1 goes one level deeper on level 0 and moves
        // nodo0Id into the next argument slot; other digits do the same on level 1 with nodo1Id.
        if(id%10<=0) {
            return getBudgetDataMonthSeg(servlet, corporate, pool, niveltable, pptotable, null, dataId, id%10,
                    nivel0Id, nivel0No, nodo0Id, null,
                    nivel1Id, nivel1No, nodo1Id, null
            );
        } else if(id%10==1) {
            return getBudgetDataMonthSeg(servlet, corporate, pool, niveltable, pptotable, null, dataId, id%10,
                    nivel0Id, nivel0No+1, null, nodo0Id,
                    nivel1Id, nivel1No, nodo1Id, null
            );
        } else {
            return getBudgetDataMonthSeg(servlet, corporate, pool, niveltable, pptotable, null, dataId, id%10,
                    nivel0Id, nivel0No, nodo0Id, null,
                    nivel1Id, nivel1No+1, null, nodo1Id
            );
        }
    }

    public DB2CatList db_list(String pool, int id, String tabExt, String dataId, String nivel0Id, int nivel0No, String nodo0Id, String nivel1Id, int nivel1No, String nodo1Id, String periodoId, int columnFixed, TableColumn[] columns) {
        // Only ids from -9 to 9 yield a list; all others give null.
        if (id/10 == 0) {
            String xtable = xtables[0] + tabExt;
            // The parent builds the FROM and WHERE parts from the level table and the suffixed
            // source table.
            String[] tw = super.db_listTableWhere(niveltable, xtable, id, dataId, nivel0Id, nivel0No, nodo0Id, nivel1Id, nivel1No, nodo1Id);
            String table = tw[0];
            String where = tw[1];

            // Digit 0 returns the quoted nodo0Id as a constant node column, while digits 1 and
            // above group by d.nodo0 or d.nodo1 and sort by that node before the date.
            DB2CatList db_list = new DB2CatList(
                servlet.db(), pool,
                new String[] {
                    id%10<1?Integer.toString(nivel0No):id%10<=1?
                        Integer.toString(nivel0No):Integer.toString(nivel1No),
                    id%10<1? "'"+DBDataUtility.sqlQuote(nodo0Id)+"'":id%10<=1?"d.nodo0":"d.nodo1",
                    "'NOMBRE'",
                    "d.fecha",
                    "d.volumen", "d.venta_bruta", "d.volumen_contado", "d.venta_contado", "d.volumen_credito", "d.venta_credito", "d.descuento", "d.sobrecuota", "d.costo",
                },
                new Class[] {
                    Integer.class, String.class, String.class,
                    Date.class,
                    Integer.class, Double.class, Integer.class, Double.class, Integer.class, Double.class, Double.class, Double.class, Double.class,
                },
                table,
                where,
                id%10<=0?"d.fecha":id%10<=1?"d.nodo0, d.fecha":"d.nodo1, d.fecha"
                );
            return db_list;
        }

        return null;
    }

    public int fields(int id) {
        // Four key columns plus nine measures make 13, the column count db_list selects.
        return empty(id).length + 9;
    }
    /**
     * Placeholder row: level 0, "NA" id and name, and the current date.
     */
    public Object[] empty(int id) {return new Object[] {new Integer(0), "NA", "NA", new Date()};}
    public Integer getNodoLevel(int id, Object[] row) {return (Integer)row[0];}
    public String getNodoId(int id, Object[] row) {return (String)row[1];}
    public String getNodoName(int id, Object[] row) {return (String)row[2];}
    /**
     * The single-Object overloads take the value itself as the date, while the array overloads
     * read it from position 3.
     */
    public Date getFecha(int id, Object row) {return (Date)row;}
    public Integer getPeriodo(int id, Object row) {return Dates.toInt(((Date)row).getTime());}
    public Date getFecha(int id, Object[] row) {return (Date)row[3];}
    public Integer getPeriodo(int id, Object[] row) {return Dates.toInt(((Date)row[3]).getTime());}

    /**
     * Starts true and is reset by every VSEG call to getData; dayPrc reads it to choose the day
     * split.
     */
    private boolean pptomes = true;
    public DataReport getData(
        String pool, String pretabl0, String pretabl1, String[] tables,
        String dataId, String extId,
        String nivel0Id, int nivel0No, String nodo0Id,
        String nivel1Id, int nivel1No, String nodo1Id,
        String periodoId, TableRow[] rows, int columnFixed, TableColumn[] columns)
    {
        // Only dataId values that begin with "VSEG" are served; any other id returns null.
        if(dataId.startsWith("VSEG")) {
            pptomes = true;
            // Two or more given tables are used as the source pair; otherwise a single default
            // sales table is used.
            if(tables!=null && tables.length>=2) {
                xtables = new String[] {tables[0], tables[1]};
            } else {
                xtables = new String[] {DefDBVVenta.tableTagName2};
            }
            // The extension id becomes the single report id passed to getRealData.
            int nextId = Strings.getInt(extId);
	    int[] ids = new int[] {nextId};
            String tabExt = dataId.substring("VSEG".length());
	    // For "VSEG01-d", the suffix becomes "01" and pptomes turns false, which selects the daily
	    // split in dayPrc.
	    if(tabExt.endsWith("-d")) {
		pptomes = false;
    	    tabExt = tabExt.substring(0, tabExt.length()-2);
	    }
            // Suffixes that fail isTableSuffix stop here before any table name is built from them.
            if(!DBDataUtility.isTableSuffix(tabExt))
                return null;
                // With tables "V" and "X" and suffix "01", the budget table becomes "V01ppto".
                pptotable = xtables[0] + tabExt + "ppto";
	    // A null or empty pool falls back to "dw".
	    return getRealData(pool!=null && pool.length()>0?pool:"dw", ids, tabExt, dataId, nivel0Id, nivel0No, nodo0Id, nivel1Id, nivel1No, nodo1Id, periodoId, columnFixed, columns);

         }
        return null;
    }
}
