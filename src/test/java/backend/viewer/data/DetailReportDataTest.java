package backend.viewer.data;

import static org.junit.jupiter.api.Assertions.assertEquals;

import backend.ViewerHost;

import org.json.JSONObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/**
 * Datos de los reportes de detalle CATALOG (CATS), EXPORTER (EXPR) y OPER2VTA por el URL "data": ranking de
 * sie_vwr2_trnventa2 por cada llave (médico, ruta, promoción, perfil, estudio, cliente) en el nodo R1
 * (sucursal 1) y el grupo de estudios G1 (exámenes 10 y 20).
 */
class DetailReportDataTest
{
  /** Real = marzo 2024, previo = febrero 2024, año anterior = marzo 2023 (índices de día). */
  static final String RANGES = "19783-19813_19754-19782_19417-19447";
  /**
   * The order must match the values in each trnventa2 row. Sale is contado plus credito: row a
   * gives 600 + 400 = 1000, and row b gives 500 + 300 = 800.
   */
  static final String COLS = "fecha, marca, medico, ruta, promocion, perfil, examen, cliente, sucursal, tipo, segmento, venta_contado, venta_credito, volumen";
  /*
   * Renglones (marca 1):   fecha    medico ruta promo perfil examen cliente  venta  vol
   *   a  2024-03-10 (real)   7      3    100    5     10     40     1000   10
   *   b  2024-02-10 (prev)   7      3    100    5     10     40      800   10
   *   c  2023-03-10 (año)    7      3    200    0     10     41      400    5
   *   d  2024-03-20 (real)   8      4      0    0     20     41     1500   30
   *   e  2024-02-20 (prev)   8      0      0    6     20     41      200    5
   * y cuatro de 9999 que no entran: sucursal 2 (R2), tipo '01', fecha fuera de los rangos, examen 30 (G2).
   * Columnas: rango, venta real, previo, real-previo, año ant., real-año, lo mismo de volumen, y precio = venta/vol
   * (0 sin volumen; diferencia 0 si algún precio es 0). P. ej. médico 8 = d+e: 1500, 200, 1300, 0, 1500;
   * 30, 5, 25, 0, 30; 1500/30=50, 200/5=40, 10, 0, 0. Cliente 41 = c+d+e: año 400/5=80, 50-80=-30.
   */
  static final String[] EXPECTED = {
    // 0 médico: 8 (sin catálogo, "NA") = d+e; 7 = a+b+c
    "[\" 001- 00000008\",\" 001- 00000007\"] [\"NA\",\"Dr Siete\"] "
      + "[[1,1500,200,1300,0,1500,30,5,25,0,30,50,40,10,0,0],[2,1000,800,200,400,600,10,10,0,5,5,100,80,20,80,20]]",
    // 1 ruta > 0: 4 = d; 3 = a+b+c (e tiene ruta 0)
    "[\" 001- 004\",\" 001- 003\"] [\"Rep Cuatro\",\"Rep Tres\"] "
      + "[[1,1500,0,1500,0,1500,30,0,30,0,30,50,0,0,0,0],[2,1000,800,200,400,600,10,10,0,5,5,100,80,20,80,20]]",
    // 2 promoción > 0: 100 = a+b; 200 = c
    "[\" 001- 000100\",\" 001- 000200\"] [\"Promo Cien\",\"Promo Doscientos\"] "
      + "[[1,1000,800,200,0,1000,10,10,0,0,10,100,80,20,0,0],[2,0,0,0,400,-400,0,0,0,5,-5,0,0,0,80,0]]",
    // 3 perfil > 0: 5 = a+b; 6 = e
    "[\" 000005\",\" 000006\"] [\"Perfil Cinco\",\"Perfil Seis\"] "
      + "[[1,1000,800,200,0,1000,10,10,0,0,10,100,80,20,0,0],[2,0,200,-200,0,0,0,5,-5,0,0,0,40,0,0,0]]",
    // 4 estudio, sólo perfil 0: 20 = d; 10 = c
    "[\" 000020\",\" 000010\"] [\"Lipidos\",\"Glucosa\"] "
      + "[[1,1500,0,1500,0,1500,30,0,30,0,30,50,0,0,0,0],[2,0,0,0,400,-400,0,0,0,5,-5,0,0,0,80,0]]",
    // 5 cliente: 41 = c+d+e; 40 = a+b
    "[\" 001- 000041\",\" 001- 000040\"] [\"Cliente 41\",\"Cliente 40\"] "
      + "[[1,1500,200,1300,400,1100,30,5,25,5,25,50,40,10,80,-30],[2,1000,800,200,0,1000,10,10,0,0,10,100,80,20,0,0]]"
  };

