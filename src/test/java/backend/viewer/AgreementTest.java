/*
 * Tests the agreement URL through the host. One ViewerHost and one Administrador ticket are
 * created once and shared by both tests. Each call sends a request for report VTAX with a function
 * code, an optional mark and an optional agreement row. host.request returns text, which is parsed
 * back into JSON. newListUpdateShowRecentDelete runs new, lst, upd, shw, rlst and del in sequence
 * against the same stored agreements, so each step depends on the ones before it. The other test
 * calls processBytes directly and expects null whenever the ticket, report or function is missing
 * or unknown.
 */
package backend.viewer;

import static org.junit.jupiter.api.Assertions.*;

import backend.ViewerHost;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Acuerdos de un reporte por la URL agreement (bytes zip de RepoExtendeds). */
class AgreementTest
{
	static ViewerHost host;
	static String ticket;

	@BeforeAll
	static void start() throws Exception
	{
		host = new ViewerHost();
		ticket = host.signIn("ana", "Administrador");
	}

	/** La respuesta descomprimida, como la atiende el anfitrión (getIndex, getMIME, processBytes). */
	static JSONObject agreement(String function, String mark, JSONObject agreement) throws Exception
	{
		// putOpt skips null values, so a "lst" request carries no mark or agreement key at all.
		JSONObject request = new JSONObject().put("report", "VTAX").put("function", function).putOpt("mark", mark).putOpt("agreement", agreement);
		// A null answer is passed through as null instead of being parsed, which lets
		// assertNotNull check that an answer arrived.
		String answer = host.host.request(ticket, "agreement", request);
		return answer == null ? null : new JSONObject(answer);
	}

	static JSONObject row(String id, int dateinx, int eval, String text)
	{
		// Every row shares the same index, nodes, categories, user and type, so only id, date
		// index, evaluation and text differ between agreements.
		return new JSONObject().put("id", id).put("index", 1).put("nodes", "R1").put("categories", "C1").put("userId", "ana")
			.put("userName", "Ana").put("userHead", "Jefe").put("dateinx", dateinx).put("type", 1).put("eval", eval).put("text", text);
	}

	/** "id:texto:evaluación:fecha" de cada acuerdo de la lista. */
	static List<String> list(JSONObject answer)
	{
		List<String> list = new ArrayList<>();
		JSONArray agreements = answer.getJSONArray("agreements");
		for (int i = 0; i < agreements.length(); i++)
		{
			JSONObject a = agreements.getJSONObject(i);
			// For example, row("A1", 20240115, 0, "primero") appears here as
			// "A1:primero:0:20240115".
			list.add(a.getString("id") + ":" + a.getString("text") + ":" + a.getInt("eval") + ":" + a.getInt("dateinx"));
		}
		return list;
	}

	@Test
	void newListUpdateShowRecentDelete() throws Exception
	{
		// A "new" call answers the whole list, which at this point holds only A1.
		assertEquals(List.of("A1:primero:0:20240115"), list(agreement("new", null, row("A1", 20240115, 0, "primero"))));
		Thread.sleep(5);  // REGISTRO es la hora en milisegundos
		agreement("new", null, row("A2", 20240116, 0, "segundo"));
		JSONObject all = agreement("lst", null, null);
		assertEquals(List.of("A1:primero:0:20240115", "A2:segundo:0:20240116"), list(all));
		// The mark from this list is the cutoff that upd and rlst send later.
		String mark = all.getString("mark");

		// The pause puts A1's update time after the mark, so rlst can pick out the change from
		// earlier registrations.
		Thread.sleep(5);
		assertNotNull(agreement("upd", mark, row("A1", 20240115, 3, "cambiado")));
		JSONObject shown = agreement("shw", null, new JSONObject().put("id", "A1")).getJSONObject("agreement");
		assertEquals("cambiado", shown.getString("text"));
		assertEquals(3, shown.getInt("eval"));
		// después de la marca de la primera lista sólo quedó registrado el cambio de A1
		assertEquals(List.of("A1:cambiado:3:20240115"), list(agreement("rlst", mark, null)));

		// "del" needs only the id and answers the remaining list, which no longer contains A2.
		assertEquals(List.of("A1:cambiado:3:20240115"), list(agreement("del", null, new JSONObject().put("id", "A2"))));
		assertEquals(List.of("A1:cambiado:3:20240115"), list(agreement("lst", null, null)));
	}

	@Test
	void missingTicketReportOrFunctionAnswersNothing()
	{
		// getIndex maps the URL to the handler index that getMIME and processBytes both take.
		int index = host.host.viewer.getIndex("agreement");
		assertEquals("image/xml", host.host.viewer.getMIME(index));
		// No ticket in the request.
		assertNull(host.host.viewer.processBytes(index, "agreement", new JSONObject().put("report", "VTAX").put("function", "lst")));
		// A ticket that no sign-in produced.
		assertNull(host.host.viewer.processBytes(index, "agreement", new JSONObject().put("ticket", "x").put("report", "VTAX").put("function", "lst")));
		// No report key.
		assertNull(host.host.viewer.processBytes(index, "agreement", new JSONObject().put("ticket", ticket).put("function", "lst")));
		assertNull(host.host.viewer.processBytes(index, "agreement", new JSONObject().put("ticket", ticket).put("report", "VTAX").put("function", "")));
		// A function code the handler does not know.
		assertNull(host.host.viewer.processBytes(index, "agreement", new JSONObject().put("ticket", ticket).put("report", "VTAX").put("function", "xyz")));
	}
}
