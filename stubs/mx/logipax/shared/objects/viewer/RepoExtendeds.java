// Stand-in for the host framework's mx.logipax.shared.objects.viewer.RepoExtendeds (the agreement list answer; state kept in its JSONObject).
package mx.logipax.shared.objects.viewer;

import mx.logipax.shared.objects.JSONBacked;

import org.json.JSONArray;
import org.json.JSONObject;

public class RepoExtendeds extends JSONBacked
{
	private String mark;
	public RepoAgreement agreement;

	public RepoExtendeds(JSONObject json)
	{
		super(json);
	}

	public void setMark(String mark) { this.mark = mark; }

	public void update()
	{
		write();
	}

	/** Escribe los campos y guarda la lista bajo "agreements". */
	public void update(JSONArray agreements)
	{
		write();
		json.put("agreements", agreements);
	}
}
