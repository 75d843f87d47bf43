package backend.viewer.data;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import backend.BEHostServer;
import backend.ViewerHost;
import backend.viewer.append.AppendREPDefaults;
import backend.viewer.append.adm.AppendADM01UHITDefaults;
import backend.viewer.append.proa.AppendFINZER0Defaults;
import backend.viewer.append.proa.AppendLABRV3ROSDefaults;
import backend.viewer.append.proa.bk.AppendCORP01EXSEGDefaults;
import backend.viewer.append.proa.bk.AppendOPERCEXDefaults;
import backend.viewer.def.DefDBVColumna;
import backend.viewer.def.DefDBVPerfil;
import backend.viewer.def.DefDBVReporte;
import backend.viewer.io.db.DBDataInterfase;
import backend.viewer.io.db.proa.DBCORPEXSEGDataInterfase;

import java.sql.Date;
import java.util.Arrays;
import java.util.HashMap;

import mx.logipax.utility.Dates;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * URL "data" de las clases de datos de administración, finanzas, laboratorio, calidad y corporativo:
 * cada reporte entra al catálogo como lo pone su clase append (o a mano con las mismas columnas si
 * no tiene), otorgado al Administrador, con renglones del almacén puestos aquí.
 */
class OtherDataPart1Test
{
	/**
	 * The host is built once for the whole class, so rows a test adds stay for later tests. Those
	 * rows go under nodes no other test reads (R3, S3, S4, O'LAB), which keeps each result
	 * independent of test order.
	 */
	static ViewerHost host;
	/**
	 * All reports are granted to Administrador, so a single ticket serves every test.
	 */
	static String ticket;

