// Stand-in for the host framework's mx.logipax.shared.DBDefaults (column classes and SQL types).
package mx.logipax.shared;

public class DBDefaults
{
	public static final Class STRINGCLASS = String.class;
	public static final Class NUMBERCLASS = Integer.class;
	public static final Class DATECLASS = java.util.Date.class;
	public static final Class AMOUNTCLASS = Double.class;
	public static final Class BINARYCLASS = byte[].class;

	public static final String STRINGTYPE = "varchar2";
	public static final String NUMBERTYPE = "number";
	public static final String NUMBER4TYPE = "number(4)";
	public static final String NUMBER8TYPE = "number(8)";
	public static final String AMOUNTTYPE = "number(14,2)";
	public static final String DATETYPE = "date";
	public static final String BINARYTYPE = "raw";
}
