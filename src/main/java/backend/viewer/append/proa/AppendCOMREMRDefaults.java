/*
 * Builds the default tables for two company-executive reports in module "COM": a region report
 * "EMPR" and a report "EMPRZZ" whose IDPROV cell holds "EMPR". Both have priority 29 and share
 * DIMAXIS, DIMID and metaview "EMPRem". Besides one daily period row and one line row, it defines
 * thirty-six columns: four measures for each of eight groups, S00 to S07, plus four totals. The
 * constructor splits the two report IDs into separate one-entry arrays. appendPerfil registers
 * each array with its own ProdAppendDefaults constant, first "EMPR", then "EMPRZZ".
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

public class AppendCOMREMRDefaults extends AppendREPDefaults
                                   implements AppendInterfaseDefaults
{	
    /**
     * Holds only the first report row's ID, "EMPR". appendPerfil pairs it with
     * ProdAppendDefaults.EMPRESAS, and it is null until the constructor runs.
     */
    String[] REPORTSCOM;
    /**
     * Holds only the second report row's ID, "EMPRZZ". appendPerfil pairs it with
     * ProdAppendDefaults.EMPRESASALONE, and it is also null before construction.
     */
    String[] REPORTSEM;
    
	/**
	 * The order of assignments matters. MODULE comes first because both report rows read
	 * MODULE[0]. DATAREPORTS comes next because the three ID arrays index into it, and the
	 * remaining tables are independent of each other.
	 */
	public AppendCOMREMRDefaults()
	{
		// The single module ID, copied into the fourth cell of both report rows.
		MODULE = new String[]{"COM"};
		
		// The two rows differ only in REPORTID, IDPROV and the two display texts, the second text
		// adding or dropping " - Región". The second row's IDPROV cell repeats the first row's
		// REPORTID, so the two strings are kept equal by hand. Each row ends with an "md5" string
		// and a one-byte array.
		DATAREPORTS = new Object[][]{
		              {   "EMPR",// REPORTID 
					      "",    // IDPROV
						  new Integer(29), // PRIORIDAD
						  MODULE[0], // MODULEID 
						  "",    // USERID
						  "",    // CADBONO
						  "",    // COMPONENTLIST
						  "UNIDAD_EMPR_VTA", // DIMAXIS 
						  "EXAMENID",// DIMID
						  "", // VARIABLEID
						  new Integer(0), // PERFIL 0 Normal 1 PGS absolute
						  "", // PGSLEVELPROP
		 		          "EMPRem", // IDMETAVIEW
   						  "Ejecutivo de Empresas - Región",
  				          "Reporte de Ejecutivo de Empresas - Región",
                          "md5", // MD5STR
                          new byte[1]}, // MD5BIN
		              {   "EMPRZZ",// REPORTID 
					      "EMPR",    // IDPROV
						  new Integer(29), // PRIORIDAD
						  MODULE[0], // MODULEID 
						  "",    // USERID
						  "",    // CADBONO
						  "",    // COMPONENTLIST
						  "UNIDAD_EMPR_VTA", // DIMAXIS 
						  "EXAMENID",// DIMID
						  "", // VARIABLEID
						  new Integer(0), // PERFIL 0 Normal 1 PGS absolute
						  "", // PGSLEVELPROP
		 		          "EMPRem", // IDMETAVIEW
   						  "Ejecutivo de Empresas",
  				          "Reporte de Ejecutivo de Empresas",
                          "md5", // MD5STR
                          new byte[1]} // MD5BIN
		};	
		// Each of these three casts needs the first cell of its row to be a String, otherwise
		// ClassCastException is thrown while the object is built.
		REPORTSCOM = new String[]{(String) DATAREPORTS[0][0]};
		// Index [1][0] needs at least two report rows; with only one row, this line throws
		// ArrayIndexOutOfBoundsException.
		REPORTSEM  = new String[]{(String) DATAREPORTS[1][0]};
		// REPORTS lists only "EMPR", so "EMPRZZ" appears in REPORTSEM but not in REPORTS.
		REPORTS = new String[]{(String) DATAREPORTS[0][0]};
				
		
		// The same single flat daily period row as in the other defaults classes shown here.
		DATAPERIODS = new Object[]{"????", 
		                           "01", 
		                           new Integer(1), 
								   "Diaria",
								   "01"
		};
		// One line row keyed "EX", labelled "Segmento", with white and red colors, width 20 and
		// format ";B;S14". Every column below uses black instead.
		DATALINES = new Object[][]{{"????", 
									"EX", 
									new Integer(1),
									"Segmento", 
									"",
									"", 
									AppendDefaults.colorString(Color.WHITE),
									AppendDefaults.colorString(Color.RED),
									new Integer(20),	";B;S14",	"1","Colocación"	
		}};
		// Order numbers follow a fixed scheme. Group Snn gets nn times 10 plus 0 for NBUDG, 1 for
		// BUDG, 2 for VOL and 3 for VTA. So S03VOL is 3*10+2 = 32 and S07VTA is 73, while the TOTL
		// group starts at 200 (TOTLVOL = 202). Under this scheme an S08 group would take 80 to 83,
		// still below the totals. Between rows only the key, order and header texts change. All
		// rows share white and black colors, width 120, an empty format, "REAL" and the label
		// "Info".
		DATACOLUMNS =  new Object[][]{
				{"????", 
									"S00NBUDG", 
									new Integer(0),
									"Presupuesto", 
									"Volumen",
									"", 
									AppendDefaults.colorString(Color.WHITE),
									AppendDefaults.colorString(Color.BLACK),
									new Integer(120),	"",	"REAL","Info"	
				},		
				{"????", 
										"S00BUDG", 
										new Integer(1),
										"Presupuesto", 
										"Venta",
										"", 
										AppendDefaults.colorString(Color.WHITE),
										AppendDefaults.colorString(Color.BLACK),
										new Integer(120),	"",	"REAL","Info"	
				},
				{"????", 
										"S00VOL", 
										new Integer(2),
										"Volumen", 
										"",
										"", 
										AppendDefaults.colorString(Color.WHITE),
										AppendDefaults.colorString(Color.BLACK),
										new Integer(120),	"",	"REAL","Info"	
				},
				{"????", 
										"S00VTA", 
										new Integer(3),
										"Venta", 
										"",
										"", 
										AppendDefaults.colorString(Color.WHITE),
										AppendDefaults.colorString(Color.BLACK),
										new Integer(120),	"",	"REAL","Info"	
				},
				{"????", 
										"S01NBUDG", 
										new Integer(10),
										"Presupuesto", 
										"Volumen",
										"", 
										AppendDefaults.colorString(Color.WHITE),
										AppendDefaults.colorString(Color.BLACK),
										new Integer(120),	"",	"REAL","Info"	
				}, 
			    {"????", 
										"S01BUDG", 
										new Integer(11),
										"Presupuesto", 
										"Venta",
										"", 
										AppendDefaults.colorString(Color.WHITE),
										AppendDefaults.colorString(Color.BLACK),
										new Integer(120),	"",	"REAL","Info"	
				},
				{"????", 
										"S01VOL", 
										new Integer(12),
										"Volumen",
										"",
										"", 
										AppendDefaults.colorString(Color.WHITE),
										AppendDefaults.colorString(Color.BLACK),
										new Integer(120),	"",	"REAL","Info"	
				},
				{"????", 
										"S01VTA", 
										new Integer(13),
										"Venta",
										"",
										"", 
										AppendDefaults.colorString(Color.WHITE),
										AppendDefaults.colorString(Color.BLACK),
										new Integer(120),	"",	"REAL","Info"	
				},
				{"????", 
										"S02NBUDG", 
										new Integer(20),
										"Presupuesto", 
										"Volumen",
										"", 
										AppendDefaults.colorString(Color.WHITE),
										AppendDefaults.colorString(Color.BLACK),
										new Integer(120),	"",	"REAL","Info"	
				}, 
			    {"????", 
										"S02BUDG", 
										new Integer(21),
										"Presupuesto", 
										"Venta",
										"", 
										AppendDefaults.colorString(Color.WHITE),
										AppendDefaults.colorString(Color.BLACK),
										new Integer(120),	"",	"REAL","Info"	
				},
				{"????", 
										"S02VOL", 
										new Integer(22),
										"Volumen", 
										"",
										"", 
										AppendDefaults.colorString(Color.WHITE),
										AppendDefaults.colorString(Color.BLACK),
										new Integer(120),	"",	"REAL","Info"	
				},
				{"????", 
										"S02VTA", 
										new Integer(23),
										"Venta", 
										"",
										"", 
										AppendDefaults.colorString(Color.WHITE),
										AppendDefaults.colorString(Color.BLACK),
										new Integer(120),	"",	"REAL","Info"	
				},
				{"????", 
										"S03NBUDG", 
										new Integer(30),
										"Presupuesto", 
										"Volumen",
										"", 
										AppendDefaults.colorString(Color.WHITE),
										AppendDefaults.colorString(Color.BLACK),
										new Integer(120),	"",	"REAL","Info"	
				}, 
			    {"????", 
										"S03BUDG", 
										new Integer(31),
										"Presupuesto", 
										"Venta",
										"", 
										AppendDefaults.colorString(Color.WHITE),
										AppendDefaults.colorString(Color.BLACK),
										new Integer(120),	"",	"REAL","Info"	
				},
				{"????", 
										"S03VOL", 
										new Integer(32),
										"Volumen",
										"",
										"", 
										AppendDefaults.colorString(Color.WHITE),
										AppendDefaults.colorString(Color.BLACK),
										new Integer(120),	"",	"REAL","Info"	
				},
				{"????", 
										"S03VTA", 
										new Integer(33),
										"Venta",
										"",
										"", 
										AppendDefaults.colorString(Color.WHITE),
										AppendDefaults.colorString(Color.BLACK),
										new Integer(120),	"",	"REAL","Info"	
				},
				{"????", 
										"S04NBUDG", 
										new Integer(40),
										"Presupuesto", 
										"Volumen",
										"", 
										AppendDefaults.colorString(Color.WHITE),
										AppendDefaults.colorString(Color.BLACK),
										new Integer(120),	"",	"REAL","Info"	
				}, 
			    {"????", 
										"S04BUDG", 
										new Integer(41),
										"Presupuesto", 
										"Venta",
										"", 
										AppendDefaults.colorString(Color.WHITE),
										AppendDefaults.colorString(Color.BLACK),
										new Integer(120),	"",	"REAL","Info"	
				},
				{"????", 
										"S04VOL", 
										new Integer(42),
										"Volumen", 
										"",
										"", 
										AppendDefaults.colorString(Color.WHITE),
										AppendDefaults.colorString(Color.BLACK),
										new Integer(120),	"",	"REAL","Info"	
				},
				{"????", 
										"S04VTA", 
										new Integer(43),
										"Venta", 
										"",
										"", 
										AppendDefaults.colorString(Color.WHITE),
										AppendDefaults.colorString(Color.BLACK),
										new Integer(120),	"",	"REAL","Info"	
				},
				{"????", 
										"S05NBUDG", 
										new Integer(50),
										"Presupuesto", 
										"Volumen",
										"", 
										AppendDefaults.colorString(Color.WHITE),
										AppendDefaults.colorString(Color.BLACK),
										new Integer(120),	"",	"REAL","Info"	
				}, 
			    {"????", 
										"S05BUDG", 
										new Integer(51),
										"Presupuesto", 
										"Venta",
										"", 
										AppendDefaults.colorString(Color.WHITE),
										AppendDefaults.colorString(Color.BLACK),
										new Integer(120),	"",	"REAL","Info"	
				},
				{"????", 
										"S05VOL", 
										new Integer(52),
										"Volumen",
										"",
										"", 
										AppendDefaults.colorString(Color.WHITE),
										AppendDefaults.colorString(Color.BLACK),
										new Integer(120),	"",	"REAL","Info"	
				},
				{"????", 
										"S05VTA", 
										new Integer(53),
										"Venta",
										"",
										"", 
										AppendDefaults.colorString(Color.WHITE),
										AppendDefaults.colorString(Color.BLACK),
										new Integer(120),	"",	"REAL","Info"	
				},
				{"????", 
										"S06NBUDG", 
										new Integer(60),
										"Presupuesto", 
										"Volumen",
										"", 
										AppendDefaults.colorString(Color.WHITE),
										AppendDefaults.colorString(Color.BLACK),
										new Integer(120),	"",	"REAL","Info"	
				}, 
			    {"????", 
										"S06BUDG", 
										new Integer(61),
										"Presupuesto", 
										"Venta",
										"", 
										AppendDefaults.colorString(Color.WHITE),
										AppendDefaults.colorString(Color.BLACK),
										new Integer(120),	"",	"REAL","Info"	
				},
				{"????", 
										"S06VOL", 
										new Integer(62),
										"Volumen", 
										"",
										"", 
										AppendDefaults.colorString(Color.WHITE),
										AppendDefaults.colorString(Color.BLACK),
										new Integer(120),	"",	"REAL","Info"	
				},
				{"????", 
										"S06VTA", 
										new Integer(63),
										"Venta", 
										"",
										"", 
										AppendDefaults.colorString(Color.WHITE),
										AppendDefaults.colorString(Color.BLACK),
										new Integer(120),	"",	"REAL","Info"	
				},
				{"????", 
										"S07NBUDG", 
										new Integer(70),
										"Presupuesto", 
										"Volumen",
										"", 
										AppendDefaults.colorString(Color.WHITE),
										AppendDefaults.colorString(Color.BLACK),
										new Integer(120),	"",	"REAL","Info"	
				}, 
		        {"????", 
										"S07BUDG", 
										new Integer(71),
										"Presupuesto", 
										"Venta",
										"", 
										AppendDefaults.colorString(Color.WHITE),
										AppendDefaults.colorString(Color.BLACK),
										new Integer(120),	"",	"REAL","Info"	
				},
				{"????", 
										"S07VOL", 
										new Integer(72),
										"Volumen", 
										"",
										"", 
										AppendDefaults.colorString(Color.WHITE),
										AppendDefaults.colorString(Color.BLACK),
										new Integer(120),	"",	"REAL","Info"	
				},
				{"????", 
										"S07VTA", 
										new Integer(73),
										"Venta", 
										"",
										"", 
										AppendDefaults.colorString(Color.WHITE),
										AppendDefaults.colorString(Color.BLACK),
										new Integer(120),	"",	"REAL","Info"	
				},
				{"????", 
										"TOTLNBUDG", 
										new Integer(200),
										"Presupuesto", 
										"Volumen",
										"", 
										AppendDefaults.colorString(Color.WHITE),
										AppendDefaults.colorString(Color.BLACK),
										new Integer(120),	"",	"REAL","Info"	
				}, 
				{"????", 
										"TOTLBUDG", 
										new Integer(201),
										"Presupuesto", 
										"Venta",
										"", 
										AppendDefaults.colorString(Color.WHITE),
										AppendDefaults.colorString(Color.BLACK),
										new Integer(120),	"",	"REAL","Info"	
				},
				{"????", 
										"TOTLVOL", 
										new Integer(202),
										"Volumen",
										"",
										"", 
										AppendDefaults.colorString(Color.WHITE),
										AppendDefaults.colorString(Color.BLACK),
										new Integer(120),	"",	"REAL","Info"	
				},
				{"????", 
										"TOTLVTA", 
										new Integer(203),
										"Venta",
										"",
										"", 
										AppendDefaults.colorString(Color.WHITE),
										AppendDefaults.colorString(Color.BLACK),
										new Integer(120),	"",	"REAL","Info"	
				}
													};
		// No metaview, view-line, view-column or graph rows are defined for either report.
		DATAVIEWS =  new Object[][]{};
		DATAVLINES = new Object[][]{};
		DATAVCOLUMNS = new Object[][]{};
		DATAVGRAPHS =  new Object[][]{};
		 
	}
	
	/**
	 * Makes two registrations instead of one, because each report ID goes in with a different
	 * ProdAppendDefaults constant.
	 */
	public void appendPerfil(BEServletInterfase servlet,DefDBBase defBase)
	{
		// Registers "EMPR" first and then "EMPRZZ". Both calls share the same servlet and defBase,
		// and the second runs only if the first returns normally.
		appendPerfil(servlet,REPORTSCOM,ProdAppendDefaults.EMPRESAS,defBase);
		appendPerfil(servlet,REPORTSEM,ProdAppendDefaults.EMPRESASALONE,defBase);
	}
}
