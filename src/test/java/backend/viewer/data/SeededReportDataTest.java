/*
 * Checks the viewer's "data" URL against warehouse rows that each test inserts itself. Before each
 * test a new ViewerHost is built and an Administrador ticket is signed in. Each test then seeds
 * hierarchy, budget and fact rows through host.dw and requests one report through data(), which
 * fails the test if an error comes back. Single day-rows are pulled out with row(). VTAX
 * expectations are assembled with segments(), which places six-value blocks into a 72-column row;
 * EXMX and CINX rows are written out in full.
 */
package backend.viewer.data;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import backend.ViewerHost;

import java.time.LocalDate;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * URL "data" de los reportes sembrados VTAX, EXMX y CINX (otorgados al Administrador), con renglones
 * del almacén puestos aquí, y las respuestas de error.
 */
class SeededReportDataTest
{
	/**
	 * Template for a fact-table insert: the table suffix, the extra column names, then the values.
	 * The values must start with the ten fixed columns in the order listed, followed by the extra
	 * ones.
	 */
	static final String SALE = "insert into sie_vwr2_%s (nivel0_id, nivel0, nodo0, nivel1_id, nivel1, nodo1, fecha,"
		+ " nodo0_padre, nodo1_padre, %s) values (%s);";
	/** Índices de día (Dates.toInt) de marzo 2024. */
	static final int MAR04 = day(4), MAR05 = day(5);

	/**
	 * A new instance is assigned before each test, so requests in one test reach only the host
	 * that test seeded.
	 */
	ViewerHost host;
	/**
	 * Sent as "ticket" by data(); errorsAnswerAsErrors omits it to get the "Desconectado" answer.
	 */
	String ticket;

	/**
	 * Runs before every test so that each test has its own host and session.
	 */
	@BeforeEach
	void start() throws Exception
	{
		host = new ViewerHost();
		ticket = host.signIn("juan", "Administrador");
	}

	/**
	 * Turns a March 2024 day into its epoch-day number, the value compared with periodInx; for
	 * example, day(4) is 19786 and day(5) is 19787.
	 */
	static int day(int dayOfMarch)
	{
		return (int)LocalDate.of(2024, 3, dayOfMarch).toEpochDay();
	}

	JSONObject data(String id, String extId, String nivel0Id, int nivel0No, String nodo0Id, String nivel1Id, int nivel1No,
		String nodo1Id)
	{
		// periodoId is always "01" here; the other keys select the report, the extension and the
		// two hierarchy nodes being asked for.
		String[] answer = host.text("data", new JSONObject().put("ticket", ticket).put("id", id).put("extId", extId)
			.put("nivel0Id", nivel0Id).put("nivel0No", nivel0No).put("nodo0Id", nodo0Id)
			.put("nivel1Id", nivel1Id).put("nivel1No", nivel1No).put("nodo1Id", nodo1Id).put("periodoId", "01"));
		// Slot 2 carries the error text and slot 0 the JSON body, as errorsAnswerAsErrors shows
		// for failing requests.
		assertNull(answer[2]);
		return new JSONObject(answer[0]);
	}

	/** Los valores del renglón row en el día periodInx del único producto. */
	static double[] row(JSONObject data, int periodInx, int row)
	{
		// Only product 0 is read. Periods are scanned for the matching day, so an absent day gives
		// null and the array assertion fails.
		JSONArray periods = data.getJSONArray("products").getJSONObject(0).getJSONArray("periods");
		for (int p = 0; p < periods.length(); p++)
			if (periods.getJSONObject(p).getInt("periodInx") == periodInx)
			{
				// The row index follows the order of the returned ids: in these tests S1 is row 0
				// and S2 is row 1.
				JSONArray values = periods.getJSONObject(p).getJSONArray("rows").getJSONArray(row);
				double[] result = new double[values.length()];
				for (int i = 0; i < result.length; i++)
					result[i] = values.getDouble(i);
				return result;
			}
		return null;
	}

	/** 72 columnas de VTAX: segmento s (0..10, 11 = TT) con presupuesto volumen y venta, mínimo, máximo, volumen y venta. */
	static double[] segments(double[]... blocks)
	{
		// There are 12 segments of 6 columns each. A block {s, a..f} is copied to columns
		// s*6..s*6+5, so block 11 fills columns 66..71. Segments not listed stay zero, so
		// segments() with no arguments is an all-zero row.
		double[] result = new double[72];
		for (double[] block : blocks)
			System.arraycopy(block, 1, result, (int)block[0] * 6, 6);
		return result;
	}

