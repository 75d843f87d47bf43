package backend.viewer.data;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import backend.BEHostServer;
import backend.ViewerHost;
import backend.viewer.append.AppendREPDefaults;
import backend.viewer.append.proa.AppendCOMREMRDefaults;
import backend.viewer.append.proa.AppendCOMRRMRDefaults;
import backend.viewer.append.proa.AppendCOMRSG0Defaults;
import backend.viewer.def.DefDBVColumna;
import backend.viewer.def.DefDBVPerfil;
import backend.viewer.def.DefDBVReporte;
import backend.viewer.io.db.proa.DBCOMREMPRDataInterfase;
import backend.viewer.io.db.proa.DBOPERMEXDataInterfase;

import java.time.LocalDate;
import java.util.Arrays;

import mx.logipax.shared.objects.viewer.TableColumn;
import mx.logipax.shared.objects.viewer.TableRow;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Datos de las clases de venta y comerciales por el URL "data": VTAS, VTA0, EXX, MEX, MXX, EMPR, REPR, RM0V y
 * VSEG. Niveles: R1 (nivel 0) con hijos S1, S2 y E0 (nivel 0) con hijos E1, E2. Marzo 2024 tiene 31 días y 5
 * domingos (3, 10, 17, 24, 31): un presupuesto mensual se reparte en 26 días hábiles de peso 1. Las clases de
 * segmentos dan 4 columnas por segmento s (s*4: presupuesto volumen, venta; volumen, venta) y el último segmento
 * (TT) suma los demás.
 */
class OtherDataPart2Test
{
  /**
   * Data rows give their first nine values in this order, and the key format strings in the tests
   * depend on it.
   */
  static final String KEYS = "nivel0_id, nivel0, nodo0, nodo0_padre, nivel1_id, nivel1, nodo1, nodo1_padre, fecha";
  /**
   * Budget rows carry level numbers and nodes but no tree ids.
   */
  static final String PPTO = "nivel0, nodo0, nivel1, nodo1, fecha, segmento, volumen, venta";

  ViewerHost host;
  BEHostServer server;
  String ticket;

  /**
   * Each test gets a new ViewerHost, with levels and sign-in redone first.
   */
  @BeforeEach
  void start() throws Exception
  {
    host = new ViewerHost();
    server = host.host.server;
    String levels = "('EXAMENID', 0, 'E0', null, 'TODOS', 1), ('EXAMENID', 1, 'E1', 'E0', 'EXAMEN 1', 2), "
      + "('EXAMENID', 1, 'E2', 'E0', 'EXAMEN 2', 3)";
    // The same R1, S1, S2 tree is stored under four level ids, one for each tree the report
    // classes read.
    for (String id : new String[] {"UNIDAD_DIV_VTA", "UNIDAD_EMPR_VTA", "UNIDAD_REPR_VTA", "SEGMENTO"})
      levels += ", ('" + id + "', 0, 'R1', null, 'REGION 1', 1), ('" + id + "', 1, 'S1', 'R1', 'SUC 1', 2), ('"
        + id + "', 1, 'S2', 'R1', 'SUC 2', 3)";
    // The column list is explicit, so every tuple follows nivel_id, nivel, nodo, nodo_padre,
    // nombre, orden.
    host.dw("insert into sie_vwr2_nivel (nivel_id, nivel, nodo, nodo_padre, nombre, orden) values " + levels);
    ticket = host.signIn("juan", "Administrador");
  }

