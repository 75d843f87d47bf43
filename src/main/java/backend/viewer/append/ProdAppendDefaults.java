/*
 * Seeds the viewer's catalogue tables with fixed default rows and holds lists of role names. The
 * module, structure, level and scale methods each build a literal row table. They write it row by
 * row through one DB2CatUpd opened on the servlet's database, splitting each row into key cells
 * and value cells and stamping it with "A", "system" and today's timestamp. The profile, report,
 * period, line, column and view methods hold no data of their own and pass the same servlet and
 * definition to each entry of the shared defaults array in turn. Each public String[][] table
 * pairs a role name with a second string.
 */
package backend.viewer.append;

import backend.BEServletInterfase;
import backend.catalogs2.db.DB2CatUpd;
import backend.database.def.DefDBBase;
import backend.viewer.append.proa.AppendCALDCINXDefaults;
import backend.viewer.append.proa.AppendOPEREXMXDefaults;
import backend.viewer.append.proa.AppendOPERVTAXDefaults;

import java.awt.Color;

import mx.logipax.utility.Dates;

/**
 * All members are static, so the class is used without instances and the defaults array and role
 * tables are shared by every caller.
 */
public class ProdAppendDefaults {
  
  /**
   * Writes one row per module: cell 0 is the key, and the number and display name form the values.
   * With eight literal rows, insert runs eight times on the same updater.
   */
  public static void appendModulo(BEServletInterfase servlet,DefDBBase defBase) {
    // módulos
    Object[][] data = {{"OPER",new Integer(1),"OPERACI\u00d3N"},
                       {"DIR",new Integer(1),"DIRECCI\u00d3N"},
                       {"COM",new Integer(2),"COMERCIAL"},
                       {"FIN",new Integer(5),"FINANZAS"},
                       {"LAB",new Integer(7),"LABORATORIO"},
                       {"GAB",new Integer(8),"GABINETE"},
                       {"CLD",new Integer(9),"CALIDAD"},
                       {"BETA",new Integer(99),"BETA"}};

    // One updater serves every row. init is called before each insert so that each insert carries
    // that row's key, values and audit fields.
    DB2CatUpd db_cat = new DB2CatUpd(servlet.db(),"local",0,defBase);
    for(int i=0;i<data.length;i++){
      db_cat.init(new Object[]{data[i][0]},
                  new Object[]{data[i][1],data[i][2]},
                  "A","system",Dates.todayTimestamp());
      db_cat.insert();
    }
  }

