package backend.viewer.def.cat;

import backend.BEServletInterfase;
import backend.database.def.DefDBBase;
import backend.database.def.DefDBField;
import backend.database.def.DefDBIndex;

import mx.logipax.shared.DBDefaults;

/**
 * Definition of the level (tree) table of the warehouse: one row per node of each structure
 * (nivel_id) and level, with its parent node, name, the value it stands for and its sort order.
 */
public class DefDBVNivel extends DefDBBase{
	private static String tableModelName20 = "sie_vwr2_nivel";
	public static String tableTagName20 = "sie_vwr2_nivel";
	private static String tableDescName20 = "Nivel";

	/**
	 * A node id is unique only together with nivel_id and level, so one nodo may repeat across
	 * levels or structures.
	 */
	private static DefDBField[] keys2 = {
		new DefDBField(DBDefaults.STRINGCLASS, "nivel_id", DBDefaults.STRINGTYPE + "(32) NOT NULL", "Nivel Id", "", ""),
		new DefDBField(DBDefaults.NUMBERCLASS, "nivel", DBDefaults.NUMBER4TYPE + " NOT NULL", "Nivel", "", ""),
		new DefDBField(DBDefaults.STRINGCLASS, "nodo", DBDefaults.STRINGTYPE + "(32) NOT NULL", "Nodo", "", "")
	};
	/**
	 * orden uses NUMBER8TYPE where the other numeric columns use NUMBER4TYPE; all four fields may
	 * be null.
	 */
	private static DefDBField[] fields2 = {
		new DefDBField(DBDefaults.STRINGCLASS, "nodo_padre", DBDefaults.STRINGTYPE + "(32)", "Nodo Padre", "", ""),
		new DefDBField(DBDefaults.STRINGCLASS, "nombre", DBDefaults.STRINGTYPE + "(128)", "Nombre", "", ""),
		new DefDBField(DBDefaults.STRINGCLASS, "nodoval", DBDefaults.STRINGTYPE + "(32)", "Valor Nodo", "", ""),
		new DefDBField(DBDefaults.NUMBERCLASS, "orden", DBDefaults.NUMBER8TYPE, "Orden", "", "")
	};
	
	/**
	 * There is no create override, so creating this table appends no default rows.
	 */
	public DefDBVNivel(BEServletInterfase bEServlet){
		super(bEServlet, "", tableModelName20, tableTagName20, tableDescName20,
				keys2, fields2, false, false, false, false);
		super.addIndex(new DefDBIndex(true, keys2.length));
	}
	
}
