/*
 * Declares fixed configuration tables for the LAB module's reports, then passes the report list to
 * the inherited profile routine. The constructor fills the inherited arrays MODULE, DATAREPORTS,
 * REPORTS, DATAPERIODS, DATALINES and DATACOLUMNS, and sets the view tables to empty. It must run
 * before appendPerfil, which reads REPORTSOPE. Every report list is built from row 0 of
 * DATAREPORTS, so only the first report row is named in the profile. The second row points back to
 * the first through its second field.
 */
package backend.viewer.append.proa;

import backend.BEServletInterfase;
import backend.database.def.DefDBBase;
import backend.viewer.append.AppendDefaults;
import backend.viewer.append.AppendInterfaseDefaults;
import backend.viewer.append.AppendREPDefaults;
import backend.viewer.append.ProdAppendDefaults;

import java.awt.Color;

public class AppendLABRV3ROSDefaults extends AppendREPDefaults implements AppendInterfaseDefaults{

  /**
   * Report ids passed to appendPerfil; the constructor sets it to the single id from DATAREPORTS
   * row 0.
   */
  String[] REPORTSOPE;
  String[] REPORTSADM;

  public AppendLABRV3ROSDefaults(){
     MODULE=new String[]{"LAB"};
     // Two report rows, whose third fields are the Integers 60 and 61. The fourth field of each
     // copies MODULE[0], so MODULE must be assigned before this array. Row two names the first
     // row's id, V3ROS, in its second field.
     DATAREPORTS=new Object[][]{
       new Object[]{"V3ROS","",new Integer(60),MODULE[0],"","","","LABVENTA","EXAMENAX","",new Integer(0),"","V3ROS","Ventas Terceros LABDEMO","Reporte de Ventas Terceros LABDEMO","md5",new byte[1]},
       new Object[]{"V3ROSR","V3ROS",new Integer(61),MODULE[0],"","","","LABVENTA2","EXAMENAX","",new Integer(0),"","V3ROSr","Ventas Terceros LABDEMO - Responsable","Reporte de Ventas Terceros LABDEMO - Laboratorio","md5",new byte[1]},
     };
     REPORTSOPE=new String[]{(String)DATAREPORTS[0][0]};
     REPORTSADM=new String[]{(String)DATAREPORTS[0][0]};
     // REPORTS holds only V3ROS, as REPORTSOPE and REPORTSADM do; the V3ROSR row appears in
     // DATAREPORTS but in none of these lists.
     REPORTS=new String[]{(String)DATAREPORTS[0][0]};
     /******LINES Y COLUMNS******/
         DATAPERIODS=new Object[]{"????","01",new Integer(1),"Diaria","01"};
         DATALINES=new Object[][]{
          new Object[]{"????","EX",new Integer(1),"Estudio","","",AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.RED),new Integer(20),";B;S14","1","Colocación"},
          };
         // Eight column rows, numbered 1 to 8 in their third field. Each uses white and black
         // colour strings from AppendDefaults.colorString, the Integer 120, and the type text
         // REAL.
         DATACOLUMNS=new Object[][]{
          new Object[]{"????","NBUDG",new Integer(1),"Presupuesto","Volumen","",
             AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK), new Integer(120),"","REAL","No Presupuesto"},
          new Object[]{"????","BUDG",new Integer(2),"Presupuesto","Venta","",
             AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK), new Integer(120),"","REAL","Presupuesto"},
             new Object[]{"????","VOL",new Integer(3),"Volumen","","",
             AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK), new Integer(120),"","REAL","No. Venta"},
             new Object[]{"????","VTA",new Integer(4),"Venta","","",
             AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK), new Integer(120),"","REAL","Venta"},
             new Object[]{"????","VOLC",new Integer(5),"Volumen","MXP","",
             AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK), new Integer(120),"","REAL","No Venta MXP"},
             new Object[]{"????","VTAC",new Integer(6),"Venta","MXP","",
             AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK), new Integer(120),"","REAL","Venta MXP"},
             new Object[]{"????","VOLR",new Integer(7),"Volumen","USD","",
             AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK), new Integer(120),"","REAL","Venta USD"},
             new Object[]{"????","VTAR",new Integer(8),"Venta","USD","",
             AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK), new Integer(120),"","REAL","Venta USD"},
         };
      // The view tables get empty arrays rather than staying null, so they hold zero rows.
      DATAVIEWS=new Object[][]{};
      DATAVLINES=new Object[][]{};
      DATAVCOLUMNS=new Object[][]{};
      DATAVGRAPHS=new Object[][]{};
  }

  public void appendPerfil(BEServletInterfase servlet, DefDBBase defBase){
      // Passes the one-id REPORTSOPE list and the CARPERMOR constant to the inherited
      // four-argument overload.
      appendPerfil(servlet,REPORTSOPE,ProdAppendDefaults.CARPERMOR,defBase);
  }

}
