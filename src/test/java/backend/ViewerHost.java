package backend;

import java.sql.Connection;
import java.sql.Statement;

import org.json.JSONObject;

/**
 * Arranque de prueba: bases H2 vacías (local y dw), el módulo cargado en el anfitrión con sus tablas
 * creadas y sembradas, y el esquema del almacén; luego solicitudes como las hace el anfitrión.
 */
public class ViewerHost
{
	public final BEHostMain host;

	public ViewerHost() throws Exception
	{
		BEHostServer server = new BEHostServer();
		for (String pool : new String[]{"local", "dw"})
		{
			Connection conn = server.getConnection(pool);
			try (Statement st = conn.createStatement())
			{
				// Both pools are wiped before BEHostMain is built, because building it creates and
				// seeds the tables. Objects left by an earlier host would change the counts the
				// tests expect.
				st.execute("DROP ALL OBJECTS");
			}
			finally
			{
				// Released in finally, so the connection goes back to the pool even when the drop
				// throws.
				server.releaseConnection(pool, conn);
			}
		}
		host = new BEHostMain();
	}

	/** Entrada de un usuario (ticket y logged). */
	public String signIn(String user, String profile)
	{
		return host.signIn(user, profile, "NA", "NA");
	}

	/** Filas del almacén. */
	public void dw(String sql) throws Exception
	{
		host.dw("dw", sql);
	}

	/** Sentencias SQL (separadas por ';') en el catálogo del módulo (pool local). */
	public void local(String sql) throws Exception
	{
		// Same call as dw, but against the local pool.
		host.dw("local", sql);
	}

	/** Una solicitud de texto: {payload, status, error}, o null si ningún manejador la toma. */
	public String[] text(String url, JSONObject request)
	{
		int index = host.viewer.getIndex(url);
		return host.viewer.processText(index, url, request);
	}
}
