/*
 * Defines the view-line table, keyed by report, view and line with an optional category, and seeds
 * default view lines after it is created. create delegates to DefDBBase and calls
 * ProdAppendDefaults.appendVistaLinea only when the returned message contains "ok".
 */
package backend.viewer.def;

import backend.BEServletInterfase;
import backend.database.def.DefDBBase;
import backend.database.def.DefDBField;
import backend.database.def.DefDBIndex;
import backend.viewer.append.ProdAppendDefaults;

import mx.logipax.shared.DBDefaults;

/**
 * Lines shown by each view of a report.
 */
public class DefDBVVistaLinea extends DefDBBase {

    private static String tableModelName2 = "sie_vwr2x_vistalinea";
    public static String tableTagName2 = "sie_vwr2x_vistalinea";
    private static String tableDescName2 = "Vista Línea";

    /**
     * With three keys in appendVistaLinea, a DATAVLINES row such as {"????", view, line,
     * categoria} is inserted once per report id, the "????" swapped for that id.
     */
    private static DefDBField[] keys2 = {
        new DefDBField(DBDefaults.STRINGCLASS, "reporte_id", DBDefaults.STRINGTYPE + "(12) NOT NULL", "Reporte", "", ""),
        new DefDBField(DBDefaults.STRINGCLASS, "vista_id", DBDefaults.STRINGTYPE + "(12) NOT NULL", "Vista", "", ""),
        new DefDBField(DBDefaults.STRINGCLASS, "linea_id", DBDefaults.STRINGTYPE + "(12) NOT NULL", "Línea", "", "")
    };

    private static DefDBField[] fields2 = {
        new DefDBField(DBDefaults.NUMBERCLASS, "categoria", DBDefaults.NUMBER4TYPE, "Categoría", "", "")
    };

    public DefDBVVistaLinea(BEServletInterfase servlet) {
        super(servlet, "", tableModelName2, tableTagName2, tableDescName2, keys2, fields2, false, true, true, true);
        super.addIndex(new DefDBIndex(true, keys2.length));
    }

    @Override
    public String create(int corporate) {
        String error = super.create(corporate);
        if (error.indexOf("ok") >= 0) {
            ProdAppendDefaults.appendVistaLinea(servlet, this);
        }
        return error;
    }

}