	@BeforeAll
	static void setUp() throws Exception
	{
		host = new ViewerHost();
		BEHostServer server = host.host.server;
		for (AppendREPDefaults append : new AppendREPDefaults[]{new AppendADM01UHITDefaults(), new AppendFINZER0Defaults(),
			new AppendLABRV3ROSDefaults(), new AppendOPERCEXDefaults(), new AppendCORP01EXSEGDefaults()})
		{
			append.appendReporte(server, new DefDBVReporte(server));
			append.appendColumna(server, new DefDBVColumna(server));
			append.appendPerfil(server, new DefDBVPerfil(server));
		}
		// CINC y DETLINV no tienen renglón append: el reporte, sus columnas y el permiso a mano. El de VPRD
		// (AppendLABRVPRDDefaults) trae 3 columnas y la clase llena 8: va a mano con las 8 de V3ROS.
		handReport("VPRD", "LAB", "", "LABVOLUMEN", "EXAMENAX", "VPRD", "NBUDG", "BUDG", "VOL", "VTA", "VOLC", "VTAC", "VOLR", "VTAR");
		handReport("CINC", "CLD", "", "UNIDAD", "INCIDENCIA", "CINC", "META", "VOL");
		handReport("DETLINV", "OPER", "dw", "UNIDAD", "", "DETLINV", "NETO", "INVA", "INVC", "INVN", "AHOA", "AHOC", "AHON");
		// A diasferiados row with weight 0 drops that day from the monthly split. February 2026
		// loses the Sundays 1, 8, 15 and 22 and the 2nd, which leaves 23 days. A budget of 2300
		// and 46000 therefore becomes 100 and 2000 per day, as the V3ROS, VPRD, EXS and CEX tests
		// expect.
		host.dw(""
			// sin labor el domingo y el feriado 2026-02-02: febrero 2026 reparte su presupuesto en 23 días
			+ "insert into sie_vwr2_diasferiados values (0, DATE '2026-02-02', 0);"
			+ "insert into sie_vwr2_nivel values ('MISUSER', 0, 'ALL', null, 'Usuarios', null, 1);"
			+ "insert into sie_vwr2_nivel values ('MISUSER', 1, 'juan', 'ALL', 'Juan', null, 1);"
			+ "insert into sie_vwr2_nivel values ('MISUSER', 1, 'ana', 'ALL', 'Ana', null, 2);"
			+ "insert into sie_vwr2_nivel values ('MISREPORT', 0, 'ALL', null, 'Reportes', null, 1);"
			+ "insert into sie_vwr2_nivel values ('UNIDAD_DIV_ER', 0, 'R1', null, 'Región 1', null, 1);"
			+ "insert into sie_vwr2_nivel values ('UNIDAD_DIV_ER', 1, 'S1', 'R1', 'Sucursal 1', null, 1);"
			+ "insert into sie_vwr2_nivel values ('UNIDAD_DIV_ER', 1, 'S2', 'R1', 'Sucursal 2', null, 2);"
			+ "insert into sie_vwr2_nivel values ('LABVENTA', 0, 'LAB', null, 'Laboratorios', null, 1);"
			+ "insert into sie_vwr2_nivel values ('LABVENTA', 1, 'L1', 'LAB', 'Lab Uno', null, 1);"
			+ "insert into sie_vwr2_nivel values ('LABVENTA', 1, 'L2', 'LAB', 'Lab Dos', null, 2);"
			+ "insert into sie_vwr2_nivel values ('LABVOLUMEN', 0, 'LAB', null, 'Laboratorios', null, 1);"
			+ "insert into sie_vwr2_nivel values ('EXAMENAX', 0, 'EX', null, 'Estudios', null, 1);"
			+ "insert into sie_vwr2_nivel values ('EXAMENAX', 1, 'E1', 'EX', 'Glucosa', null, 1);"
			+ "insert into sie_vwr2_nivel values ('EXAMENAX', 1, 'E2', 'EX', 'Urea', null, 2);"
			+ "insert into sie_vwr2_nivel values ('INCIDENCIA', 0, 'INC', null, 'Incidencias', null, 1);"
			+ "insert into sie_vwr2_nivel values ('INCIDENCIA', 1, 'I1', 'INC', 'Muestra', null, 1);"
			+ "insert into sie_vwr2_nivel values ('INCIDENCIA', 1, 'I2', 'INC', 'Entrega', null, 2);"
			+ "insert into sie_vwr2_nivel values ('UNIDAD', 0, 'CORP', null, 'Corporativo', null, 1);"
			+ "insert into sie_vwr2_nivel values ('UNIDAD', 1, 'R1', 'CORP', 'Región 1', null, 1);"
			+ "insert into sie_vwr2_nivel values ('UNIDAD', 1, 'R2', 'CORP', 'Región 2', null, 2);"
			+ "insert into sie_vwr2_nivel values ('EXAMEN', 0, 'EX', null, 'Estudios', null, 1);"
			// UHIT: solicitudes por usuario
			+ "insert into sie_vwr2_monitor values ('MISUSER', 1, 'juan', 'MISREPORT', 0, 'ALL', DATE '2026-03-02', '01', 0, 'ALL', '--', 0, 0, 0, 0, 2, 3, 1, 6);"
			+ "insert into sie_vwr2_monitor values ('MISUSER', 1, 'juan', 'MISREPORT', 0, 'ALL', DATE '2026-03-03', '01', 0, 'ALL', '--', 0, 0, 0, 0, 1, 0, 0, 1);"
			+ "insert into sie_vwr2_monitor values ('MISUSER', 1, 'ana', 'MISREPORT', 0, 'ALL', DATE '2026-03-02', '01', 0, 'ALL', '--', 0, 0, 0, 0, 0, 4, 0, 4);"
			// EDOR: estado de resultados de noviembre (ingresos con signo negativo, como los trae el almacén)
			+ "insert into sie_vwr2_edoresultado values ('UNIDAD_DIV_ER', 1, 'S1', '23', DATE '2026-11-01', -1000, 'R1');"
			+ "insert into sie_vwr2_edoresultado values ('UNIDAD_DIV_ER', 1, 'S1', '39', DATE '2026-11-01', 400, 'R1');"
			+ "insert into sie_vwr2_edoresultado values ('UNIDAD_DIV_ER', 1, 'S1', '35', DATE '2026-11-01', 50, 'R1');"
			+ "insert into sie_vwr2_edoresultado values ('UNIDAD_DIV_ER', 1, 'S1', '35321', DATE '2026-11-01', 30, 'R1');"
			+ "insert into sie_vwr2_edoresultado values ('UNIDAD_DIV_ER', 1, 'S2', '23', DATE '2026-11-01', -500, 'R1');"
			+ "insert into sie_vwr2_edoresultadoppto values ('UNIDAD_DIV_ER', 1, 'S1', '23', DATE '2026-11-01', -1200);"
			// V3ROS: venta por laboratorio
			+ "insert into sie_vwr2_labventa values ('LABVENTA', 1, 'L1', 'EXAMENAX', 0, 'EX', DATE '2026-02-03', 'LAB', '--', 0, 0, 3, 300, 2, 200, 1, 100);"
			+ "insert into sie_vwr2_labventa values ('LABVENTA', 1, 'L2', 'EXAMENAX', 0, 'EX', DATE '2026-02-03', 'LAB', '--', 0, 0, 5, 500, 5, 500, 0, 0);"
			+ "insert into sie_vwr2_labventappto values (1, 'L1', 0, 'EX', DATE '2026-02-01', 2300, 46000);"
			+ "insert into sie_vwr2_labventappto values (1, 'L2', 0, 'EX', DATE '2026-03-01', null, 2600);"
			// VPRD: volumen por estudio
			+ "insert into sie_vwr2_labvolumen values ('LABVOLUMEN', 0, 'LAB', 'EXAMENAX', 1, 'E1', DATE '2026-02-03', '--', 'EX', 0, 0, 7, 700, 6, 600, 1, 100);"
			+ "insert into sie_vwr2_labvolumen values ('LABVOLUMEN', 0, 'LAB', 'EXAMENAX', 1, 'E2', DATE '2026-02-04', '--', 'EX', 0, 0, 2, 90, 2, 90, 0, 0);"
			+ "insert into sie_vwr2_labvolumenppto values (0, 'LAB', 1, 'E1', DATE '2026-02-01', 2300, 46000);"
			// CINC: incidencias por tipo
			+ "insert into sie_vwr2_calincidencia values ('UNIDAD', 0, 'CORP', 'INCIDENCIA', 1, 'I1', DATE '2026-04-06', '--', 'INC', 0, 0, 5);"
			+ "insert into sie_vwr2_calincidencia values ('UNIDAD', 0, 'CORP', 'INCIDENCIA', 1, 'I1', DATE '2026-04-07', '--', 'INC', 0, 0, 2);"
			+ "insert into sie_vwr2_calincidencia values ('UNIDAD', 0, 'CORP', 'INCIDENCIA', 1, 'I2', DATE '2026-04-06', '--', 'INC', 0, 0, 3);"
			// DETLINV: movimientos de inversión y ahorro del día
			+ "insert into sie_cat_sucursal values ('0101', 'Centro', 'R1');"
			+ "insert into sie_cat_sucursal values ('0102', 'Norte', 'R1');"
			+ "insert into sie_cat_sucursal values ('0201', 'Sur', 'R2');"
			+ "insert into sie_cat_inversion values ('INV1', 1, 'CLI9');"
			+ "insert into sie_trn2_inv_mov values (DATE '2026-05-04', 'INV1', '0101', 150000, 0);"
			+ "insert into sie_trn2_inv_mov values (DATE '2026-05-04', 'INV2', '0101', 500, 200);"
			+ "insert into sie_trn2_inv_mov values (DATE '2026-05-04', 'INV3', '0201', 900, 0);"
			+ "insert into sie_trn2_ahr_sdos values (DATE '2026-05-04', 'AH1', 'CLI5');"
			+ "insert into sie_trn2_ahr_sdos values (DATE '2026-05-04', 'AH2', 'CLI9');"
			+ "insert into sie_trn2_ahr_mov values (DATE '2026-05-04', 'AH1', '0101', '0101', 300, 100);"
			+ "insert into sie_trn2_ahr_mov values (DATE '2026-05-04', 'AH2', '0102', '0101', 0, 250000);"
			// CEX y EXS: ventas por región
			+ "insert into sie_vwr2_examen values ('UNIDAD', 1, 'R1', 'EXAMEN', 0, 'EX', DATE '2026-02-03', 'CORP', '--', 0, 0, 4, 400, 3, 300, 1, 100, 10, 5, 50);"
			+ "insert into sie_vwr2_examen values ('UNIDAD', 1, 'R2', 'EXAMEN', 0, 'EX', DATE '2026-02-03', 'CORP', '--', 0, 0, 1, 90, 1, 90, 0, 0, 0, 0, 20);"
			+ "insert into sie_vwr2_examensegppto values (1, 'R1', 0, 'EX', DATE '2026-02-01', '01', 2300, 46000);"
			+ "insert into sie_vwr2_examenseg values ('UNIDAD', 1, 'R1', 'EXAMEN', 0, 'EX', DATE '2026-02-03', 'CORP', '--', 0, 0, '01', 2, 200, 0, 0);"
			+ "insert into sie_vwr2_examenseg values ('UNIDAD', 1, 'R1', 'EXAMEN', 0, 'EX', DATE '2026-02-03', 'CORP', '--', 0, 0, '11', 0, 0, 1, 150);"
			+ "insert into sie_vwr2_examenseg values ('UNIDAD', 1, 'R1', 'EXAMEN', 0, 'EX', DATE '2026-02-03', 'CORP', '--', 0, 0, '22', 1, 80, 2, 90);");
		ticket = host.signIn("juan", "Administrador");
	}

