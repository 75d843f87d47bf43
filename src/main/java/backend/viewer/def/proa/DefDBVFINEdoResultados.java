/*
 * Declares the table definition "sie_vwr2_edores", described as "Estado de Resultados". Its key is
 * two level/node triples plus a date, and its data is the two parent nodes and an amount. The
 * constructor hands both field arrays to DefDBBase and adds a single index sized to the key list.
 */
package backend.viewer.def.proa;

import backend.BEServletInterfase;
import backend.database.def.DefDBBase;
import backend.database.def.DefDBField;
import backend.database.def.DefDBIndex;

import mx.logipax.shared.DBDefaults;

public class DefDBVFINEdoResultados extends DefDBBase
{
	/**
	 * Model name and tag name hold the same string; only the tag is public, so other code can
	 * refer to the table by it.
	 */
	private static String tableModelName2="sie_vwr2_edores";
	public static String tableTagName2="sie_vwr2_edores";
	private static String tableDescName2="Estado de Resultados";
	//keys
	private static DefDBField keys2[]={
		new DefDBField(DBDefaults.STRINGCLASS,"nivel0_id","varchar2(32) NOT NULL","Nivel0 Id","",""),
		new DefDBField(DBDefaults.NUMBERCLASS,"nivel0","number(8)(4) NOT NULL","Nivel0","",""),
		new DefDBField(DBDefaults.STRINGCLASS,"nodo0","varchar2(32) NOT NULL","Nodo0","",""),
		new DefDBField(DBDefaults.STRINGCLASS,"nivel1_id","varchar2(32) NOT NULL","Nivel1 Id","",""),
		new DefDBField(DBDefaults.NUMBERCLASS,"nivel1","number(8)(4) NOT NULL","Nivel1","",""),
		new DefDBField(DBDefaults.STRINGCLASS,"nodo1","varchar2(32) NOT NULL","Nodo1","",""),
		new DefDBField(DBDefaults.DATECLASS,"fecha","date NOT NULL","Fecha","",""),
	};
	//fields
	private static DefDBField fields2[]={
		new DefDBField(DBDefaults.STRINGCLASS,"nodo0_padre","varchar2(32) NOT NULL","Nodo0 Padre","",""),
		new DefDBField(DBDefaults.STRINGCLASS,"nodo1_padre","varchar2(32) NOT NULL","Nodo1 Padre","",""),
		new DefDBField(DBDefaults.AMOUNTCLASS,"monto","decimal(12,2)","","",""),
	};
	//constructor
	public DefDBVFINEdoResultados(BEServletInterfase bservlet)
	{
		// The four trailing false flags go to DefDBBase unchanged; the empty second argument is
		// passed as given.
		super(bservlet,"",tableModelName2, tableTagName2, tableDescName2, keys2, fields2,false,false,false,false);
		// The index is built from keys2.length, seven here, so it follows the key array if keys
		// are added or removed.
		super.addIndex(new DefDBIndex(false,keys2.length));
	}
}
