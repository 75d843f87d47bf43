// Stand-in for the host framework's mx.logipax.utility.Strings (string helpers).
package mx.logipax.utility;

import java.util.ArrayList;
import java.util.List;

public class Strings
{
	/** Parte el texto por el delimitador literal; las partes vacías se omiten, como StringTokenizer. */
	public static String[] tokenizer(String text, String delim)
	{
		List<String> tokens = new ArrayList<>();
		if (text == null) return new String[0];
		int from = 0;
		while (from <= text.length())
		{
			int at = text.indexOf(delim, from);
			if (at < 0) at = text.length();
			if (at > from) tokens.add(text.substring(from, at));
			from = at + delim.length();
		}
		return tokens.toArray(new String[0]);
	}

	/** 0 si el texto no es un entero. */
	public static int getInt(String text)
	{
		try
		{
			return Integer.parseInt(text.trim());
		}
		catch (RuntimeException e)
		{
			return 0;
		}
	}

	/** 0 si el texto no es un número. */
	public static double getDouble(String text)
	{
		try
		{
			return Double.parseDouble(text.trim());
		}
		catch (RuntimeException e)
		{
			return 0;
		}
	}
}
