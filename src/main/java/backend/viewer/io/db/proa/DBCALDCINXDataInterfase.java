/*
 * Supplies the query and row-handling hooks that the inherited corporate-data code uses for data
 * ids starting with CINX. getData picks the data and budget tables from the id suffix and hands
 * off to the inherited getRealData. db_list builds the volume query, whose five-column rows the
 * getNodo, getFecha and getPeriodo accessors read back. getBudgetData loads budget rows per node
 * and period and sets the shared MIN and MAX bounds, which updateBudgetData then merges with each
 * volume into a report row. getData must run first because it sets xtables and pptotable, and
 * getBudgetData must run before updateBudgetData so that MIN and MAX hold the loaded bounds.
 */
package backend.viewer.io.db.proa;

import backend.BEModule;
import backend.BEServletInterfase;
import backend.catalogs2.db.DB2CatList;
import backend.viewer.BEViewerDispatcher;
import backend.viewer.def.cat.DefDBVNivel;
import backend.viewer.def.proa.DefDBVCalIncidencia;
import backend.viewer.io.db.Corporate2Interfase;
import backend.viewer.io.db.DBCorporate2DataInterfase;
import backend.viewer.io.db.DBDataInterfase;
import backend.viewer.io.db.DBDataUtility;
import backend.viewer.io.db.NivelName;

import java.sql.Connection;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;
import java.util.Vector;

import mx.logipax.shared.objects.viewer.TableColumn;
import mx.logipax.shared.objects.viewer.TableRow;
import mx.logipax.utility.Arrays2;
import mx.logipax.utility.Dates;
import mx.logipax.utility.Strings;

public class DBCALDCINXDataInterfase extends DBCorporate2DataInterfase implements Corporate2Interfase
{
   /** servlet */
   private BEServletInterfase servlet;
   /** corporate */
   private int corporate;
   
   /** nivel table */
   private String niveltable = DefDBVNivel.tableTagName20;
   /** data table */
   private String datatable = "";
   /** ppto table */
   private String pptotable = "";
   /** xtables */
   private String[] xtables;
   /** general */

   double MIN = 0.00;
   double MAX = 0.00;

   /** constructor */
   public DBCALDCINXDataInterfase( BEServletInterfase servlet, int corporate ) {
      super(servlet,corporate);
      // Registers this object with the superclass so that inherited code can call back into the
      // hooks below.
      super.interfase(this);
      this.servlet = servlet;
      this.corporate = corporate;
   }

   /** escapes single quotes for use inside an SQL string literal */
   private static String sqlText(String value) {
      // A null input stays null, which string concatenation later renders as the text null inside
      // the quotes.
      return value == null ? null : value.replace("'", "''");
   }

   /** checks that a table name suffix consists only of identifier characters */
   private static boolean isTableSuffix(String value) {
      // The empty string matches, so a dataId of exactly CINX yields the bare prefix as table
      // name; null is rejected.
      return value != null && value.matches("[A-Za-z0-9_]*");
   }

   /** getBudgetList
     * @return String[] //list of mappings
     */
   public String[] getBudgetList() {
      // A single empty mapping name; prevBudgetReading, setPrevBudgetReading and getBudgetValues
      // below are fixed or empty as well.
      return new String[] { "" };
   }

   /** prevBudgetReading
     * @return boolean
     */
   public boolean prevBudgetReading() {
      return true;
   }

   /** setPrevBudgetReading
     * @param row
     * @param rinx  //index row
     */
   public void setPrevBudgetReading(Object[] row,int rinx) {
      
   }

   /** getBudgetValues
     * @return Double[] values //list of budget values
     */
   public Double[] getBudgetValues(Object[] row,int rinx) {
      return new Double[] { };
   }

