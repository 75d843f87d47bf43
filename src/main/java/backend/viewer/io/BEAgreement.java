/*
 * Serves "agreement" requests by checking the session ticket and then dispatching on a function
 * code to show, create, update, soft-delete or list agreement rows laid out by DefDBVAcuerdo. Each
 * request builds one DB2CatUpd that the helper methods re-init and reuse, so a lookup by id must
 * run before its keys and fields are read or rewritten. Each successful response carries the
 * active agreement list, optionally limited to rows whose registro sorts after the client's mark,
 * as JSON zipped under the entry name "data". Any rejected input or failed database step returns
 * null.
 */
package backend.viewer.io;

import backend.BEObject;
import backend.BEServletInterfase;
import backend.catalogs2.db.DB2CatList;
import backend.catalogs2.db.DB2CatUpd;
import backend.security.SecuritySession;
import backend.viewer.BEViewerDispatcher;
import backend.viewer.def.data.DefDBVAcuerdo;
import backend.viewer.io.db.DBInterfase;

import java.util.Date;
import java.util.Vector;

import mx.logipax.shared.objects.viewer.RepoAgreement;
import mx.logipax.shared.objects.viewer.RepoExtendedIn;
import mx.logipax.shared.objects.viewer.RepoExtendeds;
import mx.logipax.utility.Dates;
import mx.logipax.utility.Utility;
import mx.logipax.utility.ZipUtility;

import org.json.JSONArray;
import org.json.JSONObject;

public class BEAgreement implements BEObject
{
  final BEServletInterfase servlet;
  final BEViewerDispatcher viewer;
  /**
   * Shared by every request; its key and field name arrays fix the column positions that
   * getAgreements and getAgreementFields read by index.
   */
  DefDBVAcuerdo db_agreement;
  
  public BEAgreement(BEServletInterfase servlet, BEViewerDispatcher viewer) 
  {
    this.servlet = servlet;
    this.viewer = viewer;
    db_agreement = new DefDBVAcuerdo(servlet);
  }

  @Override
  public boolean match(String command) 
  {
    return command.equals("agreement");
  }
  
  @Override
  public String getMime() 
  {
    return "image/xml";
  }
  
  @Override
  public byte[] responseBytes(String command, JSONObject jobject) 
  {
    // Clase que recibe el objeto JSON de la consulta al servicio
    RepoExtendedIn in = new RepoExtendedIn(jobject);
    // An unknown ticket returns null before any database work.
    SecuritySession session = servlet.securitySession(in.getTicket());
    if(session == null) 
      return null;
    // Identificador del reporte en caso de que sea uno
    String reportId = in.getReport();
    String function = in.getFunction();
    if(reportId == null || reportId.length() == 0)
      return null;
    if(function == null || function.length() == 0)
      return null;
    String mark = in.getMark();
    // "lst" drops the mark so the whole active list comes back, while "rlst" keeps it and lists
    // only rows with a later registro.
    if(function.equals("lst"))  // lista completa
      mark = null;
    // Formar un objeto para acceso a la base de datos
    DB2CatUpd db_cat = new DB2CatUpd(servlet.db(), "local", 0, db_agreement);
    RepoAgreement agreement = in.agreement;
    if(function.equals("upd"))
      return updateAgreement(session, mark, agreement, db_cat);
    if(function.equals("new"))
      return newAgreement(session, mark, agreement, db_cat);
    if(function.equals("del"))
      return removeAgreement(session, mark, agreement, db_cat);
    if(function.equals("shw"))
      return getAgreement(mark, agreement, db_cat);
    if(function.equals("lst") || function.equals("rlst"))
    {
      RepoExtendeds agreements = getAgreements(mark);
      agreements.update();
      return data(agreements.json());
    }
    // Any other function code ends here with null.
    return null;  // función invalida
  }
  
  @Override
  public String[] responseText(String command, JSONObject jobject)
  {
    return null;
  }
  
  /**
   * The JSON text is turned into bytes and zipped under the entry name "data"; a null object gives
   * null rather than an empty archive.
   */
  private byte[] data(JSONObject jobject)
  {
    if(jobject != null)
    {
      String result = jobject.toString();
      byte[] uzresult = Utility.toBytes(result);
      return ZipUtility.zip(uzresult, "data");
    }
    return null;
  }
  
