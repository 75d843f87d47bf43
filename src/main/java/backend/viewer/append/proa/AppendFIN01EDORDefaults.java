/*
 * Supplies the built-in definition of one financial report for the "FIN" module: its report row,
 * period, one line, 39 columns and one view. The constructor fills the inherited table fields in
 * one pass, and later rows point back to earlier ones by key. The "TOTL" view refers to the "RANK"
 * line and to the column codes listed in DATACOLUMNS. appendPerfil then passes the per-profile
 * report lists to the inherited four-argument overload, so those lists must already be set, which
 * the constructor guarantees.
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
 * Holds only data. Every table is an Object matrix whose field order follows the header comments
 * inside the constructor, and the only behaviour added is the profile split in appendPerfil.
 */
public class AppendFIN01EDORDefaults extends AppendREPDefaults implements AppendInterfaseDefaults {

  /**
   * Report codes handed to the DIRECTOR profile by appendPerfil. It is filled in the constructor
   * from the first cell of the report row, so it holds exactly one code.
   */
  String[] REPORTSOPE; 
  /**
   * Report codes handed to the ADMIN profile. It is built the same way as REPORTSOPE and currently
   * holds the same single code.
   */
  String[] REPORTSADM;
  
  /**
   * Assigns every inherited table in order and performs no I/O. Each array is a fresh literal, so
   * separate instances do not share rows through this constructor.
   */
  public AppendFIN01EDORDefaults() {
                    
    // This must be assigned before DATAREPORTS, because the report row reads MODULE[0] to fill its
    // fourth field with "FIN".
    MODULE = new String[] { "FIN" };
                
    // The single report row has 17 fields. Its first field, "EDOR", is the report code that the
    // profile lists and REPORTS read back by index [0][0]. The integers 11 and 1 and the trailing
    // one-byte array are kept exactly as the inherited consumer expects them.
    DATAREPORTS = new Object[][] {
  			{ "EDOR", "", new Integer(11), MODULE[0], "", "", "", "UNIDAD", "", "", new Integer(1), "", "EDOR", "Estado de Resultados", "Reporte de Estado de Resultados", "md5", new byte[1]}
    };
    
    // The cast to String succeeds only because the first field of the report row is a String
    // literal. If another type were placed there, the constructor would throw a
    // ClassCastException. This line must also run after DATAREPORTS is assigned.
    REPORTSOPE = new String[] { (String)DATAREPORTS[0][0] }; 
    REPORTSADM = new String[] { (String)DATAREPORTS[0][0] };
    // This is the report list kept on the base class. It is derived from the same cell, so all
    // three lists stay in step if the report code in DATAREPORTS changes.
    REPORTS = new String[] { (String)DATAREPORTS[0][0] };

    // Unlike the other tables, this is a single flat row rather than a matrix. It holds five
    // values, among them the sequence "01", the integer 1 and the label "Mensual".
    DATAPERIODS = new Object[] { "????", "01", new Integer(1), "Mensual", "01" };
    
    // There is one line, keyed "RANK" at ordinal 0. It has white text on a red row, a height of 20
    // and the format string ";B;S14". DATAVLINES places it in the view by the key "RANK", so
    // renaming it here means changing it there as well.
    DATALINES = new Object[][] {
      // tipo, secuencia, sub-reporte/ordinal, descripcion, grupo, linea bloqueo, color texto, color renglon, altura, formato, varianza, formulas
      { "????", "RANK", new Integer(0), "Región/Sucursal", "", "", AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.red), new Integer(20), ";B;S14", "1", "Ranking" }
     	
    };
       
