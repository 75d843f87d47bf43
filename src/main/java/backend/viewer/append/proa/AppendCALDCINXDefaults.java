/*
 * Builds the default tables for one quality-indicator report, "CINX" in module "CLD" with priority
 * 80. It defines a report row, a daily period row, one line row and four volume columns, with no
 * metaview, view-line, view-column or graph rows. The constructor copies the report ID into two
 * one-entry arrays, REPORTSOPE and REPORTS. appendPerfil passes only REPORTSOPE, paired with
 * ProdAppendDefaults.CALIDADADM, to the inherited overload, together with the servlet and database
 * definition.
 */
package backend.viewer.append.proa;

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

public class AppendCALDCINXDefaults extends AppendREPDefaults
                                   implements AppendInterfaseDefaults
{	
    /**
     * Report IDs that appendPerfil registers. The field is null until the constructor fills it,
     * and it only ever holds the first report row's ID.
     */
    String[] REPORTSOPE;	
	public AppendCALDCINXDefaults()
	{
		// Has to come before DATAREPORTS, whose fourth cell reads MODULE[0].
		MODULE = new String[]{"CLD"};
		
		// A single report row using dimension axis "UNIDAD" and dimension "INCIDENCIA". Its
		// positions follow the trailing comments, ending with a title, a description, an "md5"
		// string and a one-byte array.
		DATAREPORTS = new Object[][]{
		              {   "CINX",// REPORTID 
					      "",    // IDPROV
						  new Integer(80), // PRIORIDAD
						  MODULE[0], // MODULEID 
						  "",    // USERID
						  "",    // CADBONO
						  "",    // COMPONENTLIST
						  "UNIDAD", // DIMAXIS 
						  "INCIDENCIA",// DIMID
						  "", // VARIABLEID
						  new Integer(0), // PERFIL 0 Normal 1 PGS absolute
						  "", // PGSLEVELPROP
                          "CINX", // IDMETAVIEW
                          "Indicadores Calidad",
                          "Reporte de Indicadores de Calidad",
                          "md5", // MD5STR
                          new byte[1]} // MD5BIN
						  		
		};	
		// Both arrays take the same ID from cell [0][0], which must be a String for the casts to
		// succeed. They are separate arrays, so replacing one later leaves the other unchanged.
		REPORTSOPE= new String[]{(String) DATAREPORTS[0][0]};
		REPORTS = new String[]{(String) DATAREPORTS[0][0]};
		
		// One flat daily period row, not an array of rows.
		DATAPERIODS = new Object[]{"????", 
		                           "01", 
		                           new Integer(1), 
								   "Diaria",
								   "01"
		};
		// One line row keyed "EX", labelled "Estudio", with white and red colors, width 20 and
		// format ";B;S14".
		DATALINES = new Object[][]{{"????", 
									"EX", 
									new Integer(1),
									"Estudio", 
									"",
									"", 
									AppendDefaults.colorString(Color.WHITE),
									AppendDefaults.colorString(Color.RED),
									new Integer(20),	";B;S14",	"1","Colocación"	
		}};
		// Columns ordered 1 to 4 by their third cell. The three NBUDG columns share the label "No
		// Presupuesto", while VOL carries "No. Venta". All four use white and black, width 120, an
		// empty format string and "REAL".
		DATACOLUMNS = new Object[][]{
			   {"????", 
									"NBUDG", 
									new Integer(1),
									"Presupuesto", 
									"Volumen",
									"", 
									AppendDefaults.colorString(Color.WHITE),
									AppendDefaults.colorString(Color.BLACK),
									new Integer(120),	"",	"REAL","No Presupuesto"	
		},
			   {"????", 
									"NBUDG0", 
									new Integer(2),
									"Mínimo", 
									"Volumen",
									"", 
									AppendDefaults.colorString(Color.WHITE),
									AppendDefaults.colorString(Color.BLACK),
									new Integer(120),	"",	"REAL","No Presupuesto"	
		},
			   {"????", 
									"NBUDG1", 
									new Integer(3),
									"Máximo", 
									"Volumen",
									"", 
									AppendDefaults.colorString(Color.WHITE),
									AppendDefaults.colorString(Color.BLACK),
									new Integer(120),	"",	"REAL","No Presupuesto"	
		},
			   {"????", 
									"VOL", 
									new Integer(4),
									"Volumen", 
									"",
									"", 
									AppendDefaults.colorString(Color.WHITE),
									AppendDefaults.colorString(Color.BLACK),
									new Integer(120),	"",	"REAL","No. Venta"	
		} };
		DATAVIEWS =  new Object[][]{};
		DATAVLINES = new Object[][]{};
		DATAVCOLUMNS = new Object[][]{};
		DATAVGRAPHS =  new Object[][]{};
		 
	}
	
	public void appendPerfil(BEServletInterfase servlet,DefDBBase defBase)
	{
		// Registers only the IDs in REPORTSOPE; REPORTS is not passed here.
		appendPerfil(servlet,REPORTSOPE,ProdAppendDefaults.CALIDADADM,defBase);
	}
}