  static ViewerHost host;
  static String ticket;

  @BeforeAll
  static void start() throws Exception
  {
    host = new ViewerHost();
    // ORG has regions at level 3 and branches at level 4. ESTID has groups at level 2 and exams at
    // level 3. The requests ask for ORG level 3 node R1 and ESTID level 2 node G1, which keeps
    // only SUCURSAL-1 and exams 10 and 20.
    host.dw("insert into sie_vwr2_nivel (nivel_id, nivel, nodo, nodo_padre, nombre) values "
      + "('ORG', 4, 'SUCURSAL-1', 'R1', 'Suc 1'), ('ORG', 4, 'SUCURSAL-2', 'R2', 'Suc 2'), ('ORG', 3, 'R1', null, 'Reg 1'), "
      + "('ORG', 3, 'R2', null, 'Reg 2'), ('ESTID', 3, '10', 'G1', 'Glucosa'), ('ESTID', 3, '20', 'G1', 'Lipidos'), "
      + "('ESTID', 3, '30', 'G2', 'Otro'), ('ESTID', 2, 'G1', null, 'Grupo 1'), ('ESTID', 2, 'G2', null, 'Grupo 2');"
      + "insert into sie_vwr2_catmedico values (1, 7, 'Dr Siete');"
      + "insert into sie_vwr2_catruta values (1, 3, 'Rep Tres'), (1, 4, 'Rep Cuatro');"
      + "insert into sie_vwr2_catpromocion values (1, 100, 'Promo Cien'), (1, 200, 'Promo Doscientos');"
      + "insert into sie_vwr2_catperfil values (5, 'Perfil Cinco'), (6, 'Perfil Seis');"
      + "insert into sie_vwr2_catexamen values (10, 'Glucosa'), (20, 'Lipidos');"
      + "insert into sie_vwr2_catcliente values (1, 40, 'Cliente 40'), (1, 41, 'Cliente 41');"
      + "insert into sie_vwr2_trnventa2 (" + COLS + ") values "
      + "(DATE '2024-03-10', 1, 7, 3, 100, 5, 10, 40, 1, '00', 0, 600, 400, 10), "
      + "(DATE '2024-02-10', 1, 7, 3, 100, 5, 10, 40, 1, '00', 0, 500, 300, 10), "
      + "(DATE '2023-03-10', 1, 7, 3, 200, 0, 10, 41, 1, '00', 0, 400, 0, 5), "
      + "(DATE '2024-03-20', 1, 8, 4, 0, 0, 20, 41, 1, '00', 0, 1500, 0, 30), "
      + "(DATE '2024-02-20', 1, 8, 0, 0, 6, 20, 41, 1, '00', 0, 200, 0, 5), "
      + "(DATE '2024-03-10', 1, 9, 9, 9, 0, 10, 9, 2, '00', 0, 9999, 0, 1), "
      + "(DATE '2024-03-10', 1, 9, 9, 9, 0, 10, 9, 1, '01', 0, 9999, 0, 1), "
      + "(DATE '2024-01-15', 1, 9, 9, 9, 0, 10, 9, 1, '00', 0, 9999, 0, 1), "
      + "(DATE '2024-03-10', 1, 9, 9, 9, 0, 30, 9, 1, '00', 0, 9999, 0, 1)");
    // Every request in this class reuses this ticket.
    ticket = host.signIn("juan", "Administrador");
  }

