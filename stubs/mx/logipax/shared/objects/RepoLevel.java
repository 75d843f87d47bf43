// Stand-in for the host framework's mx.logipax.shared.objects.RepoLevel (a node of a report's level tree; state kept in its JSONObject).
package mx.logipax.shared.objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class RepoLevel extends JSONBacked
{
	public String id;
	public String name;
	public String desc;
	public RepoLevel[] levels;

	public RepoLevel(JSONObject json)
	{
		super(json);
	}

	/** Escribe los campos y guarda los hijos bajo "levels". */
	public void update(JSONArray levels)
	{
		write();
		json.put("levels", levels);
	}
}
