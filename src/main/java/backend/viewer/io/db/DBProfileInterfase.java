package backend.viewer.io.db;

import backend.BEServletInterfase;
import backend.viewer.def.DefDBVEstructura;
import backend.viewer.def.DefDBVModulo;
import backend.viewer.def.DefDBVPerfil;
import backend.viewer.def.DefDBVReporte;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/**
 * Reportes que un perfil tiene permitidos (catálogo del pool "local"), con su módulo y los nombres
 * de sus dos estructuras, en el orden de los módulos.
 */
public class DBProfileInterfase
{
  final BEServletInterfase servlet;
  final int corporate;

  public DBProfileInterfase(BEServletInterfase servlet, int corporate)
  {
    this.servlet = servlet;
    this.corporate = corporate;
  }

  /**
   * Los reportes del perfil ordenados por módulo (orden, id) y dentro del módulo por prioridad;
   * sin permisos, un arreglo vacío. El rol, nivel y valor no filtran: el permiso es por perfil.
   */
  public PerfilReporte[] getPerfiles(String profileId, String role, String level, String value)
  {
    // The inner joins drop a report without an active permission or a module; the left joins keep
    // a report without structures, whose tree names then come out as "".
    String sql = "select m.modulo_id, m.nombre, r.reporte_id, r.idprov, r.pool, r.pretab0, r.pretab1,"
      + " r.nombre, r.descripcion, r.perfil, r.atributos, e1.nombre, e2.nombre, e1.wtab"
      + " from " + DefDBVPerfil.tableTagName2 + " p"
      + " join " + DefDBVReporte.tableTagName2 + " r on r.reporte_id = p.reporte_id"
      + " join " + DefDBVModulo.tableTagName2 + " m on m.modulo_id = r.modulo_id"
      + " left join " + DefDBVEstructura.tableTagName2 + " e1 on e1.estructura_id = r.estructura1_id"
      + " left join " + DefDBVEstructura.tableTagName2 + " e2 on e2.estructura_id = r.estructura2_id"
      + " where p.perfil_id = ? and p.status = 'A' and r.status = 'A'"
      + " order by m.orden, m.modulo_id, r.prioridad, r.reporte_id";
    Vector<PerfilReporte> perfiles = new Vector<PerfilReporte>();
    Connection conn = null;
    try
    {
      // Released in finally only when obtained; a failure in getConnection leaves conn null.
      conn = servlet.getConnection("local");
      try(PreparedStatement st = conn.prepareStatement(sql))
      {
        st.setString(1, profileId);
        ResultSet rs = st.executeQuery();
        while(rs.next())
        {
          PerfilReporte perfil = new PerfilReporte();
          perfil.moduleId = str(rs.getString(1));
          perfil.moduleName = str(rs.getString(2));
          perfil.id = str(rs.getString(3));
          perfil.idimage = str(rs.getString(4));
          perfil.pool = str(rs.getString(5));
          perfil.pretab0 = str(rs.getString(6));
          perfil.pretab1 = str(rs.getString(7));
          perfil.name = str(rs.getString(8));
          perfil.desc = str(rs.getString(9));
          // JDBC getInt returns 0 for NULL, so a missing perfil or wtab reads as 0.
          perfil.columnFixed = rs.getInt(10);
          perfil.attrs = str(rs.getString(11));
          perfil.tree1Name = str(rs.getString(12));
          perfil.tree2Name = str(rs.getString(13));
          perfil.treeHSize = rs.getInt(14);
          perfiles.add(perfil);
        }
      }
    }
    catch(SQLException ex)
    {
      // Logged, not thrown: reports read before the failure are still returned, so the list can be
      // partial or empty.
      servlet.log("getPerfiles: " + ex);
    }
    finally
    {
      if(conn != null)
        servlet.releaseConnection("local", conn);
    }
    return perfiles.toArray(new PerfilReporte[0]);
  }

  /** Oracle guarda "" como NULL: se devuelve "". */
  static String str(String value)
  {
    // A null column becomes "" so callers never see null strings.
    return value == null ? "" : value;
  }

  /** Un reporte permitido, con lo que getModules copia al Module y al Report. */
  public static class PerfilReporte
  {
    public String moduleId;
    public String moduleName;
    public String id;
    /** Reporte padre (idprov). */
    public String idimage;
    public String pool;
    public String pretab0;
    public String pretab1;
    public String name;
    public String desc;
    /** Columnas fijas (columna perfil del reporte). */
    public int columnFixed;
    public String attrs;
    public String tree1Name;
    public String tree2Name;
    /** Ancho del árbol (wtab de la estructura 1). */
    public int treeHSize;
  }
}
