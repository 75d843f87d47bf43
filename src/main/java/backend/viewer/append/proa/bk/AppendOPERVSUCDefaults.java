/*
 * Builds the fixed configuration for a sales-by-segment report set in the constructor and stores
 * it in inherited table fields. Those tables are two report rows, one period row, one line row, 48
 * column rows, and empty view, view-line, view-column and graph tables. appendPerfil then hands
 * the inherited four-argument appendPerfil only the first report code, together with
 * ProdAppendDefaults.OPERACION. Because that list is filled in the constructor, appendPerfil
 * depends on the object having been fully constructed.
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
 * The fields REPORTS, MODULE, DATAREPORTS, DATAPERIODS, DATALINES, DATACOLUMNS and the four view
 * tables are assigned here without being declared. They therefore come from AppendREPDefaults, and
 * this class only supplies their contents.
 */
public class AppendOPERVSUCDefaults extends AppendREPDefaults implements AppendInterfaseDefaults {
	
	/**
	 * Package-private list of report codes that appendPerfil forwards. It is null until the
	 * constructor runs and afterwards holds exactly one code, "VSUC".
	 */
	String[] REPORTSOPE;
	
	/**
	 * Fills every table in one pass. The column ordinals follow a pattern: segment NN uses NN*10
	 * plus 0 for NBUDG, 1 for BUDG, 2 for VOL and 3 for VTA. For example, S05VTA is 5*10+3 = 53
	 * and S10NBUDG is 100. The four TOTL columns take 200 to 203, which sits above the largest
	 * segment ordinal, 103. Eleven segments (S00 to S10) times four columns, plus four totals,
	 * gives the 48 column rows. A new segment S11 would take 110 to 113 under the same pattern.
	 */
	public AppendOPERVSUCDefaults() {
		
		// The one-element module array serves two purposes. Its element is copied into the fourth
		// position of each report row, and the array itself becomes MODULE. Both reports therefore
		// share the same module value.
		String[] _MODULE = {"OPER"};
		
		// report definitions
		Object[][] _DATAREPORTS = 
			{
				{"VSUC",		"",		new Integer(7),	_MODULE[0],	"", 	"",	"",		"UNIDAD",	"EXAMENID",	"",	new Integer(0),	"",	"VSUCreg",		"Ventas por Segmentos - Región",	"Reporte de Ventas por Segmentos - Región",		"md5",	new byte[1]},
				{"VSUC2",		"VSUC",	new Integer(8),	_MODULE[0], "", "","",		"UNIDAD2",	"EXAMENID",	"",	new Integer(0),	"",	"VSUCtipo",		"Ventas por Segmentos - Tipo Sucursal(X eliminar)",	"Reporte de Ventas por Segmentos - Tipo Sucursal",		"md5",	new byte[1]},
			};
		
		// Only row 0's code, "VSUC", is taken. The second report row, "VSUC2", is defined in
		// DATAREPORTS but is left out of this list. The cast to String depends on the first
		// position of row 0 being a String literal. If a non-String value were placed there,
		// construction would fail with a ClassCastException.
		REPORTSOPE = new String[] {(String)_DATAREPORTS[0][0]};
		// A separate array is built with the same single code, rather than reusing the REPORTSOPE
		// array. Replacing an element in one array therefore does not change the other.
		REPORTS = new String[] {(String)_DATAREPORTS[0][0]};
		// MODULE receives the same array object that the report rows were built from. The module
		// value in the rows and MODULE agree at construction time.
		MODULE = _MODULE;
		// Both report rows are stored here, so "VSUC2" is present in the definitions even though
		// neither code list names it. Its second value is "VSUC", the first row's code.
		DATAREPORTS = _DATAREPORTS;
		
		// period
		DATAPERIODS = 
			new Object[] {"????",	"01",	new Integer(1),	"Diaria",		"01"};
		// lines
		DATALINES = 
			new Object[][] {
				{"????",		"EX",	new Integer(1),	"Segmento", "",		"",		AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.RED),		new Integer(20), ";B;S14",		"1",	"Colocación"}	
			};
		// columns
		DATACOLUMNS = 
			new Object[][] {
				{"????",	"S00NBUDG",new Integer(0), "Presupuesto",	"Volumen","",		AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK),	new Integer(120),	"",	"REAL",	"Info"},
				{"????",	"S00BUDG",new Integer(1), "Presupuesto",	"Venta","",		AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK),	new Integer(120),	"",	"REAL",	"Info"},
				{"????",	"S00VOL",new Integer(2), "Volumen",	"","",		AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK),	new Integer(120),	"",	"REAL",	"Info"},
				{"????",	"S00VTA",new Integer(3), "Venta",	"","",		AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK),	new Integer(120),	"",	"REAL",	"Info"},
				{"????",	"S01NBUDG",new Integer(10), "Presupuesto",	"Volumen","",		AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK),	new Integer(120),	"",	"REAL",	"Info"},
				{"????",	"S01BUDG",new Integer(11), "Presupuesto",	"Venta","",		AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK),	new Integer(120),	"",	"REAL",	"Info"},
				{"????",	"S01VOL",new Integer(12), "Volumen",	"","",		AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK),	new Integer(120),	"",	"REAL",	"Info"},
				{"????",	"S01VTA",new Integer(13), "Venta",	"","",		AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK),	new Integer(120),	"",	"REAL",	"Info"},
				{"????",	"S02NBUDG",new Integer(20), "Presupuesto",	"Volumen","",		AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK),	new Integer(120),	"",	"REAL",	"Info"},
				{"????",	"S02BUDG",new Integer(21), "Presupuesto",	"Venta","",		AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK),	new Integer(120),	"",	"REAL",	"Info"},
				{"????",	"S02VOL",new Integer(22), "Volumen",	"","",		AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK),	new Integer(120),	"",	"REAL",	"Info"},
				{"????",	"S02VTA",new Integer(23), "Venta",	"","",		AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK),	new Integer(120),	"",	"REAL",	"Info"},
				{"????",	"S03NBUDG",new Integer(30), "Presupuesto",	"Volumen","",		AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK),	new Integer(120),	"",	"REAL",	"Info"},
				{"????",	"S03BUDG",new Integer(31), "Presupuesto",	"Venta","",		AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK),	new Integer(120),	"",	"REAL",	"Info"},
				{"????",	"S03VOL",new Integer(32), "Volumen",	"","",		AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK),	new Integer(120),	"",	"REAL",	"Info"},
				{"????",	"S03VTA",new Integer(33), "Venta",	"","",		AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK),	new Integer(120),	"",	"REAL",	"Info"},
				{"????",	"S04NBUDG",new Integer(40), "Presupuesto",	"Volumen","",		AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK),	new Integer(120),	"",	"REAL",	"Info"},
				{"????",	"S04BUDG",new Integer(41), "Presupuesto",	"Venta","",		AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK),	new Integer(120),	"",	"REAL",	"Info"},
				{"????",	"S04VOL",new Integer(42), "Volumen",	"","",		AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK),	new Integer(120),	"",	"REAL",	"Info"},
				{"????",	"S04VTA",new Integer(43), "Venta",	"","",		AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK),	new Integer(120),	"",	"REAL",	"Info"},
				{"????",	"S05NBUDG",new Integer(50), "Presupuesto",	"Volumen","",		AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK),	new Integer(120),	"",	"REAL",	"Info"},
				{"????",	"S05BUDG",new Integer(51), "Presupuesto",	"Venta","",		AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK),	new Integer(120),	"",	"REAL",	"Info"},
				{"????",	"S05VOL",new Integer(52), "Volumen",	"","",		AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK),	new Integer(120),	"",	"REAL",	"Info"},
				{"????",	"S05VTA",new Integer(53), "Venta",	"","",		AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK),	new Integer(120),	"",	"REAL",	"Info"},
				{"????",	"S06NBUDG",new Integer(60), "Presupuesto",	"Volumen","",		AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK),	new Integer(120),	"",	"REAL",	"Info"},
				{"????",	"S06BUDG",new Integer(61), "Presupuesto",	"Venta","",		AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK),	new Integer(120),	"",	"REAL",	"Info"},
				{"????",	"S06VOL",new Integer(62), "Volumen",	"","",		AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK),	new Integer(120),	"",	"REAL",	"Info"},
				{"????",	"S06VTA",new Integer(63), "Venta",	"","",		AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK),	new Integer(120),	"",	"REAL",	"Info"},
				{"????",	"S07NBUDG",new Integer(70), "Presupuesto",	"Volumen","",		AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK),	new Integer(120),	"",	"REAL",	"Info"},
				{"????",	"S07BUDG",new Integer(71), "Presupuesto",	"Venta","",		AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK),	new Integer(120),	"",	"REAL",	"Info"},
				{"????",	"S07VOL",new Integer(72), "Volumen",	"","",		AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK),	new Integer(120),	"",	"REAL",	"Info"},
				{"????",	"S07VTA",new Integer(73), "Venta",	"","",		AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK),	new Integer(120),	"",	"REAL",	"Info"},
				{"????",	"S08NBUDG",new Integer(80), "Presupuesto",	"Volumen","",		AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK),	new Integer(120),	"",	"REAL",	"Info"},
				{"????",	"S08BUDG",new Integer(81), "Presupuesto",	"Venta","",		AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK),	new Integer(120),	"",	"REAL",	"Info"},
				{"????",	"S08VOL",new Integer(82), "Volumen",	"","",		AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK),	new Integer(120),	"",	"REAL",	"Info"},
				{"????",	"S08VTA",new Integer(83), "Venta",	"","",		AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK),	new Integer(120),	"",	"REAL",	"Info"},
				{"????",	"S09NBUDG",new Integer(90), "Presupuesto",	"Volumen","",		AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK),	new Integer(120),	"",	"REAL",	"Info"},
				{"????",	"S09BUDG",new Integer(91), "Presupuesto",	"Venta","",		AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK),	new Integer(120),	"",	"REAL",	"Info"},
				{"????",	"S09VOL",new Integer(92), "Volumen",	"","",		AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK),	new Integer(120),	"",	"REAL",	"Info"},
				{"????",	"S09VTA",new Integer(93), "Venta",	"","",		AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK),	new Integer(120),	"",	"REAL",	"Info"},
				{"????",	"S10NBUDG",new Integer(100), "Presupuesto",	"Volumen","",		AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK),	new Integer(120),	"",	"REAL",	"Info"},
				{"????",	"S10BUDG",new Integer(101), "Presupuesto",	"Venta","",		AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK),	new Integer(120),	"",	"REAL",	"Info"},
				{"????",	"S10VOL",new Integer(102), "Volumen",	"","",		AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK),	new Integer(120),	"",	"REAL",	"Info"},
				{"????",	"S10VTA",new Integer(103), "Venta",	"","",		AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK),	new Integer(120),	"",	"REAL",	"Info"},
				{"????",	"TOTLNBUDG",new Integer(200), "Presupuesto",	"Volumen","",		AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK),	new Integer(120),	"",	"REAL",	"Info"},
				{"????",	"TOTLBUDG",new Integer(201), "Presupuesto",	"Venta","",		AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK),	new Integer(120),	"",	"REAL",	"Info"},
				{"????",	"TOTLVOL",new Integer(202), "Volumen",	"","",		AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK),	new Integer(120),	"",	"REAL",	"Info"},
				{"????",	"TOTLVTA",new Integer(203), "Venta",	"","",		AppendDefaults.colorString(Color.WHITE), AppendDefaults.colorString(Color.BLACK),	new Integer(120),	"",	"REAL",	"Info"},
			};
		// no views, view lines, view columns or graphs
		DATAVIEWS = new Object[][] {
		};
		// Set to a zero-length array rather than left unassigned. The table for this report set
		// therefore holds zero rows.
		DATAVLINES = new Object[][] {
		};
		// Also zero-length, matching the empty DATAVIEWS and DATAVLINES tables.
		DATAVCOLUMNS = new Object[][] {
		};
		// Zero-length as well, so no graph rows are supplied alongside the empty view tables.
		DATAVGRAPHS = new Object[][] {
		};
	};
	
	/**
	 * Implements the two-argument appendPerfil by delegating to the inherited four-argument
	 * version. The report list and profile constant are fixed by this class, so callers supply
	 * only the servlet and the database definition.
	 */
	@Override
	public void appendPerfil(BEServletInterfase servlet,  DefDBBase defBase) {
		// Forwards REPORTSOPE, not REPORTS. Both currently hold only "VSUC", but only REPORTSOPE
		// reaches this call. Adding a code to REPORTS alone would not change what is passed here,
		// and it is passed together with ProdAppendDefaults.OPERACION.
		appendPerfil(servlet, REPORTSOPE, ProdAppendDefaults.OPERACION, defBase);
	}

}