  /** Cada llave de periodoId "llave=segmento=orden=real_previo_año" da su ranking por venta real. */
  @ParameterizedTest
  @ValueSource(strings = {"CATALOG", "EXPORTER", "OPER2VTA"})
  void rankingPorLlave(String report)
  {
    // The key is the first field of periodoId, and 0..5 follows the order of EXPECTED.
    for (int key = 0; key < EXPECTED.length; key++)
    {
      String[] answer = host.text("data", new JSONObject().put("ticket", ticket).put("id", report)
        .put("nivel0Id", "ORG").put("nivel0No", 3).put("nodo0Id", "R1")
        .put("nivel1Id", "ESTID").put("nivel1No", 2).put("nodo1Id", "G1")
        .put("periodoId", key + "=0=+vta1=" + RANGES));
      // The message names the report and key, so a failure points at one case.
      assertEquals(null, answer[2], report + " " + key);
      JSONObject data = new JSONObject(answer[0]);
      assertEquals(EXPECTED[key], data.getJSONArray("ids") + " " + data.getJSONArray("names") + " "
        + data.getJSONArray("products").getJSONObject(0).getJSONArray("periods").getJSONObject(0).getJSONArray("rows"),
        report + " " + key);
    }
  }

  /** Uno o dos rangos dan ceros en los que faltan; un rango en blanco ("-") toma todas las fechas, como el filtro. */
  @ParameterizedTest
  @ValueSource(strings = {"CATALOG", "EXPORTER", "OPER2VTA"})
  void rangosIncompletos(String report)
  {
    // With the real range only, the previous and year columns are 0, and so are their price
    // differences. With "-", rows are counted but only into the real columns. Doctor 9 comes first
    // because the 2024-01-15 row (9999) now enters, while the other 9999 rows stay out by branch,
    // type or exam. Doctor 7 = a+b+c: 2200 / 25 = 88. Doctor 8 = d+e: 1700 / 35 = 48.571428…
    String[][] cases = {
      {"19783-19813", "[\" 001- 00000008\",\" 001- 00000007\"] "
        + "[[1,1500,0,1500,0,1500,30,0,30,0,30,50,0,0,0,0],[2,1000,0,1000,0,1000,10,0,10,0,10,100,0,0,0,0]]"},
      {"19783-19813_19754-19782", "[\" 001- 00000008\",\" 001- 00000007\"] "
        + "[[1,1500,200,1300,0,1500,30,5,25,0,30,50,40,10,0,0],[2,1000,800,200,0,1000,10,10,0,0,10,100,80,20,0,0]]"},
      {"-", "[\" 001- 00000009\",\" 001- 00000007\",\" 001- 00000008\"] "
        + "[[1,9999,0,9999,0,9999,1,0,1,0,1,9999,0,0,0,0],[2,2200,0,2200,0,2200,25,0,25,0,25,88,0,0,0,0],"
        + "[3,1700,0,1700,0,1700,35,0,35,0,35,48.57142857142857,0,0,0,0]]"}
    };
    for (String[] c : cases)
    {
      // Key 0 (doctor), with the same nodes as rankingPorLlave.
      String[] answer = data(report, "R1", "G1", "0=0=+vta1=" + c[0]);
      assertEquals(null, answer[2], report + " " + c[0]);
      JSONObject data = new JSONObject(answer[0]);
      assertEquals(c[1], data.getJSONArray("ids") + " "
        + data.getJSONArray("products").getJSONObject(0).getJSONArray("periods").getJSONObject(0).getJSONArray("rows"),
        report + " " + c[0]);
    }
  }

  static String[] data(String report, String nodo0, String nodo1, String periodoId)
  {
    return host.text("data", new JSONObject().put("ticket", ticket).put("id", report)
      .put("nivel0Id", "ORG").put("nivel0No", 3).put("nodo0Id", nodo0)
      .put("nivel1Id", "ESTID").put("nivel1No", 2).put("nodo1Id", nodo1).put("periodoId", periodoId));
  }
}
