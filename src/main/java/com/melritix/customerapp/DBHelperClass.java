/*
 * Keeps customer details, a pool of questions, a working list of chosen questions and each
 * customer's answers in four SQLite tables of one database file. onCreate builds the schema on
 * first open, and onUpgrade drops and rebuilds it. Every method opens the writable database
 * itself, and the query methods hand back cursors for the caller to read. Answers point to a
 * customer through custid, which holds that customer's _id. Calling getCustId right after
 * insertdata gives the id to pass to insertcustquestans.
 */
package com.melritix.customerapp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelperClass extends SQLiteOpenHelper{

    /**
     * The four tables are customers, question pool, chosen questions, and answers per customer.
     */
    public static final String PERSON_TABLE_NAME = "cust_details";
    public static final String PERSON_TABLE_NAME1 = "cust_questions";
    public static final String PERSON_TABLE_NAME2 = "addedquestions";
    public static final String PERSON_TABLE_NAME3 = "cust_added_quest_ans";

    /**
     * Every table uses "_id" as an INTEGER PRIMARY KEY, so SQLite fills it with the next rowid
     * when an insert leaves it out.
     */
    public static final String PERSON_COLUMN_ID = "_id";
    public static final String PERSON_COLUMN_ID1 = "_id";
    public static final String PERSON_COLUMN_ID2 = "_id";
    public static final String PERSON_COLUMN_ID3 = "_id";

    public static final String PERSON_COLUMN_NAME = "custname";
    public static final String PERSON_COLUMN_MOBILE = "mobno";
    public static final String PERSON_COLUMN_EMAIL = "emailid";
    public static final String PERSON_COLUMN_RATING = "rating";
    public static final String PERSON_COLUMN_QUESTION = "question";
    /**
     * Equal to PERSON_COLUMN_QUESTION, so either constant names the question column in both
     * question tables.
     */
    public static final String PERSON_COLUMN_QUESTION1 = "question";
    /**
     * custid is declared as text but holds a customer _id. When it is compared with the integer
     * _id, SQLite applies numeric affinity, so "5" matches customer 5.
     */
    public static final String PERSON_COLUMN_CUSTID = "custid";
    public static final String PERSON_COLUMN_CUSTQUESTIONS = "cust_questions";
    public static final String PERSON_COLUMN_CUSTANSWERS = "cust_answers";

    public static final String DATABASE_NAME = "DBCustomer.db";
    /**
     * Raising this number makes Android run onUpgrade on the next open.
     */
    private static final int DATABASE_VERSION = 1;

    public DBHelperClass(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(
                "Create table " + PERSON_TABLE_NAME +" ("+ PERSON_COLUMN_ID + " INTEGER PRIMARY KEY," + PERSON_COLUMN_NAME + " VARCHAR[30]," + PERSON_COLUMN_MOBILE + " VARCHAR[15],"
                        +PERSON_COLUMN_EMAIL +" VARCHAR[15]," +PERSON_COLUMN_RATING +" VARCHAR[10])"
        );

        db.execSQL(
                "Create table " + PERSON_TABLE_NAME1 +" ("+ PERSON_COLUMN_ID1 + " INTEGER PRIMARY KEY," + PERSON_COLUMN_QUESTION + " VARCHAR[30])"
        );

        db.execSQL(
                "Create table " + PERSON_TABLE_NAME2 +" ("+ PERSON_COLUMN_ID2 + " INTEGER PRIMARY KEY," +PERSON_COLUMN_QUESTION1 +" VARCHAR[30])"
        );

        db.execSQL(
                "Create table " + PERSON_TABLE_NAME3 +" ("+ PERSON_COLUMN_ID3 + " INTEGER PRIMARY KEY,"+ PERSON_COLUMN_CUSTID + " VARCHAR[10]," + PERSON_COLUMN_CUSTQUESTIONS + " VARCHAR[30],"
                        +PERSON_COLUMN_CUSTANSWERS +" VARCHAR[30])"
        );
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Every table is dropped before onCreate runs again, so an upgrade loses all stored
        // customers, questions and answers.
        db.execSQL("DROP TABLE IF EXISTS " + PERSON_TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + PERSON_TABLE_NAME1);
        db.execSQL("DROP TABLE IF EXISTS " + PERSON_TABLE_NAME2);
        db.execSQL("DROP TABLE IF EXISTS " + PERSON_TABLE_NAME3);
        onCreate(db);
    }

//    Inserts Details of the Customer
    public boolean insertdata(String name,String mob,String email,String rating)
    {
        // _id is omitted, so the new customer gets the next rowid, which getCustId can then read
        // back.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(PERSON_COLUMN_NAME, name);
        contentValues.put(PERSON_COLUMN_MOBILE, mob);
        contentValues.put(PERSON_COLUMN_EMAIL, email);
        contentValues.put(PERSON_COLUMN_RATING, rating);
        db.insert(PERSON_TABLE_NAME, null, contentValues);
        return true;
    }

//    Inserts Questions in DB
    public boolean insertdata1(String question)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(PERSON_COLUMN_QUESTION, question);
        db.insert(PERSON_TABLE_NAME1, null, contentValues);
        return true;
    }

