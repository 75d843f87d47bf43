/*
 * Acts as the viewer module: it builds five request handlers, each given this dispatcher, and
 * three public database interfaces. Requests are routed in two steps: getIndex turns a URL into a
 * handler position, then getMIME, processText or processBytes use that position and return null
 * for -1. getProfile assembles menu sections for a session. createTables creates or drops the
 * module's tables as chosen by an options string. logged groups the reports a profile may see into
 * modules and stores them on the login.
 */
package backend.viewer;

import backend.BEModule;
import backend.BEObject;
import backend.BEServletInterfase;
import backend.database.def.DefDBBase;
import backend.security.SecuritySession;
import backend.security.rec.ProfileSubMenu;
import backend.viewer.def.DefDBVColumna;
import backend.viewer.def.DefDBVEscala;
import backend.viewer.def.DefDBVEstructura;
import backend.viewer.def.DefDBVLinea;
import backend.viewer.def.DefDBVModulo;
import backend.viewer.def.DefDBVPerfil;
import backend.viewer.def.DefDBVPeriodo;
import backend.viewer.def.DefDBVReporte;
import backend.viewer.def.DefDBVReporteDef;
import backend.viewer.def.DefDBVVista;
import backend.viewer.def.DefDBVVistaColumna;
import backend.viewer.def.DefDBVVistaGrafica;
import backend.viewer.def.DefDBVVistaLinea;
import backend.viewer.def.data.DefDBVAcuerdo;
import backend.viewer.io.BEAgreement;
import backend.viewer.io.BEManager;
import backend.viewer.io.BEProfile;
import backend.viewer.io.BEReport;
import backend.viewer.io.BEReportData;
import backend.viewer.io.db.DBDataInterfase;
import backend.viewer.io.db.DBProfileInterfase;
import backend.viewer.io.db.DBReportInterfase;

import java.util.Date;

import mx.logipax.shared.objects.Login;
import mx.logipax.shared.objects.Module;
import mx.logipax.shared.objects.RepoLevel;
import mx.logipax.shared.objects.viewer.Report;

import org.json.JSONArray;
import org.json.JSONObject;

public
class BEViewerDispatcher implements BEModule
{
  final BEServletInterfase servlet;
  final BEObject[] servlets;
        final BEProfile beprofile;
        final BEReport bereport;
        final BEReportData bedata;
        final BEManager bemanager;
        final BEAgreement beagreement;
  public final DBProfileInterfase  dbperfil;
        public final DBReportInterfase  dbreporte;
        public final DBDataInterfase dbdata;

    public
    BEViewerDispatcher( BEServletInterfase servlet )
    {
      super();
      this.servlet = servlet;
      this.beprofile = new BEProfile( servlet, this );
      this.bereport = new BEReport( servlet, this );
      this.bedata = new BEReportData( servlet, this );
      this.bemanager = new BEManager( servlet, this );
      this.beagreement = new BEAgreement( servlet, this );
      // The slot order fixes the indices that getIndex returns and the process methods expect, so
      // reordering or inserting handlers changes which index reaches which handler.
      this.servlets = new BEObject[5];
      this.servlets[0] = this.beprofile;
      this.servlets[1] = this.bereport;
      this.servlets[2] = this.bedata;
      this.servlets[3] = this.bemanager;
      this.servlets[4] = this.beagreement;
      this.dbperfil = new DBProfileInterfase( servlet, 0 );
      this.dbreporte = new DBReportInterfase( servlet, 0 );
      this.dbdata = new DBDataInterfase( servlet, 0 );
    }

    public 
    void dispose(){}

    public
    String getName(){ return "viewer"; }

    /**
     * Only this one-element list is iterated by createTables, so a table must appear here to be
     * created or dropped through that path.
     */
    public
    DefDBBase[] getTables()
    {
      /*
      en caso de requerir tablas propias del modulo
      */
      DefDBBase[] tables = new DefDBBase[1];                              // declara la cantidad de tablas
      tables[0] = new DefDBVAcuerdo( servlet );
      return tables;
    }

    public
    DefDBBase[] getTablesREP()
    {
      // These five report tables are separate from getTables, which returns the agreements table.
      DefDBBase[] tables = new DefDBBase[5];                              // declara la cantidad de tablas
      tables[0] = new DefDBVPerfil( servlet );
      tables[1] = new DefDBVModulo( servlet );
      tables[2] = new DefDBVReporte( servlet );
      tables[3] = new DefDBVReporteDef( servlet );
      tables[4] = new DefDBVEstructura( servlet );
      return tables;
    }