  public byte[] getAgreement(String mark, RepoAgreement agreement, DB2CatUpd db_cat)
  {
    RepoExtendeds agreements = new RepoExtendeds(new JSONObject());
    // A failed lookup by id ends the request with null before any fields are read.
    if(!getAgreement(agreement.getId(), db_cat))
      return null;
    // The names must stay in the same order as the setters below, which read the values by
    // position; the casts assume fecha is a Date and tipo and EVALUACION are Integers.
    Object[] fields = getAgreementFields(new String[]{"ORGANIZACION", "CATEGORIA", "CREADOR_ID", "CREADOR_NOMBRE", "CREADOR_RESPONSABLE", "fecha", "tipo", "EVALUACION", "TEXTO"}, db_cat);
    if(fields == null)
      return null;
    // The list is loaded fresh, and the looked-up row is attached as its single agreement entry.
    agreements = getAgreements(mark);
    int inx = 0;
    agreements.agreement.setNodes((String) fields[inx++]);
    agreements.agreement.setCategories((String) fields[inx++]);
    agreements.agreement.setUserId((String) fields[inx++]);
    agreements.agreement.setUserName((String) fields[inx++]);
    agreements.agreement.setUserHead((String) fields[inx++]);
    // The stored Date is turned into the integer date index through Dates.toInt of its millisecond
    // value.
    agreements.agreement.setDateinx(Dates.toInt(((Date) fields[inx++]).getTime()));
    agreements.agreement.setType((Integer) fields[inx++]);
    agreements.agreement.setEval((Integer) fields[inx++]);
    agreements.agreement.setText((String) fields[inx++]);
    agreements.agreement.update();
    agreements.update();
    return data(agreements.json());
  }
    
  /**
   * After the insert, the agreement echoed back is the one sent in the request, not a copy read
   * back from the table.
   */
  public byte[] newAgreement(SecuritySession session, String mark, RepoAgreement agreement, DB2CatUpd db_cat)
  {
    RepoExtendeds agreements = new RepoExtendeds(new JSONObject());
    if(!appendAgreement(session, agreement, db_cat))
      return null;
    agreements = getAgreements(mark);
    agreements.agreement = agreement;
    agreements.update();
    return data(agreements.json());
  }    
    
  public byte[] updateAgreement(SecuritySession session, String mark, RepoAgreement agreement, DB2CatUpd db_cat)
  {
    // registro is the current millisecond count left-padded with zeros to 15 characters, so
    // 1234567890123 becomes "001234567890123"; the fixed width makes the string comparison in
    // getAgreements follow time order.
    String registro = Long.toString(System.currentTimeMillis());
    while(registro.length() < 15)
      registro = "0" + registro;
    RepoExtendeds agreements = new RepoExtendeds(new JSONObject());
    // REGISTRO is rewritten too, so an updated agreement shows up again for a client whose mark
    // predates the update.
    if(!updateAgreement(session, agreement.getId(), 
      new String[]{"REGISTRO", "ORGANIZACION", "CATEGORIA", "CREADOR_ID", "CREADOR_NOMBRE", "CREADOR_RESPONSABLE", "fecha", "tipo", "EVALUACION", "TEXTO"},
      new Object[]{registro, agreement.getNodes(), agreement.getCategories(), agreement.getUserId(), agreement.getUserName(), agreement.getUserHead(), new Date(Dates.toLong(agreement.getDateinx())), agreement.getType(), agreement.getEval(), agreement.getText()}, db_cat))
      return null;
    agreements = getAgreements(mark);
    agreements.agreement = agreement;
    agreements.update();
    return data(agreements.json());
  }
    
  /**
   * This is a soft delete: the row keeps its data and only its status becomes "B", which drops it
   * from getAgreements.
   */
  public byte[] removeAgreement(SecuritySession session, String mark, RepoAgreement agreement, DB2CatUpd db_cat)
  {
    RepoExtendeds agreements = new RepoExtendeds(new JSONObject());
    if(!deleteAgreement(session, agreement.getId(), db_cat))
      return null;
    agreements = getAgreements(mark);
    return data(agreements.json());
  }
  
  public boolean appendAgreement(SecuritySession session, RepoAgreement agreement, DB2CatUpd db_cat)
  {
    String registro = Long.toString(System.currentTimeMillis());
    while(registro.length() < 15)
      registro = "0" + registro;
    // The keys are id and index, and the new row gets status "A", the session user and today's
    // timestamp; the field values are positional and must follow DefDBVAcuerdo's field order.
    db_cat.init(new Object[]{agreement.getId(), agreement.getIndex()},
      new Object[]{registro, agreement.getNodes(), agreement.getCategories(), agreement.getUserId(), agreement.getUserName(), agreement.getUserHead(), new Date(Dates.toLong(agreement.getDateinx())), agreement.getType(), agreement.getEval(), agreement.getText()}, 
      "A", session.userId, Dates.todayTimestamp());
    return db_cat.insert();
  }
  
  public boolean getAgreement(String agreementId, DB2CatUpd db_cat)
  {
    db_cat.init();
    // The lookup passes only the id, and a false from get is returned unchanged.
    if(!db_cat.get(new Object[]{agreementId}))
      return false;
    return true;
  }
  
