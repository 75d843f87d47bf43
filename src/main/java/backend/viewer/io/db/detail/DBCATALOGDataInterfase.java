/*
 * Builds the catalog ranking report for dataId "CATS". getData stores the fact table in the shared
 * xtables field and calls getBudgetData. getBudgetData asks db_list for a SQL list, reads one page
 * of aggregated rows and accumulates them per node into a single period of a DataReport. db_list
 * turns the '='-separated periodoId into a join with one catalog table, a climb through two level
 * trees, date and segment filters, and conditional sums of sales and volume over up to three date
 * ranges. updateBudgetData(Object[][]) derives prices and differences from those sums, and the
 * Double[] overload adds them into the period row. Most budget, level-name and date hooks here
 * return constants or empty containers, and the date hooks put every row into one period.
 */
package backend.viewer.io.db.detail;

import backend.BEServletInterfase;
import backend.catalogs2.db.DB2CatList;
import backend.viewer.def.cat.DefDBVNivel;
import backend.viewer.io.db.Corporate2Interfase;
import backend.viewer.io.db.DBCorporate2DataInterfase;
import backend.viewer.io.db.DBDataInterfase;
import backend.viewer.io.db.DBDataUtility;
import backend.viewer.io.db.DBInterfase;
import backend.viewer.io.db.NivelName;

import java.sql.Connection;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import mx.logipax.shared.objects.viewer.TableColumn;
import mx.logipax.shared.objects.viewer.TableRow;
import mx.logipax.utility.Arrays2;
import mx.logipax.utility.Dates;
import mx.logipax.utility.Strings;

/**
 * Implements the Corporate2Interfase hooks for the catalog view: many return fixed or empty
 * values, while db_list, getBudgetData and getData build and read the query.
 */
public class DBCATALOGDataInterfase extends DBCorporate2DataInterfase implements Corporate2Interfase {
  BEServletInterfase servlet;
  int corporate;
  /**
   * Level-tree table that db_list joins once per hierarchy level, as aliases n00 to n04 and n10 to
   * n13.
   */
  String 
    niveltable = DefDBVNivel.tableTagName20;
  /**
   * Only the first entry is read, as the fact table aliased a in db_list. getData sets it, so
   * db_list throws a NullPointerException if it runs before any getData call for "CATS".
   */
  String xtables[];
  /**
   * Points at this object; getBudgetData makes every hook call through this field.
   */
  Corporate2Interfase interfase;
  
  /**
   * Interfase de Datos
   * @param servlet
   * @param corporate
   */
  public DBCATALOGDataInterfase(BEServletInterfase servlet, int corporate) {
    super(servlet, corporate);
    // Passes this object to the superclass's interfase method before the fields below are
    // assigned, so servlet and corporate here are still unset during that call.
    super.interfase( this );
    this.servlet= servlet;
    this.corporate= corporate;
    interfase= this;
  }
  
  /* acceso a datos de presupeustos */
  public String[] getBudgetList() { 
    // Returns one empty name rather than an empty array.
    return new String[] {""};
  }
  
  public boolean prevBudgetReading() {
    // Always reports true; the matching setter below does nothing.
    return true;
  }

  public void setPrevBudgetReading(Object[] row, int rinx) { }
    
    /**
     * Recupera los datos de la fila desde la consulta principal
     * @param row
     * @param rinx
     * @return
     */
    public Double[] getBudgetValues(Object[] row, int rinx) {
      // No budget values are taken from the row, so callers always get a zero-length array.
      return  new Double[0];
    }
    
    /**
     * Modifica los Datos de la tabla principal con los presupuestos correspondientes incorporando 
     * los datos del reconocimiento
     * @param id
     * @param period
     * @param rowIndex Indice de reconocimiento de orden del reconocimiento
     * @param values Valores del reconocimiento
     * @param presupuesto Datos historicos de presupuestos del reconocimiento del periodon
     * @return
     */
    public DBDataInterfase.DataPeriod updateBudgetData(int id,
        DBDataInterfase.DataPeriod period, Integer periodo_inx, int rowIndex, Double[] values, Map<Integer, Double[]> presupuesto) {
      // values must hold at least 16 entries, read by position: ranking, then five sales, five
      // volume and five price figures, in the order updateBudgetData(Object[][]) builds them.
      int inx= 0;
      Double ranking= values[inx++];
      Double vtareal= values[inx++];
      Double vtaprev= values[inx++];
      Double vtapdif= values[inx++];
      Double vtayear= values[inx++];
      Double vtaydif= values[inx++];
      Double volreal= values[inx++];
      Double volprev= values[inx++];
      Double volpdif= values[inx++];
      Double volyear= values[inx++];
      Double volydif= values[inx++];
      Double prcreal= values[inx++];
      Double prcprev= values[inx++];
      Double prcpdif= values[inx++];
      Double prcyear= values[inx++];
      Double prcydif= values[inx++];

      // Repacked in the same order, so data[i] lands in column i of the target row.
      Double data[]= new Double[] {
          ranking,
          vtareal, vtaprev, vtapdif, vtayear, vtaydif,
          volreal, volprev, volpdif, volyear, volydif,    
          prcreal, prcprev, prcpdif, prcyear, prcydif,
      };
      
      // Every entry is false, so each column either takes or adds to the incoming value.
      boolean reset[]= new boolean[data.length]; 
      
      int ninx= 0;
      // An index past the end is clamped to the last row: with 5 rows and rowIndex 7 the values go
      // into row 4.
      if( rowIndex >= period.rows.length ) {
        System.err.println("data size rows");
        rowIndex= period.rows.length - 1;
      }
      // A negative index here means either a negative caller index or an empty rows array (0 - 1 =
      // -1); the period is returned unchanged.
      if( rowIndex < 0 ) {
        System.err.println("data no rows");
        return period;
      }
        
      /* acumula información  */
      for( int i= 0; i < data.length; i++ ) {
        // The target columns array needs at least 16 entries. A null column takes the value as is,
        // and a Double column is summed: the 0.0 that getBudgetData puts there plus a vtareal of
        // 500.0 gives 500.0. Repeated calls for the same rowIndex therefore add up.
        if( reset[i] ||  period.rows[rowIndex].columns[i] == null )
          period.rows[rowIndex].columns[i]= data[ninx++];
        else {
          if( period.rows[rowIndex].columns[i] instanceof Double ) 
            period.rows[rowIndex].columns[i]= 
              new Double(((Double)period.rows[rowIndex].columns[i]).doubleValue()+
              data[ninx++].doubleValue());
        }
      }
      
      return period; 
    }
    
