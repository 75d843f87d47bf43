// Stand-in for the host framework's mx.logipax.shared.objects.viewer.TableRow (a table row of a report request; kept as its JSONObject).
package mx.logipax.shared.objects.viewer;

import mx.logipax.shared.objects.JSONBacked;

import org.json.JSONObject;

public class TableRow extends JSONBacked
{
	public TableRow(JSONObject json)
	{
		super(json);
	}
}
