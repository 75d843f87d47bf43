package backend.viewer;

import static org.junit.jupiter.api.Assertions.*;

import backend.ViewerHost;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

/** El módulo cargado en el anfitrión: manager vacía los cachés; una URL desconocida no tiene manejador. */
class DispatcherTest
{
	@Test
	void managerClearsCachesAndUnknownUrlHasNoHandler() throws Exception
	{
		ViewerHost host = new ViewerHost();
		String ticket = host.signIn("Administrador", "Administrador");
		// el caché "reports" se llena con una definición; "datas" a mano
		assertNull(host.text("report", new JSONObject().put("ticket", ticket).put("id", "VTAX"))[2]);
		assertFalse(host.host.server.getCache("reports").isEmpty());
		host.host.server.getCache("datas").put("k", "v");

		// manager is called without a ticket, and it still answers {null, "OK", null}.
		String[] answer = host.text("manager", new JSONObject().put("function", "cache"));
		assertArrayEquals(new String[]{null, "OK", null}, answer);
		assertTrue(host.host.server.getCache("reports").isEmpty());
		assertTrue(host.host.server.getCache("datas").isEmpty());

		// Reset to 0, so the last assertion shows that even a URL with no handler updates
		// lastUsed.
		host.host.server.lastUsed = 0;
		// -1 means no handler, and getMIME(-1) answers null rather than throwing.
		assertEquals(-1, host.host.viewer.getIndex("nothing"));
		assertNull(host.host.viewer.getMIME(-1));
		assertNull(host.text("nothing", new JSONObject().put("ticket", ticket)));
		assertTrue(host.host.server.lastUsed > 0);
	}
}
