/*
 * Supplies fixed setup data for the "CEX" and "CEX2" reports by filling the inherited report,
 * period, line and column tables in the constructor. The order constraints are the same as in the
 * segment variant: MODULE before DATAREPORTS, and DATAREPORTS before the id lists that copy its
 * first values. appendPerfil then passes three id lists to the inherited overload: "CEX" under
 * ProdAppendDefaults.OPERACION, and "CEX2" under both ANALISTA and ADMIN.
 */
package backend.viewer.append.proa.bk;

import backend.BEServletInterfase;
import backend.database.def.DefDBBase;
import backend.viewer.append.AppendDefaults;
import backend.viewer.append.AppendInterfaseDefaults;
import backend.viewer.append.AppendREPDefaults;
import backend.viewer.append.ProdAppendDefaults;

import java.awt.Color;

public class AppendOPERCEXDefaults extends AppendREPDefaults implements AppendInterfaseDefaults{
    String[] REPORTSOPE ;
    String[] REPORTSDIR ;
    /**
     * Filled from row 1, the same row as REPORTSDIR, so both hold "CEX2" while REPORTSOPE holds
     * "CEX". The field has package access like the other two lists.
     */
    String[] REPORTSADM ;
    
    public AppendOPERCEXDefaults(){
        MODULE = new String[] {
            "OPER"
        };
        
        // Row order matters because the id lists below pick rows by index. The "CEX2" row names
        // "CEX" in its second field and carries 6 in its third field, against 5 in the first row.
        DATAREPORTS = new Object[][] {
            { "CEX", "",new Integer(5), MODULE[0], "", "" ,"", "UNIDAD", 
              "EXAMEN", "",new Integer(0) ,"", "CEX", "Ventas X Estudio-Región", 
              "Reporte de Ventas X Estudio - Región", "md5", new byte[1]},
              
            { "CEX2", "CEX",new Integer(6), MODULE[0], "", "" ,"", "UNIDAD2", 
              "EXAMEN", "",new Integer(0) ,"", "CEX2", "Ventas X Estudio-Tipo Sucursal", 
              "Reporte de Ventas X Estudio - Tipo Sucursal", "md5", new byte[1]}
        
        };
        
        REPORTSOPE = new String[]{ (String)DATAREPORTS[0][0] };
        // Index 1 selects the "CEX2" row. Swapping the two DATAREPORTS rows would swap which
        // profiles receive "CEX" and which receive "CEX2".
        REPORTSDIR = new String[]{ (String)DATAREPORTS[1][0] };
        REPORTSADM = new String[]{ (String)DATAREPORTS[1][0] };
        // REPORTS gets only "CEX", matching REPORTSOPE. The String cast throws ClassCastException
        // if that first value stops being a String.
        REPORTS = new String[]{ (String)DATAREPORTS[0][0]};
        
        DATAPERIODS = new Object[] {
            "????", "01", new Integer(1), "Diaria", "01"
        };
        
        DATALINES = new Object[][] {
            { "????", "EX", new Integer(1), "Estudio", "", "", 
            AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.RED), new Integer(20), ";B;S14", "1", "Colocación"}
            
        };
        
        // Eleven rows whose third value runs from 1 to 11 in order, in one group with no gaps,
        // unlike the 18-step groups in AppendCORP01EXSEGDefaults. Every row passes 120 and "REAL",
        // with white and then black as the colour text.
        DATACOLUMNS = new Object[][] {
            { "????", "NBUDG", new Integer(1), "Presupuesto", "Volumen", "", 
            AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 
            new Integer(120), "", "REAL", "No Presupuesto"},
            
            { "????", "BUDG", new Integer(2), "Presupuesto", "Venta", "", 
            AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 
            new Integer(120), "", "REAL", "Presupuesto"},
            
            { "????", "VOL", new Integer(3), "Volumen", "", "", 
            AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 
            new Integer(120), "", "REAL", "No. Colocado"},
            
            { "????", "VTA", new Integer(4), "Venta", "", "", 
            AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 
            new Integer(120), "", "REAL", "Colocado"},
            
            { "????", "DES", new Integer(5), "Descuento", "", "", 
            AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 
            new Integer(120), "", "REAL", "Cobrado Cap"},
            
            { "????", "COS", new Integer(6), "Costo", "", "", 
            AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 
            new Integer(120), "", "REAL", "Cobrado Cap"},
            
            { "????", "SCU", new Integer(7), "Sobrecuota", "", "", 
            AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 
            new Integer(120), "", "REAL", "No Saldo Vigente"},
            
            { "????", "VOLC", new Integer(8), "Volumen", "Contado", "", 
            AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 
            new Integer(120), "", "REAL", "No Saldo Vigente"},
            
            { "????", "VTAC", new Integer(9), "Venta", "Contado", "", 
            AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 
            new Integer(120), "", "REAL", "No Saldo Vigente"},
            
            { "????", "VOLR", new Integer(10), "Volumen", "Crédito", "", 
            AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 
            new Integer(120), "", "REAL", "Saldo Vigente"},
            
            { "????", "VTAR", new Integer(11), "Venta", "Crédito", "", 
            AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK), 
            new Integer(120), "", "REAL", "Saldo Vencido"}
            
        };
        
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
     * Makes three calls in a fixed order: OPERACION, ANALISTA, then ADMIN. The last two pass
     * separate arrays that each hold "CEX2", so that report is registered once under each of those
     * profiles.
     */
    @Override
    public void appendPerfil(BEServletInterfase servlet, DefDBBase defBase){
        appendPerfil( servlet, REPORTSOPE, ProdAppendDefaults.OPERACION, defBase);
        appendPerfil( servlet, REPORTSDIR, ProdAppendDefaults.ANALISTA, defBase);
        appendPerfil( servlet, REPORTSADM, ProdAppendDefaults.ADMIN, defBase);
    }
}
