/*
 * Defines the tree-structure table, keyed by a 32-character estructura_id, and seeds it with
 * default structures after creation. The constructor hands keys2 and fields2 to DefDBBase and adds
 * one index over the key columns; create runs the base creation first and appends defaults only
 * when its message reports success.
 */
package backend.viewer.def;

import backend.BEServletInterfase;
import backend.database.def.DefDBBase;
import backend.database.def.DefDBField;
import backend.database.def.DefDBIndex;
import backend.viewer.append.ProdAppendDefaults;

import mx.logipax.shared.DBDefaults;

/**
 * Tree structures a report can use as its axes: display name, the nivel_id of the level table,
 * depth, root node and level, and the tree width.
 */
public class DefDBVEstructura extends DefDBBase {

    private static String tableModelName2 = "sie_vwr2x_estructura";
    public static String tableTagName2 = "sie_vwr2x_estructura";
    private static String tableDescName2 = "Estructura";

    private static DefDBField[] keys2 = {
        new DefDBField(DBDefaults.STRINGCLASS, "estructura_id", DBDefaults.STRINGTYPE + "(32) NOT NULL", "Estructura", "", "")
    };

    /**
     * nivel_id names a tree of the level table, whose nivel_id column is also 32 characters wide,
     * and nodo_raiz matches the width of that table's nodo column; niveles and nivel_raiz are
     * stored as whole numbers.
     */
    private static DefDBField[] fields2 = {
        new DefDBField(DBDefaults.STRINGCLASS, "nombre", DBDefaults.STRINGTYPE + "(64) NOT NULL", "Nombre", "", ""),
        new DefDBField(DBDefaults.STRINGCLASS, "nivel_id", DBDefaults.STRINGTYPE + "(32) NOT NULL", "Nivel Id", "", ""),
        new DefDBField(DBDefaults.NUMBERCLASS, "niveles", DBDefaults.NUMBER4TYPE + " NOT NULL", "Niveles", "", ""),
        new DefDBField(DBDefaults.STRINGCLASS, "nodo_raiz", DBDefaults.STRINGTYPE + "(32) NOT NULL", "Nodo Raíz", "", ""),
        new DefDBField(DBDefaults.NUMBERCLASS, "nivel_raiz", DBDefaults.NUMBER4TYPE + " NOT NULL", "Nivel Raíz", "", ""),
        new DefDBField(DBDefaults.NUMBERCLASS, "wtab", DBDefaults.NUMBER4TYPE + " NOT NULL", "Ancho", "", "")
    };

    public DefDBVEstructura(BEServletInterfase servlet) {
        super(servlet, "", tableModelName2, tableTagName2, tableDescName2, keys2, fields2, false, true, true, true);
        super.addIndex(new DefDBIndex(true, keys2.length));
    }

    @Override
    public String create(int corporate) {
        String error = super.create(corporate);
        // The rows go in only after the table exists; a message without "ok" skips them and is
        // returned as it came.
        if (error.indexOf("ok") >= 0) {
            ProdAppendDefaults.appendEstructura(servlet, this);
        }
        return error;
    }

}
