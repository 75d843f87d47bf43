/*
 * Supplies the table definitions for a single report in module "OPER" and registers it under the
 * ProdAppendDefaults.OPERACION profile. The constructor assigns the inherited MODULE, report,
 * period, line and column arrays, derives the code lists REPORTSOPE and REPORTS from the first
 * report row, and leaves all view tables empty. appendPerfil then passes REPORTSOPE to the
 * inherited four-argument appendPerfil, together with the servlet and defBase it receives.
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
public class AppendCORP01EXREFDefaults extends AppendREPDefaults implements AppendInterfaseDefaults{

  /**
   * Report codes for the OPERACION profile. The constructor fills it with the code of DATAREPORTS
   * row 0 only; it is null until then.
   */
  String REPORTSOPE[];

  public AppendCORP01EXREFDefaults() {
    // Assigned before DATAREPORTS because the report row copies MODULE[0] into its fourth field.
    MODULE=new String[]{"OPER"};

    // One report row with 17 fields. Its twelfth field is ";CLEAN", where the report rows in
    // AppendCOMREMPRDefaults leave that field empty.
    DATAREPORTS=new Object[][]{
        //Reporte de Ventas +/-Referenciadas X Estudio
        {"XRF","",new Integer(50),MODULE[0],"","","","UNIDAD","EXAMEN","",new Integer(0),";CLEAN","XRF","Ventas +/-Referenciadas X Estudio","Reporte de Ventas +/-Referenciadas X Estudio","md5",new byte[1]},

    };

    // REPORTSOPE and REPORTS both hold row 0's code "XRF". Adding a report row changes neither
    // list unless these arrays are extended too.
    REPORTSOPE=new String[]{
        (String)DATAREPORTS[0][0]
    };

    REPORTS=new String[]{
        (String)DATAREPORTS[0][0]
    };

    //Periodo diario
    DATAPERIODS=new Object[]{"????","01",new Integer(1),"Diaria","01"};

    // One line row keyed "EX" and numbered 1, with a red second colour from colorString and a
    // ";B;S14" option string.
    DATALINES=new Object[][]{
        ///Línea por Estudio.
        {"????","EX",new Integer(1),"Estudio","","",AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.RED),new Integer(20),";B;S14","1","Colocación"},
    };

    // Fifteen column rows. The first eleven match the column table in AppendCOMREMPRDefaults field
    // for field. Rows 12 to 15 fill the third header field with "Referenciado" or "Por
    // Referencia". The third field numbers the rows 1 to 15 in row order.
    DATACOLUMNS=new Object[][]{
        //Columnas para Reportes de Colocaciones Genéricas.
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
        {"????","VLRF",new Integer(12),"Volumen","Contado","Referenciado",AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),new Integer(120),"","REAL","No Saldo Vigente"},
        {"????","VTRF",new Integer(13),"Venta","Contado","Referenciado",AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),new Integer(120),"","REAL","No Saldo Vigente"},
        {"????","VLXRF",new Integer(14),"Volumen","Contado","Por Referencia",AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),new Integer(120),"","REAL","No Saldo Vigente"},
        {"????","VTXRF",new Integer(15),"Venta","Contado","Por Referencia",AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),new Integer(120),"","REAL","No Saldo Vigente"},
    };

    // Empty view, view-line, view-column and view-graph tables, so no views are defined for this
    // report.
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
    appendPerfil(servlet,REPORTSOPE,ProdAppendDefaults.OPERACION,defBase);
  }

}
