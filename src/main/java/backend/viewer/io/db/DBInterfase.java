package backend.viewer.io.db;

import backend.catalogs2.db.DB2CatList;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Utilerías comunes de acceso a datos del visor.
 */
public class DBInterfase
{
  /**
   * Valores de names en el mismo orden, buscados primero entre las llaves y luego entre los
   * campos; un nombre que no existe da null.
   */
  public static Object[] getFields(String[] names, String[] knames, Object[] kvalues, String[] fnames, Object[] fvalues)
  {
    Object[] values = new Object[names.length];
    for(int i = 0; i < names.length; i++)
    {
      // A key wins over a field with the same name, but a key whose value is null falls through to
      // the fields.
      values[i] = find(names[i], knames, kvalues);
      if(values[i] == null)
        values[i] = find(names[i], fnames, fvalues);
    }
    return values;
  }

  private static Object find(String name, String[] names, Object[] values)
  {
    for(int i = 0; i < names.length && i < values.length; i++)
      if(names[i].equals(name))
        return values[i];
    return null;
  }

  /**
   * Renglón con la forma de la consulta a partir de la plantilla empty(id): los valores de la
   * plantilla y, en las demás columnas de la lista, un cero de la clase de la columna (null si no
   * es numérica).
   */
  public static Object[] initialize(Object[] row, DB2CatList list)
  {
    Class[] classes = list.getClasses();
    // The same array is returned when it already covers every column.
    if(classes.length <= row.length)
      return row;
    Object[] result = new Object[classes.length];
    System.arraycopy(row, 0, result, 0, row.length);
    // Columns of other classes, such as String, stay null.
    for(int i = row.length; i < classes.length; i++)
    {
      if(classes[i] == Integer.class)
        result[i] = new Integer(0);
      else if(classes[i] == Double.class)
        result[i] = new Double(0.0);
    }
    return result;
  }

  /** Valores en cero para las columnas from..to-1 (to = fields(id)). */
  public static Double[] values(int from, int to)
  {
    // from equal to to gives an empty array; to below from throws NegativeArraySizeException.
    Double[] values = new Double[to - from];
    for(int i = 0; i < values.length; i++)
      values[i] = new Double(0.0);
    return values;
  }

  /** Literal SQL de la fecha (día de millis), p. ej. DATE '2024-01-31'. */
  public static String getDateSQLString(long millis)
  {
    // Uses the JVM default time zone, so the same millis can give a different day on another
    // server.
    return "DATE '" + new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis)) + "'";
  }
}
