/*
 * Startup menu of four tappable layouts, each opening one screen: MainActivity, ActivityContactus,
 * ActivityDeals or ActivityAbout.
 */
package com.zenvitix.bonheurpharma;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

public class ActivityStart extends AppCompatActivity implements View.OnClickListener {
    LinearLayout btaboutus,btpass,btcont,btdeals;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_startup);
        btpass=findViewById(R.id.btpass);
        btcont=findViewById(R.id.btcont);
        btdeals=findViewById(R.id.btdeals);
        btaboutus=findViewById(R.id.btaboutus);
        AddEvents();
    }

    /**
     * All four layouts share this activity as their click listener, so onClick tells them apart by
     * view id.
     */
    private void AddEvents() {
        btpass.setOnClickListener(this);
        btcont.setOnClickListener(this);
        btdeals.setOnClickListener(this);
        btaboutus.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each case ends in break, so a tap starts exactly one screen; an id not listed starts
        // nothing.
        switch (view.getId()){
            case R.id.btpass:
                startActivity(new Intent(this,MainActivity.class));
                break;
            case R.id.btcont:
                startActivity(new Intent(this,ActivityContactus.class));
                break;
            case R.id.btdeals:
                startActivity(new Intent(this,ActivityDeals.class));
                break;
            case R.id.btaboutus:
                startActivity(new Intent(this,ActivityAbout.class));
                break;
        }
    }

}