	@Test
	void vtaxAnswersSaleAndVolumeByNodeDaySegmentWithDailyBudgetAndLimits() throws Exception
	{
		// R1 has children S1 and S2. S1 gets a budget and limits on the 4th; S1 sells on the 4th
		// and S2 on the 5th.
		host.dw("insert into sie_vwr2_nivel values ('UNIDAD_DIV_VTA', 1, 'R1', null, 'Region Centro', 'R1', 1);"
			+ "insert into sie_vwr2_nivel values ('UNIDAD_DIV_VTA', 2, 'S1', 'R1', 'Sucursal Norte', 'S1', 1);"
			+ "insert into sie_vwr2_nivel values ('UNIDAD_DIV_VTA', 2, 'S2', 'R1', 'Sucursal Sur', 'S2', 2);"
			+ "insert into sie_vwr2_ventarpptod values (2, 'S1', 0, 'T', DATE '2024-03-04', '101', 10, 1000);"
			+ "insert into sie_vwr2_ventarxpptod values (2, 'S1', 0, 'T', DATE '2024-03-04', 8, 12);"
			+ String.format(SALE, "ventar", "segmento, referencia, volumen_contado, venta_contado, volumen_credito, venta_credito",
				"'UNIDAD_DIV_VTA', 2, 'S1', 'EXAMENID', 0, 'T', DATE '2024-03-04', 'R1', '-', '101', '0', 3, 300, 2, 250")
			+ String.format(SALE, "ventar", "segmento, referencia, volumen_contado, venta_contado, volumen_credito, venta_credito",
				"'UNIDAD_DIV_VTA', 2, 'S2', 'EXAMENID', 0, 'T', DATE '2024-03-05', 'R1', '-', '201', 'S', 4, 400, 0, 0"));
		// extId 1: las sucursales hijas de R1
		JSONObject data = data("VTAX", "1", "UNIDAD_DIV_VTA", 1, "R1", "EXAMENID", 0, "T");
		// The ids and names come back in the same order, which is also the row order used by
		// row().
		assertEquals("[\"S1\",\"S2\"]", data.getJSONArray("ids").toString());
		assertEquals("[\"Sucursal Norte\",\"Sucursal Sur\"]", data.getJSONArray("names").toString());
		// S1 el 4: segmento 101 = público (0), referencia "0"; contado 3/300 (6), crédito 2/250 (7),
		// resultado 5/550 (8); el presupuesto 10/1000 con límites 8..12 va en público, contado y
		// resultado; TT suma los segmentos 0..10: 3*10, 3*1000, 3*8, 3*12, 5+3+2+5 = 15, 550+300+250+550 = 1650
		assertArrayEquals(segments(new double[]{0, 10, 1000, 8, 12, 5, 550}, new double[]{6, 10, 1000, 8, 12, 3, 300},
			new double[]{7, 0, 0, 0, 0, 2, 250}, new double[]{8, 10, 1000, 8, 12, 5, 550},
			new double[]{11, 30, 3000, 24, 36, 15, 1650}), row(data, MAR04, 0), 1e-9);
		// S2 has nothing on the 4th, but the row still appears, filled with zeros.
		assertArrayEquals(segments(), row(data, MAR04, 1), 1e-9);
		// S2 el 5: segmento 201 = rep. médico (1), contado 4/400 (6), referencia "S" (9): volumen -4,
		// venta -(400/0.3)*0.7 = -933.33 (desde 08/2015 el factor mínimo es 0.3); TT 4+4-4 = 4, 400+400-933.33
		assertArrayEquals(segments(new double[]{1, 0, 0, 0, 0, 4, 400}, new double[]{6, 0, 0, 0, 0, 4, 400},
			new double[]{9, 0, 0, 0, 0, -4, -400 / 0.3 * 0.7}, new double[]{11, 0, 0, 0, 0, 4, 800 - 400 / 0.3 * 0.7}),
			row(data, MAR05, 1), 1e-9);
	}

