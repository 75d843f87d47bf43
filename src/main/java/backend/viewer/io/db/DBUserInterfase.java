/*
 * Reads and edits user records of the local user catalog through a DB2CatUpd built on DefDBUser.
 * getUser must succeed first, because it loads the record into db_cat, and getUserFields and the
 * private updaters then read the keys and fields left there. A stored id may carry a suffix after
 * a dot, which is the lowercased id this instance was created with. getUsers lists only the ids
 * with that suffix and strips it.
 */
package backend.viewer.io.db;

import backend.BEServletInterfase;
import backend.catalogs2.db.DB2CatList;
import backend.catalogs2.db.DB2CatUpd;
import backend.security.def.DefDBUser;

import java.util.Vector;

import mx.logipax.utility.Arrays2;
import mx.logipax.utility.Dates;

public class DBUserInterfase
{
	BEServletInterfase	servlet;
	int					corporate;
	String				userId;
	DefDBUser			db_user;
	DB2CatUpd			db_cat;

	public DBUserInterfase(BEServletInterfase servlet, int corporate, String userId)
	{	this.servlet = servlet;
		this.corporate = corporate;
		this.userId = userId;
		db_user = new DefDBUser(servlet);
		db_cat = new DB2CatUpd(servlet.db(), "local", corporate, db_user);
	}	
	
	public boolean appendUser(String userId, String name, String profile, String email, String phone, String password)
	{
		String user = userId;
		String activateKey = "0000000000";
		return true;
	}

	/**
	 * Tries the id as given, then the id plus a dot plus the lowercased owner id. Example: id ana
	 * with owner Sales tries ana, then ana.sales. Returns false if neither key loads.
	 */
	public boolean getUser(String userId)
	{
		db_cat.init();
		if (db_cat.get(new Object[]{ userId }))
			return true;
		if (db_cat.get(new Object[]{ userId + "." + this.userId.toLowerCase() }))
			return true;
		return false;
	}
	
	/**
	 * Reads the record loaded by the last successful getUser. The returned order is id, name,
	 * profile, email, phone, status, and updateUser reads it back by that position.
	 */
	public String[] getUserFields()
	{
		String userId = (String)db_cat.keys[0];
		int inx = userId.indexOf(".");
		String customer = userId;
		// Because the test is inx > 0, a key that starts with a dot is kept whole. A key such as
		// ana.sales yields ana as the id.
		if (inx > 0)
		{	customer = userId.substring(inx+1);
			userId = userId.substring(0,inx);
		}
		String name = (String)db_cat.fields[0];
		String pswd = (String)db_cat.fields[1];
		String profile = (String)db_cat.fields[4];
		String email = (String)db_cat.fields[5];
		String phone = (String)db_cat.fields[6];
		String status = db_cat.getStatus();
		return new String[]{userId, name, profile, email, phone, status};
	}

	/**
	 * Overwrites only the fields whose column name appears in names, keeps the rest as loaded, and
	 * writes the record back with the given status and today's timestamp. It returns false when
	 * the loaded fields or the field names are null.
	 */
	private boolean updateUser(String names[], Object values[], String status)
	{
		String fnames[] = db_user.getFieldsName();
		Object fvalues[] = db_cat.getFields();
		if (fvalues == null || fnames == null) return false;
		for (int i = 0; i < names.length; i++)
			for (int f = 0; f < fnames.length; f++)
				if (fnames[f].equals(names[i]))
				{	fvalues[f] = values[i];
					break;
				}
		db_cat.init(db_cat.getKeys(), fvalues, status, db_cat.getUser(), Dates.todayTimestamp());
		return db_cat.update();
	}

	/**
	 * Writes the loaded record back unchanged except for status C and today's timestamp.
	 */
	private boolean blockUser()
	{
		db_user.getFieldsName();
		Object fvalues[] = db_cat.getFields();
		db_cat.init(db_cat.getKeys(), fvalues, "C", db_cat.getUser(), Dates.todayTimestamp());
		return db_cat.update();
	}
	
	/**
	 * Compares each new value with the stored one and passes only the changed columns to the
	 * private updateUser. If nothing changed and the status is the same, no write runs and true is
	 * returned. Returns false when the user is not found.
	 */
	public boolean updateUser(String userId, String name, String profile, String email, String phone, String status)
	{
		if (!getUser(userId))
			return false;
		String udata[] = getUserFields();
		int inx = 0;
		String userId0 = udata[inx++];
		String name0 = udata[inx++];
		String profile0 = udata[inx++];
		String email0 = udata[inx++];
		String phone0 = udata[inx++];
		String status0 = udata[inx++];
		String names[] = new String[0];
		Object values[] = new Object[0];
		if (!name0.equals(name))
		{	names = Arrays2.append(names, "user_name");
			values = Arrays2.append(values, name);
		}
		if (!profile0.equals(profile))
		{	names = Arrays2.append(names, "profile");
			values = Arrays2.append(values, profile);
		}
		if (!email0.equals(email))
		{	names = Arrays2.append(names, "user_email");
			values = Arrays2.append(values, email);
		}
		if (!phone0.equals(phone))
		{	names = Arrays2.append(names, "user_phone");
			values = Arrays2.append(values, phone);
		}
		if (names.length > 0 || !status0.equals(status))
			return updateUser(names, values, status);
		return true;
	}
	
	public boolean deleteUser(String userId)
	{
		if (!getUser(userId))
			return false;
		return true;
	}
	
	/**
	 * Selects the key columns, then the field columns, then status, so status is always the last
	 * column of a row. Only ids ending in a dot plus the lowercased owner id match, and each
	 * result is {id without suffix, name, profile, status}.
	 */
	public String[][] getUsers()
	{
		String users[][] = new String[0][4];
		String fieldNames[] = new String[db_user.getKeyName().length + db_user.getFieldsName().length + 1];
		System.arraycopy(db_user.getKeyName(), 0, fieldNames, 0, db_user.getKeyName().length);
		System.arraycopy(db_user.getFieldsName(), 0, fieldNames, db_user.getKeyName().length, db_user.getFieldsName().length);
		fieldNames[fieldNames.length-1] = "status";
		Class fieldClasses[] = new Class[db_user.getKeyClasses().length + db_user.getFieldsClasses().length + 1];
		System.arraycopy(db_user.getKeyClasses(), 0, fieldClasses, 0, db_user.getKeyClasses().length);
		System.arraycopy(db_user.getFieldsClasses(), 0, fieldClasses, db_user.getKeyClasses().length, db_user.getFieldsClasses().length);
		fieldClasses[fieldClasses.length-1] = String.class;
		DB2CatList   dbList = new DB2CatList(servlet.db(), "local", fieldNames, fieldClasses, db_user.tableModelName, "user_id like '%."+DBDataUtility.sqlQuote(userId.toLowerCase())+"'");
		Vector rows = dbList.getPage(0,0);
		int count = rows.size();
		for (int i = 0; i < count; i++)
		{
			Object row[] = (Object[])rows.elementAt(i);
			String id = (String)row[0];
			int inx = id.indexOf(".");
			// Cuts the id at its first dot, so ana.sales is listed as ana.
			if (inx >= 0) id = id.substring(0,inx);
			String name = (String)row[1];
			String profile = (String)row[5];
			String status = (String)row[row.length-1];
			users = Arrays2.append(users, new String[]{id, name, profile, status});
		}
		return users;
	}
}
