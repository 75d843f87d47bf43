// Stand-in for the host's start: builds the host server stand-in, loads the viewer module, creates its
// tables and the warehouse replacement, signs a user in and answers requests read from standard input.
//   argumentos: usuario perfil [nivel valor]
//   cada línea de entrada: "<url> <json>" (el ticket se agrega solo), o "dw <sql>" / "local <sql>" para poner filas
//   en el almacén o en el catálogo del módulo
package backend;

import backend.database.def.DefDBBase;
import backend.security.SecuritySession;
import backend.security.rec.ProfileSubMenu;
import backend.viewer.BEViewerDispatcher;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.Statement;
import java.util.zip.ZipInputStream;

import mx.logipax.shared.objects.Login;

import org.json.JSONObject;

public class BEHostMain
{
	public final BEHostServer server = new BEHostServer();
	public final BEViewerDispatcher viewer;

	public BEHostMain() throws Exception
	{
		viewer = new BEViewerDispatcher(server);
		server.addModule(viewer);
		// el almacén (pool dw) y las tablas del módulo (pool local)
		try (InputStream in = BEHostMain.class.getResourceAsStream("/warehouse.sql"))
		{
			dw("dw", new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
		for (DefDBBase table : viewer._getTables())
			System.out.println(table.getTableName() + ": " + table.create(0));
		System.out.println("viewer.*: " + viewer.createTables(new SecuritySession("system", null, null, null), "viewer.*"));
	}

	/** Ejecuta sentencias SQL (separadas por ';' fuera de las comillas) en el pool dado: dw (el almacén) o local (el catálogo del módulo). */
	public void dw(String pool, String sql) throws Exception
	{
		Connection conn = server.getConnection(pool);
		try (Statement st = conn.createStatement())
		{
			for (String s : sql.replaceAll("(?m)^--.*$", "").split(";(?=(?:[^']*+'[^']*+')*+[^']*+$)"))
				if (!s.isBlank())
					st.execute(s);
		}
		finally
		{
			server.releaseConnection(pool, conn);
		}
	}

	/** Entrada del usuario: ticket, luego logged(login). */
	public String signIn(String user, String profile, String level, String value)
	{
		String ticket = server.signIn(user, profile, level, value);
		Login login = new Login(new JSONObject().put("user", user).put("profile", profile)
			.put("role", "").put("level", level).put("levelvalue", value));
		viewer.logged(login);
		System.out.println("login: " + login.json());
		for (ProfileSubMenu menu : viewer.getProfile(server.securitySession(ticket)))
			for (int i = 0; i < menu.items.length; i++)
				System.out.println("menu: " + menu.order + " " + menu.desc + " / " + menu.items[i].id + " " + menu.items[i].desc);
		return ticket;
	}

	/** Una solicitud como la atiende el anfitrión: URL y JSON, índice, MIME, texto o bytes. */
	public String request(String ticket, String url, JSONObject jobject) throws Exception
	{
		if (!jobject.has("ticket"))
			jobject.put("ticket", ticket);
		int index = viewer.getIndex(url);
		String mime = viewer.getMIME(index);
		if ("image/xml".equals(mime))
			return unzip(viewer.processBytes(index, url, jobject));
		String[] answer = viewer.processText(index, url, jobject);
		return answer == null ? null : answer[0] + " | " + answer[1] + " | " + answer[2];
	}

	static String unzip(byte[] data) throws Exception
	{
		if (data == null)
			return null;
		try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(data)))
		{
			zip.getNextEntry();
			return new String(zip.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	public static void main(String[] args) throws Exception
	{
		BEHostMain host = new BEHostMain();
		String ticket = host.signIn(args[0], args[1], args.length > 2 ? args[2] : "NA", args.length > 3 ? args[3] : "NA");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null; )
		{
			line = line.trim();
			if (line.isEmpty())
				continue;
			String[] parts = line.split("\\s+", 2);
			if (parts[0].equals("dw") || parts[0].equals("local"))
				host.dw(parts[0], parts[1]);
			else
				System.out.println(parts[0] + ": " + host.request(ticket, parts[0], new JSONObject(parts.length > 1 ? parts[1] : "{}")));
		}
	}
}