	/**
	 * The limits table gets no rows at all, and S2's budgeted volume is null.
	 */
	@Test
	void vtaxTakesBudgetWithoutLimitsRowAsLimitsZero() throws Exception
	{
		host.dw("insert into sie_vwr2_nivel values ('UNIDAD_DIV_VTA', 1, 'R1', null, 'Region Centro', 'R1', 1);"
			+ "insert into sie_vwr2_nivel values ('UNIDAD_DIV_VTA', 2, 'S1', 'R1', 'Sucursal Norte', 'S1', 1);"
			+ "insert into sie_vwr2_nivel values ('UNIDAD_DIV_VTA', 2, 'S2', 'R1', 'Sucursal Sur', 'S2', 2);"
			+ "insert into sie_vwr2_ventarpptod values (2, 'S1', 0, 'T', DATE '2024-03-04', '101', 10, 1000);"
			+ "insert into sie_vwr2_ventarpptod values (2, 'S2', 0, 'T', DATE '2024-03-04', '101', null, 500);");
		// sin renglón en sie_vwr2_ventarxpptod: el presupuesto 10/1000 con mínimo y máximo 0
		JSONObject data = data("VTAX", "1", "UNIDAD_DIV_VTA", 1, "R1", "EXAMENID", 0, "T");
		// TT adds the budget three times (public, contado, resultado): 3*10 = 30 and 3*1000 =
		// 3000.
		assertArrayEquals(segments(new double[]{0, 10, 1000, 0, 0, 0, 0}, new double[]{6, 10, 1000, 0, 0, 0, 0},
			new double[]{8, 10, 1000, 0, 0, 0, 0}, new double[]{11, 30, 3000, 0, 0, 0, 0}), row(data, MAR04, 0), 1e-9);
		// S2 sin volumen presupuestado: volumen 0
		assertArrayEquals(segments(new double[]{0, 0, 500, 0, 0, 0, 0}, new double[]{6, 0, 500, 0, 0, 0, 0},
			new double[]{8, 0, 500, 0, 0, 0, 0}, new double[]{11, 0, 1500, 0, 0, 0, 0}), row(data, MAR04, 1), 1e-9);
	}

	@Test
	void exmxAnswersSaleByStudyWithBudgetMinimumAndMaximum() throws Exception
	{
		// E1 and E2 are children of T. Only E1 has a budget, on the 4th. E1 sells on the 4th and
		// E2 on the 5th.
		host.dw("insert into sie_vwr2_nivel values ('EXAMENID', 0, 'T', null, 'Todos', 'T', 1);"
			+ "insert into sie_vwr2_nivel values ('EXAMENID', 1, 'E1', 'T', 'Biometria', 'E1', 1);"
			+ "insert into sie_vwr2_nivel values ('EXAMENID', 1, 'E2', 'T', 'Glucosa', 'E2', 2);"
			+ "insert into sie_vwr2_ventapptod values (1, 'R1', 1, 'E1', DATE '2024-03-04', '101', 20, 2000);"
			+ String.format(SALE, "venta0", "volumen, venta_bruta, volumen_contado, venta_contado, volumen_credito, venta_credito, descuento",
				"'UNIDAD_DIV_VTA', 1, 'R1', 'EXAMENID', 1, 'E1', DATE '2024-03-04', 'T', 'T', 6, 600, 4, 400, 2, 200, 50")
			+ String.format(SALE, "venta0", "volumen, venta_bruta, volumen_contado, venta_contado, volumen_credito, venta_credito, descuento",
				"'UNIDAD_DIV_VTA', 1, 'R1', 'EXAMENID', 1, 'E2', DATE '2024-03-05', 'T', 'T', 3, 330, 3, 330, 0, 0, 0"));
		// extId 2: los estudios hijos de T en la región R1
		JSONObject data = data("EXMX", "2", "UNIDAD_DIV_VTA", 1, "R1", "EXAMENID", 0, "T");
		// The names follow the child order under T, matching rows 0 and 1.
		assertEquals("[\"Biometria\",\"Glucosa\"]", data.getJSONArray("names").toString());
		// presupuesto 20/2000, mínimo y máximo 0 (EXM no tiene límites), luego volumen, venta bruta,
		// contado, crédito, descuento, sobrecuota y costo tal como vienen
		assertArrayEquals(new double[]{20, 2000, 0, 0, 6, 600, 4, 400, 2, 200, 50, 0, 0}, row(data, MAR04, 0), 1e-9);
		// E2 on the 5th has no budget, so the first four columns are zero; sobrecuota and costo
		// are left out of the insert and come back as 0.
		assertArrayEquals(new double[]{0, 0, 0, 0, 3, 330, 3, 330, 0, 0, 0, 0, 0}, row(data, MAR05, 1), 1e-9);
	}

