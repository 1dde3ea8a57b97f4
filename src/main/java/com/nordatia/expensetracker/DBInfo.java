/*
 * Wraps one SQLCipher-encrypted SQLite database for an expense and income tracker: the constructor
 * opens a writable handle into `entity`, and every query method runs against that one handle. The
 * methods cover users and sub-accounts, the selected currency, categories, payment methods,
 * expenses, a key/value `temp` table, and the aggregates behind charts, statistics and the
 * remaining balance. Most methods catch any exception, pass it to HandleError together with the
 * static `ctx`, and return a fallback such as "", "0", 0, false, an empty or partly filled list,
 * or null. DateFilter values become SQL fragments through GetFilterString, and several queries
 * append those fragments. The static backup and importDB copy the raw database file to and from
 * other paths.
 */
package com.nordatia.expensetracker;

import android.content.Context;
import android.database.Cursor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteOpenHelper;

import org.json.JSONObject;

/**
 * Extends SQLCipher's SQLiteOpenHelper, so the file named by DATABASE is created and opened with
 * the passphrase below instead of as a plain SQLite file.
 */
public class DBInfo extends SQLiteOpenHelper {
    /**
     * The same name serves as the helper's database name and, in backup and importDB, as the file
     * resolved through getDatabasePath, so changing it moves all three together.
     */
    public static String DATABASE = "ExpanseTrackerDev";
    /**
     * Both the constructor and onCreate pass this value to getWritableDatabase, and any file
     * opened later, including an imported one, must be keyed with the same value.
     */
    private static String DATABASE_PHERASE= "YOUR_DATABASE_PASSPHRASE";
    public static String DRIVE_DATABASE = "DriveExpanseTracker.db";
    public static String BACK_DATABASE = "ExpanseTracker.db";
    /**
     * SQLiteOpenHelper calls onUpgrade only when this number is higher than the version stored in
     * the file, so it must rise before a schema change runs.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * Holds the single shared helper; getInstance fills it, and onCreate reads it.
     */
    private static DBInfo instance = null;
    /**
     * Every call to getInstance overwrites this, even with null, and all logging through MyLog and
     * HandleError reads it. A helper built directly with the constructor leaves it unset.
     */
    private static Context ctx;
    /**
     * This is the open, writable, decrypted handle that every instance query uses; it is opened
     * once in the constructor and never reopened here.
     */
    SQLiteDatabase entity;

