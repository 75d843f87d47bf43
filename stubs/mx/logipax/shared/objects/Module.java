// Stand-in for the host framework's mx.logipax.shared.objects.Module (a module with its reports; state kept in its JSONObject).
package mx.logipax.shared.objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class Module extends JSONBacked
{
	public String id;
	public String name;
	public String filter;

	public Module(JSONObject json)
	{
		super(json);
	}

	/** Escribe los campos y guarda los reportes bajo "jreports". */
	public void update(JSONArray reports)
	{
		write();
		json.put("jreports", reports);
	}
}
