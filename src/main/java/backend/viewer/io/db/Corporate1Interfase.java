/*
 * Declares the single-level delegate that DBCorporate1DataInterfase uses to read budget and real
 * data for a node given by a nivel0 level id, level number and node id. The caller gets budget per
 * node and period from getBudgetData, rank names from getRankNivelNames and a real-data query from
 * db_list. It then decodes each row with fields, empty and the getNodo, getFecha and getPeriodo
 * accessors, and folds rows into periods with updateBudgetData.
 */
package backend.viewer.io.db;

import backend.catalogs2.db.DB2CatList;

import java.util.Date;
import java.util.Map;

import mx.logipax.shared.objects.viewer.TableColumn;

public interface Corporate1Interfase {

	public String[] getBudgetList();	
	public boolean prevBudgetReading();
	public void setPrevBudgetReading(Object[] row, int id);
	public Double[] getBudgetValues(Object[] row, int id);	
	
	public Map<String, NivelName> getRankNivelNames(String pool, int id, String nivel0Id, int nivel0No, String nodo0Id);
	public DBDataUtility getBudgetData(String pool, int id, String dataId, String nivel0Id, int nivel0No, String nodo0Id);
	
	public DB2CatList db_list(String pool, int id, String tabExt, String dataId, String nivel0Id, int nivel0No, String nodo0Id, String periodoId, int columnFixed, TableColumn[] columns);
	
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
	public DBDataInterfase.DataPeriod updateBudgetData(int id, DBDataInterfase.DataPeriod period, Integer periodo_inx, int index, Double[][] importes, Map<Integer,Double[]> preVals);
	/**
	 * getBudgetData in DBCorporate1DataInterfase passes a null budget on a node's first row for a
	 * period, with exactly one segment and one amount per call.
	 */
	public Double[] budgetArray(Double[] budget, String[] segmentos, Double[][] importes);
	
}
