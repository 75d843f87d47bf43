// Stand-in for the host framework's backend.database.def.DefDBBase (a catalog table definition:
// keys, fields, optional status / usuario / fecha_cambio columns and indexes, created in pool "local").
package backend.database.def;

import backend.BEServletInterfase;

import java.sql.Connection;
import java.sql.Statement;

public class DefDBBase
{
	protected BEServletInterfase servlet;
	public String tableModelName;
	final String tableTagName;
	final String tableDescName;
	final DefDBField[] keys;
	final DefDBField[] fields;
	final boolean status;
	final boolean user;
	final boolean changed;
	DefDBIndex[] indexes = new DefDBIndex[0];

	/** b1 (columna de corporativo) no se usa; b2, b3, b4 agregan status, usuario y fecha_cambio. */
	public DefDBBase(BEServletInterfase servlet, String p1, String tableModelName, String tableTagName,
		String tableDescName, DefDBField[] keys, DefDBField[] fields, boolean b1, boolean b2, boolean b3, boolean b4)
	{
		this.servlet = servlet;
		this.tableModelName = tableModelName;
		this.tableTagName = tableTagName;
		this.tableDescName = tableDescName;
		this.keys = keys;
		this.fields = fields;
		this.status = b2;
		this.user = b3;
		this.changed = b4;
	}

	public void addIndex(DefDBIndex index)
	{
		DefDBIndex[] indexes2 = new DefDBIndex[indexes.length + 1];
		System.arraycopy(indexes, 0, indexes2, 0, indexes.length);
		indexes2[indexes.length] = index;
		indexes = indexes2;
	}

	public String getTableName() { return tableTagName; }

	public String[] getKeyName() { return names(keys); }

	public String[] getFieldsName() { return names(fields); }

	public Class[] getKeyClasses() { return classes(keys); }

	public Class[] getFieldsClasses() { return classes(fields); }

	/** Si la tabla lleva las columnas status, usuario y fecha_cambio. */
	public boolean hasStatus() { return status; }

	public boolean hasUser() { return user; }

	public boolean hasChanged() { return changed; }

	public String create(int corporate)
	{
		StringBuilder sql = new StringBuilder("create table " + tableTagName + " (");
		for (DefDBField f : keys)
			sql.append(f.name).append(' ').append(f.sqlType).append(", ");
		for (DefDBField f : fields)
			sql.append(f.name).append(' ').append(f.sqlType).append(", ");
		if (status) sql.append("status varchar2(1), ");
		if (user) sql.append("usuario varchar2(32), ");
		if (changed) sql.append("fecha_cambio timestamp, ");
		sql.append("primary key (").append(String.join(", ", getKeyName())).append("))");
		String[] statements = { sql.toString() };
		for (int i = 0; i < indexes.length; i++)
		{
			String[] columns = new String[indexes[i].positions.length];
			for (int c = 0; c < columns.length; c++)
			{
				int p = indexes[i].positions[c];
				columns[c] = p < keys.length ? keys[p].name : fields[p - keys.length].name;
			}
			statements = java.util.Arrays.copyOf(statements, statements.length + 1);
			statements[statements.length - 1] = "create " + (indexes[i].unique ? "unique " : "") + "index "
				+ tableTagName + "_i" + i + " on " + tableTagName + " (" + String.join(", ", columns) + ")";
		}
		String error = execute(statements);
		if (error != null)
			return "<error>" + tableTagName + ": " + error + "</error>";
		return "<ok>" + tableTagName + " creada</ok>";
	}

	public String drop(int corporate)
	{
		String error = execute(new String[]{ "drop table " + tableTagName });
		if (error != null)
			return "<error>" + tableTagName + ": " + error + "</error>";
		return "<ok>" + tableTagName + " borrada</ok>";
	}

	/** Ejecuta las sentencias en el pool "local"; devuelve el mensaje de error o null. */
	private String execute(String[] statements)
	{
		Connection conn = null;
		try
		{
			conn = servlet.getConnection("local");
			try (Statement st = conn.createStatement())
			{
				for (String sql : statements)
					st.execute(sql);
			}
			return null;
		}
		catch (Exception e)
		{
			// sólo la primera línea: el texto de la sentencia no entra en el mensaje
			return e.getMessage().split("[;\n]")[0];
		}
		finally
		{
			if (conn != null) servlet.releaseConnection("local", conn);
		}
	}

	private static String[] names(DefDBField[] list)
	{
		String[] names = new String[list.length];
		for (int i = 0; i < list.length; i++)
			names[i] = list[i].name;
		return names;
	}

	private static Class[] classes(DefDBField[] list)
	{
		Class[] classes = new Class[list.length];
		for (int i = 0; i < list.length; i++)
			classes[i] = list[i].type;
		return classes;
	}
}
