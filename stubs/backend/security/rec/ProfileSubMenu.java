// Stand-in for the host framework's backend.security.rec.ProfileSubMenu (a submenu of a module).
package backend.security.rec;

public class ProfileSubMenu
{
	public int order;
	public ProfileMenuItem[] items = new ProfileMenuItem[0];
	public String id;
	public String desc;

	public ProfileSubMenu(String id)
	{
		this.id = id;
	}

	public void setDesc(String desc) { this.desc = desc; }

	/** Agrega el elemento al final de items. */
	public void appendMenuItem(String desc, String trnId)
	{
		ProfileMenuItem[] items2 = new ProfileMenuItem[items.length + 1];
		System.arraycopy(items, 0, items2, 0, items.length);
		items2[items.length] = new ProfileMenuItem(desc, trnId);
		items = items2;
	}
}
