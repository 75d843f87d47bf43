package backend.viewer.append;

import backend.BEServletInterfase;
import backend.database.def.DefDBBase;

/**
 * One step per catalog table; each method inserts the provider's default rows into the table that
 * defBase describes.
 */
public interface AppendInterfaseDefaults {

  /**
   * Each step gets the definition of its own table, and the rows it inserts must follow that
   * table's keys and fields in order.
   */
  public void appendPerfil(BEServletInterfase servlet,DefDBBase defBase);

  public void appendReporte(BEServletInterfase servlet,DefDBBase defBase);

  public void appendPeriodo(BEServletInterfase servlet,DefDBBase defBase);

  public void appendLinea(BEServletInterfase servlet,DefDBBase defBase);

  public void appendColumna(BEServletInterfase servlet,DefDBBase defBase);

  public void appendVista(BEServletInterfase servlet,DefDBBase defBase);

  /**
   * View line, column and graph rows share reporte_id and vista_id as their first two keys.
   */
  public void appendVistaLinea(BEServletInterfase servlet,DefDBBase defBase);

  public void appendVistaColumna(BEServletInterfase servlet,DefDBBase defBase);

  public void appendVistaGrafica(BEServletInterfase servlet,DefDBBase defBase);

}
