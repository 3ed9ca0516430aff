/*
 * Sets up a plain text screen whose layout comes from the overridable Layout method, under a
 * toolbar whose up arrow closes the screen.
 */
package com.zenvitix.bonheurpharma;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

/**
 * Plain text screen telling how to reach the company's office. ActivityAbout shows its own text
 * the same way.
 */
public class ActivityContactus extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout() is read inside onCreate, so a subclass override such as ActivityAbout's takes
        // effect before any view lookup. The chosen layout must have a view with id toolbar,
        // because getSupportActionBar is used right after without a check.
        setContentView(Layout());
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // An empty title keeps the toolbar from showing a label.
        setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    protected int Layout() {
        return R.layout.act_contactus;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow only finishes, which returns to the screen below this one.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