	/** Renglón de reporte, sus columnas y el permiso al Administrador, con las columnas de las clases append. */
	static void handReport(String id, String module, String pool, String tree1, String tree2, String dataId, String... columns)
		throws Exception
	{
		// Arguments are pasted into the SQL text, so ids, modules and column names given here must
		// not contain an apostrophe.
		String sql = "insert into sie_vwr2x_reporte (reporte_id, idprov, prioridad, modulo_id, pool, pretab0, pretab1, estructura1_id,"
			+ " estructura2_id, variable_id, perfil, atributos, datos_id, nombre, descripcion, md5, status, usuario, fecha_cambio)"
			+ " values ('" + id + "', '', 1, '" + module + "', '" + pool + "', '', '', '" + tree1 + "', '" + tree2 + "', '', 0, '', '"
			+ dataId + "', '" + id + "', '" + id + "', 'md5', 'A', 'system', current_timestamp);"
			+ "insert into sie_vwr2x_perfil (perfil_id, reporte_id, nivel, status, usuario, fecha_cambio)"
			+ " values ('Administrador', '" + id + "', '???', 'A', 'system', current_timestamp);";
		// Column i gets indice i, so the columns argument sets both the order and the width of the
		// returned rows: 8 for VPRD, 2 for CINC and 7 for DETLINV.
		for (int i = 0; i < columns.length; i++)
			sql += "insert into sie_vwr2x_columna (reporte_id, columna_id, indice, nombre1, nombre2, nombre3, bkcolor, color, wtab,"
				+ " atributos, tipo, descripcion, status, usuario, fecha_cambio) values ('" + id + "', '" + columns[i] + "', " + i
				+ ", '" + columns[i] + "', '', '', '#FFFFFF', '#000000', 120, '', 'REAL', '" + columns[i] + "', 'A', 'system', current_timestamp);";
		host.local(sql);
	}

