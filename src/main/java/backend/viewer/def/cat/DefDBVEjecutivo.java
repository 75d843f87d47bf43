/*
 * Defines the executive catalog table, with one text key of width 8 and three data columns, and
 * hands it to DefDBBase, then adds an index built from the key count.
 */
package backend.viewer.def.cat;

import backend.BEServletInterfase;
import backend.database.def.DefDBBase;
import backend.database.def.DefDBField;
import backend.database.def.DefDBIndex;

import mx.logipax.shared.DBDefaults;

public class DefDBVEjecutivo extends DefDBBase{
	private static String tableModelName2 = "MIS_CAT_EJECUTIVO";
	public static String tableTagName2 = "MIS_CAT_EJECUTIVO";
	private static String tableDescName2 = "Ejecutivo";

	private static DefDBField[] keys2 = {
		new DefDBField(DBDefaults.STRINGCLASS, "ejecutivo_id", DBDefaults.STRINGTYPE + "(8) NOT NULL", "ejecutivo_id", "", "")
	};
	/**
	 * The birth date and age columns are NOT NULL, while nombre, at width 100, may be empty.
	 */
	private static DefDBField[] fields2 = {
		new DefDBField(DBDefaults.STRINGCLASS, "nombre", DBDefaults.STRINGTYPE + "(100)", "", "", ""),
		new DefDBField(DBDefaults.DATECLASS, "fecha_nacimiento", DBDefaults.DATETYPE + " NOT NULL", "fecha_nacimiento", "", ""),
		new DefDBField(DBDefaults.NUMBERCLASS, "edad", DBDefaults.NUMBER4TYPE + " NOT NULL", "edad", "", "")
	};
	
	public DefDBVEjecutivo(BEServletInterfase bEServlet){
		super(bEServlet, "", tableModelName2, tableTagName2, tableDescName2,
				keys2, fields2, false, true, true, true);
		// Passes true and the key count, which is 1 here.
		super.addIndex(new DefDBIndex(true, keys2.length));
	}
	
	/**
	 * Hands back the base create result for the corporate number as it is; a null result would
	 * throw when indexOf runs.
	 */
	public String create(int corporate){
		String rt = super.create(corporate);
		if (rt.indexOf("ok") >= 0){
		}
		return rt;
	}
}
