/*
 * Supplies fixed setup data for two report rows, "EXS" and "EXS2", by filling the report, period,
 * line and column tables inherited from AppendREPDefaults inside the constructor. The
 * constructor's assignments depend on their order: MODULE comes before DATAREPORTS, whose rows
 * read MODULE[0], and DATAREPORTS comes before the id lists, which copy DATAREPORTS[0][0].
 * appendPerfil later hands those id lists to the inherited four-argument appendPerfil, once for
 * each profile constant taken from ProdAppendDefaults. The only state shared between the two
 * methods is the fields the constructor sets.
 */
package backend.viewer.append.proa.bk;

import backend.BEServletInterfase;
import backend.database.def.DefDBBase;
import backend.viewer.append.AppendDefaults;
import backend.viewer.append.AppendInterfaseDefaults;
import backend.viewer.append.AppendREPDefaults;
import backend.viewer.append.ProdAppendDefaults;

import java.awt.Color;

/**
 * Besides the constructor's data and the two-profile appendPerfil, every other member comes from
 * AppendREPDefaults.
 */
public class AppendCORP01EXSEGDefaults extends AppendREPDefaults implements AppendInterfaseDefaults{
    /**
     * Report ids passed to appendPerfil with ProdAppendDefaults.OPERACION. The constructor fills
     * it from the first DATAREPORTS row, so it holds only "EXS". It has package access, so other
     * code in this package can replace it before appendPerfil runs.
     */
    String[] REPORTSOPE ;
    /**
     * Report ids passed to appendPerfil with ProdAppendDefaults.ANALISTA. The constructor builds
     * it from the same first row as REPORTSOPE.
     */
    String[] REPORTSDIR ;
    
    /**
     * Builds every table anew on each instance, since none of these fields is static. Later
     * statements read values set by earlier ones, so the order of the assignments matters.
     */
    public AppendCORP01EXSEGDefaults(){
        // Assigned first because both DATAREPORTS rows read MODULE[0]. Moving this below them
        // would make those reads see MODULE as it stood before this assignment.
        MODULE = new String[] {
            "OPER"
        };
        
        // Each row holds 17 values. The first value, "EXS" or "EXS2", is what the id lists below
        // copy. The "EXS2" row names "EXS" in its second field and carries 21 in its third field,
        // against 20 in the first row.
        DATAREPORTS = new Object[][] {
            { "EXS", "",new Integer(20), MODULE[0], "", "" ,"", "UNIDAD", 
              "EXAMEN", "",new Integer(0) ,"", "EXS", "Ventas X Segmento-Región", 
              "Reporte de Ventas X Segmento - Región", "md5", new byte[1]},
              
            { "EXS2", "EXS",new Integer(21), MODULE[0], "", "" ,"", "UNIDAD2", 
              "EXAMEN", "",new Integer(0) ,"", "EXS2", "Ventas X Segmento-Tipo Sucursal", 
              "Reporte de Ventas X Segmento - Tipo Sucursal", "md5", new byte[1]}
        
        };
        
        // Only row 0 is copied, so this list, REPORTSDIR and REPORTS each hold just "EXS", and
        // "EXS2" appears in none of them. The cast to String throws ClassCastException if that
        // first value is ever changed to a non-String object.
        REPORTSOPE = new String[]{ (String)DATAREPORTS[0][0] };
        REPORTSDIR = new String[]{ (String)DATAREPORTS[0][0] };
        // REPORTS is inherited and, like the two lists above it, gets the single entry "EXS".
        REPORTS = new String[]{ (String)DATAREPORTS[0][0]};
        
        // Unlike the other tables, this is one flat five-value row rather than an array of rows,
        // so exactly one period entry is defined.
        DATAPERIODS = new Object[] {
            "????", "01", new Integer(1), "Diaria", "01"
        };
        
        // A single line entry with 12 values, the same count as each DATACOLUMNS row. Its two
        // colours are passed as the text that AppendDefaults.colorString produces for white and
        // then red, and ";B;S14" is passed through unchanged.
        DATALINES = new Object[][] {
            { "????", "EX", new Integer(1), "Segmento", "", "", 
            AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.RED), new Integer(20), ";B;S14", "1", "Colocación"}
            
        };
        