	/** Datos del reporte: {extId, nivel0Id, nivel0No, nodo0Id, nivel1Id, nivel1No, nodo1Id[, periodoId]}. */
	static JSONObject data(String id, Object... query)
	{
		// Keys are filled by position, so query values must follow this order and at most eight
		// may be given; a ninth throws ArrayIndexOutOfBoundsException. Keys past the last value
		// are left out of the request.
		String[] keys = {"extId", "nivel0Id", "nivel0No", "nodo0Id", "nivel1Id", "nivel1No", "nodo1Id", "periodoId"};
		JSONObject request = new JSONObject().put("ticket", ticket).put("id", id);
		for (int i = 0; i < query.length; i++)
			request.put(keys[i], query[i]);
		String[] answer = host.text("data", request);
		assertEquals(null, answer[2]);
		return new JSONObject(answer[0]);
	}

	static int day(String date)
	{
		// Each period's periodInx is compared against this value. Date.valueOf takes midnight in
		// the JVM default time zone.
		return Dates.toInt(Date.valueOf(date).getTime());
	}

	/** Valores del renglón del nodo en el periodo del día dado. */
	static double[] row(JSONObject data, String date, String node)
	{
		JSONArray ids = data.getJSONArray("ids");
		// If the node is missing from ids, index stays -1 and getJSONArray(-1) below throws. If an
		// id repeats, the last match wins.
		int index = -1;
		for (int i = 0; i < ids.length(); i++)
			if (ids.getString(i).equals(node))
				index = i;
		// Only the first product is read.
		JSONArray periods = data.getJSONArray("products").getJSONObject(0).getJSONArray("periods");
		for (int p = 0; p < periods.length(); p++)
			if (periods.getJSONObject(p).getInt("periodInx") == day(date))
			{
				JSONArray values = periods.getJSONObject(p).getJSONArray("rows").getJSONArray(index);
				double[] result = new double[values.length()];
				for (int c = 0; c < result.length; c++)
					result[c] = values.getDouble(c);
				return result;
			}
		// With no period for that day the result is null, and the caller's assertArrayEquals then
		// fails.
		return null;
	}

