// Stand-in for the host framework's backend.BEObject (one URL handler of a module).
package backend;

import org.json.JSONObject;

public interface BEObject
{
	boolean match(String url);

	String getMime();

	/** {payload, status, error} */
	String[] responseText(String command, JSONObject jobject);

	byte[] responseBytes(String command, JSONObject jobject);
}
