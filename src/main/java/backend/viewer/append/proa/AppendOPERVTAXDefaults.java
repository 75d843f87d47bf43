/*
 * Supplies the fixed configuration for one report, coded VTAX in the OPER module, by filling
 * inherited table fields in the constructor. It then hands that report to two profile groups when
 * appendPerfil is called. The constructor builds its tables in a set order: the module array, then
 * the report row that reads the module code, then three report-code lists copied from that row,
 * then the period, line and column tables, and last the empty view tables. Nothing here changes
 * after construction. appendPerfil only reads REPORTSOPE and REPORTSPER and passes them, with the
 * servlet and database definition, to the inherited four-argument appendPerfil.
 */
package backend.viewer.append.proa;

import backend.BEServletInterfase;
import backend.database.def.DefDBBase;
import backend.viewer.append.AppendDefaults;
import backend.viewer.append.AppendInterfaseDefaults;
import backend.viewer.append.AppendREPDefaults;
import backend.viewer.append.ProdAppendDefaults;

import java.awt.Color;

public class AppendOPERVTAXDefaults extends AppendREPDefaults implements AppendInterfaseDefaults {
    /**
     * Report codes to append under the operation profile. The field is package-private and is
     * filled only in the constructor, from position 0 of the first DATAREPORTS row. It is read
     * only by appendPerfil.
     */
    String[] REPORTSOPE;
    /**
     * Report codes for the personal profile, built the same way as REPORTSOPE, so both hold the
     * single code VTAX and the same report reaches both profiles. Because the two are separate
     * arrays, adding a code to one list does not add it to the other.
     */
    String[] REPORTSPER;
    
    /**
     * The assignments must stay in dependency order. DATAREPORTS reads MODULE[0], and the three
     * code arrays read DATAREPORTS[0][0]. If either source assignment moved below its reader, the
     * reader would see whatever the superclass had left there, or fail if that is null or empty.
     */
    public AppendOPERVTAXDefaults() {
        // A one-element array whose only entry is copied into position 3 of the report row, so
        // changing the module code here also changes the report's module.
        MODULE = new String[] {"OPER"};
        
        // One report row of 17 positions. Position 0 is the report code that the three lists below
        // copy. Position 2 holds the Integer 41, position 3 takes the module from MODULE[0],
        // positions 7 and 8 hold two upper-case identifiers, and position 10 holds the Integer 0.
        // Two Spanish descriptive strings follow the code VTAXr-d, and the row ends with the text
        // md5 and a one-byte array. Adding a second row here would not extend REPORTSOPE,
        // REPORTSPER or REPORTS, because each reads only row 0.
        DATAREPORTS=new Object[][] {
                                   {"VTAX","",new Integer(41),MODULE[0],"","","",
                                    "UNIDAD_DIV_VTA","EXAMENID","",new Integer(0),"","VTAXr-d","Resultado de Ventas Límites - Región",
                                    "Reporte de Resultado de Ventas Límites - Región","md5",new byte[1]},
                                   };
        
        // The cast is required because DATAREPORTS is typed Object[][]. If position 0 of the row
        // ever held a non-String, construction would fail with ClassCastException before any table
        // after this line was set.
        REPORTSOPE = new String[] {(String)DATAREPORTS[0][0]};
        // Holds the same single code as REPORTSOPE, so appendPerfil passes VTAX under the personal
        // profile as well as the operation profile.
        REPORTSPER = new String[] {(String)DATAREPORTS[0][0]};
        // The inherited REPORTS gets the same code but is not read anywhere in this class. It is
        // the third of three independent one-element arrays, so editing the code at position 0 of
        // the report row updates all three on the next construction.
        REPORTS = new String[] {(String)DATAREPORTS[0][0]};

        //report periods
        DATAPERIODS=new Object[] {
                                "????","01",new Integer(1),"Diaria","01"
                                 };

        //**** LINE REPORT **//
        DATALINES=new Object[][] {
                                 {"????","EX",new Integer(1),"Segmento","","",AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.RED),
                                  new Integer(20),";B;S14","1","Colocación"}
                                 };
        
