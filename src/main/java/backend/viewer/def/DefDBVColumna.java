/*
 * Describes the sie_vwr2x_columna table for the generic DefDBBase layer. The description is a
 * two-part string key, reporte_id plus columna_id, and ten data fields for display names, colours,
 * width, attributes, type and description. The constructor hands the static key and field arrays
 * to the base class and registers two indexes. create() builds the table through the base class
 * and, only when that reports success, seeds default rows through ProdAppendDefaults.
 */
package backend.viewer.def;

import backend.BEServletInterfase;
import backend.database.def.DefDBBase;
import backend.database.def.DefDBField;
import backend.database.def.DefDBIndex;
import backend.viewer.append.ProdAppendDefaults;

import mx.logipax.shared.DBDefaults;

public class DefDBVColumna extends DefDBBase {

    private static String tableModelName2 = "sie_vwr2x_columna";
    public static String tableTagName2 = "sie_vwr2x_columna";
    private static String tableDescName2 = "Columna";

    /**
     * Both key parts are 12-character NOT NULL strings, and together they identify a column within
     * a report.
     */
    private static DefDBField[] keys2 = {
        new DefDBField(DBDefaults.STRINGCLASS, "reporte_id", DBDefaults.STRINGTYPE + "(12) NOT NULL", "Reporte", "", ""),
        new DefDBField(DBDefaults.STRINGCLASS, "columna_id", DBDefaults.STRINGTYPE + "(12) NOT NULL", "Columna", "", "")
    };

    /**
     * Only the three names and atributos may be null. indice, bkcolor, color, wtab, tipo and
     * descripcion must be supplied. bkcolor and color are limited to 8 characters and tipo to 10.
     */
    private static DefDBField[] fields2 = {
        new DefDBField(DBDefaults.NUMBERCLASS, "indice", DBDefaults.NUMBER4TYPE + " NOT NULL", "Indice", "", ""),
        new DefDBField(DBDefaults.STRINGCLASS, "nombre1", DBDefaults.STRINGTYPE + "(100)", "Nombre 1", "", ""),
        new DefDBField(DBDefaults.STRINGCLASS, "nombre2", DBDefaults.STRINGTYPE + "(100)", "Nombre 2", "", ""),
        new DefDBField(DBDefaults.STRINGCLASS, "nombre3", DBDefaults.STRINGTYPE + "(100)", "Nombre 3", "", ""),
        new DefDBField(DBDefaults.STRINGCLASS, "bkcolor", DBDefaults.STRINGTYPE + "(8) NOT NULL", "Bk Color", "", ""),
        new DefDBField(DBDefaults.STRINGCLASS, "color", DBDefaults.STRINGTYPE + "(8) NOT NULL", "Color", "", ""),
        new DefDBField(DBDefaults.NUMBERCLASS, "wtab", DBDefaults.NUMBER4TYPE + " NOT NULL", "Htab", "", ""),
        new DefDBField(DBDefaults.STRINGCLASS, "atributos", DBDefaults.STRINGTYPE + "(128)", "Atributos", "", ""),
        new DefDBField(DBDefaults.STRINGCLASS, "tipo", DBDefaults.STRINGTYPE + "(10) NOT NULL", "Tipo", "", ""),
        new DefDBField(DBDefaults.STRINGCLASS, "descripcion", DBDefaults.STRINGTYPE + "(128) NOT NULL", "Descripción", "", "")
    };

    /**
     * Every instance receives the same static keys2 and fields2 array objects, so changing them
     * affects all instances.
     */
    public DefDBVColumna(BEServletInterfase servlet) {
        super(servlet, "", tableModelName2, tableTagName2, tableDescName2, keys2, fields2, false, true, true, true);
        // The first index is built from the key count, which is 2 here.
        super.addIndex(new DefDBIndex(true, keys2.length));
        // The second index takes an explicit position list in the order 0, 2, 1 rather than
        // ascending order.
        super.addIndex(new DefDBIndex(true, new int[]{0,2,1}));
    }

    @Override
    public String create(int corporate) {
        // The base create supplies the status message that decides whether seeding runs below and
        // that is returned to the caller.
        String error = super.create(corporate);
        // The check is a substring match, so any message containing ok anywhere triggers seeding.
        if (error.indexOf("ok") >= 0) {
            ProdAppendDefaults.appendColumna(servlet, this);
        }
        // The base message is returned unchanged whether or not seeding ran, so the outcome of
        // appendColumna is not part of the result.
        return error;
    }
    
}