    /**
     * loadLibs loads SQLCipher's native libraries and must run before getWritableDatabase. The
     * open happens right here, so any exception it throws leaves the constructor uncaught.
     */
    public DBInfo(Context context) {super(context, DATABASE, null, DATABASE_VERSION);
        SQLiteDatabase.loadLibs(context);
        entity = getWritableDatabase(DATABASE_PHERASE);
    }
    /**
     * Creates the helper only on the first call that has a non-null context; later calls return
     * the same helper whatever context they pass. A first call with null returns null, and ctx is
     * reassigned on every call in both cases.
     */
    public static DBInfo getInstance(Context context) {
        if (instance == null && context != null) {
            instance = new DBInfo(context);
        }
        DBInfo.ctx = context;
        return instance;
    }
    /**
     * No schema statements run here: the method only opens the writable database through the
     * singleton and closes it again. Any exception is logged rather than thrown, so the helper's
     * creation path carries on.
     */
    @Override public void onCreate(SQLiteDatabase sqLiteDatabase) {
        try {
            instance.getWritableDatabase(DATABASE_PHERASE).close();
        } catch (Exception ex) {
            this.HandleError(this.ctx, ex);
        }
    }
    /**
     * An upgrade runs the same open-and-close as onCreate, and no migration steps exist between
     * oldVersion and newVersion.
     */
    @Override public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        onCreate(sqLiteDatabase);
    }
    /**
     * Both values are bound as parameters, so the colour string needs no quote escaping. When no
     * categories_images row has that _id, the update changes nothing and no error follows.
     */
    public void UpdateColor(int CategoriesImagesId, String color) {
        try{
            String query = "UPDATE categories_images SET icon_background_color= ? WHERE _id= ?";
            MyLog.Log(ctx,"DBInfo: Query: " +query);
            entity.execSQL(query, new Object[]{color, CategoriesImagesId});
        }catch (Exception ex){
            this.HandleError(this.ctx,ex);
        }
    }
    /**
     * Builds a per-user key by joining the active user's email, the literal "VRP" and the key.
     * With email E and key K the result is E + "VRP" + K. Any exception returns "".
     */
    public String GetKey(String key){
        try{
            return GetCurrentUsersDetails().getEmail()+"VRP"+key;
        }catch (Exception ex){
            this.HandleError(this.ctx,ex);
            return "";
        }
    }
    /**
     * LIMIT 1 lets the loop see at most one row. A missing key and a failed query both return "",
     * so callers cannot tell a stored empty string from no entry.
     */
    public String GetValue(String key){
        try{
            String query = "SELECT txt_value FROM temp WHERE key = ? LIMIT 1";
            MyLog.Log(ctx,"DBInfo: GetValue: " +query);
            Cursor crs = entity.rawQuery(query,new String[]{String.valueOf(key)});
            String output = "";
            while (crs.moveToNext()){
                output = crs.getString(0);
            }
            crs.close();
            return  output;
        }catch (Exception ex){
            this.HandleError(this.ctx,ex);
            return "";
        }
    }
    /**
     * Works as an upsert in two statements: the first inserts the key only when no row has it, and
     * the second then overwrites txt_value, so one row per key holds the newest value after either
     * path. A null or empty key returns false without touching the database.
     */
    public boolean AddUpdateKeyValueInTemp(String key, String value){
        try{
            if(key!=null && !key.isEmpty()){
                String query = "INSERT INTO temp (key,txt_value) SELECT ?,? WHERE NOT EXISTS(SELECT * FROM temp WHERE key = ?)";
                MyLog.Log(ctx,"DBInfo: AddUpdateKeyValueInTemp1: " +query);
                entity.execSQL(query, new Object[]{key, String.valueOf(value), key});
                query = "UPDATE temp SET txt_value = ? WHERE key = ?";
                MyLog.Log(ctx,"DBInfo: AddUpdateKeyValueInTemp2: " +query);
                entity.execSQL(query, new Object[]{value, key});
                return true;
            }
        }catch (Exception ex){
            this.HandleError(this.ctx,ex);
        }
        return false;
    }
    /**
     * tableName goes into the SQL text unchanged, so it must be an exact table name. The method
     * returns the highest _id, 0 for an empty table, and 0 on error. AddUpdateUsers relies on it
     * to find the row it has just inserted.
     */
    public int GetTableLastId(String tableName){
        try{
            String query = "SELECT _id AS lastId FROM "+tableName+" ORDER BY _id DESC LIMIT 1 ";
            MyLog.Log(ctx,"DBInfo: GetCount: " +query);
            Cursor crs = entity.rawQuery(query,null);
            int lastId = 0;
            if (crs.moveToNext()) lastId = crs.getInt(0);
            crs.close();
            return lastId;
        }catch (Exception ex){
            this.HandleError(this.ctx,ex);
            return 0;
        }
    }
    /**
     * Hands data with no owner to the given user in three steps. Expenses whose id_users is null
     * or 0 become theirs, and then link rows give them every shared undeleted category and payment
     * method.
     */
    public void SyncLoggedInUserData(int _idUsers){
        try{
            String query = "UPDATE expenses SET id_users = "+_idUsers+" WHERE IFNULL(id_users,0) = 0;";
            MyLog.Log(ctx,"DBInfo: Query: " + query);
            entity.rawExecSQL(query);
            // The NOT IN subquery skips categories already linked to this user, so calling the
            // method again adds no duplicate userwise_categories rows. The payment-method step
            // below follows the same rule.
            query = "INSERT INTO userwise_categories (id_users,id_categories,deleted)"
                    +" SELECT "+ _idUsers+",_id,0 FROM categories WHERE IFNULL(id_users,0) = 0 AND deleted = 0 AND _id NOT IN " +
                    "(SELECT DISTINCT id_categories FROM userwise_categories WHERE id_users = "+ _idUsers+")";
            MyLog.Log(ctx,"DBInfo: Query: " + query);
            entity.rawExecSQL(query);
            query = "INSERT INTO userwise_payment_methods (id_users,id_payment_methods,deleted)"
                    +" SELECT "+ _idUsers +",_id,0 FROM payment_methods WHERE IFNULL(id_users,0) = 0 AND deleted = 0 AND _id NOT IN " +
                    "(SELECT DISTINCT id_payment_methods FROM userwise_payment_methods WHERE id_users = "+ _idUsers +")";
            MyLog.Log(ctx,"DBInfo: Query: " + query);
            entity.rawExecSQL(query);


        }catch (Exception ex){
            this.HandleError(this.ctx,ex);
        }
    }
    /**
     * After this no user is active, so GetCurrentUsersDetails returns its "Sign in" default until
     * some user is activated again.
     */
    public void InActiveAllUser(){
        try{
            String query = "UPDATE users SET is_active = 0 ";
            entity.rawExecSQL(query);
        }catch (Exception ex){
            this.HandleError(this.ctx,ex);
        }
    }

    /**
     * Builds two statements in one string: the first marks the given id active and the second
     * clears every other user. The id is concatenated as-is and must be numeric text. The method
     * returns the strings "1" or "0" instead of a boolean.
     */
    public String SetActiveUser(String id){
        try{
            String query = "UPDATE users SET is_active = 1 WHERE _id = "+id+";";
            query += " UPDATE users SET is_active = 0 WHERE _id != "+id;
            entity.rawExecSQL(query);
            return "1";
        }catch (Exception ex){
            this.HandleError(this.ctx,ex);
            return "0";
        }
    }
    /**
     * Returns the first undeleted user whose email matches, or User(0,"Sign in","") when none
     * does. String.valueOf turns a null email into the text "null", so a null argument never
     * matches the IFNULL blank.
     */
    public User GetMainUsersDetails(String email){
        User user = new User(0,"Sign in","");
        try{
            String query = "SELECT _id, user_name, email FROM users WHERE deleted = 0 AND IFNULL(email,'') = ? LIMIT 1";
            Cursor crs = entity.rawQuery(query,new String[]{String.valueOf(email)});
            while (crs.moveToNext()){
                user = new User(crs.getInt(0),crs.getString(1),crs.getString(2));
            }
            crs.close();
        }catch (Exception ex){
            this.HandleError(this.ctx,ex);
        }
        return user;
    }
    /**
     * Finds the one active undeleted user. Sub-accounts built by AddUpdateUsers have no email of
     * their own, so the self-join on id_users takes the creating user's email as a fallback. With
     * no active user the "Sign in" default is returned.
     */
    public User GetCurrentUsersDetails(){
        User user = new User(0,"Sign in","");
        try{
            String query = "SELECT u._id, u.user_name, IFNULL(u.email, pu.email) AS email  FROM users u "
                    +" LEFT JOIN users pu ON u.id_users = pu._id WHERE IFNULL(u.is_active,0) = 1 AND u.deleted = 0 LIMIT 1";
            Cursor crs = entity.rawQuery(query,null);
            while (crs.moveToNext()){
                user = new User(crs.getInt(0),crs.getString(1),crs.getString(2));
            }
            crs.close();
        }catch (Exception ex){
            this.HandleError(this.ctx,ex);
        }
        return user;
    }
    /**
     * Lists the user itself and every user it created, as id/name items. With showInActive false
     * the currently active user is left out and a "-1" "Manage Accounts" item goes on the end. For
     * example, user 3 active with sub-account 7 gives [7, -1].
     */
    public ArrayList<SelectListItem> GetUsersDetails(boolean showInActive, int _usersId){
        ArrayList<SelectListItem> users = new ArrayList<>();
        try{
            String query = "SELECT _id, user_name FROM users WHERE deleted = 0  AND (_id = "+_usersId+" OR id_users = "+_usersId+") " +(showInActive ? "" :"AND IFNULL(is_active,0) != 1");
            Cursor crs = entity.rawQuery(query,null);
            while (crs.moveToNext()){
                users.add(new SelectListItem(crs.getString(0),crs.getString(1)));
            }
            // This "-1" entry is appended only in the filtered mode, after the database rows, so
            // it is always the last item there.
            if(!showInActive) users.add(new SelectListItem("-1", "Manage Accounts"));
            crs.close();
        }catch (Exception ex){
            this.HandleError(this.ctx,ex);
        }
        return users;
    }
    /**
     * An empty or non-positive value inserts a sub-account owned by createdBy and gives it the
     * shared categories and payment methods. Any other value renames that user. A non-numeric
     * value throws NumberFormatException inside the try and returns false.
     */
    public boolean AddUpdateUsers(SelectListItem item,int createdBy){
        try {
            String query;
            // The || short-circuits, so an empty value never reaches parseInt.
            if(item.getValue().equals("") || Integer.parseInt(item.getValue()) <= 0){

                // Doubling single quotes keeps a name like O'Neil inside the SQL string literal.
                query = "INSERT INTO users (user_name,id_users,deleted,created_at) VALUES('"+item.getText().replace("'","''")+"',"+createdBy+",0,DATETIME('now','localtime'));";
                MyLog.Log(ctx, "DBInfo: AddUpdateUsers: "+query);
                entity.execSQL(query);

                // Give the new user the shared categories and payment methods
                query = "INSERT INTO userwise_categories (id_users,id_categories,deleted)"
                        +" SELECT "+ GetTableLastId("users")+" ,_id,0 FROM categories WHERE IFNULL(id_users,'') = '' AND deleted = 0";
                MyLog.Log(ctx, "DBInfo: Categories Sync: "+query);
                // GetTableLastId("users") runs after the insert, so it picks up the new user's _id
                // only while that row has the highest _id in the table.
                entity.rawExecSQL(query);
                query = "INSERT INTO userwise_payment_methods(id_users,id_payment_methods,deleted)"
                        +" SELECT "+ GetTableLastId("users") +",_id,0 FROM payment_methods WHERE IFNULL(id_users,'') = '' AND deleted = 0";
                MyLog.Log(ctx, "DBInfo: PaymentMethods Sync: "+query);
                entity.rawExecSQL(query);

            }
            else{
                // The id is concatenated unquoted, so only an item whose value is numeric gets
                // this far.
                query = "UPDATE users SET user_name = '"+item.getText().replace("'","''")+"' , last_modified_at = DATETIME('now','localtime')" +
                        "WHERE _id = "+item.getValue();
                MyLog.Log(ctx, "DBInfo: AddUpdateUsers: "+query);
                entity.execSQL(query);
            }
            return  true;
        }catch (Exception ex){
            this.HandleError(this.ctx,ex);
            return false;
        }
    }
    /**
     * The order matters. All users are first deactivated, the email is inserted only if no
     * undeleted row has it, the name is then refreshed, and finally every undeleted row with that
     * email is activated. The signed-in account therefore ends up as the active one whether it is
     * new or returning.
     */
    public boolean AddMainUserDetails(String name, String email){
        try{
            String query = "UPDATE users SET is_active = 0;";
            MyLog.Log(ctx,"DBInfo: AddMainUserDetails1: "+query);
            entity.execSQL(query);
            String emailValue = String.valueOf(email);
            query = "INSERT INTO users (user_name,email,deleted,created_at,is_active) SELECT ?,?,0,DATETIME('now','localtime'),1 WHERE " +
                    " NOT EXISTS(SELECT * FROM users WHERE deleted = 0 AND email = ?)";
            MyLog.Log(ctx,"DBInfo: AddMainUserDetails2: "+query);
            entity.execSQL(query, new Object[]{name, emailValue, emailValue});
            query = "UPDATE users SET user_name = ? WHERE deleted = 0 AND email = ?";
            MyLog.Log(ctx,"DBInfo: AddMainUserDetails2.1: "+query);
            entity.execSQL(query, new Object[]{name, emailValue});
            query = "UPDATE users SET is_active = 1 WHERE deleted = 0 AND email = ?;";
            MyLog.Log(ctx,"DBInfo: AddMainUserDetails3: "+query);
            entity.execSQL(query, new Object[]{emailValue});
            return true;
        }catch (Exception ex){
            this.HandleError(this.ctx,ex);
            return false;
        }
    }
    /**
     * Returns the symbol of the currency marked selected, or "" when none is selected.
     * getExpenseDetailsByTrackerType puts this symbol in front of every amount it formats.
     */
    public String GetCurrencySymbol(){
        try{
            String query = "SELECT symbol FROM currency WHERE is_selected = 1 LIMIT 1";
            MyLog.Log(ctx,"DBInfo: GetCurrencySymbol: "+query);
            Cursor crs = entity.rawQuery(query,null);
            String output = "";
            while (crs.moveToNext()){
                output = crs.getString(0);
            }
            crs.close();
            return output;
        }catch (Exception ex){
            this.HandleError(this.ctx,ex);
            return "";
        }
    }
    /**
     * Works like SetActiveUser: one statement selects the given id and a second clears every other
     * currency, which leaves a single selected row when the id exists.
     */
    public String SetCurrency(String id){
        try{
            String query = "UPDATE currency SET is_selected = 1 WHERE _id = "+id+";";
            query += " UPDATE currency SET is_selected = 0 WHERE _id != "+id;
            entity.rawExecSQL(query);
            return "1";
        }catch (Exception ex){
            this.HandleError(this.ctx,ex);
            return "0";
        }
    }
    /**
     * identifier is appended straight after "deleted  = 0" with no separator. It must therefore be
     * "" or start with a space and a clause such as " AND ..." or " ORDER BY ...". Each name comes
     * back as "Name (CODE)", and is_selected is read as a string.
     */
    public ArrayList<Currency> getCurrencies(String identifier){
        ArrayList<Currency> currencies = new ArrayList<>();
        try{
            String query = "SELECT _id, name || ' (' || code || ')' as name, symbol, is_selected FROM currency WHERE deleted  = 0"+identifier;
            MyLog.Log(ctx,"DBInfo: getCurrencies: "+query);
            Cursor crs = entity.rawQuery(query,null);
            MyLog.Log(ctx,"DBInfo: Query executed");
            while (crs.moveToNext()){
                Currency currency = new Currency(crs.getString(0),crs.getString(1),crs.getString(2),crs.getString(3));
                currencies.add(currency);
            }
            crs.close();
            MyLog.Log(ctx,"DBInfo: category statistics"+crs.getCount());
            return currencies;
        }catch (Exception ex){
            this.HandleError(this.ctx,ex);
            return  currencies;
        }
    }
    /**
     * Returns each of the user's categories with a positive total for the tracker type, with its
     * sum and its share of the tracker total, largest first. Totals of 10 and 20 give
     * round(10*100*1.0/30,2) = 33.33 and 66.67. The 1.0 forces real division. On error the method
     * returns null, not an empty list.
     */
    public ArrayList<StatisticsCategory> getTrackerCategoryStatastics(int trackerType,DateFilter filter,int _idUsers){
        ArrayList<StatisticsCategory> categories = new ArrayList<>();
        try{
            String query = "SELECT c._id, c.category, expenseDetails.catTotal, ci.image_name, ci.icon_color, ci.icon_background_color," +
                    "round(((expenseDetails.catTotal * 100 * 1.0)/expenseTotal.expTotal),2) as percentage FROM categories c " +
                    "JOIN userwise_categories uc ON uc.id_categories = c._id JOIN categories_images ci " +
                    "ON c.id_categories_images = ci._id "+
                    "LEFT OUTER JOIN( SELECT SUM(amount) as catTotal,id_category "+
                    "FROM expenses "+
                    "WHERE IFNULL(id_users,0) = "+_idUsers+" AND id_tracker_type = "+trackerType +" and deleted = 0 "+
                    (filter != null ? GetFilterString(filter) : "") +
                    " GROUP BY id_category ) expenseDetails on expenseDetails.id_category = c._id " +
                    "LEFT OUTER JOIN( SELECT SUM(amount) as expTotal " +
                    "FROM expenses " +
                    "WHERE IFNULL(id_users,0) = "+_idUsers+" AND id_tracker_type = "+trackerType + " AND deleted = 0"+
                    ( filter != null ? GetFilterString(filter) : "") +
                    ") expenseTotal " +
                    "WHERE id_tracker_type = "+trackerType +" AND ifnull(expenseDetails.catTotal,0) > 0 AND uc.id_users = "+_idUsers;
            // Ordering by the category total puts the largest share first for the chart legend.
            query+=" ORDER BY expenseDetails.catTotal DESC ";
            MyLog.Log(ctx,"DBInfo: getTrackerCategoryStatastics: "+query);
            Cursor crs = entity.rawQuery(query,null);
            MyLog.Log(ctx,"DBInfo: Query executed");
            while (crs.moveToNext()){
                StatisticsCategory category = new StatisticsCategory(crs.getString(0),crs.getString(1),
                        crs.getString(2),crs.getString(3),crs.getString(4),crs.getString(5),crs.getString(6));
                categories.add(category);
            }
            crs.close();
            MyLog.Log(ctx,"DBInfo: category statistics"+crs.getCount());
            return categories;
        }catch (Exception ex){
            this.HandleError(this.ctx,ex);
            return  null;
        }
    }
    /**
     * Tables other than users are limited to shared rows (id_users null or 0) plus the user's own
     * rows. GetCount("categories","id_tracker_type = 1",5) produces "... WHERE (IFNULL(id_users,0)
     * = 0 OR IFNULL(id_users,0) = 5) AND ref.deleted = 0 AND id_tracker_type = 1". A null where
     * throws, is caught, and returns 0.
     */
    public int GetCount(String table,String where, int _idUsers){
        try{
            String query = "SELECT IFNULL(COUNT(_id),0) AS total FROM "+table+" ref "+
                    "WHERE "+(table.equals("users") ? "" : "(IFNULL(id_users,0) = 0 OR IFNULL(id_users,0) = "+_idUsers+") AND") + " ref.deleted = 0" +
                    (where.equals("") ? "" : " AND " + where) ;
            MyLog.Log(ctx,"DBInfo: GetCount: "+query);
            Cursor crs = entity.rawQuery(query,null);
            Integer total = 0;
            if (crs.moveToNext()) total = Integer.parseInt(crs.getString(0));
            crs.close();
            return total;
        }catch (Exception ex){
            this.HandleError(this.ctx,ex);
            return 0;
        }
    }
    /**
     * whereClause is required: an empty one leaves "WHERE " with nothing after it, the query
     * fails, and the method returns 0. Table and clause are both inserted as raw text.
     */
    public int GetCountWhereClause(String table,String whereClause){
        try{
            String query = "SELECT IFNULL(COUNT(*),0) AS total FROM "+table  +
                    " WHERE "+whereClause ;
            MyLog.Log(ctx,"DBInfo: GetCount: "+query);
            Cursor crs = entity.rawQuery(query,null);
            Integer output = 0;
            while (crs.moveToNext()){
                output = Integer.parseInt(crs.getString(0));
            }
            crs.close();
            return output;
        }catch (Exception ex){
            this.HandleError(this.ctx,ex);
            return 0;
        }
    }

    /**
     * A new method is inserted with the next sequence number, and the query variable is then
     * replaced by the link insert, which runs at the shared execSQL below. An existing method runs
     * only its rename there.
     */
    public boolean AddUpdatePaymentMethod(SelectListItem selectListItem,int _idUsers){
        try{
            String query;
            if(selectListItem.getValue().equals("") || Integer.parseInt(selectListItem.getValue()) <=0) {
                query = "INSERT INTO payment_methods (method,id_users,sequence_number,deleted) VALUES('"+
                        selectListItem.getText().replace("'","''") +"',"+_idUsers+",'"+GetMaxSeqNumberOfPaymentMethod()+"',0);";
                MyLog.Log(ctx,"DBInfo: AddUpdatePaymentMethod 0: "+query);
                entity.execSQL(query);
                query = " INSERT INTO userwise_payment_methods(id_users,id_payment_methods,deleted)"
                        +" SELECT "+_idUsers+" ,_id,0 FROM payment_methods ORDER BY _id DESC LIMIT 1";

            } else query = "UPDATE payment_methods SET method = '"+selectListItem.getText().replace("'","''") +"' WHERE _id = "+selectListItem.getValue();

            // This single execute runs either the userwise link (new method) or the rename
            // (existing method), so the rename path hits the database once and the insert path
            // twice.
            MyLog.Log(ctx,"DBInfo: AddUpdatePaymentMethod: "+query);
            entity.execSQL(query);
            return true;
        }catch (Exception ex){
            this.HandleError(this.ctx,ex);
            return false;
        }
    }
    /**
     * Returns one more than the highest sequence number among undeleted methods. Numbers 1, 2 and
     * 4 give "5", and an empty table gives "1". "0" appears only after an error.
     */
    public String GetMaxSeqNumberOfPaymentMethod(){
        try{
            String query = "SELECT IFNULL(MAX(sequence_number),0) + 1 AS sq FROM payment_methods c WHERE c.deleted = 0";
            Cursor crs = entity.rawQuery(query,null);
            String seq = "0";
            while (crs.moveToNext()){
                seq = crs.getString(0);
            }
            crs.close();
            return  seq;
        }catch (Exception ex){
            this.HandleError(this.ctx,ex);
            return "0";
        }
    }
    /**
     * This is a soft delete: rows stay in the table with deleted = 1, and every read here filters
     * them out with deleted = 0. The return value is "1" even when no row matched.
     */
    public String DeleteExpenses(String whereClause){
        try{
            String query = "UPDATE expenses SET deleted = 1 WHERE "+whereClause;
            entity.rawExecSQL(query);
            return "1";
        }catch (Exception ex){
            this.HandleError(this.ctx,ex);
            return "0";
        }
    }
    /**
     * Soft-deletes one row of any table that has _id and deleted columns. table and id are
     * concatenated, so both must be exact identifiers or numbers.
     */
    public String Delete(String table,String id){
        try{
            String query = "UPDATE "+table+" SET deleted = 1 WHERE _id = "+id;
            MyLog.Log(ctx,"DBInfo: Delete: "+query);
            entity.rawExecSQL(query);
            return "1";
        }catch (Exception ex){
            this.HandleError(this.ctx,ex);
            return "0";
        }
    }
    /**
     * Soft-deletes every row matching the raw clause; an empty clause makes the statement fail,
     * which returns "0".
     */
    public String DeleteWhereClause(String table,String whereClause){
        try{
            String query = "UPDATE "+table+" SET deleted = 1 WHERE "+whereClause;
            MyLog.Log(ctx,"DBInfo: Delete: "+query);
            entity.rawExecSQL(query);
            return "1";
        }catch (Exception ex){
            this.HandleError(this.ctx,ex);
            return "0";
        }
    }
    /**
     * Only the categories row is flagged; its userwise_categories links are left as they are.
     */
    public String DeleteCategory(String id){
        try{
            String query = "UPDATE categories SET deleted = 1 WHERE _id = "+id;
            entity.rawExecSQL(query);
            return "1";
        }catch (Exception ex){
            this.HandleError(this.ctx,ex);
            return "0";
        }
    }
    /**
     * Builds chart points of total amount per month, or per year when the data spans more than 24
     * distinct months. whereClause may use the aliases e, c, ci and pm and must not be null. On
     * error the method returns null.
     */
    public ArrayList<ExpenseDetailsForChart> GetExpenseDetailsForChart(DateFilter filter, String whereClause,int idUsers){
        ArrayList<ExpenseDetailsForChart> expenseDetailsForChart = new ArrayList<>();
        try{
            // Monthly totals, or yearly totals when the data spans more than 24 months
            String query ="WITH CTE_Expenses(amount, date_of_expense) AS ( " +
                    "SELECT e.amount, e.date_of_expense FROM expenses e JOIN categories c ON e.id_category = c._id JOIN categories_images ci " +
                    "ON c.id_categories_images = ci._id JOIN payment_methods pm ON e.id_payment_methods = pm._id WHERE e.deleted = 0 AND IFNULL(e.id_users,0) = "+idUsers+" "+
                    (whereClause.equals("")?"": " AND " +whereClause)+
                    (filter != null ? GetFilterString(filter): "")+
                    " ORDER BY e.date_of_expense DESC), "+

                    "CTE_Months(totalAmount, edate, type) AS ( "+
                    "SELECT DISTINCT lot.monthTotal AS totalAmount, lot.monthOfExp AS edate, 'M' AS type FROM CTE_Expenses e " +
                    "LEFT OUTER JOIN(SELECT SUM(amount) AS monthTotal,STRFTIME('%Y-%m',date_of_expense) AS monthOfExp FROM CTE_Expenses e " +
                    "GROUP BY STRFTIME('%Y-%m',date_of_expense)) lot ON lot.monthOfExp = STRFTIME('%Y-%m',e.date_of_expense)), "+

                    "CTE_Years(totalAmount, edate, type) AS ( SELECT DISTINCT lot.monthTotal AS totalAmount, lot.monthOfExp AS edate, 'Y' AS type FROM CTE_Expenses e " +
                    "LEFT OUTER JOIN(SELECT sum(amount) AS monthTotal,strftime('%Y',date_of_expense) AS monthOfExp FROM CTE_Expenses e " +
                    "GROUP BY STRFTIME('%Y',date_of_expense)) lot ON lot.monthOfExp = STRFTIME('%Y',e.date_of_expense)), "+

                    "CTE_Final(totalAmount, monthOrYear, Type, returnType) AS ( SELECT totalAmount, edate AS monthOrYear, type AS Type, lmt.returnType " +
                    "FROM CTE_Months LEFT OUTER JOIN (SELECT CASE WHEN COUNT(1) <= 24 THEN 'M' ELSE 'Y' END AS returnType FROM CTE_Months) lmt UNION " +
                    "SELECT totalAmount, edate AS monthOrYear, type AS Type, lyt.returnType FROM CTE_Years LEFT OUTER JOIN (SELECT CASE " +
                    "WHEN COUNT(1) <= 24 THEN 'M' ELSE 'Y' END AS returnType FROM CTE_Months) lyt) " +
                    "SELECT * FROM CTE_Final WHERE Type = returnType ORDER BY monthOrYear ASC";
            // In the query above, CTE_Expenses holds the user's filtered rows. The inner joins
            // drop expenses whose category, image or payment method row is missing. DISTINCT
            // collapses the per-expense join to one total per key.
            MyLog.Log(ctx,"DBInfo: GetExpenseDetailsForChart: "+query);
            // Both branches of CTE_Final compute returnType from the month count: 24 months or
            // fewer give 'M' and 30 give 'Y'. The outer WHERE then keeps only the matching branch.
            // Keys such as YYYY-MM sort chronologically as text, so ORDER BY ascending yields time
            // order.
            Cursor crs = entity.rawQuery(query, null);
            MyLog.Log(ctx,"DBInfo: Query executed");
            while (crs.moveToNext()){

                // Column order is totalAmount, monthOrYear, Type, returnType, so the constructor
                // gets amount, type letter, then period key.
                ExpenseDetailsForChart expense = new ExpenseDetailsForChart(crs.getString(0),crs.getString(2),crs.getString(1));
                expenseDetailsForChart.add(expense);
            }
            crs.close();
            MyLog.Log(ctx,"DBInfo: images"+crs.getCount());
            return  expenseDetailsForChart;
        }catch (Exception ex){
            this.HandleError(this.ctx,ex);
            return  null;
        }
    }

    /**
     * Returns the user's expenses newest date first, with a header entry placed in front of each
     * date's group. identifier is ANDed into both the outer query and the day-total subquery, so
     * each header's total covers the same subset as the rows shown. On error the method returns
     * null.
     */
    public ArrayList<Expense> getExpenseDetailsByTrackerType(DateFilter filter,String identifier,int _idUsers){
        ArrayList<Expense> expenses = new ArrayList<>();
        try{
            String query = "SELECT ROW_NUMBER() OVER (PARTITION by e.date_of_expense order by e._id desc) as rn,"+
                    "e._id as Id,c._id as IdCategory,c.category,ci.image_name,ci.icon_background_color," +
                    "ci.icon_color,CASE WHEN IFNULL(e.details,'') = '' THEN 'Not added yet' ELSE e.details END AS details,e.amount," +
                    "e.id_tracker_type,pm.method,date(e.created_at) as crateAt, date(e.last_modified_at) as ModifiedAt," +
                    "e.date_of_expense ,ldt.dayTotal,ROW_NUMBER() OVER (PARTITION by e.date_of_expense order by e._id ASC) as forRadius, e.id_payment_methods "+
                    "FROM expenses e "+
                    "JOIN categories c "+
                    "ON e.id_category = c._id "+
                    "JOIN categories_images ci "+
                    "ON c.id_categories_images = ci._id "+
                    "JOIN payment_methods pm "+
                    "ON e.id_payment_methods = pm._id "+
                    "LEFT OUTER JOIN( "+
                    "SELECT SUM(amount) as dayTotal,date_of_expense as doe "+
                    "FROM expenses e WHERE IFNULL(e.id_users,0) = "+_idUsers+" AND deleted = 0 "+(identifier.equals("") ? "" : " AND "+identifier)+
                    " GROUP BY date_of_expense) ldt ON ldt.doe = e.date_of_expense "+
                    "WHERE IFNULL(e.id_users,0) = "+_idUsers+" AND e.deleted = 0 "+(identifier.equals("")?"": " AND " +identifier)+" ";

            // The date filter goes only onto the outer WHERE. The day totals are grouped per date,
            // so this still matches the dates that survive the filter.
            query += (  filter != null ? GetFilterString(filter): "");
            query+= " ORDER BY e.date_of_expense DESC ";
            MyLog.Log(ctx,"DBInfo: getExpenseDetailsByTrackerType: "+query);
            Cursor crs = entity.rawQuery(query, null);
            MyLog.Log(ctx,"DBInfo: Query executed");
            // Read once before the loop; every amount, header day totals included, becomes this
            // symbol followed by the database text.
            String CurrencySymbol = GetCurrencySymbol();
            while (crs.moveToNext()){
                // getColumnIndex returns -1 for a missing column, which the guard below checks
                // before reading rn.
                int index = crs.getColumnIndex("rn");
                // The first row of each day also adds a header entry carrying the day total
                if(index > -1 && crs.getInt(index) == 1 ){
                    // rn is 1 for the expense with the highest _id on each date, and that row also
                    // yields this header. The header carries dayTotal (column 14) where ordinary
                    // entries carry amount (column 8), and passes true as the header flag.
                    Expense header = new Expense(crs.getString(1),
                            crs.getString(2),crs.getString(3),crs.getString(4)
                            ,crs.getString(5),crs.getString(6),crs.getString(7),
                            CurrencySymbol+crs.getString(14), crs.getString(9), crs.getString(10),crs.getString(11),
                            crs.getString(12), crs.getString(13), crs.getString(15),true, crs.getString(16));
                    expenses.add(header);
                }
                Expense expense = new Expense(crs.getString(1),
                        crs.getString(2),crs.getString(3),crs.getString(4)
                        ,crs.getString(5),crs.getString(6),crs.getString(7),
                        CurrencySymbol+crs.getString(8), crs.getString(9), crs.getString(10),crs.getString(11),
                        crs.getString(12), crs.getString(13), crs.getString(15),false, crs.getString(16));
                expenses.add(expense);
            }
            crs.close();
            MyLog.Log(ctx,"DBInfo: images"+crs.getCount());
            return  expenses;
        }catch (Exception ex){
            this.HandleError(this.ctx,ex);
            return  null;
        }
    }
    /**
     * Uses the same column layout as getExpenseDetailsByTrackerType but applies no user filter.
     * Details stay raw and day totals span all users. It returns only the first row: a blank
     * Expense when nothing matches, null on error. The amount has no currency symbol in front.
     */
    public Expense getExpenseDetailsByWhereClause(String whereClause){
        Expense expense = new Expense();
        try{
            String query = "SELECT ROW_NUMBER() OVER (PARTITION by e.date_of_expense order by e._id desc) as rn," +
                    "e._id as Id,c._id as IdCategory,c.category,ci.image_name,ci.icon_background_color," +
                    "ci.icon_color,e.details AS details,e.amount," +
                    "e.id_tracker_type,pm.method,date(e.created_at) as crateAt, date(e.last_modified_at) as ModifiedAt," +
                    "e.date_of_expense,ldt.dayTotal,ROW_NUMBER() OVER (PARTITION by e.date_of_expense order by e._id ASC) as forRadius, " +
                    "e.id_payment_methods "+
                    "FROM expenses e "+
                    "JOIN categories c "+
                    "ON e.id_category = c._id "+
                    "JOIN categories_images ci "+
                    "ON c.id_categories_images = ci._id "+
                    "JOIN payment_methods pm "+
                    "ON e.id_payment_methods = pm._id "+
                    "LEFT OUTER JOIN( "+
                    "SELECT sum(amount) as dayTotal,date_of_expense as doe "+
                    "FROM expenses WHERE deleted = 0 GROUP BY date_of_expense) ldt ON ldt.doe = e.date_of_expense "+
                    "WHERE e.deleted = 0 "+(whereClause.equals("")?"" : " AND ")+whereClause+" ";


            query += " ORDER BY e.date_of_expense DESC ";
            MyLog.Log(ctx,"DBInfo: getExpenseDetailsByWhereClause: "+query);
            Cursor crs = entity.rawQuery(query, null);
            MyLog.Log(ctx,"DBInfo: Query executed");
            // Only the first row is read; the header flag is passed as true, and the row's
            // position in the returned object matches the list method's indices.
            if (crs.moveToNext()) expense = new Expense(crs.getString(1),
                        crs.getString(2),crs.getString(3),crs.getString(4)
                        ,crs.getString(5),crs.getString(6),crs.getString(7),
                        crs.getString(8), crs.getString(9), crs.getString(10),crs.getString(11),
                        crs.getString(12), crs.getString(13), crs.getString(15), true,crs.getString(16));
            crs.close();
            MyLog.Log(ctx,"DBInfo: images"+crs.getCount());
            return  expense;
        }catch (Exception ex){
            this.HandleError(this.ctx,ex);
            return  null;
        }
    }

    /**
     * Returns "" for a null filter; otherwise each non-empty bound adds " AND
     * date(date_of_expense) >= date('F')" or "<= date('T') ". An empty to-date adds a single
     * space. The column name is unqualified, so the enclosing query must expose exactly one
     * date_of_expense.
     */
    public String GetFilterString(DateFilter filter){
        if( filter == null) return "";
        String filterString = "";
        filterString += (!filter.getFromDate().equals("") ? " AND date(date_of_expense) >= date('"+ filter.getFromDate().replace("'","''")+ "')": "") ;
        filterString +=(!filter.getToDate().equals("") ? " AND date(date_of_expense) <= date('"+ filter.getToDate().replace("'","''")+"') " : " ");
        return filterString;
    }
    /**
     * CAST to text returns the sum as a string. A period with no matching rows gives "0" through
     * IFNULL, not an empty result.
     */
    public String GetTotalAmountOfTracker(int trackerType,DateFilter filter, int _idUsers){
        try{
            String query = "SELECT CAST(IFNULL(SUM(amount),0) as text) as totalAmount FROM expenses " +
                    "WHERE IFNULL(id_users,0) = "+_idUsers+" AND deleted = 0 AND id_tracker_type = "+ trackerType;
            if(filter != null)query += GetFilterString(filter);
            MyLog.Log(ctx,"DBInfo: GetTotalAmountOfTracker:"+query);
            Cursor crs = entity.rawQuery(query,null);
            String output = "0";
            while (crs.moveToNext()){
                output = crs.getString(0);
            }
            crs.close();
            return output;
        }catch (Exception ex){
            this.HandleError(this.ctx,ex);
            return "0";
        }
    }
    /**
     * Writes the user's tracker-type-2 sum into int_value1 and the type-1 sum into int_value2 of
     * the temp row keyed 'RemainingBal', then reads their difference. Sums of 500 and 320 give
     * "180". Without that row the update changes nothing and "0" is returned.
     */
    public String GetRemainingBalance(DateFilter filter,int _idUsers) {
        try {
            String query = "";
            String filterQuery = "";
            if (filter != null) {
                filterQuery = GetFilterString(filter);
            }
            // Store income and expense totals in the temp row, then read their difference
            query = "UPDATE temp SET int_value1 = (SELECT SUM(amount) as totalAmount FROM expenses " +
                    "WHERE IFNULL(id_users,0)=" + _idUsers + " AND deleted = 0 and id_tracker_type = 2 " + filterQuery + " LIMIT 1)," +
                    "int_value2 = (SELECT SUM(amount) as totalAmount FROM expenses WHERE IFNULL(id_users,0) = " + _idUsers + " AND deleted = 0 and id_tracker_type = 1 " + filterQuery + " LIMIT 1) " +
                    "WHERE key = 'RemainingBal';";
            MyLog.Log(ctx, "DBInfo: GetRemainingBalance:" + query);
            entity.rawExecSQL(query);

            // The stored values outlive this call; GetTotalExpenseIncomeForExport reads them
            // later, so they reflect the user and filter of the latest call here.
            query = "SELECT CAST(IFNULL(int_value1,0) - IFNULL(int_value2,0) as text) as RemainingBal FROM temp WHERE key = 'RemainingBal' LIMIT 1;";
            MyLog.Log(ctx, "DBInfo: GetRemainingBalance2:" + query);
            Cursor crs = entity.rawQuery(query, null);
            String output = "0";
            while (crs.moveToNext()) {
                output = crs.getString(0);
            }
            crs.close();
            return output;
        } catch (Exception ex) {
            this.HandleError(this.ctx, ex);
            return "0";
        }
    }
    /**
     * Reads the two totals that the last GetRemainingBalance call stored, labelled TotalIncome and
     * TotalExpense. It does not recompute them, so calling it first can return stale values or an
     * empty object.
     */
    public JSONObject GetTotalExpenseIncomeForExport(){
        JSONObject objects = new JSONObject();
        try{
            String query = "SELECT CAST(IFNULL(int_value1,0) AS TEXT) AS TotalIncome, CAST(IFNULL(int_value2,0) AS TEXT) AS TotalExpense FROM temp WHERE key = 'RemainingBal' LIMIT 1;";
            MyLog.Log(ctx,"DBInfo: GetTotalExpenseIncomeForExport:"+query);
            Cursor crs = entity.rawQuery(query,null);
            while (crs.moveToNext()){
                objects.put("TotalIncome",crs.getString(0));
                objects.put("TotalExpense",crs.getString(1));
            }
            crs.close();
            return objects;
        }catch (Exception ex){
            this.HandleError(this.ctx,ex);
            return  objects;
        }
    }
    /**
     * An id of zero or less inserts and any other id updates. A non-numeric id throws and returns
     * false. Category, amount and type go into the SQL unquoted, so they must be numeric text.
     * GetIdPaymentMethod runs once for the log and again for each query.
     */
    public boolean AddUpdateExpense(Expense expense,int _idUsers){
        try{
            String query;
            MyLog.Log(ctx, "Techy:DBInfo: IdPaymentMethod"+ GetIdPaymentMethod(expense.getPaymentMethod()));
            if(Integer.parseInt(expense.getId()) <= 0){
                query = "INSERT INTO expenses(id_users,id_category,details,amount,id_tracker_type,id_payment_methods,date_of_expense,deleted,created_at)" +
                        "VALUES("+ _idUsers +","+expense.getIdCategory()+",'"+expense.getDetails().replace("'","''")+"',"+expense.getAmount()+","+expense.getIdTrackerType()+","+GetIdPaymentMethod(expense.getPaymentMethod())+",'"+expense.getDateOfExpenseOrIncome().replace("'","''")+"',0,DATETIME('now','localtime'))";
            } else{
                // Only the update path trims details; the insert stores them exactly as given.
                query = "UPDATE expenses SET id_category = "+expense.getIdCategory()+", details = '"+expense.getDetails().trim().replace("'","''") +"', amount = "+expense.getAmount()+
                        ", id_tracker_type ="+expense.getIdTrackerType()+", id_payment_methods = "+GetIdPaymentMethod(expense.getPaymentMethod())+", date_of_expense = '"+expense.getDateOfExpenseOrIncome().replace("'","''")+"', last_modified_at = DATETIME('now','localtime') WHERE _id = "+expense.getId();
            }
            MyLog.Log(ctx,"DBInfo: AddUpdateExpense: "+query);
            entity.execSQL(query);
            return true;
        }catch (Exception ex){
            this.HandleError(this.ctx,ex);
            return false;
        }
    }

    /**
     * Maps a method name to the _id of the first undeleted method with exactly that name, for any
     * user. The result is "0" when there is no match or an error.
     */
    private String GetIdPaymentMethod(String Name){
        try{
            String query = "SELECT _id AS idPM FROM payment_methods pm " +
                    "WHERE pm.deleted = 0 AND pm.method = '"+ Name.replace("'","''") +"' LIMIT 1";
            Cursor crs = entity.rawQuery(query,null);
            String output = "0";
            while (crs.moveToNext()){
                output = crs.getString(0);
            }
            crs.close();
            return output;
        }catch (Exception ex){
            this.HandleError(this.ctx,ex);
            return "0";
        }
    }
    /**
     * Lists the user's linked payment methods, most used first. When idExpenses is positive, that
     * expense's method also stays in the list even if its link is deleted, and sorts ahead of the
     * rest. idExpenses must parse as an int; "0" means a new expense.
     */
    public ArrayList<SelectListItem> GetPaymentMethodItems(String idExpenses,int _idUsers){
        ArrayList<SelectListItem> paymentMethods = new ArrayList<>();
        try{
            String query = "SELECT pm._id, method "+
                    " FROM payment_methods pm " +
                    "JOIN userwise_payment_methods upm on pm._id = upm.id_payment_methods " +
                    "LEFT OUTER JOIN ( " +
                    "SELECT COUNT(1) as tCount, id_payment_methods " +
                    "FROM expenses " +
                    "WHERE IFNULL(id_users,0) = "+_idUsers+" AND " +
                    "deleted = 0 " +
                    "GROUP BY id_payment_methods " +
                    ") expCount ON pm._id = expCount.id_payment_methods"+(Integer.parseInt(idExpenses) > 0 ? " LEFT OUTER JOIN (SELECT _id,id_payment_methods FROM expenses e WHERE e._id = "+ idExpenses+") exp ON pm._id = exp.id_payment_methods" : "")+" WHERE pm.deleted = 0 AND upm.id_users = "+_idUsers+" AND "+(Integer.parseInt(idExpenses) > 0 ? "(upm.deleted = 0 OR exp._id > 0)" : "upm.deleted = 0")+" ORDER BY "+(Integer.parseInt(idExpenses) > 0 ? "IFNULL(exp._id,0) DESC," : "")+" IFNULL(expCount.tCount,0) DESC";
            MyLog.Log(ctx,"DBInfo: GetPaymentMethodItems: "+query);
            Cursor crs = entity.rawQuery(query,null);
            while (crs.moveToNext()){
                SelectListItem item = new SelectListItem(crs.getString(0),crs.getString(1));
                paymentMethods.add(item);
            }
            crs.close();
            return paymentMethods;
        }catch (Exception ex){
            this.HandleError(this.ctx,ex);
            return  paymentMethods;
        }
    }
    /**
     * Returns every undeleted method name for all users, ordered by sequence_number, with no
     * userwise filter.
     */
    public ArrayList<String> GetPaymentMethods(){
        ArrayList<String> paymentMethods = new ArrayList<>();
        try{
            String query = "SELECT method FROM payment_methods WHERE deleted = 0 ORDER BY sequence_number ASC";
            Cursor crs = entity.rawQuery(query,null);
            while (crs.moveToNext()){
                paymentMethods.add(crs.getString(0));
            }
            crs.close();
            return paymentMethods;
        }catch (Exception ex){
            this.HandleError(this.ctx,ex);
            return paymentMethods;
        }
    }
    /**
     * The name is bound as a parameter, and any row in sqlite_master with that tbl_name counts.
     * Indexes and triggers on the table also carry it, which is why DISTINCT is used.
     */
    public boolean IsTableExists(String table){
        try{
            String query = "SELECT DISTINCT tbl_name FROM sqlite_master WHERE tbl_name = ?";
            Cursor crs = entity.rawQuery(query, new String[]{String.valueOf(table)});
            if (crs != null && crs.getCount() > 0) {
                crs.close();
                return true;
            }
            crs.close();
            return false;
        }catch (Exception ex){
            this.HandleError(this.ctx,ex);
            return false;
        }
    }
    /**
     * Runs one arbitrary statement through execSQL and reports only success or failure.
     */
    public boolean ExecuteQuery(String query){
        try{
            entity.execSQL(query);
            return true;
        }catch (Exception ex){
            this.HandleError(this.ctx,ex);
            return false;
        }
    }
    /**
     * Returns every image grouped under its main category. rn resets per main category, so each
     * group's first row also gives a header entry (header flag true, not selected). Only the very
     * first non-header item starts selected. On error the method returns null.
     */
    public ArrayList<AddCategory> getCategoryImageList(){
        ArrayList<AddCategory> addCategory = new ArrayList<>();
        try{
            String query = "SELECT  ci._id,cm.category,ci.image_name,ci.icon_color,ci.icon_background_color,ROW_NUMBER() OVER (PARTITION by cm._id) as rn" +
                    "  ,cm._id as categoryId FROM categories_images ci " +
                    "JOIN categories_main cm ON ci.id_category_main = cm._id WHERE ci.deleted = 0 and cm.deleted = 0";
            MyLog.Log(ctx,"DBInfo: getCategoryImageList: "+query);
            Cursor crs = entity.rawQuery(query,null);
            MyLog.Log(ctx,"DBInfo: Query executed");
            AddCategory category;
            boolean isSelected=true;
            while (crs.moveToNext()){
                int index = crs.getColumnIndex("rn");
                // The first image of each main category also adds a header entry
                if(index > -1 && crs.getInt(index) == 1 ){
                    category = new AddCategory(crs.getString(0),crs.getString(1),crs.getString(2),crs.getString(3),crs.getString(4), false, true,crs.getString(6));
                    addCategory.add(category);
                }
                category = new AddCategory(crs.getString(0),crs.getString(1),crs.getString(2),crs.getString(3),crs.getString(4), isSelected,false,crs.getString(6));
                addCategory.add(category);
                isSelected=false;
            }
            crs.close();
            MyLog.Log(ctx,"DBInfo: images"+crs.getCount());
            return  addCategory;
        }catch (Exception ex){
            this.HandleError(this.ctx,ex);
            return  null;
        }
    }
    /**
     * Lists the user's categories for the tracker type, most used first. When editing an expense,
     * its category stays even if unlinked and sorts first. The first real entry is selected, and a
     * final add-category entry follows with id "0" and the tracker type where other entries carry
     * categoryId.
     */
    public ArrayList<AddCategory> getCategories(int trackerType, int _idUsers,String idExpenses){
        ArrayList<AddCategory> addCategory = new ArrayList<>();
        try{
            String query = "SELECT  ci._id,c.category,ci.image_name,ci.icon_color,ci.icon_background_color ,c._id as categoryId  " +
                    "FROM categories_images ci  " +
                    "JOIN categories c ON c.id_categories_images = ci._id " +
                    "JOIN userwise_categories uc ON uc.id_categories = c._id " +
                    "LEFT OUTER JOIN ( " +
                    "SELECT COUNT(1) as tCount, id_category " +
                    "FROM expenses " +
                    "WHERE deleted = 0 AND IFNULL(id_users,0) = "+_idUsers+" " +
                    "GROUP BY id_category " +
                    ") expCount ON c._id = expCount.id_category "+
                    (Integer.parseInt(idExpenses) > 0 ? " LEFT OUTER JOIN (SELECT _id,id_category FROM expenses e WHERE e._id = "+ idExpenses+") exp ON c._id = exp.id_category" : "") +" WHERE "+ (Integer.parseInt(idExpenses) > 0 ? "(uc.deleted = 0 OR exp._id > 0)" : "uc.deleted = 0")+" AND " +
                    "ci.deleted = 0 AND uc.id_users = "+_idUsers+" AND c.id_tracker_type = "+trackerType+" ORDER BY "+(Integer.parseInt(idExpenses) > 0 ? "IFNULL(exp._id,0) DESC," : "") +" IFNULL(expCount.tCount,0) DESC";
            MyLog.Log(ctx,"DBInfo: getCategories: "+query);
            Cursor crs = entity.rawQuery(query,null);
            AddCategory category;
            boolean isSelected=true;
            while (crs.moveToNext()){
               category = new AddCategory(crs.getString(0),crs.getString(1),crs.getString(2),crs.getString(3)
                       ,crs.getString(4),isSelected,false,crs.getString(5));
                addCategory.add(category);
                isSelected=false;
            }
            // This add entry is appended after the loop, so it is always last, even when the user
            // has no categories.
            category = new AddCategory("0","","vg_add_category","#000000","#f6f6f6",false,false,""+trackerType);
            addCategory.add(category);
            crs.close();
            MyLog.Log(ctx,"DBInfo: categories"+crs.getCount());
            return  addCategory;
        }catch (Exception ex){
            this.HandleError(this.ctx,ex);
            return  addCategory;
        }
    }

    /**
     * A non-empty categoryId updates that category, including its main category and image. An
     * empty one inserts a category with the next sequence number and links it to the user. The
     * return value is the updated id, or the newest undeleted category's id after an insert, and
     * "0" on error.
     */
    public String AddUpdateCategory(AddCategory category,int trackerType,int _idUsers, String categoryId){
        try{
            String query;
            String output ="0";
            MyLog.Log(ctx,"DBInfo: Sequence"+GetMaxSeqNumberOfCategory());
            if(!categoryId.equals("")){
                query = "UPDATE categories SET category = '"+category.getCategoryName().replace("'","''")+"'" +
                        ",id_category_main = "+ category.getCategoryId() +
                        ",id_categories_images = "+ category.getId() +
                        ",LAST_MODIFIED_AT = DATETIME('now','localtime') WHERE _id = "+categoryId;

            } else {
                query  = "INSERT INTO categories(category,id_users,id_category_main,id_categories_images,id_tracker_type,sequence_number,deleted,created_at)" +
                        "VALUES('"+category.getCategoryName().replace("'","''")+"',"+_idUsers+","+category.getCategoryId()+","+category.getId()+","+trackerType+","+GetMaxSeqNumberOfCategory()+",0,DATETIME('now','localtime'))";
                MyLog.Log(ctx,"DBInfo: AddUpdateCategory 0:"+query);
                entity.execSQL(query);

                query = " INSERT INTO userwise_categories(id_users,id_categories,deleted)"
                        +" SELECT "+ _idUsers +",_id,0 FROM categories ORDER BY _id DESC LIMIT 1";
            } MyLog.Log(ctx,"DBInfo: AddUpdateCategory:"+query);
            entity.execSQL(query);

            // This lookup runs in both branches, but only the insert path uses its result, because
            // that new row has the highest _id.
            query = "SELECT _id FROM  categories c WHERE c.deleted = 0 " +
                    "ORDER BY _id DESC LIMIT 1";
            Cursor crs = entity.rawQuery(query,null);
            while (crs.moveToNext()){
                output = crs.getString(0);
            }
            crs.close();
            // An update returns the updated category's id; an insert the newest one.
            return categoryId.equals("") ? output : categoryId;
        }catch (Exception ex){
            this.HandleError(this.ctx,ex);
            return "0";
        }
    }
    /**
     * Works like GetMaxSeqNumberOfPaymentMethod but over undeleted categories; the first category
     * gets "1".
     */
    public String GetMaxSeqNumberOfCategory(){
        try{
            String query = "SELECT IFNULL(MAX(sequence_number),0) + 1 AS sq FROM categories c WHERE c.deleted = 0";
           Cursor crs = entity.rawQuery(query,null);
            String seq = "0";
            while (crs.moveToNext()){
                seq = crs.getString(0);
            }
            crs.close();
            return  seq;
        }catch (Exception ex){
            this.HandleError(this.ctx,ex);
            return "0";
        }

    }
    /**
     * Logs the message and stack trace through MyLog and never rethrows. If logging itself fails,
     * the second exception's trace goes to standard error, so no caller ever sees an exception
     * from here.
     */
    public static void HandleError(Context ctx, Exception ex) {
        try {
            MyLog.Log(ctx, "DBInfo: Exception: ", ex.getMessage() + " \nStack: " + Arrays.toString(ex.getStackTrace()));
        } catch (Exception ex2) {
            ex2.printStackTrace();
        }
    }
    /**
     * Copies the database file's bytes into the app's external "Databases" folder under filename,
     * replacing any file with that name. The copy stays encrypted with the same passphrase.
     * Returns false after logging any I/O error.
     */
    public static boolean backup(Context context,String filename){
        try {
            String backupDBPath = context.getDatabasePath(DATABASE).toString();
            InputStream is_imput = new FileInputStream(backupDBPath);
            File f = new File(context.getExternalFilesDir("Databases"),filename).getAbsoluteFile();
            if(!f.exists()) f.createNewFile();
            OutputStream os_output = new FileOutputStream(f);
            byte[] buffer = new byte[35555];
            int len;
            // read returns -1 at end of stream, which ends the loop; each pass writes only the len
            // bytes actually read.
            while ((len = is_imput.read(buffer)) > 0)
                os_output.write(buffer, 0, len);
            os_output.flush();
            os_output.close();
            is_imput.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            HandleError(context, e);
            return false;
        }
    }

    /**
     * Overwrites the live database file with the bytes at filePath. The handle in entity is not
     * closed or reopened by this method. The imported file can only be opened later with the same
     * passphrase.
     */
    public static boolean importDB(Context context,String filePath){
        String backupDBPath = context.getDatabasePath(DATABASE).toString();

        try {
            File fileToImport = new File(filePath);
            InputStream is_imput =  new FileInputStream(fileToImport);

            OutputStream os_output = new FileOutputStream(backupDBPath);

            byte[] buffer = new byte[35555];
            int len;
            while ((len = is_imput.read(buffer)) > 0)
                os_output.write(buffer, 0, len);
            os_output.flush();
            os_output.close();
            is_imput.close();
            return true;
        }
        catch(Exception e)
        {
            HandleError(context,e);
            return false;
        }

    }

    /**
     * Returns true without reading category or touching the database.
     */
    public boolean Demo(AddCategory category){
        return true;
    }

}