   /** updateBudgetData
     * @param id
     * @param period
     * @param periodo_inx //index periodo
     * @param rowIndex
     * @param values //list of budget values
     * @param presupuesto
     */
   public DBDataInterfase.DataPeriod updateBudgetData(int id,DBDataInterfase.DataPeriod period,Integer periodo_inx,int rowIndex,Double[] values,Map<Integer,Double[]> presupuesto) {
      // Merges one period's volume and its budget into a four-column row: minimum, maximum, target
      // and volume.
      int     inx = 0;
      Double  volumen = values[inx++];
      Double  min01_cantidad = new Double(0);
      Double  max01_cantidad = new Double(0);
      Double  meta01_cantidad = new Double(0);
      Double  vol01_cantidad = new Double(0);
      Double  vta01_cantidad = new Double(0);

      // Budget arrays come from getBudget2DataSeg via budgetArray, ordered min, max, media, vol,
      // vta, so meta[2] is media and meta[3] is vol.
      Double[] meta = presupuesto.get(periodo_inx);
      if ( meta != null && meta.length >= 5 ) {
         min01_cantidad = new Double(meta[0]*100.0);
         max01_cantidad = new Double(meta[1]*100.0);
         meta01_cantidad = new Double(meta[2]*100.0);
         vol01_cantidad = new Double(meta[3]);
         vta01_cantidad = new Double(meta[4]);
         
         // The target column reports the budget volume, replacing the scaled media value computed
         // just above.
         meta01_cantidad = vol01_cantidad;
      }

      int   nrow = rowIndex;
      // MIN and MAX come from the separate bounds table, not from the per-period budget, and are
      // scaled by 100: a MIN of 0.25 shows as 25.0.
      Double[] data = {
            new Double(MIN*100.0), new Double(MAX*100.0),    meta01_cantidad,    volumen, 
      };

      // An index past the end is clamped to the last row; with zero rows this gives -1, which the
      // next check rejects.
      if ( rowIndex >= period.rows.length ) {
         System.err.println("data size rows");
         rowIndex = period.rows.length-1;
         nrow = rowIndex;
      }
      if ( rowIndex < 0 ) {
         System.err.println("data no rows");
         return period;
      }

      // The row must have exactly four columns to match data, which also keeps the reset indexes
      // below in range.
      if ( data.length != period.rows[nrow].columns.length ) {
         System.err.println("data size cols");
         return period;
      }
      boolean    reset[] = new boolean[period.rows[nrow].columns.length];
      // Min, max and target are overwritten each time; only the volume column accumulates, so an
      // existing 5.0 plus a volume of 3.0 becomes 8.0.
      reset[0] = true; reset[1] = true; reset[2] = true;
      for ( int i = 0; i < data.length; i++ ) {
         // A null column takes the new value directly; a non-null column that is not a Double is
         // left unchanged.
         if ( reset[i] || period.rows[nrow].columns[i] == null  ) {
            period.rows[nrow].columns[i] = data[i];
         }
         else
         if ( period.rows[nrow].columns[i] instanceof Double  ) {
            period.rows[nrow].columns[i] = new Double( ((Double)period.rows[nrow].columns[i]).doubleValue() + data[i].doubleValue());
         }
      }
      return period;
   }

   /**
    * Splits a semicolon list into exactly size values, padding with zeros or dropping extras: size
    * 3 and "1;2" give {1.0, 2.0, 0.0}.
    */
   public Double[] getDoubleArrays(int size,String values) {
      Double[] result = new Double[size];
      String[] vals = Strings.tokenizer(values,";");
      for ( int i = 0; i < result.length; i++ ) {
         if ( i < vals.length ) 
            result[i] = new Double(Strings.getDouble(vals[i]));
         else
            result[i] = new Double(0);
      }
      return result;
   }

   /** updateBudgetData
     * @param id
     * @param period
     * @param row
     * @param product
     * @param periodo_inx
     * @param rowIndex
     * @param presupuesto
     */
   public DBDataInterfase.DataPeriod updateBudgetData(int id,DBDataInterfase.DataPeriod period,Object[][] row,DBDataInterfase.DataProduct product,Integer periodo_inx,int rowIndex,Map<Integer,Double[]> presupuesto) {
      return null;
   }

