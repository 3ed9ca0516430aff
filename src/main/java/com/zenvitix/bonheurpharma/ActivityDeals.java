/*
 * Lists products fetched from the server and opens a detail screen for the product tapped.
 * onCreate binds an ArrayAdapter to the empty datalist and sends the single GETPRODUCTS request.
 * onPostSuceess fills datalist from the reply. The click listener passes the tapped ProductsModel
 * to ActivityDealsDetails as the "DATA" extra.
 */
package com.zenvitix.bonheurpharma;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zenvitix.bonheurpharma.Adapter.ProductsModel;
import com.zenvitix.bonheurpharma.Services.CallJson;
import com.zenvitix.bonheurpharma.Services.JsonCallbacks;
import com.zenvitix.bonheurpharma.Services.UserUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityDeals extends AppCompatActivity implements JsonCallbacks {

    ListView lstdeals;

    /**
     * Shows each ProductsModel through its toString() in the row_for_deals layout. With this
     * constructor that layout must be a single TextView.
     */
    ArrayAdapter<ProductsModel> adapter;
    List<ProductsModel> datalist;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_deals);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        lstdeals=findViewById(R.id.lstdeals);
        datalist=new ArrayList<>();
        // The adapter wraps datalist itself, so rows added to datalist appear once
        // notifyDataSetChanged is called.
        adapter=new ArrayAdapter<>(this,R.layout.row_for_deals,datalist);
        lstdeals.setAdapter(adapter);
        lstdeals.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    Intent it = new Intent(ActivityDeals.this, ActivityDealsDetails.class);
                    // The clicked position indexes datalist directly, because the adapter shows
                    // that same list. Passing the model as an extra requires ProductsModel to be
                    // Serializable or Parcelable.
                    it.putExtra("DATA", datalist.get(position));

                startActivity(it);
            }
        });
        GETPRODUCTS();
    }

    private void GETPRODUCTS() {
        CallJson jc = new CallJson(this);
        // No parameters are sent. The tag "GETPRODUCTS" comes back as method, which is the only
        // tag onPostSuceess handles.
        jc.SendRequest("GETPRODUCTS", null, this, "GETPRODUCTS", "Please wait while Loading..");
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

    @Override
    public void onPostSuceess(String json, String method) throws JSONException {
        JSONArray jarr = UserUtil.GetArray(json);
        if(method.equals("GETPRODUCTS")) {
            // Rows are appended and the list is never cleared, so a second reply would list every
            // product twice.
            for (int s = 0; s < jarr.length(); s++) {
                JSONObject obj = jarr.getJSONObject(s);
                // getString throws JSONException if a key is missing. That ends the loop and
                // leaves the method, keeping the rows already added.
                ProductsModel mod = new ProductsModel(obj.getString("PRDID"), obj.getString("PRDNAME"), obj.getString("LONGDESC"));
                datalist.add(mod);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onPostError(String msg) {

    }
}
