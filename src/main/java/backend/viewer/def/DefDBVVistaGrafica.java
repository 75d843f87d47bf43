/*
 * Defines the view-graph table, keyed by report, view and graph variable with an optional
 * position, and inserts the default graph variables once the table exists. create calls the base
 * creation first and ProdAppendDefaults.appendVistaGrafica only when the message contains "ok".
 */
package backend.viewer.def;

import backend.BEServletInterfase;
import backend.database.def.DefDBBase;
import backend.database.def.DefDBField;
import backend.database.def.DefDBIndex;
import backend.viewer.append.ProdAppendDefaults;

import mx.logipax.shared.DBDefaults;

/**
 * Graph variables of each view of a report and their position.
 */
public class DefDBVVistaGrafica extends DefDBBase {

    private static String tableModelName2 = "sie_vwr2x_vistagrafica";
    public static String tableTagName2 = "sie_vwr2x_vistagrafica";
    private static String tableDescName2 = "Vista Gráfica";

    /**
     * appendVistaGrafica takes the first three values of each DATAVGRAPHS row as these keys and
     * the next as posicion, repeating the rows for every id in REPORTS.
     */
    private static DefDBField[] keys2 = {
        new DefDBField(DBDefaults.STRINGCLASS, "reporte_id", DBDefaults.STRINGTYPE + "(12) NOT NULL", "Reporte", "", ""),
        new DefDBField(DBDefaults.STRINGCLASS, "vista_id", DBDefaults.STRINGTYPE + "(12) NOT NULL", "Vista", "", ""),
        new DefDBField(DBDefaults.STRINGCLASS, "variable_id", DBDefaults.STRINGTYPE + "(12) NOT NULL", "Variable", "", "")
    };

    private static DefDBField[] fields2 = {
        new DefDBField(DBDefaults.NUMBERCLASS, "posicion", DBDefaults.NUMBER4TYPE, "Posición", "", "")
    };

    public DefDBVVistaGrafica(BEServletInterfase servlet) {
        super(servlet, "", tableModelName2, tableTagName2, tableDescName2, keys2, fields2, false, true, true, true);
        super.addIndex(new DefDBIndex(true, keys2.length));
    }

    @Override
    public String create(int corporate) {
        String error = super.create(corporate);
        if (error.indexOf("ok") >= 0) {
            ProdAppendDefaults.appendVistaGrafica(servlet, this);
        }
        return error;
    }

}