	@Test
	void uhitHitsPerUser()
	{
		// extId 1 (1 % 3): los usuarios hijos de ALL; renglones en el orden del nodo (ana, juan), aunque ninguno
		// tenga presupuesto. La cuarta columna es r1 + r2 + r3 del día.
		JSONObject d = data("UHIT", "1", "MISUSER", 0, "ALL", "MISREPORT", 0, "ALL");
		// ana comes before juan although juan's nivel row has orden 1 and ana's has 2.
		assertEquals("[\"ana\",\"juan\"]", d.getJSONArray("ids").toString());
		assertArrayEquals(new double[]{2, 3, 1, 6}, row(d, "2026-03-02", "juan"), 1e-9);
		assertArrayEquals(new double[]{0, 4, 0, 4}, row(d, "2026-03-02", "ana"), 1e-9);
		assertArrayEquals(new double[]{1, 0, 0, 1}, row(d, "2026-03-03", "juan"), 1e-9);
		// ana has no monitor row on the 3rd but still gets a row of zeros, so every id appears in
		// every period.
		assertArrayEquals(new double[]{0, 0, 0, 0}, row(d, "2026-03-03", "ana"), 1e-9);
	}

	@Test
	void edorMonthlyIncomeStatement()
	{
		// ER0 (datos EDOR), sucursales de R1; por segmento dos columnas: presupuesto y real (con el signo del segmento).
		JSONObject d = data("ER0", "1", "UNIDAD_DIV_ER", 0, "R1");
		double[] s1 = row(d, "2026-11-01", "S1");
		// 78 columns are 39 segments of two columns each.
		assertEquals(78, s1.length);
		// 23 ingresos lab: -(-1200) = 1200 presupuesto, -(-1000) = 1000 real
		assertArrayEquals(new double[]{1200, 1000}, new double[]{s1[0], s1[1]}, 1e-9);
		// 4000 utilidad bruta (columnas 12, 13): 2000 ingresos - 3000 costo = 1200 - 0 ; 1000 - 400 = 600
		assertArrayEquals(new double[]{1200, 600}, new double[]{s1[12], s1[13]}, 1e-9);
		// 36 (35321 se suma en 36) = 30; 9000 (48, 49) = 8000 - 36 = 600 - 30 = 570; 12000 (56, 57) = 570 + 30 = 600
		assertArrayEquals(new double[]{30, 1200, 570, 1200, 600}, new double[]{s1[47], s1[48], s1[49], s1[56], s1[57]}, 1e-9);
		// 13000 precio lab = 1000 * 1000 / 50 = 20000; 18000 costo total = 1000 * 400 / 50 = 8000
		assertArrayEquals(new double[]{20000, 8000}, new double[]{s1[65], s1[75]}, 1e-9);
		// S2 sin presupuesto: 500 de ingresos llega hasta 12000
		double[] s2 = row(d, "2026-11-01", "S2");
		assertArrayEquals(new double[]{0, 500, 0, 500}, new double[]{s2[0], s2[1], s2[56], s2[57]}, 1e-9);
	}

