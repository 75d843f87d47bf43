// Stand-in for the host framework's mx.logipax.utility.Dates (day indexes and date formats).
package mx.logipax.utility;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Calendar;
import java.util.Date;

public class Dates
{
	/** Índice de día: días desde 1970-01-01 en la zona del JVM; días seguidos dan enteros seguidos. */
	public static int toInt(long millis)
	{
		return (int)Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate().toEpochDay();
	}

	/** Inverso de toInt: la medianoche de ese día. */
	public static long toLong(int day)
	{
		return LocalDate.ofEpochDay(day).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
	}

	public static int getDaysOfMonth(long millis)
	{
		return calendar(millis).getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/** 1 = primer día del mes. */
	public static int getDayOfMonth(long millis)
	{
		return calendar(millis).get(Calendar.DAY_OF_MONTH);
	}

	/** Convención de Calendar: 1 = domingo. */
	public static int getDayOfWeek(long millis)
	{
		return calendar(millis).get(Calendar.DAY_OF_WEEK);
	}

	/** 0 = enero, como Calendar. */
	public static int getMonth(long millis)
	{
		return calendar(millis).get(Calendar.MONTH);
	}

	/** Fecha 0 si el texto no sigue el patrón (los reportes de detalle pasan su periodoId, que no es fecha, y usan getTime()). */
	public static Date getDateFormat(String text, String pattern)
	{
		try
		{
			return new SimpleDateFormat(pattern).parse(text);
		}
		catch (ParseException e)
		{
			return new Date(0);
		}
	}

	public static String getDateString(long millis, String pattern)
	{
		return new SimpleDateFormat(pattern).format(new Date(millis));
	}

	public static String getDateString(long millis)
	{
		return getDateString(millis, "dd/MM/yyyy");
	}

	/** Texto "dd/MM/yyyy" a milisegundos (0 si no se puede leer). */
	public static long getDateValue(String text)
	{
		Date date = getDateFormat(text, "dd/MM/yyyy");
		return date == null ? 0 : date.getTime();
	}

	public static Date today()
	{
		return new Date();
	}

	public static Timestamp todayTimestamp()
	{
		return new Timestamp(System.currentTimeMillis());
	}

	private static Calendar calendar(long millis)
	{
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(millis);
		return calendar;
	}
}