   /** updateBudgetData
     * @param id
     * @param period
     * @param row
     * @param product
     * @param periodo0_inx
     * @param rowIndex
     * @param presupuesto
     */
   public DBDataInterfase.DataPeriod updateBudgetData(int id,DBDataInterfase.DataPeriod period,Object[] row,DBDataInterfase.DataProduct product,Integer periodo0_inx,int rowIndex,Map<Integer,Double[]> presupuesto) {
      int inx = 0;
      // Reads the row in the layout produced by db_list: level, node id, name, date, volume.
      Integer     nodo_level = (Integer) row[inx++];
      String nodo_id = (String) row[inx++];
      String nodo_name = (String) row[inx++];
      Date     fecha  = (Date)   row[inx++];
      // The period index is recomputed from the row's date; a mismatch with the caller's index
      // only prints a message, and the recomputed one is used.
      Integer  periodo_inx = new Integer(Dates.toInt(fecha.getTime()));
      if ( periodo_inx.intValue() != periodo0_inx.intValue() ) {
         System.err.println("zz");
      }

      // A negative periodMaxInx marks a product with no period yet, so both ends start at this
      // row's period.
      if ( product.periodMaxInx < 0 ) {
         product.periodMaxInx = periodo_inx.intValue();;
         product.periodMinInx = periodo_inx.intValue();
      }
      if ( product.periodMaxInx < periodo_inx.intValue() ) {
         product.periodMaxInx = periodo_inx.intValue();
      }
      if ( product.periodMinInx > periodo_inx.intValue() ) {
         product.periodMinInx = periodo_inx.intValue();
      }
      Double    volumen = new Double(0);
      // The volume column is typed Integer in db_list, so it is turned into a Double through
      // DBDataUtility.getNumber before the merge.
      volumen = DBDataUtility.getNumber(row[inx++]);
      return updateBudgetData(id,period,periodo_inx,rowIndex,new Double[]{volumen},presupuesto);
   }

   /** getRankNivelNames(pool,id,nivel0Id,nivel0No,nodo0Padre,nivel1Id,nivel1No,nodo1Padre) */
   public Map<String,NivelName> getRankNivelNames(String pool,int id,String nivel0Id,int nivel0No,String nodo0Padre,String nivel1Id,int nivel1No,String nodo1Padre) {
      // id % 10 picks the level: 0 or below (negative ids included) asks for the single name of
      // nivel0, 1 for the names under nivel0, and anything higher for the names under nivel1.
      if ( id % 10 <= 0 ) 
         return DBDataUtility.getRankNivelName(servlet,pool,niveltable,nivel0Id,nivel0No,nodo0Padre);
      else
      if ( id % 10 == 1 ) 
         return DBDataUtility.getRankNivelNames(servlet,pool,niveltable,nivel0Id,nivel0No,nodo0Padre);
      else
         return DBDataUtility.getRankNivelNames(servlet,pool,niveltable,nivel1Id,nivel1No,nodo1Padre);
   }

   /** budgetArray(values,segmentos,ppto) */
   public Double[] budgetArray(Double[] values,String[] segmentos,Double[][] ppto) {
      // Returns the first budget row unchanged, so each stored array keeps the order min, max,
      // media, vol, vta.
      return (ppto != null && ppto.length > 0 ? ppto[0] : null);
   }

