// Stand-in for the host framework's mx.logipax.utility.Arrays2 (array helpers).
package mx.logipax.utility;

public class Arrays2
{
	/** Nuevo arreglo con el valor agregado al final. */
	public static <T> T[] append(T[] array, T value)
	{
		T[] array2 = java.util.Arrays.copyOf(array, array.length + 1);
		array2[array.length] = value;
		return array2;
	}

	public static boolean[] append(boolean[] array, boolean value)
	{
		boolean[] array2 = java.util.Arrays.copyOf(array, array.length + 1);
		array2[array.length] = value;
		return array2;
	}
}