  /**
   * Picks each requested name from either the keys or the fields of the last loaded row, and
   * returns null when either set is missing.
   */
  public Object[] getAgreementFields(String[] names, DB2CatUpd db_cat)
  {
    String[] knames = db_agreement.getKeyName();
    Object[] kvalues = db_cat.getKeys();
    if(kvalues == null || knames == null)
      return null;
    String[] fnames = db_agreement.getFieldsName();
    Object[] fvalues = db_cat.getFields();
    if(fvalues == null || fnames == null)
      return null;
    return DBInterfase.getFields(names, knames, kvalues, fnames, fvalues);
  }
    
  public boolean updateAgreement(SecuritySession session, String agreementId, String[] names, Object[] values, DB2CatUpd db_cat)
  {
    if(!getAgreement(agreementId, db_cat))
      return false;
    String[] fnames = db_agreement.getFieldsName();
    Object[] fvalues = db_cat.getFields();
    if(fvalues == null || fnames == null)
      return false;
    // Each supplied value is copied into the field slot with the same name; names with no matching
    // field, keys included, are ignored, and if a name repeats the last value wins.
    for(int i = 0; i < names.length; i++)
      for(int f = 0; f < fnames.length; f++)
        if(fnames[f].equals(names[i]))
        {
          fvalues[f] = values[i];
          break;
        }
    // The row keeps its existing keys, status and changed stamp, and only the fields and the
    // acting user are replaced.
    db_cat.init(db_cat.getKeys(), fvalues, db_cat.getStatus(), session.userId, db_cat.getChanged());
    return db_cat.update();
  }
    
  public boolean deleteAgreement(SecuritySession session, String agreementId, DB2CatUpd db_cat)
  {
    if(!getAgreement(agreementId, db_cat))
      return false;
    // Keys, fields and the changed stamp stay as loaded; only the status becomes "B" and the user
    // becomes the session user.
    db_cat.init(db_cat.getKeys(), db_cat.getFields(), "B", session.userId, db_cat.getChanged());
    return db_cat.update();
  }
  
  public RepoExtendeds getAgreements(String mark)
  {
    RepoExtendeds agreements = new RepoExtendeds(new JSONObject());
    agreements.setMark("");
    JSONArray oagreements = new JSONArray();
    int inx = 0;
    // Columns are keys followed by fields, with a matching class array, so each row below is read
    // by that combined position: id, index, then registro and the data fields.
    String[] fields = new String[db_agreement.getKeyName().length + db_agreement.getFieldsName().length];
    System.arraycopy(db_agreement.getKeyName(), 0, fields, 0, db_agreement.getKeyName().length);
    System.arraycopy(db_agreement.getFieldsName(), 0, fields, db_agreement.getKeyName().length, db_agreement.getFieldsName().length);
    Class[] classes = new Class[db_agreement.getKeyClasses().length + db_agreement.getFieldsClasses().length];
    System.arraycopy(db_agreement.getKeyClasses(), 0, classes, 0, db_agreement.getKeyClasses().length);
    System.arraycopy(db_agreement.getFieldsClasses(), 0, classes, db_agreement.getKeyClasses().length, db_agreement.getFieldsClasses().length);
    // Los acuerdos borrados (status B) no se listan
    String where = "status = 'A'";
    if(mark != null)
      where += " and registro > '" + mark.replace("'", "''") + "'";
    DB2CatList db_list = new DB2CatList(servlet.db(), "local", fields, classes, 
      db_agreement.tableModelName, where);
    // Only the one page returned by getPage is read.
    Vector data = db_list.getPage();
    int size = data.size();
    for(int i = 0; i < size; i++)
    {
      Object[] row = (Object[]) data.elementAt(i);
      inx = 0;
      RepoAgreement agreement = new RepoAgreement(new JSONObject());
      agreement.setId((String) row[inx++]);
      agreement.setIndex((Integer) row[inx++]);
      // registro is not stored in the agreement; it overwrites mark, so after the loop mark holds
      // the last row's registro.
      mark = (String) row[inx++];
      agreement.setNodes((String) row[inx++]);
      agreement.setCategories((String) row[inx++]);
      agreement.setUserId((String) row[inx++]);
      agreement.setUserName((String) row[inx++]);
      agreement.setUserHead((String) row[inx++]);
      agreement.setDateinx(Dates.toInt(((Date) row[inx++]).getTime()));
      agreement.setType((Integer) row[inx++]);
      agreement.setEval((Integer) row[inx++]);
      agreement.setText((String) row[inx++]);
      agreement.update();
      oagreements.put(agreement.json());
    }
    // With no rows the incoming mark is sent back, which is null for a full list.
    agreements.setMark(mark);
    agreements.update(oagreements);
    return agreements;
  }
}
