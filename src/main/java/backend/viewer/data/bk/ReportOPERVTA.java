/*
 * Builds the OPERVTA report definition for the viewer as one ViewRecords.SReport assembled from
 * literal values. It uses the same two levels, single view, daily period and rank row as the other
 * definitions in this package. Its table is shorter, with nine columns, because each metric has
 * only real, comparison and increment.
 */
package backend.viewer.data.bk;

import backend.viewer.io.ViewRecords;

public class ReportOPERVTA {

/**
 * Static factory with no parameters; each call constructs new arrays and records.
 */
public static ViewRecords.SReport report() {
	// Columns are key, name and rank, then sales as REAL at width 120 and volume as INT at width
	// 80, each as Real, Comparativo and Incremento. The view's first integer list covers positions
	// 0 through 6, seven entries against nine columns.
	return new ViewRecords.SReport("", "OPERVTA", "",
		 "", "", "OPERVTA",  "Detalle",  "Venta", 
		 "OPERVTA",  true, ";RANK",  "",
		 new String[]{"UNIDAD","EXAMENID"}, new String[]{"name","name"}, 
		new ViewRecords.SRepoLevel[]{ 
			new ViewRecords.SRepoLevel("l0", "ORGANIZACIÓN", "desc", new ViewRecords.SRepoLevelData(), new ViewRecords.SRepoLevel[]{}),
			new ViewRecords.SRepoLevel("l1", "ESTUDIOS", "desc", new ViewRecords.SRepoLevelData(), new ViewRecords.SRepoLevel[]{}) },
		200, 2,
		new ViewRecords.SRepoView[]{
			new ViewRecords.SRepoView("vw", "Vista", "Desc", 1, new int[]{0,1,2,3,4,5,6}, new int[]{0}, 0, new String[]{}, new int[]{}, new int[]{}, new int[]{}, new int[]{}, new int[]{}, new int[]{}, new String[]{}, new int[]{})
	    },
		new ViewRecords.SPeriod[]{
			new ViewRecords.SPeriod("01", "Diaria",  "01")
		},
		new ViewRecords.STableColumn[]{
			 new ViewRecords.STableColumn("clv", "Clave",   "",       "STRING",  "Clave", 120),
			 new ViewRecords.STableColumn("nom", "Nombre",  "",       "STRING",  "Nombre", 298),
			 new ViewRecords.STableColumn("rnk", "No",  "Orden",    "INT",      "Orden", 50),
			 new ViewRecords.STableColumn("real", "Venta",  "Real",    "REAL",     "vtaReal", 120),
			 new ViewRecords.STableColumn("prev", "Venta",  "Comparativo",  "REAL",   "vtaPrev", 120),
			 new ViewRecords.STableColumn("dif", "Venta",  "Incremento",  "REAL",    "vtaDif", 120),
			 new ViewRecords.STableColumn("real", "Volumen",  "Real",   "INT",     "volReal", 80),
			 new ViewRecords.STableColumn("prev", "Volumen",  "Comparativo", "INT",   "volPrev", 80),
			 new ViewRecords.STableColumn("dif", "Volumen",  "Incremento", "INT",   "volDif", 80),
		},
		new ViewRecords.STableRow[]{
			new ViewRecords.STableRow("row", "Rank", "",  "1",  "")
		});
       }
}