	@Test
	void edorBudgetMonthWithoutRealDataAndGapMonth() throws Exception
	{
		// R3: S3 sólo con presupuesto de agosto; S4 con datos reales de septiembre y noviembre, octubre sin datos
		host.dw("insert into sie_vwr2_nivel values ('UNIDAD_DIV_ER', 0, 'R3', null, 'Región 3', null, 3);"
			+ "insert into sie_vwr2_nivel values ('UNIDAD_DIV_ER', 1, 'S3', 'R3', 'Sucursal 3', null, 1);"
			+ "insert into sie_vwr2_nivel values ('UNIDAD_DIV_ER', 1, 'S4', 'R3', 'Sucursal 4', null, 2);"
			+ "insert into sie_vwr2_edoresultadoppto values ('UNIDAD_DIV_ER', 1, 'S3', '23', DATE '2026-08-01', -900);"
			+ "insert into sie_vwr2_edoresultado values ('UNIDAD_DIV_ER', 1, 'S4', '23', DATE '2026-09-01', -100, 'R3');"
			+ "insert into sie_vwr2_edoresultado values ('UNIDAD_DIV_ER', 1, 'S4', '23', DATE '2026-11-01', -200, 'R3');");
		// R3 is a separate level-0 node, so these rows leave the R1 figures of
		// edorMonthlyIncomeStatement unchanged.
		JSONObject d = data("ER0", "1", "UNIDAD_DIV_ER", 0, "R3");
		// el primer mes presupuestado lleva su presupuesto aunque no tenga datos reales
		assertArrayEquals(new double[]{900, 0}, Arrays.copyOf(row(d, "2026-08-01", "S3"), 2), 1e-9);
		// cada mes lleva su propia fecha, también octubre, entre dos meses con datos
		JSONArray periods = d.getJSONArray("products").getJSONObject(0).getJSONArray("periods");
		for (int p = 0; p < periods.length(); p++)
			assertEquals(periods.getJSONObject(p).getInt("periodInx"), periods.getJSONObject(p).getInt("dateinx"));
	}

	@Test
	void v3rosLabSale()
	{
		// laboratorios hijos de LAB; presupuesto de febrero 2300 / 46000 en 23 días hábiles (28 - 4 domingos - el
		// feriado del 2) = 100 / 2000 por día
		JSONObject d = data("V3ROS", "1", "LABVENTA", 0, "LAB", "EXAMENAX", 0, "EX");
		assertArrayEquals(new double[]{100, 2000, 3, 300, 2, 200, 1, 100}, row(d, "2026-02-03", "L1"), 1e-9);
		// L1 sells nothing on the 4th but still carries the daily budget.
		assertArrayEquals(new double[]{100, 2000, 0, 0, 0, 0, 0, 0}, row(d, "2026-02-04", "L1"), 1e-9);
		// The 2nd is the weight-0 holiday, so it gets no budget even though February has one.
		assertArrayEquals(new double[]{0, 0, 0, 0, 0, 0, 0, 0}, row(d, "2026-02-02", "L1"), 1e-9);
		assertArrayEquals(new double[]{0, 0, 5, 500, 5, 500, 0, 0}, row(d, "2026-02-03", "L2"), 1e-9);
		// presupuesto de marzo de L2 sin volumen: 2600 en 26 días hábiles = 100 de venta por día
		assertArrayEquals(new double[]{0, 100, 0, 0, 0, 0, 0, 0}, row(d, "2026-03-03", "L2"), 1e-9);
	}

