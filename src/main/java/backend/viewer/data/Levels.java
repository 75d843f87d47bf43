/*
 * Builds fixed level hierarchies for the viewer. Each method allocates a fresh three-tier tree of
 * SRepoLevel records: one root, three region nodes and one leaf per region. The two methods build
 * the same structure separately, so editing one does not change the other.
 */
package backend.viewer.data;

import backend.viewer.io.ViewRecords.SRepoLevel;
import backend.viewer.io.ViewRecords.SRepoLevelData;

public class Levels
{
   public static SRepoLevel levelOperaciones()
   {
      SRepoLevel chil00 = new SRepoLevel("r1", "Region 01", "desc", new SRepoLevelData(), new SRepoLevel[] {//
            new SRepoLevel("s1", "Sucursal 01", "desc", new SRepoLevelData(), new SRepoLevel[] {}),//
      });
      SRepoLevel chil01 = new SRepoLevel("r2", "Region 02", "desc", new SRepoLevelData(), new SRepoLevel[] {//
            new SRepoLevel("s2", "Sucursal 02", "desc", new SRepoLevelData(), new SRepoLevel[] {}),//
      });
      SRepoLevel chil02 = new SRepoLevel("r3", "Region 03", "desc", new SRepoLevelData(), new SRepoLevel[] {//
            new SRepoLevel("s3", "Sucursal 03", "desc", new SRepoLevelData(), new SRepoLevel[] {}),//
      });
      // The root gets id l0 and holds the regions in the order r1, r2, r3. Every leaf ends the
      // tree with an empty child array rather than null.
      return new SRepoLevel("l0", "ORGANIZACIÓN", "desc", new SRepoLevelData(), new SRepoLevel[] {//
            chil00, chil01, chil02 });
   }

   public static SRepoLevel levelCobranza()
   {
      SRepoLevel chil00 = new SRepoLevel("r1", "Region 01", "desc", new SRepoLevelData(), new SRepoLevel[] {//
            new SRepoLevel("s1", "Sucursal 01", "desc", new SRepoLevelData(), new SRepoLevel[] {}),//
      });
      SRepoLevel chil01 = new SRepoLevel("r2", "Region 02", "desc", new SRepoLevelData(), new SRepoLevel[] {//
            new SRepoLevel("s2", "Sucursal 02", "desc", new SRepoLevelData(), new SRepoLevel[] {}),//
      });
      SRepoLevel chil02 = new SRepoLevel("r3", "Region 03", "desc", new SRepoLevelData(), new SRepoLevel[] {//
            new SRepoLevel("s3", "Sucursal 03", "desc", new SRepoLevelData(), new SRepoLevel[] {}),//
      });
      // Same tree as levelOperaciones, built from new objects on every call.
      return new SRepoLevel("l0", "ORGANIZACIÓN", "desc", new SRepoLevelData(), new SRepoLevel[] {//
            chil00, chil01, chil02 });
   }
}