  /**
   * Each row has seven cells: cell 0 is the key and cells 1 to 6 go, in order, into the value
   * array. For example, the SEGMENTO row stores SEGMENTOS, SEGMENTO, 5, "-", 0 and 200 under the
   * key SEGMENTO.
   */
  public static void appendEstructura(BEServletInterfase servlet,DefDBBase defBase) {
    // estructura
    Object[][] data = {{"EXAMENID","ESTUDIOS","EXAMENID",new Integer(4),"-",new Integer(0),new Integer(200)},
                       {"PERFILID","ESTUDIOS","PERFILID",new Integer(4),"-",new Integer(0),new Integer(200)},
                       {"SEGMENTO","SEGMENTOS","SEGMENTO",new Integer(5),"-",new Integer(0),new Integer(200)},
                       {"LABVENTA","CARPERMOR","LABVENTA",new Integer(5),"-",new Integer(0),new Integer(200)},
                       {"LABVOLUMEN","CARPERMOR","LABVOLUMEN",new Integer(5),"-",new Integer(0),new Integer(200)},
                       {"EXAMENAX","ESTUDIOS","EXAMENAX",new Integer(4),"-",new Integer(0),new Integer(200)},
                       {"INCIDENCIA","INCIDENCIAS","INCIDENCIA",new Integer(3),"-",new Integer(0),new Integer(200)},
                       {"UNIDAD_DIV_VTA","ORGANIZACIÓN","UNIDAD_DIV_VTA",new Integer(5),"-",new Integer(0),new Integer(200)},
                       {"UNIDAD_DIV_ER","ORGANIZACIÓN","UNIDAD_DIV_ER",new Integer(5),"-",new Integer(0),new Integer(200)},
                       {"UNIDAD_RES_VTA","ORGANIZACIÓN","UNIDAD_RES_VTA",new Integer(4),"-",new Integer(0),new Integer(200)},
                       {"UNIDAD_RES_ER","ORGANIZACIÓN","UNIDAD_RES_ER",new Integer(4),"-",new Integer(0),new Integer(200)},
                       {"UNIDAD_TIPO_DIV","ORGANIZACIÓN","UNIDAD_TIPO_DIV",new Integer(5),"-",new Integer(0),new Integer(200)},
                       {"UNIDAD_TIPO_REG","ORGANIZACIÓN","UNIDAD_TIPO_REG",new Integer(5),"-",new Integer(0),new Integer(200)},
                       {"UNIDAD_NVAS_DIV","ORGANIZACIÓN","UNIDAD_NVAS_DIV",new Integer(5),"-",new Integer(0),new Integer(200)},
                       {"UNIDAD_NVAS_REG","ORGANIZACIÓN","UNIDAD_NVAS_REG",new Integer(5),"-",new Integer(0),new Integer(200)},
                       {"UNIDAD_REPR_VTA","ORGANIZACIÓN","UNIDAD_REPR_VTA",new Integer(5),"-",new Integer(0),new Integer(200)},
                       {"UNIDAD_EMPR_VTA","ORGANIZACIÓN","UNIDAD_EMPR_VTA",new Integer(5),"-",new Integer(0),new Integer(200)}};

    DB2CatUpd db_cat = new DB2CatUpd(servlet.db(),"local",0,defBase);
    for(int i=0;i<data.length;i++){
      // Only the cells listed here reach the insert, so a cell added to the literal rows must also
      // be added to this value array in the matching position.
      db_cat.init(new Object[]{data[i][0]},
                  new Object[]{data[i][1],data[i][2],data[i][3],
                               data[i][4],data[i][5],data[i][6]},
                  "A","system",Dates.todayTimestamp());
      db_cat.insert();
    }
  }

  /**
   * Rows here would need five cells: the first three form a composite key and the last two are
   * values. With the table empty, the loop body never runs and nothing is inserted, though the
   * updater is still created.
   */
  public static void appendNivel(BEServletInterfase servlet,DefDBBase defBase) {
    // estructura / niveles
    Object[][] data = {};
    DB2CatUpd db_cat = new DB2CatUpd(servlet.db(),"local",0,defBase);
    for(int i=0;i<data.length;i++){
      db_cat.init(new Object[]{data[i][0],data[i][1],data[i][2]},
                  new Object[]{data[i][3],data[i][4]},
                  "A","system",Dates.todayTimestamp());
      db_cat.insert();
    }
  }


  /**
   * The order of this array is the order in which every forwarding method below calls the three
   * providers, so each provider runs after those listed before it.
   */
  static AppendInterfaseDefaults[] defaults = new AppendInterfaseDefaults[] {
    new AppendOPEREXMXDefaults(),
    new AppendOPERVTAXDefaults(),
    new AppendCALDCINXDefaults()
  };

  /**
   * Each row pairs a role name with a second string. The public tables below reuse these names in
   * various subsets, and some, such as OPERACION, also include a name not listed here.
   */
  private final static String[][] ALL = new String[][]{
    {"Administrador","???"},
    {"Soporte","???"},
    {"Director","???"},
    {"Analista","???"},
    {"Analista Operación","???"},
    {"Analista Finanzas","???"},
    {"Analista Comercial","???"},
    {"Analista Calidad","???"},
    {"Regional Operación","???"},
    {"Gerente","??"},
    {"Representante Médico","???"},
    {"Bancos y Aseguradoras","???"},
    {"Ejecutivo Empresas","???"},
    {"Gobierno","???"}
  };

  /**
   * The shortest access list, with only the first two roles. CHOPO holds the same two names, and
   * every table except the two single-role ones starts with these two rows.
   */
  public final static String[][] ADMIN = new String[][]{
    {"Administrador","???"},
    {"Soporte","???"}
  };

