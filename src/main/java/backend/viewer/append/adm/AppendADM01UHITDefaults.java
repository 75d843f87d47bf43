/*
 * Fills the inherited default tables for one usage report, "UHIT" in module "ADM". It defines one
 * report row, one daily period row, one line row and four column rows, and leaves the metaview,
 * view-line, view-column and graph tables empty. The constructor only builds these arrays.
 * appendPerfil then passes the report rows, the servlet, the database definition and
 * ProdAppendDefaults.ADMIN to the inherited appendPerfil overload.
 */
package backend.viewer.append.adm;

import backend.BEServletInterfase;
import backend.database.def.DefDBBase;
import backend.viewer.append.AppendDefaults;
import backend.viewer.append.AppendInterfaseDefaults;
import backend.viewer.append.AppendREPDefaults;
import backend.viewer.append.ProdAppendDefaults;

import java.awt.Color;

/* Entorno Temporal de defaults
 * Incluye 
 *          - MODULE defaults
 *          - REPORT defaults
 *          - Períodos defaults
 *          - MetaViews default
 *          - Lineas default
 *          - Columnas default
 *          - Graficas default
 * Con el método appendPerfil se cargan en el perfil
 */

public class AppendADM01UHITDefaults extends AppendREPDefaults implements AppendInterfaseDefaults
{	
	public AppendADM01UHITDefaults()
	{
		// MODULE must be assigned before DATAREPORTS is built, because the report row copies
		// MODULE[0] into its fourth cell.
		MODULE = new String[]{"ADM"};
		
		// Each row keeps a fixed position for every value, as the trailing comments show, so a new
		// value has to go into its own slot. After the module and dimension cells come a short
		// title, a longer description, an "md5" string and a one-byte array.
		DATAREPORTS = new Object[][]{
		              {   "UHIT",// REPORTID 
					      "",    // IDPROV
						  new Integer(1), // PRIORIDAD
						  MODULE[0], // MODULEID 
						  "",    // USERID
						  "",    // CADBONO
						  "",    // COMPONENTLIST
						  "MISUSER", // DIMAXIS 
						  "MISREPORT",// DIMID
						  "", // VARIABLEID
						  new Integer(0), // PERFIL 0 Normal 1 PGS absolute
						  "", // PGSLEVELPROP
                          "UHIT", // IDMETAVIEW
                          "Uso de Visor",
                          "Reporte de Uso del Visor",
                          "md5", // MD5STR
                          new byte[1]} // MD5BIN
		};	
		// Takes the ID from the first cell of the first row. That cell must stay a String or the
		// cast throws ClassCastException, and REPORTS ends up holding just "UHIT".
		REPORTS = new String[]{(String) DATAREPORTS[0][0]};
        // Unlike the other tables, this is a single flat row rather than an array of rows.
        DATAPERIODS = new Object[]{"????", 
		                           "01", 
		                           new Integer(1), 
								   "Diaria",
								   "01"
		};
		// One line row keyed "COL", with white and red colors, width 20 and the format string
		// ";B;S14".
		DATALINES = new Object[][]{{"????", 
									"COL", 
									new Integer(1),
									"Hit", 
									"",
									"", 
									AppendDefaults.colorString(Color.WHITE),
									AppendDefaults.colorString(Color.RED),
									new Integer(20),	";B;S14",	"1","Solicitudes"	
		}};
		// Four column rows ordered 1 to 4 by their third cell. They share the line row's width,
		// format and "Solicitudes" label, but use black instead of red as the second color.
		DATACOLUMNS = new Object[][]{
			   {"????", 
									"CMAN", 
									new Integer(1),
									"Hit", 
									"Día",
									"", 
									AppendDefaults.colorString(Color.WHITE),
									AppendDefaults.colorString(Color.BLACK),
									new Integer(20),	";B;S14",	"1","Solicitudes"	
		},
			   {"????", 
									"CMDIA", 
									new Integer(2),
									"Hit", 
									"Midiodia",
									"", 
									AppendDefaults.colorString(Color.WHITE),
									AppendDefaults.colorString(Color.BLACK),
									new Integer(20),	";B;S14",	"1","Solicitudes"	
		},
			   {"????", 
									"CTAR", 
									new Integer(3),
									"Hit", 
									"Tarde",
									"", 
									AppendDefaults.colorString(Color.WHITE),
									AppendDefaults.colorString(Color.BLACK),
									new Integer(20),	";B;S14",	"1","Solicitudes"	
		},
			   {"????", 
									"CTOT", 
									new Integer(4),
									"Hit", 
									"Total",
									"", 
									AppendDefaults.colorString(Color.WHITE),
									AppendDefaults.colorString(Color.BLACK),
									new Integer(20),	";B;S14",	"1","Solicitudes"	
		} 
									};
		// None of these four tables gets any rows for this report.
		DATAVIEWS =  new Object[][]{};
		DATAVLINES = new Object[][]{};
		DATAVCOLUMNS = new Object[][]{};
		DATAVGRAPHS =  new Object[][]{};
		
	}
	
	public void appendPerfil(BEServletInterfase servlet,DefDBBase defBase)
	{
		// Passes the full report rows, not a list of report IDs as the other defaults classes here
		// do.
		appendPerfil(servlet,DATAREPORTS,ProdAppendDefaults.ADMIN,defBase);  
	}
}