    public
    DefDBBase[] __getTables()
    {
      DefDBBase[] tables = new DefDBBase[9];                              // declara la cantidad de tablas
      tables[0] = new DefDBVReporte( servlet );
      tables[1] = new DefDBVReporteDef( servlet );
      tables[2] = new DefDBVVista( servlet );
      tables[3] = new DefDBVPeriodo( servlet );
      tables[4] = new DefDBVLinea( servlet );
      tables[5] = new DefDBVColumna( servlet );
      tables[6] = new DefDBVVistaGrafica( servlet );
      tables[7] = new DefDBVVistaLinea( servlet );
      tables[8] = new DefDBVVistaColumna( servlet );
      return tables;
    }

    public
    DefDBBase[] _getTables()
    {
      DefDBBase[] tables = new DefDBBase[13];                              // declara la cantidad de tablas
      tables[0] = new DefDBVPerfil( servlet );
      tables[1] = new DefDBVModulo( servlet );
      tables[2] = new DefDBVReporte( servlet );
      tables[3] = new DefDBVReporteDef( servlet );
      tables[4] = new DefDBVVista( servlet );
      tables[5] = new DefDBVPeriodo( servlet );
      tables[6] = new DefDBVLinea( servlet );
      tables[7] = new DefDBVColumna( servlet );
      tables[8] = new DefDBVVistaGrafica( servlet );
      tables[9] = new DefDBVVistaLinea( servlet );
      tables[10] = new DefDBVVistaColumna( servlet );
      tables[11] = new DefDBVEscala( servlet );
      tables[12] = new DefDBVEstructura( servlet );
      return tables;
    }

    public
    DefDBBase[] getTables0000()
    {
      /*
      en caso de requerir tablas propias del modulo
      */
      DefDBBase[] tables = new DefDBBase[0];                              // declara la cantidad de tablas
      return tables;
    }

    public
    ProfileSubMenu[] append( ProfileSubMenu[] submenus, ProfileSubMenu[] submenu )
    {
      // An empty addition returns the same array object. Otherwise a new array holds submenus
      // first and then submenu; lengths 1 and 1, for example, give a length-2 copy. A null submenu
      // throws NullPointerException at this length check.
      if( submenu.length == 0 )
      {
        return submenus;
      }
      ProfileSubMenu[] submenus2 = new ProfileSubMenu[submenus.length + submenu.length];
      System.arraycopy(submenus, 0, submenus2, 0, submenus.length);
      System.arraycopy(submenu, 0, submenus2, submenus.length, submenu.length);
      return submenus2;
    }

    public
    ProfileSubMenu[] getProfile( SecuritySession securitySession )
    {
      ProfileSubMenu[] submenus = new ProfileSubMenu[0];
      submenus = append( submenus, getProfileViewer( securitySession ) );
      // The viewer section is always added. The exporter section is added only when the profile
      // equals "Administrador" exactly, case included, so a null or other profile gets just the
      // viewer section. getProfile adds no reporter section.
      if( securitySession.profile != null &&
         securitySession.profile.equals( "Administrador" )
      )
      {
        submenus = append( submenus, getProfileExporter( securitySession ) );
      }
      return submenus;
    }

    public
    ProfileSubMenu[] getProfileViewer( SecuritySession securitySession )
    {
      ProfileSubMenu[] submenu = new ProfileSubMenu[1];
      int smnuinx = submenu.length-1;
      submenu[smnuinx] = new ProfileSubMenu( "NA" );
      submenu[smnuinx].setDesc( "Visor" );
      // Viewer and reporter sections use order 100; the exporter section uses 200.
      submenu[smnuinx].order = 100;
      appendViewerMemory( submenu[smnuinx] );
      return submenu;
    }

    private
    void appendViewerMemory( ProfileSubMenu submenu )
    {
      int iteminx = 0;
      submenu.appendMenuItem( "Visor", "sieviewer-trn" );
      // Reads back the last slot, relying on appendMenuItem to put the new item at the end of
      // items; the setters below then configure that item.
      iteminx = submenu.items.length-1;
      submenu.items[iteminx].setId( "VISOR" );
      submenu.items[iteminx].setDesc( "SIE Visor" );
      submenu.items[iteminx].setOptions( ";EDITABLE;MEMORY;COLUMNS" );
      submenu.items[iteminx].setCatTable("");
      submenu.items[iteminx].setCatDisplay("");
    }