    /**
     * En esta clase se definen las columnas que constituyen la tabla final  completa incluyendo los 
     * datos de presupuestos si existen para el registro de productos
     * @param id
     * @param period
     * @param row Lista de datos para todos los elementos del rankeo por peridos
     * @param product Datos de reconocimiento del peridos, se requiere actualizar los ranking que se utilizaran en la consulta final
     * @param periodo_inx Indice relativo del periodo en ciclo de tiempo
     * @param rowIndex  Indice de reconocimiento de orden del reconocimiento
     * @param presupuesto Datos historicos de presupuestos del reconocimiento del periodon
     * @return
     */
    public DBDataInterfase.DataPeriod updateBudgetData(int id,
        DBDataInterfase.DataPeriod period, Object[][] row, DBDataInterfase.DataProduct product, Integer periodo_inx, int rowIndex, Map<Integer, Double[]> presupuesto) {
      // Every figure starts at zero, so an empty row array sends sixteen zeros to the other
      // overload.
      Double 
          ranking= new Double(0.0), 
          vtareal=new Double(0.0), 
          vtaprev=new Double(0.0), 
          vtapdif=new Double(0.0), 
          vtayear=new Double(0.0), 
          vtaydif=new Double(0.0),
          volreal=new Double(0.0), 
          volprev=new Double(0.0), 
          volpdif=new Double(0.0), 
          volyear=new Double(0.0), 
          volydif=new Double(0.0),
          prcreal=new Double(0.0), 
          prcprev=new Double(0.0), 
          prcpdif=new Double(0.0), 
          prcyear=new Double(0.0), 
          prcydif=new Double(0.0)
          ;
      
      // Each row is read in the column order db_list produces: key, name, rank, then vta1, vta2,
      // vta0, vta2x, vta0x, vol1, vol2, vol0, vol2x, vol0x. The values are assigned, not summed,
      // so the last row of the group supplies the figures.
      for(int i= 0; i < row.length; i++) {
        int rinx= 0;
        String nodo_id= (String) row[i][rinx++];
        String nodo_name= (String) row[i][rinx++];
        ranking= (Double)row[i][rinx++];
        
        // The period index is forced to 0 for every row and passed on as 0. The checks below widen
        // the product's range to include 0: min 5 and max 9 become min 0 and max 9, and a negative
        // max resets both to 0.
        periodo_inx = 0;
        
        if( product.periodMaxInx < 0 ) {
          product.periodMaxInx= periodo_inx;
          product.periodMinInx= periodo_inx;
        }

        if( product.periodMaxInx < periodo_inx.intValue())
          product.periodMaxInx= periodo_inx;

        if( product.periodMinInx > periodo_inx.intValue())
          product.periodMinInx= periodo_inx;
        
        vtareal= (Double)row[i][rinx++];
        vtaprev= (Double)row[i][rinx++];
        vtapdif= (Double)row[i][rinx++];
        vtayear= (Double)row[i][rinx++];
        vtaydif= (Double)row[i][rinx++];
        volreal= (Double)row[i][rinx++];
        volprev= (Double)row[i][rinx++];
        volpdif= (Double)row[i][rinx++];
        volyear= (Double)row[i][rinx++];
        volydif= (Double)row[i][rinx++];
      }

      // Each price is sales divided by volume for the same range, or zero when volume is zero:
      // vtareal 500 with volreal 100 gives prcreal 5.0.
      prcreal= volreal.doubleValue() == 0.0 ? new Double(0.0) : new Double(vtareal.doubleValue()/volreal.doubleValue());
      prcprev= volprev.doubleValue() == 0.0 ? new Double(0.0) : new Double(vtaprev.doubleValue()/volprev.doubleValue());
      // A difference is zero when either price is zero. Otherwise prcreal 5.0 and prcprev 3.0 give
      // prcpdif 2.0, and the same rule against the third range gives prcydif.
      prcpdif= prcreal.doubleValue() == 0 || prcprev.doubleValue() == 0 ? new Double(0.0) : new Double(prcreal.doubleValue()-prcprev.doubleValue());
      
      prcyear= volyear.doubleValue() == 0.0 ? new Double(0.0) : new Double(vtayear.doubleValue()/volyear.doubleValue());
      prcydif= prcreal.doubleValue() == 0 || prcyear.doubleValue() == 0 ? new Double(0.0) : new Double(prcreal.doubleValue()-prcyear.doubleValue());
      
      // The rank comes from the last row of the group, which getBudgetData has already overwritten
      // with the group's rank.
      return updateBudgetData(id, period, periodo_inx, rowIndex, 
        new Double[] {
          ranking, 
          vtareal, vtaprev, vtapdif, vtayear, vtaydif,
          volreal, volprev, volpdif, volyear, volydif,
          prcreal, prcprev, prcpdif, prcyear, prcydif
        },
        presupuesto);
      
    }

