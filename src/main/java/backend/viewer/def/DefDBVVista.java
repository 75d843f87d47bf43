/*
 * Defines the view table, keyed by report and view with an index, a name and an optional
 * description, type and category, and inserts default views after creation. create delegates to
 * DefDBBase and calls ProdAppendDefaults.appendVista only when its message contains "ok".
 */
package backend.viewer.def;

import backend.BEServletInterfase;
import backend.database.def.DefDBBase;
import backend.database.def.DefDBField;
import backend.database.def.DefDBIndex;
import backend.viewer.append.ProdAppendDefaults;

import mx.logipax.shared.DBDefaults;

/**
 * Views of a report; the lines and columns each view shows are in the view line and view column
 * tables.
 */
public class DefDBVVista extends DefDBBase {

    private static String tableModelName2 = "sie_vwr2x_vista";
    public static String tableTagName2 = "sie_vwr2x_vista";
    private static String tableDescName2 = "Vista";

    /**
     * appendVista passes two keys, so each DATAVIEWS row starts with the report, where a "????" is
     * replaced by every id in REPORTS, then the vista_id; the remaining values fill fields2 in
     * order.
     */
    private static DefDBField[] keys2 = {
        new DefDBField(DBDefaults.STRINGCLASS, "reporte_id", DBDefaults.STRINGTYPE + "(12) NOT NULL", "Reporte", "", ""),
        new DefDBField(DBDefaults.STRINGCLASS, "vista_id", DBDefaults.STRINGTYPE + "(12) NOT NULL", "Vista", "", "")
    };

    /**
     * tipo and categoria have no NOT NULL, so a default row may leave them null.
     */
    private static DefDBField[] fields2 = {
        new DefDBField(DBDefaults.NUMBERCLASS, "indice", DBDefaults.NUMBER4TYPE + " NOT NULL", "Índice", "", ""),
        new DefDBField(DBDefaults.STRINGCLASS, "nombre", DBDefaults.STRINGTYPE + "(100) NOT NULL", "Nombre", "", ""),
        new DefDBField(DBDefaults.STRINGCLASS, "descripcion", DBDefaults.STRINGTYPE + "(128)", "Descripción", "", ""),
        new DefDBField(DBDefaults.NUMBERCLASS, "tipo", DBDefaults.NUMBER4TYPE, "Tipo", "", ""),
        new DefDBField(DBDefaults.NUMBERCLASS, "categoria", DBDefaults.NUMBER4TYPE, "Categoría", "", "")
    };

    public DefDBVVista(BEServletInterfase servlet) {
        super(servlet, "", tableModelName2, tableTagName2, tableDescName2, keys2, fields2, false, true, true, true);
        super.addIndex(new DefDBIndex(true, keys2.length));
    }

    @Override
    public String create(int corporate) {
        String error = super.create(corporate);
        if (error.indexOf("ok") >= 0) {
            ProdAppendDefaults.appendVista(servlet, this);
        }
        return error;
    }

}
