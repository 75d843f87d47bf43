// Stand-in for the host framework's mx.logipax.utility.ZipUtility (zip helpers).
package mx.logipax.utility;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtility
{
	/** Un zip con una sola entrada que guarda los datos. */
	public static byte[] zip(byte[] data, String entryName)
	{
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(out))
		{
			zip.putNextEntry(new ZipEntry(entryName));
			zip.write(data);
			zip.closeEntry();
		}
		catch (IOException e)
		{
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}
}
