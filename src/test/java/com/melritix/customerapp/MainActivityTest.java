/*
 * Starts MainActivity the way the launcher would, after deleting the database file. It checks that
 * onCreate alone creates the database inside the app's private data folder, with all four tables
 * present and empty.
 */
package com.melritix.customerapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherStartCreatesTheDatabaseWithItsFourTables() {
        Context context = RuntimeEnvironment.getApplication();
        context.deleteDatabase(DBHelperClass.DATABASE_NAME);
        assertEquals("com.melritix.customerapp", context.getPackageName());
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Checks that the package's launch intent opens MainActivity, so the database is created
        // on a normal app start.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

        // setup runs the activity through its create, start and resume steps, and
        // try-with-resources closes the controller afterwards.
        try (ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).setup()) {
            // The customers' data stays in the app's own folder, out of shared storage
            SQLiteDatabase db = controller.get().mydb.getReadableDatabase();
            assertTrue(db.getPath(), db.getPath().startsWith(context.getDataDir().getPath() + "/"));
            // queryNumEntries fails on a table that is missing
            for (String table : new String[]{"cust_details", "cust_questions", "addedquestions", "cust_added_quest_ans"}) {
                assertEquals(table, 0, DatabaseUtils.queryNumEntries(db, table));
            }
            // Closes the helper's connection before the controller is closed.
            controller.get().mydb.close();
        }
    }
}
