/*
 * Builds the column description of a two-level tree table and passes it to DefDBBase from either
 * constructor. Each level contributes an id, a four-digit level number and a 32-character node,
 * and a date closes the keys. The fields add each level's parent node, a count and an amount.
 */
package backend.viewer.def.proa;

import backend.BEServletInterfase;
import backend.database.def.DefDBBase;
import backend.database.def.DefDBField;

import mx.logipax.shared.DBDefaults;

public class DefDBVEstudio extends DefDBBase
{
	private static String tableModelName = "sie_vwr2_estudio";
	/**
	 * Public and equal to tableModelName; both are passed by the one-argument constructor.
	 */
	public  static String tableTagName2 = "sie_vwr2_estudio";
	private static String tableDescName = "Estudio";
	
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
	 * Static, so all instances share these objects; num_tot_saldo is an eight-digit number while
	 * tot_saldo uses the amount type with no length or NOT NULL.
	 */
	private static DefDBField fields[] = {
		// No borrar estos campos... reservados para seleccion por nodo
		new DefDBField(DBDefaults.STRINGCLASS,  "nodo0_padre", DBDefaults.STRINGTYPE+"(32) NOT NULL",   "Nodo0 Padre", "", ""),
		new DefDBField(DBDefaults.STRINGCLASS,  "nodo1_padre", DBDefaults.STRINGTYPE+"(32) NOT NULL",   "Nodo1 Padre", "", ""),
		
		// Atributo del cubo: 
		new DefDBField(DBDefaults.NUMBERCLASS,  "num_tot_saldo", DBDefaults.NUMBERTYPE+"(8)",   "", "", ""),
		new DefDBField(DBDefaults.AMOUNTCLASS,  "tot_saldo", DBDefaults.AMOUNTTYPE+"",   "", "", "")
	};	

	public DefDBVEstudio(BEServletInterfase servlet)
	{
		super(servlet, "", tableModelName, tableTagName2, tableDescName, keys, fields, false, false, false, false);
	}
	
	/**
	 * Swaps in the caller's table name for both model and tag name, keeping every column.
	 */
	public DefDBVEstudio(BEServletInterfase servlet, String table)
	{
		super(servlet, "", table, table, tableDescName, keys, fields, false, false, false, false);
	}
	
}