        //*** COLUMNAS ***//
        
        DATACOLUMNS=new Object[][] {
                                  {"????","S00NBUDG",new Integer(0),"Presupuesto","Volumen","",AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                                   new Integer(120),"","REAL","Info"},
                                  {"????","S00BUDG",new Integer(1),"Presupuesto","Venta","",AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                                   new Integer(120),"","REAL","Info"},
                                  {"????","S00NBUDG0",new Integer(2),"Mínimo","Volumen","",AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                                   new Integer(120),"","REAL","Info"},
                                  {"????","S00NBUDG1",new Integer(4),"Máximo","Volumen","",AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                                   new Integer(120),"","REAL","Info"},
                                  {"????","S00VOL",new Integer(6),"Volumen","","",AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                                   new Integer(120),"","REAL","Info"},
                                  {"????","S00VTA",new Integer(7),"Venta","","",AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                                   new Integer(120),"","REAL","Info"},
                                  {"????","S01NBUDG",new Integer(10),"Presupuesto","Volumen","",AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                                   new Integer(120),"","REAL","Info"},
                                  {"????","S01BUDG",new Integer(11),"Presupuesto","Venta","",AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                                   new Integer(120),"","REAL","Info"},
                                  {"????","S01NBUDG0",new Integer(12),"Mínimo","Volumen","",AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                                   new Integer(120),"","REAL","Info"},
                                  {"????","S01NBUDG1",new Integer(14),"Máximo","Volumen","",AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                                   new Integer(120),"","REAL","Info"},
                                  {"????","S01VOL",new Integer(16),"Volumen","","",AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                                   new Integer(120),"","REAL","Info"},
                                  {"????","S01VTA",new Integer(17),"Venta","","",AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                                   new Integer(120),"","REAL","Info"},
                                  {"????","S02NBUDG",new Integer(20),"Presupuesto","Volumen","",AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                                   new Integer(120),"","REAL","Info"},
                                  {"????","S02BUDG",new Integer(21),"Presupuesto","Venta","",AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                                   new Integer(120),"","REAL","Info"},
                                  {"????","S02NBUDG0",new Integer(22),"Mínimo","Volumen","",AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                                   new Integer(120),"","REAL","Info"},
                                  {"????","S02NBUDG1",new Integer(24),"Máximo","Volumen","",AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                                   new Integer(120),"","REAL","Info"},
                                  {"????","S02VOL",new Integer(26),"Volumen","","",AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                                   new Integer(120),"","REAL","Info"},
                                  {"????","S02VTA",new Integer(27),"Venta","","",AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                                   new Integer(120),"","REAL","Info"},
                                  {"????","S03NBUDG",new Integer(30),"Presupuesto","Volumen","",AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                                   new Integer(120),"","REAL","Info"},
                                  {"????","S03BUDG",new Integer(31),"Presupuesto","Venta","",AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                                   new Integer(120),"","REAL","Info"},
                                  {"????","S03NBUDG0",new Integer(32),"Mínimo","Volumen","",AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                                   new Integer(120),"","REAL","Info"},
                                  {"????","S03NBUDG1",new Integer(34),"Máximo","Volumen","",AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                                   new Integer(120),"","REAL","Info"},
                                  {"????","S03VOL",new Integer(36),"Volumen","","",AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                                   new Integer(120),"","REAL","Info"},
                                  {"????","S03VTA",new Integer(37),"Venta","","",AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                                   new Integer(120),"","REAL","Info"},
                                  {"????","S04NBUDG",new Integer(40),"Presupuesto","Volumen","",AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                                   new Integer(120),"","REAL","Info"},
                                  {"????","S04BUDG",new Integer(41),"Presupuesto","Venta","",AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                                   new Integer(120),"","REAL","Info"},
                                  {"????","S04NBUDG0",new Integer(42),"Mínimo","Volumen","",AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                                   new Integer(120),"","REAL","Info"},
                                  {"????","S04NBUDG1",new Integer(44),"Máximo","Volumen","",AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                                   new Integer(120),"","REAL","Info"},
                                  {"????","S04VOL",new Integer(46),"Volumen","","",AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                                   new Integer(120),"","REAL","Info"},
                                  {"????","S04VTA",new Integer(47),"Venta","","",AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                                   new Integer(120),"","REAL","Info"},
                                  {"????","S05NBUDG",new Integer(50),"Presupuesto","Volumen","",AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                                   new Integer(120),"","REAL","Info"},
                                  {"????","S05BUDG",new Integer(51),"Presupuesto","Venta","",AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                                   new Integer(120),"","REAL","Info"},
                                  {"????","S05NBUDG0",new Integer(52),"Mínimo","Volumen","",AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                                   new Integer(120),"","REAL","Info"},
                                  {"????","S05NBUDG1",new Integer(54),"Máximo","Volumen","",AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                                   new Integer(120),"","REAL","Info"},
                                  {"????","S05VOL",new Integer(56),"Volumen","","",AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                                   new Integer(120),"","REAL","Info"},
                                  {"????","S05VTA",new Integer(57),"Venta","","",AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                                   new Integer(120),"","REAL","Info"},
                                  {"????","S06NBUDG",new Integer(60),"Presupuesto","Volumen","",AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                                   new Integer(120),"","REAL","Info"},
                                  {"????","S06BUDG",new Integer(61),"Presupuesto","Venta","",AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                                   new Integer(120),"","REAL","Info"},
                                  {"????","S06NBUDG0",new Integer(62),"Mínimo","Volumen","",AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                                   new Integer(120),"","REAL","Info"},
                                  {"????","S06NBUDG1",new Integer(64),"Máximo","Volumen","",AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                                   new Integer(120),"","REAL","Info"},
                                  {"????","S06VOL",new Integer(66),"Volumen","","",AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                                   new Integer(120),"","REAL","Info"},
                                  {"????","S06VTA",new Integer(67),"Venta","","",AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                                   new Integer(120),"","REAL","Info"},
                                  {"????","S07NBUDG",new Integer(70),"Presupuesto","Volumen","",AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                                   new Integer(120),"","REAL","Info"},
                                  {"????","S07BUDG",new Integer(71),"Presupuesto","Venta","",AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                                   new Integer(120),"","REAL","Info"},
                                  {"????","S07NBUDG0",new Integer(72),"Mínimo","Volumen","",AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                                   new Integer(120),"","REAL","Info"},
                                  {"????","S07NBUDG1",new Integer(74),"Máximo","Volumen","",AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                                   new Integer(120),"","REAL","Info"},
                                  {"????","S07VOL",new Integer(76),"Volumen","","",AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                                   new Integer(120),"","REAL","Info"},
                                  {"????","S07VTA",new Integer(77),"Venta","","",AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                                   new Integer(120),"","REAL","Info"},
                                  {"????","S08NBUDG",new Integer(80),"Presupuesto","Volumen","",AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                                   new Integer(120),"","REAL","Info"},
                                  {"????","S08BUDG",new Integer(81),"Presupuesto","Venta","",AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                                   new Integer(120),"","REAL","Info"},
                                  {"????","S08NBUDG0",new Integer(82),"Mínimo","Volumen","",AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                                   new Integer(120),"","REAL","Info"},
                                  {"????","S08NBUDG1",new Integer(84),"Máximo","Volumen","",AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                                   new Integer(120),"","REAL","Info"},
                                  {"????","S08VOL",new Integer(86),"Volumen","","",AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                                   new Integer(120),"","REAL","Info"},
                                  {"????","S08VTA",new Integer(87),"Venta","","",AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                                   new Integer(120),"","REAL","Info"},
                                  {"????","S09NBUDG",new Integer(90),"Presupuesto","Volumen","",AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                                   new Integer(120),"","REAL","Info"},
                                  {"????","S09BUDG",new Integer(91),"Presupuesto","Venta","",AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                                   new Integer(120),"","REAL","Info"},
                                  {"????","S09NBUDG0",new Integer(92),"Mínimo","Volumen","",AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                                   new Integer(120),"","REAL","Info"},
                                  {"????","S09NBUDG1",new Integer(94),"Máximo","Volumen","",AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                                   new Integer(120),"","REAL","Info"},
                                  {"????","S09VOL",new Integer(96),"Volumen","","",AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                                   new Integer(120),"","REAL","Info"},
                                  {"????","S09VTA",new Integer(97),"Venta","","",AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                                   new Integer(120),"","REAL","Info"},
                                  {"????","S10NBUDG",new Integer(100),"Presupuesto","Volumen","",AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                                   new Integer(120),"","REAL","Info"},
                                  {"????","S10BUDG",new Integer(101),"Presupuesto","Venta","",AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                                   new Integer(120),"","REAL","Info"},
                                  {"????","S10NBUDG0",new Integer(102),"Mínimo","Volumen","",AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                                   new Integer(120),"","REAL","Info"},
                                  {"????","S10NBUDG1",new Integer(104),"Máximo","Volumen","",AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                                   new Integer(120),"","REAL","Info"},
                                  {"????","S10VOL",new Integer(106),"Volumen","","",AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                                   new Integer(120),"","REAL","Info"},
                                  {"????","S10VTA",new Integer(107),"Venta","","",AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                                   new Integer(120),"","REAL","Info"},
                                  {"????","TOTLNBUDG",new Integer(200),"Presupuesto","Volumen","",AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                                   new Integer(120),"","REAL","Info"},
                                  {"????","TOTLBUDG",new Integer(201),"Presupuesto","Venta","",AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                                   new Integer(120),"","REAL","Info"},
                                  {"????","TOTLNBUDG0",new Integer(202),"Mínimo","Volumen","",AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                                   new Integer(120),"","REAL","Info"},
                                  {"????","TOTLNBUDG1",new Integer(204),"Máximo","Volumen","",AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                                   new Integer(120),"","REAL","Info"},
                                  {"????","TOTLVOL",new Integer(206),"Volumen","","",AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                                   new Integer(120),"","REAL","Info"},
                                  {"????","TOTLVTA",new Integer(207),"Venta","","",AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                                   new Integer(120),"","REAL","Info"},
                                   };
        
