// Stand-in helper for the host framework's JSON-backed objects (mx.logipax.shared.objects and .viewer):
// the state lives in the wrapped JSONObject; fields are read from it by their own name and written back
// by update().
package mx.logipax.shared.objects;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class JSONBacked
{
	protected final JSONObject json;

	/** Lee los campos de la subclase desde el JSON; un campo objeto siempre queda creado. */
	protected JSONBacked(JSONObject json)
	{
		this.json = json;
		try
		{
			for (Field f : fields())
			{
				Class t = f.getType();
				if (JSONBacked.class.isAssignableFrom(t))
					f.set(this, make(t, json.optJSONObject(f.getName())));
				else if (!json.isNull(f.getName()))
					f.set(this, read(t, json.get(f.getName())));
			}
		}
		catch (ReflectiveOperationException e)
		{
			throw new IllegalStateException(e);
		}
	}

	/** El objeto JSON vivo (no una copia). */
	public JSONObject json()
	{
		return json;
	}

	/** Escribe todos los campos en el JSON con su propio nombre. */
	protected void write()
	{
		try
		{
			for (Field f : fields())
				json.put(f.getName(), value(f.get(this)));
		}
		catch (IllegalAccessException e)
		{
			throw new IllegalStateException(e);
		}
	}

	private Field[] fields()
	{
		java.util.List<Field> list = new java.util.ArrayList<>();
		for (Field f : getClass().getDeclaredFields())
			if (!Modifier.isStatic(f.getModifiers()))
			{	f.setAccessible(true);
				list.add(f);
			}
		return list.toArray(new Field[0]);
	}

	private static Object value(Object v)
	{
		if (v == null)
			return JSONObject.NULL;
		if (v instanceof JSONBacked)
			return ((JSONBacked)v).json;
		if (v.getClass().isArray())
		{
			JSONArray a = new JSONArray();
			for (int i = 0; i < Array.getLength(v); i++)
				a.put(value(Array.get(v, i)));
			return a;
		}
		return v;
	}

	private static Object read(Class t, Object v) throws ReflectiveOperationException
	{
		if (v == JSONObject.NULL)
			return null;
		if (t == String.class) return v.toString();
		if (t == int.class || t == Integer.class) return v instanceof Number ? ((Number)v).intValue() : Integer.valueOf(v.toString());
		if (t == double.class || t == Double.class) return v instanceof Number ? ((Number)v).doubleValue() : Double.valueOf(v.toString());
		if (t == boolean.class || t == Boolean.class) return v instanceof Boolean ? v : Boolean.valueOf(v.toString());
		if (t == long.class || t == Long.class) return v instanceof Number ? ((Number)v).longValue() : Long.valueOf(v.toString());
		if (t.isArray() && v instanceof JSONArray)
		{
			JSONArray a = (JSONArray)v;
			Object array = Array.newInstance(t.getComponentType(), a.length());
			for (int i = 0; i < a.length(); i++)
			{
				Object e = a.get(i);
				if (JSONBacked.class.isAssignableFrom(t.getComponentType()))
					Array.set(array, i, e instanceof JSONObject ? make(t.getComponentType(), (JSONObject)e) : null);
				else
					Array.set(array, i, read(t.getComponentType(), e));
			}
			return array;
		}
		return v;
	}

	private static Object make(Class t, JSONObject o) throws ReflectiveOperationException
	{
		return t.getConstructor(JSONObject.class).newInstance(o == null ? new JSONObject() : o);
	}
}