  /** Renglón del reporte con las columnas que escribe appendReporte, concedido a Administrador, con n columnas. */
  void report(String id, String dataId, int columns) throws Exception
  {
    // Every report registered here names UNIDAD_DIV_VTA and EXAMENID as its trees, whatever
    // nivel0Id data() sends.
    String sql = "insert into sie_vwr2x_reporte (reporte_id, idprov, prioridad, modulo_id, pool, pretab0, pretab1, "
      + "estructura1_id, estructura2_id, variable_id, perfil, atributos, datos_id, nombre, descripcion, md5, md5bin, "
      + "status, usuario, fecha_cambio) values ('" + id + "', '', 40, 'OPER', '', '', '', 'UNIDAD_DIV_VTA', "
      + "'EXAMENID', '', 0, '', '" + dataId + "', '" + id + "', '" + id + "', 'md5', null, 'A', 'system', current_timestamp);"
      + "insert into sie_vwr2x_perfil (perfil_id, reporte_id, nivel, status, usuario, fecha_cambio) values "
      + "('Administrador', '" + id + "', '???', 'A', 'system', current_timestamp)";
    // Columns are C0 to Cn-1, and n sets the width of every returned row.
    for (int c = 0; c < columns; c++)
      sql += ";insert into sie_vwr2x_columna (reporte_id, columna_id, indice, nombre1, nombre2, nombre3, bkcolor, "
        + "color, wtab, atributos, tipo, descripcion, status, usuario, fecha_cambio) values ('" + id + "', 'C" + c
        + "', " + c + ", 'C', '', '', '#FFFFFF', '#000000', 120, '', 'REAL', 'C', 'A', 'system', current_timestamp)";
    host.local(sql);
  }

  /** Reporte, columnas y permisos de una clase append, como los inserta el programa. */
  void append(AppendREPDefaults defaults)
  {
    defaults.appendReporte(server, new DefDBVReporte(server));
    defaults.appendColumna(server, new DefDBVColumna(server));
    defaults.appendPerfil(server, new DefDBVPerfil(server));
  }

  /** Datos del reporte en R1 / E0 (nivel 0 de ambos árboles); extId 0 = el nodo, 1 = hijos de R1, 2 = hijos de E0. */
  JSONObject data(String id, String nivel0Id, int extId)
  {
    // Every request starts at R1 and E0 on level 0 with periodoId "01"; only the report, the
    // level-0 tree and extId vary.
    String[] answer = host.text("data", new JSONObject().put("ticket", ticket).put("id", id).put("extId", "" + extId)
      .put("nivel0Id", nivel0Id).put("nivel0No", 0).put("nodo0Id", "R1")
      .put("nivel1Id", "EXAMENID").put("nivel1No", 0).put("nodo1Id", "E0").put("periodoId", "01"));
    // The report id is the failure message, so a failure names the report that answered with an
    // error.
    assertNull(answer[2], id);
    return new JSONObject(answer[0]);
  }

  static JSONArray periods(JSONObject data)
  {
    return data.getJSONArray("products").getJSONObject(0).getJSONArray("periods");
  }

  /** Valores del renglón r el día dado (aaaa-mm-dd). */
  static double[] row(JSONObject data, String day, int r)
  {
    JSONArray periods = periods(data);
    for (int p = 0; p < periods.length(); p++)
      if (periods.getJSONObject(p).getInt("periodInx") == LocalDate.parse(day).toEpochDay())
      {
        JSONArray values = periods.getJSONObject(p).getJSONArray("rows").getJSONArray(r);
        double[] row = new double[values.length()];
        for (int c = 0; c < row.length; c++)
          row[c] = values.getDouble(c);
        return row;
      }
    // A missing day fails the test here, naming the date.
    throw new AssertionError("sin periodo " + day);
  }

  /** n columnas en cero salvo los pares (columna, valor). */
  static double[] cols(int n, double... pairs)
  {
    double[] row = new double[n];
    // pairs must have even length; each index is a double cast to int.
    for (int i = 0; i < pairs.length; i += 2)
      row[(int)pairs[i]] = pairs[i + 1];
    return row;
  }

  static void assertRow(double[] expected, JSONObject data, String day, int r)
  {
    // The 1e-6 tolerance absorbs rounding in divisions such as 5200/26 or 0.3 * 1000.
    assertArrayEquals(expected, row(data, day, r), 1e-6, day + " renglón " + r);
  }

