// Stand-in for the host framework's backend.BEServletInterfase (the server a module runs in).
package backend;

import backend.security.SecuritySession;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Map;

public interface BEServletInterfase
{
	/** Acceso a catálogos: el propio servidor (argumento 0 de DB2CatList / DB2CatUpd). */
	BEServletInterfase db();

	Connection newDirectConnection(String pool, String[][] props) throws SQLException;

	void freeDirectConnection(String pool, Connection conn);

	Connection getConnection(String pool) throws SQLException;

	void releaseConnection(String pool, Connection conn);

	BEModule[] modules();

	SecuritySession securitySession(String ticket);

	/** Caché con nombre ("reports", "datas", "dtablas"); se crea al pedirla. */
	Map<String, Object> getCache(String name);

	void clearCache(String name);

	void traceclear();

	void log(String text);

	void dblog(String module, String text);

	void lastTimeUsed(long millis);
}
