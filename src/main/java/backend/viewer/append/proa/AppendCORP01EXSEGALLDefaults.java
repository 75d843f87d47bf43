/*
 * Sets up fixed default definitions for a report titled "Ventas X Segmento" and its "Segmento X"
 * companion, and passes part of them on when a profile is appended. The constructor fills the
 * inherited tables in order: the module list, two report rows, the report code lists, one period
 * row, one line row, a grid of 132 column rows, and four view tables with no rows. Within this
 * class, only the constructor writes these tables and only appendPerfil reads REPORTSOPE.
 * appendPerfil forwards REPORTSOPE, a ProdAppendDefaults constant and its own arguments to the
 * inherited four-argument appendPerfil, so a fresh instance is ready to use as soon as it is
 * built.
 */
package backend.viewer.append.proa;

import backend.BEServletInterfase;
import backend.database.def.DefDBBase;
import backend.viewer.append.AppendDefaults;
import backend.viewer.append.AppendInterfaseDefaults;
import backend.viewer.append.AppendREPDefaults;
import backend.viewer.append.ProdAppendDefaults;

import java.awt.Color;

/**
 * None of the tables assigned here (MODULE, DATAREPORTS, REPORTS, DATAPERIODS, DATALINES,
 * DATACOLUMNS and the DATAV* arrays) are declared in this class, so they come from
 * AppendREPDefaults or its ancestors. The class adds one field of its own and overrides one method
 * of AppendInterfaseDefaults.
 */
public class AppendCORP01EXSEGALLDefaults extends AppendREPDefaults implements AppendInterfaseDefaults {
    /**
     * Package-private and not final, so code in the same package could replace it after
     * construction. The constructor sets it to a one-element array, and appendPerfil passes it on
     * as the list of report codes.
     */
    String[] REPORTSOPE;

