/*
 * Defines the holiday table, keyed by branch number and date with an optional factor, and only
 * registers its columns and a key index with DefDBBase. It does not override create, so creating
 * it inserts no rows.
 */
package backend.viewer.def.cat;

import backend.BEServletInterfase;
import backend.database.def.DefDBBase;
import backend.database.def.DefDBField;
import backend.database.def.DefDBIndex;

import mx.logipax.shared.DBDefaults;

/**
 * Definition of the holiday table of the warehouse: a factor per branch and date. The viewer reads
 * the rows of sucursal_id 0.
 */
public class DefDBVDiasFeriados extends DefDBBase{
	private static String tableModelName2 = "sie_vwr2_diasferiados";
	public static String tableTagName2 = "sie_vwr2_diasferiados";
	private static String tableDescName2 = "Días Feriados";

	private static DefDBField[] keys2 = {
		new DefDBField(DBDefaults.NUMBERCLASS, "sucursal_id", DBDefaults.NUMBER4TYPE + " NOT NULL", "Sucursal", "", ""),
		new DefDBField(DBDefaults.DATECLASS, "fecha", DBDefaults.DATETYPE + " NOT NULL", "Fecha", "", "")
	};
	/**
	 * factor is a (10,6) number: ten digits with six after the point, so values up to 9999.999999.
	 */
	private static DefDBField[] fields2 = {
		new DefDBField(DBDefaults.AMOUNTCLASS, "factor", DBDefaults.NUMBERTYPE + "(10,6)", "Factor", "", "")
	};
	
	public DefDBVDiasFeriados(BEServletInterfase bEServlet){
		super(bEServlet, "", tableModelName2, tableTagName2, tableDescName2,
				keys2, fields2, false, false, false, false);
		super.addIndex(new DefDBIndex(true, keys2.length));
	}
	
}
