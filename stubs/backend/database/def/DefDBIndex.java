// Stand-in for the host framework's backend.database.def.DefDBIndex (an index of a table definition).
package backend.database.def;

public class DefDBIndex
{
	final boolean unique;
	/** Posiciones de las columnas, contadas sobre llaves y luego campos. */
	final int[] positions;

	/** Índice sobre las primeras n columnas. */
	public DefDBIndex(boolean unique, int n)
	{
		this.unique = unique;
		this.positions = new int[n];
		for (int i = 0; i < n; i++)
			positions[i] = i;
	}

	public DefDBIndex(boolean unique, int[] positions)
	{
		this.unique = unique;
		this.positions = positions;
	}
}
