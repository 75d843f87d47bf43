/*
 * Builds a detail report for dataId "DETLINV" with two grouped SQL queries, one over investment
 * movements (id 0) and one over savings movements (id 1), on tables chosen in getData.
 * getBudgetData runs each query, adds every new client or branch node as a report row, and sums
 * each result row into a per-date DataPeriod through updateBudgetData. Node id, name, date and
 * amounts are read back from fixed row positions 0–7, which match the select lists in db_list.
 * getData must run first because it fills xtables, which db_list reads.
 */
package backend.viewer.io.db.detail;

import backend.BEServletInterfase;
import backend.catalogs2.db.DB2CatList;
import backend.viewer.def.cat.DefDBVNivel;
import backend.viewer.io.db.Corporate2Interfase;
import backend.viewer.io.db.DBCorporate2DataInterfase;
import backend.viewer.io.db.DBDataInterfase.DataPeriod;
import backend.viewer.io.db.DBDataInterfase.DataPeriodRow;
import backend.viewer.io.db.DBDataInterfase.DataProduct;
import backend.viewer.io.db.DBDataInterfase.DataReport;
import backend.viewer.io.db.DBDataUtility;
import backend.viewer.io.db.DBInterfase;
import backend.viewer.io.db.NivelName;

import java.sql.Connection;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import mx.logipax.shared.objects.viewer.TableColumn;
import mx.logipax.shared.objects.viewer.TableRow;
import mx.logipax.utility.Arrays2;
import mx.logipax.utility.Dates;
import mx.logipax.utility.Strings;

/**
 * Passes itself to the base class as the Corporate2Interfase, so the shared flow in
 * DBCorporate2DataInterfase calls back into the overrides below.
 */
