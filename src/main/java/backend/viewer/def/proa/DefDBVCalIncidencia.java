/*
 * Builds the column description of a two-level tree table and hands it to DefDBBase; both
 * constructors pass the same keys, fields and description. The keys hold, for levels 0 and 1, an
 * id, a four-digit level number and a 32-character node, then a date. The fields add each level's
 * parent node, a count and an amount.
 */
package backend.viewer.def.proa;

import backend.BEServletInterfase;
import backend.database.def.DefDBBase;
import backend.database.def.DefDBField;

import mx.logipax.shared.DBDefaults;

public class DefDBVCalIncidencia extends DefDBBase
{
	private static String tableModelName = "sie_vwr2_calincidencia";
	/**
	 * Public, unlike the other names; the one-argument constructor passes it as the tag name next
	 * to tableModelName, which holds the same text.
	 */
	public  static String tableTagName2 = "sie_vwr2_calincidencia";
	private static String tableDescName = "Laboratorio";
	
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
	 * Static, so every instance hands the same array objects to the superclass; only the two
	 * parent columns are NOT NULL here.
	 */
	private static DefDBField fields[] = {
		// No borrar estos campos... reservados para seleccion por nodo
		new DefDBField(DBDefaults.STRINGCLASS,  "nodo0_padre", DBDefaults.STRINGTYPE+"(32) NOT NULL",   "Nodo0 Padre", "", ""),
		new DefDBField(DBDefaults.STRINGCLASS,  "nodo1_padre", DBDefaults.STRINGTYPE+"(32) NOT NULL",   "Nodo1 Padre", "", ""),
		
		// Atributo del cubo: 
		new DefDBField(DBDefaults.NUMBERCLASS,  "num_tot_saldo", DBDefaults.NUMBERTYPE+"(8)",   "", "", ""),
		new DefDBField(DBDefaults.AMOUNTCLASS,  "tot_saldo", DBDefaults.AMOUNTTYPE+"",   "", "", "")
	};	

	public DefDBVCalIncidencia(BEServletInterfase servlet)
	{
		super(servlet, "", tableModelName, tableTagName2, tableDescName, keys, fields, false, false, false, false);
	}
	
	/**
	 * Reuses these columns and this description for a caller-chosen table, whose name replaces
	 * both the model name and the tag name.
	 */
	public DefDBVCalIncidencia(BEServletInterfase servlet, String table)
	{
		super(servlet, "", table, table, tableDescName, keys, fields, false, false, false, false);
	}
	
}
