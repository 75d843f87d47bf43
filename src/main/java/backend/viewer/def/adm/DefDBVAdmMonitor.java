/*
 * Declares the column layout of the monitor table and passes it to DefDBBase in one constructor
 * call, together with its names and four flags. The class keeps no state of its own, and all
 * instances share the static arrays.
 */
package backend.viewer.def.adm;

import backend.BEServletInterfase;
import backend.database.def.DefDBBase;
import backend.database.def.DefDBField;

import mx.logipax.shared.DBDefaults;

public class DefDBVAdmMonitor extends DefDBBase{
	private static String tableModelName2 = "sie_vwr2_monitor";
	public static String tableTagName2 = "sie_vwr2_monitor";
	private static String tableDescName2 = "Monitor";

	/**
	 * Seven key columns, all NOT NULL: two triples of level id, level number and node, followed by
	 * the date. Text keys are 32 wide and numbers 4.
	 */
	private static DefDBField[] keys2 = {
		new DefDBField(DBDefaults.STRINGCLASS, "nivel0_id", DBDefaults.STRINGTYPE + "(32) NOT NULL", "Nivel0 Id", "", ""),
		new DefDBField(DBDefaults.NUMBERCLASS, "nivel0", DBDefaults.NUMBERTYPE + "(4) NOT NULL", "Nivel0", "", ""),
		new DefDBField(DBDefaults.STRINGCLASS, "nodo0", DBDefaults.STRINGTYPE + "(32) NOT NULL", "Nodo0", "", ""),
		new DefDBField(DBDefaults.STRINGCLASS, "nivel1_id", DBDefaults.STRINGTYPE + "(32) NOT NULL", "Nivel1 Id", "", ""),
		new DefDBField(DBDefaults.NUMBERCLASS, "nivel1", DBDefaults.NUMBERTYPE + "(4) NOT NULL", "Nivel1", "", ""),
		new DefDBField(DBDefaults.STRINGCLASS, "nodo1", DBDefaults.STRINGTYPE + "(32) NOT NULL", "Nodo1", "", ""),
		new DefDBField(DBDefaults.DATECLASS, "fecha", DBDefaults.DATETYPE + " NOT NULL", "Fecha", "", "")
	};
	/**
	 * The three numbered counters and their total use NUMBER8TYPE with no length suffix, no NOT
	 * NULL and an empty label, so unlike the four columns above they may be left empty.
	 */
	private static DefDBField[] fields2 = {
		new DefDBField(DBDefaults.STRINGCLASS, "periodo_id", DBDefaults.STRINGTYPE + "(2) NOT NULL", "Periodo Id", "", ""),
		new DefDBField(DBDefaults.NUMBERCLASS, "periodo_inx", DBDefaults.NUMBERTYPE + "(5) NOT NULL", "Periodo Inx", "", ""),
		new DefDBField(DBDefaults.STRINGCLASS, "nodo0_padre", DBDefaults.STRINGTYPE + "(32) NOT NULL", "Nodo0 Padre", "", ""),
		new DefDBField(DBDefaults.STRINGCLASS, "nodo1_padre", DBDefaults.STRINGTYPE + "(32) NOT NULL", "Nodo1 Padre", "", ""),
		new DefDBField(DBDefaults.NUMBERCLASS, "num_monitor_01", DBDefaults.NUMBER8TYPE, "", "", ""),
		new DefDBField(DBDefaults.NUMBERCLASS, "num_monitor_02", DBDefaults.NUMBER8TYPE, "", "", ""),
		new DefDBField(DBDefaults.NUMBERCLASS, "num_monitor_03", DBDefaults.NUMBER8TYPE, "", "", ""),
		new DefDBField(DBDefaults.NUMBERCLASS, "tot_num_monitor", DBDefaults.NUMBER8TYPE, "", "", "")
	};
	
	/**
	 * Unlike the catalog definitions, this one adds no index and passes false for all four
	 * trailing flags.
	 */
	public DefDBVAdmMonitor(BEServletInterfase bEServlet){
		super(bEServlet, "", tableModelName2, tableTagName2, tableDescName2,
				keys2, fields2, false, false, false, false);
	}
}
