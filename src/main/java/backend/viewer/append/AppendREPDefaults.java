package backend.viewer.append;

import backend.BEServletInterfase;
import backend.catalogs2.db.DB2CatUpd;
import backend.database.def.DefDBBase;

import mx.logipax.utility.Dates;

/**
 * Base of the per-report default classes. A subclass fills the arrays in its constructor and
 * grants its reports in appendPerfil; the other steps insert the arrays here. In every DATA* row
 * the value "????" stands for the report id and is replaced by each id in REPORTS.
 */
public abstract class AppendREPDefaults implements AppendInterfaseDefaults {

  protected String[] MODULE;
  protected Object[][] DATAREPORTS;
  /**
   * Ids that replace "????" in the per-report steps. If this is left null, those steps throw
   * NullPointerException.
   */
  protected String[] REPORTS;
  /**
   * This is a single row, not a table; appendPeriodo wraps it, so one period row is inserted per
   * report.
   */
  protected Object[] DATAPERIODS;
  protected Object[][] DATALINES;
  protected Object[][] DATACOLUMNS;
  protected Object[][] DATAVIEWS;
  protected Object[][] DATAVLINES;
  protected Object[][] DATAVCOLUMNS;
  protected Object[][] DATAVGRAPHS;

  /**
   * One row per profile and report: keys {profile name, report id}, field {second column of the
   * profile row}.
   */
  protected void appendPerfil(BEServletInterfase servlet,String[] reports,String[][] profiles,DefDBBase defBase) {
    // One updater is reused for every row, and each insert is preceded by its own init.
    DB2CatUpd db_cat = new DB2CatUpd(servlet.db(),"local",0,defBase);
    for(int i=0;i<profiles.length;i++){
      for(int j=0;j<reports.length;j++){
        // Each profile row needs at least two entries, because index 1 is read as the nivel field.
        db_cat.init(new Object[]{profiles[i][0],reports[j]},
                    new Object[]{profiles[i][1]},
                    "A","system",Dates.todayTimestamp());
        db_cat.insert();
      }
    }
  }

  /**
   * Same as above, granting the id in column 0 of each DATAREPORTS-like row.
   */
  protected void appendPerfil(BEServletInterfase servlet,Object[][] datareports,String[][] profiles,DefDBBase defBase) {
    // Column 0 must be a String, or the cast throws ClassCastException.
    String[] reports = new String[datareports.length];
    for(int i=0;i<datareports.length;i++)
      reports[i] = (String)datareports[i][0];
    appendPerfil(servlet,reports,profiles,defBase);
  }

  // reporte: llave reporte_id, el resto del renglón son campos
  public void appendReporte(BEServletInterfase servlet,DefDBBase defBase) {
    // Runs once with the id "????", so report rows are inserted as written and take their ids from
    // column 0.
    append(servlet,defBase,DATAREPORTS,1,false);
  }

  public void appendPeriodo(BEServletInterfase servlet,DefDBBase defBase) {
    append(servlet,defBase,new Object[][]{DATAPERIODS},2,true);
  }

  public void appendLinea(BEServletInterfase servlet,DefDBBase defBase) {
    append(servlet,defBase,DATALINES,2,true);
  }

  public void appendColumna(BEServletInterfase servlet,DefDBBase defBase) {
    append(servlet,defBase,DATACOLUMNS,2,true);
  }

  public void appendVista(BEServletInterfase servlet,DefDBBase defBase) {
    append(servlet,defBase,DATAVIEWS,2,true);
  }

  public void appendVistaLinea(BEServletInterfase servlet,DefDBBase defBase) {
    // Three keys: reporte_id, vista_id and the line id, as in DefDBVVistaLinea.
    append(servlet,defBase,DATAVLINES,3,true);
  }

  public void appendVistaColumna(BEServletInterfase servlet,DefDBBase defBase) {
    append(servlet,defBase,DATAVCOLUMNS,3,true);
  }

  public void appendVistaGrafica(BEServletInterfase servlet,DefDBBase defBase) {
    append(servlet,defBase,DATAVGRAPHS,3,true);
  }

  /**
   * Inserts each row, its first nkeys values as keys and the rest as fields. With perReport the
   * rows are inserted once per id in REPORTS, "????" replaced by that id.
   */
  private void append(BEServletInterfase servlet,DefDBBase defBase,Object[][] data,int nkeys,boolean perReport) {
    String[] reports = perReport ? REPORTS : new String[]{"????"};
    DB2CatUpd db_cat = new DB2CatUpd(servlet.db(),"local",0,defBase);
    for(int r=0;r<reports.length;r++){
      for(int i=0;i<data.length;i++){
        Object[] keys = new Object[nkeys];
        // A row shorter than nkeys gives a negative size and throws NegativeArraySizeException.
        Object[] fields = new Object[data[i].length-nkeys];
        for(int k=0;k<data[i].length;k++){
          // Only a cell equal to "????" is replaced. With REPORTS {"R1","R2"} and nkeys 2, the row
          // {"????","P1",1} inserts keys {"R1","P1"} and {"R2","P1"}, each with field {1}.
          Object value = "????".equals(data[i][k]) ? reports[r] : data[i][k];
          if(k<nkeys)
            keys[k] = value;
          else
            fields[k-nkeys] = value;
        }
        db_cat.init(keys,fields,"A","system",Dates.todayTimestamp());
        db_cat.insert();
      }
    }
  }

}
