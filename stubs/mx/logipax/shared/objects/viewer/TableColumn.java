// Stand-in for the host framework's mx.logipax.shared.objects.viewer.TableColumn (a table column of a report request; kept as its JSONObject).
package mx.logipax.shared.objects.viewer;

import mx.logipax.shared.objects.JSONBacked;

import org.json.JSONObject;

public class TableColumn extends JSONBacked
{
	public TableColumn(JSONObject json)
	{
		super(json);
	}
}
