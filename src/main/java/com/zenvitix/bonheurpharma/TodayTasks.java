/*
 * Lists the signed-in user's pending tasks. The user id and the fixed status Pending are posted to
 * the UTask service, and each reply rebuilds ItemList, which the Taskadapter bound in onCreate
 * reads from. The list is requested in onCreate and again in every onResume, so it refreshes
 * whenever the screen comes back into view.
 */
package com.zenvitix.bonheurpharma;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import com.zenvitix.bonheurpharma.Adapter.ModuleTask;
import com.zenvitix.bonheurpharma.Adapter.SmartUser;
import com.zenvitix.bonheurpharma.Adapter.Taskadapter;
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

public class TodayTasks extends AppCompatActivity implements JsonCallbacks {

    ListView lylist;
    ScrollView records;
    SmartUser user = null;

    private Taskadapter tskadpter;

    private List<ModuleTask> ItemList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_today_tasks);
        user = SessionManage.getCurrentUser(getApplicationContext());
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        ItemList = new ArrayList<ModuleTask>();
        lylist = findViewById(R.id.lylist);
        records = findViewById(R.id.records);
        tskadpter = new Taskadapter(this, ItemList);
        lylist.setAdapter(tskadpter);
        LoadTasks();
    }

    @Override
    protected void onResume() {
        // On first start this follows the request sent in onCreate, so two requests go out;
        // clearing ItemList in onPostSuceess keeps their replies from doubling the rows.
        LoadTasks();
        super.onResume();
    }

    private void LoadTasks() {
        ArrayList<NetParam> params = new ArrayList<NetParam>();
        CallJson jc = new CallJson(this);
        params.add(new NetParam("userid", user.getUserid()));
        params.add(new NetParam("status", "Pending"));
        jc.SendRequest("UTask", params, this, "TASKS", "Please wait while processing..");
    }

    @Override
    public void onPostSuceess(String json, String method) throws JSONException {
        JSONArray jarr = UserUtil.GetArray(json);
        ItemList.clear();
        for (int s = 0; s < jarr.length(); s++) {
            JSONObject obj = jarr.getJSONObject(s);
            // Each task needs all seven fields, taskid, subject, details, customername, phone,
            // time and mdate; a missing one makes getString throw, and the adapter is not
            // notified.
            ItemList.add(new ModuleTask(obj.getString("taskid"), obj.getString("subject"), obj.getString("details"), obj.getString("customername"), obj.getString("phone"), obj.getString("time"), obj.getString("mdate")));
        }
        // The records container is only switched to visible here, once at least one task is in the
        // list.
        if (ItemList.size() > 0) {
            records.setVisibility(View.VISIBLE);
        }
        tskadpter.notifyDataSetChanged();
    }

    @Override
    public void onPostError(String msg) {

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