    // Row 0, "CON", is the only STRING column, labelled by the region or branch name. The next 38
    // rows are REAL columns with ordinals 1 to 38. They are keyed by numeric codes written as
    // strings and listed in display order, not code order; for example, "118" is ordinal 21 and
    // "5835" is ordinal 22. Every column is 120 wide with white text on black, and the colours are
    // converted with AppendDefaults.colorString. Adding a column needs a matching DATAVCOLUMNS
    // row, or it will not appear in the "TOTL" view.
    DATACOLUMNS = new Object[][] { 
		  // tipo, secuencia, columna/ordinal, descripcion, grupo, linea bloqueo, color texto, color columna, ancho, formato, tipo, formulas
      { "????", "CON", new Integer(0), "Nombre", "", "", AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "STRING", "Región/Sucursal" },
  			{ "????", "23", new Integer(1), "VENTAS NETAS LABORATORIO", "","",AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Estado de Resultados" },
  			{ "????", "27", new Integer(2), "VENTAS NETAS GABINETE", "","",AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Estado de Resultados" },
  			{ "????", "39", new Integer(3), "COSTO LABORATORIO", "","",AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Estado de Resultados" },
  			{ "????", "33", new Integer(4), "COSTO GABINETE", "","",AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Estado de Resultados" },
  			{ "????", "21", new Integer(5), "HONORARIOS MEDICOS", "","",AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Estado de Resultados" },
  			{ "????", "32", new Integer(6), "GASTOS PERSONAL", "","",AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Estado de Resultados" },
        { "????", "28", new Integer(7), "GASTOS DE OCUPACION", "","",AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Estado de Resultados" },
        { "????", "34", new Integer(8), "ARRENDAMIENTO EQUIPOS", "","",AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Estado de Resultados" },
        { "????", "31", new Integer(9), "SERVICIOS Y SUMINISTROS", "","",AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Estado de Resultados" },
  		  { "????", "24", new Integer(10), "GASTOS ADMINISTRACION Y CORPORATIVOS", "","",AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Estado de Resultados" },
  			{ "????", "29", new Integer(11), "DEPRECIACION Y AMORTIZACION", "","",AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Estado de Resultados" },
  			{ "????", "30", new Integer(12), "PROCESOS DE APOYO COMERCIALIZACION", "","",AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Estado de Resultados" },
  			{ "????", "25", new Integer(13), "PROCESOS DE APOYO OPERACION", "","",AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Estado de Resultados" },
   			{ "????", "36", new Integer(14), "OTROS GASTOS Y PROD Y GASTOS FINANCIEROS", "","",AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Estado de Resultados" },
  			{ "????", "38", new Integer(15), "IMPUESTO A LA UTILIDAD", "","",AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Estado de Resultados" },
   			{ "????", "26", new Integer(16), "COSTO DE ELABORACION", "","",AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Estado de Resultados" },
  			{ "????", "35", new Integer(17), "VOLUMEN DE LABORATORIO", "","",AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Estado de Resultados" },
  			{ "????", "37", new Integer(18), "VOLUMEN DE GABINETE", "","",AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Estado de Resultados" },
  			{ "????", "40", new Integer(19), "DEPRECIACION", "","",AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Estado de Resultados" },
  			{ "????", "22", new Integer(20), "CUOTA PROA", "","",AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Estado de Resultados" },
  			{ "????", "118", new Integer(21), "INGRESOS", "","",AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Estado de Resultados" },
  			
  			{ "????", "5835", new Integer(22), "MATERIAS PRIMAS LABORATORIO", "","",AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Estado de Resultados" },
        { "????", "5836", new Integer(23), "MAQUILA LABORATORIO", "","",AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Estado de Resultados" },
        { "????", "5852", new Integer(24), "MATERIAS PRIMAS GABINETES", "","",AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Estado de Resultados" },
        { "????", "5837", new Integer(25), "MAQUILA GABINETE", "","",AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Estado de Resultados" },
        { "????", "5838", new Integer(26), "HONORARIOS POR INTERPRETACION", "","",AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Estado de Resultados" },
        { "????", "13080", new Integer(27), "MANTENIMIENTO ESPECIALIDADES MEDICAS", "","",AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Estado de Resultados" },
        { "????", "14072", new Integer(28), "ENERGIA ELECTRICA", "","",AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Estado de Resultados" },
        { "????", "14053", new Integer(29), "MANTENIMIENTO ESPECIALIDADES MEDICAS", "","",AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Estado de Resultados" },
        { "????", "14073", new Integer(30), "ENERGIA ELECTRICA", "","",AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Estado de Resultados" },
        { "????", "14070", new Integer(31), "MANTTO DE EQUIPO DE ESPECIALIDADES", "","",AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Estado de Resultados" },
        { "????", "14051", new Integer(32), "MANTTO DE INSTALACIONES", "","",AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Estado de Resultados" },
        { "????", "14054", new Integer(33), "PAPELERIA Y ARTS. DE OFICINA", "","",AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Estado de Resultados" },
        { "????", "14071", new Integer(34), "RENTA UNINET", "","",AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Estado de Resultados" },
        { "????", "14074", new Integer(35), "SERVICIOS DE LIMPIEZA", "","",AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Estado de Resultados" },
        { "????", "14052", new Integer(36), "TRASLADO DE VALORES", "","",AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Estado de Resultados" },
        { "????", "14069", new Integer(37), "UTILIDAD BRUTA LABORATORIO", "","",AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Estado de Resultados" },
        { "????", "14533", new Integer(38), "UTILIDAD BRUTA GABINETE", "","",AppendDefaults.colorString(Color.white), AppendDefaults.colorString(Color.black), new Integer(120), "", "REAL", "Estado de Resultados" }
        
  			
    };
    

    // There is a single view, "TOTL", which the next three tables reference by that key.
    // DATAVLINES puts "RANK" in category 1. DATAVCOLUMNS repeats each REAL column code with a
    // category equal to its ordinal in DATACOLUMNS; for example, "14533" is ordinal 38 and
    // category 38. "CON" is not listed there. DATAVGRAPHS is an empty matrix, so this view defines
    // no charts.
    DATAVIEWS = new Object[][] {
      { "????", "TOTL", new Integer(1), "Total", "", new Integer(1), new Integer(2) }
      
    };
    
    // Lineas
    DATAVLINES = new Object[][] {
		// tipo, vista, linea/variable, categoria
      { "????", "TOTL", "RANK", new Integer(1) },
      	  
    };

    // Columnas
    DATAVCOLUMNS = new Object[][] { 
		// tipo, vista, columna/ordinal, categoria
        { "????", "TOTL", "23", new Integer(1) },
        { "????", "TOTL", "27", new Integer(2) },
        { "????", "TOTL", "39", new Integer(3) },
        { "????", "TOTL", "33", new Integer(4) },
        { "????", "TOTL", "21", new Integer(5) },
        { "????", "TOTL", "32", new Integer(6) },
        { "????", "TOTL", "28", new Integer(7) },
        { "????", "TOTL", "34", new Integer(8) },
        { "????", "TOTL", "31", new Integer(9) },
        { "????", "TOTL", "24", new Integer(10) },
        { "????", "TOTL", "29", new Integer(11) },
        { "????", "TOTL", "30", new Integer(12) },
        { "????", "TOTL", "25", new Integer(13) },
        { "????", "TOTL", "36", new Integer(14) },
        { "????", "TOTL", "38", new Integer(15) },
        { "????", "TOTL", "26", new Integer(16) },
        { "????", "TOTL", "35", new Integer(17) },
        { "????", "TOTL", "37", new Integer(18) },
        { "????", "TOTL", "40", new Integer(19) },
        { "????", "TOTL", "22", new Integer(20) },
        { "????", "TOTL", "118", new Integer(21) },
        { "????", "TOTL", "5835", new Integer(22) },
        { "????", "TOTL", "5836", new Integer(23) },
        { "????", "TOTL", "5852", new Integer(24) },
        { "????", "TOTL", "5837", new Integer(25) },
        { "????", "TOTL", "5838", new Integer(26) },
        { "????", "TOTL", "13080", new Integer(27) },
        { "????", "TOTL", "14072", new Integer(28) },
        { "????", "TOTL", "14053", new Integer(29) },
        { "????", "TOTL", "14073", new Integer(30) },
        { "????", "TOTL", "14070", new Integer(31) },
        { "????", "TOTL", "14051", new Integer(32) },
        { "????", "TOTL", "14054", new Integer(33) },
        { "????", "TOTL", "14071", new Integer(34) },
        { "????", "TOTL", "14074", new Integer(35) },
        { "????", "TOTL", "14052", new Integer(36) },
        { "????", "TOTL", "14069", new Integer(37) },
        { "????", "TOTL", "14533", new Integer(38) },
    };
        
    // Graficas
    DATAVGRAPHS = new Object[][] { 
		// tipo, vista, variable, posicion
    };

     
  }     

  /**
   * Splits the report lists by profile and delegates the actual registration to the inherited
   * overload. It depends on the constructor having already filled REPORTSOPE and REPORTSADM.
   */
  public void appendPerfil(BEServletInterfase servlet, DefDBBase defBase) {
	  
    // Director registration runs first, with the list built from the report row.
    appendPerfil(servlet, REPORTSOPE, ProdAppendDefaults.DIRECTOR, defBase);
    // Admin registration runs second, with its own list. Because both lists currently hold "EDOR",
    // both profiles receive the same report.
    appendPerfil(servlet, REPORTSADM, ProdAppendDefaults.ADMIN, defBase);
    
  }  
  
}
