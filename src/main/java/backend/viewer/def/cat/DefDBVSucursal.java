/*
 * Defines the branch catalog table and passes it to DefDBBase, then adds one index built from the
 * key count. It has a four-character key and seventeen data columns: branch name and opening date,
 * the location and organisational codes, collection zone, region and plaza, and a street address.
 * Unlike the client and executive definitions, it does not override create.
 */
package backend.viewer.def.cat;

import backend.BEServletInterfase;
import backend.database.def.DefDBBase;
import backend.database.def.DefDBField;
import backend.database.def.DefDBIndex;

import mx.logipax.shared.DBDefaults;

public class DefDBVSucursal extends DefDBBase{
	private static String tableModelName2 = "MIS_CAT_SUCURSAL";
	public static String tableTagName2 = "MIS_CAT_SUCURSAL";
	private static String tableDescName2 = "Sucursal";

	/**
	 * The only key, so keys2.length is 1 when the index is built.
	 */
	private static DefDBField[] keys2 = {
		new DefDBField(DBDefaults.STRINGCLASS, "SUCURSAL_ID", DBDefaults.STRINGTYPE + "(4) NOT NULL", "Sucursal", "", "")
	};
	/**
	 * Every one of these seventeen columns is NOT NULL. The code columns are short, two or three
	 * characters wide, and the address parts run up to 50. The labels carry accented characters
	 * and are text for display, not column names.
	 */
	private static DefDBField[] fields2 = {
		new DefDBField(DBDefaults.STRINGCLASS, "nombre", DBDefaults.STRINGTYPE + "(50) NOT NULL", "Nombre", "", ""),
		new DefDBField(DBDefaults.DATECLASS, "fecha_apertura", DBDefaults.DATETYPE + " NOT NULL", "fecha apertura", "", ""),
		new DefDBField(DBDefaults.STRINGCLASS, "PAIS_ID", DBDefaults.STRINGTYPE + "(3) NOT NULL", "País", "", ""),
		new DefDBField(DBDefaults.STRINGCLASS, "ESTADO_ID", DBDefaults.STRINGTYPE + "(2) NOT NULL", "Estado", "", ""),
		new DefDBField(DBDefaults.STRINGCLASS, "CIUDAD_ID", DBDefaults.STRINGTYPE + "(3) NOT NULL", "Ciudad", "", ""),
		new DefDBField(DBDefaults.STRINGCLASS, "MUNICIPIO_ID", DBDefaults.STRINGTYPE + "(3) NOT NULL", "Municipio", "", ""),
		new DefDBField(DBDefaults.STRINGCLASS, "DIVISION_ID", DBDefaults.STRINGTYPE + "(2) NOT NULL", "División", "", ""),
		new DefDBField(DBDefaults.STRINGCLASS, "REGION_ID", DBDefaults.STRINGTYPE + "(3) NOT NULL", "Región", "", ""),
		new DefDBField(DBDefaults.STRINGCLASS, "SUCURSAL_TIPO_ID", DBDefaults.STRINGTYPE + "(2) NOT NULL", "Tipo Sucursal", "", ""),
		new DefDBField(DBDefaults.STRINGCLASS, "COBRANZA_ZONA_ID", DBDefaults.STRINGTYPE + "(2) NOT NULL", "Zona Cobranza", "", ""),
		new DefDBField(DBDefaults.STRINGCLASS, "COBRANZA_REGION_ID", DBDefaults.STRINGTYPE + "(3) NOT NULL", "Región Cobranza", "", ""),
		new DefDBField(DBDefaults.STRINGCLASS, "COBRANZA_PLAZA_ID", DBDefaults.STRINGTYPE + "(3) NOT NULL", "Plaza Cobranza", "", ""),
		new DefDBField(DBDefaults.STRINGCLASS, "CALLE", DBDefaults.STRINGTYPE + "(50) NOT NULL", "Calle", "", ""),
		new DefDBField(DBDefaults.STRINGCLASS, "NUMERO_EXT", DBDefaults.STRINGTYPE + "(20) NOT NULL", "No. Ext.", "", ""),
		new DefDBField(DBDefaults.STRINGCLASS, "NUMERO_INT", DBDefaults.STRINGTYPE + "(20) NOT NULL", "No. Int.", "", ""),
		new DefDBField(DBDefaults.STRINGCLASS, "COLONIA", DBDefaults.STRINGTYPE + "(50) NOT NULL", "Colonia", "", ""),
		new DefDBField(DBDefaults.STRINGCLASS, "CODIGO_POSTAL", DBDefaults.STRINGTYPE + "(5) NOT NULL", "Código Postal", "", "")
	};
	
	public DefDBVSucursal(BEServletInterfase bEServlet){
		super(bEServlet, "", tableModelName2, tableTagName2, tableDescName2,
				keys2, fields2, false, true, true, true);
		// Passes true and the key count, which is 1 here.
		super.addIndex(new DefDBIndex(true, keys2.length));
	}
	
}
