/*
 * Holds the table and column names of the app's SQLite schema as string constants, with CREATE
 * TABLE statements for some tables and small int codes for tracker and fragment types. Callers
 * build SQL by joining these names, as MasterFragment does for categories, userwise_categories and
 * expenses, so renaming a constant changes every query built from it. Every table here except temp
 * has a deleted column; the category queries in MasterFragment keep only rows where it is 0.
 */
package com.nordatia.expensetracker;

public class ModelTables {
    /**
     * Each user row has its own autoincrement _id and a separate id_users integer column.
     */
    public static class Users{
        public static final String TABLE_NAME = "users";
        public static final String ID = "_id";
        public static final String USER_NAME = "user_name";
        public static final String EMAIL = "email";
        public static final String ID_USERS = "id_users";
        public static final String IS_ACTIVE = "is_active";
        public static final String DELETED = "deleted";
        public static final String CREATED_AT = "created_at";
        public static final String LAST_MODIFIED_AT = "last_modified_at";

        /**
         * IF NOT EXISTS lets the statement run again without error when the table is already
         * there.
         */
        public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "+TABLE_NAME+"("
                +ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "
                +USER_NAME+" TEXT, "
                +EMAIL +" TEXT, "
                +ID_USERS+" INTEGER, "
                +IS_ACTIVE+" INT2, "
                +DELETED+" INT2,"
                +CREATED_AT+" TEXT,"
                +LAST_MODIFIED_AT+" TEXT)";
    }
    /**
     * Codes stored in id_tracker_type of categories and expenses. getTrackerType maps them to
     * labels: 1 gives "Expense", 2 gives "Income" and any other value gives an empty string.
     */
    public static class TrackerType {
        public static int EXPENSE = 1;
        public static int INCOME = 2;
        public static String getTrackerType(int trackerType){
            if(trackerType == EXPENSE){
                return "Expense";
            }else if(trackerType == INCOME){
                return "Income";
            }else {
                return "";
            }
        }
    }
    /**
     * A link table tying payment methods to users, with no CREATE_TABLE defined here.
     */
    public static class UserwisePaymentMethods{
        public static final String TABLE_NAME = "userwise_payment_methods";
        public static final String ID = "_id";
        public static final String ID_USERS = "id_users";
        public static final String ID_PAYMENT_METHODS = "id_payment_methods";
        public static final String DELETED = "deleted";
    }

    /**
     * A link table tying categories to users. MasterFragment removes a category from a user by
     * deleting the matching row here.
     */
    public static class UserwiseCategories{
        public static final String TABLE_NAME = "userwise_categories";
        public static final String ID = "_id";
        public static final String ID_USERS = "id_users";
        public static final String ID_CATEGORIES = "id_categories";
        public static final String DELETED = "deleted";
    }

    public static class PaymentMethods{
        public static final String TABLE_NAME = "payment_methods";
        public static final String ID = "_id";
        public static final String ID_USERS = "id_users";
        public static final String METHOD = "method";
        public static final String SEQUENCE_NUMBER = "sequence_number";
        public static final String DELETED = "deleted";
        /**
         * Each payment method belongs to a user through id_users and carries an integer
         * sequence_number.
         */
        public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "+TABLE_NAME+"("
                +ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "
                +METHOD+" TEXT, "
                +ID_USERS+" INTEGER, "
                +SEQUENCE_NUMBER +" INTEGER, "
                +DELETED+" INT2)";
    }

    /**
     * Currency has name, code and symbol columns, with no DDL defined here.
     */
    public static class Currency{
        public static final String TABLE_NAME = "currency";
        public static final String ID = "_id";
        public static final String NAME = "name";
        public static final String CODE = "code";
        public static final String SYMBOL = "symbol";
        public static final String DELETED = "deleted";
    }

    public static class Category_Images{
        public static final String TABLE_NAME = "categories_images";
        public static final String ID = "_id";
        public static final String IMAGE_NAME = "image_name";
        public static final String ID_CATEGORY_MAIN = "id_category_main";
        public static final String ICON_COLOR = "icon_color";
        public static final String ICON_BACKGROUND_COLOR = "icon_background_color";
        public static final String DELETED = "deleted";
        /**
         * Images point to categories_main through id_category_main.
         */
        public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "+TABLE_NAME+"("
                +ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "
                +IMAGE_NAME+" TEXT, "
                +ID_CATEGORY_MAIN+" INT, "
                +DELETED+" INT2)";
    }

    public static class Category_Main{
        /**
         * MainActivity checks for this table to decide whether to copy the bundled database.
         */
        public static final String TABLE_NAME = "categories_main";
        public static final String ID = "_id";
        public static final String CATEGORY = "category";
        public static final String DELETED = "deleted";
        public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "+TABLE_NAME+"("
                +ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "
                +CATEGORY+" TEXT, "
                +DELETED+" INT2)";
    }

