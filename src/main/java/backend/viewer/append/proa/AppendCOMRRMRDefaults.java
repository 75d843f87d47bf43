/*
 * Builds the default definition tables for two "COM" module reports and hands them to a profile
 * step. The constructor fills the inherited tables: two report rows, one period row, one line row,
 * 36 column rows, and empty view, view-line, view-column and graph tables. It also copies the two
 * report codes into two private lists. appendPerfil later reads those lists and passes each one,
 * with its own ProdAppendDefaults constant, to the inherited four-argument appendPerfil. All state
 * is set once in the constructor and only read afterwards.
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
 * Supplies the data through the inherited AppendREPDefaults fields and overrides only the
 * two-argument appendPerfil. The columns follow a fixed pattern, so a maintainer adding a group
 * should copy one whole block of four rows and keep its order numbers in step.
 */
public class AppendCOMRRMRDefaults
    extends AppendREPDefaults implements AppendInterfaseDefaults
{
  /**
   * Holds the code of the first DATAREPORTS row ("REPR"). appendPerfil pairs it with
   * ProdAppendDefaults.REPRMEDICO.
   */
  String REPORTSCOM[];
  /**
   * Holds the code of the second DATAREPORTS row ("REPRZZ"). appendPerfil pairs it with
   * ProdAppendDefaults.REPRMEDICOALONE, so the two reports end up under different profile
   * constants.
   */
  String REPORTSRM[];


  /**
   * Every table is assigned here in a fixed order. Later assignments read earlier ones (MODULE,
   * then DATAREPORTS), so the statements cannot be reordered freely.
   */
  public AppendCOMRRMRDefaults()
  {
    // MODULE[0] is read into the fourth field of each DATAREPORTS row below. It must therefore be
    // assigned first, or building DATAREPORTS would fail on a null array.
    MODULE = new String[]{"COM"};

    // Both rows share the same layout: code, a second code, the number 28, the module, grouping
    // field names, a key "REPRrm", a short title, a long title and two trailing values. In the
    // second row the second field repeats the first row's code "REPR"; in the first row it is
    // empty. The rows differ only in their code, that second field and their titles.
    DATAREPORTS = new Object[][]{
    {
       "REPR", "", new Integer(28), MODULE[0],
       "", "","",
       "UNIDAD_REPR_VTA", "EXAMENID", "", new Integer(0), "",
       "REPRrm",
         "Representante Médicos - Región",
         "Reporte de Representante Médicos - Región",
       "md5",new byte[1]
       },
      {
         "REPRZZ", "REPR", new Integer(28), MODULE[0],
         "", "", "",
         "UNIDAD_REPR_VTA", "EXAMENID", "", new Integer(0), "",
         "REPRrm",
             "Representante Médicos",
             "Reporte de Representante Médicos",
         "md5",new byte[1]
     }
     };

    // The report codes are taken by row position and cast to String. Swapping the two DATAREPORTS
    // rows would swap which profile each report gets. Making the first field anything other than a
    // String would throw ClassCastException at construction.
    REPORTSCOM=new String[]{(String)DATAREPORTS[0][0]};
    // Index 1 assumes DATAREPORTS keeps at least two rows; with fewer, the constructor throws
    // ArrayIndexOutOfBoundsException.
    REPORTSRM=new String[]{(String)DATAREPORTS[1][0]};
    // REPORTS are replaced by the first field in the DATAREPORTS
    REPORTS = new String[]{(String)DATAREPORTS[0][0]};

    // Unlike the other tables this is a flat one-dimensional array, i.e. a single period row
    // ("Diaria") rather than a list of rows.
    DATAPERIODS = new Object[]
        {"????", "01", new Integer(1),
         "Diaria","01"};
    // One line row with code "EX" and order 1, using white and red colour strings built by
    // AppendDefaults.colorString, a size of 20 and a style string.
    DATALINES = new Object[][]{{
       "????","EX", new Integer(1),
       "Segmento","","",
       AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.RED),new Integer(20),";B;S14",
       "1",
            "Colocación"}
    };

    // Eight groups S00 to S07 each carry four columns with the suffixes NBUDG, BUDG, VOL and VTA.
    // Each column's order number is the group number times ten plus its position in the group,
    // e.g. S05VTA is 5*10+3 = 53. A closing TOTL group uses 200 to 203. That makes 36 rows, all
    // white on black, width 120, type "REAL" and last field "Info". Each row's header comes from
    // its fourth and fifth fields, e.g. "Presupuesto" / "Volumen" for the NBUDG columns.
    DATACOLUMNS = new Object[][]{
        {
               "????","S00NBUDG", new Integer(0),
                        "Presupuesto","Volumen","",
                        AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                        new Integer(120),"",
                        "REAL",
                        "Info"},

        {
               "????","S00BUDG", new Integer(1),
                        "Presupuesto","Venta","",
                        AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                        new Integer(120),"",
                        "REAL",
                        "Info"},

        {
               "????","S00VOL", new Integer(2),
                        "Volumen","","",
                        AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                        new Integer(120),"",
                        "REAL",
                        "Info"},

        {
               "????","S00VTA", new Integer(3),
                        "Venta","","",
                        AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                        new Integer(120),"",
                        "REAL",
                        "Info"},
        {
                "????","S01NBUDG", new Integer(10),
                         "Presupuesto","Volumen","",
                         AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                         new Integer(120),"",
                         "REAL",
                         "Info"},

         {
                "????","S01BUDG", new Integer(11),
                         "Presupuesto","Venta","",
                         AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                         new Integer(120),"",
                         "REAL",
                         "Info"},

         {
                "????","S01VOL", new Integer(12),
                         "Volumen","","",
                         AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                         new Integer(120),"",
                         "REAL",
                         "Info"},

         {
                "????","S01VTA", new Integer(13),
                         "Venta","","",
                         AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                         new Integer(120),"",
                         "REAL",
                         "Info"},

        {
                "????","S02NBUDG", new Integer(20),
                         "Presupuesto","Volumen","",
                         AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                         new Integer(120),"",
                         "REAL",
                         "Info"},

         {
                "????","S02BUDG", new Integer(21),
                         "Presupuesto","Venta","",
                         AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                         new Integer(120),"",
                         "REAL",
                         "Info"},

         {
                "????","S02VOL", new Integer(22),
                         "Volumen","","",
                         AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                         new Integer(120),"",
                         "REAL",
                         "Info"},

         {
                "????","S02VTA", new Integer(23),
                         "Venta","","",
                         AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                         new Integer(120),"",
                         "REAL",
                         "Info"},
         {
                "????","S03NBUDG", new Integer(30),
                         "Presupuesto","Volumen","",
                         AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                         new Integer(120),"",
                         "REAL",
                         "Info"},

         {
                "????","S03BUDG", new Integer(31),
                         "Presupuesto","Venta","",
                         AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                         new Integer(120),"",
                         "REAL",
                         "Info"},

         {
                "????","S03VOL", new Integer(32),
                         "Volumen","","",
                         AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                         new Integer(120),"",
                         "REAL",
                         "Info"},

         {
                "????","S03VTA", new Integer(33),
                         "Venta","","",
                         AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                         new Integer(120),"",
                         "REAL",
                         "Info"},
         {
                "????","S04NBUDG", new Integer(40),
                         "Presupuesto","Volumen","",
                         AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                         new Integer(120),"",
                         "REAL",
                         "Info"},

         {
                "????","S04BUDG", new Integer(41),
                         "Presupuesto","Venta","",
                         AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                         new Integer(120),"",
                         "REAL",
                         "Info"},

         {
                "????","S04VOL", new Integer(42),
                         "Volumen","","",
                         AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                         new Integer(120),"",
                         "REAL",
                         "Info"},

         {
                "????","S04VTA", new Integer(43),
                         "Venta","","",
                         AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                         new Integer(120),"",
                         "REAL",
                         "Info"},


         {
                "????","S05NBUDG", new Integer(50),
                         "Presupuesto","Volumen","",
                         AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                         new Integer(120),"",
                         "REAL",
                         "Info"},

               {
                      "????","S05BUDG", new Integer(51),
                               "Presupuesto","Venta","",
                               AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                               new Integer(120),"",
                               "REAL",
                               "Info"},

               {
                      "????","S05VOL", new Integer(52),
                               "Volumen","","",
                               AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                               new Integer(120),"",
                               "REAL",
                               "Info"},

               {
                      "????","S05VTA", new Integer(53),
                               "Venta","","",
                               AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                               new Integer(120),"",
                               "REAL",
                               "Info"},


               {
                      "????","S06NBUDG", new Integer(60),
                               "Presupuesto","Volumen","",
                               AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                               new Integer(120),"",
                               "REAL",
                               "Info"},

                     {
                            "????","S06BUDG", new Integer(61),
                                     "Presupuesto","Venta","",
                                     AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                                     new Integer(120),"",
                                     "REAL",
                                     "Info"},

                     {
                            "????","S06VOL", new Integer(62),
                                     "Volumen","","",
                                     AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                                     new Integer(120),"",
                                     "REAL",
                                     "Info"},

                     {
                            "????","S06VTA", new Integer(63),
                                     "Venta","","",
                                     AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                                     new Integer(120),"",
                                     "REAL",
                                     "Info"},

                     {
                            "????","S07NBUDG", new Integer(70),
                                     "Presupuesto","Volumen","",
                                     AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                                     new Integer(120),"",
                                     "REAL",
                                     "Info"},

                           {
                                  "????","S07BUDG", new Integer(71),
                                           "Presupuesto","Venta","",
                                           AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                                           new Integer(120),"",
                                           "REAL",
                                           "Info"},

                           {
                                  "????","S07VOL", new Integer(72),
                                           "Volumen","","",
                                           AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                                           new Integer(120),"",
                                           "REAL",
                                           "Info"},

                           {
                                  "????","S07VTA", new Integer(73),
                                           "Venta","","",
                                           AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                                           new Integer(120),"",
                                           "REAL",
                                           "Info"},



                     {
                            "????","TOTLNBUDG", new Integer(200),
                                     "Presupuesto","Volumen","",
                                     AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                                     new Integer(120),"",
                                     "REAL",
                                     "Info"},

                           {
                                  "????","TOTLBUDG", new Integer(201),
                                           "Presupuesto","Venta","",
                                           AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                                           new Integer(120),"",
                                           "REAL",
                                           "Info"},

                           {
                                  "????","TOTLVOL", new Integer(202),
                                           "Volumen","","",
                                           AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                                           new Integer(120),"",
                                           "REAL",
                                           "Info"},

                           {
                                  "????","TOTLVTA", new Integer(203),
                                           "Venta","","",
                                           AppendDefaults.colorString(Color.WHITE),AppendDefaults.colorString(Color.BLACK),
                                           new Integer(120),"",
                                           "REAL",
                                           "Info"}};


    // The four view tables are set to zero-length arrays rather than left unassigned, so this
    // class defines no views, view lines, view columns or graphs.
    DATAVIEWS = new  Object[][] {};
    DATAVLINES = new  Object[][] {};
    DATAVCOLUMNS = new  Object[][]{};
    DATAVGRAPHS = new  Object[][] {};
  }

  /**
   * Runs the inherited four-argument overload twice, once per report list, each time with the same
   * servlet and defBase. It reads fields set by the constructor, so it relies on construction
   * having completed.
   */
  @Override
  public void appendPerfil(BEServletInterfase servlet,
      DefDBBase defBase)
  {
    // The "REPR" report goes with the REPRMEDICO constant; this call runs before the REPRZZ one.
    appendPerfil(servlet,REPORTSCOM
        ,ProdAppendDefaults.REPRMEDICO
        ,defBase);
    // The "REPRZZ" report goes with the separate REPRMEDICOALONE constant.
    appendPerfil(servlet,REPORTSRM
        ,ProdAppendDefaults.REPRMEDICOALONE
        ,defBase);
  }
}
