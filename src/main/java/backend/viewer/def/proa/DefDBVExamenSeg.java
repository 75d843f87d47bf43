/*
 * Builds the column description of a two-level tree table and passes it to DefDBBase. Each
 * constructor hands over the same keys, fields and description. The keys list id, four-digit level
 * number and node for levels 0 and 1, ending with a date. The fields hold both parent nodes, a
 * count and an amount.
 */
package backend.viewer.def.proa;

import backend.BEServletInterfase;
import backend.database.def.DefDBBase;
import backend.database.def.DefDBField;

import mx.logipax.shared.DBDefaults;

public class DefDBVExamenSeg extends DefDBBase
{
	private static String tableModelName = "sie_vwr2_examenseg";
	/**
	 * Public and equal to tableModelName; both go to the superclass from the one-argument
	 * constructor.
	 */
	public  static String tableTagName2 = "sie_vwr2_examenseg";
	private static String tableDescName = "Examen Segmento";
	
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
	 * Static and shared by all instances; the count column is an eight-digit number and the amount
	 * column has no length or NOT NULL.
	 */
	private static DefDBField fields[] = {
		// No borrar estos campos... reservados para seleccion por nodo
		new DefDBField(DBDefaults.STRINGCLASS,  "nodo0_padre", DBDefaults.STRINGTYPE+"(32) NOT NULL",   "Nodo0 Padre", "", ""),
		new DefDBField(DBDefaults.STRINGCLASS,  "nodo1_padre", DBDefaults.STRINGTYPE+"(32) NOT NULL",   "Nodo1 Padre", "", ""),
		
		// Atributo del cubo: 
		new DefDBField(DBDefaults.NUMBERCLASS,  "num_tot_saldo", DBDefaults.NUMBERTYPE+"(8)",   "", "", ""),
		new DefDBField(DBDefaults.AMOUNTCLASS,  "tot_saldo", DBDefaults.AMOUNTTYPE+"",   "", "", "")
	};	

	public DefDBVExamenSeg(BEServletInterfase servlet)
	{
		super(servlet, "", tableModelName, tableTagName2, tableDescName, keys, fields, false, false, false, false);
	}
	
	/**
	 * Uses the caller's table name in place of both the model name and the tag name, with the same
	 * columns.
	 */
	public DefDBVExamenSeg(BEServletInterfase servlet, String table)
	{
		super(servlet, "", table, table, tableDescName, keys, fields, false, false, false, false);
	}
	
}