  /**
   * VTAS (sie_vwr2_ventar, presupuesto mensual sie_vwr2_ventappto): segmento 101 → 0, 5 → 2; contado y crédito
   * también en 6 y 7; referencia "0" en resultados (8); referencia S resta la venta/0.3*0.7 en 9 y T suma la
   * venta/0.7*0.7 en 10 (desde 2015-08-01), aun con segmento desconocido (999). El presupuesto TT va 20% a los
   * segmentos 0..4 y entero a 6 y 8.
   */
  @Test
  void vtasSegmentosYReferencias() throws Exception
  {
    // 48 columns are 12 segments of 4, with TT at 44.
    report("VTAS", "VTASr", 48);
    String row = "'UNIDAD_DIV_VTA', 0, 'R1', '-', 'EXAMENID', 0, 'E0', '-', DATE '2024-03-05'";
    host.dw("insert into sie_vwr2_ventar (" + KEYS + ", segmento, referencia, volumen_contado, venta_contado, "
      + "volumen_credito, venta_credito) values (" + row + ", '101', '0', 2, 100, 1, 50), (" + row + ", '5', 'S', 1, 30, 0, 0), "
      + "(" + row + ", '999', 'T', 2, 70, 0, 0);"
      + "insert into sie_vwr2_ventappto (" + PPTO + ") values (0, 'R1', 0, 'E0', DATE '2024-03-01', 'TT', 26, 5200)");
    JSONObject data = data("VTAS", "UNIDAD_DIV_VTA", 0);
    // presupuesto del día 5200/26 = 200 (volumen 1): 0.2*200 = 40 en 0..4, 200 en 6 y 8, TT 5*40+200+200 = 600.
    // real: 0 = 101: 3, 150; 2 = 5: 1, 30; 6 = 2+1, 100+30; 7 = 1, 50; 8 = 3, 150; 9 = -1, -30/0.3*0.7 = -70;
    // 10 = 2, 70/0.7*0.7 = 70; TT = 3+1+3+1+3-1+2 = 12, 150+30+130+50+150-70+70 = 510
    assertRow(cols(48, 0, .2, 1, 40, 4, .2, 5, 40, 8, .2, 9, 40, 12, .2, 13, 40, 16, .2, 17, 40, 24, 1, 25, 200, 32, 1, 33, 200,
      44, 3, 45, 600, 2, 3, 3, 150, 10, 1, 11, 30, 26, 3, 27, 130, 30, 1, 31, 50, 34, 3, 35, 150, 38, -1, 39, -70,
      42, 2, 43, 70, 46, 12, 47, 510), data, "2024-03-05", 0);
    // extId 0 returns only R1 itself.
    assertEquals("[\"R1\"] [\"REGION 1\"]", data.getJSONArray("ids") + " " + data.getJSONArray("names"));
  }

  /**
   * VTA0 con "-d" (presupuesto diario sie_vwr2_ventapptod, sin reparto) por hijos de R1: el presupuesto TT va
   * entero a los segmentos 0, 6 y 8; 202 → 1, 4 → 4.
   */
  @Test
  void vta0PresupuestoDiarioPorHijos() throws Exception
  {
    // The "-d" suffix makes the class read the daily budget table.
    report("VTA0", "VTA0r-d", 48);
    String keys = "'UNIDAD_DIV_VTA', 1, '%s', 'R1', 'EXAMENID', 0, 'E0', '-', DATE '2024-03-05'";
    host.dw("insert into sie_vwr2_ventar (" + KEYS + ", segmento, referencia, volumen_contado, venta_contado, "
      + "volumen_credito, venta_credito) values (" + keys.formatted("S1") + ", '202', '0', 2, 60, 0, 0), ("
      + keys.formatted("S2") + ", '4', 'T', 1, 35, 1, 35);"
      + "insert into sie_vwr2_ventapptod (" + PPTO + ") values (1, 'S1', 0, 'E0', DATE '2024-03-05', 'TT', 2, 300), "
      + "(1, 'S1', 0, 'E0', DATE '2024-03-06', 'TT', 1, 100)");
    JSONObject data = data("VTA0", "UNIDAD_DIV_VTA", 1);
    assertEquals("[\"S1\",\"S2\"]", data.getJSONArray("ids").toString());
    // S1: presupuesto 2, 300 en 0, 6 y 8 (TT 6, 900); real 1 = 2, 60, también en 6 y 8 (ref. "0"): TT 6, 180
    assertRow(cols(48, 0, 2, 1, 300, 24, 2, 25, 300, 32, 2, 33, 300, 44, 6, 45, 900,
      6, 2, 7, 60, 26, 2, 27, 60, 34, 2, 35, 60, 46, 6, 47, 180), data, "2024-03-05", 0);
    // S2: 4 = 1+1, 35+35; contado 6, crédito 7; T en 10: 2, 70/0.7*0.7 = 70; TT 6, 210
    assertRow(cols(48, 18, 2, 19, 70, 26, 1, 27, 35, 30, 1, 31, 35, 42, 2, 43, 70, 46, 6, 47, 210), data, "2024-03-05", 1);
    // On the 6th S1 has only its budget, 1 and 100 in segments 0, 6 and 8.
    assertRow(cols(48, 0, 1, 1, 100, 24, 1, 25, 100, 32, 1, 33, 100, 44, 3, 45, 300), data, "2024-03-06", 0);
  }

