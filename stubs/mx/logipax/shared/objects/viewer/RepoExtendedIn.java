// Stand-in for the host framework's mx.logipax.shared.objects.viewer.RepoExtendedIn (the request of the agreement URL; read from its JSONObject).
package mx.logipax.shared.objects.viewer;

import mx.logipax.shared.objects.JSONBacked;

import org.json.JSONObject;

public class RepoExtendedIn extends JSONBacked
{
	private String ticket;
	private String report;
	private String function;
	private String mark;
	public RepoAgreement agreement;

	public RepoExtendedIn(JSONObject json)
	{
		super(json);
	}

	public String getTicket() { return ticket; }

	public String getReport() { return report; }

	public String getFunction() { return function; }

	public String getMark() { return mark; }
}