    /**
     * A category points to a user, a main group, an image row and a tracker type. MasterFragment
     * joins it to userwise_categories on _id.
     */
    public static class Categories{
        public static final String TABLE_NAME = "categories";
        public static final String ID = "_id";
        public static final String ID_USERS = "id_users";
        public static final String ID_CATEGORY_MAIN = "id_category_main";
        public static final String CATEGORY = "category";
        public static final String ID_CATEGORIES_IMAGES = "id_categories_images";
        public static final String ID_TRACKER_TYPE = "id_tracker_type";
        public static final String SEQUENCE_NUMBER = "sequence_number";
        public static final String DELETED = "deleted";
        public static final String CREATED_AT = "created_at";
        public static final String LAST_MODIFIED_AT = "last_modified_at";
        /**
         * created_at and last_modified_at are TEXT columns, so timestamps are kept as strings.
         */
        public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "+TABLE_NAME+"("
                +ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "
                +ID_USERS+" INTEGER, "
                +ID_CATEGORY_MAIN+" INT, "
                +CATEGORY+" TEXT, "
                +ID_CATEGORIES_IMAGES+" INTEGER, "
                +ID_TRACKER_TYPE+" INT, "
                +SEQUENCE_NUMBER +" INTEGER, "
                +DELETED+" INT2,"
                +CREATED_AT+" TEXT,"
                +LAST_MODIFIED_AT+" TEXT)";
    }

    /**
     * Each row is one income or expense entry, told apart by id_tracker_type using the TrackerType
     * codes.
     */
    public static class Expense{
        public static final String TABLE_NAME = "expenses";
        public static final String ID = "_id";
        public static final String ID_USERS = "id_users";
        public static final String ID_CATEGORY = "id_category";
        public static final String DETAILS = "details";
        public static final String AMOUNT = "amount";
        public static final String ID_TRACKER_TYPE = "id_tracker_type";
        /**
         * The constant's name is singular, but the column it names is id_payment_methods.
         */
        public static final String ID_PAYMENT_METHOD = "id_payment_methods";
        public static final String DATE_OF_EXPENSE = "date_of_expense";
        public static final String DELETED = "deleted";
        public static final String CREATED_AT = "created_at";
        public static final String LAST_MODIFIED_AT = "last_modified_at";

        /**
         * amount has NUMERIC affinity, so SQLite stores whole values as integers and fractional
         * ones as reals.
         */
        public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "+TABLE_NAME+"("
                +ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "
                +ID_USERS+" INTEGER, "
                +ID_CATEGORY+" INTEGER, "
                +DETAILS+" TEXT, "
                +AMOUNT+" NUMERIC, "
                +ID_TRACKER_TYPE+" INT, "
                +ID_PAYMENT_METHOD+" INTEGER, "
                +DATE_OF_EXPENSE+" TEXT, "
                +DELETED+" INT2,"
                +CREATED_AT+" TEXT,"
                +LAST_MODIFIED_AT+" TEXT)";
    }

    /**
     * Images belong to an expense through id_expense, and the image is held as TEXT.
     */
    public static class ExpenseImage{
        public static final String TABLE_NAME = "expense_image";
        public static final String ID = "_id";
        public static final String ID_EXPENSE = "id_expense";
        public static final String IMAGE = "image";
        public static final String DELETED = "deleted";
        public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "+TABLE_NAME+"("
                +ID+" INTEGER PRIMARY KEY AUTOINCREMENT, "
                +ID_EXPENSE+" INTEGER, "
                +IMAGE+" TEXT, "
                +DELETED+" INT2)";
    }

    /**
     * Codes passed to MasterFragment.newInstance. EXPENSE and INCOME use the same values, 1 and 2,
     * as TrackerType.
     */
    public static class FragmentType{
        public static int EXPENSE = 1;
        public static int INCOME = 2;
        public static int PAYMENT_METHOD = 3;
    }


    /**
     * A general key-value table: each row pairs a text key with one text value and two numeric
     * values.
     */
    public static class Temp{
        public static final String TABLE_NAME = "temp";
        public static final String ID = "_id";
        public static final String Key = "key";
        public static final String TXT_VALUE = "txt_value";
        public static final String INT_VALUE1 = "int_value1";
        public static final String INT_VALUE2 = "int_value2";
        /**
         * The key is declared as a table constraint rather than on the column. With INTEGER type
         * and AUTOINCREMENT, _id is still assigned automatically on insert.
         */
        public static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS "+TABLE_NAME+" ("+
                ""+ID+" INTEGER,"+
                Key+" TEXT,"+
                ""+TXT_VALUE+" TEXT,"+
                ""+INT_VALUE1+" NUMERIC,"+
                ""+INT_VALUE2+" NUMERIC,"+
                "PRIMARY KEY("+ID+" AUTOINCREMENT));";
    }
}
