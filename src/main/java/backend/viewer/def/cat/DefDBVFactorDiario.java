/*
 * Defines the daily factor table, one row per date with an optional factor, registering the
 * columns and a key index with DefDBBase and inserting no default rows.
 */
package backend.viewer.def.cat;

import backend.BEServletInterfase;
import backend.database.def.DefDBBase;
import backend.database.def.DefDBField;
import backend.database.def.DefDBIndex;

import mx.logipax.shared.DBDefaults;

/**
 * Definition of the daily factor table of the warehouse: the weight of each date, read only where
 * factor > 0.
 */
public class DefDBVFactorDiario extends DefDBBase{
	private static String tableModelName2 = "sie_vwr2_factordiario";
	public static String tableTagName2 = "sie_vwr2_factordiario";
	private static String tableDescName2 = "Factor Diario";

	private static DefDBField[] keys2 = {
		new DefDBField(DBDefaults.DATECLASS, "fecha", DBDefaults.DATETYPE + " NOT NULL", "Fecha", "", "")
	};
	/**
	 * factor uses the same (10,6) type as the holiday table; the column accepts null, and a row
	 * with 0 is left out by readers that take only factor > 0.
	 */
	private static DefDBField[] fields2 = {
		new DefDBField(DBDefaults.AMOUNTCLASS, "factor", DBDefaults.NUMBERTYPE + "(10,6)", "Factor", "", "")
	};
	
	public DefDBVFactorDiario(BEServletInterfase bEServlet){
		super(bEServlet, "", tableModelName2, tableTagName2, tableDescName2,
				keys2, fields2, false, false, false, false);
		super.addIndex(new DefDBIndex(true, keys2.length));
	}
	
}