	@Test
	void exmxAnswersOverquotaAndCost() throws Exception
	{
		// The same sale as in the previous test, but sobrecuota and costo are given values this
		// time.
		host.dw("insert into sie_vwr2_nivel values ('EXAMENID', 0, 'T', null, 'Todos', 'T', 1);"
			+ "insert into sie_vwr2_nivel values ('EXAMENID', 1, 'E1', 'T', 'Biometria', 'E1', 1);"
			+ String.format(SALE, "venta0", "volumen, venta_bruta, volumen_contado, venta_contado, volumen_credito, venta_credito, descuento, sobrecuota, costo",
				"'UNIDAD_DIV_VTA', 1, 'R1', 'EXAMENID', 1, 'E1', DATE '2024-03-04', 'T', 'T', 6, 600, 4, 400, 2, 200, 50, 30, 450"));
		// Same request as exmxAnswersSaleByStudyWithBudgetMinimumAndMaximum.
		JSONObject data = data("EXMX", "2", "UNIDAD_DIV_VTA", 1, "R1", "EXAMENID", 0, "T");
		// sobrecuota 30 y costo 450 en las dos últimas columnas
		assertArrayEquals(new double[]{0, 0, 0, 0, 6, 600, 4, 400, 2, 200, 50, 30, 450}, row(data, MAR04, 0), 1e-9);
	}

	@Test
	void cinxAnswersIncidentsWithLimits() throws Exception
	{
		// Incident I1 carries limits 0.02..0.05. S1 has a budget on the 4th and two fact rows; S2
		// has one fact row on the 5th.
		host.dw("insert into sie_vwr2_nivel values ('UNIDAD', 1, 'R1', null, 'Region Centro', 'R1', 1);"
			+ "insert into sie_vwr2_nivel values ('UNIDAD', 2, 'S1', 'R1', 'Sucursal Norte', 'S1', 1);"
			+ "insert into sie_vwr2_nivel values ('UNIDAD', 2, 'S2', 'R1', 'Sucursal Sur', 'S2', 2);"
			+ "insert into sie_vwr2_PPTOCALINC values ('I1', 'Muestra rechazada', 1, 0.02, 0.05);"
			+ "insert into sie_vwr2_calincidenciappto values (2, 'S1', 1, 'I1', DATE '2024-03-04', 0.01, 0.04, 0.03, 7, 0);"
			+ String.format(SALE, "calincidencia", "volumen", "'UNIDAD', 2, 'S1', 'INCIDENCIA', 1, 'I1', DATE '2024-03-04', 'R1', 'T', 3")
			+ String.format(SALE, "calincidencia", "volumen", "'UNIDAD', 2, 'S1', 'INCIDENCIA', 1, 'I1', DATE '2024-03-04', 'R1', 'T', 2")
			+ String.format(SALE, "calincidencia", "volumen", "'UNIDAD', 2, 'S2', 'INCIDENCIA', 1, 'I1', DATE '2024-03-05', 'R1', 'T', 1"));
		// extId 1: las sucursales de R1 en la incidencia I1
		JSONObject data = data("CINX", "1", "UNIDAD", 1, "R1", "INCIDENCIA", 1, "I1");
		// Both branches are listed even though only S1 has a budget.
		assertEquals("[\"S1\",\"S2\"]", data.getJSONArray("ids").toString());
		// mínimo y máximo de I1 en porcentaje (0.02*100, 0.05*100), presupuesto = volumen presupuestado 7,
		// volumen 3+2 = 5; S2 el 5: los límites y su volumen 1
		assertArrayEquals(new double[]{2, 5, 7, 5}, row(data, MAR04, 0), 1e-9);
		// S2 has no budget row, so its budget is 0, while the limits of I1 still appear.
		assertArrayEquals(new double[]{2, 5, 0, 1}, row(data, MAR05, 1), 1e-9);
	}

	@Test
	void errorsAnswerAsErrors() throws Exception
	{
		// This changes only VTAX's datos_id. The request for it at the end answers "Función
		// invalida", while the two calls before it fail earlier.
		host.local("update sie_vwr2x_reporte set datos_id = 'NADA' where reporte_id = 'VTAX'");
		// Without a ticket the answer is "Desconectado", even for a valid report.
		assertArrayEquals(new String[]{null, null, "Desconectado"}, host.text("data", new JSONObject().put("id", "EXMX")));
		// With a valid ticket but an empty id, the answer is "Reporte nulo".
		assertArrayEquals(new String[]{null, null, "Reporte nulo"}, host.text("data", new JSONObject().put("ticket", ticket).put("id", "")));
		assertArrayEquals(new String[]{null, null, "Función invalida"},
			host.text("data", new JSONObject().put("ticket", ticket).put("id", "VTAX").put("extId", "1")));
	}
}
