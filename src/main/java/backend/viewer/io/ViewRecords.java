package backend.viewer.io;

/**
 * Registros fijos del visor: definiciones de reportes escritas en código (data/*) y los arreglos
 * estáticos de BEProfile. Cada clase guarda sus argumentos en campos públicos, en el mismo orden.
 */
public class ViewRecords
{
  /**
   * Reporte fijo. Los campos siguen el orden de Report / PerfilReporte; code repite el dataId en
   * todas las definiciones y filter va siempre vacío.
   */
  public static class SReport
  {
    public final String idimage;
    public final String id;
    public final String pool;
    public final String pretab0;
    public final String pretab1;
    public final String code;
    public final String name;
    public final String desc;
    public final String dataId;
    public final boolean edit;
    public final String attrs;
    public final String filter;
    /**
     * Copied as is into Report.levelIds; the catalog path fills it with the ids of its two
     * structures.
     */
    public final String[] levelIds;
    public final String[] levelNames;
    /**
     * DBReportInterfase.report builds one RepoLevel per entry, so this array sets how many trees
     * the report has.
     */
    public final SRepoLevel[] levels;
    public final int treeHSize;
    /**
     * Handed to every data class as columnFixed; in the catalog this value comes from the
     * reporte's perfil column.
     */
    public final int columnFixed;
    /**
     * Each view points at rows and columns by their position in the rows and columns arrays below,
     * so reordering those arrays changes what every view shows.
     */
    public final SRepoView[] views;
    public final SPeriod[] periods;
    public final STableColumn[] columns;
    public final STableRow[] rows;

    /**
     * Arguments are positional and the arrays are stored as passed, not copied, so changing a
     * definition array later also changes this report.
     */
    public SReport(String idimage, String id, String pool, String pretab0, String pretab1, String code,
      String name, String desc, String dataId, boolean edit, String attrs, String filter,
      String[] levelIds, String[] levelNames, SRepoLevel[] levels, int treeHSize, int columnFixed,
      SRepoView[] views, SPeriod[] periods, STableColumn[] columns, STableRow[] rows)
    {
      this.idimage = idimage;
      this.id = id;
      this.pool = pool;
      this.pretab0 = pretab0;
      this.pretab1 = pretab1;
      this.code = code;
      this.name = name;
      this.desc = desc;
      this.dataId = dataId;
      this.edit = edit;
      this.attrs = attrs;
      this.filter = filter;
      this.levelIds = levelIds;
      this.levelNames = levelNames;
      this.levels = levels;
      this.treeHSize = treeHSize;
      this.columnFixed = columnFixed;
      this.views = views;
      this.periods = periods;
      this.columns = columns;
      this.rows = rows;
    }
  }

  /** Nodo del árbol de niveles; un arreglo levels vacío marca la hoja. */
  public static class SRepoLevel
  {
    public final String id;
    public final String name;
    public final String desc;
    public final SRepoLevelData data;
    public final SRepoLevel[] levels;

    public SRepoLevel(String id, String name, String desc, SRepoLevelData data, SRepoLevel[] levels)
    {
      this.id = id;
      this.name = name;
      this.desc = desc;
      this.data = data;
      this.levels = levels;
    }
  }

  /** Datos de un nivel; las definiciones fijas no llevan ninguno. */
  public static class SRepoLevelData
  {
  }

  /**
   * Vista: columnas y renglones (índices) que muestra. Los argumentos 7 a 16 van siempre en 0 o
   * vacíos en las definiciones y nada los lee; se guardan en el orden recibido.
   */
  public static class SRepoView
  {
    public final String id;
    public final String name;
    public final String desc;
    public final int type;
    /**
     * Positions in SReport.columns, not ids; a position outside the array still reaches the JSON,
     * with id "" and its own number as indice.
     */
    public final int[] columns;
    public final int[] rows;
    /**
     * DBReportInterfase.report writes this value as the view's "categoria".
     */
    public final int option7;
    public final String[] option8;
    public final int[] option9;
    public final int[] option10;
    public final int[] option11;
    public final int[] option12;
    public final int[] option13;
    public final int[] option14;
    public final String[] option15;
    public final int[] option16;

    public SRepoView(String id, String name, String desc, int type, int[] columns, int[] rows,
      int option7, String[] option8, int[] option9, int[] option10, int[] option11, int[] option12,
      int[] option13, int[] option14, String[] option15, int[] option16)
    {
      this.id = id;
      this.name = name;
      this.desc = desc;
      this.type = type;
      this.columns = columns;
      this.rows = rows;
      this.option7 = option7;
      this.option8 = option8;
      this.option9 = option9;
      this.option10 = option10;
      this.option11 = option11;
      this.option12 = option12;
      this.option13 = option13;
      this.option14 = option14;
      this.option15 = option15;
      this.option16 = option16;
    }
  }

  /** Periodo, como un renglón de periodos (periodo_id, nombre, código). */
  public static class SPeriod
  {
    public final String id;
    public final String name;
    /**
     * Written as the period's "tipo"; the period's indice is its position in SReport.periods.
     */
    public final String code;

    public SPeriod(String id, String name, String code)
    {
      this.id = id;
      this.name = name;
      this.code = code;
    }
  }

  /** Columna: id, dos renglones de encabezado, tipo ("STRING"/"INT"/"REAL"), descripción y ancho. */
  public static class STableColumn
  {
    public final String id;
    public final String name1;
    public final String name2;
    public final String type;
    public final String desc;
    /**
     * Becomes the column's "wtab"; rows get a fixed height of 20 instead.
     */
    public final int width;

    public STableColumn(String id, String name1, String name2, String type, String desc, int width)
    {
      this.id = id;
      this.name1 = name1;
      this.name2 = name2;
      this.type = type;
      this.desc = desc;
      this.width = width;
    }
  }

  /** Renglón: id, dos nombres, tipo y descripción. */
  public static class STableRow
  {
    public final String id;
    public final String name1;
    public final String name2;
    public final String type;
    public final String desc;

    public STableRow(String id, String name1, String name2, String type, String desc)
    {
      this.id = id;
      this.name1 = name1;
      this.name2 = name2;
      this.type = type;
      this.desc = desc;
    }
  }

  /** Módulo, como un renglón de módulos (modulo_id, orden, nombre). */
  public static class SModule
  {
    public final String id;
    public final int order;
    public final String name;

    public SModule(String id, int order, String name)
    {
      this.id = id;
      this.order = order;
      this.name = name;
    }
  }

  /** Perfil. */
  public static class SProfile
  {
    public final String id;

    public SProfile(String id)
    {
      this.id = id;
    }
  }

  /** Usuario y su perfil. */
  public static class SUser
  {
    public final String id;
    public final String profile;

    public SUser(String id, String profile)
    {
      this.id = id;
      this.profile = profile;
    }
  }
}
