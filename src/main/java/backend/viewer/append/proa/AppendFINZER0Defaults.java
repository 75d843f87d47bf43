/*
 * Supplies fixed default data for a two-report financial results group. The constructor replaces
 * the inherited tables with new arrays: two report rows, one monthly period row, one line row, 78
 * column rows and four empty view tables. It then builds three report-id arrays by reading ids
 * back out of the report table by index. appendPerfil later sends two of those id arrays, with the
 * servlet, the database definition and two profile constants, to an inherited four-argument
 * appendPerfil overload. The constructor must run before appendPerfil, because REPORTSOPE and
 * REPORTSADM stay null until it assigns them.
 */
package backend.viewer.append.proa;

import backend.BEServletInterfase;
import backend.database.def.DefDBBase;
import backend.viewer.append.AppendDefaults;
import backend.viewer.append.AppendInterfaseDefaults;
import backend.viewer.append.AppendREPDefaults;
import backend.viewer.append.ProdAppendDefaults;

import java.awt.Color;

/**
 * Adds two id arrays to the inherited tables so that the two reports can be split between two
 * profiles. Each inherited table the constructor touches is assigned a new array, so whatever
 * value the superclass left in that field is replaced, not extended.
 */
public class AppendFINZER0Defaults extends AppendREPDefaults implements AppendInterfaseDefaults {
    
    /**
     * Report ids passed with the FINANZAS profile; it holds only the id found at
     * DATAREPORTS[0][0], which is "ER0". The field is package-private and null until the
     * constructor assigns it.
     */
    String[] REPORTSOPE;
    /**
     * Report ids passed with the FINANZASADM profile; it holds only DATAREPORTS[1][0], which is
     * "ERP", so that report is handed over only in the second appendPerfil call.
     */
    String[] REPORTSADM;
    
    /** Creates a new instance of AppendFINZER0Defaults */
    public AppendFINZER0Defaults() {
        // One-element module list. Every DATAREPORTS row copies MODULE[0] into its fourth slot, so
        // this assignment has to stay before the report table is built; moved after it, the rows
        // would read whatever value the field held before.
        this.MODULE = new String[] {"FIN"};
        
        // Two report rows of 17 values each. The first value is the report id that the arrays
        // below read back. The second row's second value is "ER0", the first row's id, so the
        // second report refers to the first by id, while the first row leaves that slot empty.
        // Both rows share "UNIDAD_DIV_ER" and the trailing "md5" plus a one-byte array. They
        // differ in the numeric third value (51 versus 59), in the short code and in the two
        // titles.
        this.DATAREPORTS = new Object[][] {
            {"ER0", "", new Integer(51), MODULE[0], "", "", "", "UNIDAD_DIV_ER", "", "", new Integer(0), "", "EDOR", "Estado de Resultados-Región", "Reporte de Estado de Resultados - Región", "md5", new byte[1]},
            {"ERP", "ER0", new Integer(59), MODULE[0], "", "", "", "UNIDAD_DIV_ER", "", "", new Integer(0), "", "EDORp", "Estado de Resultados-Preliminar", "Reporte de Estado de Resultados - Preliminar", "md5", new byte[1]}
        };
        
        // Built by index after DATAREPORTS is assigned, so reordering the report rows changes
        // which id goes to which profile. String.class.cast throws ClassCastException if a row's
        // first value is ever not a String, and it passes a null through unchanged.
        this.REPORTSOPE = new String[] {
            String.class.cast(DATAREPORTS[0][0])
        };
        
        // Same pattern on row 1. If DATAREPORTS is ever cut to a single row, this index throws
        // ArrayIndexOutOfBoundsException and construction fails.
        this.REPORTSADM = new String[] {
            String.class.cast(DATAREPORTS[1][0])
        };
        
        // Lists only the first report. As a result "ER0" appears in both REPORTS and REPORTSOPE,
        // while "ERP" appears only in REPORTSADM.
        this.REPORTS = new String[] {
            String.class.cast(DATAREPORTS[0][0])
        };
        
        // A single flat row, not a two-dimensional table like the other tables. It holds five
        // values: the same "????" value that leads every line and column row, the code "01", order
        // 1, the label "Mensual" and a second "01".
        this.DATAPERIODS = new Object[] {
            "????", "01", new Integer(1), "Mensual", "01"
        };
        
        // One line row of 12 values, laid out like the column rows: code "EX", order 1, label
        // "Segmento", empty fifth and sixth values, then white and red turned into strings by
        // AppendDefaults.colorString. After those come 20 where every column row has 120, the
        // string ";B;S14" where columns leave that slot empty, "1" where columns have "REAL", and
        // the group label "Edo Resultados" that all columns share.
        this.DATALINES = new Object[][] {
            {"????", "EX", new Integer(1), "Segmento", "", "", AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.red), new Integer(20), ";B;S14", "1", "Edo Resultados"}
        };
        
