// Stand-in for the host framework's backend.security.def.DefDBUser (the users table of the host).
package backend.security.def;

import backend.BEServletInterfase;
import backend.database.def.DefDBBase;
import backend.database.def.DefDBField;

import mx.logipax.shared.DBDefaults;

public class DefDBUser extends DefDBBase
{
	private static String tableModelName2 = "sec_user";
	public static String tableTagName2 = "sec_user";
	private static String tableDescName2 = "Usuarios";

	/** user_id se guarda como "usuario.cliente". */
	private static DefDBField[] keys2 = {
		new DefDBField(DBDefaults.STRINGCLASS, "user_id", DBDefaults.STRINGTYPE + "(64) NOT NULL", "Usuario", "", "")
	};

	private static DefDBField[] fields2 = {
		new DefDBField(DBDefaults.STRINGCLASS, "user_name", DBDefaults.STRINGTYPE + "(128) NOT NULL", "Nombre", "", ""),
		new DefDBField(DBDefaults.STRINGCLASS, "password", DBDefaults.STRINGTYPE + "(64)", "Contraseña", "", ""),
		new DefDBField(DBDefaults.STRINGCLASS, "activate_key", DBDefaults.STRINGTYPE + "(32)", "Clave de activación", "", ""),
		new DefDBField(DBDefaults.STRINGCLASS, "terminal", DBDefaults.STRINGTYPE + "(64)", "Terminal", "", ""),
		new DefDBField(DBDefaults.STRINGCLASS, "profile", DBDefaults.STRINGTYPE + "(32)", "Perfil", "", ""),
		new DefDBField(DBDefaults.STRINGCLASS, "user_email", DBDefaults.STRINGTYPE + "(128)", "Correo", "", ""),
		new DefDBField(DBDefaults.STRINGCLASS, "user_phone", DBDefaults.STRINGTYPE + "(32)", "Teléfono", "", "")
	};

	public DefDBUser(BEServletInterfase servlet)
	{
		super(servlet, "", tableModelName2, tableTagName2, tableDescName2, keys2, fields2, false, true, true, true);
	}
}
