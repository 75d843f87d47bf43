// Stand-in for the host framework's backend.BEModule (a module the host loads).
package backend;

import backend.database.def.DefDBBase;
import backend.security.SecuritySession;
import backend.security.rec.ProfileSubMenu;

import mx.logipax.shared.objects.Login;

import org.json.JSONObject;

public interface BEModule
{
	void dispose();

	String getName();

	DefDBBase[] getTables();

	ProfileSubMenu[] getProfile(SecuritySession securitySession);

	String[][] getSupport(SecuritySession securitySession);

	String support(SecuritySession securitySession, String section, String options);

	String createTables(SecuritySession session, String options);

	boolean validCommand(String command);

	Login logged(Login login);

	int getIndex(String url);

	String getMIME(int index);

	String[] processText(int index, String command, JSONObject jobject);

	byte[] processBytes(int index, String command, JSONObject jobject);
}