public class DBCORPDETLINVDataInterfase extends DBCorporate2DataInterfase implements Corporate2Interfase
{
	BEServletInterfase servlet;
	int corporate;
	String niveltable=DefDBVNivel.tableTagName20;
	/**
	 * Table names used by db_list: 0 savings movements, 1 savings table joined by account and
	 * date, 2 investment movements, 3 branch catalog, 4 investment table joined by account; null
	 * until getData runs.
	 */
	String xtables[];
	/**
	 * Always this object, so calls made through interfase reach the overrides in this class.
	 */
	Corporate2Interfase interfase;
	//constructor ==============================================================
	public DBCORPDETLINVDataInterfase(BEServletInterfase servlet, int corporate)
	{
		super(servlet,corporate);
		super.interfase(this);
		this.servlet=servlet;
		this.corporate=corporate;
		this.interfase=this;
	}
	//==========================================================================
	public String[] getBudgetList()
	{
		// A single empty budget name.
		return new String[] {"" };
	}
	public boolean prevBudgetReading()
	{
		return true;
	}
	public void setPrevBudgetReading(Object[] row, int rinx)
	{
	}
	public Double[] getBudgetValues(Object[] row, int rinx)	
	{
		// No budget values are read for this report.
		return new Double[0];
	}
	//values: invabono, invcargo, ahoabono, ahocargo
	public DataPeriod updateBudgetData(int id, DataPeriod period, Integer periodo_inx, int rowIndex, Double[] values, Map<Integer, Double[]> presupuesto)
	{
		// values must hold at least four entries, in the order investment credit, investment
		// debit, savings credit, savings debit.
		int inx=0;
		Double invabono=values[inx++];
		Double invcargo=values[inx++];
		Double ahoabono=values[inx++];
		Double ahocargo=values[inx++];
		// Seven output columns: grand net, investment credit, investment debit, investment net,
		// savings credit, savings debit, savings net; e.g. values {500,200,0,0} give
		// {300,500,200,300,0,0,0}.
		Double data[]={
			new Double(invabono.doubleValue()-invcargo.doubleValue()+ahoabono.doubleValue()-ahocargo.doubleValue()),
			invabono,
			invcargo,
			new Double(invabono.doubleValue()-invcargo.doubleValue()),
			ahoabono,
			ahocargo,
			new Double(ahoabono.doubleValue()-ahocargo.doubleValue())
		};
		// Starts all false, so the first branch below replaces a column only when it is null.
		boolean reset[]=new boolean[data.length];
		int ninx=0;
		// An out-of-range row index is clamped to the last row, so its amounts land there rather
		// than throwing.
		if (rowIndex>=period.rows.length) 
		{
			System.err.println("data size rows");
			rowIndex=period.rows.length-1;
		}
		// Reached when period.rows is empty, since the clamp above then yields -1; the period
		// comes back unchanged.
		if (rowIndex<0) 
		{
			System.err.println("data no rows");
			return period;
		}
		for (int i=0;i<data.length;i++)
		{
			// Columns are matched to data by position, so a row needs at least seven columns, i.e.
			// columns.length-columnFixed ≥ 7.
			if (reset[i]||period.rows[rowIndex].columns[i]==null) period.rows[rowIndex].columns[i]=data[ninx++];
			else if (period.rows[rowIndex].columns[i] instanceof Double)
			{
				// Accumulates, so several query rows for the same node and date add up in one
				// cell.
				period.rows[rowIndex].columns[i]=new Double(((Double)period.rows[rowIndex].columns[i]).doubleValue()+
					data[ninx++].doubleValue());
			}
		}
		return period;
	}
	public DataPeriod updateBudgetData(int id, DataPeriod period, Object[][] row, DataProduct product, Integer periodo_inx, int rowIndex, Map<Integer, Double[]> presupuesto)
	{
		return null;
	}
	public DataPeriod updateBudgetData(int id, DataPeriod period, Object[] row, DataProduct product, Integer periodo_inx, int rowIndex, Map<Integer, Double[]> presupuesto)
	{
		// The node lookups are called only for their effect; their results are not used here.
		interfase.getNodoLevel(id,row);
		interfase.getNodoId(id,row);
		interfase.getNodoName(id,row);
		Date fecha=interfase.getFecha(id,row);
		periodo_inx=new Integer(Dates.toInt ( fecha.getTime()));
		periodo_inx=new Integer(Dates.toInt( fecha.getTime() ) );
		// A negative periodMaxInx marks a product with no dates yet, so the first date seeds both
		// bounds.
		if (product.periodMaxInx<0)
		{
			product.periodMaxInx=periodo_inx;
			product.periodMinInx=periodo_inx;
		}
		if (product.periodMaxInx<periodo_inx) product.periodMaxInx=periodo_inx;
		if (product.periodMinInx>periodo_inx) product.periodMinInx=periodo_inx;
		Double invabono=new Double(0);
		Double invcargo=new Double(0);
		Double ahoabono=new Double(0);
		Double ahocargo=new Double(0);
		// Amounts start at position 6, after client, branch, branch name, movement branch, its
		// name and date.
		int rinx=6;
		// Investment rows fill only the investment pair and savings rows only the savings pair;
		// the other pair stays zero, so it adds nothing.
		if (id==0)
		{
			invabono=(Double)row[rinx++];
			invcargo=(Double)row[rinx++];
		}
		else
		{
			ahoabono=(Double)row[rinx++];
			ahocargo=(Double)row[rinx++];
		}
		return updateBudgetData(id, period, periodo_inx, rowIndex, new Double[] {invabono,invcargo,ahoabono,ahocargo},  presupuesto);
	}
	//************************************************************
	//map of parent name by node
	public Map<String, NivelName> getRankNivelNames(String pool, int id, String nivel0Id, int nivel0No, String nodo0Padre, String nivel1Id, int nivel1No, String nodo1Padre)
	{
		return new Hashtable<String, NivelName>();
	}
	//empty budget utility
	public DBDataUtility getBudgetData(String pool, int id,  String dataId, String nivel0Id, int nivel0No, String nodo0Id, String nivel1Id, int nivel1No, String nodo1Id)
	{
		return new DBDataUtility(servlet,corporate);
	}
	//doubles single quotes so a value stays inside its SQL literal
	private static String escape(String value)
	{
		return value==null?null:value.replace("'","''");
	}
	//id 1: ahorro, id 0: inversion
	public DB2CatList db_list(String pool, int id, String tabExt, String dataId, String nivel0Id, int nivel0No, String nodo0Id, String nivel1Id, int nivel1No, String nodo1Id, String periodoId, int columnFixed, TableColumn[] columns)
	{
		// Returns null for any id other than 0 or 1.
		if (id==1)
		{
			String table= xtables[0]+" m";
			// periodoId is expected as a yyyy-MM-dd string, the form getData produces.
			String where="m.fecha_valor = '"+escape(periodoId)+"'";
			// nivel0No 1 filters by region, 2 by branch; any other level adds no node filter.
			if (nivel0No==1) where+= " and s.region_id = '"+escape(nodo0Id)+"'";
			else if (nivel0No==2) where+=" and s.sucursal_id  = '"+escape(nodo0Id)+"'";
			// Left joins keep movements that have no match in the joined table or branch catalog.
			table+=" left join "+xtables[1]+" a on a.fecha_valor = m.fecha_valor and a.cuenta_id = m.cuenta_id ";
			table+=" left join "+xtables[3]+" s on s.sucursal_id = m.sucursal_id";
			// The catalog is joined a second time as s2 to name the branch where the movement was
			// made.
			table+=" left join "+xtables[3]+" s2 on s2.sucursal_id = m.sucursal_mov_id";
			// Movements whose absolute net exceeds 100000 keep their client id; smaller ones
			// collapse into one "OTROS <branch>" node. For example, credit 150000 minus debit
			// 20000 gives 130000, which stays per client.
			String cliente="case when abs(m.monto_abono-m.monto_cargo) > 100000 then a.cliente_id else concat('OTROS ', m.sucursal_id) end";
			// Select order fixes the row layout read later: 0 node id, 1–4 branch ids and names, 5
			// date, 6–7 summed credit and debit. The non-aggregated expressions are passed again
			// as a list and as one joined string.
			return new DB2CatList(servlet.db(), pool,
				new String[]	{
					 cliente,
					 "m.sucursal_id",
					 "s.nombre",
					 "m.sucursal_mov_id",
					 "s2.nombre",
					 "m.fecha_valor",
					 "sum(m.monto_abono)",
					 "sum(m.monto_cargo)"},
				new Class[]	{
					 String.class,
					 String.class,
					 String.class,
					 String.class,
					 String.class,
					 Date.class,
					 Double.class,
					 Double.class},
				table,
				where,
				new String[]	
					{ 
					 cliente,
					 "m.sucursal_id",
					 "s.nombre",
					 "m.sucursal_mov_id",
					 "s2.nombre",
					 "m.fecha_valor" },
				cliente+", m.sucursal_id, s.nombre, m.sucursal_mov_id, s2.nombre, m.fecha_valor", "m.sucursal_id");
		}
		else if (id==0)
		{
			String table= xtables[2]+" m";
			String where="m.fecha = '"+escape(periodoId)+"'";
			if (nivel0No==1) where+= " and s.region_id = '"+escape(nodo0Id)+"'";
			else if (nivel0No==2) where+=" and s.sucursal_id  = '"+escape(nodo0Id)+"'";
			// Only the row with secuencia 1 is joined, to supply the client id for each account.
			table+=" left join "+xtables[4]+" i on i.cuenta_id =  m.cuenta_id and i.secuencia = 1";
			table+=" left join "+xtables[3]+" s on s.sucursal_id = m.sucursal";
			// Here the client is kept when either the credit or the debit alone exceeds 100000.
			String cliente="case when m.abn_cap > 100000 or m.car_cap > 100000 then i.cliente_id else concat('OTROS ', m.sucursal) end";
			// Branch id and name are selected twice, so getNodoName sees equal ids and prints the
			// branch once.
			return new DB2CatList(servlet.db(), pool,
				new String[]	{
					 cliente,
					 "m.sucursal",
					 "s.nombre",
					 "m.sucursal",
					 "s.nombre",
					 "m.fecha",
					 "sum(m.abn_cap)",
					 "sum(car_cap)"},
				new Class[]	{String.class,String.class,String.class,String.class,
					String.class,Date.class,Double.class,Double.class},
				table,
				where,
				new String[]	
						{ 
						 cliente,
						 "m.sucursal",
						 "s.nombre",
						 "m.fecha"
						 },
					cliente+", m.sucursal, s.nombre, m.fecha", "m.sucursal");
		}
		return null;
	}
	public int fields(int id)
	{
		// Matches the eight expressions selected by db_list.
		return 8;
	}
	public Object[] empty(int id)
	{
		// Placeholder for positions 0–5 only, dated now; it is used when a query returns nothing.
		return new Object[]{"NA","NA","NA","NA","NA",new Date()};
	}
	public Integer getNodoLevel(int id, Object[] row)
	{
		return new Integer (0);
	}
	public String getNodoId(int id, Object[] row)
	{
		return (String)row[0];
	}
	public String getNodoName(int id, Object[] row)
	{
		// Equal branch ids give "A Name"; different ones give "A Name/B Name2".
		if (((String)row[1]).equals(((String)row[3]))) return (String)row[1]+" "+(String)row[2];
		return (String)row[1]+" "+(String)row[2]+"/"+(String)row[3]+" "+(String)row[4];
	}
	public Date getFecha(int id, Object row)
	{
		return (Date)row;
	}
	public Integer getPeriodo(int id, Object row)
	{
		// Converts the date's epoch milliseconds with Dates.toInt, the same key used for periods
		// in getBudgetData.
		return Dates.toInt ( (((Date)row).getTime()));
	}
	public Date getFecha(int id, Object[] row)
	{
		return (Date)row[5];
	}
	public Integer getPeriodo(int id, Object[] row)
	{
		return Dates.toInt ( ((Date)row[5]).getTime());
	}
	// ================ c o m p u t a   d a t a   R E P O R T =============
	//computar DataReport: los ids de nodos que falten se agregan a presupuesto
	//y los datos se acumulan por periodo
	public DataReport getBudgetData(String pool, int ids[], String tabExt, String dataId, String nivel0Id, int nivel0No, String nodo0Id, String nivel1Id, int nivel1No, String nodo1Id, String periodoId, int columnFixed, TableColumn[] columns)
	{
		// Starts the report with no rows, so an empty result still has non-null arrays.
		DataReport data=new DataReport();
		data.node=nodo0Id;
		data.period=periodoId;
		data.hproducts=new Hashtable<String, DataProduct>();
		data.rankRows=0;
		data.ids=new String[] {};
		data.names=new String[] {};
		data.parents=new String[] {};
		// Uses pool "dw" when pool is null or empty. Node ids are checked against
		// presupuesto.list, and that list's index serves as the row index into each period.
		DBDataUtility presupuesto=interfase.getBudgetData((pool!=null&&pool.length()>0)?pool:"dw", ids[0],dataId, nivel0Id, nivel0No, nodo0Id, nivel1Id, nivel1No, nodo1Id);//presupuesto
		// The requested date seeds both the lower and upper bounds before any rows are read.
		Integer min=Dates.toInt ( Dates.getDateFormat ( periodoId,"yyyy-MM-dd").getTime());
		Integer rmax=min;
		Integer max=min;
		int inx,id;
		// One product is shared by both ids, so investment and savings amounts sum into the same
		// periods.
		DataProduct product=new DataProduct();
		product.hperiods=new java.util.Hashtable<Integer, DataPeriod>();
		for (inx=0;inx<ids.length;inx++)
		{
			id=ids[inx];
			// Rank names are loaded only once; getRankNivelNames returns an empty map here, so
			// rows come only from query results.
			if (inx==0)//substituir,reconstruir incluir rows
			{
				Map<String, NivelName> vnames=interfase.getRankNivelNames(pool,id, nivel0Id, nivel0No, nodo0Id, nivel1Id, nivel1No, nodo1Id);
				data.rankRows=vnames.size();
				data.ids=new String[data.rankRows];
				data.names=new String[data.rankRows];
				data.parents=new String[data.rankRows];
				Iterator it02 = vnames.entrySet().iterator();
				while(it02.hasNext())
				{ 
					Map.Entry entry02 = (Map.Entry)it02.next(); String key=(String)entry02.getKey();
					NivelName value=(NivelName)entry02.getValue();
					data.ids[value.index]=key;
					data.names[value.index]=value.nombre;
					data.parents[value.index]=value.padre;
				}
			}
			// Registers every ranked node in presupuesto, in data.ids order, so the two lists stay
			// in step.
			for (int i=0;i<data.ids.length;i++)
			{
				int index=-1;
				for (int n=0;n<presupuesto.list.length;n++) if (data.ids[i].equals(presupuesto.list[n]))
				{
					index=n;
					break;
				}
				if (index<0) presupuesto.append(data.ids[i],data.names[i],false);
			}
			DB2CatList db_list=interfase.db_list(pool, id,tabExt,dataId,nivel0Id, nivel0No, nodo0Id, nivel1Id, nivel1No, nodo1Id,periodoId, columnFixed,columns);
			Connection conn=null;
			Vector data2=new Vector();
			try
			{
				// Exceptions from connecting or reading are printed, and the id then continues
				// with an empty result.
				conn=servlet.newDirectConnection(pool, (new String[][] { { "socketTimeout",Integer.toString(1800000)}}));
				conn.setAutoCommit(false);
				data2 = db_list.getPage(conn);
			}
			catch(Exception ex) { System.err.println(ex.toString()); } 
			finally
			{ 
				// The finally block always frees the direct connection once it has been opened.
				if(conn!=null) 
					servlet.freeDirectConnection(pool,conn); 
			}
			int size2=data2.size();
			// A placeholder row is added only when exactly one node is known, so the report keeps
			// its single row.
			if (size2==0&&data.ids.length==1)
			{
				Object row[]=interfase.empty(id);
				data2.add(DBInterfase.initialize(row,db_list));
				size2=data2.size();
			}
			product.product=nodo0Id;
			// The bounds are reset from min and rmax before each id; periods added later by
			// updateBudgetData can widen them again.
			product.periodMaxInx=rmax;
			product.periodMinInx=min;
			if (data.hproducts.get(nodo0Id)==null) data.hproducts.put(nodo0Id,product);
			// First pass: adds unseen nodes to data.ids/names/parents (parent "--") and to
			// presupuesto together, so every row index exists before any amounts are stored.
			for (int i=0;i<size2;i++)
			{
				Object  row[]=(Object[])data2.elementAt(i);
				interfase.getNodoLevel(id, row);
				String nodo_id=interfase.getNodoId(id, row);
				String nodo_name=interfase.getNodoName(id, row);
				Date fecha=interfase.getFecha(id,row);
				Integer periodo_inx=new Integer(Dates.toInt ( fecha.getTime()));
				if (min.intValue()>periodo_inx.intValue()) min=periodo_inx;
				if (rmax.intValue()<periodo_inx.intValue()) rmax=periodo_inx;
				int index=-1;
				for (int n=0;n<presupuesto.list.length;n++) if (nodo_id.equals(presupuesto.list[n]))
				{
					index=n;
					break;
				}
				if (index<0)
				{
					data.ids=Arrays2.append(data.ids,nodo_id);
					data.names=Arrays2.append(data.names,nodo_name);
					data.parents=Arrays2.append(data.parents,"--");
					data.rankRows=data.ids.length;
					index=data.rankRows-1;
					presupuesto.append(nodo_id,nodo_name,false);
				}
			}
			// Second pass: finds the node's row and adds its amounts to the DataPeriod for the
			// row's date.
			for (int i=0;i<size2;i++)
			{
				Object  row[]=(Object[])data2.elementAt(i);
				interfase.getNodoLevel(id, row);
				String nodo_id=interfase.getNodoId(id, row);
				interfase.getNodoName(id, row);
				Date fecha=interfase.getFecha(id,row);
				Integer periodo_inx=new Integer(Dates.toInt ( fecha.getTime()));
				int index=-1;
				for (int n=0;n<presupuesto.list.length;n++) if (nodo_id.equals(presupuesto.list[n]))
				{
					index=n;
					break;
				}
				if (index>=0)
				{
					DataPeriod period=product.hperiods.get(periodo_inx);
					if (period==null)
					{
						period=new DataPeriod();
						period.periodInx=periodo_inx;
						period.dateinx=Dates.toInt ( fecha.getTime());
						period.rows=new DataPeriodRow[data.rankRows];
						for (int r=0;r<period.rows.length;r++)
						{
							period.rows[r]=new DataPeriodRow();
							period.rows[r].columns=new Object[columns.length-columnFixed];
							for (int c=0;c<(columns.length-columnFixed);c++) period.rows[r].columns[c]=new Double(0);
						}
					}
					else if (period.rows.length!=data.rankRows)//se agregaron rows
					{
						// Nodes added after this period was created make its rows array too short;
						// it is copied into a larger array and the new slots are zero-filled.
						DataPeriodRow rows2[]=new DataPeriodRow[data.rankRows];
						System.arraycopy(period.rows,0,rows2,0,period.rows.length);
						period.rows=rows2;
						for (int r=0;r<period.rows.length;r++)
						{
							if (period.rows[r]==null)
							{
								period.rows[r]=new DataPeriodRow();
								period.rows[r].columns=new Object[columns.length-columnFixed];
								for (int c=0;c<(columns.length-columnFixed);c++) period.rows[r].columns[c]=new Double(0);
							}
						}
					}
					// Goes to the Object[] row overload, which reads the amounts by position and
					// accumulates them into row index.
					interfase.updateBudgetData(
						id, 
						period, 
						row, 
						product,
						periodo_inx, index, presupuesto.hlist[index]);
					// Stores the period again, which covers the case where it was newly created.
					product.hperiods.put(periodo_inx, period);
				}
			}
		}
		return data;
	}
	//========================================================================
	public DataReport getData(String pool,String pretabl0,
				  String pretabl1, 
				  String tables[], 
				  String dataId, 
				  String extId, 
				  String nivel0Id, 
				  int nivel0No, 
				  String nodo0Id, 
				  String nivel1Id, 
				  int nivel1No, 
				  String nodo1Id, 
				  String periodoId, 
				  TableRow[] rows, 
				  int columnFixed, 
				  TableColumn[] columns)
	{
		if (dataId.equals("DETLINV"))
		{
			// Missing or short table lists fall back to the five default table names; the order
			// matters to db_list.
			if (tables==null||tables.length<5)
				xtables=new String[]{"sie_trn2_ahr_mov","sie_trn2_ahr_sdos","sie_trn2_inv_mov","sie_cat_sucursal","sie_cat_inversion"};
			else xtables=new String[]{tables[0],tables[1],tables[2],tables[3],tables[4]};
			// periodoId comes as an integer date key and is turned into yyyy-MM-dd for the SQL and
			// for getBudgetData.
			String date=Dates.getDateString( Dates.toLong( Strings.getInt(periodoId)), "yyyy-MM-dd");
			// Investment (0) is queried before savings (1).
			int ids[]=new int[] {0,1};
			// tabExt is passed as an empty string, and pool defaults to "dw0".
			return getBudgetData((pool!=null&&pool.length()>0)?pool:"dw0", ids, "",dataId, nivel0Id, nivel0No, nodo0Id, nivel1Id, nivel1No, nodo1Id, date, columnFixed, columns);
		}
		// Any other dataId returns no report.
		return null;
	}
}
