// Stand-in for the host framework's mx.logipax.shared.objects.viewer.Report (a report description; state kept in its JSONObject).
package mx.logipax.shared.objects.viewer;

import mx.logipax.shared.objects.JSONBacked;
import mx.logipax.shared.objects.RepoLevel;

import org.json.JSONObject;

public class Report extends JSONBacked
{
	public String id;
	public String idimage;
	public String pool;
	public String pretab0;
	public String pretab1;
	public String name;
	public String desc;
	public int columnFixed;
	public String attrs;
	public String[] levelNames;
	public String[] levelIds;
	public RepoLevel[] levels;
	public int treeHSize;
	public String dataId;
	public boolean edit;
	public String filter;

	public Report(JSONObject json)
	{
		super(json);
	}

	/** Escribe todos los campos, niveles incluidos. */
	public void updateLevels()
	{
		write();
	}
}
