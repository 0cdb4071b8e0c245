/*
 * Robolectric tests that run DBHelperClass against a real SQLite file and check its four tables:
 * customers, a question bank, picked questions and per-customer answers. Before each test the
 * database file is deleted and a new helper is built, so every table starts empty and ids count
 * from 1. Each test writes through the helper's insert and delete methods and reads back through
 * its query methods. The rows helper turns a cursor into strings, so a whole result can be
 * compared in one assertion.
 */
package com.melritix.customerapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBHelperClassTest {

    private DBHelperClass mydb;

    @Before
    public void openFreshDatabase() {
        Context context = RuntimeEnvironment.getApplication();
        // Removing the file first makes the helper create its tables afresh, which the expected
        // ids such as "1|Asha|..." rely on.
        context.deleteDatabase(DBHelperClass.DATABASE_NAME);
        mydb = new DBHelperClass(context);
    }

    @After
    public void closeDatabase() {
        // Releases the connection that the helper's queries opened, before the next test deletes
        // the file.
        mydb.close();
    }

    // Each row of the cursor as its columns joined by '|', then closes it
    private static List<String> rows(Cursor res) {
        List<String> rows = new ArrayList<>();
        while (res.moveToNext()) {
            String[] row = new String[res.getColumnCount()];
            for (int i = 0; i < row.length; i++) {
                // Every column is read as text, so numeric ids and ratings compare as strings like
                // "1".
                row[i] = res.getString(i);
            }
            rows.add(String.join("|", row));
        }
        // The cursor is closed here, so a caller needing column names must read them first, as the
        // report test does.
        res.close();
        return rows;
    }

    private void insertTwoCustomers() {
        mydb.insertdata("Asha", "9000000001", "asha@mail.in", "5");
        mydb.insertdata("Ravi", "9000000002", "ravi@mail.in", "3");
    }

    @Test
    public void recordsCustomersInInsertOrder() {
        insertTwoCustomers();
        assertEquals(Arrays.asList("Asha|9000000001|asha@mail.in|5", "Ravi|9000000002|ravi@mail.in|3"),
                rows(mydb.getData()));
        assertEquals(Arrays.asList("9000000001", "9000000002"), rows(mydb.getmob()));
        // After two inserts the test expects one row holding "2", the id of the customer added
        // last.
        assertEquals(Arrays.asList("2"), rows(mydb.getCustId()));
    }

    @Test
    public void deletesOnlyTheCustomerWithThatMobileAndTheirAnswers() {
        insertTwoCustomers();
        mydb.insertcustquestans("1", "Polite?", "Yes");
        mydb.insertcustquestans("2", "Polite?", "No");
        // Customers are deleted by mobile number, and the report check below also requires that
        // customer's answers to be gone.
        mydb.deletecust("9000000002");
        assertEquals(Arrays.asList("Asha|9000000001|asha@mail.in|5"), rows(mydb.getData()));
        // Meena takes the deleted customer's id 2, and none of their answers
        mydb.insertdata("Meena", "9000000003", "meena@mail.in", "4");
        assertEquals(Arrays.asList("1|Asha|9000000001|asha@mail.in|5|Polite?|Yes"), rows(mydb.getReportData()));
    }

    @Test
    public void questionBankAddsListsAndDeletesTheNamedQuestion() {
        mydb.insertdata1("Polite?");
        mydb.insertdata1("Again?");
        assertEquals(Arrays.asList("Polite?", "Again?"), rows(mydb.getQuestions()));
        mydb.deletequest("Polite?");
        assertEquals(Arrays.asList("Again?"), rows(mydb.getQuestions()));
    }

    @Test
    public void deleteallEmptiesPickedQuestionsAndKeepsTheBank() {
        mydb.insertdata1("Polite?");
        mydb.insertselectedquest("Polite?");
        mydb.insertselectedquest("Again?");
        assertEquals(Arrays.asList("Polite?", "Again?"), rows(mydb.getaddedQuestions()));
        mydb.deleteall();
        assertEquals(Collections.emptyList(), rows(mydb.getaddedQuestions()));
        assertEquals(Arrays.asList("Polite?"), rows(mydb.getQuestions()));
    }

    @Test
    public void reportJoinsEachAnswerWithItsCustomer() {
        mydb.insertdata("Asha", "9000000001", "asha@mail.in", "5");
        String custid = rows(mydb.getCustId()).get(0);
        mydb.insertcustquestans(custid, "Polite?", "Yes");
        mydb.insertcustquestans(custid, "Again?", "No");
        // Ravi has no answers, so the sorted report expected below holds only Asha's two rows:
        // customers with no answers drop out of the join.
        mydb.insertdata("Ravi", "9000000002", "ravi@mail.in", "3");

        Cursor res = mydb.getReportData();
        assertArrayEquals(new String[]{"ID", "Name", "MOB_NO", "EMAILID", "RATING", "QUESTION", "ANSWER"},
                res.getColumnNames());
        List<String> report = rows(res);
        // The test does not fix the report's row order, so it sorts the rows first; "Again?" sorts
        // before "Polite?".
        Collections.sort(report);
        assertEquals(Arrays.asList("1|Asha|9000000001|asha@mail.in|5|Again?|No",
                "1|Asha|9000000001|asha@mail.in|5|Polite?|Yes"), report);
    }

    @Test
    public void upgradeRecreatesTheFourTablesEmpty() {
        mydb.insertdata("Asha", "9000000001", "asha@mail.in", "5");
        mydb.insertdata1("Polite?");
        mydb.insertselectedquest("Polite?");
        mydb.insertcustquestans("1", "Polite?", "Yes");

        SQLiteDatabase db = mydb.getWritableDatabase();
        // onUpgrade is called directly on the open database, with old version 1 and new version 2.
        // Every table must then exist again with no rows.
        mydb.onUpgrade(db, 1, 2);
        for (String table : new String[]{DBHelperClass.PERSON_TABLE_NAME, DBHelperClass.PERSON_TABLE_NAME1,
                DBHelperClass.PERSON_TABLE_NAME2, DBHelperClass.PERSON_TABLE_NAME3}) {
            // Passing the table name as the message shows which table failed.
            assertEquals(table, 0, DatabaseUtils.queryNumEntries(db, table));
        }
    }
}
