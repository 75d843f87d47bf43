package backend.viewer;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import backend.BEHostServer;
import backend.ViewerHost;
import backend.security.def.DefDBUser;
import backend.viewer.io.db.DBUserInterfase;

import org.junit.jupiter.api.Test;

/** Usuarios del anfitrión (sec_user, llave "usuario.dueño"): búsqueda y cambios por DBUserInterfase. */
class UserInterfaseTest
{
	@Test
	void findsAndUpdatesTheOwnersUser() throws Exception
	{
		ViewerHost host = new ViewerHost();
		BEHostServer server = host.host.server;
		// Creates sec_user, which the insert below needs.
		new DefDBUser(server).create(0);
		// Stored under the key "pepe.admin". The interface below is built with owner "Admin", yet
		// getUser finds the row by "pepe" alone.
		host.local("insert into sec_user values ('pepe.admin', 'Pepe', 'x', '', '', 'Soporte', 'p@x', '1', 'A', 'admin', current_timestamp)");
		DBUserInterfase users = new DBUserInterfase(server, 0, "Admin");
		assertTrue(users.getUser("pepe"));
		// un perfil nuevo, luego sólo un estado nuevo: los dos se guardan
		assertTrue(users.updateUser("pepe", "Pepe", "Auditor", "p@x", "1", "A"));
		assertTrue(users.updateUser("pepe", "Pepe", "Auditor", "p@x", "1", "C"));
		assertTrue(users.getUser("pepe"));
		// The id comes back without the owner suffix.
		assertArrayEquals(new String[]{"pepe", "Pepe", "Auditor", "p@x", "1", "C"}, users.getUserFields());
		// un nombre que no cabe en su columna: la actualización falla y así se informa
		assertFalse(users.updateUser("pepe", "P".repeat(200), "Auditor", "p@x", "1", "C"));
	}
}
