// Stand-in for the host framework's mx.logipax.shared.objects.viewer.ManagerIn (the request of the manager URL; read from its JSONObject).
package mx.logipax.shared.objects.viewer;

import mx.logipax.shared.objects.JSONBacked;

import org.json.JSONObject;

public class ManagerIn extends JSONBacked
{
	public String function;

	public ManagerIn(JSONObject json)
	{
		super(json);
	}
}