        // 78 column rows in two mirrored blocks of 39. The first block uses plain codes with
        // orders 1 to 39. The second repeats the same labels in the same sequence, with each code
        // prefixed by "B" and each order raised by 100. For example, "23" at order 1 pairs with
        // "B23" at order 101, and "20000" at order 39 pairs with "B20000" at order 139. Codes and
        // orders are each unique across all 78 rows, and rows are not sorted by code. When adding
        // a column, add it to both blocks with the matching "B" code and the +100 order so the
        // blocks stay aligned. Every row uses white on black, 120, an empty tenth value, "REAL"
        // and "Edo Resultados". The trailing comma after the last row is legal Java and adds no
        // element.
        this.DATACOLUMNS = new Object[][] {
            {"????", "23", new Integer(1), "Ingresos Laboratorio", "", "", AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Edo Resultados"},
            {"????", "27", new Integer(2), "Ingresos Gabinete", "", "", AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Edo Resultados"},
            {"????", "2000", new Integer(3), "Ingresos Netos", "", "", AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Edo Resultados"},
            {"????", "39", new Integer(4), "Costo Elaboración Laboratorio", "", "", AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Edo Resultados"},
            {"????", "33", new Integer(5), "Costo Elaboración Gabinete", "", "", AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Edo Resultados"},
            {"????", "3000", new Integer(6), "Costo Elaboración", "", "", AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Edo Resultados"},
            {"????", "4000", new Integer(7), "Utilidad Bruta", "", "", AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Edo Resultados"},
            {"????", "21", new Integer(8), "Honorarios Médico", "", "", AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Edo Resultados"},
            {"????", "32", new Integer(9), "Gastos de Personal", "", "", AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Edo Resultados"},
            {"????", "28", new Integer(10), "Gastos de Ocupación", "", "", AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Edo Resultados"},
            {"????", "34", new Integer(11), "Arrendamiento de Equipos", "", "", AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Edo Resultados"},
            {"????", "31", new Integer(12), "Servicios y Suministros", "", "", AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Edo Resultados"},
            {"????", "99", new Integer(13), "Mantenimiento Especialidades Médicas", "", "", AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Edo Resultados"},
            {"????", "5000", new Integer(14), "Gastos Operación Sucursal", "", "", AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Edo Resultados"},
            {"????", "6000", new Integer(15), "Rdo de Operación Dir de Sucursal", "", "", AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Edo Resultados"},
            {"????", "30", new Integer(16), "Proceso de Apoyo Comercialización", "", "", AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Edo Resultados"},
            {"????", "25", new Integer(17), "Proceso de Apoyo Operación", "", "", AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Edo Resultados"},
            {"????", "24", new Integer(18), "Gastos Administración y Corporativos", "", "", AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Edo Resultados"},
            {"????", "7000", new Integer(19), "Procesos y Gastos Adm y Corp", "", "", AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Edo Resultados"},
            {"????", "8000", new Integer(20), "Rdo de Operación antes de Depns y Amorts", "", "", AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Edo Resultados"},
            {"????", "29", new Integer(21), "Depreciación y Amortización", "", "", AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Edo Resultados"},
            {"????", "22", new Integer(22), "Cuota PROA", "", "", AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Edo Resultados"},
            {"????", "33319", new Integer(23), "Resultado Integral de Financiamiento", "", "", AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Edo Resultados"},
            {"????", "36", new Integer(24), "Otros Gastos y Prod y Gastos Financieros", "", "", AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Edo Resultados"},
            {"????", "9000", new Integer(25), "Utilidad antes de Impuesto", "", "", AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Edo Resultados"},
            {"????", "38", new Integer(26), "Impuesto a la Utilidad", "", "", AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Edo Resultados"},
            {"????", "10000", new Integer(27), "Utilidad (Pérdida) Neta", "", "", AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Edo Resultados"},
            {"????", "11000", new Integer(28), "EBITDA Con Servicios Compartidos", "", "", AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Edo Resultados"},
            {"????", "12000", new Integer(29), "EBITDA Sin Servicios Compartidos", "", "", AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Edo Resultados"},
            {"????", "35", new Integer(30), "Volumen Laboratorio", "", "", AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Edo Resultados"},
            {"????", "37", new Integer(31), "Volumen Gabinete", "", "", AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Edo Resultados"},
            {"????", "1000", new Integer(32), "Volumen Pruebas", "", "", AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Edo Resultados"},
            {"????", "13000", new Integer(33), "Precio Promedio Laboratorio", "", "", AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Edo Resultados"},
            {"????", "14000", new Integer(34), "Precio Promedio Gabinete", "", "", AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Edo Resultados"},
            {"????", "15000", new Integer(35), "Precio Promedio Total", "", "", AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Edo Resultados"},
            {"????", "16000", new Integer(36), "Costo Venta Laboratorio", "", "", AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Edo Resultados"},
            {"????", "17000", new Integer(37), "Costo Venta Gabinete", "", "", AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Edo Resultados"},
            {"????", "18000", new Integer(38), "Costo Venta Total", "", "", AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Edo Resultados"},
            {"????", "20000", new Integer(39), "Total", "", "", AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Edo Resultados"},
            
            {"????", "B23", new Integer(101), "Ingresos Laboratorio", "", "", AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Edo Resultados"},
            {"????", "B27", new Integer(102), "Ingresos Gabinete", "", "", AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Edo Resultados"},
            {"????", "B2000", new Integer(103), "Ingresos Netos", "", "", AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Edo Resultados"},
            {"????", "B39", new Integer(104), "Costo Elaboración Laboratorio", "", "", AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Edo Resultados"},
            {"????", "B33", new Integer(105), "Costo Elaboración Gabinete", "", "", AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Edo Resultados"},
            {"????", "B3000", new Integer(106), "Costo Elaboración", "", "", AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Edo Resultados"},
            {"????", "B4000", new Integer(107), "Utilidad Bruta", "", "", AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Edo Resultados"},
            {"????", "B21", new Integer(108), "Honorarios Médico", "", "", AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Edo Resultados"},
            {"????", "B32", new Integer(109), "Gastos de Personal", "", "", AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Edo Resultados"},
            {"????", "B28", new Integer(110), "Gastos de Ocupación", "", "", AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Edo Resultados"},
            {"????", "B34", new Integer(111), "Arrendamiento de Equipos", "", "", AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Edo Resultados"},
            {"????", "B31", new Integer(112), "Servicios y Suministros", "", "", AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Edo Resultados"},
            {"????", "B99", new Integer(113), "Mantenimiento Especialidades Médicas", "", "", AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Edo Resultados"},
            {"????", "B5000", new Integer(114), "Gastos Operación Sucursal", "", "", AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Edo Resultados"},
            {"????", "B6000", new Integer(115), "Rdo de Operación Dir de Sucursal", "", "", AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Edo Resultados"},
            {"????", "B30", new Integer(116), "Proceso de Apoyo Comercialización", "", "", AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Edo Resultados"},
            {"????", "B25", new Integer(117), "Proceso de Apoyo Operación", "", "", AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Edo Resultados"},
            {"????", "B24", new Integer(118), "Gastos Administración y Corporativos", "", "", AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Edo Resultados"},
            {"????", "B7000", new Integer(119), "Procesos y Gastos Adm y Corp", "", "", AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Edo Resultados"},
            {"????", "B8000", new Integer(120), "Rdo de Operación antes de Depns y Amorts", "", "", AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Edo Resultados"},
            {"????", "B29", new Integer(121), "Depreciación y Amortización", "", "", AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Edo Resultados"},
            {"????", "B22", new Integer(122), "Cuota PROA", "", "", AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Edo Resultados"},
            {"????", "B33319", new Integer(123), "Resultado Integral de Financiamiento", "", "", AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Edo Resultados"},
            {"????", "B36", new Integer(124), "Otros Gastos y Prod y Gastos Financieros", "", "", AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Edo Resultados"},
            {"????", "B9000", new Integer(125), "Utilidad antes de Impuesto", "", "", AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Edo Resultados"},
            {"????", "B38", new Integer(126), "Impuesto a la Utilidad", "", "", AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Edo Resultados"},
            {"????", "B10000", new Integer(127), "Utilidad (Pérdida) Neta", "", "", AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Edo Resultados"},
            {"????", "B11000", new Integer(128), "EBITDA Con Servicios Compartidos", "", "", AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Edo Resultados"},
            {"????", "B12000", new Integer(129), "EBITDA Sin Servicios Compartidos", "", "", AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Edo Resultados"},
            {"????", "B35", new Integer(130), "Volumen Laboratorio", "", "", AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Edo Resultados"},
            {"????", "B37", new Integer(131), "Volumen Gabinete", "", "", AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Edo Resultados"},
            {"????", "B1000", new Integer(132), "Volumen Pruebas", "", "", AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Edo Resultados"},
            {"????", "B13000", new Integer(133), "Precio Promedio Laboratorio", "", "", AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Edo Resultados"},
            {"????", "B14000", new Integer(134), "Precio Promedio Gabinete", "", "", AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Edo Resultados"},
            {"????", "B15000", new Integer(135), "Precio Promedio Total", "", "", AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Edo Resultados"},
            {"????", "B16000", new Integer(136), "Costo Venta Laboratorio", "", "", AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Edo Resultados"},
            {"????", "B17000", new Integer(137), "Costo Venta Gabinete", "", "", AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Edo Resultados"},
            {"????", "B18000", new Integer(138), "Costo Venta Total", "", "", AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Edo Resultados"},
            {"????", "B20000", new Integer(139), "Total", "", "", AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Edo Resultados"},
        };
        
        // Assigned a zero-length array, so this report group defines no views. Code that loops
        // over this table runs zero times, whereas a null in the field would throw once it is read
        // as an array.
        this.DATAVIEWS = new Object[][] {
        };
        
        // Zero-length like DATAVIEWS. It is still given a new empty array, so any value set by the
        // superclass constructor does not carry over.
        this.DATAVLINES = new Object[][] {
        };
        
        // Zero-length for the same reason. The 78 column rows above live only in DATACOLUMNS and
        // are not repeated here.
        this.DATAVCOLUMNS = new Object[][] {
        };
        
        // Also zero-length. This is the last assignment, so when the constructor returns, every
        // inherited table it touches, plus both id arrays, has been set by this class.
        this.DATAVGRAPHS = new Object[][] {
        };
    }
    
    /**
     * Registers the two reports under two profiles by calling the inherited overload twice, in a
     * fixed order: REPORTSOPE with FINANZAS first, then REPORTSADM with FINANZASADM. Each call
     * gets its own one-element array, so "ER0" goes only with the first profile and "ERP" only
     * with the second. The method returns nothing, and this code checks nothing about the outcome.
     */
    public void appendPerfil(BEServletInterfase servlet, DefDBBase defBase) {
        // Forwards servlet and defBase unchanged, with no null check here. A null REPORTSOPE could
        // only come from skipping the constructor.
        appendPerfil(servlet, REPORTSOPE, ProdAppendDefaults.FINANZAS, defBase);
        // Runs only after the first call returns normally. If the first call throws, this
        // registration is skipped and the exception leaves the method.
        appendPerfil(servlet, REPORTSADM, ProdAppendDefaults.FINANZASADM, defBase);
        
    }
    
}
