/*
 * Holds a user's level, level value and report ids plus a timeout flag; the static logged method
 * only wraps the constructor.
 */
package backend.viewer;

public
class UserRecord
{
  public String level = "";
  public String levelvalue = "";
  public String[] reports = new String[0];
  public boolean timeout = false;

  public UserRecord( String level, String levelvalue, String[] reports )
  {
    this.level = level;
    this.levelvalue = levelvalue;
    this.reports = reports;
  }

  public
  static
  UserRecord logged( String level, String levelvalue, String[] reports )
  {
    return new UserRecord( level, levelvalue, reports );
  }

}
