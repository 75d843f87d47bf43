package backend.viewer.io.db.proa;

import backend.BEServletInterfase;
import backend.catalogs2.db.DB2CatList;
import backend.viewer.def.cat.DefDBVNivel;
import backend.viewer.def.proa.DefDBVExamenSeg;
import backend.viewer.io.db.Corporate2Interfase;
import backend.viewer.io.db.DBCorporate2DataInterfase;
import backend.viewer.io.db.DBDataInterfase;
import backend.viewer.io.db.DBDataInterfase.DataPeriod;
import backend.viewer.io.db.DBDataInterfase.DataProduct;
import backend.viewer.io.db.DBDataInterfase.DataReport;
import backend.viewer.io.db.DBDataUtility;
import backend.viewer.io.db.NivelName;

import java.util.Date;
import java.util.Hashtable;
import java.util.Map;

import mx.logipax.shared.objects.viewer.TableColumn;
import mx.logipax.shared.objects.viewer.TableRow;
import mx.logipax.utility.Dates;
import mx.logipax.utility.Strings;

public class DBCORPEXSEGDataInterfase extends DBCorporate2DataInterfase
									 implements Corporate2Interfase {
	
	private BEServletInterfase servlet;
	private int  corporate;
	/**
	 * Level table passed to every name lookup and to the query builders.
	 */
	private String niveltable = DefDBVNivel.tableTagName20;
	/**
	 * Budget table name; stays empty until getData builds it from the data table, the EXS suffix
	 * and "ppto".
	 */
	private String pptotable = "";
	/**
	 * Data table prefixes chosen in getData; db_list uses only the first one.
	 */
	private String[] xtables;

    public DBCORPEXSEGDataInterfase(BEServletInterfase servlet,int corporate) {
        super(servlet,corporate);
		// Passes this instance to the base class through interfase before the local fields are
		// set.
		super.interfase(this);
		this.servlet=servlet;
        this.corporate = corporate;
    }
    
    public String[] getBudgetList() {
		return new String[] {""};
	}
    
    /**
     * Opciones para la lectura del presupuesto
     * 
     * @return Lee el presupuesto
     */
    public boolean prevBudgetReading() { return true; }
    /**
     * Nothing to store here: budget figures reach updateBudgetData through the presupuesto map
     * keyed by period.
     */
    public void setPrevBudgetReading(Object[] row, int rinx) { }
    
    /**
     * Opciones para obtener el presupuesto
     * 
     * @param row registro donde esta la informacion para el presupuesto
     * @param rinx indice donde comienzan los elementos del presupuesto
     * @return arreglo de los elementos del presupuesto
     */
    public Double[] getBudgetValues(Object[] row, int rinx) {
    	// Empty because the budget is looked up by period in presupuesto, not read from the row.
    	return new Double[0];   	
    }

    /**
     * Valores de una sola dimension (los ceros del relleno de periodos): solo el presupuesto.
     */
    public DataPeriod updateBudgetData(int id,
            					DataPeriod period,
            					Integer periodo_inx,
            					int rowIndex,
            					Double[] values,
        				        Map<Integer,Double[]> presupuesto) {
    	// Ignores values and passes four all-null segment arrays, which the main overload turns
    	// into zeros, so only the budget total changes the row.
    	return updateBudgetData(id, period, periodo_inx, rowIndex, new Double[4][SEGMENTO.length], presupuesto);
    }

    /**
     * Actualiza los datos clasificados por el segmento
     * de la cantidad o importes.
     */
    public DataPeriod updateBudgetData(int id,
									DataPeriod period,
									Integer periodo_inx,
									int rowIndex,
									Double[][] values,
							        Map<Integer,Double[]> presupuesto) {
    	// values must hold at least four arrays of SEGMENTO.length entries, in the order cash
    	// volume, cash amount, credit volume, credit amount.
    	int inx = 0;
        Double[] volumen_contado = values[inx++];
        Double[] venta_contado = values[inx++];
        Double[] volumen_credito = values[inx++];
        Double[] venta_credito = values[inx++];
		
        Double[] meta01_cantidad = new Double[SEGMENTO.length];
		Double[] meta01_monto = new Double[SEGMENTO.length];
		
        // Coloca la cantidad y el monto del presupuesto del periodo en la columna del total
		Double[] meta = presupuesto.get(periodo_inx);
        // The budget goes only in the total slot (index 7, "TT"): meta[0] is the quantity,
        // truncated to a whole number, and meta[1] the amount; with no budget for this period both
        // stay null and become 0 below.
        if(meta!=null && meta.length>=2) {
        	meta01_cantidad[meta01_cantidad.length - 1] = new Double(meta[0].intValue());
        	meta01_monto[meta01_monto.length - 1] = new Double(meta[1].doubleValue());
        }
        // Acumula por los segmentos en un solo total.

        int nrow = rowIndex;
        // Six measures per segment; this order is the order of the six columns each segment
        // occupies in the row.
        Double[][] data = new Double[][] {
        		meta01_cantidad, meta01_monto,
        		volumen_contado, venta_contado,
        		volumen_credito, venta_credito,
        	};
        
        
        // Turns nulls into 0 and adds segments 0 to 6 onto whatever the total slot holds, so the
        // budget arrays end with total equal to the budget and the value arrays with total equal
        // to the segment sum. Example: cash volume 3 in "01" and 5 in "22" gives a total of 8.
        for(int i = 0; i < data.length; i++) {
        	if(data[i][SEGMENTO.length-1] == null)
        		data[i][SEGMENTO.length-1] = new Double(0);
        	for(int ii = 0; ii < SEGMENTO.length-1; ii++) {
        		if(data[i][ii] == null) {
        			data[i][ii] = new Double(0);
        		}
        		data[i][SEGMENTO.length-1] += data[i][ii];
        	}
        }

        // An index past the end is clamped to the last row; with no rows at all it becomes -1 and
        // the next check returns the period unchanged.
        if(rowIndex >= period.rows.length) {
        	System.err.println("data size rows");
        	rowIndex = period.rows.length-1;
        	nrow = rowIndex;
        }
        if(rowIndex < 0) {
        	System.err.println("data no rows");
        	return period;
        }
        // The row must have exactly 6 x 8 = 48 columns, otherwise nothing is written.
        if(data.length * SEGMENTO.length != period.rows[nrow].columns.length) {
        	System.err.println("data size cols");
        	return period;
        }
        
        // Marks the two budget columns of every segment (offsets 0 and 1 of each block of six) so
        // they are overwritten rather than accumulated when several calls hit the same row.
        boolean[] reset = new boolean[period.rows[nrow].columns.length];
        for(int ii=0; ii<(SEGMENTO.length);ii++) {
        	reset[ii*data.length+0] = true;
        	reset[ii*data.length+1] = true;
        }
        
        // Measure i of segment ii goes to column ii*6+i. Example: cash amount (i=3) of segment
        // "11" (ii=2) goes to column 15, and the total block starts at 42. Value columns add onto
        // an existing Double, are set when null, and are left as they are if they hold any other
        // type.
        for(int ii=0; ii<SEGMENTO.length;ii++) {
        	
	        for(int i = 0; i < data.length; i++) {
		        if(reset[ii*data.length+i] || period.rows[nrow].columns[ii*data.length+i] == null) {
		        	period.rows[nrow].columns[ii*data.length+i] = data[i][ii];
		        }
		        else if(period.rows[nrow].columns[ii*data.length+i] instanceof Double) {
		        	period.rows[nrow].columns[ii*data.length+i] = new Double(((Double)(period.rows[nrow].columns[ii*data.length+i])).doubleValue() + data[i][ii].doubleValue());
		        }

	        }
	        
        }
        
        return period;
    }
    
    /**
     * Agrega al periodo el presupuesto y actualiza los periodos minimo y
     * maximo del producto a partir del registro.
     * 
	 * El registro ya viene deacuerdo a como fue consultado por lo que debe
	 * traerse en el orden preciso de agregar al elemento.
     */
    public DataPeriod updateBudgetData(int id,
									DataPeriod period,
									Object[] row, 
									DataProduct product,
									Integer periodo_inx,
									int rowIndex,
									Map<Integer,Double[]> presupuesto) {
    	// Lee el registro
    	Double[] volumen_contado = new Double[SEGMENTO.length];
        Double[] venta_contado = new Double[SEGMENTO.length];
        Double[] volumen_credito = new Double[SEGMENTO.length];
        Double[] venta_credito = new Double[SEGMENTO.length];
        
        // Inicializa en cero
        for(int n=0; n<SEGMENTO.length; n++) {
        	volumen_contado[n] = new Double(0);
        	venta_contado[n] = new Double(0);
        	volumen_credito[n] = new Double(0);
        	venta_credito[n] = new Double(0);
        }
        
    	// The row follows db_list's column order: level, node id, node name, date, segment code,
    	// then cash volume, cash amount, credit volume, credit amount.
    	int rinx = 0;
        Integer nodo_level = (Integer) row[rinx++];
        String nodo_id = (String) row[rinx++];
        String nodo_name = (String) row[rinx++];
        Date fecha = (Date) row[rinx++];
        String segmento = (String) row[rinx++];

        // A segment maps to separate cash and credit columns; for example "14" puts its cash
        // figures in the "02" column and its credit figures in the "11" column.
        int seginxcrd = segmentoIndexCredito(segmento);
        int seginxcnt = segmentoIndexContado(segmento);
        // The incoming periodo_inx is not used; the period for the budget lookup is recomputed
        // from the row's date below.
        volumen_contado[seginxcnt] += DBDataUtility.getNumber(row[rinx++]);
        venta_contado[seginxcnt] += DBDataUtility.getNumber(row[rinx++]);
        volumen_credito[seginxcrd] += DBDataUtility.getNumber(row[rinx++]);
        venta_credito[seginxcrd] += DBDataUtility.getNumber(row[rinx++]);
        
        //Obtiene el indice de la tabla de datos que le corresponde.
        
        periodo_inx = new Integer(Dates.toInt(fecha.getTime()));
        //Atualiza minimo y maximo periodos
        if(product.periodMaxInx < 0) {
        	// A periodMaxInx below zero means no period has been seen yet, so the first row sets
        	// both bounds; the two checks after widen them.
        	product.periodMaxInx = periodo_inx;
        	product.periodMinInx = periodo_inx;
        }
        if(product.periodMaxInx < periodo_inx.intValue()) {
        	product.periodMaxInx = periodo_inx;
        }
        if(product.periodMinInx > periodo_inx.intValue()) {
        	product.periodMinInx = periodo_inx;
        }
        // Each of the four arrays has at most one non-zero slot, which the main overload adds into
        // the row.
        return updateBudgetData(id,
				period,
				periodo_inx,
				rowIndex,
				new Double[][] {
					volumen_contado, venta_contado,
					volumen_credito, venta_credito
				},
				presupuesto);
    }
    
    public DataPeriod updateBudgetData(int id,
					DataPeriod period, 
					Object[][] rows, 
					DataProduct product,
					Integer periodo_inx,
					int rowIndex,
        		    Map<Integer,Double[]> presupuesto) {
    	
    	// Sums every row into one set of segment arrays for a single period row; rows with codes
    	// that map to the same index add into the same slot.
    	Double[] volumen_contado = new Double[SEGMENTO.length];
        Double[] venta_contado = new Double[SEGMENTO.length];
        Double[] volumen_credito = new Double[SEGMENTO.length];
        Double[] venta_credito = new Double[SEGMENTO.length];
        
        
        // Inicializa en cero
        for(int n=0; n<SEGMENTO.length; n++) {
        	volumen_contado[n] = new Double(0);
        	venta_contado[n] = new Double(0);
        	volumen_credito[n] = new Double(0);
        	venta_credito[n] = new Double(0);
        }
        

        int n;
        Dates.getDateFormat("20150411","yyyyMMdd");
        // periodo_inx ends as the period of the last row, so that period's budget is used; when
        // rows come in date order that is the latest one. With no rows the passed-in periodo_inx
        // is kept and every value is 0.
        for(n=0; n<rows.length; n++) {
        	// Lee el registro
        	
	    	int rinx = 0;
	        Integer nodo_level = (Integer) rows[n][rinx++];
	        String nodo_id = (String) rows[n][rinx++];
	        String nodo_name = (String) rows[n][rinx++];
	        Date fecha = (Date) rows[n][rinx++];
	        String segmento = (String) rows[n][rinx++];
	        int seginxcrd = segmentoIndexCredito(segmento);
	        int seginxcnt = segmentoIndexContado(segmento);
	        //Obtiene el indice de la tabla de datos que le corresponde.
	        periodo_inx = new Integer(Dates.toInt(fecha.getTime()));
	        // Actualiza minimo y maximo periodos
	        if(product.periodMaxInx < 0) {
	        	product.periodMaxInx = periodo_inx;
	        	product.periodMinInx = periodo_inx;
	        }
	        if(product.periodMaxInx < periodo_inx.intValue()) {
	        	product.periodMaxInx = periodo_inx;
	        }
	        if(product.periodMinInx > periodo_inx.intValue()) {
	        	product.periodMinInx = periodo_inx;
	        }
	        volumen_contado[seginxcnt] += DBDataUtility.getNumber(rows[n][rinx++]);
	        venta_contado[seginxcnt] += DBDataUtility.getNumber(rows[n][rinx++]);
	        volumen_credito[seginxcrd] += DBDataUtility.getNumber(rows[n][rinx++]);
	        venta_credito[seginxcrd] += DBDataUtility.getNumber(rows[n][rinx++]);
	        
        }

        return updateBudgetData(id,
        						period,
        						periodo_inx,
        						rowIndex,
        						new Double[][] {
        							volumen_contado, venta_contado,
        							volumen_credito, venta_credito
        						},
        						presupuesto);
    }
    
    /**
     * Splits a ';'-separated list into exactly size Doubles: missing entries become 0 and extra
     * entries are ignored. Example: size 3 with "5;7" gives [5, 7, 0].
     */
    public Double[] getDoubleArrays(int size, String values) {
    	Double[] result = new Double[size];
    	String[] vals = Strings.tokenizer(values, ";");
    	for(int i=0; i<result.length; i++) {
    		if(i < vals.length) result[i] = new Double(Strings.getDouble(vals[i]));
    		else result[i] = new Double(0);
    	}
    	return result;
    }

    /**
     * Report segment columns; the last, "TT", is the total slot, filled only by summation since
     * neither lookup table maps a code to it.
     */
    private static final String[] SEGMENTO = new String[] {
    	"01",
    	"02",
    	"11",
    	"12",
    	"13",
    	"21",
    	"22",
    	"TT"
    };

    /**
     * Codes that may arrive in the segment column; each is mapped to a SEGMENTO index by the two
     * tables below, in the same order.
     */
    private static final String[] SEGMENTO2 = new String[] {
        	"01",
        	"02",
        	"09",
        	
        	"11",
        	"12",
        	"13",
        	"14",
        	"15",
        	"16",
        	"19",
        	
        	"21",
        	"22",
        	"23",
        	"24",
        	"29",
        	
        	"99",
        	"TT"
        };

    /**
     * Cash index per code: "09", "11"-"13", "19", "99" and "TT" fold into "01", "14"-"16" into
     * "02", "23" and "29" into "21", and "24" into "22".
     */
    private static final Map<String,Integer> segmentoscnt = new Hashtable<String,Integer>();
    static {
    	int[] MAPSEGMENTO2 = {
            	0, // 01
            	1, // 02
            	0, // 09
            	
            	0, // 11
            	0, // 12
            	0, // 13
            	1, // 14
            	1, // 15
            	1, // 16
            	0, // 19
            	
            	5, // 21
            	6, // 22
            	5, // 23
            	6, // 24
            	5, // 29
            	
            	0, // 99
            	0  // TT
            };
    	for(int n=0; n<SEGMENTO2.length;n++) segmentoscnt.put(SEGMENTO2[n], MAPSEGMENTO2[n]);
    }

    /**
     * Credit index per code: "11"-"13" keep their own columns, "14"-"16" fall onto "11"-"13" and
     * "19" onto "11"; the other codes map as in the cash table.
     */
    private static final Map<String,Integer> segmentoscrd = new Hashtable<String,Integer>(); 
    static {
    	int[] MAPSEGMENTO2 = {
	    	0, // 01
	    	1, // 02
	    	0, // 09
	    	
	    	2, // 11
	    	3, // 12
	    	4, // 13
	    	2, // 14
	    	3, // 15
	    	4, // 16
	    	2, // 19
	    	
	    	5, // 21
	    	6, // 22
	    	5, // 23
	    	6, // 24
	    	5, // 29
	    	
	    	0, // 99
	    	0  // TT
	    };
    	for(int n=0; n<SEGMENTO2.length;n++) segmentoscrd.put(SEGMENTO2[n], MAPSEGMENTO2[n]);    	
    	
    }

    /**
     * An unlisted code falls into index 6 (SEGMENTO.length - 2), the "22" column, never into the
     * total.
     */
    private int segmentoIndexContado(String segmento) {
    	Integer inx = segmentoscnt.get(segmento);
    	if(inx == null) return SEGMENTO.length - 2;
    	return (int)inx;
    }

    /**
     * Same fallback as the cash lookup.
     */
    private int segmentoIndexCredito(String segmento) {
    	Integer inx = segmentoscrd.get(segmento);
    	if(inx == null) return SEGMENTO.length - 2;
    	return (int)inx;
    }

    /**
     * The last digit of id picks the call: 0 or below (negative ids included) calls
     * getRankNivelName with the nivel0 arguments, 1 calls getRankNivelNames with them, and 2 to 9
     * use the nivel1 arguments instead.
     */
    public Map<String,NivelName> getRankNivelNames(String pool,
    									int id,
    									String nivel0Id, int nivel0No, String nodo0Padre,
										String nivel1Id, int nivel1No, String nodo1Padre) {
    	// Usa el id para determinar a que nivel pertenece.
    	if(id % 10 <= 0) {
    		return DBDataUtility.getRankNivelName(servlet, pool, niveltable, nivel0Id, nivel0No, nodo0Padre);
    	}
    	// El id indica que pertenece al nivel indicado por nivel0Id
    	else if(id % 10 == 1) {
    		return DBDataUtility.getRankNivelNames(servlet, pool, niveltable, nivel0Id, nivel0No, nodo0Padre);
    	}
		return DBDataUtility.getRankNivelNames(servlet, pool, niveltable, nivel1Id, nivel1No, nodo1Padre);
    }

	/**
	 * Splits on the last digit of id as getRankNivelNames does; for 1 the nivel0 number is raised
	 * by one, for 2 to 9 the nivel1 number is, and in both the node id moves to the following
	 * argument. Reads pptotable, so it relies on getData having set it.
	 */
	public DBDataUtility getBudgetData(String pool,
			int id,
			String dataId,
			String nivel0Id, int nivel0No, String nodo0Id,
			String nivel1Id, int nivel1No, String nodo1Id) {
    	// Usa el id para determinar a que nivel pertenece.
    	if(id % 10 <= 0) {
    		return getBudgetDataMonthSeg(servlet, corporate, pool, niveltable, pptotable, "segmento",
    				dataId,
    				id % 10,
    				nivel0Id, nivel0No, nodo0Id, null, nivel1Id, nivel1No, nodo1Id, null);
    	}
    	// El id indica que pertenece al nivel indicado por nivel0Id
   	else if(id % 10 == 1) {
   		return getBudgetDataMonthSeg(servlet, corporate, pool, niveltable, pptotable, "segmento",
   				dataId,
   				id % 10,
   				nivel0Id, nivel0No + 1, null, nodo0Id, nivel1Id, nivel1No, nodo1Id, null);
    }

    // Asume que el id indica que pertenece al nivel indicado por nivel1Id
    return getBudgetDataMonthSeg(servlet, corporate, pool, niveltable, pptotable, "segmento",
    		dataId,
    		id % 10,
    		nivel0Id, nivel0No, nodo0Id, null, nivel1Id, nivel1No + 1, null, nodo1Id);
    
	}

    public DB2CatList db_list(String pool,
							int id,
							String tabExt,
							String dataId,
							String nivel0Id,
							int nivel0No,
							String nodo0Id,
							String nivel1Id,
							int nivel1No,
							String nodo1Id,
							String periodoId,
							int columnFixed,
							TableColumn[] columns
							) {
		// Only ids 0 to 9 (and -9 to -1) have a query; any other tens digit returns null. The
		// table is the first data prefix from getData plus the suffix.
		if (id/10 == 0) {
			String xtable = xtables[0]+tabExt;
			String[] tw = super.olddb_listTableWhere(niveltable,xtable,
					   id,dataId,
					   nivel0Id,nivel0No,nodo0Id,
					   nivel1Id,nivel1No,nodo1Id);
			String table = tw[0];
			String where= tw[1];
			// These columns give the row layout that every updateBudgetData overload and accessor
			// reads by position, so a change here means changing them too.
			DB2CatList  db_list = new DB2CatList(servlet.db(),pool,
													new String[] {
												   (id % 10 <= 1? "d.nivel0" : "d.nivel1"),
												   (id % 10 <= 1? "d.nodo0" : "d.nodo1"),
												   "n.nombre", "d.fecha", "d.segmento",
												   "d.volumen_contado", "d.venta_contado",
												   "d.volumen_credito", "d.venta_credito"
											   },
											   new Class[] {
												   Integer.class,
												   String.class,
												   String.class,
												   Date.class,
												   String.class,
												   Integer.class,
												   Double.class,
												   Integer.class,
												   Double.class
											   },
											   table,where,
											   // Order by clause
											   (id % 10 <= 0? "d.fecha" :
												(id % 10 <= 1? "d.nivel0, d.nodo0, d.fecha" :
												 "d.nivel1, d.nodo1, d.fecha"))
											   );
			return db_list;
		} else {
			return null;
		}
	}
	public int fields(int id) {
		return 100;
	}
	/**
	 * Fills the first four positions the accessors read: level, node id, node name and the current
	 * date.
	 */
	public Object[] empty(int id) {
		return new Object[] { new Integer(0), "NA", "NA", new Date()};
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
	 * This overload takes the date itself rather than a row.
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

	
	public DataReport getData(String pool,
			String pretabl0,
			String pretabl1,
			String[] tables,
			String dataId,
			String extId,
			String nivel0Id,
			int nivel0No,
			String nodo0Id,
			String nivel1Id,
			int nivel1No,
			String nodo1Id,
			String periodoId,
			TableRow[] rows,
			int columnFixed,
			TableColumn[] columns) {
		
		// Only EXS data ids are handled; any other id gets null.
		if (dataId.startsWith("EXS")) {
			
			// With fewer than two tables the default table tag is used alone.
			if (tables==null ||  tables.length<2) {
				xtables = new String[]{DefDBVExamenSeg.tableTagName2};
			} else {
				xtables = new String[]{tables[0],tables[1]};
			}
				
			int nextId = Strings.getInt(extId);
			int[] ids = new int[] {
				nextId+0
			}; 
			// The suffix after "EXS" must pass isTableSuffix; it completes the data table name
			// and, with "ppto", the budget table name.
			String tabExt = dataId.substring("EXS".length()); 
			if (!DBDataUtility.isTableSuffix(tabExt))
				return null;
			// Tabla de presupuestos
			pptotable = xtables[0]+tabExt+"ppto";
			// A null or empty pool falls back to "dw"; ids holds the single number parsed from
			// extId.
			return getRealDataSegment(pool != null && pool.length() > 0 ? pool : "dw",
					ids,
					tabExt,dataId,
					nivel0Id, nivel0No, nodo0Id,
					nivel1Id, nivel1No, nodo1Id,
					periodoId,
					columnFixed,
					columns);
		}
		return null;
	}
}
