// Stand-in for the host framework's backend.catalogs2.db.DB2CatUpd (reads, inserts and updates one
// keyed row of a DefDBBase table, with its status / usuario / fecha_cambio columns).
package backend.catalogs2.db;

import backend.BEServletInterfase;
import backend.database.def.DefDBBase;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;

public class DB2CatUpd
{
	final BEServletInterfase servlet;
	final String pool;
	final DefDBBase table;
	public Object[] keys;
	public Object[] fields;
	private String status;
	private String user;
	private Timestamp changed;

	public DB2CatUpd(BEServletInterfase db, String pool, int corporate, DefDBBase table)
	{
		this.servlet = db;
		this.pool = pool;
		this.table = table;
	}

	public void init()
	{
		init(null, null, null, null, null);
	}

	public void init(Object[] keys, Object[] fields, String status, String user, Timestamp changed)
	{
		this.keys = keys;
		this.fields = fields;
		this.status = status;
		this.user = user;
		this.changed = changed;
	}

	public Object[] getKeys() { return keys; }

	public Object[] getFields() { return fields; }

	public String getStatus() { return status; }

	public String getUser() { return user; }

	public Timestamp getChanged() { return changed; }

	/** Lee la fila cuyas primeras keyValues.length llaves coinciden. */
	public boolean get(Object[] keyValues)
	{
		String[] knames = table.getKeyName();
		String[] fnames = table.getFieldsName();
		String[] where = new String[keyValues.length];
		for (int i = 0; i < keyValues.length; i++)
			where[i] = knames[i] + " = ?";
		String sql = "select " + String.join(", ", columns()) + " from " + table.getTableName()
			+ " where " + String.join(" and ", where) + " order by " + String.join(", ", knames);
		Connection conn = null;
		try
		{
			conn = servlet.getConnection(pool);
			try (PreparedStatement ps = conn.prepareStatement(sql))
			{
				for (int i = 0; i < keyValues.length; i++)
					ps.setObject(i + 1, value(keyValues[i]));
				try (ResultSet rs = ps.executeQuery())
				{
					if (!rs.next())
						return false;
					Class[] kclasses = table.getKeyClasses();
					Class[] fclasses = table.getFieldsClasses();
					int c = 1;
					Object[] keys = new Object[knames.length];
					for (int i = 0; i < keys.length; i++)
						keys[i] = DB2CatList.convert(rs.getObject(c++), kclasses[i]);
					Object[] fields = new Object[fnames.length];
					for (int i = 0; i < fields.length; i++)
						fields[i] = DB2CatList.convert(rs.getObject(c++), fclasses[i]);
					init(keys, fields,
						table.hasStatus() ? rs.getString(c++) : null,
						table.hasUser() ? rs.getString(c++) : null,
						table.hasChanged() ? rs.getTimestamp(c++) : null);
					return true;
				}
			}
		}
		catch (SQLException e)
		{
			System.err.println(e + " [" + sql + "]");
			return false;
		}
		finally
		{
			if (conn != null) servlet.releaseConnection(pool, conn);
		}
	}

	public boolean insert()
	{
		String[] columns = columns();
		String[] marks = new String[columns.length];
		java.util.Arrays.fill(marks, "?");
		return write("insert into " + table.getTableName() + " (" + String.join(", ", columns) + ") values ("
			+ String.join(", ", marks) + ")", values());
	}

	public boolean update()
	{
		String[] knames = table.getKeyName();
		String[] columns = columns();
		String[] sets = new String[columns.length - knames.length];
		for (int i = 0; i < sets.length; i++)
			sets[i] = columns[knames.length + i] + " = ?";
		String[] where = new String[knames.length];
		for (int i = 0; i < knames.length; i++)
			where[i] = knames[i] + " = ?";
		Object[] values = values();
		Object[] params = new Object[values.length];
		System.arraycopy(values, knames.length, params, 0, sets.length);
		System.arraycopy(values, 0, params, sets.length, knames.length);
		return write("update " + table.getTableName() + " set " + String.join(", ", sets) + " where "
			+ String.join(" and ", where), params);
	}

	/** Llaves, campos y, si la tabla los tiene, status, usuario y fecha_cambio. */
	private String[] columns()
	{
		String[] knames = table.getKeyName();
		String[] fnames = table.getFieldsName();
		String[] columns = new String[knames.length + fnames.length];
		System.arraycopy(knames, 0, columns, 0, knames.length);
		System.arraycopy(fnames, 0, columns, knames.length, fnames.length);
		if (table.hasStatus()) columns = append(columns, "status");
		if (table.hasUser()) columns = append(columns, "usuario");
		if (table.hasChanged()) columns = append(columns, "fecha_cambio");
		return columns;
	}

	private Object[] values()
	{
		int nk = table.getKeyName().length;
		int nf = table.getFieldsName().length;
		Object[] values = new Object[nk + nf];
		if (keys != null) System.arraycopy(keys, 0, values, 0, Math.min(nk, keys.length));
		if (fields != null) System.arraycopy(fields, 0, values, nk, Math.min(nf, fields.length));
		if (table.hasStatus()) values = append(values, status);
		if (table.hasUser()) values = append(values, user);
		if (table.hasChanged()) values = append(values, changed);
		return values;
	}

	private boolean write(String sql, Object[] params)
	{
		Connection conn = null;
		try
		{
			conn = servlet.getConnection(pool);
			try (PreparedStatement ps = conn.prepareStatement(sql))
			{
				for (int i = 0; i < params.length; i++)
					ps.setObject(i + 1, value(params[i]));
				return ps.executeUpdate() > 0;
			}
		}
		catch (SQLException e)
		{
			System.err.println(e + " [" + sql + "]");
			return false;
		}
		finally
		{
			if (conn != null) servlet.releaseConnection(pool, conn);
		}
	}

	/** java.util.Date pasa como Timestamp. */
	private static Object value(Object v)
	{
		if (v instanceof java.util.Date && !(v instanceof Timestamp))
			return new Timestamp(((java.util.Date)v).getTime());
		return v;
	}

	private static <T> T[] append(T[] a, T v)
	{
		T[] a2 = java.util.Arrays.copyOf(a, a.length + 1);
		a2[a.length] = v;
		return a2;
	}
}