	@Test
	void vprdLabVolume()
	{
		// extId 2: por estudio, los hijos de EX con el laboratorio LAB fijo; E2 no tiene presupuesto
		JSONObject d = data("VPRD", "2", "LABVOLUMEN", 0, "LAB", "EXAMENAX", 0, "EX");
		assertEquals("[\"Glucosa\",\"Urea\"]", d.getJSONArray("names").toString());
		assertArrayEquals(new double[]{100, 2000, 7, 700, 6, 600, 1, 100}, row(d, "2026-02-03", "E1"), 1e-9);
		// E2 has no budget row, so its first two columns are 0 while its sales are kept.
		assertArrayEquals(new double[]{0, 0, 2, 90, 2, 90, 0, 0}, row(d, "2026-02-04", "E2"), 1e-9);
	}

	@Test
	void vprdLabVolumeOfANodeWithAQuote() throws Exception
	{
		// extId 0: el nodo mismo, cuyo id lleva un apóstrofo
		host.dw("insert into sie_vwr2_labvolumen values ('LABVOLUMEN', 0, 'O''LAB', 'EXAMENAX', 0, 'EX', DATE '2026-02-05', '--', '--', 0, 0, 3, 30, 3, 30, 0, 0);");
		// The request sends the id with a single apostrophe, while the SQL literal above doubles
		// it. The row is found only if the id reaches the query intact.
		JSONObject d = data("VPRD", "0", "LABVOLUMEN", 0, "O'LAB", "EXAMENAX", 0, "EX");
		assertArrayEquals(new double[]{0, 0, 3, 30, 3, 30, 0, 0}, row(d, "2026-02-05", "O'LAB"), 1e-9);
	}

	@Test
	void cincIncidentsAgainstBudget()
	{
		// extId 2: por tipo de incidencia; la meta es siempre 1, el volumen es el del día
		JSONObject d = data("CINC", "2", "UNIDAD", 0, "CORP", "INCIDENCIA", 0, "INC");
		assertArrayEquals(new double[]{1, 5}, row(d, "2026-04-06", "I1"), 1e-9);
		assertArrayEquals(new double[]{1, 3}, row(d, "2026-04-06", "I2"), 1e-9);
		assertArrayEquals(new double[]{1, 2}, row(d, "2026-04-07", "I1"), 1e-9);
		// I2 has no row on the 7th: META is still 1 and the volume is 0.
		assertArrayEquals(new double[]{1, 0}, row(d, "2026-04-07", "I2"), 1e-9);
	}

	@Test
	void detlinvInvestmentAndSavingsOfTheDay()
	{
		// región R1 (nivel 1) el 2026-05-04: más de 100000 va por cliente, lo demás a "OTROS <sucursal>"; INV3 es de R2.
		// Columnas: neto, inversión abono/cargo/neto, ahorro abono/cargo/neto
		JSONObject d = data("DETLINV", "0", "UNIDAD", 1, "R1", "", 0, "", Integer.toString(day("2026-05-04")));
		// The two rows are CLI9 and OTROS 0101. INV3 is booked at branch 0201, which belongs to
		// R2.
		assertEquals(2, d.getInt("rankRows"));
		// CLI9: inversión 150000 - 0, ahorro 0 - 250000 → 150000 - 250000 = -100000
		assertArrayEquals(new double[]{-100000, 150000, 0, 150000, 0, 250000, -250000}, row(d, "2026-05-04", "CLI9"), 1e-9);
		// OTROS 0101: inversión 500 - 200 = 300, ahorro 300 - 100 = 200 → 500
		assertArrayEquals(new double[]{500, 500, 200, 300, 300, 100, 200}, row(d, "2026-05-04", "OTROS 0101"), 1e-9);
	}

