/*
 * Defines the period table, keyed by report and period and holding an index, a name and an
 * optional type, and inserts default periods once it is created. create delegates to DefDBBase and
 * appends only when its message contains "ok".
 */
package backend.viewer.def;

import backend.BEServletInterfase;
import backend.database.def.DefDBBase;
import backend.database.def.DefDBField;
import backend.database.def.DefDBIndex;
import backend.viewer.append.ProdAppendDefaults;

import mx.logipax.shared.DBDefaults;

/**
 * Periods offered by each report.
 */
public class DefDBVPeriodo extends DefDBBase {

    private static String tableModelName2 = "sie_vwr2x_periodo";
    public static String tableTagName2 = "sie_vwr2x_periodo";
    private static String tableDescName2 = "Periodo";

    /**
     * AppendREPDefaults.appendPeriodo takes the first two values of the single DATAPERIODS row as
     * these keys and inserts it once per id in REPORTS; e.g. {"????","P1",...} with reports R1 and
     * R2 gives keys (R1,P1) and (R2,P1).
     */
    private static DefDBField[] keys2 = {
        new DefDBField(DBDefaults.STRINGCLASS, "reporte_id", DBDefaults.STRINGTYPE + "(12) NOT NULL", "Reporte", "", ""),
        new DefDBField(DBDefaults.STRINGCLASS, "periodo_id", DBDefaults.STRINGTYPE + "(12) NOT NULL", "Periodo", "", "")
    };

    private static DefDBField[] fields2 = {
        new DefDBField(DBDefaults.NUMBERCLASS, "indice", DBDefaults.NUMBER4TYPE + " NOT NULL", "Índice", "", ""),
        new DefDBField(DBDefaults.STRINGCLASS, "nombre", DBDefaults.STRINGTYPE + "(64) NOT NULL", "Nombre", "", ""),
        new DefDBField(DBDefaults.STRINGCLASS, "tipo", DBDefaults.STRINGTYPE + "(12)", "Tipo", "", "")
    };

    public DefDBVPeriodo(BEServletInterfase servlet) {
        super(servlet, "", tableModelName2, tableTagName2, tableDescName2, keys2, fields2, false, true, true, true);
        super.addIndex(new DefDBIndex(true, keys2.length));
    }

    @Override
    public String create(int corporate) {
        String error = super.create(corporate);
        if (error.indexOf("ok") >= 0) {
            ProdAppendDefaults.appendPeriodo(servlet, this);
        }
        return error;
    }

}
