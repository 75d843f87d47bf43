/*
 * Builds the column description of a two-level tree table and passes it to DefDBBase. Both
 * constructors use the same keys, fields and description; they differ only in the table name. Keys
 * carry id, four-digit level number and node for levels 0 and 1, then a date. Fields add parent
 * nodes, a count and an amount.
 */
package backend.viewer.def.proa;

import backend.BEServletInterfase;
import backend.database.def.DefDBBase;
import backend.database.def.DefDBField;

import mx.logipax.shared.DBDefaults;

public class DefDBVExamen extends DefDBBase
{
	private static String tableModelName = "sie_vwr2_examen";
	/**
	 * Public and holding the same text as tableModelName; the one-argument constructor passes
	 * both.
	 */
	public  static String tableTagName2 = "sie_vwr2_examen";
	private static String tableDescName = "Examen";
	
	// Se trata de campos que permiten calcular del hijo al padre (arbol)

	private static DefDBField keys[] = {
		new DefDBField(DBDefaults.STRINGCLASS,  "nivel0_id", DBDefaults.STRINGTYPE+"(32) NOT NULL",   "Nivel0 Id", "", ""),
		new DefDBField(DBDefaults.NUMBERCLASS,  "nivel0", DBDefaults.NUMBERTYPE+"(4) NOT NULL",   "Nivel0", "", ""),
		new DefDBField(DBDefaults.STRINGCLASS,  "nodo0", DBDefaults.STRINGTYPE+"(32) NOT NULL",   "Nodo0", "", ""),
		new DefDBField(DBDefaults.STRINGCLASS,  "nivel1_id", DBDefaults.STRINGTYPE+"(32) NOT NULL",   "Nivel1 Id", "", ""),
		new DefDBField(DBDefaults.NUMBERCLASS,  "nivel1", DBDefaults.NUMBERTYPE+"(4) NOT NULL",   "Nivel1", "", ""),
		new DefDBField(DBDefaults.STRINGCLASS,  "nodo1", DBDefaults.STRINGTYPE+"(32) NOT NULL",   "Nodo1", "", ""),
		new DefDBField(DBDefaults.DATECLASS,  "fecha", DBDefaults.DATETYPE+" NOT NULL",   "Fecha", "", "")
	};	
	
	/**
	 * Static and shared by every instance; the parent columns are NOT NULL, while the count and
	 * amount columns may be empty.
	 */
	private static DefDBField fields[] = {
		// No borrar estos campos... reservados para seleccion por nodo
		new DefDBField(DBDefaults.STRINGCLASS,  "nodo0_padre", DBDefaults.STRINGTYPE+"(32) NOT NULL",   "Nodo0 Padre", "", ""),
		new DefDBField(DBDefaults.STRINGCLASS,  "nodo1_padre", DBDefaults.STRINGTYPE+"(32) NOT NULL",   "Nodo1 Padre", "", ""),
		
		// Atributo del cubo: 
		new DefDBField(DBDefaults.NUMBERCLASS,  "num_tot_saldo", DBDefaults.NUMBERTYPE+"(8)",   "", "", ""),
		new DefDBField(DBDefaults.AMOUNTCLASS,  "tot_saldo", DBDefaults.AMOUNTTYPE+"",   "", "", "")
	};	

	public DefDBVExamen(BEServletInterfase servlet)
	{
		super(servlet, "", tableModelName, tableTagName2, tableDescName, keys, fields, false, false, false, false);
	}
	
	/**
	 * Passes the given table name as both the model name and the tag name, with the same keys and
	 * fields.
	 */
	public DefDBVExamen(BEServletInterfase servlet, String table)
	{
		super(servlet, "", table, table, tableDescName, keys, fields, false, false, false, false);
	}
	
}