    public
    ProfileSubMenu[] getProfileReporter( SecuritySession securitySession )
    {
      ProfileSubMenu[] submenu = new ProfileSubMenu[1];
      int smnuinx = submenu.length-1;
      submenu[smnuinx] = new ProfileSubMenu( "NA" );
      submenu[smnuinx].setDesc( "Visor Reportes" );
      submenu[smnuinx].order = 100;

      appendReporterMemory( submenu[smnuinx] );
      return submenu;
    }

    private
    void appendReporterMemory( ProfileSubMenu submenu )
    {
      // Same last-slot pattern as appendViewerMemory; only the label, handler name, id and
      // description differ.
      int iteminx = 0;
      submenu.appendMenuItem( "Visor Reportes", "sievreps-trn" );
      iteminx = submenu.items.length-1;
      submenu.items[iteminx].setId( "VREPR" );
      submenu.items[iteminx].setDesc( "SIE Visor Reportes" );
      submenu.items[iteminx].setOptions( ";EDITABLE;MEMORY;COLUMNS" );
      submenu.items[iteminx].setCatTable("");
      submenu.items[iteminx].setCatDisplay("");
    }

    public
    ProfileSubMenu[] getProfileExporter( SecuritySession securitySession )
    {
      ProfileSubMenu[] submenu = new ProfileSubMenu[1];
      int smnuinx = submenu.length-1;
      submenu[smnuinx] = new ProfileSubMenu( "NA" );
      submenu[smnuinx].setDesc( "Visor Exportador" );
      submenu[smnuinx].order = 200;
      appendExporterMemory( submenu[smnuinx] );
      return submenu;
    }

    private
    void appendExporterMemory( ProfileSubMenu submenu )
    {
      int iteminx = 0;
      // Same pattern again, here with id VEXPR.
      submenu.appendMenuItem( "Visor Exportador", "sievexpr-trn" );
      iteminx = submenu.items.length-1;
      submenu.items[iteminx].setId( "VEXPR" );
      submenu.items[iteminx].setDesc( "SIE Visor Exportador" );
      submenu.items[iteminx].setOptions( ";EDITABLE;MEMORY;COLUMNS" );
      submenu.items[iteminx].setCatTable("");
      submenu.items[iteminx].setCatDisplay("");
    }

    public
    String[][] getSupport( SecuritySession securitySession )
    {
      // cuando no hay soporte
      String[][] support = new String[0][];
      return support;
    }
    
    public
    String support( SecuritySession securitySession, String section, String options )
    {
      /*
      no es necesario en este modulo
      */
      String responseStr = "";
      // The arguments are ignored; every call returns the same fixed confirmation text.
      responseStr += "<ok>Datos recargados!</ok>";
      return responseStr;
    }

    public
    String createTables( SecuritySession session, String options )
    {
      // The manager's cache is cleared before any table work, even when options select no table.
      bemanager.clearCache();
      DefDBBase[] tables = this.getTables();                          // obtiene la lista de tablas
      String responseStr = "";
      for( int i=0; i< tables.length; i++ )
      {
        // A table is chosen when options contains "viewer.*" or "viewer." plus its table name and
        // a semicolon. For example, "-viewer.*" drops every listed table and "viewer.*" creates
        // them. The trailing semicolon stops a name from matching a longer name that starts with
        // it.
        if( options.indexOf( getName()+".*" ) >= 0 ||
           options.indexOf( getName()+"."+tables[i].getTableName()+";" ) >= 0
        )
        {
          System.out.println( "processing:"+tables[i].getTableName() );
          // Only the first character decides: '-' drops, anything else creates. Results of all
          // chosen tables are concatenated in table order. charAt is reached only after a match,
          // so options is non-empty here.
          if( options.charAt( 0 ) == '-' )
          {
            responseStr += tables[i].drop( session.dblibnx );
          }
          else
          {
            responseStr += tables[i].create( session.dblibnx );
          }
        }
      }
      return responseStr;
    }

    public
    boolean validCommand( String command )
    {
      // Every command is rejected by this module.
      return false;
    }

