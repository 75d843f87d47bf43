// Stand-in for the host framework's mx.logipax.shared.objects.viewer.RepoAgreement (one agreement row; state kept in its JSONObject).
package mx.logipax.shared.objects.viewer;

import mx.logipax.shared.objects.JSONBacked;

import org.json.JSONObject;

public class RepoAgreement extends JSONBacked
{
	private String id;
	private Integer index;
	private String nodes;
	private String categories;
	private String userId;
	private String userName;
	private String userHead;
	private int dateinx;
	private Integer type;
	private Integer eval;
	private String text;

	public RepoAgreement(JSONObject json)
	{
		super(json);
	}

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }

	public Integer getIndex() { return index; }
	public void setIndex(Integer index) { this.index = index; }

	public String getNodes() { return nodes; }
	public void setNodes(String nodes) { this.nodes = nodes; }

	public String getCategories() { return categories; }
	public void setCategories(String categories) { this.categories = categories; }

	public String getUserId() { return userId; }
	public void setUserId(String userId) { this.userId = userId; }

	public String getUserName() { return userName; }
	public void setUserName(String userName) { this.userName = userName; }

	public String getUserHead() { return userHead; }
	public void setUserHead(String userHead) { this.userHead = userHead; }

	public int getDateinx() { return dateinx; }
	public void setDateinx(int dateinx) { this.dateinx = dateinx; }

	public Integer getType() { return type; }
	public void setType(Integer type) { this.type = type; }

	public Integer getEval() { return eval; }
	public void setEval(Integer eval) { this.eval = eval; }

	public String getText() { return text; }
	public void setText(String text) { this.text = text; }

	public void update()
	{
		write();
	}
}