        // In the column table just above, DATACOLUMNS has 72 rows: eleven segment groups S00 to
        // S10 and a TOTL group, six rows each. Within a group the order number is a base plus 0,
        // 1, 2, 4, 6 or 7, where the base is ten times the segment number. For example, S03NBUDG1
        // gets 30 + 4 = 34 and S10VTA gets 100 + 7 = 107. The TOTL group uses base 200, giving 200
        // to 207, so the numbers 3, 5, 8 and 9 in each group are never used.
        DATAVIEWS = new Object[][] {};

        // Every column row carries the same trailing values, 120, REAL and Info, and the same
        // white and black colorString pair. DATALINES holds one row using white and red, and
        // DATAPERIODS is a flat five-element array rather than a table of rows. The view-line
        // table is set to an empty array instead of being left as inherited, so any loop over its
        // length runs zero times.
        DATAVLINES = new Object[][] {};
 
        // The view-column table is likewise empty, keeping it consistent with the empty view list
        // above, since no view is defined for this report.
        DATAVCOLUMNS = new Object[][] {};
 
        // Empty graph table for views. This is the last assignment, so once the constructor
        // returns, every inherited table has been replaced with this report's values.
        DATAVGRAPHS = new Object[][] {};
        
    } 
        
//    INTERFACE 
    
    @Override
    public void appendPerfil(BEServletInterfase servlet, DefDBBase defBase) {
        
        // Delegates to the inherited four-argument overload, passing the operation code list and
        // ProdAppendDefaults.OPERACION. The servlet and defBase are passed through unchanged.
        appendPerfil(servlet,REPORTSOPE,ProdAppendDefaults.OPERACION, defBase);
        // The second call repeats the first for the personal profile. Since both lists hold VTAX,
        // the same report is appended twice, operation profile first. If the first call throws,
        // this one does not run.
        appendPerfil(servlet,REPORTSPER,ProdAppendDefaults.PERSONAL, defBase);
        
    }
    
}
