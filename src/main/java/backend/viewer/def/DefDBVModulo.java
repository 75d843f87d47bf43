/*
 * Defines the module table, keyed by a 12-character modulo_id with an order number and a name, and
 * inserts the default modules right after creating it. create delegates to DefDBBase and calls
 * ProdAppendDefaults.appendModulo only when the returned message contains "ok".
 */
package backend.viewer.def;

import backend.BEServletInterfase;
import backend.database.def.DefDBBase;
import backend.database.def.DefDBField;
import backend.database.def.DefDBIndex;
import backend.viewer.append.ProdAppendDefaults;

import mx.logipax.shared.DBDefaults;

/**
 * Report modules (menu groups), with a numeric order and a display name.
 */
public class DefDBVModulo extends DefDBBase {

    private static String tableModelName2 = "sie_vwr2x_modulo";
    public static String tableTagName2 = "sie_vwr2x_modulo";
    private static String tableDescName2 = "Módulo";

    /**
     * modulo_id is 12 characters, the same width as the modulo_id column of the report table that
     * refers to it.
     */
    private static DefDBField[] keys2 = {
        new DefDBField(DBDefaults.STRINGCLASS, "modulo_id", DBDefaults.STRINGTYPE + "(12) NOT NULL", "Módulo", "", "")
    };

    private static DefDBField[] fields2 = {
        new DefDBField(DBDefaults.NUMBERCLASS, "orden", DBDefaults.NUMBER4TYPE + " NOT NULL", "Orden", "", ""),
        new DefDBField(DBDefaults.STRINGCLASS, "nombre", DBDefaults.STRINGTYPE + "(64) NOT NULL", "Nombre", "", "")
    };

    public DefDBVModulo(BEServletInterfase servlet) {
        super(servlet, "", tableModelName2, tableTagName2, tableDescName2, keys2, fields2, false, true, true, true);
        super.addIndex(new DefDBIndex(true, keys2.length));
    }

    @Override
    public String create(int corporate) {
        String error = super.create(corporate);
        // Passing this lets the append step write into the table that was just created.
        if (error.indexOf("ok") >= 0) {
            ProdAppendDefaults.appendModulo(servlet, this);
        }
        return error;
    }

}