   private double[] getMinMax(
   BEServletInterfase servlet,int corporate,
   String pool,String niveltable,String pptotable,
   String segmento,String dataId,int id,   
   String nivel0Id,int nivel0No,String nodo0Id,String nodoPadre0Id,  
   String nivel1Id,int nivel1No,String nodo1Id,String nodoPadre1Id 
   ) {
      // Reads the bounds for one indicator; with both nodo1Id and nodoPadre1Id null the filter is
      // empty and the first indicator in order is used.
      String table = "sie_vwr2_PPTOCALINC p"; 
      String where = "";
      if ( nodo1Id != null ) {
         where += "p.indicador = '"+sqlText(nodo1Id)+"'";
      }
      else
      if ( nodoPadre1Id != null ) {
         where += "p.indicador = '"+sqlText(nodoPadre1Id)+"'";
      }
      DB2CatList db_list2 = new DB2CatList(servlet.db(),pool,
        new String[] { "p.indicador","p.nombre","p.tipo","p.minimo","p.maximo"   }, 
        new Class[]  { String.class, 
                       String.class,
                       Integer.class,
                       Double.class, 
                       Double.class
        },
                            table,where,"p.indicador");   
      Connection conn = null;
      Vector data2 = new Vector();   
      try { 
         // The socket timeout is 1,800,000 ms, i.e. 30 minutes.
         conn = servlet.newDirectConnection("dw",new String[][] { { "socketTimeout",Integer.toString(1800000) } });
         conn.setAutoCommit(false);

         data2 = db_list2.getPage(conn);
      } catch (Exception ex ) {
         System.err.println(ex.toString());
         // Any read failure yields {0.0, 0.0}, the same as an indicator with no bounds.
         return new double[2];
      } finally {
         if ( conn != null  ) servlet.freeDirectConnection("dw",conn);
      }
      int size2 = data2.size();
      // only the first row is considered
      if ( size2 > 0 ) {
         int        rinx = 0;
         Object[]   row = (Object[]) data2.elementAt(0);
         String  nodo = (String) row[rinx++];
         String  nodo_nombre = (String) row[rinx++];
         Integer  tipo = (Integer) row[rinx++];
         Double  min = (Double)  row[rinx++];
         Double  max = (Double)  row[rinx++];
         
         // The row counts only if min, max or tipo is non-zero; null bounds become 0.0 in the
         // result.
         if ( (min != null && min.doubleValue() != 0) || 
              (max != null && max.doubleValue() != 0) ||
              (tipo != null && tipo.intValue() != 0) ) {
            
              return new double[]{min != null ? min.doubleValue() : 0.0,max != null ? max.doubleValue() : 0.0};
         }
      } 
      return new double[2];
   }

