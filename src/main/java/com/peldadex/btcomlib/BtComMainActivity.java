/*
 * Activity that shows the activity_bt_com_main layout when created and does nothing else.
 */
package com.peldadex.btcomlib;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class BtComMainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bt_com_main);
    }
}
