package backend.viewer.data;

import backend.viewer.io.ViewRecords;

/**
 * Módulo, perfil y usuario fijos de BEProfile; cada llamada crea un objeto nuevo.
 */
public class Profile
{
   public static ViewRecords.SModule moduleComercial()
   {
      return new ViewRecords.SModule("COM", 2, "COMERCIAL");
   }

   public static ViewRecords.SProfile profileAdministrador()
   {
      return new ViewRecords.SProfile("Administrador");
   }

   public static ViewRecords.SUser userAdministrador()
   {
      // The second argument equals the name used by profileAdministrador.
      return new ViewRecords.SUser("administrador", "Administrador");
   }
}