   private DBDataUtility getBudget2DataSeg( 
   BEServletInterfase servlet,int corporate,
   String pool,String niveltable,String pptotable,
   String segmento,String dataId,int id,   
   String nivel0Id,int nivel0No,String nodo0Id,String nodoPadre0Id,  
   String nivel1Id,int nivel1No,String nodo1Id,String nodoPadre1Id 
   ) {

      // MIN + MAX
      double[] minmax = getMinMax(servlet,corporate,pool,niveltable,pptotable,null,dataId,id,nivel0Id,nivel0No,nodo0Id,nodoPadre0Id,nivel1Id,nivel1No,nodo1Id,nodoPadre1Id);
      // Stores the bounds in the shared fields read later by updateBudgetData rather than
      // returning them.
      MIN = minmax[0];
      MAX = minmax[1];
   
      BEModule[] modules = servlet.modules();
      BEViewerDispatcher dispatcher = null;
      for ( int i = 0; i < modules.length; i++ ) {
         if ( modules[i] instanceof BEViewerDispatcher ) {
            dispatcher = (BEViewerDispatcher) modules[i];
            break;
         }
      }
      DBDataUtility presupuesto = new DBDataUtility(servlet,corporate);
      String table = niveltable+" n"; 
      String where = "";
      // id 0 or below joins budget rows on level and node 0 and filters one exact node0; id 1 does
      // the same join but may filter by parent; higher ids join on level and node 1 instead.
      if ( id <= 0 ) {
         table += " left join "+pptotable+" d on /*d.nivel0_id = n.nivel_id and */d.nivel0 = n.nivel and d.nodo0 = n.nodo and /*d.nivel1_id = '"+sqlText(nivel1Id)+"' and */nivel1 = "+nivel1No+" and nodo1 = '"+sqlText(nodo1Id)+"'";
         where += "n.nivel_id = '"+sqlText(nivel0Id)+"' and n.nivel = "+nivel0No+" and n.nodo = '"+sqlText(nodo0Id)+"'";
      }
      else
      if ( id == 1 ) {
         table += " left join "+pptotable+" d on /*d.nivel0_id = n.nivel_id and */d.nivel0 = n.nivel and d.nodo0 = n.nodo and /*d.nivel1_id = '"+sqlText(nivel1Id)+"' and */nivel1 = "+nivel1No+" and nodo1 = '"+sqlText(nodo1Id)+"'";
         where += "n.nivel_id = '"+sqlText(nivel0Id)+"' and n.nivel = "+nivel0No;
         // An exact node wins over a parent; with both null, every node of the level is read.
         if ( nodo0Id != null ) {
            where += " and n.nodo = '"+sqlText(nodo0Id)+"'";
         }
         else
         if ( nodoPadre0Id != null ) {
            where += " and n.nodo_padre = '"+sqlText(nodoPadre0Id)+"'";
         }
      }
      else {
         table += " left join "+pptotable+" d on /*d.nivel1_id = n.nivel_id and */d.nivel1 = n.nivel and d.nodo1 = n.nodo and /*d.nivel0_id = '"+sqlText(nivel0Id)+"' and */nivel0 = "+nivel0No+" and nodo0 = '"+sqlText(nodo0Id)+"'";
         where += "n.nivel_id = '"+sqlText(nivel1Id)+"' and n.nivel = "+nivel1No;
         if ( nodo1Id != null ) {
            where += " and n.nodo = '"+sqlText(nodo1Id)+"'";
         }
         else
         if ( nodoPadre1Id != null ) {
            where += " and n.nodo_padre = '"+sqlText(nodoPadre1Id)+"'";
         }
      }
      if ( where.length() > 0 ) 
         where += " and ";
      where += "(d.minimo != 0.0 or d.maximo != 0.0 or d.media != 0.0)";
      DB2CatList db_list2 = new DB2CatList(servlet.db(),pool,
        new String[] { "n.nodo","n.nombre","d.fecha",  (segmento == null ? "n.nombre" : "d."+segmento), "d.minimo","d.maximo","d.media","d.volumen","d.venta"   }, 
        new Class[]  { String.class, String.class, Date.class, String.class, Double.class, Double.class, Double.class, Double.class, Double.class
        },
                            table,where,"n.orden, n.nodo, d.fecha");   
      Connection conn = null;
      Vector data2 = new Vector();   
      try { 
         conn = servlet.newDirectConnection("dw",new String[][] { { "socketTimeout",Integer.toString(1800000) } });
         conn.setAutoCommit(false);

         data2 = db_list2.getPage(conn);
      } catch (Exception ex ) {
         System.err.println(ex.toString());
         // On failure the empty utility is returned, with MIN and MAX already set.
         return presupuesto;
      } finally {
         if ( conn != null  ) servlet.freeDirectConnection("dw",conn);
      }
      int size2 = data2.size();
      for ( int i = 0; i < size2; i++ ) {
         int        rinx = 0;
         Object[]   row = (Object[]) data2.elementAt(i);
         String  nodo = (String) row[rinx++];
         String  nodo_nombre = (String) row[rinx++];
         Date     fecha  = (Date)  row[rinx++];

         String  nombre = (String) row[rinx++];
         Double  min = (Double)  row[rinx++];
         Double  max = (Double)  row[rinx++];
         Double  media = (Double)  row[rinx++];
         Double  vol = (Double)  row[rinx++];
         Double  vta = (Double)  row[rinx++];
         
         if ( (min != null && min.doubleValue() != 0.0) || 
              (max != null && max.doubleValue() != 0.0) ||
              (media != null && media.doubleValue() != 0.0) ||
              (vol != null && vol.doubleValue() != 0.0) ||
              (vta != null && vta.doubleValue() != 0.0) ) {
            
              // A row without a date is filed under the current date's period.
              if ( fecha == null ) fecha = new Date();
              Integer  periodo_inx = new Integer(Dates.toInt(fecha.getTime()));
              // The first accepted row starts both the minimum and maximum period at its own
              // period.
              if ( presupuesto.list.length == 0 ) {
                 presupuesto.periodMinInx = periodo_inx.intValue();;
                 presupuesto.periodMaxInx = periodo_inx.intValue();
              }
              // A new node entry is opened only when the node differs from the last one appended;
              // the name, a false nonzero flag and an empty period table grow in step with list.
              if ( presupuesto.list.length == 0 ||
                   !presupuesto.list[presupuesto.list.length-1].equals(nodo) ) {
                 presupuesto.list = Arrays2.append(presupuesto.list,nodo);
                 presupuesto.lstnames = Arrays2.append(presupuesto.lstnames,nombre);
                 presupuesto.nonzero = Arrays2.append(presupuesto.nonzero,false);
                 Hashtable<Integer,Double[]>[] hlist2 = new Hashtable[presupuesto.hlist.length+1];
                 System.arraycopy(presupuesto.hlist,0,hlist2,0,presupuesto.hlist.length);
                 hlist2[presupuesto.hlist.length] = new Hashtable<Integer,Double[]>();
                 presupuesto.hlist = hlist2;
              }
              if ( presupuesto.periodMinInx > periodo_inx.intValue() ) {
                 presupuesto.periodMinInx = periodo_inx.intValue();
              }
              if ( presupuesto.periodMaxInx < periodo_inx.intValue() ) {
                 presupuesto.periodMaxInx = periodo_inx.intValue();
              }
              Double[] values = budgetArray(null,new String[]{nombre},new Double[][]{{min,max,media,vol,vta}});
              // Values always go into the newest period table, keyed by period; a repeated period
              // for the same node replaces the earlier array.
              presupuesto.hlist[presupuesto.hlist.length-1].put(periodo_inx,values);
         }
      }
      // The maximum period tracked in the loop is replaced by one derived from a fixed date
      // string.
      presupuesto.periodMaxInx = Dates.toInt(Dates.getDateValue("03/01/2017"));
      return presupuesto;
   }

