/*
 * Tests the two report-definition URLs. The report URL builds a definition from the catalog and a
 * level tree from warehouse rows. The profile URL answers definitions built in code and needs no
 * ticket. Setup runs once: it seeds level rows into sie_vwr2_nivel and signs in Administrador.
 * Every answer is {payload, status, error}, and errors come back in slot 2 with a null payload.
 * tree prints a level recursively as "id:name(children)", so a whole tree can be compared as one
 * string.
 */
package backend.viewer;

import static org.junit.jupiter.api.Assertions.*;

import backend.ViewerHost;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Definiciones de reporte: la URL report (catálogo y árbol de niveles del almacén) y la URL profile (definiciones en código). */
class ReportTest
{
	static ViewerHost host;
	static String admin;

	@BeforeAll
	static void start() throws Exception
	{
		host = new ViewerHost();
		// UNIDAD_DIV_VTA gets R1 at level 0, S1 and S2 under R1 at level 1, and C1 under S1 at
		// level 2. EXAMENID gets a single root E1.
		host.dw("insert into sie_vwr2_nivel values ('UNIDAD_DIV_VTA', 0, 'R1', null, 'Region 1', 'R1', 1);"
			+ "insert into sie_vwr2_nivel values ('UNIDAD_DIV_VTA', 1, 'S1', 'R1', 'Sucursal 1', 'S1', 2);"
			+ "insert into sie_vwr2_nivel values ('UNIDAD_DIV_VTA', 1, 'S2', 'R1', 'Sucursal 2', 'S2', 3);"
			+ "insert into sie_vwr2_nivel values ('UNIDAD_DIV_VTA', 2, 'C1', 'S1', 'Caja 1', 'C1', 4);"
			+ "insert into sie_vwr2_nivel values ('EXAMENID', 0, 'E1', null, 'Examen 1', 'E1', 1)");
		admin = host.signIn("Administrador", "Administrador");
	}

	static String[] report(String ticket, String id)
	{
		return host.text("report", new JSONObject().put("ticket", ticket).put("id", id));
	}

	/** El árbol como "id:nombre(hijos)". */
	static String tree(JSONObject level)
	{
		JSONArray levels = level.getJSONArray("levels");
		StringBuilder text = new StringBuilder(level.getString("id") + ":" + level.getString("name"));
		for (int i = 0; i < levels.length(); i++)
			text.append(i == 0 ? "(" : ",").append(tree(levels.getJSONObject(i))).append(i == levels.length() - 1 ? ")" : "");
		return text.toString();
	}

	@Test
	void reportAnswersGrantedDefinitionWithLevelTree() throws Exception
	{
		String[] answer = report(admin, "VTAX");
		// A null error slot means the report was granted and built.
		assertNull(answer[2]);
		JSONObject json = new JSONObject(answer[0]);
		assertEquals("VTAX", json.getString("id"));
		assertEquals("VTAXr-d", json.getString("dataId"));
		// The two level ids follow the structure order that the catalog seeds for VTAX.
		assertEquals("[\"UNIDAD_DIV_VTA\",\"EXAMENID\"]", json.getJSONArray("levelIds").toString());
		// 72 columnas: S00..S10 y TOTL, 6 cada una, en orden de indice
		JSONArray columns = json.getJSONArray("columns");
		// 72 columns means 12 groups of 6 columns each.
		assertEquals(72, columns.length());
		assertEquals("S00NBUDG", columns.getJSONObject(0).getString("id"));
		assertEquals("TOTLVTA", columns.getJSONObject(71).getString("id"));
		assertEquals(1, json.getJSONArray("periods").length());
		assertEquals(1, json.getJSONArray("rows").length());
		JSONArray levels = json.getJSONArray("levels");
		// Each tree hangs from an "NA" node named after its structure, with the seeded nodes
		// nested below it by parent.
		assertEquals("NA:ORGANIZACIÓN(R1:Region 1(S1:Sucursal 1(C1:Caja 1),S2:Sucursal 2))", tree(levels.getJSONObject(0)));
		assertEquals("NA:ESTUDIOS(E1:Examen 1)", tree(levels.getJSONObject(1)));

		// info: nombre del archivo y MD5 del JSON de la definición
		JSONObject info = new JSONObject(host.text("report", new JSONObject().put("ticket", admin).put("id", "VTAX").put("info", true))[0]);
		// The MD5 of the payload's UTF-8 bytes is written as 32 zero-padded hex digits. For the
		// check to pass, the info request must hash exactly the text the plain request returned.
		String md5 = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(answer[0].getBytes(StandardCharsets.UTF_8))));
		assertEquals("VTAX", info.getString("id"));
		assertEquals("VTAX_NA_NA.json", info.getString("name"));
		assertEquals(md5, info.getString("md5"));

		// id|nivel|valor: el árbol 1 empieza en S1 (nivel 1); el 2 sigue desde sus raíces
		levels = new JSONObject(report(admin, "VTAX|1|S1")[0]).getJSONArray("levels");
		assertEquals("S1:Sucursal 1(C1:Caja 1)", tree(levels.getJSONObject(0)));
		assertEquals("NA:ESTUDIOS(E1:Examen 1)", tree(levels.getJSONObject(1)));

		// VTAX no está permitido a Analista Calidad
		assertArrayEquals(new String[]{null, null, "Función invalida"}, report(host.signIn("cal", "Analista Calidad"), "VTAX"));
	}

	@Test
	void profileAnswersCatalogDefinition()
	{
		// The profile URL is asked with no ticket and still answers.
		String[] answer = host.text("profile", new JSONObject().put("id", "CATALOG"));
		assertNull(answer[2]);
		JSONObject json = new JSONObject(answer[0]);
		assertEquals("CATALOG", json.getString("id"));
		// The code-built CATALOG definition has 18 columns, starting with "clv".
		assertEquals(18, json.getJSONArray("columns").length());
		assertEquals("clv", json.getJSONArray("columns").getJSONObject(0).getString("id"));
		assertEquals("ORGANIZACIÓN", json.getJSONArray("levels").getJSONObject(0).getString("name"));
	}

	@Test
	void errorAnswers()
	{
		// A ticket that no sign-in produced answers "Desconectado" before the report id is looked
		// at.
		assertArrayEquals(new String[]{null, null, "Desconectado"}, report("no-ticket", "VTAX"));
		// An empty id answers "Reporte nulo", while an unknown id answers "Función invalida".
		assertArrayEquals(new String[]{null, null, "Reporte nulo"}, report(admin, ""));
		assertArrayEquals(new String[]{null, null, "Función invalida"}, report(admin, "NOPE"));
		assertArrayEquals(new String[]{null, null, "Reporte nulo"}, host.text("profile", new JSONObject().put("id", "")));
		// VTAX comes from the catalog, not from the code definitions, so the profile URL rejects
		// it.
		assertArrayEquals(new String[]{null, null, "Función invalida"}, host.text("profile", new JSONObject().put("id", "VTAX")));
	}
}