//Inserts Questions And Answers of a customer
    public boolean insertcustquestans(String custid,String question,String answer)
    {
        // custid should be the value from getCustId for the customer just saved, or the report
        // join will not find the answers.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(PERSON_COLUMN_CUSTID, custid);
        contentValues.put(PERSON_COLUMN_CUSTQUESTIONS, question);
        contentValues.put(PERSON_COLUMN_CUSTANSWERS, answer);
        db.insert(PERSON_TABLE_NAME3, null, contentValues);
        return true;
    }

//    Gets Questions from DB
    public Cursor getQuestions()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        // The cursor has one column, at index 0, with rows in table order; the caller reads and
        // closes it.
        Cursor res = db.rawQuery( "select "+ PERSON_COLUMN_QUESTION +" from "+ PERSON_TABLE_NAME1, null );
        return res;
    }

    public Cursor getmob()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        // One mobile number per customer row, so a number saved twice appears twice.
        Cursor res = db.rawQuery( "select "+ PERSON_COLUMN_MOBILE +" from "+ PERSON_TABLE_NAME, null );
        return res;
    }

//    Deletes Question from DB
    public void deletequest(String quest)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every pool row whose text equals quest exactly, duplicates included; quest is
        // bound as a parameter rather than built into the SQL.
        db.delete(PERSON_TABLE_NAME1,PERSON_COLUMN_QUESTION+"=?",new String[]{quest});
    }

//    Gets the customer details entered before
    public Cursor getData()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        // Columns come back at indexes 0 to 3 as name, mobile, email, rating.
        Cursor res = db.rawQuery( "select "+ PERSON_COLUMN_NAME+","+ PERSON_COLUMN_MOBILE+","+ PERSON_COLUMN_EMAIL+","+ PERSON_COLUMN_RATING+" from "+ PERSON_TABLE_NAME , null );
        return res;
    }

//    Joins customer details with their answers
    public Cursor getReportData()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        // The comma join with the where clause is an inner join, giving one row per answer with
        // the customer fields repeated. A customer with two answers gives two rows, and one with
        // none is absent.
        Cursor res = db.rawQuery( "select cd."+ PERSON_COLUMN_ID+" AS ID,cd."+PERSON_COLUMN_NAME+" AS Name,cd."+PERSON_COLUMN_MOBILE+" AS MOB_NO,cd."+PERSON_COLUMN_EMAIL+" AS EMAILID,cd."+PERSON_COLUMN_RATING+" AS RATING,caqa."+PERSON_COLUMN_CUSTQUESTIONS+" AS QUESTION,caqa."+PERSON_COLUMN_CUSTANSWERS+" AS ANSWER from "+ PERSON_TABLE_NAME +" cd,"+PERSON_TABLE_NAME3+" caqa where cd."+PERSON_COLUMN_ID+"=caqa."+PERSON_COLUMN_CUSTID, null );
        return res;
    }

//    Gets latest inserted custid
    public Cursor getCustId()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        // With ids 1, 2 and 5 the single row holds 5; an empty table gives one row whose value is
        // null.
        Cursor res = db.rawQuery( "select MAX("+ PERSON_COLUMN_ID+") from "+ PERSON_TABLE_NAME, null );
        return res;
    }

//    Deletes Customer Details with the given mobile number, and their answers
    public void deletecust(String mobno)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        // Answers go first because the subquery finds customer ids through the mobile number;
        // deleting customers first would leave their answers behind.
        db.delete(PERSON_TABLE_NAME3,PERSON_COLUMN_CUSTID+" IN (select "+PERSON_COLUMN_ID+" from "+PERSON_TABLE_NAME+" where "+PERSON_COLUMN_MOBILE+"=?)",new String[]{mobno});
        db.delete(PERSON_TABLE_NAME,PERSON_COLUMN_MOBILE+"=?",new String[]{mobno});
    }

    //    Inserts a selected Question into addedquestions
    public boolean insertselectedquest(String question)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        // Writes to the chosen-questions table, not the pool.
        contentValues.put(PERSON_COLUMN_QUESTION, question);
        db.insert(PERSON_TABLE_NAME2, null, contentValues);
        return true;
    }

//    It Deletes all the Records of Questions Inserted into addedquestions table
    public void deleteall()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        // A null where clause deletes every row but keeps the table.
        db.delete(PERSON_TABLE_NAME2, null, null);
    }

//    Gets Questions from addedquestions
    public Cursor getaddedQuestions()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        // Returns the chosen questions in insertion order, one column at index 0.
        Cursor res = db.rawQuery( "select "+ PERSON_COLUMN_QUESTION +" from "+ PERSON_TABLE_NAME2, null );
        return res;
    }
}
