// Stand-in for the host framework's mx.logipax.shared.objects.viewer.Info (the summary of a report answer; state kept in its JSONObject).
package mx.logipax.shared.objects.viewer;

import mx.logipax.shared.objects.JSONBacked;

import org.json.JSONObject;

public class Info extends JSONBacked
{
	public String id;
	public String name;
	public String md5;

	public Info(JSONObject json)
	{
		super(json);
	}

	public void update()
	{
		write();
	}
}