    /**
     * This single-row overload returns null; getBudgetData calls the Object[][] form instead.
     */
    public DBDataInterfase.DataPeriod updateBudgetData(int id,
      DBDataInterfase.DataPeriod period, Object[] row, DBDataInterfase.DataProduct product, Integer periodo_inx, int rowIndex, Map<Integer, Double[]> presupuesto) {
        return null;
    }
    
    /**
     * Rankeo de los elementos identificadores de la consulta
     * @param pool
     * @param id
     * @param nivel0Id
     * @param nivel0No
     * @param nodo0Padre
     * @param nivel1Id
     * @param nivel1No
     * @param nodo1Padre
     * @return
     */
    public Map<String, NivelName> getRankNivelNames(String pool, int id, 
        String nivel0Id, int nivel0No, String nodo0Padre, 
        String nivel1Id, int nivel1No, String nodo1Padre) {

        // No level names are supplied, so getBudgetData starts with zero rank rows and builds ids
        // and names from the query rows.
        return new Hashtable<String, NivelName>();
    }
    
    /**
     * Obtiene la lista de periodos con información de presupuesto
     * @param pool
     * @param id
     * @param dataId
     * @param nivel0Id
     * @param nivel0No
     * @param nodo0Id
     * @param nivel1Id
     * @param nivel1No
     * @param nodo1Id
     * @return
     */
    public DBDataUtility getBudgetData(String pool, int id, String dataId, String nivel0Id, int nivel0No, String nodo0Id, String nivel1Id, int nivel1No, String nodo1Id ) {
      // A new DBDataUtility on each call; getBudgetData searches its list and appends nodes to it.
      return new DBDataUtility(servlet, corporate );
    }
    
    /**
     * Display labels in the same order as vindex 0 to 4 in db_list, whose joins use the médico,
     * ruta, promoción, perfil and examen catalogs; vindex 5 has no label here.
     */
    public static final String indexStr[] = new String[] {
      "M\u00e9dicos",
      "Repr M\u00e9dicos",
      "Promociones",
      "Perfiles",
      "Estudios"
    };

    /**
     * db_list reads entries 3 to 5 only: vseg 3, 4 and 5 filter a.segmento on 5, 3 and 4. vseg 0
     * to 2 use their own filters, and a vseg above 5 indexes past the array.
     */
    public static final int segmentoNoStr[] = new int[] {
      0, 1, 2, 5, 3, 4  
    };
    
    /* duplica las comillas simples para usar el valor dentro de una literal SQL */
    private static String sqlQuote(String value) {
      // Example: a'b becomes a''b, so the value cannot end the surrounding SQL literal early.
      return value == null ? null : value.replace("'", "''");
    }
    
    /* acepta solo nombres o posiciones de columna para el orden */
    private static boolean isColumnName(String value) {
      // Accepts one or more letters, digits, underscores or dots, which limits the order text to a
      // column reference or a position such as 3.
      return value != null && value.matches("[A-Za-z0-9_.]+");
    }
    