	@Test
	void cexSaleByRegion()
	{
		// regiones hijas de CORP con su nombre del catálogo de niveles; presupuesto 2300 / 46000 de febrero en 23 días
		JSONObject d = data("CEX", "1", "UNIDAD", 0, "CORP", "EXAMEN", 0, "EX");
		assertEquals("[\"Región 1\",\"Región 2\"]", d.getJSONArray("names").toString());
		assertArrayEquals(new double[]{100, 2000, 4, 400, 3, 300, 1, 100, 10, 5, 50}, row(d, "2026-02-03", "R1"), 1e-9);
		// R2 has no budget row, so its first two columns are 0.
		assertArrayEquals(new double[]{0, 0, 1, 90, 1, 90, 0, 0, 0, 0, 20}, row(d, "2026-02-03", "R2"), 1e-9);
	}

	@Test
	void exsSaleBySegment()
	{
		// bloques de 6 columnas por segmento (01, 02, 11, 12, 13, 21, 22, TT): presupuesto volumen/venta, contado
		// volumen/venta, crédito volumen/venta; el presupuesto va sólo en TT
		JSONObject d = data("EXS", "1", "UNIDAD", 0, "CORP", "EXAMEN", 0, "EX");
		double[] r1 = row(d, "2026-02-03", "R1");
		// A segment's block starts at 6 times its position in the list: 01 at 0, 11 at 12, 22 at
		// 36 and TT at 42.
		assertArrayEquals(new double[]{0, 0, 2, 200, 0, 0}, Arrays.copyOfRange(r1, 0, 6), 1e-9);
		assertArrayEquals(new double[]{0, 0, 0, 0, 1, 150}, Arrays.copyOfRange(r1, 12, 18), 1e-9);
		assertArrayEquals(new double[]{0, 0, 1, 80, 2, 90}, Arrays.copyOfRange(r1, 36, 42), 1e-9);
		// TT: contado 2 + 1 = 3 / 200 + 80 = 280, crédito 1 + 2 = 3 / 150 + 90 = 240
		assertArrayEquals(new double[]{100, 2000, 3, 280, 3, 240}, Arrays.copyOfRange(r1, 42, 48), 1e-9);
		// un día sin venta sólo lleva el presupuesto
		assertArrayEquals(new double[]{100, 2000, 0, 0, 0, 0}, Arrays.copyOfRange(row(d, "2026-02-04", "R1"), 42, 48), 1e-9);
	}

	@Test
	void exsSaleBySegmentFromOneRecord()
	{
		// la sobrecarga de un solo registro suma sus importes como la de varios: segmento 01, contado 2 / 200
		DBDataInterfase.DataPeriod period = new DBDataInterfase.DataPeriod();
		period.rows = new DBDataInterfase.DataPeriodRow[]{new DBDataInterfase.DataPeriodRow()};
		// There are 48 cells, all null at first, matching the width of the EXS rows above.
		period.rows[0].columns = new Object[48];
		// Record order as read here: level, node, name, date, segment, cash volume and sale,
		// credit volume and sale.
		Object[] record = {1, "R1", "NOMBRE", Date.valueOf("2026-02-03"), "01", 2, 200.0, 0, 0.0};
		new DBCORPEXSEGDataInterfase(host.host.server, 0).updateBudgetData(1, period, record, new DBDataInterfase.DataProduct(), 0, 0,
			new HashMap<Integer, Double[]>());
		// The int 2 comes back as 2.0, and untouched cells of the block come back as 0.0 rather
		// than null.
		assertArrayEquals(new Object[]{0.0, 0.0, 2.0, 200.0, 0.0, 0.0}, Arrays.copyOfRange(period.rows[0].columns, 0, 6));
	}
}
