// Stand-in for the host framework's menu item class (element of ProfileSubMenu.items).
package backend.security.rec;

public class ProfileMenuItem
{
	public String id;
	public String desc;
	public String trnId;
	public String options;
	public String catTable;
	public String catDisplay;

	public ProfileMenuItem(String desc, String trnId)
	{
		this.desc = desc;
		this.trnId = trnId;
	}

	public void setId(String id) { this.id = id; }

	public void setDesc(String desc) { this.desc = desc; }

	public void setOptions(String options) { this.options = options; }

	public void setCatTable(String catTable) { this.catTable = catTable; }

	public void setCatDisplay(String catDisplay) { this.catDisplay = catDisplay; }
}
