// Stand-in for the host framework's backend.catalogs2.db.DB2CatList (builds a SELECT from its parts,
// runs it over JDBC and gives the rows as Object[] in the caller's classes).
package backend.catalogs2.db;

import backend.BEServletInterfase;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

public class DB2CatList
{
	final BEServletInterfase servlet;
	final String pool;
	final String[] fields;
	final Class[] classes;
	final String sql;

	public DB2CatList(BEServletInterfase db, String pool, String[] fields, Class[] classes, String from, String where)
	{
		this(db, pool, fields, classes, from, where, null, "", "");
	}

	public DB2CatList(BEServletInterfase db, String pool, String[] fields, Class[] classes, String from, String where,
		String order)
	{
		this(db, pool, fields, classes, from, where, null, "", order);
	}

	/** groupBy es la lista groupFields ya unida con ", ". */
	public DB2CatList(BEServletInterfase db, String pool, String[] fields, Class[] classes, String from, String where,
		String[] groupFields, String groupBy, String order)
	{
		this.servlet = db;
		this.pool = pool;
		this.fields = fields;
		this.classes = classes;
		String sql = "select " + String.join(", ", fields) + " from " + from;
		if (where != null && where.length() > 0) sql += " where " + where;
		if (groupBy != null && groupBy.length() > 0) sql += " group by " + groupBy;
		if (order != null && order.length() > 0) sql += " order by " + order;
		this.sql = sql;
	}

	/** Las clases de las columnas, como se dieron. */
	public Class[] getClasses()
	{
		return classes;
	}

	/** Todas las filas, con una conexión propia del pool. */
	public Vector getPage()
	{
		return getPage(0, 0);
	}

	public Vector getPage(Connection conn) throws SQLException
	{
		return read(conn, 0, 0);
	}

	/** Filas page*size .. page*size+size-1; size 0 = todas. */
	public Vector getPage(int page, int size)
	{
		Connection conn = null;
		try
		{
			conn = servlet.getConnection(pool);
			return read(conn, page, size);
		}
		catch (SQLException e)
		{
			System.err.println(e + " [" + sql + "]");
			return new Vector();
		}
		finally
		{
			if (conn != null) servlet.releaseConnection(pool, conn);
		}
	}

	private Vector read(Connection conn, int page, int size) throws SQLException
	{
		Vector rows = new Vector();
		try (Statement st = conn.createStatement(); ResultSet rs = st.executeQuery(sql))
		{
			int skip = page * size;
			while (rs.next())
			{
				if (skip > 0)
				{	skip--;
					continue;
				}
				Object[] row = new Object[fields.length];
				for (int i = 0; i < fields.length; i++)
					row[i] = convert(rs.getObject(i + 1), classes[i]);
				rows.addElement(row);
				if (size > 0 && rows.size() >= size)
					break;
			}
		}
		return rows;
	}

	/** Convierte un valor JDBC a la clase pedida; NULL sigue siendo null. */
	static Object convert(Object value, Class type)
	{
		if (value == null || type.isInstance(value) && !(value instanceof java.sql.Timestamp || value instanceof java.sql.Date))
			return value;
		if (type == Integer.class)
			return value instanceof Number ? (Object)((Number)value).intValue() : Integer.valueOf(value.toString().trim());
		if (type == Double.class)
			return value instanceof Number ? (Object)((Number)value).doubleValue() : Double.valueOf(value.toString().trim());
		if (type == java.util.Date.class && value instanceof java.util.Date)
			return new java.util.Date(((java.util.Date)value).getTime());
		if (type == String.class)
			return value.toString();
		return value;
	}
}
