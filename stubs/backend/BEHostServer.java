// Stand-in for the host server (the host framework's implementation of backend.BEServletInterfase):
// JDBC pools from host.properties, loaded modules, a plain sign-in with tickets, named caches and logs.
package backend;

import backend.security.SecuritySession;

import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class BEHostServer implements BEServletInterfase
{
	/** Cuántas líneas de dblog / log se guardan. */
	static final int KEEP = 200;

	private final Properties settings = new Properties();
	private final List<BEModule> modules = new ArrayList<>();
	private final Map<String, SecuritySession> sessions = new ConcurrentHashMap<>();
	private final Map<String, Map<String, Object>> caches = new ConcurrentHashMap<>();
	/** Últimas líneas de dblog ("module: text"). */
	public final List<String> dblogLines = Collections.synchronizedList(new ArrayList<>());
	/** Últimas líneas de log; traceclear las borra. */
	public final List<String> trace = Collections.synchronizedList(new ArrayList<>());
	/** Último valor recibido en lastTimeUsed. */
	public volatile long lastUsed;

	public BEHostServer()
	{
		try (InputStream in = BEHostServer.class.getResourceAsStream("/host.properties"))
		{
			if (in != null) settings.load(in);
		}
		catch (IOException e)
		{
			throw new IllegalStateException(e);
		}
	}

	@Override
	public BEServletInterfase db()
	{
		return this;
	}

	/** URL JDBC del pool (pool.<nombre>); una propiedad del sistema con la misma clave manda. */
	private String url(String pool) throws SQLException
	{
		String url = System.getProperty("pool." + pool, settings.getProperty("pool." + pool));
		if (url == null) throw new SQLException("Pool desconocido: " + pool);
		return url;
	}

	/** Una conexión nueva por llamada; releaseConnection la cierra. */
	@Override
	public Connection getConnection(String pool) throws SQLException
	{
		return DriverManager.getConnection(url(pool));
	}

	/** Deja la conexión en autocommit (confirma lo pendiente) y la cierra. */
	@Override
	public void releaseConnection(String pool, Connection conn)
	{
		close(conn);
	}

	/** Las propiedades se pasan a H2 sólo si las acepta; si no, se conecta sin ellas. */
	@Override
	public Connection newDirectConnection(String pool, String[][] props) throws SQLException
	{
		Properties info = new Properties();
		for (String[] p : props)
			info.setProperty(p[0], p[1]);
		try
		{
			return DriverManager.getConnection(url(pool), info);
		}
		catch (SQLException e)
		{
			return DriverManager.getConnection(url(pool));
		}
	}

	@Override
	public void freeDirectConnection(String pool, Connection conn)
	{
		close(conn);
	}

	private static void close(Connection conn)
	{
		if (conn == null) return;
		try
		{
			if (!conn.getAutoCommit()) conn.setAutoCommit(true);
			conn.close();
		}
		catch (SQLException e)
		{
			System.err.println(e);
		}
	}

	public void addModule(BEModule module)
	{
		synchronized (modules)
		{
			modules.add(module);
		}
	}

	@Override
	public BEModule[] modules()
	{
		synchronized (modules)
		{
			return modules.toArray(new BEModule[0]);
		}
	}

	/** Sign-in simple: entrega un ticket nuevo para el usuario con su perfil, nivel y valor de nivel. */
	public String signIn(String user, String profile, String level, String levelvalue)
	{
		String ticket = UUID.randomUUID().toString();
		sessions.put(ticket, new SecuritySession(user, profile, level, levelvalue));
		return ticket;
	}

	/** La sesión del ticket, o null si no existe. */
	@Override
	public SecuritySession securitySession(String ticket)
	{
		return ticket == null ? null : sessions.get(ticket);
	}

	@Override
	public Map<String, Object> getCache(String name)
	{
		return caches.computeIfAbsent(name, n -> Collections.synchronizedMap(new HashMap<>()));
	}

	@Override
	public void clearCache(String name)
	{
		getCache(name).clear();
	}

	@Override
	public void traceclear()
	{
		trace.clear();
	}

	@Override
	public void log(String text)
	{
		System.out.println(text);
		keep(trace, text);
	}

	@Override
	public void dblog(String module, String text)
	{
		System.out.println(module + ": " + text);
		keep(dblogLines, module + ": " + text);
	}

	private static void keep(List<String> lines, String line)
	{
		synchronized (lines)
		{
			lines.add(line);
			if (lines.size() > KEEP) lines.remove(0);
		}
	}

	@Override
	public void lastTimeUsed(long millis)
	{
		lastUsed = millis;
	}
}