   /** getBudgetData(pool,id,dataId,nivel0Id,nivel0No,nodo0Id,nivel1Id,nivel1No,nodo1Id) */
   public DBDataUtility getBudgetData(String pool,int id,String dataId,String nivel0Id,int nivel0No,String nodo0Id,String nivel1Id,int nivel1No,String nodo1Id) {
      // pptotable is empty until getData has run for a CINX id, so no budget is read before then.
      if ( pptotable.length() == 0 ) 
         return new DBDataUtility(servlet,corporate);
      // Only the last digit of id chooses the case: for 1 the children of nodo0Id one level below
      // nivel0No are read, for 2 to 9 the children of nodo1Id one level below nivel1No, e.g. id 12
      // reads nodo1Id's children.
      if ( id % 10 <= 0 ) 
         return getBudget2DataSeg(servlet,corporate,pool,niveltable,pptotable,null,dataId,id%10,nivel0Id,nivel0No,nodo0Id,null,nivel1Id,nivel1No,nodo1Id,null);
      else
      if ( id % 10 == 1 ) 
         return getBudget2DataSeg(servlet,corporate,pool,niveltable,pptotable,null,dataId,id%10,nivel0Id,nivel0No+1,null,nodo0Id,nivel1Id,nivel1No,nodo1Id,null);
      else
         return getBudget2DataSeg(servlet,corporate,pool,niveltable,pptotable,null,dataId,id%10,nivel0Id,nivel0No,nodo0Id,null,nivel1Id,nivel1No+1,null,nodo1Id);
   }

   /** db_list(pool,id,dataId,nivel0Id,nivel0No,nodoId) */
   public DB2CatList db_list(
   String pool,int id,String tabExt,String dataId,  
   String nivel0Id,int nivel0No,String nodo0Id,
   String nivel1Id,int nivel1No,String nodo1Id,
   String periodoId,
   int columnFixed,TableColumn[] columns) {

      // Only ids 0 to 9 (and -9 to -1) get a query; e.g. id 15 has id / 10 == 1 and returns null.
      if ( id / 10 == 0 ) {
         // data
         String xtable = xtables[0] + tabExt;
	
         // The inherited helper supplies the FROM and WHERE parts for this level and node
         // selection.
         String[] tw = super.db_listTableWhere(niveltable,xtable,id,dataId,  nivel0Id,nivel0No,nodo0Id,  nivel1Id,nivel1No,nodo1Id);
   	   String table = tw[0];
   	   String where = tw[1];
        
         // Columns are level, node, a fixed name literal, date and volume, matching empty(),
         // fields() and the accessors below; e.g. id 3 selects nivel1No and d.nodo1, ordered by
         // d.nodo1, d.fecha.
         DB2CatList db_list2 = new DB2CatList(servlet.db(),pool, 
           new String[] { 
              (id%10 < 1 ? Integer.toString(nivel0No) : (id%10 <= 1 ? Integer.toString(nivel0No) : Integer.toString(nivel1No))), 
              (id%10 < 1 ? "'"+sqlText(nodo0Id)+"'" : (id%10 <= 1 ? "d.nodo0" : "d.nodo1")), 
              "'NOMBRE'", 
              "d.fecha",  
              "d.volumen"}, 
           new Class[]  { Integer.class, String.class, String.class, Date.class, Integer.class },
                               table,where,(id%10 <= 0 ? "d.fecha" : (id%10 <= 1 ? "d.nodo0, d.fecha" : "d.nodo1, d.fecha")));   

         return db_list2;
      }
      return null;
   }

