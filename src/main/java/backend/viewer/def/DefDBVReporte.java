/*
 * Defines the report catalog, keyed by a 12-character reporte_id, and seeds it with the default
 * reports after creation. The constructor gives DefDBBase the key and the sixteen field columns
 * and adds one index over the key; create calls the base creation first and, only on a message
 * containing "ok", asks ProdAppendDefaults.appendReporte for the rows.
 */
package backend.viewer.def;

import backend.BEServletInterfase;
import backend.database.def.DefDBBase;
import backend.database.def.DefDBField;
import backend.database.def.DefDBIndex;
import backend.viewer.append.ProdAppendDefaults;

import mx.logipax.shared.DBDefaults;

/**
 * Report catalog, one row per report in the order of a DATAREPORTS row: parent report, priority,
 * module, pool and pre-tables, the two tree structures, variable, fixed-column flag (perfil),
 * attributes, the data id routed to getData, names, and the md5 of the definition.
 */
public class DefDBVReporte extends DefDBBase {

    private static String tableModelName2 = "sie_vwr2x_reporte";
    public static String tableTagName2 = "sie_vwr2x_reporte";
    private static String tableDescName2 = "Reporte";

    /**
     * reporte_id is 12 characters here and in every other shown table keyed by report (profile,
     * period, view, view line, view column, view graph, definition), so an id must fit 12
     * characters in all of them.
     */
    private static DefDBField[] keys2 = {
        new DefDBField(DBDefaults.STRINGCLASS, "reporte_id", DBDefaults.STRINGTYPE + "(12) NOT NULL", "Reporte", "", "")
    };

    // Oracle guarda "" como NULL: las columnas que reciben "" no pueden ser NOT NULL.
    private static DefDBField[] fields2 = {
        new DefDBField(DBDefaults.STRINGCLASS, "idprov", DBDefaults.STRINGTYPE + "(12)", "Reporte Padre", "", ""),
        new DefDBField(DBDefaults.NUMBERCLASS, "prioridad", DBDefaults.NUMBER4TYPE + " NOT NULL", "Prioridad", "", ""),
        new DefDBField(DBDefaults.STRINGCLASS, "modulo_id", DBDefaults.STRINGTYPE + "(12) NOT NULL", "Módulo", "", ""),
        new DefDBField(DBDefaults.STRINGCLASS, "pool", DBDefaults.STRINGTYPE + "(32)", "Pool", "", ""),
        new DefDBField(DBDefaults.STRINGCLASS, "pretab0", DBDefaults.STRINGTYPE + "(32)", "Pretabla 0", "", ""),
        new DefDBField(DBDefaults.STRINGCLASS, "pretab1", DBDefaults.STRINGTYPE + "(32)", "Pretabla 1", "", ""),
        new DefDBField(DBDefaults.STRINGCLASS, "estructura1_id", DBDefaults.STRINGTYPE + "(32) NOT NULL", "Estructura 1", "", ""),
        new DefDBField(DBDefaults.STRINGCLASS, "estructura2_id", DBDefaults.STRINGTYPE + "(32)", "Estructura 2", "", ""),
        new DefDBField(DBDefaults.STRINGCLASS, "variable_id", DBDefaults.STRINGTYPE + "(32)", "Variable", "", ""),
        new DefDBField(DBDefaults.NUMBERCLASS, "perfil", DBDefaults.NUMBER4TYPE + " NOT NULL", "Perfil", "", ""),
        new DefDBField(DBDefaults.STRINGCLASS, "atributos", DBDefaults.STRINGTYPE + "(128)", "Atributos", "", ""),
        new DefDBField(DBDefaults.STRINGCLASS, "datos_id", DBDefaults.STRINGTYPE + "(32) NOT NULL", "Datos", "", ""),
        new DefDBField(DBDefaults.STRINGCLASS, "nombre", DBDefaults.STRINGTYPE + "(100) NOT NULL", "Nombre", "", ""),
        new DefDBField(DBDefaults.STRINGCLASS, "descripcion", DBDefaults.STRINGTYPE + "(128) NOT NULL", "Descripción", "", ""),
        new DefDBField(DBDefaults.STRINGCLASS, "md5", DBDefaults.STRINGTYPE + "(32)", "Md5", "", ""),
        new DefDBField(DBDefaults.BINARYCLASS, "md5bin", DBDefaults.BINARYTYPE + "(16)", "Md5 Bin", "", "")
    };

    /**
     * AppendREPDefaults.appendReporte uses one key, so a DATAREPORTS row carries 17 values: the
     * reporte_id, then the 16 fields in fields2 order. md5 is 32 characters because an MD5 digest
     * written in hex takes 32, the hex form of the 16 bytes md5bin holds.
     */
    public DefDBVReporte(BEServletInterfase servlet) {
        super(servlet, "", tableModelName2, tableTagName2, tableDescName2, keys2, fields2, false, true, true, true);
        super.addIndex(new DefDBIndex(true, keys2.length));
    }

    @Override
    public String create(int corporate) {
        String error = super.create(corporate);
        // A failed creation skips the inserts, and its message is still returned to the caller
        // unchanged.
        if (error.indexOf("ok") >= 0) {
            ProdAppendDefaults.appendReporte(servlet, this);
        }
        return error;
    }

}
