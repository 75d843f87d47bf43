package backend.viewer.io.db;

/**
 * Nombre de un nodo del nivel, su posición en el ranking y su nodo padre.
 */
public class NivelName
{
  public String nombre;
  /**
   * Ranking position as the caller passes it; nothing here checks its range or that it is unique.
   */
  public int index;
  public String padre;

  public NivelName(String nombre, int index, String padre)
  {
    this.nombre = nombre;
    this.index = index;
    this.padre = padre;
  }
}
