package com.melritix.customerapp;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity {

    DBHelperClass mydb;

//    Opens the database, creating its tables on the first start
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mydb = new DBHelperClass(this);
        mydb.getWritableDatabase();
    }
}