    /**
     * Colección de datos para la hoja de calculo similar al excel
     * @param pool
     * @param id
     * @param tabExt
     * @param dataId
     * @param nivel0Id
     * @param nivel0No
     * @param nodo0Id
     * @param nivel1Id
     * @param nivel1No
     * @param nodo1Id
     * @param periodoId
     * @param columnFixed
     * @param columns
     * @return
     */
    public DB2CatList db_list(String pool, int id, String tabExt,  
        String dataId, String nivel0Id, int nivel0No, String nodo0Id, String nivel1Id, int nivel1No, 
        String nodo1Id, String periodoId, int columnFixed, TableColumn[] columns) {
      // periodoId is split on '=' as index=segment=order=ranges. With three parts the segment
      // stays 0, and with two only order and ranges remain. For example '1=2=+vol1=A-B_C' gives
      // vindex 1, vseg 2, order 'vol1 desc' and ranges 'A-B_C'.
      String[] nvalues= Strings.tokenizer(periodoId, "=");
      int vindex= 0;
      int vseg= 0;
      if( nvalues.length == 4) {
        vindex= Strings.getInt(nvalues[0]);
        vseg= Strings.getInt(nvalues[1]);
      } else if( nvalues.length == 3 ) {
        vindex= Strings.getInt(nvalues[0]);
      }
      // A single part is padded with an empty string, so it is read as the order and the ranges
      // are empty.
      if( nvalues.length < 2 )
        nvalues= Arrays2.append(nvalues, "");
      String var= nvalues[nvalues.length-2];
      String yrange= nvalues[nvalues.length-1];
      String inxwhere= "";
      String key0= "";
      String key1= "";
      // The fact table is aliased a. Each branch below adds a left join to one catalog, a key text
      // built from zero-padded codes with Oracle-style to_char, a name that falls back to 'NA'
      // when the catalog has no match, and for some branches a row filter. A vindex outside 0 to 5
      // leaves key0 and key1 empty.
      String table= xtables[0]+" a";
      if( vindex == 0 ) {
        table+= " left join sie_vwr2_catmedico m on m.marca = a.marca and m.medico = a.medico";
        key0= "concat(to_char(a.marca, '009'),concat('-',to_char(a.medico, '00000009')))";
        key1= "nvl(m.nombre, 'NA')";
      } else if( vindex == 1 ) {
        table+= " left join sie_vwr2_catruta m on m.marca = a.marca and m.ruta = a.ruta";
        key0= "concat(to_char(a.marca, '009'),concat('-',to_char(a.ruta, '009')))";
        key1= "nvl(m.representante_nombre, 'NA')";
        inxwhere= "a.ruta > 0";
      } else if( vindex == 2 ) {
        table+= " left join sie_vwr2_catpromocion m on m.marca = a.marca and m.promocion = a.promocion";
        key0= "concat(to_char(a.marca, '009'),concat('-',to_char(a.promocion, '000009')))";
        key1= "nvl(m.nombre, 'NA')";
        inxwhere= "a.promocion > 0";
      } else if( vindex == 3 ) {
        table+= " left join sie_vwr2_catperfil m on m.perfil = a.perfil";
        key0= "to_char(a.perfil, '000009')";
        key1= "nvl(m.nombre, 'NA')";
        inxwhere= "a.perfil > 0";
      } else if( vindex == 4 ) {
        table+= " left join sie_vwr2_catexamen m on m.examen = a.examen";
        key0= "to_char(a.examen, '000009')";
        key1= "nvl(m.nombre, 'NA')";
        inxwhere= "a.perfil = 0";
      } else if( vindex == 5 ) {
        table+= " left join sie_vwr2_catcliente m on m.marca = a.marca and m.cliente = a.cliente";
        key0= "concat(to_char(a.marca, '009'),concat('-',to_char(a.cliente, '000009')))";
        key1= "nvl(m.nombre, 'NA')";
      }

      // The default sorts by first-range sales, highest first.
      String order= "vta1 desc";

      // A leading '+' sorts that column descending, while a leading '-' or no sign leaves the
      // database's default ascending order: '+vta0' gives 'vta0 desc'. Text that fails
      // isColumnName once the sign is stripped keeps the default.
      if( var != null && var.length() > 0 
          && isColumnName(var.startsWith("+") || var.startsWith("-") ? var.substring(1) : var) ) {
        if( var.startsWith("+")) 
          order= var.substring(1)+" desc";
        else if( var.startsWith("-") )
          order= var.substring(1);
        else 
          order= var;
      }

      // Ranges are separated by '_'. Each one holds one or two integer codes split on '-', which
      // Dates.toLong and DBInterfase.getDateSQLString turn into SQL date literals.
      String range[] = Strings.tokenizer(yrange, "_");
      String dates[][]= new String[range.length][];
      String wdates[] = new String[range.length];
      for( int i= 0; i < range.length; i++) {
        wdates[i]= "";
        dates[i]= Strings.tokenizer(range[i], "-");
        if( range[i] != null && range[i].length() > 0 ) {
          if( dates[i].length > 0 && dates[i][0] != null && dates[i][0].length() > 0 ) {
            String date= DBInterfase.getDateSQLString(Dates.toLong(Strings.getInt(dates[i][0])));
            // Two different codes give an inclusive range on a.fecha, one code or the same code
            // twice gives an equality, and an empty part leaves an empty string.
            if( dates[i].length > 1 && dates[i][1] != null && dates[i][1].length() > 0 && !dates[i][0].equals(dates[i][1])) {
              String date2= DBInterfase.getDateSQLString(Dates.toLong(Strings.getInt(dates[i][1]))); 
              wdates[i]= "(a.fecha >= " + date + " and a.fecha <= " +date2+ ")";
            } else
                wdates[i]= "(a.fecha = " + date + ")";
          }
        }
      }

      String where= "";
      // The first three ranges are ORed, stopping at the first empty one, so an empty second range
      // drops the third from the filter. With no first range, the filter keeps rows from the date
      // Dates.toLong(0) yields onward.
      if( wdates.length > 0 && wdates[0].length() > 0 ) {
        if( wdates.length > 1 && wdates[1].length() > 0 ) {
          if( wdates.length > 2 && wdates[2].length() > 0)
            where+= "(" + wdates[0] + " or " + wdates[1] + " or " + wdates[2] + ")";
          else
            where+= "(" + wdates[0] + " or " + wdates[1] + ")";
        } else
          where+= wdates[0];
      } else
        where+= "a.fecha >= " + DBInterfase.getDateSQLString(Dates.toLong(0));

      // The catalog filter is added only when the chosen branch set one.
      if(where.length()>0 && inxwhere.length()>0)
        where+= " and ";
      where+= inxwhere;
      
      // where always holds a date condition by now, so the segment condition always follows ' and
      // '.
      if( where.length()>0 )
        where+= " and ";
      
      // vseg 0 filters on a.tipo '00', vseg 1 and 2 on the segment blocks 100–109 and 200–209, and
      // any higher vseg on its mapped segment.
      if( vseg == 0 )
        where+= "a.tipo = '00'";
      else if( vseg == 1 )
        where+= "(a.segmento >= 100 and a.segmento < 110)";
      else if( vseg == 2 )
        where+= "(a.segmento >= 200 and a.segmento < 210)";
      else
        where+= "a.segmento = " + Integer.toString(segmentoNoStr[vseg]);
      
      // These five joins climb the nivel0Id tree from the branch node 'SUCURSAL-'+a.sucursal at
      // level 4, through nodo_padre, up to level 0. The filter after the joins names alias
      // n0<nivel0No> and n1<nivel1No>, so nivel0No must be 0 to 4 and nivel1No 0 to 3. The node of
      // those aliases must equal nodo0Id and nodo1Id.
      table+= " left join "+niveltable+" n04 on n04.nivel_id = '"+sqlQuote(nivel0Id)+"' " +
          "and n04.nivel = 4 and n04.nodo = concat('SUCURSAL-',to_char(a.sucursal))"; 
      table+= " left join "+niveltable+" n03 on n03.nivel_id = '"+sqlQuote(nivel0Id)+"' " +
          "and n03.nivel = 3 and n03.nodo = n04.nodo_padre"; 
      table+= " left join "+niveltable+" n02 on n02.nivel_id = '"+sqlQuote(nivel0Id)+"' " +
           "and n02.nivel = 2 and n02.nodo = n03.nodo_padre"; 
      table+= " left join "+niveltable+" n01 on n01.nivel_id = '"+sqlQuote(nivel0Id)+"' " +
           "and n01.nivel = 1 and n01.nodo = n02.nodo_padre"; 
      table+= " left join "+niveltable+" n00 on n00.nivel_id = '"+sqlQuote(nivel0Id)+"' " +
           "and n00.nivel = 0 and n00.nodo = n01.nodo_padre"; 
      // The nivel1Id tree starts from a.examen at level 3 and climbs to level 0. It matches on
      // nodo when the id ends with "ID" and on nodoval otherwise, and nivel1Id must not be null.
      if( nivel1Id.endsWith("ID") )
        table+= " left join "+niveltable+" n13 on n13.nivel_id = '"+sqlQuote(nivel1Id)+"' " +
          "and n13.nivel = 3 and n13.nodo = to_char(a.examen)"; 
      else
        table+= " left join "+niveltable+" n13 on n13.nivel_id = '"+sqlQuote(nivel1Id)+"' " +
            "and n13.nivel = 3 and n13.nodoval = to_char(a.examen)";
      table+= " left join "+niveltable+" n12 on n12.nivel_id = '"+sqlQuote(nivel1Id)+"' " +
           "and n12.nivel = 2 and n12.nodo = n13.nodo_padre"; 
      table+= " left join "+niveltable+" n11 on n11.nivel_id = '"+sqlQuote(nivel1Id)+"' " +
            "and n11.nivel = 1 and n11.nodo = n12.nodo_padre"; 
      table+= " left join "+niveltable+" n10 on n10.nivel_id = '"+sqlQuote(nivel1Id)+"' " +
            "and n10.nivel = 0 and n10.nodo = n11.nodo_padre"; 

      where+= " and n0"+ Integer.toString(nivel0No) +".nivel = "+nivel0No+" and n0" + Integer.toString(nivel0No) + ".nodo = '"+sqlQuote(nodo0Id)+"'";
      where+= " and n1"+ Integer.toString(nivel1No) +".nivel = "+nivel1No+" and n1" + Integer.toString(nivel1No) + ".nodo = '"+sqlQuote(nodo1Id)+"'";
            
      // Un rango que no viene no suma (1 = 0); sin el primero se suma lo mismo que lee el filtro
      while( wdates.length < 3 )
        wdates= Arrays2.append(wdates, "");
      // With a single range, wdates[1] and wdates[2] get a condition that never holds, so vta2,
      // vta2x, vol2 and vol2x come out 0 and vta0 equals vta1.
      for( int i= 0; i < wdates.length; i++)
        if( wdates[i].length() == 0 )
          wdates[i]= i == 0 ? "(a.fecha >= " + DBInterfase.getDateSQLString(Dates.toLong(0)) + ")" : "(1 = 0)";
      // Sales are contado plus credito. In vta0 and vta0x the first matching WHEN wins: a sale of
      // 100 only in range 0 adds 100, one only in the compared range subtracts 100, and one in
      // both subtracts 100. So vta0 equals vta1 minus vta2 only when the two ranges do not
      // overlap.
      String vta1= "sum(case when "+wdates[0]+" then (a.venta_contado+a.venta_credito) else 0 end) as vta1";
      String vta2= "sum(case when "+wdates[1]+" then (a.venta_contado+a.venta_credito) else 0 end) as vta2";
      String vta0= "sum(case when "+wdates[1]+" then -(a.venta_contado+a.venta_credito) "+
              "when "+wdates[0]+" then (a.venta_contado+a.venta_credito) else 0 end) as vta0";
      String vta2x= "sum(case when "+wdates[2]+" then (a.venta_contado+a.venta_credito) else 0 end) as vta2x";
      String vta0x= "sum(case when "+wdates[2]+" then -(a.venta_contado+a.venta_credito) "+
              "when "+wdates[0]+" then (a.venta_contado+a.venta_credito) else 0 end) as vta0x";
      // The volume sums follow the same pattern as the sales sums above.
      String vol1= "sum(case when "+wdates[0]+" then (a.volumen) else 0 end) as vol1";
      String vol2= "sum(case when "+wdates[1]+" then (a.volumen) else 0 end) as vol2";
      String vol0= "sum(case when "+wdates[1]+" then -(a.volumen) "+
              "when "+wdates[0]+" then (a.volumen) else 0 end) as vol0";
      String vol2x= "sum(case when "+wdates[2]+" then (a.volumen) else 0 end) as vol2x";
      String vol0x= "sum(case when "+wdates[2]+" then -(a.volumen) "+
              "when "+wdates[0]+" then (a.volumen) else 0 end) as vol0x";
      
      // Thirteen columns, in the order updateBudgetData(Object[][]) reads them; the literal 0.0 in
      // position 2 is a placeholder that getBudgetData overwrites with the rank. The two key
      // expressions are passed again, as an array and as a comma-joined list, together with the
      // chosen order.
      return new DB2CatList(servlet.db(), pool, new String[] { 
          key0, key1, "0.0", vta1, vta2, vta0, vta2x, vta0x, vol1, vol2, vol0, vol2x, vol0x }, new Class[] {
        String.class, String.class, Double.class, Double.class, Double.class, Double.class, Double.class, Double.class,
        Double.class, Double.class, Double.class, Double.class, Double.class }, table, where,  
      new String[] { key0, key1}, key0+", "+key1, order); 
    }