  public final static String[][] DIRECTOR = new String[][]{
    {"Administrador","???"},
    {"Soporte","???"},
    {"Director","???"}
  };

  public final static String[][] ANALISTA = new String[][]{
    {"Administrador","???"},
    {"Soporte","???"},
    {"Director","???"},
    {"Analista","???"},
    {"Analista Operación","???"},
    {"Analista Finanzas","???"},
    {"Analista Comercial","???"}
  };

  /**
   * OPERACIONREGION equals this table minus its last row, Gerente.
   */
  public final static String[][] OPERACION = new String[][]{
    {"Administrador","???"},
    {"Soporte","???"},
    {"Director","???"},
    {"Analista","???"},
    {"Analista Operación","???"},
    {"Analista Finanzas","???"},
    {"Analista Comercial","???"},
    {"Analista Personal","???"},
    {"Regional Operación","???"},
    {"Gerente","??"}
  };

  public final static String[][] OPERACIONREGION = new String[][]{
    {"Administrador","???"},
    {"Soporte","???"},
    {"Director","???"},
    {"Analista","???"},
    {"Analista Operación","???"},
    {"Analista Finanzas","???"},
    {"Analista Comercial","???"},
    {"Analista Personal","???"},
    {"Regional Operación","???"}
  };

  public final static String[][] PERSONAL = new String[][]{
    {"Administrador","???"},
    {"Soporte","???"},
    {"Analista Personal","???"}
  };

  public final static String[][] COMERCIAL = new String[][]{
    {"Administrador","???"},
    {"Soporte","???"},
    {"Director","???"},
    {"Analista","???"},
    {"Analista Comercial","???"},
    {"Regional Operación","???"},
    {"Representante Médico","???"},
    {"Bancos y Aseguradoras","???"},
    {"Ejecutivo Empresas","???"},
    {"Gobierno","???"}
  };

  public final static String[][] REPRMEDICO = new String[][]{
    {"Administrador","???"},
    {"Soporte","???"},
    {"Director","???"},
    {"Analista","???"},
    {"Analista Comercial","???"},
    {"Regional Operación","???"}
  };

  /**
   * This table and EMPRESASALONE are the only ones that lack Administrador and Soporte, each
   * holding a single role.
   */
  public final static String[][] REPRMEDICOALONE = new String[][]{
    {"Representante Médico","???"}
  };

  public final static String[][] EMPRESAS = new String[][]{
    {"Administrador","???"},
    {"Soporte","???"},
    {"Director","???"},
    {"Analista","???"},
    {"Analista Comercial","???"},
    {"Analista Empresas","???"},
    {"Bancos y Aseguradoras","???"},
    {"Regional Operación","???"}
  };

  public final static String[][] EMPRESASALONE = new String[][]{
    {"Ejecutivo Empresas","???"}
  };

  public final static String[][] FINANZAS = new String[][]{
    {"Administrador","???"},
    {"Soporte","???"},
    {"Director","???"},
    {"Analista","???"},
    {"Analista Finanzas","???"},
    {"Regional Operación","???"},
    {"Gerente","??"}
  };

  /**
   * FINANZASADM and CALIDADADM follow the same three-row shape: the two first roles plus one
   * analyst role.
   */
  public final static String[][] FINANZASADM = new String[][]{
    {"Administrador","???"},
    {"Soporte","???"},
    {"Analista Finanzas","???"}
  };
  
  public final static String[][] CALIDAD = new String[][]{
    {"Administrador","???"},
    {"Soporte","???"},
    {"Director","???"},
    {"Analista","???"},
    {"Analista Calidad","???"},
    {"Analista Operación","???"},
    {"Analista Comercial","???"},
    {"Analista Personal","???"},
    {"Regional Operación","???"},
    {"Gerente","??"}
  };

  public final static String[][] CALIDADADM = new String[][]{
    {"Administrador","???"},
    {"Soporte","???"},
    {"Analista Calidad","???"}
  };

  public final static String[][] CARPERMOR = new String[][]{
    {"Administrador","???"},
    {"Soporte","???"},
    {"Director","???"}
  };

