/*
 * Describes the sie_vwr2x_linea table for the generic DefDBBase layer. Its key is reporte_id plus
 * linea_id, and its ten data fields mirror those of the column table, except that the width field
 * is htab. The constructor passes the static arrays to the base class and adds one index. create()
 * builds the table through the base class and, only after a message containing ok, seeds defaults
 * through ProdAppendDefaults.appendLinea.
 */
package backend.viewer.def;

import backend.BEServletInterfase;
import backend.database.def.DefDBBase;
import backend.database.def.DefDBField;
import backend.database.def.DefDBIndex;
import backend.viewer.append.ProdAppendDefaults;

import mx.logipax.shared.DBDefaults;

public class DefDBVLinea extends DefDBBase {

    private static String tableModelName2 = "sie_vwr2x_linea";
    public static String tableTagName2 = "sie_vwr2x_linea";
    private static String tableDescName2 = "Línea";

    /**
     * Both key parts are 12-character NOT NULL strings, and together they identify a line within a
     * report.
     */
    private static DefDBField[] keys2 = {
        new DefDBField(DBDefaults.STRINGCLASS, "reporte_id", DBDefaults.STRINGTYPE + "(12) NOT NULL", "Reporte", "", ""),
        new DefDBField(DBDefaults.STRINGCLASS, "linea_id", DBDefaults.STRINGTYPE + "(12) NOT NULL", "Línea", "", "")
    };

    /**
     * nombre1 to nombre3 and atributos are nullable. The rest are NOT NULL, with colours capped at
     * 8 characters and tipo at 10.
     */
    private static DefDBField[] fields2 = {
        new DefDBField(DBDefaults.NUMBERCLASS, "indice", DBDefaults.NUMBER4TYPE + " NOT NULL", "Índice", "", ""),
        new DefDBField(DBDefaults.STRINGCLASS, "nombre1", DBDefaults.STRINGTYPE + "(100)", "Nombre 1", "", ""),
        new DefDBField(DBDefaults.STRINGCLASS, "nombre2", DBDefaults.STRINGTYPE + "(100)", "Nombre 2", "", ""),
        new DefDBField(DBDefaults.STRINGCLASS, "nombre3", DBDefaults.STRINGTYPE + "(100)", "Nombre 3", "", ""),
        new DefDBField(DBDefaults.STRINGCLASS, "bkcolor", DBDefaults.STRINGTYPE + "(8) NOT NULL", "Bk Color", "", ""),
        new DefDBField(DBDefaults.STRINGCLASS, "color", DBDefaults.STRINGTYPE + "(8) NOT NULL", "Color", "", ""),
        new DefDBField(DBDefaults.NUMBERCLASS, "htab", DBDefaults.NUMBER4TYPE + " NOT NULL", "Htab", "", ""),
        new DefDBField(DBDefaults.STRINGCLASS, "atributos", DBDefaults.STRINGTYPE + "(128)", "Atributos", "", ""),
        new DefDBField(DBDefaults.STRINGCLASS, "tipo", DBDefaults.STRINGTYPE + "(10) NOT NULL", "Tipo", "", ""),
        new DefDBField(DBDefaults.STRINGCLASS, "descripcion", DBDefaults.STRINGTYPE + "(128) NOT NULL", "Descripción", "", "")
    };

    /**
     * Unlike the column table, only one index is added here, with no index built from the key
     * count.
     */
    public DefDBVLinea(BEServletInterfase servlet) {
        super(servlet, "", tableModelName2, tableTagName2, tableDescName2, keys2, fields2, false, true, true, true);
        // The position list is in the order 0, 2, 1 rather than ascending order.
        super.addIndex(new DefDBIndex(true, new int[]{0,2,1}));
    }

    @Override
    public String create(int corporate) {
        // The base create supplies the status message that decides whether seeding runs below and
        // that is returned to the caller.
        String error = super.create(corporate);
        // The substring test passes for any message that contains ok anywhere, not only for an
        // exact ok.
        if (error.indexOf("ok") >= 0) {
            ProdAppendDefaults.appendLinea(servlet, this);
        }
        // The base message is returned unchanged either way, so a caller cannot tell from it
        // whether appendLinea ran.
        return error;
    }
    
}
