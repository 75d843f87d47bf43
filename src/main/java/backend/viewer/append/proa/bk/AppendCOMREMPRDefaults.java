/*
 * Defines the report, period, line and column tables for one report family and registers its
 * report codes under two profiles. The constructor fills the inherited arrays in a fixed order,
 * because later arrays read values out of earlier ones. appendPerfil then passes the two code
 * lists built here to the inherited four-argument appendPerfil, once for each profile constant
 * from ProdAppendDefaults.
 */
package backend.viewer.append.proa.bk;

import backend.BEServletInterfase;
import backend.database.def.DefDBBase;
import backend.viewer.append.AppendDefaults;
import backend.viewer.append.AppendInterfaseDefaults;
import backend.viewer.append.AppendREPDefaults;
import backend.viewer.append.ProdAppendDefaults;

import java.awt.Color;

//Append Appends para la Definiciones de Servhlets para BackEnd
public class AppendCOMREMPRDefaults extends AppendREPDefaults implements AppendInterfaseDefaults{

  /**
   * Report codes given to the ProdAppendDefaults.EMPRESAS profile. It holds only the code of
   * DATAREPORTS row 0, so it must be rebuilt if that row moves.
   */
  String REPORTSCOM[];
  /**
   * Report codes for the EMPRESASALONE profile, taken from DATAREPORTS row 1 ("EMPRZZ"), whose
   * second field names row 0's code "EMPR".
   */
  String REPORTSEM[];

  public AppendCOMREMPRDefaults() {
    // Must be assigned before DATAREPORTS is built, because each report row copies MODULE[0] into
    // its fourth field.
    MODULE=new String[]{"COM"};

    // Each report row has 17 fields. The two rows differ only in the code and in the second field,
    // where row 1 points back to row 0's code.
    DATAREPORTS=new Object[][]{
        ///Reportes de Segmentos de Empresas
        {"EMPR","",new Integer(29),MODULE[0],"","","","UNIDAD_EMPR_VTA","EXAMENID","",new Integer(0),"","EMPRem","Segmentos de Empresas","Reporte de Segmentos de Empresas","md5",new byte[1]},
        {"EMPRZZ","EMPR",new Integer(29),MODULE[0],"","","","UNIDAD_EMPR_VTA","EXAMENID","",new Integer(0),"","EMPRem","Segmentos de Empresas","Reporte de Segmentos de Empresas","md5",new byte[1]},

    };

    // These code lists read DATAREPORTS by row index, so they must come after it; reordering the
    // rows would swap which profile gets which code.
    REPORTSCOM=new String[]{
        (String)DATAREPORTS[0][0]
    };

    REPORTSEM=new String[]{
        (String)DATAREPORTS[1][0]
    };

    // REPORTS lists only row 0's code, so "EMPRZZ" appears in REPORTSEM but not in REPORTS.
    REPORTS=new String[]{
        (String)DATAREPORTS[0][0]
    };

    //Periodo diario
    DATAPERIODS=new Object[]{"????","01",new Integer(1),"Diaria","01"};

    // A single line row keyed "EX" with 12 fields. It uses colorString for white and red, where
    // the columns use white and black.
    DATALINES=new Object[][]{
        ///Línea por Estudio ----> Empresas
        {"????","EX",new Integer(1),"Estudio","","",AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.RED),new Integer(20),";B;S14","1","Colocación"},
    };

    // Eleven column rows with 12 fields each. The third field runs from 1 to 11 in row order, so
    // the next free number here is 12.
    DATACOLUMNS=new Object[][]{
        //Columnas para Reporte de Colocaciones Genéricas ----> Empresas
        {"????","NBUDG",new Integer(1),"Presupuesto","Volumen","",AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),new Integer(120),"","REAL","No Presupuesto"},
        {"????","BUDG",new Integer(2),"Presupuesto","Venta","",AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),new Integer(120),"","REAL","Presupuesto"},
        {"????","VOL",new Integer(3),"Volumen","","",AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),new Integer(120),"","REAL","No. Colocado"},
        {"????","VTA",new Integer(4),"Venta","","",AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),new Integer(120),"","REAL","Colocado"},
        {"????","DES",new Integer(5),"Descuento","","",AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),new Integer(120),"","REAL","Cobrado Cap"},
        {"????","COS",new Integer(6),"Costo","","",AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),new Integer(120),"","REAL","Cobrado Cap"},
        {"????","SCU",new Integer(7),"Sobrecuota","","",AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),new Integer(120),"","REAL","No Saldo Vigente"},
        {"????","VOLC",new Integer(8),"Volumen","Contado","",AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),new Integer(120),"","REAL","No Saldo Vigente"},
        {"????","VTAC",new Integer(9),"Venta","Contado","",AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),new Integer(120),"","REAL","No Saldo Vigente"},
        {"????","VOLR",new Integer(10),"Volumen","Crédito","",AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),new Integer(120),"","REAL","Saldo Vigente"},
        {"????","VTAR",new Integer(11),"Venta","Crédito","",AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),new Integer(120),"","REAL","Saldo Vencido"},
    };

    // The view, view-line, view-column and view-graph tables are set to empty arrays, so this
    // class adds no views.
    DATAVIEWS=new Object[][]{
    };

    DATAVLINES=new Object[][]{
    };

    DATAVCOLUMNS=new Object[][]{
    };

    DATAVGRAPHS=new Object[][]{
    };

  }

  //Append de Definiciones de Perfiles
  @Override
  public void appendPerfil(BEServletInterfase servlet,DefDBBase defBase) {
    ///Tipos de Reportes
    appendPerfil(servlet,REPORTSCOM,ProdAppendDefaults.EMPRESAS,defBase);
    // Runs after the EMPRESAS call and registers the second code list under
    // ProdAppendDefaults.EMPRESASALONE with the same servlet and defBase.
    appendPerfil(servlet,REPORTSEM,ProdAppendDefaults.EMPRESASALONE,defBase);
  }

}