    public int fields(int id) {
      // Returns 8 regardless of id.
      return 8;
    }

    /**
     * Sample data of 20 rows in which each pair of rows shares an id and name: rows 4 and 5 both
     * get '3' and '3-nombre'. Column 2 is 11.0 in every row (20/2+1).
     */
    public Object[][] datas(int id) {
      Object[][] data= new Object[20][];
      int rank= 0;
      for( int i= 0; i < data.length; i++) {
        data[i]= empty(id);
        int ii= (i/2)+1;
        data[i][0]= Integer.toString(ii);
        data[i][1]= Integer.toString(ii)+"-nombre";
        data[i][2]= new Double(data.length/2+1);
        data[i][3]= new Double(100.0);
        data[i][4]= new Double(100.0);
        data[i][5]= new Double(0.0);
        data[i][6]= new Double(1.0);
        data[i][7]= new Double(1.0);
        data[i][8]= new Double(0.0);
      }
      return data;
    }

    public Object[] empty(int id) {
      // Nine slots: id and name 'NA', then seven zero figures. getBudgetData adds it as the only
      // row when the query returns nothing and exactly one id is known.
      return new Object[] { "NA", "NA", 
          new Double(0.0), new Double(0.0), new Double(0.0), new Double(0.0), new Double(0.0), new Double(0.0), new Double(0.0) };
    }
    
