/*
 * Shows the logged-in user's leave requests in a list, and its add button opens the request form.
 * onCreate binds the views before loading, because loading needs lylist and the session user. The
 * no-argument LoadLeaves() installs a fresh empty list and adapter, and the String overload sends
 * the "GetLeaves" request with this activity as the callback. onPostSuceess then fills the same
 * list the adapter holds and tells the adapter to redraw.
 */
package com.zenvitix.bonheurpharma;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;

import com.zenvitix.bonheurpharma.Adapter.LeavesAdapter;
import com.zenvitix.bonheurpharma.Adapter.LeavesModel;
import com.zenvitix.bonheurpharma.Adapter.SmartUser;
import com.zenvitix.bonheurpharma.Services.CallJson;
import com.zenvitix.bonheurpharma.Services.JsonCallbacks;
import com.zenvitix.bonheurpharma.Services.NetParam;
import com.zenvitix.bonheurpharma.Services.UserUtil;
import com.zenvitix.bonheurpharma.Utils.SessionManage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityLeaveList extends AppCompatActivity implements JsonCallbacks {
    Button btaddnew;
    ImageView imgnodata;
    ListView lylist;
    /**
     * Backing list shared with adapter; replaced on each LoadLeaves() call and filled only by
     * onPostSuceess.
     */
    List<LeavesModel> data;
    LeavesAdapter adapter;
    SmartUser user;
    ScrollView records;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_leaves);
        // Read before InitControlls and LoadLeaves, since the request is built from
        // user.getUserid().
        user=SessionManage.getCurrentUser(getApplicationContext());
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        InitControlls();
        LoadLeaves();
    }

    @Override
    protected void onResume() {
        // Reloads each time the screen comes to the front, so a request submitted in
        // ActivityLeavesRequest shows up once that screen finishes.
        LoadLeaves();
        super.onResume();
    }

    /**
     * The adapter must wrap the same new list that onPostSuceess later clears and fills, or
     * notifyDataSetChanged would not show the parsed rows.
     */
    private void LoadLeaves() {
        data=new ArrayList<>();
        adapter=new LeavesAdapter(this,data);
        lylist.setAdapter(adapter);
        LoadLeaves(user.getUserid());
    }

    private void InitControlls() {
        btaddnew=findViewById(R.id.btaddnew);
        imgnodata=findViewById(R.id.imgnodata);
        lylist=findViewById(R.id.lylist);
        records=findViewById(R.id.records);
        btaddnew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ActivityLeaveList.this,ActivityLeavesRequest.class));
            }
        });
    }

    private void LoadLeaves(String userid) {
        ArrayList<NetParam> params=new ArrayList<>();
        CallJson jc=new CallJson(this);
        params.add(new NetParam("userid",userid));
        // "LeaveList" is the tag onPostSuceess compares against before parsing; the last argument
        // is the waiting text.
        jc.SendRequest("GetLeaves",params,this,"LeaveList","Please wait while Loading..");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPostSuceess(String json, String method) throws JSONException {
        // Each array element becomes one LeavesModel. A missing key makes getInt, getString or
        // getBoolean throw JSONException, which this method passes on, leaving only the rows added
        // before it.
        if(method.equals("LeaveList")){
            JSONArray jarr= UserUtil.GetArray(json);
            data.clear();
            for (int s=0;s<jarr.length();s++){
                JSONObject obj=jarr.getJSONObject(s);
                LeavesModel mod=new LeavesModel();
                mod.setLVID(obj.getInt("LVID"));
                mod.setSUBJECT(obj.getString("SUBJECT"));
                mod.setDETAILS(obj.getString("DETAILS"));
                mod.setCOMMENTS(obj.getString("COMMENTS"));
                mod.setISAPPROVED(obj.getBoolean("ISAPPROVED"));
                mod.setN_DATE(obj.getString("N_DATE"));
                mod.setT_DATE(obj.getString("T_DATE"));
                data.add(mod);
            }
            // records is only made visible here, so an empty result leaves it as the layout set
            // it.
            if(data.size()>0){
                records.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPostError(String msg) {

    }
}
