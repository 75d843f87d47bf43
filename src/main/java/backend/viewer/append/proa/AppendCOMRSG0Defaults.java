/*
 * Builds the default definitions for a single "COM" module report ("SG0", sales segments) and
 * passes its code with one profile constant. The constructor fills one report row, one period row,
 * one line row and eleven column rows, and leaves the view and graph tables empty. appendPerfil
 * then hands the report code list and ProdAppendDefaults.EMPRESAS to the inherited four-argument
 * appendPerfil.
 */
package backend.viewer.append.proa;

import backend.BEServletInterfase;
import backend.database.def.DefDBBase;
import backend.viewer.append.AppendDefaults;
import backend.viewer.append.AppendInterfaseDefaults;
import backend.viewer.append.AppendREPDefaults;
import backend.viewer.append.ProdAppendDefaults;

import java.awt.Color;

public class AppendCOMRSG0Defaults
    extends AppendREPDefaults implements AppendInterfaseDefaults
{
  /**
   * Holds only the "SG0" code, read by appendPerfil; it is built from DATAREPORTS so the two stay
   * in step.
   */
  String REPORTSCOM[];


  public AppendCOMRSG0Defaults()
  {
    // Must be assigned before DATAREPORTS, whose fourth field reads MODULE[0].
    MODULE = new String[]{"COM"};

    // A single report row grouped by "SEGMENTO" with key "VSEGseg", number 25 and both a short and
    // a long title.
    DATAREPORTS = new Object[][]{
    {
       "SG0","",new Integer(25),MODULE[0],
       "", "","",
       "SEGMENTO","EXAMENID","",new Integer(0),"",
       "VSEGseg",
         "Segmentos de Venta",
         "Reporte de Segmentos de Venta",
       "md5",new byte[1]
       }
    };
    // REPORTS are replaced by the first field in the DATAREPORTS

    REPORTSCOM = new String[]{(String)DATAREPORTS[0][0]};
    // REPORTS and REPORTSCOM both hold the same single code taken from row 0, so changing the
    // DATAREPORTS code updates both.
    REPORTS = new String[]{(String)DATAREPORTS[0][0]};

    // A flat single period row ("Diaria"), not a two-dimensional table.
    DATAPERIODS = new Object[]
        {"????", "01", new Integer(1),
         "Diaria","01"};

    // One line row "EX" with white and red colour strings, size 20, a style string and the label
    // "Estudio".
    DATALINES = new Object[][]{{
       "????","EX", new Integer(1),
       "Estudio","","",
       AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.RED),new Integer(20),";B;S14",
       "1",
            "Colocación"}
    };


    // Eleven columns with order numbers 1 to 11 in the order listed, all width 120 and type
    // "REAL". Unlike the other report's columns, each row here has its own text in the last field,
    // e.g. "Saldo Vigente" for VOLR and "Saldo Vencido" for VTAR.
    DATACOLUMNS = new Object[][]{
        {
         "????","NBUDG", new Integer(1),
                  "Presupuesto","Volumen","",
                  AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                  new Integer(120),"",
                  "REAL",
                  "No Presupuesto"},

        {
         "????","BUDG", new Integer(2),
                  "Presupuesto","Venta","",
                  AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                  new Integer(120),"",
                  "REAL",
                  "Presupuesto"},
         {
          "????","VOL", new Integer(3),
                   "Volumen","","",
                   AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                   new Integer(120),"",
                   "REAL",
                   "No. Colocado"},
         {
          "????","VTA", new Integer(4),
                   "Venta","","",
                   AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                   new Integer(120),"",
                   "REAL",
                   "Colocado"},
        {
         "????","DES", new Integer(5),
                  "Descuento","","",
                  AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                  new Integer(120),"",
                  "REAL",
                  "Cobrado Cap"},
         {
          "????","COS", new Integer(6),
                   "Costo","","",
                   AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                   new Integer(120),"",
                   "REAL",
                   "Cobrado Cap"},
        {
         "????","SCU", new Integer(7),
                  "Sobrecuota","","",
                  AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                  new Integer(120),"",
                  "REAL",
                  "No Saldo Vigente"},
         {
          "????","VOLC", new Integer(8),
                   "Volumen","Contado","",
                   AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                   new Integer(120),"",
                   "REAL",
                   "No Saldo Vigente"},
        {
         "????","VTAC", new Integer(9),
                  "Venta","Contado","",
                  AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                  new Integer(120),"",
                  "REAL",
                  "No Saldo Vigente"},
         {
          "????","VOLR", new Integer(10),
                   "Volumen","Crédito","",
                   AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                   new Integer(120),"",
                   "REAL",
                   "Saldo Vigente"},
        {
         "????","VTAR", new Integer(11),
                  "Venta","Crédito","",
                  AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                  new Integer(120),"",
                  "REAL",
                  "Saldo Vencido"}};


    // Zero-length view tables: this report defines no views, view lines, view columns or graphs.
    DATAVIEWS = new  Object[][] {};
    DATAVLINES = new  Object[][] {};
    DATAVCOLUMNS = new  Object[][]{};
    DATAVGRAPHS = new  Object[][] {};
  }

  @Override
  public void appendPerfil(BEServletInterfase servlet,
      DefDBBase defBase)
  {
    // Only one report list is passed, paired with ProdAppendDefaults.EMPRESAS.
    appendPerfil(servlet,REPORTSCOM
        ,ProdAppendDefaults.EMPRESAS
        ,defBase);
  }
}
