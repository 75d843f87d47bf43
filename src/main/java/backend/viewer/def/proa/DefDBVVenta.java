/*
 * Defines the layout of the sales viewer table: seven key columns (two level/node triples plus a
 * date) and four data columns, all handed to DefDBBase for the rest of the handling. One
 * constructor uses the fixed model and tag name, and the other reuses the same layout under a
 * table name chosen by the caller.
 */
package backend.viewer.def.proa;

import backend.BEServletInterfase;
import backend.database.def.DefDBBase;
import backend.database.def.DefDBField;

import mx.logipax.shared.DBDefaults;

public class DefDBVVenta extends DefDBBase
{
  public static String tableTagName2 = "sie_vwr2_venta";
  private static String tableModelName2 = "sie_vwr2_venta";
  private static String tableDescName2 = "Estudio";
  /**
   * The key order nivel0_id, nivel0, nodo0, nivel1_id, nivel1, nodo1, fecha is the order in which
   * key values are placed, and every key column is declared NOT NULL.
   */
  private static DefDBField[] keys2 =
  {
    new DefDBField(DBDefaults.STRINGCLASS, "nivel0_id", DBDefaults.STRINGTYPE + "(32) NOT NULL", "Nivel0 Id", "", ""),
    new DefDBField(DBDefaults.NUMBERCLASS, "nivel0", DBDefaults.NUMBERTYPE + "(4) NOT NULL", "Nivel0", "", ""),
    new DefDBField(DBDefaults.STRINGCLASS, "nodo0", DBDefaults.STRINGTYPE + "(32) NOT NULL", "Nodo0", "", ""),
    new DefDBField(DBDefaults.STRINGCLASS, "nivel1_id", DBDefaults.STRINGTYPE + "(32) NOT NULL", "Nivel1 Id", "", ""),
    new DefDBField(DBDefaults.NUMBERCLASS, "nivel1", DBDefaults.NUMBERTYPE + "(4) NOT NULL", "Nivel1", "", ""),
    new DefDBField(DBDefaults.STRINGCLASS, "nodo1", DBDefaults.STRINGTYPE + "(32) NOT NULL", "Nodo1", "", ""),
    new DefDBField(DBDefaults.DATECLASS, "fecha", DBDefaults.DATETYPE + " NOT NULL", "Fecha", "", "")
  };
  /**
   * Both parent node columns are NOT NULL, while the two saldo totals may be null and carry no
   * description.
   */
  private static DefDBField[] fields2 =
  {
    new DefDBField(DBDefaults.STRINGCLASS, "nodo0_padre", DBDefaults.STRINGTYPE + "(32) NOT NULL", "Nodo0 Padre", "", ""),
    new DefDBField(DBDefaults.STRINGCLASS, "nodo1_padre", DBDefaults.STRINGTYPE + "(32) NOT NULL", "Nodo1 Padre", "", ""),
    new DefDBField(DBDefaults.NUMBERCLASS, "num_tot_saldo", DBDefaults.NUMBERTYPE + "(8)", "", "", ""),
    new DefDBField(DBDefaults.AMOUNTCLASS, "tot_saldo", DBDefaults.AMOUNTTYPE + "", "", "", "")
  };

  public DefDBVVenta(BEServletInterfase servlet)
  {
    super(servlet, "", tableModelName2, tableTagName2, tableDescName2, keys2, fields2, false, false, false, false);
  }

  /**
   * The given name becomes both model and tag name, so the tag no longer matches tableTagName2,
   * while the description stays "Estudio".
   */
  public DefDBVVenta(BEServletInterfase servlet, String table)
  {
    super(servlet, "", table, table, tableDescName2, keys2, fields2, false, false, false, false);
  }
}
