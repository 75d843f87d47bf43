// Stand-in for the host framework's backend.database.def.DefDBField (one column of a table definition).
package backend.database.def;

public class DefDBField
{
	final Class type;
	final String name;
	final String sqlType;
	final String label;

	public DefDBField(Class type, String name, String sqlType, String label, String s5, String s6)
	{
		this.type = type;
		this.name = name;
		this.sqlType = sqlType;
		this.label = label;
	}
}
