package backend.viewer.append;

import java.awt.Color;

/**
 * Helpers shared by the default-row classes.
 */
public class AppendDefaults {

  /**
   * Colour as "#RRGGBB" (7 characters), which fits the 8-character bkcolor/color columns. The
   * alpha channel is dropped.
   */
  public static String colorString(Color color) {
    // Each channel becomes two upper-case hex digits: Color(255, 128, 0) gives "#FF8000".
    return String.format("#%02X%02X%02X", color.getRed(), color.getGreen(), color.getBlue());
  }

}