    /**
     * Every row reports level 0, so the grouping in getBudgetData in effect compares only id and
     * name.
     */
    public Integer getNodoLevel(int id, Object[] row) {
      return new Integer(0);
    }

    /**
     * Column 0 holds key0 from db_list.
     */
    public String getNodoId(int id, Object[] row) {
      return (String)row[0];
    }

    /**
     * Column 1 holds key1, the catalog name or 'NA'.
     */
    public String getNodoName(int id, Object[] row) {
      return (String)row[1];
    }
    
    public Date getFecha(int id, Object row) {
      return new Date(0L);
    }

    public Integer getPeriodo(int id, Object row) {
      return Dates.toInt(0L);
    }

    /**
     * Every row gets the epoch date, so all rows of a call fall into one period keyed by
     * Dates.toInt(0L).
     */
    public Date getFecha(int id, Object[] row) {
      return new Date(0L);
    }

    public Integer getPeriodo(int id, Object[] row) {
      return Dates.toInt(0L);
    }
    
    public Double[] budgetArray(Double[] values, String segmentos[], Double[][] ppto ) {
      // Returns the first budget row only; values and segmentos are not read.
      return ppto != null && ppto.length > 0 ? ppto[0] : null;
    }    
    
    /**
     * Builds the report in two passes over each id's page. The first pass adds every node missing
     * from presupuesto.list to ids, names and parents, so rankRows covers all nodes before any
     * period is sized. The second pass gives each run of consecutive rows for one node a 1-based
     * rank and accumulates it into that node's row of the period.
     */
    public DBDataInterfase.DataReport getBudgetData(String pool, int[] ids, String tabExt, 
        String dataId, String nivel0Id, int nivel0No, String nodo0Id, 
        String nivel1Id, int nivel1No, String nodo1Id, String periodoId, 
        int columnFixed, TableColumn[] columns) {

      DBDataInterfase.DataReport data= new DBDataInterfase.DataReport();

      data.node= nodo0Id;
      data.period= periodoId;

      data.hproducts= new Hashtable<>();

      data.rankRows= 0;
      data.ids= new String[0];
      data.names= new String[0];
      data.parents= new String[0];
      // The budget lookup gets "dw" when pool is empty; getRankNivelNames and db_list below get
      // pool unchanged.
      DBDataUtility presupuesto= interfase.getBudgetData(
          pool != null && pool.length() > 0 ? pool : "dw", 
            ids[0], dataId, nivel0Id, nivel0No, nodo0Id, 
        nivel1Id, nivel1No, nodo1Id );
 
      // periodoId is parsed here as a dd-MMM-yyyy date, and min, max and rmax all start at that
      // value.
      Integer min= Dates.toInt(Dates.getDateFormat(periodoId, "dd-MMM-yyyy").getTime());
      Integer rmax= min;
      Integer max= min;
      // One product is shared by every id and stored under nodo0Id.
      DBDataInterfase.DataProduct product= new DBDataInterfase.DataProduct();
      product.hperiods= new Hashtable<>();
      
      for( int inx= 0; inx < ids.length; inx++ ) {
        int id= ids[inx];
        
        // Rank names are read only for the first id. Each NivelName's index sets its slot in ids,
        // names and parents, so an index outside 0 to size-1 throws, and unused slots stay null.
        if(inx == 0){
        Map<String, NivelName> vnames= 
            interfase.getRankNivelNames(pool, id, 
                nivel0Id, nivel0No, nodo0Id, 
                nivel1Id, nivel1No, nodo1Id );
        
        data.rankRows= vnames.size();
        data.ids= new String[data.rankRows];
        data.names= new String[data.rankRows];
        data.parents= new String[data.rankRows];
        for(Iterator it02= vnames.entrySet().iterator(); it02.hasNext();){
          Map.Entry entry02= (Map.Entry)it02.next();
          String key= (String) entry02.getKey();
          NivelName value= (NivelName)entry02.getValue();
          data.ids[value.index] = key;
          data.names[value.index] = value.nombre;
          data.parents[value.index] = value.padre;
        }
        }
        
        // Appends each ranked id missing from presupuesto.list, so later lookups by id find it.
        for( int i= 0; i < data.ids.length; i++) {
          int index= -1;
          for( int n= 0; n < presupuesto.list.length; n++) {
            if( data.ids[i].equals(presupuesto.list[n]) ) {
              index= n;
              break;
            }
          }
          if( index < 0 )
            presupuesto.append(data.ids[i], data.names[i], false);
        }
        
        DB2CatList db_list= interfase.db_list(pool, id, tabExt, dataId, nivel0Id, 
          nivel0No, nodo0Id, nivel1Id, nivel1No, nodo1Id, periodoId, columnFixed, columns);
        
        /* datos */
        Connection conn= null;
        Vector data2= new Vector();
        try {
          // A failure while connecting or reading is printed and leaves data2 empty. The finally
          // block releases the connection whenever one was opened.
          conn= servlet.newDirectConnection(pool, new String[][] {{"socketTimeout", Integer.toString(1800000)}} );
          conn.setAutoCommit(false);
          // Only this first page, read with getPage(0, 50), is processed.
          data2= db_list.getPage(0, 50);
        } catch (Exception ex) {
          System.err.println(ex.toString());
        } finally {
          if( conn != null )
            servlet.freeDirectConnection(pool, conn);
        }
        int size2= data2.size();
        // With no rows and exactly one known id, a single placeholder row built from empty() is
        // used instead.
        if( size2 == 0 && data.ids.length == 1 ) {
          Object row[]= interfase.empty(id);
          data2.add(DBInterfase.initialize(row, db_list));
          size2= data2.size();
        }
        
        product.product= nodo0Id;
        // The product's range is reset to the requested period for each id;
        // updateBudgetData(Object[][]) then widens it to include 0.
        product.periodMaxInx= rmax;
        product.periodMinInx= min;
        
        if(data.hproducts.get(nodo0Id)== null )
          data.hproducts.put(nodo0Id, product);
        
        // First pass: a node id missing from presupuesto.list is appended to ids, names and
        // parents (parent "--") and to presupuesto, and rankRows grows to match.
        for( int i= 0; i < size2; i++ ) {
          Object[] row= (Object[])data2.elementAt(i);
          Integer nodo_level= interfase.getNodoLevel(id, row);
          String nodo_id= interfase.getNodoId(id, row);
          String nodo_name= interfase.getNodoName(id, row);
          Date fecha= interfase.getFecha(id, row);
          
          Integer periodo_inx= new Integer(Dates.toInt(fecha.getTime()));
          int index= -1;
          for( int n= 0; n < presupuesto.list.length; n++) {
            if( nodo_id.equals(presupuesto.list[n]) ) {
              index= n;
              break;
            }
          }
          
          if( index < 0 ) {
            data.ids= Arrays2.append(data.ids, nodo_id);
            data.names= Arrays2.append(data.names, nodo_name);
            data.parents= Arrays2.append(data.parents, "--");
            data.rankRows= data.ids.length;
            index= data.rankRows-1;
            presupuesto.append(nodo_id, nodo_name, false);
          }
        }

        int rnk= 0;
        // Second pass. The grouping loop below may move i forward, so rows already grouped are not
        // processed again.
        for( int i= 0; i < size2; i++) {
          Object[] row= (Object[])data2.elementAt(i);
          int rinx= 0;
          Integer nodo_level= interfase.getNodoLevel(id, row);
          String nodo_id= interfase.getNodoId(id, row);
          String nodo_name= interfase.getNodoName(id, row);
          Date fecha= interfase.getFecha(id, row);
          
          Integer periodo_inx= new Integer(Dates.toInt(fecha.getTime()));
          int index= -1;
          for( int n= 0; n < presupuesto.list.length; n++) {
            if( nodo_id.equals(presupuesto.list[n]) ) {
              index= n;
              break;
            }
          }
          
          // Rows whose id is not in presupuesto.list are skipped.
          if( index >= 0 ) {
            DBDataInterfase.DataPeriod period= product.hperiods.get(periodo_inx);
            // A new period gets one row per rankRows node, each with columns.length-columnFixed
            // zero Doubles. An existing period with a different row count is resized to rankRows,
            // keeping its rows and filling the new slots with zeros.
            if( period == null ) {
              period= new DBDataInterfase.DataPeriod();
              period.periodInx= periodo_inx;
              period.dateinx= Dates.toInt(fecha.getTime());
              period.rows= new DBDataInterfase.DataPeriodRow[data.rankRows];
              for( int r= 0; r < period.rows.length; r++ ) {
                period.rows[r]= new DBDataInterfase.DataPeriodRow();
                period.rows[r].columns= new Object[columns.length-columnFixed];
                for( int c= 0; c < columns.length-columnFixed; c++ ) {
                  period.rows[r].columns[c]= new Double(0.0);
                }
              }
            } else {
              if( period.rows.length != data.rankRows ) {
                DBDataInterfase.DataPeriodRow rows2[]= new DBDataInterfase.DataPeriodRow[data.rankRows];
                System.arraycopy(period.rows, 0, rows2, 0, period.rows.length);
                period.rows= rows2;
                for( int r= 0; r < period.rows.length; r++ )
                  if( period.rows[r] == null ) {
                    period.rows[r]= new DBDataInterfase.DataPeriodRow();
                    period.rows[r].columns= new Object[columns.length-columnFixed];
                    for( int c= 0; c < columns.length-columnFixed; c++ )
                      period.rows[r].columns[c]= new Double(0.0);
                  }
              }
            }

            // Consecutive rows with the same level, id and name form one group and share its rank,
            // written into column 2 of each row. The counter rises once per group, so the first
            // group in query order gets rank 1. The loop stops at the first row that differs, and
            // i moves to the last grouped row.
            Object[][] rows={ row };
            rnk++;
            rows[rows.length-1][2]= new Double(rnk);
            
            for( int ii= i+1; ii < size2; ii++ ) {
              Object[] srow= (Object[])data2.elementAt(ii);
              Integer snodo_level= interfase.getNodoLevel(id, srow);
              if( !snodo_level.equals(nodo_level) )
                break;
              String snodo_id= interfase.getNodoId(id, srow);
              if( !snodo_id.equals(nodo_id) )
                break;
              String snodo_name= interfase.getNodoName(id, srow);
              if( !snodo_name.equals(nodo_name) )
                break;
              rows= Arrays2.append(rows, srow);
              rows[rows.length-1][2]= new Double(rnk);
              i= ii;
            }
            
            // The group is accumulated into row index of the period, together with that node's
            // entry from presupuesto.hlist.
            interfase.updateBudgetData(id, period, rows, product, periodo_inx, index, presupuesto.hlist[index]);

            // Storing under the period index is what adds a new period to product.hperiods.
            product.hperiods.put(periodo_inx, period);
          }
        }
      }

      return data; 
    }
 
    public DBDataInterfase.DataReport getData(String pool, String pretabl0, String pretabl1,  
        String[] tables, String dataId, String extId, String nivel0Id, int nivel0No, String nodo0Id, 
        String nivel1Id, int nivel1No, String nodo1Id, String periodoId, TableRow[] rows, 
        int columnFixed, TableColumn[] columns) {
      // Only dataId "CATS" is handled; any other value returns null.
      if( dataId.equals("CATS") ) {
        // xtables takes the first given table, or the default fact table when none is given.
        if( tables != null && tables.length >= 1 )
          xtables= new String[] {tables[0]};
        else
          this.xtables= new String[] { "sie_vwr2_trnventa2" };
        // Uses a single id 0, and pool "dw0" when none is given.
        int ids[]= new int[] { 0 }; 
        return getBudgetData(pool != null && pool.length() > 0 ? pool : "dw0", ids, "", dataId, 
          nivel0Id, nivel0No, nodo0Id, nivel1Id, nivel1No, nodo1Id, periodoId, columnFixed, columns);      
      }
      return null;
    }
}
