package backend.viewer;

import static org.junit.jupiter.api.Assertions.*;

import backend.ViewerHost;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Las tablas del catálogo creadas con su create(int) traen lo que siembran los tres proveedores de ProdAppendDefaults.defaults. */
class CatalogSeedTest
{
	@Test
	void createSeedsReportsModulesStructuresAndGrants() throws Exception
	{
		// A fresh host, so every count below sees only what create seeds.
		ViewerHost host = new ViewerHost();
		// por reporte: módulo, estructuras, periodos, líneas, columnas y perfiles con permiso.
		// Columnas: VTAX 11 grupos S00..S10 + TOTL, 6 cada uno = 72; EXMX 13; CINX 4.
		// Permisos: VTAX OPERACION (10) + PERSONAL (sus 3 ya están) = 10; EXMX OPERACION (10) + ADMIN (ya están) = 10;
		// CINX CALIDADADM = 3.
		assertEquals(List.of(
				"CINX|CLD|UNIDAD|INCIDENCIA|1|1|4|3",
				"EXMX|OPER|UNIDAD_DIV_VTA|EXAMENID|1|1|13|10",
				"VTAX|OPER|UNIDAD_DIV_VTA|EXAMENID|1|1|72|10"),
			rows(host, "select r.reporte_id, r.modulo_id, r.estructura1_id, r.estructura2_id,"
				+ " (select count(*) from sie_vwr2x_periodo x where x.reporte_id = r.reporte_id and x.status = 'A'),"
				+ " (select count(*) from sie_vwr2x_linea x where x.reporte_id = r.reporte_id and x.status = 'A'),"
				+ " (select count(*) from sie_vwr2x_columna x where x.reporte_id = r.reporte_id and x.status = 'A'),"
				+ " (select count(*) from sie_vwr2x_perfil x where x.reporte_id = r.reporte_id and x.status = 'A')"
				+ " from sie_vwr2x_reporte r where r.status = 'A' order by r.reporte_id"));
		// This query has no status filter; VTAX has exactly one period row of any status.
		assertEquals(List.of("01|1|Diaria|01"), rows(host, "select periodo_id, indice, nombre, tipo from sie_vwr2x_periodo where reporte_id = 'VTAX'"));
		assertEquals(List.of("S03NBUDG1|34|Máximo|Volumen|120|REAL"), rows(host,
			"select columna_id, indice, nombre1, nombre2, wtab, tipo from sie_vwr2x_columna where reporte_id = 'VTAX' and columna_id = 'S03NBUDG1'"));
		// "Analista Personal" holds VTAX and EXMX but not CINX, and "Analista Calidad" holds only
		// CINX.
		assertEquals(List.of("Administrador|CINX", "Administrador|EXMX", "Administrador|VTAX", "Analista Calidad|CINX",
				"Analista Personal|EXMX", "Analista Personal|VTAX"),
			rows(host, "select perfil_id, reporte_id from sie_vwr2x_perfil where perfil_id in ('Administrador', 'Analista Calidad', 'Analista Personal')"
				+ " order by perfil_id, reporte_id"));
		// 8 módulos (OPER orden 1, CLD orden 9), 17 estructuras, 3 escalas
		assertEquals(List.of("8|1|9"), rows(host, "select count(*), max(case when modulo_id = 'OPER' then orden end),"
			+ " max(case when modulo_id = 'CLD' then orden end) from sie_vwr2x_modulo where status = 'A'"));
		// The subquery counts structures of every status, which gives 17.
		assertEquals(List.of("17|ORGANIZACIÓN|UNIDAD_DIV_VTA|5|200"), rows(host, "select (select count(*) from sie_vwr2x_estructura), nombre, nivel_id,"
			+ " niveles, wtab from sie_vwr2x_estructura where estructura_id = 'UNIDAD_DIV_VTA'"));
		// Scales are counted whatever their status.
		assertEquals(List.of("3"), rows(host, "select count(*) from sie_vwr2x_escala"));
	}

	/** Renglones de la consulta en el pool local, columnas unidas con '|'. */
	static List<String> rows(ViewerHost host, String sql) throws Exception
	{
		List<String> rows = new ArrayList<>();
		// Released in finally, so a failing query still returns the connection to the local pool.
		Connection conn = host.host.server.getConnection("local");
		try (Statement st = conn.createStatement(); ResultSet rs = st.executeQuery(sql))
		{
			while (rs.next())
			{
				// String.valueOf turns SQL NULL into "null" in the row text instead of throwing.
				// For example, a null column shows as "A|null|3".
				StringBuilder row = new StringBuilder(String.valueOf(rs.getObject(1)));
				// Columns start at 1 in JDBC. Column 1 seeds the builder, and each later column is
				// prefixed with '|'.
				for (int i = 2; i <= rs.getMetaData().getColumnCount(); i++)
					row.append('|').append(rs.getObject(i));
				rows.add(row.toString());
			}
		}
		finally
		{
			host.host.server.releaseConnection("local", conn);
		}
		return rows;
	}
}
