/*
 * Lets the user pick an area and lists the doctors registered in it. onCreate binds DoctorAdapter
 * to the empty ItemList. LoadArea then sets up the area spinner and the find button and sends
 * GETAREA. Pressing find sends DOCTORS with the selected area id. onPostSuceess tells the two
 * replies apart by tag: it appends areas for "AREALIST" and replaces the contents of ItemList for
 * any other tag.
 */
package com.zenvitix.bonheurpharma;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;

import com.zenvitix.bonheurpharma.Adapter.AreaModel;
import com.zenvitix.bonheurpharma.Adapter.DoctorAdapter;
import com.zenvitix.bonheurpharma.Adapter.DoctorModel;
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

public class ActivityDoctorList extends AppCompatActivity implements JsonCallbacks {

    Spinner sparea;
    ListView lylist;
    ImageView btfind;
    SmartUser user=null;
    private ArrayAdapter<AreaModel> areaModelArrayAdapter;
    private List<AreaModel> areaModelsList;
    /**
     * The list that doctorAdapter shows, so changes to it appear after notifyDataSetChanged.
     */
    private List<DoctorModel> ItemList;
    private DoctorAdapter doctorAdapter;
    /**
     * Made visible once a search returns at least one doctor.
     */
    ScrollView records;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_doctorslist);
        user = SessionManage.getCurrentUser(getApplicationContext());
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        btfind=findViewById(R.id.btfind);
        sparea=findViewById(R.id.sparea);
        lylist=findViewById(R.id.lylist);
        ItemList=new ArrayList<>();
        records=findViewById(R.id.records);
        doctorAdapter=new DoctorAdapter(getApplicationContext(),ItemList);
        lylist.setAdapter(doctorAdapter);
        LoadArea();
    }
    private void LoadArea() {
        areaModelsList = new ArrayList<>();
        areaModelArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, areaModelsList);
        areaModelArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sparea.setAdapter(areaModelArrayAdapter);
        // The listener is set before any area has arrived, which is why onClick checks the
        // position.
        btfind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos=sparea.getSelectedItemPosition();
                // Before GETAREA returns, or if it returned nothing, the position is -1 and nothing
                // is asked.
                if (pos < 0) return;
                // The spinner adapter wraps areaModelsList, so the selected position indexes that
                // list directly.
                LoadDoctors(String.valueOf(areaModelsList.get(pos).getAreaId()));
            }
        });
        AreaJsonCall();
    }
    private void AreaJsonCall() {
        CallJson jc = new CallJson(this);
        // No parameters are sent, unlike the GETAREA request in ActivityDoctor, which carries
        // HdId.
        jc.SendRequest("GETAREA", null, this, "AREALIST", "Please wait while Loading..");
    }
    private void LoadDoctors(String areaid) {
        ArrayList<NetParam> params = new ArrayList<>();
        CallJson jc = new CallJson(this);
        params.add(new NetParam("areaid", areaid));
        jc.SendRequest("DOCTORS", params, this, "DOCTORLIST", "Please wait while Loading..");
    }

    @Override
    public void onPostSuceess(String json, String method) throws JSONException {
        // The reply is parsed before the tag is checked, so both branches read the same array.
        JSONArray jarr=UserUtil.GetArray(json);
        if(method.equals("AREALIST")) {
            for (int s = 0; s < jarr.length(); s++) {
                JSONObject obj=jarr.getJSONObject(s);
                AreaModel mod=new AreaModel();
                mod.setAreaId(obj.getInt("AreaId"));
                mod.setAreaName(obj.getString("AreaName"));
                areaModelsList.add(mod);
                areaModelArrayAdapter.notifyDataSetChanged();
            }
        } else {
            // Cleared first, so each search replaces the previous results instead of adding to
            // them.
            ItemList.clear();
            for(int s=0;s<jarr.length();s++) {
                JSONObject obj=jarr.getJSONObject(s);
                DoctorModel mod=new DoctorModel();
                mod.setCSTID(obj.getInt("CSTID"));
                mod.setCSTNAME(UserUtil.IsNull(obj.getString("CST_NAME"),"Not Define"));
                mod.setCHEMISTNAME(UserUtil.IsNull(obj.getString("CHEMIST_NAME"),"Not Define"));
                ItemList.add(mod);
            }
            // This is the only place records changes visibility. It is never hidden again here, so
            // a later search that returns no doctors leaves it visible with an empty list.
            if(ItemList.size()>0){
                records.setVisibility(View.VISIBLE);
            }
            doctorAdapter.notifyDataSetChanged();
        }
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
