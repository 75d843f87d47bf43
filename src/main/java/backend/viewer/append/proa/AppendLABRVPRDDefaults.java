/*
 * Builds the same kind of report tables as AppendLABRV3ROSDefaults, but for the VPRD report pair
 * with three columns. The constructor fills the inherited arrays and must run before appendPerfil.
 * appendPerfil passes REPORTSOPE under ProdAppendDefaults.CARPERMOR. Only DATAREPORTS row 0, VPRD,
 * reaches the report lists.
 */
package backend.viewer.append.proa;

import backend.BEServletInterfase;
import backend.database.def.DefDBBase;
import backend.viewer.append.AppendDefaults;
import backend.viewer.append.AppendInterfaseDefaults;
import backend.viewer.append.AppendREPDefaults;
import backend.viewer.append.ProdAppendDefaults;

import java.awt.Color;

public class AppendLABRVPRDDefaults extends AppendREPDefaults implements AppendInterfaseDefaults{

  String[] REPORTSOPE;
  String[] REPORTSADM;

  public AppendLABRVPRDDefaults(){
     MODULE=new String[]{"LAB"};
     // Row two, VPRDR, refers back to VPRD in its second field. Their Integers, 62 and 63, follow
     // the 60 and 61 used in AppendLABRV3ROSDefaults.
     DATAREPORTS=new Object[][]{
       new Object[]{"VPRD","",new Integer(62),MODULE[0],"","","","LABVOLUMEN","EXAMENAX","",new Integer(0),"","VPRD","Estudios LABDEMO","Reporte de Estudios LABDEMO","md5",new byte[1]},
       new Object[]{"VPRDR","VPRD",new Integer(63),MODULE[0],"","","","LABVOLUMEN2","EXAMENAX","",new Integer(0),"","VPRDr","Estudios LABDEMO - Responsable","Reporte de Estudios LABDEMO - Laboratorio","md5",new byte[1]},
     };
     REPORTSOPE=new String[]{(String)DATAREPORTS[0][0]};
     REPORTSADM=new String[]{(String)DATAREPORTS[0][0]};
     // All three lists take their id from row 0 only, so VPRDR is absent from each of them.
     REPORTS=new String[]{(String)DATAREPORTS[0][0]};
     /******LINES Y COLUMNS******/
         DATAPERIODS=new Object[]{"????","01",new Integer(1),"Diaria","01"};
         DATALINES=new Object[][]{
          new Object[]{"????","EX",new Integer(1),"Estudio","","",AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.RED),new Integer(20),";B;S14","1","Colocación"},
          };
         // Three column rows numbered 1 to 3. VOLC reuses a code from AppendLABRV3ROSDefaults but
         // carries a different fourth-field heading.
         DATACOLUMNS=new Object[][]{
          new Object[]{"????","NBUDG",new Integer(1),"Presupuesto","Volumen","",
             AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK), new Integer(120),"","REAL","No Presupuesto"},
          new Object[]{"????","VOL",new Integer(2),"Volumen","","",
             AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK), new Integer(120),"","REAL","No. Venta"},
          new Object[]{"????","VOLC",new Integer(3),"Tiempo Promedio","","",
             AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK), new Integer(120),"","REAL","No Venta MXP"},
         };
      DATAVIEWS=new Object[][]{};
      DATAVLINES=new Object[][]{};
      DATAVCOLUMNS=new Object[][]{};
      DATAVGRAPHS=new Object[][]{};
  }

  public void appendPerfil(BEServletInterfase servlet, DefDBBase defBase){
      // Passes only REPORTSOPE, under the CARPERMOR constant.
      appendPerfil(servlet,REPORTSOPE,ProdAppendDefaults.CARPERMOR,defBase);
  }

}
