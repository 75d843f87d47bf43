// Stand-in for the host framework's mx.logipax.shared.objects.Login (the signed-in user and the modules it sees; state kept in its JSONObject).
package mx.logipax.shared.objects;

import org.json.JSONArray;
import org.json.JSONObject;

public class Login extends JSONBacked
{
	public String user;
	public String profile;
	public String role;
	public String level;
	public String levelvalue;
	public Module[] modules;

	public Login(JSONObject json)
	{
		super(json);
	}

	public String getUser() { return user; }

	public String getProfile() { return profile; }

	public String getRole() { return role; }

	public String getLevel() { return level; }

	public String getLevelvalue() { return levelvalue; }

	/** Escribe los campos y guarda el arreglo bajo "modules". */
	public void updateModules(JSONArray modules)
	{
		write();
		json.put("modules", modules);
	}
}
