/*
 * Declares the EXPORTER report as a single constant SReport with two flat levels, one view, one
 * period labelled Diaria, eighteen table columns and one Rank row. Each call to report returns a
 * newly built record.
 */
package backend.viewer.data;

import backend.viewer.io.ViewRecords.SPeriod;
import backend.viewer.io.ViewRecords.SRepoLevel;
import backend.viewer.io.ViewRecords.SRepoLevelData;
import backend.viewer.io.ViewRecords.SRepoView;
import backend.viewer.io.ViewRecords.SReport;
import backend.viewer.io.ViewRecords.STableColumn;
import backend.viewer.io.ViewRecords.STableRow;

public class ReportEXPORTER
{
   public static SReport report()
   {
      // Except for the EXPORTER and EXPR strings, this call passes the same arguments as
      // ReportCATALOG, so a layout change made there has to be repeated here. The column array has
      // three key columns followed by five columns each for Venta, Volumen and Precio, which gives
      // eighteen entries. The view's first int array lists 0 to 15, which is sixteen values.
      // Column ids are not unique: prev and dif each occur twice per group, and within a group the
      // fifth argument repeats as well, for example vtaPrev twice. Only position and the third
      // label distinguish Previo from Año Anterior.
      return new SReport("", "EXPORTER", "", "", "", "EXPR", "Detalle", "Venta", "EXPR", true, ";RANK", "", new String[] {}, new String[] { //
            "name", //
            "name" //
      }, new SRepoLevel[] { // 
            new SRepoLevel("l0", "ORGANIZACIÓN", "desc", new SRepoLevelData(), new SRepoLevel[] {}),//
            new SRepoLevel("l1", "ESTUDIOS", "desc", new SRepoLevelData(), new SRepoLevel[] {}) //
      }, 200, 2, new SRepoView[] {//
            new SRepoView("vw", "Vista", "Desc", 1, new int[] { 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15 }, new int[] { 0 }, 0,//
                  new String[] {}, new int[] {}, new int[] {}, new int[] {}, new int[] {}, new int[] {}, new int[] {}, new String[] {}, new int[] {}) //
      }, new SPeriod[] {//
            new SPeriod("01", "Diaria", "01") }, new STableColumn[] { //
                  new STableColumn("clv", "Clave", "", "STRING", "Clave", 120),//
                  new STableColumn("nom", "Nombre", "", "STRING", "Nombre", 298),//
                  new STableColumn("rnk", "No", "Orden", "INT", "Orden", 50),//
                  new STableColumn("real", "Venta", "Real", "REAL", "vtaReal", 120),//
                  new STableColumn("prev", "Venta", "Previo", "REAL", "vtaPrev", 120),//
                  new STableColumn("dif", "Venta", "+/-Previo", "REAL", "vtaDif", 120),//
                  new STableColumn("prev", "Venta", "Año Anterior", "REAL", "vtaPrev", 120),//
                  new STableColumn("dif", "Venta", "+/-Año Anterior", "REAL", "vtaDif", 120),//
                  new STableColumn("real", "Volumen", "Real", "INT", "volReal", 80),//
                  new STableColumn("prev", "Volumen", "Previo", "INT", "volPrev", 80),//
                  new STableColumn("dif", "Volumen", "+/-Previo", "INT", "volDif", 80),//
                  new STableColumn("prev", "Volumen", "Año Anterior", "INT", "volPrev", 80),//
                  new STableColumn("dif", "Volumen", "+/-Año Anterior", "INT", "volDif", 80),//
                  new STableColumn("real", "Precio", "Real", "REAL", "prcReal", 80),//
                  new STableColumn("prev", "Precio", "Previo", "REAL", "prcPrev", 80),//
                  new STableColumn("dif", "Precio", "+/-Previo", "REAL", "prcDif", 80),//
                  new STableColumn("prev", "Precio", "Año Anterior", "REAL", "prcPrev", 80),//
                  new STableColumn("dif", "Precio", "+/-Año Anterior", "REAL", "prcDif", 80),//  
            },
            new STableRow[] {//
                  new STableRow("row", "Rank", "", "1", "") }//
      );

   }
}
