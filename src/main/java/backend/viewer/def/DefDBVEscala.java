/*
 * Describes the scale table, keyed by a numeric escala_id with an 8-character symbol and colour
 * for each scale, and fills it with default rows once the table is created. The constructor passes
 * the columns to DefDBBase and adds an index over the key columns; create delegates to DefDBBase
 * first and only then asks ProdAppendDefaults for the default scales.
 */
package backend.viewer.def;

import backend.BEServletInterfase;
import backend.database.def.DefDBBase;
import backend.database.def.DefDBField;
import backend.database.def.DefDBIndex;
import backend.viewer.append.ProdAppendDefaults;

import mx.logipax.shared.DBDefaults;

/**
 * Value scales: a symbol and a colour per scale code.
 */
public class DefDBVEscala extends DefDBBase {

    private static String tableModelName2 = "sie_vwr2x_escala";
    public static String tableTagName2 = "sie_vwr2x_escala";
    private static String tableDescName2 = "Escala";

    private static DefDBField[] keys2 = {
        new DefDBField(DBDefaults.NUMBERCLASS, "escala_id", DBDefaults.NUMBER4TYPE + " NOT NULL", "Escala", "", "")
    };

    /**
     * color holds text such as AppendDefaults.colorString gives, e.g. "#FF8000", which is 7
     * characters, so the 8-character column has room for it.
     */
    private static DefDBField[] fields2 = {
        new DefDBField(DBDefaults.STRINGCLASS, "simbolo", DBDefaults.STRINGTYPE + "(8) NOT NULL", "Símbolo", "", ""),
        new DefDBField(DBDefaults.STRINGCLASS, "color", DBDefaults.STRINGTYPE + "(8) NOT NULL", "Color", "", "")
    };

    public DefDBVEscala(BEServletInterfase servlet) {
        super(servlet, "", tableModelName2, tableTagName2, tableDescName2, keys2, fields2, false, true, true, true);
        super.addIndex(new DefDBIndex(true, keys2.length));
    }

    @Override
    public String create(int corporate) {
        String error = super.create(corporate);
        if (error.indexOf("ok") >= 0) {
            ProdAppendDefaults.appendEscala(servlet, this);
        }
        return error;
    }

}
