/*
 * Declares the same delegate shape as Corporate1Interfase for a two-level selection, where every
 * query method also takes a nivel1 level id, level number and node id. The row accessors, empty
 * and fields describe the real-data rows. The three updateBudgetData overloads fold a single row,
 * a group of rows or budget values into a DataPeriod.
 */
package backend.viewer.io.db;

import backend.catalogs2.db.DB2CatList;

import java.util.Date;
import java.util.Map;

import mx.logipax.shared.objects.viewer.TableColumn;

public interface Corporate2Interfase {

	public String[] getBudgetList();	
	public boolean prevBudgetReading();
	public void setPrevBudgetReading(Object[] row, int id);
	public Double[] getBudgetValues(Object[] row, int id);	
	
	public Map<String, NivelName> getRankNivelNames(String pool, int id, String nivel0Id, int nivel0No, String nodo0Id, String nivel1Id, int nivel1No, String nodo1Id);
	public DBDataUtility getBudgetData(String pool, int id, String dataId, String nivel0Id, int nivel0No, String nodo0Id, String nivel1Id, int nivel1No, String nodo1Id);
	
	public DB2CatList db_list(String pool, int id, String tabExt, String dataId, String nivel0Id, int nivel0No, String nodo0Id, String nivel1Id, int nivel1No, String nodo1Id, String periodoId, int columnFixed, TableColumn[] columns);
	
	public int fields(int id);
	public Object[] empty(int id);
	public Integer getNodoLevel(int id, Object[] row);
	public String getNodoId(int id, Object[] row);
	public String getNodoName(int id, Object[] row);
	public Date getFecha(int id, Object[] row);
	public Integer getPeriodo(int id, Object[] row);
	public Date getFecha(int id, Object row);
	public Integer getPeriodo(int id, Object row);
	public DBDataInterfase.DataPeriod updateBudgetData(int id, DBDataInterfase.DataPeriod period, Object[] row, DBDataInterfase.DataProduct product, Integer periodo_inx, int index, Map<Integer,Double[]> preVals);
	public DBDataInterfase.DataPeriod updateBudgetData(int id, DBDataInterfase.DataPeriod period, Object[][] rows, DBDataInterfase.DataProduct product, Integer periodo_inx, int index, Map<Integer,Double[]> preVals);	
	/**
	 * Unlike the Corporate1Interfase overload, which takes a Double[][] of amounts, this
	 * budget-only form takes a flat Double[] budget.
	 */
	public DBDataInterfase.DataPeriod updateBudgetData(int id, DBDataInterfase.DataPeriod period, Integer periodo_inx, int index, Double[] budget, Map<Integer,Double[]> preVals);
	public Double[] budgetArray(Double[] budget, String[] segmentos, Double[][] importes);
	
}
