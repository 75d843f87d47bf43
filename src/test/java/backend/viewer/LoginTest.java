/*
 * Checks what the viewer builds from the profile grants seeded in the catalog. modules creates a
 * Login the way the host does, lets viewer.logged fill it, and flattens the result into
 * "MOD{REP,REP}" strings. menus flattens the sub-menus returned by getProfile into "desc order id"
 * strings. Both tests share one ViewerHost, so dblog lines pile up across calls. That is why the
 * assertions read the last line or search the whole list.
 */
package backend.viewer;

import static org.junit.jupiter.api.Assertions.*;

import backend.ViewerHost;
import backend.security.SecuritySession;
import backend.security.rec.ProfileSubMenu;

import java.util.ArrayList;
import java.util.List;

import mx.logipax.shared.objects.Login;
import mx.logipax.shared.objects.Module;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Entrada: los módulos y reportes que el perfil tiene permitidos, la línea de dblog y los menús. */
class LoginTest
{
	static ViewerHost host;

	@BeforeAll
	static void start() throws Exception
	{
		host = new ViewerHost();
	}

	/** logged(login) como lo llama el anfitrión; los módulos como "MOD{REP,REP}". */
	static List<String> modules(String user, String profile)
	{
		Login login = new Login(new JSONObject().put("user", user).put("profile", profile)
			.put("role", "").put("level", "NA").put("levelvalue", "NA"));
		// logged fills in the login itself, so its JSON and its modules array are read only after
		// this call.
		host.host.viewer.logged(login);
		List<String> modules = new ArrayList<>();
		JSONArray omodules = login.json().getJSONArray("modules");
		for (int i = 0; i < omodules.length(); i++)
		{
			JSONArray oreports = omodules.getJSONObject(i).getJSONArray("jreports");
			List<String> ids = new ArrayList<>();
			for (int r = 0; r < oreports.length(); r++)
				ids.add(oreports.getJSONObject(r).getString("id"));
			modules.add(omodules.getJSONObject(i).getString("id") + "{" + String.join(",", ids) + "}");
		}
		// Ensures the JSON module list and the login.modules array stay the same length on every
		// call.
		assertEquals(omodules.length(), login.modules.length);
		return modules;
	}

	@Test
	void grantsGroupReportsIntoModules()
	{
		// OPER (orden 1) antes que CLD (orden 9); dentro de OPER por prioridad: VTAX 41, EXMX 42
		assertEquals(List.of("OPER{VTAX,EXMX}", "CLD{CINX}"), modules("ana", "Administrador"));
		// The log line lists module names, not module ids.
		assertEquals("viewer: ana (OPERACIÓN CALIDAD)", host.host.server.dblogLines.get(host.host.server.dblogLines.size() - 1));

		// getModules is called directly with an empty module array. Index 0 is the OPER module,
		// and its first report is VTAX.
		JSONObject vtax = host.host.viewer.getModules(new Module[0], "Administrador", "", "NA", "NA")[0]
			.json().getJSONArray("jreports").getJSONObject(0);
		assertEquals("Resultado de Ventas Límites - Región", vtax.getString("name"));
		assertEquals("Reporte de Resultado de Ventas Límites - Región", vtax.getString("desc"));
		assertEquals("[\"ORGANIZACIÓN\",\"ESTUDIOS\"]", vtax.getJSONArray("levelNames").toString());
		assertEquals(200, vtax.getInt("treeHSize"));  // wtab de UNIDAD_DIV_VTA

		assertEquals(List.of("CLD{CINX}"), modules("cal", "Analista Calidad"));
		// A profile with no grants gets no modules, yet a dblog line is still written and sign-in
		// still succeeds with that profile.
		assertEquals(List.of(), modules("inv", "Invitado"));
		assertTrue(host.host.server.dblogLines.contains("viewer: inv ()"));
		String ticket = host.signIn("inv", "Invitado");
		assertEquals("Invitado", host.host.server.securitySession(ticket).profile);
	}

	static List<String> menus(String profile)
	{
		List<String> menus = new ArrayList<>();
		// Only the profile of the session affects the menus checked here.
		for (ProfileSubMenu menu : host.host.viewer.getProfile(new SecuritySession("u", profile, "NA", "NA")))
			for (int i = 0; i < menu.items.length; i++)
				menus.add(menu.desc + " " + menu.order + " " + menu.items[i].id);
		return menus;
	}

	@Test
	void exporterMenuOnlyForAdministrador()
	{
		assertEquals(List.of("Visor 100 VISOR", "Visor Exportador 200 VEXPR"), menus("Administrador"));
		assertEquals(List.of("Visor 100 VISOR"), menus("Soporte"));
		// A null profile gets the same single menu as a profile without the exporter.
		assertEquals(List.of("Visor 100 VISOR"), menus(null));
	}
}
