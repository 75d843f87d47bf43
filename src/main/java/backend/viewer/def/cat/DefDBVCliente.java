/*
 * Defines the client catalog table, with one text key and four data columns, and hands it to
 * DefDBBase, then adds one index built from the key count.
 */
package backend.viewer.def.cat;

import backend.BEServletInterfase;
import backend.database.def.DefDBBase;
import backend.database.def.DefDBField;
import backend.database.def.DefDBIndex;

import mx.logipax.shared.DBDefaults;

public class DefDBVCliente extends DefDBBase{
	private static String tableModelName2 = "MIS_CAT_CLIENTE";
	public static String tableTagName2 = "MIS_CAT_CLIENTE";
	private static String tableDescName2 = "Cliente";

	/**
	 * A single key of width 20, so keys2.length is 1 when the constructor builds its index.
	 */
	private static DefDBField[] keys2 = {
		new DefDBField(DBDefaults.STRINGCLASS, "cliente_id", DBDefaults.STRINGTYPE + "(20) NOT NULL", "cliente_id", "", "")
	};
	/**
	 * Of these columns only nombre and igresos may be empty; igresos uses AMOUNTTYPE with no
	 * length suffix.
	 */
	private static DefDBField[] fields2 = {
		new DefDBField(DBDefaults.STRINGCLASS, "nombre", DBDefaults.STRINGTYPE + "(120)", "", "", ""),
		new DefDBField(DBDefaults.DATECLASS, "fecha_nacimiento", DBDefaults.DATETYPE + " NOT NULL", "fecha_nacimiento", "", ""),
		new DefDBField(DBDefaults.NUMBERCLASS, "edad", DBDefaults.NUMBER4TYPE + " NOT NULL", "edad", "", ""),
		new DefDBField(DBDefaults.AMOUNTCLASS, "igresos", DBDefaults.AMOUNTTYPE,"ingresos", "", "")
	};
	
	public DefDBVCliente(BEServletInterfase bEServlet){
		super(bEServlet, "", tableModelName2, tableTagName2, tableDescName2,
				keys2, fields2, false, true, true, true);
		// Passes true and the key count, which is 1 here.
		super.addIndex(new DefDBIndex(true, keys2.length));
	}
	
	/**
	 * Returns the base create result for the given corporate number unchanged; that result must
	 * not be null, because indexOf is called on it.
	 */
	public String create(int corporate){
		String rt = super.create(corporate);
		if (rt.indexOf("ok") >= 0){
		}
		return rt;
	}
}
