// Stand-in for the host framework's mx.logipax.shared.objects.viewer.ReportIn (the request of a report; read from its JSONObject).
package mx.logipax.shared.objects.viewer;

import mx.logipax.shared.objects.JSONBacked;

import org.json.JSONObject;

public class ReportIn extends JSONBacked
{
	public String ticket;
	/** "reporte|nivel|valor" */
	public String id;
	public boolean info;

	public ReportIn(JSONObject json)
	{
		super(json);
	}
}
