/*
 * Builds the column description of a one-level table keyed by level id, four-digit level number,
 * node, segment and date, with a single amount column. It passes this to DefDBBase and then
 * registers one index.
 */
package backend.viewer.def.proa;

import backend.BEServletInterfase;
import backend.database.def.DefDBBase;
import backend.database.def.DefDBField;
import backend.database.def.DefDBIndex;

import mx.logipax.shared.DBDefaults;

public class DefDBVEdoResultados extends DefDBBase
{
	private static String tableModelName = "sie_vwr2_edoresultado";
	public  static String tableTagName2 = "sie_vwr2_edoresultado";
	private static String tableDescName = "Estado de Resultados";

	private static DefDBField keys[] = {
		new DefDBField(DBDefaults.STRINGCLASS,  "nivel0_id", DBDefaults.STRINGTYPE+"(32) NOT NULL",   "Nivel0 Id", "", ""),
		new DefDBField(DBDefaults.NUMBERCLASS,  "nivel0", DBDefaults.NUMBERTYPE+"(4) NOT NULL",   "Nivel0", "", ""),
		new DefDBField(DBDefaults.STRINGCLASS,  "nodo0", DBDefaults.STRINGTYPE+"(32) NOT NULL",   "Nodo0", "", ""),
		new DefDBField(DBDefaults.STRINGCLASS,  "segmento", DBDefaults.STRINGTYPE+"(32) NOT NULL",   "Segmento", "", ""),
		new DefDBField(DBDefaults.DATECLASS,  "fecha", DBDefaults.DATETYPE+" NOT NULL",   "Fecha", "", "")
	};	
	
	private static DefDBField fields[] = {
		// Atributo del cubo: 
		new DefDBField(DBDefaults.AMOUNTCLASS,  "importe", DBDefaults.AMOUNTTYPE+"",   "", "", ""),
	};	

	public DefDBVEdoResultados(BEServletInterfase servlet)
	{
		super(servlet, "", tableModelName, tableTagName2, tableDescName, keys, fields, false, false, false, false);
		// Must follow the super call, as Java requires; the index takes a false flag and
		// keys.length, which is 5 here, so editing the keys array changes that count.
		this.addIndex(new DefDBIndex(false, keys.length));
	}
}
