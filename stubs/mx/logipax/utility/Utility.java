// Stand-in for the host framework's mx.logipax.utility.Utility (general helpers).
package mx.logipax.utility;

import java.nio.charset.StandardCharsets;

public class Utility
{
	public static byte[] toBytes(String text)
	{
		return text.getBytes(StandardCharsets.UTF_8);
	}
}
