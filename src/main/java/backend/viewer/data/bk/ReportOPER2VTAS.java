/*
 * Builds the OPER2VTAS report definition for the viewer as one ViewRecords.SReport assembled from
 * literal values, with no database access. It keeps the same levels, view shape, daily period and
 * rank row as the OPER2VTA definition, but adds a price block, bringing the table to eighteen
 * columns. Each call to report() constructs new arrays and records, so separate calls return
 * distinct objects.
 */
package backend.viewer.data.bk;

import backend.viewer.io.ViewRecords;

public class ReportOPER2VTAS {

/**
 * Static factory with no parameters; the returned definition depends only on the literals in this
 * method.
 */
public static ViewRecords.SReport report() {
	// Columns are key, name and rank, then three five-column blocks: sales as REAL at width 120,
	// volume as INT at width 80, and price as REAL at width 80. Each block runs real, previous,
	// difference against previous, prior year, and difference against prior year. Any column added
	// or removed shifts the positions that come after it. The view's first integer list covers
	// positions 0 through 15, sixteen entries against eighteen columns.
	return new ViewRecords.SReport("", "OPER2VTAS", "",
		 "", "", "OPER2VTAS",  "Detalle",  "Venta", 
		 "OPER2VTAS",  true, ";RANK",  "",
		 new String[]{"UNIDAD","EXAMENID"}, new String[]{"name","name"}, 
		new ViewRecords.SRepoLevel[]{ 
			new ViewRecords.SRepoLevel("l0", "ORGANIZACIÓN", "desc", new ViewRecords.SRepoLevelData(), new ViewRecords.SRepoLevel[]{}),
			new ViewRecords.SRepoLevel("l1", "ESTUDIOS", "desc", new ViewRecords.SRepoLevelData(), new ViewRecords.SRepoLevel[]{}) },
		200, 2,
		new ViewRecords.SRepoView[]{
			new ViewRecords.SRepoView("vw", "Vista", "Desc", 1, new int[]{0,1,2,3,4,5,6,7,8,9,10,11,12,13,14,15}, new int[]{0}, 0, new String[]{}, new int[]{}, new int[]{}, new int[]{}, new int[]{}, new int[]{}, new int[]{}, new String[]{}, new int[]{})
	    },
		new ViewRecords.SPeriod[]{
			new ViewRecords.SPeriod("01", "Diaria",  "01")
		},
		new ViewRecords.STableColumn[]{
			 new ViewRecords.STableColumn("clv", "Clave",   "",       "STRING",  "Clave", 120),
			 new ViewRecords.STableColumn("nom", "Nombre",  "",       "STRING",  "Nombre", 298),
			 new ViewRecords.STableColumn("rnk", "No",  "Orden",    "INT",      "Orden", 50),
			 new ViewRecords.STableColumn("real", "Venta",  "Real",    "REAL",     "vtaReal", 120),
			 new ViewRecords.STableColumn("prev", "Venta",  "Previo",    "REAL",   "vtaPrev", 120),
			 new ViewRecords.STableColumn("dif", "Venta",  "+/-Previo",  "REAL",    "vtaDif", 120),
			 new ViewRecords.STableColumn("prev", "Venta",  "Año Anterior",  "REAL",    "vtaPrev", 120),
			 new ViewRecords.STableColumn("dif", "Venta",  "+/-Año Anterior",  "REAL",    "vtaDif", 120),
			 new ViewRecords.STableColumn("real", "Volumen",  "Real",   "INT",     "volReal", 80),
			 new ViewRecords.STableColumn("prev", "Volumen",  "Previo", "INT",     "volPrev", 80),
			 new ViewRecords.STableColumn("dif", "Volumen",  "+/-Previo", "INT",   "volDif", 80),
			 new ViewRecords.STableColumn("prev", "Volumen",  "Año Anterior", "INT",   "volPrev", 80),
			 new ViewRecords.STableColumn("dif", "Volumen",  "+/-Año Anterior", "INT",   "volDif", 80),
			 new ViewRecords.STableColumn("real", "Precio",  "Real", "REAL",   "prcReal", 80),
			 new ViewRecords.STableColumn("prev", "Precio",  "Previo", "REAL",   "prcPrev", 80),
			 new ViewRecords.STableColumn("dif", "Precio",  "+/-Previo", "REAL",   "prcDif", 80),
			 new ViewRecords.STableColumn("prev", "Precio",  "Año Anterior", "REAL",   "prcPrev", 80),
			 new ViewRecords.STableColumn("dif", "Precio",  "+/-Año Anterior", "REAL",   "prcDif", 80),
		},
		new ViewRecords.STableRow[]{
			new ViewRecords.STableRow("row", "Rank", "",  "1",  "")
		});
       }
}