   /** fields(id) */
   public int fields(int id) {
      // One more than the four placeholder values, counting the volume column: 5.
      return empty(id).length+1;
   }

   /** empty(id) */
   public Object[] empty(int id) {
      // Placeholder row in the db_list layout without its volume: level, node id, name, date.
      return new Object[] { new Integer(0), "NA", "NA", new Date() };
   }

   /** getNodoLevel(id,row) */
   public Integer getNodoLevel(int id,Object[] row) {
      return (Integer) row[0];
   }

   /** getNodoId(id,row) */
   public String getNodoId(int id,Object[] row) {
      return (String) row[1];
   }

   /** getNodoName(id,row) */
   public String getNodoName(int id,Object[] row) {
      return (String) row[2];
   }

   /** getFecha(id,row) */
   public Date getFecha(int id,Object row) {
      // In this overload the date value itself is passed as row.
      return (Date) row;
   }

   /** getPeriodo(id,row) */
   public Integer getPeriodo(int id,Object row) {
      // The period index is the date's millisecond time converted by Dates.toInt, as in
      // updateBudgetData.
      return Dates.toInt(((Date)(row)).getTime());
   }

   /** getFecha(id,row) */
   public Date getFecha(int id,Object[] row) {
      // The date sits in column 3 of the db_list layout.
      return (Date) row[3];
   }

   /** getPeriodo(id,row) */
   public Integer getPeriodo(int id,Object[] row) {
      return Dates.toInt(((Date)(row[3])).getTime());
   }

   public DBDataInterfase.DataReport getData(String pool,
   			String pretabl0,String pretabl1, 
          String[] tables, 
     			String dataId,String extId,
    			String nivel0Id,int nivel0No,String nodo0Id,
    			String nivel1Id,int nivel1No,String nodo1Id,
			   String periodoId,
     			TableRow[] rows,
            int columnFixed,TableColumn[] columns) {

      // Any other dataId is not handled here and gives null.
      if ( dataId.startsWith("CINX") ) {
         // Tables given by the caller are used only when at least two are passed; otherwise the
         // default from DefDBVCalIncidencia is the single prefix.
         if ( tables != null && tables.length >= 2 ) {
            xtables = new String[] { tables[0], tables[1] };
         }
         else {
            xtables = new String[] { DefDBVCalIncidencia.tableTagName2 };
         }
         // extId becomes the only id passed on, and its last digit picks the level in db_list and
         // getBudgetData.
         int nextId = Strings.getInt(extId);
         int[] ids = { nextId+0 };

         // The rest of the dataId after CINX becomes the table name suffix, e.g. CINXABC gives
         // ABC.
         String tabExt = dataId.substring("CINX".length());
         // The suffix is placed directly into SQL table names, so anything beyond letters, digits
         // and underscore returns null before the table fields are changed.
         if ( !isTableSuffix(tabExt) ) {
            return null;
         }
         datatable = xtables[0] + tabExt;
         // These fields stay set for later calls; getBudgetData reads pptotable and getMinMax
         // receives it.
         pptotable = xtables[0] + tabExt + "ppto";
         // An empty or null pool falls back to dw.
         return getRealData((pool != null && pool.length() > 0 ? pool : "dw"),ids,tabExt,dataId,nivel0Id,nivel0No,nodo0Id,nivel1Id,nivel1No,nodo1Id,periodoId,columnFixed,columns);
      }
      return null;
   }
}
