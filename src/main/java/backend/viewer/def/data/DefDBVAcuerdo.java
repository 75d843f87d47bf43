/*
 * Defines the agreements table, keyed by an agreement id together with a sequence number, and
 * passes it to DefDBBase. Two indexes are then added on top of the base definition. The data
 * columns cover a registration code, organisation and category, creator details, a date, type and
 * evaluation numbers, and free text of up to 2048 characters.
 */
package backend.viewer.def.data;

import backend.BEServletInterfase;
import backend.database.def.DefDBBase;
import backend.database.def.DefDBField;
import backend.database.def.DefDBIndex;

import mx.logipax.shared.DBDefaults;

public class DefDBVAcuerdo extends DefDBBase{
	private static String tableModelName2 = "MIS_VWRB_ACUERDO";
	public static String tableTagName2 = "MIS_VWRB_ACUERDO";
	private static String tableDescName2 = "Acuerdos";
	
	/**
	 * A composite key of a 32-character agreement id and a numeric sequence, so keys2.length is 2.
	 */
	private static DefDBField[] keys2 = {
		new DefDBField(DBDefaults.STRINGCLASS, "ACUERDO_ID", DBDefaults.STRINGTYPE + "(32) NOT NULL", "Acuerdo", "", ""),
		new DefDBField(DBDefaults.NUMBERCLASS, "SECUENCIA", DBDefaults.NUMBER4TYPE + " NOT NULL", "Secuencia", "", "")
	};
	/**
	 * The date column is NOT NULL. The creador columns are optional text.
	 */
	private static DefDBField[] fields2 = {
		new DefDBField(DBDefaults.STRINGCLASS, "REGISTRO", DBDefaults.STRINGTYPE + "(15) NOT NULL", "Registrado", "", ""),
		new DefDBField(DBDefaults.STRINGCLASS, "ORGANIZACION", DBDefaults.STRINGTYPE + "(128)", "Organización", "", ""),
		new DefDBField(DBDefaults.STRINGCLASS, "CATEGORIA", DBDefaults.STRINGTYPE + "(128)", "Categoria", "", ""),
		new DefDBField(DBDefaults.STRINGCLASS, "CREADOR_ID", DBDefaults.STRINGTYPE + "(32)", "Creador", "", ""),
		new DefDBField(DBDefaults.STRINGCLASS, "CREADOR_NOMBRE", DBDefaults.STRINGTYPE + "(64)", "Creador Nombre", "", ""),
		new DefDBField(DBDefaults.STRINGCLASS, "CREADOR_RESPONSABLE", DBDefaults.STRINGTYPE + "(64)", "Creador Responsable", "", ""),
		new DefDBField(DBDefaults.DATECLASS, "fecha", DBDefaults.DATETYPE + " NOT NULL", "Fecha", "", ""),
		new DefDBField(DBDefaults.NUMBERCLASS, "tipo", DBDefaults.NUMBER4TYPE, "Tipo", "", ""),
		new DefDBField(DBDefaults.NUMBERCLASS, "EVALUACION", DBDefaults.NUMBER4TYPE, "Evaluación", "", ""),
		new DefDBField(DBDefaults.STRINGCLASS, "TEXTO", DBDefaults.STRINGTYPE + "(2048)", "Texto", "", "")
	};
	
	public DefDBVAcuerdo(BEServletInterfase bEServlet){
		super(bEServlet, "", tableModelName2, tableTagName2, tableDescName2,
				keys2, fields2, false, true, true, true);
		// The first index gets true and the key count, 2.
		super.addIndex(new DefDBIndex(true, keys2.length));
		// The second index gets false and an array holding the single value 2, which is the key
		// count again, this time inside an array.
		super.addIndex(new DefDBIndex(false, new int[] { keys2.length }));
	}
}
