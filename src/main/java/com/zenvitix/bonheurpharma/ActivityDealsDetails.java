/*
 * Shows the name and long description of one ProductsModel taken from the starting intent, under a
 * toolbar whose up arrow closes the screen.
 */
package com.zenvitix.bonheurpharma;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.zenvitix.bonheurpharma.Adapter.ProductsModel;

/**
 * Shows one product of the deals list, passed by ActivityDeals under the extra "DATA".
 */
public class ActivityDealsDetails extends AppCompatActivity {

    TextView txname, txdesc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_deals_details);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The starter must put a ProductsModel under "DATA", because mod is used below without a
        // check.
        ProductsModel mod = (ProductsModel) getIntent().getSerializableExtra("DATA");
        txname = findViewById(R.id.txname);
        txdesc = findViewById(R.id.txdesc);
        txname.setText(mod.getPRDNAME());
        txdesc.setText(mod.getLONGDESC());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