  /**
   * EXX0 (sie_vwr2_venta0, presupuesto mensual sie_vwr2_ventappto) por hijos de R1: 15 columnas = presupuesto
   * volumen, venta, mínimo y máximo (0), y las sumas de volumen, venta bruta, contado, crédito y descuento;
   * sobrecuota y costo quedan en 0.
   */
  @Test
  void exxVentaPorEstudio() throws Exception
  {
    report("EXX", "EXX0", 15);
    String keys = "'UNIDAD_DIV_VTA', 1, '%s', 'R1', 'EXAMENID', 0, 'E0', '-', DATE '%s'";
    host.dw("insert into sie_vwr2_venta0 (" + KEYS + ", volumen, venta_bruta, volumen_contado, venta_contado, "
      + "volumen_credito, venta_credito, descuento, sobrecuota, costo) values ("
      + keys.formatted("S1", "2024-03-05") + ", 2, 200, 1, 120, 1, 80, 5, 9, 99), ("
      + keys.formatted("S1", "2024-03-05") + ", 1, 100, 1, 100, 0, 0, 2, 1, 11), ("
      + keys.formatted("S2", "2024-03-06") + ", 4, 400, 4, 400, 0, 0, 0, 0, 0);"
      + "insert into sie_vwr2_ventappto (" + PPTO + ") values (1, 'S1', 0, 'E0', DATE '2024-03-01', null, 26, 5200)");
    JSONObject data = data("EXX", "UNIDAD_DIV_VTA", 1);
    assertEquals("[\"S1\",\"S2\"] [\"R1\",\"R1\"]", data.getJSONArray("ids") + " " + data.getJSONArray("parents"));
    // S1 el 5: presupuesto 26/26, 5200/26; 2+1, 200+100, 1+1, 120+100, 1, 80, 5+2
    assertRow(new double[] {1, 200, 0, 0, 0, 0, 3, 300, 2, 220, 1, 80, 7, 0, 0}, data, "2024-03-05", 0);
    // S1 keeps its split budget on the 6th with no sale.
    assertRow(new double[] {1, 200, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, data, "2024-03-06", 0);
    // S2 has no budget row, so its first six columns are 0.
    assertRow(new double[] {0, 0, 0, 0, 0, 0, 4, 400, 4, 400, 0, 0, 0, 0, 0}, data, "2024-03-06", 1);
  }

  /**
   * MEX con "-d" (sie_vwr2_venta, presupuesto diario sie_vwr2_ventapptod): 11 columnas, sólo los días con venta
   * (no se llenan los días intermedios ni hasta hoy).
   */
  @Test
  void mexVentaMensual() throws Exception
  {
    report("MEX", "MEX-d", 11);
    String keys = "'UNIDAD_DIV_VTA', 0, 'R1', '-', 'EXAMENID', 0, 'E0', '-', DATE '%s'";
    host.dw("insert into sie_vwr2_venta (" + KEYS + ", volumen, venta_bruta, volumen_contado, venta_contado, "
      + "volumen_credito, venta_credito, descuento, costo) values (" + keys.formatted("2024-03-01") + ", 2, 200, 1, 150, 1, 50, 10, 9), ("
      + keys.formatted("2024-03-01") + ", 1, 100, 1, 100, 0, 0, 5, 0), (" + keys.formatted("2024-04-01") + ", 5, 500, 5, 500, 0, 0, 0, 0);"
      + "insert into sie_vwr2_ventapptod (" + PPTO + ") values (0, 'R1', 0, 'E0', DATE '2024-03-01', 'TT', 4, 400), "
      + "(0, 'R1', 0, 'E0', DATE '2024-03-02', 'TT', 7, 700), (0, 'R1', 0, 'E0', DATE '2024-04-01', 'TT', 6, 600)");
    JSONObject data = data("MEX", "UNIDAD_DIV_VTA", 0);
    // Only two periods appear. The budget for 2024-03-02 has no sale row and gets no period, and
    // the March row shows only the 4 and 400 of the 1st.
    assertEquals(2, periods(data).length());
    // marzo: presupuesto 4, 400; 2+1, 200+100, 1+1, 150+100, 1, 50, 10+5; sobrecuota y costo 0
    assertRow(new double[] {4, 400, 3, 300, 2, 250, 1, 50, 15, 0, 0}, data, "2024-03-01", 0);
    assertRow(new double[] {6, 600, 5, 500, 5, 500, 0, 0, 0, 0, 0}, data, "2024-04-01", 0);
  }

  /** MEX-d en el nodo mismo (extId 0) cuyo id lleva un apóstrofo; su presupuesto por getBudgetData2MonthSeg. */
  @Test
  void mexVentaMensualDeUnNodoConApostrofo() throws Exception
  {
    report("MEX", "MEX-d", 11);
    host.dw("insert into sie_vwr2_nivel (nivel_id, nivel, nodo, nodo_padre, nombre, orden) values ('UNIDAD_DIV_VTA', 0, 'O''R', null, 'O', 4);"
      + "insert into sie_vwr2_venta (" + KEYS + ", volumen, venta_bruta, volumen_contado, venta_contado, volumen_credito, "
      + "venta_credito, descuento, costo) values ('UNIDAD_DIV_VTA', 0, 'O''R', '-', 'EXAMENID', 0, 'E0', '-', DATE '2024-03-01', 2, 200, 1, 150, 1, 50, 10, 9);"
      + "insert into sie_vwr2_ventapptod (" + PPTO + ") values (0, 'O''R', 0, 'E0', DATE '2024-03-01', 'TT', 4, 400)");
    String[] answer = host.text("data", new JSONObject().put("ticket", ticket).put("id", "MEX").put("extId", "0")
      .put("nivel0Id", "UNIDAD_DIV_VTA").put("nivel0No", 0).put("nodo0Id", "O'R")
      .put("nivel1Id", "EXAMENID").put("nivel1No", 0).put("nodo1Id", "E0").put("periodoId", "01"));
    assertRow(new double[] {4, 400, 2, 200, 1, 150, 1, 50, 10, 0, 0}, new JSONObject(answer[0]), "2024-03-01", 0);
    // The budget lookup is called directly with the apostrophe id, and the node comes back in list
    // unchanged.
    assertEquals("[O'R]", Arrays.toString(new DBOPERMEXDataInterfase(server, 0).getBudgetData2MonthSeg(server, 0, "dw",
      "sie_vwr2_nivel", "sie_vwr2_ventapptod", null, "MEX-d", 0, "UNIDAD_DIV_VTA", 0, "O'R", null, "EXAMENID", 0, "E0", null).list));
  }

  /**
   * MXX (sie_vwr2_venta, presupuesto sie_vwr2_ventappto leído tal cual en su fecha) por hijos de E0: 15 columnas
   * como EXX; E2 no tiene presupuesto y queda con padre "--".
   */
  @Test
  void mxxVentaMensualPorHijosDelEstudio() throws Exception
  {
    report("MXX", "MXX", 15);
    String keys = "'UNIDAD_DIV_VTA', 0, 'R1', '-', 'EXAMENID', 1, '%s', 'E0', DATE '2024-03-01'";
    host.dw("insert into sie_vwr2_venta (" + KEYS + ", volumen, venta_bruta, volumen_contado, venta_contado, "
      + "volumen_credito, venta_credito, descuento) values (" + keys.formatted("E1") + ", 2, 200, 2, 200, 0, 0, 3), ("
      + keys.formatted("E2") + ", 1, 90, 0, 0, 1, 90, 0);"
      + "insert into sie_vwr2_ventappto (" + PPTO + ") values (0, 'R1', 1, 'E1', DATE '2024-03-01', 'TT', 31, 3100)");
    JSONObject data = data("MXX", "UNIDAD_DIV_VTA", 2);
    assertEquals("[\"E1\",\"E2\"] [\"EXAMEN 1\",\"EXAMEN 2\"] [\"E0\",\"--\"]",
      data.getJSONArray("ids") + " " + data.getJSONArray("names") + " " + data.getJSONArray("parents"));
    // The monthly budget of 31 and 3100 appears whole on the 1st, not divided by 26 working days.
    assertRow(new double[] {31, 3100, 0, 0, 0, 0, 2, 200, 2, 200, 0, 0, 3, 0, 0}, data, "2024-03-01", 0);
    assertRow(new double[] {0, 0, 0, 0, 0, 0, 1, 90, 0, 0, 1, 90, 0, 0, 0}, data, "2024-03-01", 1);
  }

  /**
   * EMPRem (AppendCOMREMRDefaults; sie_vwr2_ventaem, presupuesto mensual sie_vwr2_ventaemsppto): 9 segmentos
   * (101 → 0, 3 → 4), contado 6, crédito 7. El presupuesto EM va al segmento 4 y también a 6; se reparte por días
   * hábiles con el 18 (lunes) feriado a 0.5: 25.5 partes.
   */
  @Test
  void emprEmpresas() throws Exception
  {
    append(new AppendCOMREMRDefaults());
    String row = "'UNIDAD_EMPR_VTA', 0, 'R1', '-', 'EXAMENID', 0, 'E0', '-', DATE '2024-03-05'";
    host.dw("insert into sie_vwr2_ventaem (" + KEYS + ", segmento, volumen_contado, venta_contado, volumen_credito, "
      + "venta_credito) values (" + row + ", '101', 2, 100, 1, 50), (" + row + ", '3', 1, 40, 0, 0);"
      + "insert into sie_vwr2_ventaemsppto (" + PPTO + ") values (0, 'R1', 0, 'E0', DATE '2024-03-01', 'EM', 51, 2550);"
      + "insert into sie_vwr2_diasferiados values (0, DATE '2024-03-18', 0.5)");
    JSONObject data = data("EMPR", "UNIDAD_EMPR_VTA", 0);
    // presupuesto del 5: 51/25.5 = 2, 2550/25.5 = 100 en 4 y 6, TT 4, 200; real 0 = 3, 150; 4 = 1, 40;
    // 6 = 2+1, 100+40; 7 = 1, 50; TT = 3+1+3+1, 150+40+140+50 = 380
    assertRow(cols(36, 16, 2, 17, 100, 24, 2, 25, 100, 32, 4, 33, 200, 2, 3, 3, 150, 18, 1, 19, 40, 26, 3, 27, 140,
      30, 1, 31, 50, 34, 8, 35, 380), data, "2024-03-05", 0);
    // The 18th gets half the daily budget: 1 and 50 in segments 4 and 6, and TT 2 and 100.
    assertRow(cols(36, 16, 1, 17, 50, 24, 1, 25, 50, 32, 2, 33, 100), data, "2024-03-18", 0);
    // The 10th is a Sunday, so all 36 columns are zero.
    assertRow(cols(36), data, "2024-03-10", 0);
  }

  /** Tras un EMPRem-d, un EMPRem en la misma instancia reparte el mes por días hábiles, no por el factor diario. */
  @Test
  void emprMensualTrasDiarioEnLaMismaInstancia() throws Exception
  {
    // One factor row is enough to make a daily split differ from the working-day split.
    host.dw("insert into sie_vwr2_factordiario (fecha, factor) values (DATE '2024-03-05', 1)");
    DBCOMREMPRDataInterfase empr = new DBCOMREMPRDataInterfase(server, 0);
    // Order matters. The daily variant runs first and the monthly one runs second on the same
    // instance, so any state the first call leaves behind is exercised.
    for (String dataId : new String[] {"EMPRem-d", "EMPRem"})
      empr.getData("dw", "", "", null, dataId, "0", "UNIDAD_EMPR_VTA", 0, "R1", "EXAMENID", 0, "E0", "01", new TableRow[0], 0,
        new TableColumn[0]);
    // Element 4 must be 1/26, one working day's share of March, not the factor 1 stored for
    // 2024-03-05. A daily factor kept from the EMPRem-d call would show up here.
    assertEquals(1.0 / 26, empr.dayPrc(LocalDate.parse("2024-03-01").toEpochDay() * 86400000L, 31, host.host.viewer)[4], 1e-9);
  }

  /**
   * REPRrm (AppendCOMRRMRDefaults; sie_vwr2_ventarm, presupuesto mensual sie_vwr2_ventarmppto) por hijos de R1:
   * 201 → 1, 5 → 2, 999 no cuenta; el presupuesto TT va al segmento 1 (representante médico) y a 6. S2, sin
   * presupuesto, queda con padre "--".
   */
  @Test
  void reprRepresentantesMedicos() throws Exception
  {
    append(new AppendCOMRRMRDefaults());
    String keys = "'UNIDAD_REPR_VTA', 1, '%s', 'R1', 'EXAMENID', 0, 'E0', '-', DATE '2024-03-05'";
    host.dw("insert into sie_vwr2_ventarm (" + KEYS + ", segmento, volumen_contado, venta_contado, volumen_credito, "
      + "venta_credito) values (" + keys.formatted("S1") + ", '201', 4, 200, 0, 0), (" + keys.formatted("S1")
      + ", '999', 9, 900, 0, 0), (" + keys.formatted("S2") + ", '5', 1, 30, 2, 60);"
      + "insert into sie_vwr2_ventarmppto (" + PPTO + ") values (1, 'S1', 0, 'E0', DATE '2024-03-01', 'TT', 26, 2600)");
    // extId 1 lists the children of R1 in the UNIDAD_REPR_VTA tree.
    JSONObject data = data("REPR", "UNIDAD_REPR_VTA", 1);
    assertEquals("[\"S1\",\"S2\"] [\"SUC 1\",\"SUC 2\"] [\"R1\",\"--\"]",
      data.getJSONArray("ids") + " " + data.getJSONArray("names") + " " + data.getJSONArray("parents"));
    // S1: presupuesto 26/26, 2600/26 en 1 y 6 (TT 2, 200); real 1 = 4, 200 y contado 6; TT 8, 400
    assertRow(cols(36, 4, 1, 5, 100, 24, 1, 25, 100, 32, 2, 33, 200, 6, 4, 7, 200, 26, 4, 27, 200, 34, 8, 35, 400),
      data, "2024-03-05", 0);
    // S2: 2 = 1+2, 30+60; contado 1, 30; crédito 2, 60; TT 6, 180
    assertRow(cols(36, 10, 3, 11, 90, 26, 1, 27, 30, 30, 2, 31, 60, 34, 6, 35, 180), data, "2024-03-05", 1);
  }

  /**
   * RM0V con "-d" por hijos de E0 (sie_vwr2_ventarm, sie_vwr2_ventarmppto): el presupuesto mensual se reparte con
   * sie_vwr2_factordiario (0.4, 0.3, 0.2, 0.1 los días 1 a 4 de abril, suma 1); 303 → 2, 501 → 3; RM va a 1 y 6.
   */
  @Test
  void rm0vFactorDiario() throws Exception
  {
    // 36 columns are 9 segments of 4, with TT at 32.
    report("RM0V", "RM0Vrm-d", 36);
    String keys = "'UNIDAD_DIV_VTA', 0, 'R1', '-', 'EXAMENID', 1, '%s', 'E0', DATE '2024-04-02'";
    host.dw("insert into sie_vwr2_ventarm (" + KEYS + ", segmento, volumen_contado, venta_contado, volumen_credito, "
      + "venta_credito) values (" + keys.formatted("E1") + ", '303', 2, 80, 1, 20), (" + keys.formatted("E2") + ", '501', 1, 10, 0, 0);"
      + "insert into sie_vwr2_ventarmppto (" + PPTO + ") values (0, 'R1', 1, 'E1', DATE '2024-04-01', 'RM', 10, 1000);"
      + "insert into sie_vwr2_factordiario values (DATE '2024-04-01', 0.4), (DATE '2024-04-02', 0.3), "
      + "(DATE '2024-04-03', 0.2), (DATE '2024-04-04', 0.1)");
    JSONObject data = data("RM0V", "UNIDAD_DIV_VTA", 2);
    assertEquals("[\"E1\",\"E2\"]", data.getJSONArray("ids").toString());
    // E1 el 2: presupuesto 0.3*10, 0.3*1000 en 1 y 6 (TT 6, 600); real 2 = 2+1, 80+20; 6 = 2, 80; 7 = 1, 20; TT 6, 200
    assertRow(cols(36, 4, 3, 5, 300, 24, 3, 25, 300, 32, 6, 33, 600, 10, 3, 11, 100, 26, 2, 27, 80, 30, 1, 31, 20,
      34, 6, 35, 200), data, "2024-04-02", 0);
    assertRow(cols(36, 14, 1, 15, 10, 26, 1, 27, 10, 34, 2, 35, 20), data, "2024-04-02", 1);
    // The 1st has factor 0.4, giving 4 and 400 in segments 1 and 6 and a TT of 8 and 800.
    assertRow(cols(36, 4, 4, 5, 400, 24, 4, 25, 400, 32, 8, 33, 800), data, "2024-04-01", 0);
    // The 5th has neither a factor row nor a sale, so it has no budget.
    assertRow(cols(36), data, "2024-04-05", 0);
  }

  /**
   * VSEGseg (AppendCOMRSG0Defaults; sie_vwr2_ventaseg sin agrupar, presupuesto mensual sie_vwr2_ventasegppto):
   * 11 columnas; dos filas del mismo día se suman, incluidas sobrecuota y costo.
   */
  @Test
  void vsegSegmentos() throws Exception
  {
    append(new AppendCOMRSG0Defaults());
    String keys = "'SEGMENTO', 0, 'R1', '-', 'EXAMENID', 0, 'E0', '-', DATE '%s'";
    host.dw("insert into sie_vwr2_ventaseg (" + KEYS + ", volumen, venta_bruta, volumen_contado, venta_contado, "
      + "volumen_credito, venta_credito, descuento, sobrecuota, costo) values ("
      + keys.formatted("2024-03-05") + ", 3, 300, 2, 200, 1, 100, 10, 5, 120), ("
      + keys.formatted("2024-03-05") + ", 1, 50, 1, 50, 0, 0, 0, 2, 20), ("
      + keys.formatted("2024-03-07") + ", 2, 80, 2, 80, 0, 0, 4, 0, 30);"
      + "insert into sie_vwr2_ventasegppto (nivel0, nodo0, nivel1, nodo1, fecha, volumen, venta) values "
      + "(0, 'R1', 0, 'E0', DATE '2024-03-01', 26, 2600)");
    // The append class registers this report as SG0, the id requested here.
    JSONObject data = data("SG0", "SEGMENTO", 0);
    // presupuesto 26/26, 2600/26 por día hábil; el 5: 3+1, 300+50, 2+1, 200+50, 1, 100, 10, 5+2, 120+20
    assertRow(new double[] {1, 100, 4, 350, 3, 250, 1, 100, 10, 7, 140}, data, "2024-03-05", 0);
    assertRow(new double[] {1, 100, 0, 0, 0, 0, 0, 0, 0, 0, 0}, data, "2024-03-06", 0);
    assertRow(new double[] {1, 100, 2, 80, 2, 80, 0, 0, 4, 0, 30}, data, "2024-03-07", 0);
    // The 10th is a Sunday, with no budget and no sale.
    assertRow(new double[11], data, "2024-03-10", 0);
  }

  /** VSEGseg en el nodo mismo (extId 0) cuyo id lleva un apóstrofo. */
  @Test
  void vsegSegmentosDeUnNodoConApostrofo() throws Exception
  {
    append(new AppendCOMRSG0Defaults());
    host.dw("insert into sie_vwr2_ventaseg (" + KEYS + ", volumen, venta_bruta, volumen_contado, venta_contado, "
      + "volumen_credito, venta_credito, descuento, sobrecuota, costo) values "
      + "('SEGMENTO', 0, 'O''R', '-', 'EXAMENID', 0, 'E0', '-', DATE '2024-03-05', 3, 300, 2, 200, 1, 100, 10, 5, 120)");
    String[] answer = host.text("data", new JSONObject().put("ticket", ticket).put("id", "SG0").put("extId", "0")
      .put("nivel0Id", "SEGMENTO").put("nivel0No", 0).put("nodo0Id", "O'R")
      .put("nivel1Id", "EXAMENID").put("nivel1No", 0).put("nodo1Id", "E0").put("periodoId", "01"));
    // O'R has no budget row, so both budget columns are 0.
    assertRow(new double[] {0, 0, 3, 300, 2, 200, 1, 100, 10, 5, 120}, new JSONObject(answer[0]), "2024-03-05", 0);
  }
}
