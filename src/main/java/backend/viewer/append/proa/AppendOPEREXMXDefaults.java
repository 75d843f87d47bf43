/*
 * Builds the report tables for a single EXMX report and passes it to the inherited routine under
 * two profile constants. The constructor fills the inherited arrays first. appendPerfil then calls
 * the inherited routine twice: once with REPORTSOPE and ProdAppendDefaults.OPERACION, and once
 * with REPORTSDIR and ProdAppendDefaults.ADMIN. Both lists hold the same id, EXMX, so the same
 * report goes under each constant. The column table has thirteen rows, more than either LAB class.
 */
package backend.viewer.append.proa;

import backend.BEServletInterfase;
import backend.database.def.DefDBBase;
import backend.viewer.append.AppendDefaults;
import backend.viewer.append.AppendInterfaseDefaults;
import backend.viewer.append.AppendREPDefaults;
import backend.viewer.append.ProdAppendDefaults;

import java.awt.Color;

public class AppendOPEREXMXDefaults extends AppendREPDefaults implements AppendInterfaseDefaults{

  String[] REPORTSOPE;
  /**
   * Second id list, filled with the same EXMX id as REPORTSOPE and passed with the ADMIN constant.
   */
  String[] REPORTSDIR;
  String[] REPORTSADM;

  public AppendOPEREXMXDefaults(){
    // Two module codes, but the single report row copies only MODULE[0], OPER, into its fourth
    // field.
    MODULE=new String[]{"OPER","DIR"};
    // One report row, with the Integer 42. Its second field is empty, so unlike the LAB classes
    // there is no row that refers back to another.
    DATAREPORTS=new Object[][]{
      new Object[]{"EXMX","",new Integer(42),MODULE[0],"","","","UNIDAD_DIV_VTA","EXAMENID","",new Integer(0),"","EXM0-d","Ventas por Estudio Límites-Región","Reporte de Ventas por Estudio Límites - Región","md5",new byte[1]}
    };
    REPORTSOPE=new String[]{(String)DATAREPORTS[0][0]};
    REPORTSDIR=new String[]{(String)DATAREPORTS[0][0]};
    // REPORTSOPE, REPORTSDIR and REPORTS all hold the one id, EXMX.
    REPORTS=new String[]{(String)DATAREPORTS[0][0]};
    /******LINES Y COLUMNS******/
    DATAPERIODS=new Object[]{"????","01",new Integer(1),"Diaria","01"};
    DATALINES=new Object[][]{
      new Object[]{"????","EX",new Integer(1),"Estudio","","",AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.RED),new Integer(20),";B;S14","1","Colocación"},
    };
    // Thirteen column rows whose third-field numbers run 1, 2, 3, 5 and then 7 through 15,
    // skipping 4 and 6. From the fourth row on, a row's array position and its number differ:
    // NBUDG1 sits at index 3 but carries 5, and VTAR sits at index 12 but carries 15.
    DATACOLUMNS=new Object[][]{
      new Object[]{"????","NBUDG",new Integer(1),"Presupuesto","Volumen","",
      AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK), new Integer(120),"","REAL","No Presupuesto"},
      new Object[]{"????","BUDG",new Integer(2),"Presupuesto","Venta","",
      AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK), new Integer(120),"","REAL","Presupuesto"},
      new Object[]{"????","NBUDG0",new Integer(3),"Mínimo","Volumen","",
      AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK), new Integer(120),"","REAL","No Presupuesto"},
      new Object[]{"????","NBUDG1",new Integer(5),"Máximo","Volumen","",
      AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK), new Integer(120),"","REAL","No Presupuesto"},
      new Object[]{"????","VOL",new Integer(7),"Volumen","","",
      AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK), new Integer(120),"","REAL","No. Colocado"},
      new Object[]{"????","VTA",new Integer(8),"Venta","","",
      AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK), new Integer(120),"","REAL","Colocado"},
      new Object[]{"????","DES",new Integer(9),"Descuento","","",
      AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK), new Integer(120),"","REAL","Cobrado Cap"},
      new Object[]{"????","COS",new Integer(10),"Costo","","",
      AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK), new Integer(120),"","REAL","Cobrado Cap"},
      new Object[]{"????","SCU",new Integer(11),"Sobrecuota","","",
      AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK), new Integer(120),"","REAL","No Saldo Vigente"},
      new Object[]{"????","VOLC",new Integer(12),"Volumen","Contado","",
      AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK), new Integer(120),"","REAL","No Saldo Vigente"},
      new Object[]{"????","VTAC",new Integer(13),"Venta","Contado","",
      AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK), new Integer(120),"","REAL","No Saldo Vigente"},
      new Object[]{"????","VOLR",new Integer(14),"Volumen","Crédito","",
      AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK), new Integer(120),"","REAL","Saldo Vigente"},
      new Object[]{"????","VTAR",new Integer(15),"Venta","Crédito","",
      AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK), new Integer(120),"","REAL","Saldo Vencido"},

    };
    // Empty view tables, as in the LAB classes, so they hold zero rows instead of null.
    DATAVIEWS=new Object[][]{};
    DATAVLINES=new Object[][]{};
    DATAVCOLUMNS=new Object[][]{};
    DATAVGRAPHS=new Object[][]{};
  }

  public void appendPerfil(BEServletInterfase servlet, DefDBBase defBase){
  // The OPERACION call comes first, then ADMIN, and both pass the same one-id list.
  appendPerfil(servlet,REPORTSOPE,ProdAppendDefaults.OPERACION,defBase);
  appendPerfil(servlet,REPORTSDIR,ProdAppendDefaults.ADMIN,defBase);
  }

}