  public final static String[][] PROA = new String[][]{
    {"Administrador","???"},
    {"Soporte","???"},
    {"Director","???"},
    {"Analista","???"},
    {"Analista Operación","???"},
    {"Analista Finanzas","???"},
    {"Analista Comercial","???"},
    {"Regional Operación","???"},
    {"Gerente","??"}
  };

  public final static String[][] CHOPO = new String[][]{
    {"Administrador","???"},
    {"Soporte","???"}
  };


  /**
   * Makes one pass over the providers in array order. With three providers, each call makes three
   * appendPerfil calls with the same servlet and definition.
   */
  public static void appendPerfil(BEServletInterfase servlet,DefDBBase defBase) {
    for(int i=0;i<defaults.length;i++)
      defaults[i].appendPerfil(servlet,defBase);
  }


  /**
   * The same fan-out as appendPerfil, so reports are added per provider in array order.
   */
  public static void appendReporte(BEServletInterfase servlet,DefDBBase defBase) {
    for(int i=0;i<defaults.length;i++)
      defaults[i].appendReporte(servlet,defBase);
  }

  /**
   * Periods follow the same per-provider pattern. Nothing here runs before or after the providers,
   * so any ordering between these methods is up to the caller.
   */
  public static void appendPeriodo(BEServletInterfase servlet,DefDBBase defBase) {
    for(int i=0;i<defaults.length;i++)
      defaults[i].appendPeriodo(servlet,defBase);
  }

  public static void appendLinea(BEServletInterfase servlet,DefDBBase defBase) {
    for(int i=0;i<defaults.length;i++)
      defaults[i].appendLinea(servlet,defBase);
  }

  /**
   * Lines and columns each make one pass over the providers, so calling both methods makes six
   * provider calls.
   */
  public static void appendColumna(BEServletInterfase servlet,DefDBBase defBase) {
    for(int i=0;i<defaults.length;i++)
      defaults[i].appendColumna(servlet,defBase);
  }

  
  /**
   * appendVista, appendVistaLinea, appendVistaColumna and appendVistaGrafica each make one pass
   * over the providers, so calling all four makes twelve provider calls.
   */
  public static void appendVista(BEServletInterfase servlet,DefDBBase defBase) {
    for(int i=0;i<defaults.length;i++)
      defaults[i].appendVista(servlet,defBase);
  }

  public static void appendVistaLinea(BEServletInterfase servlet,DefDBBase defBase) {
    for(int i=0;i<defaults.length;i++)
      defaults[i].appendVistaLinea(servlet,defBase);
  }

  public static void appendVistaColumna(BEServletInterfase servlet,DefDBBase defBase) {
    for(int i=0;i<defaults.length;i++)
      defaults[i].appendVistaColumna(servlet,defBase);
  }

  public static void appendVistaGrafica(BEServletInterfase servlet,DefDBBase defBase) {
    for(int i=0;i<defaults.length;i++)
      defaults[i].appendVistaGrafica(servlet,defBase);
  }


  // reporte : escalas
  public static void appendEscala(BEServletInterfase servlet,DefDBBase defBase) {

    // Each row holds a numeric key, a one-character symbol and a colour turned into a string by
    // AppendDefaults.colorString. Keys 0, 1 and 2 give three inserts.
    Object[][] data = {{new Integer(0),"$",AppendDefaults.colorString(Color.BLACK)},
                       {new Integer(1),"#",AppendDefaults.colorString(Color.GRAY)},
                       {new Integer(2),"%",AppendDefaults.colorString(Color.LIGHT_GRAY)}};

    DB2CatUpd db_cat = new DB2CatUpd(servlet.db(),"local",0,defBase);
    for(int i=0;i<data.length;i++){
      // As in appendModulo, only cell 0 is the key, and the symbol and colour string are written
      // as the two values.
      db_cat.init(new Object[]{data[i][0]},
                  new Object[]{data[i][1],data[i][2]},
                  "A","system",Dates.todayTimestamp());
      db_cat.insert();
    }
  }



}
