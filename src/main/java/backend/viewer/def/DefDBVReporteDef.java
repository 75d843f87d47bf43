/*
 * Defines the per-report definition table, keyed by report, level and level value, each row
 * holding a 128-character name and an optional md5. Its constructor only registers the columns
 * with DefDBBase and adds one index over the three keys; it keeps DefDBBase.create as is, so
 * creating it inserts no default rows.
 */
package backend.viewer.def;

import backend.BEServletInterfase;
import backend.database.def.DefDBBase;
import backend.database.def.DefDBField;
import backend.database.def.DefDBIndex;

import mx.logipax.shared.DBDefaults;

/**
 * Stored report definition per report, level and level value: its name and md5. Nothing writes it
 * yet.
 */
public class DefDBVReporteDef extends DefDBBase {

    private static String tableModelName2 = "sie_vwr2x_reportedef";
    public static String tableTagName2 = "sie_vwr2x_reportedef";
    private static String tableDescName2 = "Reporte Def";

    /**
     * The three keys together identify a row, so one report can hold one definition per level and
     * value pair.
     */
    private static DefDBField[] keys2 = {
        new DefDBField(DBDefaults.STRINGCLASS, "reporte_id", DBDefaults.STRINGTYPE + "(12) NOT NULL", "Reporte", "", ""),
        new DefDBField(DBDefaults.STRINGCLASS, "nivel", DBDefaults.STRINGTYPE + "(32) NOT NULL", "Nivel", "", ""),
        new DefDBField(DBDefaults.STRINGCLASS, "valor", DBDefaults.STRINGTYPE + "(32) NOT NULL", "Valor", "", "")
    };

    private static DefDBField[] fields2 = {
        new DefDBField(DBDefaults.STRINGCLASS, "nombre", DBDefaults.STRINGTYPE + "(128) NOT NULL", "Nombre", "", ""),
        new DefDBField(DBDefaults.STRINGCLASS, "md5", DBDefaults.STRINGTYPE + "(32)", "Md5", "", "")
    };

    public DefDBVReporteDef(BEServletInterfase servlet) {
        super(servlet, "", tableModelName2, tableTagName2, tableDescName2, keys2, fields2, false, true, true, true);
        super.addIndex(new DefDBIndex(true, keys2.length));
    }

}