    public
    Module[] getModules( Module[] modules, String profileId, String role, String level, String value )
    {
      // Rows are expected grouped by moduleId: a new module is started only when a row's id
      // differs from the previous row's.
      DBProfileInterfase.PerfilReporte[] reportes;
      reportes = dbperfil.getPerfiles( profileId, role, level, value );
      String moduleId = "";
      JSONArray oreports = null;
      for( int i=0; i<reportes.length; i++ )
      {
        // For rows A, A, B on an empty list, the result is A with two reports and B with one. For
        // A, B, A, the third row finds A already in modules and appends to its reports, so no
        // duplicate module appears.
        if( !moduleId.equals( reportes[i].moduleId ) )
        {
          Module module = new Module( new JSONObject() );
          module.id = reportes[i].moduleId;
          module.name = reportes[i].moduleName;
          module.filter = "";
          oreports = new JSONArray();
          module.update( oreports );
          // buscar si el modulo exite en la lista
          boolean found = false;
          for( int ii=0; ii<modules.length; ii++ )
          {
            // When an input module has the same id, it replaces the fresh one, so the fresh report
            // array is discarded and reports go to the existing module. The loop does not break,
            // so the last match is kept if ids repeat.
            if( modules[ii].id.equals( reportes[i].moduleId ) )
            {
              // si existe actualizar el array
              module = modules[ii];
              found = true;
            }
          }
          if( !found )
          {
            // si no existe agregar el modulo
            Module[] modules2 = new Module[modules.length+1];
            System.arraycopy(modules, 0, modules2, 0, modules.length);
            modules2[modules.length] = module;
            modules = modules2;
          }
          moduleId = reportes[i].moduleId;
          // Reports are put into the array read back from the chosen module's JSON under jreports,
          // so they go into that module whether it was found or newly added.
          oreports = module.json().getJSONArray("jreports");
        }
        Report report = new Report( new JSONObject() );
        report.id = reportes[i].id;
        report.idimage = reportes[i].idimage;
        report.pool = reportes[i].pool;
        report.pretab0 = reportes[i].pretab0;
        report.pretab1 = reportes[i].pretab1;
        report.name = reportes[i].name;
        report.desc = reportes[i].desc;
        report.columnFixed = reportes[i].columnFixed;
        report.attrs = reportes[i].attrs;
        // Each report gets exactly two tree levels named from the row, with empty ids and blank
        // level objects; updateLevels runs after all fields are set.
        report.levelNames = new String[]{ reportes[i].tree1Name, reportes[i].tree2Name };
        report.levelIds = new String[]{ "", "" };
        report.levels = new RepoLevel[]{ new RepoLevel( new JSONObject() ), new RepoLevel( new JSONObject() ) };
        report.treeHSize = reportes[i].treeHSize ;
        report.dataId = "";
        report.edit = false;
        report.filter = "";
        report.updateLevels();
        oreports.put( report.json() );
      }
      // The returned array may be a new, longer array than the one passed in, so callers must use
      // the result.
      return modules;
    }

    public
    Login logged( Login login )
    {
      // The log line is the user name, then the module names in parentheses, separated by spaces.
      String smodules = login.getUser() + " (";
      // post login
      Module[] modules = getModules( new Module[0], login.getProfile(),
                        login.getRole(), login.getLevel(), login.getLevelvalue()
      );
      JSONArray omodules = new JSONArray();
      for( int i=0; i<modules.length; i++ )
      {
        omodules.put( modules[i].json() );
        smodules += ( i == 0 ? "" : " " )+modules[i].name;
      }
      smodules += ")";
      // Modules are stored both as objects and as a JSON array on the login before the summary is
      // logged under the viewer tag.
      login.modules = modules;
      login.updateModules( omodules );
      servlet.dblog("viewer",smodules);
      return login;
    }

    public
    int getIndex( String url )
    {
      // The first handler whose match accepts the URL wins. -1 means none, and the other routing
      // methods then return null.
      for( int i=0; i<servlets.length; i++ )
      {
        if( servlets[i].match( url ) )
        {
          return i;
        }
      }
      return -1;
    }

    public
    String getMIME( int index )
    {
      if( index >= 0 )
      {
        return servlets[index].getMime();
      }
      return null;
    }

    public
    String[] processText( int index, String command, JSONObject jobject )
    {
      // The last-used time is recorded before the index check, so even an unmatched request (-1)
      // updates it.
      servlet.lastTimeUsed( System.currentTimeMillis() );
      if( index >= 0 )
      {
        return servlets[index].responseText( command, jobject );
      }
      return null;
    }

    public
    byte[] processBytes( int index, String command, JSONObject jobject )
    {
      // Same timestamp rule as processText, here taken from a new Date.
      servlet.lastTimeUsed( new Date().getTime() );
      if( index >= 0 )
      {
        return servlets[index].responseBytes( command, jobject );
      }
      return null;
    }

}