    /**
     * The order of the assignments matters. MODULE must be set before DATAREPORTS because each
     * report row reads MODULE[0]. DATAREPORTS must be set before REPORTSOPE and REPORTS because
     * both read DATAREPORTS[0][0]. Moving either pair would make those reads see the field's
     * earlier value, or throw if it were null.
     */
    public AppendCORP01EXSEGALLDefaults() {
        // A single module code. Its only element is copied by value into the fourth field of both
        // report rows. Changing it here therefore changes both rows, but replacing MODULE later
        // would not update the rows already built.
        MODULE = new String[]{"OPER"};
        // Two report rows of 17 fields each, in the same field order. The second field links the
        // rows: it is empty for "EXS" and holds "EXS" for "EXS2". The numbers 20 and 21 sit in the
        // third field. The thirteenth field follows one pattern: the row code plus "examenseg", so
        // "EXS" gives "EXSexamenseg" and "EXS2" gives "EXS2examenseg". Each row builds its own new
        // byte[1], so the rows never share that array.
        DATAREPORTS = new Object[][]{
                {"EXS", "", 20, MODULE[0], "", "", "", "UNIDAD", "EXAMEN", "", 0, "", "EXSexamenseg", "Ventas X Segmento", "Reporte de Ventas X Segmento", "md5", new byte[1]},
                {"EXS2", "EXS", 21, MODULE[0], "", "", "", "UNIDAD", "EXAMEN", "", 0, "", "EXS2examenseg", "Segmento X", "Reporte de Segmento X", "md5", new byte[1]}
        };
        // Takes only the first row's code, so REPORTSOPE is {"EXS"} and "EXS2" is left out. The
        // cast is valid because that field is a String literal. If the first field of row 0 were
        // ever changed to a non-String value, construction would fail here with a
        // ClassCastException.
        REPORTSOPE = new String[]{(String) DATAREPORTS[0][0]};
        // Holds the same single code as REPORTSOPE but in a separate array. Replacing an element
        // in one of them does not affect the other, and "EXS2" is absent from both.
        REPORTS = new String[]{(String) DATAREPORTS[0][0]};
        // Unlike the other tables, this one is flat: a single row of five fields rather than an
        // array of rows. Its first field is the same "????" value that starts every line and
        // column row. The remaining fields are "01", the integer 1, the label "Diaria" and "01"
        // again.
        DATAPERIODS = new Object[]{"????", "01", 1, "Diaria", "01"};
        // One line row of 12 fields, with code "EX", order 1 and label "Segmento". It is the only
        // row in the document whose second colour is red rather than black. Its width field is 20,
        // against 120 for every column row. The tenth field holds the string ";B;S14", where every
        // column row has an empty string. The last field is "Colocación", where every column row
        // has "Info".
        DATALINES = new Object[][]{
                {"????", "EX", 1, "Segmento", "", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.RED), 20, ";B;S14", "1", "Colocación"}

        };
        // 132 column rows in 12 groups of 11: prefixes S01 to S11, then TOTL. Each group lists the
        // same suffixes in the same order: NBUDG, BUDG, VOL, VTA, DES, COS, SCU, VOLC, VTAC, VOLR,
        // VTAR. A row's code is its prefix plus its suffix. Its index is 18 times the group's
        // zero-based position plus the suffix's position. For example, S07VTAC is in group 6 at
        // position 8, giving 6×18+8 = 116, and TOTLVTAR is 11×18+10 = 208.
        DATACOLUMNS = new Object[][]{
                {"????", "S01NBUDG", 0, "Presupuesto", "Volumen", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S01BUDG", 1, "Presupuesto", "Venta", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S01VOL", 2, "Volumen", "", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S01VTA", 3, "Venta", "", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S01DES", 4, "Descuento", "", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S01COS", 5, "Costo", "", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S01SCU", 6, "Sobrecuota", "", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S01VOLC", 7, "Volumen", "Contado", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S01VTAC", 8, "Venta", "Contado", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S01VOLR", 9, "Volumen", "Credito", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S01VTAR", 10, "Venta", "Credito", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},

                {"????", "S02NBUDG", 18, "Presupuesto", "Volumen", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S02BUDG", 19, "Presupuesto", "Venta", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S02VOL", 20, "Volumen", "", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S02VTA", 21, "Venta", "", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S02DES", 22, "Descuento", "", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S02COS", 23, "Costo", "", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S02SCU", 24, "Sobrecuota", "", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S02VOLC", 25, "Volumen", "Contado", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S02VTAC", 26, "Venta", "Contado", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S02VOLR", 27, "Volumen", "Credito", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S02VTAR", 28, "Venta", "Credito", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},

                {"????", "S03NBUDG", 36, "Presupuesto", "Volumen", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S03BUDG", 37, "Presupuesto", "Venta", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S03VOL", 38, "Volumen", "", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S03VTA", 39, "Venta", "", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S03DES", 40, "Descuento", "", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S03COS", 41, "Costo", "", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S03SCU", 42, "Sobrecuota", "", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S03VOLC", 43, "Volumen", "Contado", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S03VTAC", 44, "Venta", "Contado", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S03VOLR", 45, "Volumen", "Credito", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S03VTAR", 46, "Venta", "Credito", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},

                {"????", "S04NBUDG", 54, "Presupuesto", "Volumen", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S04BUDG", 55, "Presupuesto", "Venta", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S04VOL", 56, "Volumen", "", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S04VTA", 57, "Venta", "", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S04DES", 58, "Descuento", "", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S04COS", 59, "Costo", "", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S04SCU", 60, "Sobrecuota", "", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S04VOLC", 61, "Volumen", "Contado", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S04VTAC", 62, "Venta", "Contado", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S04VOLR", 63, "Volumen", "Credito", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S04VTAR", 64, "Venta", "Credito", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},

                {"????", "S05NBUDG", 72, "Presupuesto", "Volumen", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S05BUDG", 73, "Presupuesto", "Venta", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S05VOL", 74, "Volumen", "", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S05VTA", 75, "Venta", "", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S05DES", 76, "Descuento", "", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S05COS", 77, "Costo", "", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S05SCU", 78, "Sobrecuota", "", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S05VOLC", 79, "Volumen", "Contado", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S05VTAC", 80, "Venta", "Contado", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S05VOLR", 81, "Volumen", "Credito", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S05VTAR", 82, "Venta", "Credito", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},

                {"????", "S06NBUDG", 90, "Presupuesto", "Volumen", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S06BUDG", 91, "Presupuesto", "Venta", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S06VOL", 92, "Volumen", "", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S06VTA", 93, "Venta", "", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S06DES", 94, "Descuento", "", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S06COS", 95, "Costo", "", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S06SCU", 96, "Sobrecuota", "", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S06VOLC", 97, "Volumen", "Contado", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S06VTAC", 98, "Venta", "Contado", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S06VOLR", 99, "Volumen", "Credito", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S06VTAR", 100, "Venta", "Credito", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},

                {"????", "S07NBUDG", 108, "Presupuesto", "Volumen", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S07BUDG", 109, "Presupuesto", "Venta", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S07VOL", 110, "Volumen", "", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S07VTA", 111, "Venta", "", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S07DES", 112, "Descuento", "", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S07COS", 113, "Costo", "", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S07SCU", 114, "Sobrecuota", "", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S07VOLC", 115, "Volumen", "Contado", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S07VTAC", 116, "Venta", "Contado", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S07VOLR", 117, "Volumen", "Credito", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S07VTAR", 118, "Venta", "Credito", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},

                {"????", "S08NBUDG", 126, "Presupuesto", "Volumen", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S08BUDG", 127, "Presupuesto", "Venta", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S08VOL", 128, "Volumen", "", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S08VTA", 129, "Venta", "", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S08DES", 130, "Descuento", "", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S08COS", 131, "Costo", "", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S08SCU", 132, "Sobrecuota", "", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S08VOLC", 133, "Volumen", "Contado", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S08VTAC", 134, "Venta", "Contado", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S08VOLR", 135, "Volumen", "Credito", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S08VTAR", 136, "Venta", "Credito", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},

                {"????", "S09NBUDG", 144, "Presupuesto", "Volumen", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S09BUDG", 145, "Presupuesto", "Venta", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S09VOL", 146, "Volumen", "", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S09VTA", 147, "Venta", "", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S09DES", 148, "Descuento", "", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S09COS", 149, "Costo", "", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S09SCU", 150, "Sobrecuota", "", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S09VOLC", 151, "Volumen", "Contado", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S09VTAC", 152, "Venta", "Contado", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S09VOLR", 153, "Volumen", "Credito", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S09VTAR", 154, "Venta", "Credito", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},

                {"????", "S10NBUDG", 162, "Presupuesto", "Volumen", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S10BUDG", 163, "Presupuesto", "Venta", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S10VOL", 164, "Volumen", "", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S10VTA", 165, "Venta", "", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S10DES", 166, "Descuento", "", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S10COS", 167, "Costo", "", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S10SCU", 168, "Sobrecuota", "", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S10VOLC", 169, "Volumen", "Contado", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S10VTAC", 170, "Venta", "Contado", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S10VOLR", 171, "Volumen", "Credito", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S10VTAR", 172, "Venta", "Credito", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},

                {"????", "S11NBUDG", 180, "Presupuesto", "Volumen", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S11BUDG", 181, "Presupuesto", "Venta", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S11VOL", 182, "Volumen", "", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S11VTA", 183, "Venta", "", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S11DES", 184, "Descuento", "", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S11COS", 185, "Costo", "", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S11SCU", 186, "Sobrecuota", "", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S11VOLC", 187, "Volumen", "Contado", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S11VTAC", 188, "Venta", "Contado", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S11VOLR", 189, "Volumen", "Credito", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "S11VTAR", 190, "Venta", "Credito", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},

                {"????", "TOTLNBUDG", 198, "Presupuesto", "Volumen", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "TOTLBUDG", 199, "Presupuesto", "Venta", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "TOTLVOL", 200, "Volumen", "", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "TOTLVTA", 201, "Venta", "", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "TOTLDES", 202, "Descuento", "", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "TOTLCOS", 203, "Costo", "", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "TOTLSCU", 204, "Sobrecuota", "", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "TOTLVOLC", 205, "Volumen", "Contado", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "TOTLVTAC", 206, "Venta", "Contado", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "TOTLVOLR", 207, "Volumen", "Credito", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
                {"????", "TOTLVTAR", 208, "Venta", "Credito", "", AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 120, "", "REAL", "Info"},
        };
        // Assigned as a zero-length array rather than left alone. Anything reading it after
        // construction finds a non-null table with no rows, so a loop over it does nothing.
        DATAVIEWS = new Object[][]{

        };
        // Empty for the same reason as DATAVIEWS: a non-null table with zero rows, so no view
        // lines are defined for this report family.
        DATAVLINES = new Object[][]{

        };
        // A zero-length, non-null table, so no view columns are defined, even though DATACOLUMNS
        // holds 132 rows.
        DATAVCOLUMNS = new Object[][]{

        };
        // The last view table, also assigned with zero rows. No graph definitions come from this
        // class.
        DATAVGRAPHS = new Object[][]{

        };
    }

    /**
     * Overrides the two-argument form only to supply the report list and constant itself. Callers
     * never choose which reports are used: it is always whatever REPORTSOPE holds at call time,
     * which is {"EXS"} unless code in the package has replaced it.
     */
    @Override
    public void appendPerfil(BEServletInterfase servlet, DefDBBase defBase) {
        // This calls the inherited four-argument overload, not this method again, because the
        // argument count differs. It passes REPORTSOPE rather than REPORTS, though both hold the
        // same code after construction. If REPORTSOPE were reassigned to null, the null would be
        // passed through unchanged.
        appendPerfil(servlet, REPORTSOPE, ProdAppendDefaults.CHOPO, defBase);
    }
}