        // Holds 48 rows in eight groups of six: S01 to S07, then TOTL. Each group's third value
        // starts at 18 times the group's index, so S01 starts at 0, S02 at 18 and TOTL at 7 x 18 =
        // 126. Within a group, NBUDG, BUDG, VOLC, VTAC, VOLR and VTAR add 0, 1, 7, 8, 9 and 10 to
        // that start. For S05 the start is 4 x 18 = 72, giving 72, 73, 79, 80, 81 and 82. Offsets
        // 2 to 6 and 11 to 17 are never used in any group.
        DATACOLUMNS = new Object[][] {
                { "????", "S01NBUDG", new Integer(0), "Presupuesto", "Volumen", "", 
                    AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 
                    new Integer(120), "", "REAL", "Info"},
                { "????", "S01BUDG", new Integer(1), "Presupuesto", "Venta", "", 
                    AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 
                    new Integer(120), "", "REAL", "Info"},
                { "????", "S01VOLC", new Integer(7), "Volumen", "Contado", "", 
                    AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 
                    new Integer(120), "", "REAL", "Info"},
                { "????", "S01VTAC", new Integer(8), "Venta", "Contado", "", 
                    AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 
                    new Integer(120), "", "REAL", "Info"},
                { "????", "S01VOLR", new Integer(9), "Volumen", "Credito", "", 
                    AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 
                    new Integer(120), "", "REAL", "Info"},
                { "????", "S01VTAR", new Integer(10), "Venta", "Credito", "", 
                    AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 
                    new Integer(120), "", "REAL", "Info"},
                
                { "????", "S02NBUDG", new Integer(18), "Presupuesto", "Volumen", "", 
                    AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 
                    new Integer(120), "", "REAL", "Info"},
                { "????", "S02BUDG", new Integer(19), "Presupuesto", "Venta", "", 
                    AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 
                    new Integer(120), "", "REAL", "Info"},
                { "????", "S02VOLC", new Integer(25), "Volumen", "Contado", "", 
                    AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 
                    new Integer(120), "", "REAL", "Info"},
                { "????", "S02VTAC", new Integer(26), "Venta", "Contado", "", 
                    AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 
                    new Integer(120), "", "REAL", "Info"},
                { "????", "S02VOLR", new Integer(27), "Volumen", "Credito", "", 
                    AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 
                    new Integer(120), "", "REAL", "Info"},
                { "????", "S02VTAR", new Integer(28), "Venta", "Credito", "", 
                    AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 
                    new Integer(120), "", "REAL", "Info"},
                
                { "????", "S03NBUDG", new Integer(36), "Presupuesto", "Volumen", "", 
                    AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 
                    new Integer(120), "", "REAL", "Info"},
                { "????", "S03BUDG", new Integer(37), "Presupuesto", "Venta", "", 
                    AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 
                    new Integer(120), "", "REAL", "Info"},
                { "????", "S03VOLC", new Integer(43), "Volumen", "Contado", "", 
                    AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 
                    new Integer(120), "", "REAL", "Info"},
                { "????", "S03VTAC", new Integer(44), "Venta", "Contado", "", 
                    AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 
                    new Integer(120), "", "REAL", "Info"},
                { "????", "S03VOLR", new Integer(45), "Volumen", "Credito", "", 
                    AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 
                    new Integer(120), "", "REAL", "Info"},
                { "????", "S03VTAR", new Integer(46), "Venta", "Credito", "", 
                    AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 
                    new Integer(120), "", "REAL", "Info"},
                    
                { "????", "S04NBUDG", new Integer(54), "Presupuesto", "Volumen", "", 
                    AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 
                    new Integer(120), "", "REAL", "Info"},
                { "????", "S04BUDG", new Integer(55), "Presupuesto", "Venta", "", 
                    AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 
                    new Integer(120), "", "REAL", "Info"},
                { "????", "S04VOLC", new Integer(61), "Volumen", "Contado", "", 
                    AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 
                    new Integer(120), "", "REAL", "Info"},
                { "????", "S04VTAC", new Integer(62), "Venta", "Contado", "", 
                    AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 
                    new Integer(120), "", "REAL", "Info"},
                { "????", "S04VOLR", new Integer(63), "Volumen", "Credito", "", 
                    AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 
                    new Integer(120), "", "REAL", "Info"},
                { "????", "S04VTAR", new Integer(64), "Venta", "Credito", "", 
                    AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 
                    new Integer(120), "", "REAL", "Info"},
                    
                { "????", "S05NBUDG", new Integer(72), "Presupuesto", "Volumen", "", 
                    AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 
                    new Integer(120), "", "REAL", "Info"},
                { "????", "S05BUDG", new Integer(73), "Presupuesto", "Venta", "", 
                    AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 
                    new Integer(120), "", "REAL", "Info"},
                { "????", "S05VOLC", new Integer(79), "Volumen", "Contado", "", 
                    AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 
                    new Integer(120), "", "REAL", "Info"},
                { "????", "S05VTAC", new Integer(80), "Venta", "Contado", "", 
                    AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 
                    new Integer(120), "", "REAL", "Info"},
                { "????", "S05VOLR", new Integer(81), "Volumen", "Credito", "", 
                    AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 
                    new Integer(120), "", "REAL", "Info"},
                { "????", "S05VTAR", new Integer(82), "Venta", "Credito", "", 
                    AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 
                    new Integer(120), "", "REAL", "Info"},
                    
                { "????", "S06NBUDG", new Integer(90), "Presupuesto", "Volumen", "", 
                    AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 
                    new Integer(120), "", "REAL", "Info"},
                { "????", "S06BUDG", new Integer(91), "Presupuesto", "Venta", "", 
                    AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 
                    new Integer(120), "", "REAL", "Info"},
                { "????", "S06VOLC", new Integer(97), "Volumen", "Contado", "", 
                    AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 
                    new Integer(120), "", "REAL", "Info"},
                { "????", "S06VTAC", new Integer(98), "Venta", "Contado", "", 
                    AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 
                    new Integer(120), "", "REAL", "Info"},
                { "????", "S06VOLR", new Integer(99), "Volumen", "Credito", "", 
                    AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 
                    new Integer(120), "", "REAL", "Info"},
                { "????", "S06VTAR", new Integer(100), "Venta", "Credito", "", 
                    AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 
                    new Integer(120), "", "REAL", "Info"},
                    
                { "????", "S07NBUDG", new Integer(108), "Presupuesto", "Volumen", "", 
                    AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 
                    new Integer(120), "", "REAL", "Info"},
                { "????", "S07BUDG", new Integer(109), "Presupuesto", "Venta", "", 
                    AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 
                    new Integer(120), "", "REAL", "Info"},
                { "????", "S07VOLC", new Integer(115), "Volumen", "Contado", "", 
                    AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 
                    new Integer(120), "", "REAL", "Info"},
                { "????", "S07VTAC", new Integer(116), "Venta", "Contado", "", 
                    AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 
                    new Integer(120), "", "REAL", "Info"},
                { "????", "S07VOLR", new Integer(117), "Volumen", "Credito", "", 
                    AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 
                    new Integer(120), "", "REAL", "Info"},
                { "????", "S07VTAR", new Integer(118), "Venta", "Credito", "", 
                    AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 
                    new Integer(120), "", "REAL", "Info"},
                    
                { "????", "TOTLNBUDG", new Integer(126), "Presupuesto", "Volumen", "", 
                    AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 
                    new Integer(120), "", "REAL", "Info"},
                { "????", "TOTLBUDG", new Integer(127), "Presupuesto", "Venta", "", 
                    AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 
                    new Integer(120), "", "REAL", "Info"},
                { "????", "TOTLVOLC", new Integer(133), "Volumen", "Contado", "", 
                    AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 
                    new Integer(120), "", "REAL", "Info"},
                { "????", "TOTLVTAC", new Integer(134), "Venta", "Contado", "", 
                    AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 
                    new Integer(120), "", "REAL", "Info"},
                { "????", "TOTLVOLR", new Integer(135), "Volumen", "Credito", "", 
                    AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 
                    new Integer(120), "", "REAL", "Info"},
                { "????", "TOTLVTAR", new Integer(136), "Venta", "Credito", "", 
                    AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 
                    new Integer(120), "", "REAL", "Info"},
                
        };
        
        // The view, view-line, view-column and graph tables are all assigned zero-row arrays, so
        // this class defines no view data. Each field holds an empty array rather than whatever
        // value it had before.
        DATAVIEWS = new Object[][] {
        };
        
        DATAVLINES = new Object[][] {
        };
        
        DATAVCOLUMNS = new Object[][] {
        };
        
        DATAVGRAPHS = new Object[][] {
        };
    }
    
    /**
     * Registers report ids for two profiles through the inherited overload,
     * ProdAppendDefaults.OPERACION first and then ANALISTA. Both lists hold only "EXS", so each
     * profile receives that same single report.
     */
    @Override
    public void appendPerfil(BEServletInterfase servlet, DefDBBase defBase){
        // REPORTSOPE is read here, not rebuilt. The call therefore passes whatever the
        // constructor, or any later assignment to this package-visible field, left in it.
        appendPerfil( servlet, REPORTSOPE, ProdAppendDefaults.OPERACION, defBase);
        // REPORTSDIR was built from the same row as REPORTSOPE, so this call passes "EXS" again,
        // now under ProdAppendDefaults.ANALISTA.
        appendPerfil( servlet, REPORTSDIR, ProdAppendDefaults.ANALISTA, defBase);
    }
}
