/*
 * Defines the profile-grant table, keyed by profile and report with an optional level, and seeds
 * it with default grants after creation. create runs DefDBBase.create first and calls
 * ProdAppendDefaults.appendPerfil only on a message containing "ok".
 */
package backend.viewer.def;

import backend.BEServletInterfase;
import backend.database.def.DefDBBase;
import backend.database.def.DefDBField;
import backend.database.def.DefDBIndex;
import backend.viewer.append.ProdAppendDefaults;

import mx.logipax.shared.DBDefaults;

/**
 * Reports granted to each profile, one row per profile and report.
 */
public class DefDBVPerfil extends DefDBBase {

    private static String tableModelName2 = "sie_vwr2x_perfil";
    public static String tableTagName2 = "sie_vwr2x_perfil";
    private static String tableDescName2 = "Perfil";

    /**
     * The pair is the key, so granting the same report to a profile twice yields the same key;
     * AppendREPDefaults.appendPerfil writes {profile name, report id} in this order and the
     * profile row's second column into nivel.
     */
    private static DefDBField[] keys2 = {
        new DefDBField(DBDefaults.STRINGCLASS, "perfil_id", DBDefaults.STRINGTYPE + "(32) NOT NULL", "Perfil", "", ""),
        new DefDBField(DBDefaults.STRINGCLASS, "reporte_id", DBDefaults.STRINGTYPE + "(12) NOT NULL", "Reporte", "", "")
    };

    private static DefDBField[] fields2 = {
        new DefDBField(DBDefaults.STRINGCLASS, "nivel", DBDefaults.STRINGTYPE + "(32)", "Nivel", "", "")
    };

    public DefDBVPerfil(BEServletInterfase servlet) {
        super(servlet, "", tableModelName2, tableTagName2, tableDescName2, keys2, fields2, false, true, true, true);
        super.addIndex(new DefDBIndex(true, keys2.length));
    }

    @Override
    public String create(int corporate) {
        String error = super.create(corporate);
        if (error.indexOf("ok") >= 0) {
            ProdAppendDefaults.appendPerfil(servlet, this);
        }
        return error;
    }

}
