/*
 * Registers a new doctor: fills three spinners from the server, then posts the details the user
 * entered. onCreate builds empty lists and adapters in LoadSpinner before LoadData sends the
 * GETAREA, GETSPECIALIZATION and GETDISTRICT requests, so every reply has a list to fill. The tag
 * of each request tells onPostSuceess which list the reply belongs to. The update button runs
 * isvalid and then SubmitResult, which puts the selected spinner entries and the form text into an
 * AddDoctor request. A non-empty reply to that request shows a message and closes the screen.
 */
package com.zenvitix.bonheurpharma;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.zenvitix.bonheurpharma.Adapter.AreaModel;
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

public class ActivityDoctor extends AppCompatActivity implements JsonCallbacks {

    EditText txdoct, txphone, txmail, txchemist, txadd;
    Spinner spspecialztn, spare, spdist;
    Button btupdate;
    private List<String> specializationlist;
    private ArrayAdapter<String> specializationadapter;
    private List<String> distictlist;
    private ArrayAdapter<String> disrictArrayAdapter;
    private List<AreaModel> areaModelsList;
    private ArrayAdapter<AreaModel> areaModelArrayAdapter;
    SmartUser user;
    /**
     * Shared by AreaJsonCall and SubmitResult. Each assigns a fresh list before adding fields, so
     * fields from one request are not carried into the other.
     */
    private ArrayList<NetParam> param;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_doctors);
        user = SessionManage.getCurrentUser(getApplicationContext());
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        txdoct = findViewById(R.id.txdoct);
        txphone = findViewById(R.id.txphone);
        txmail = findViewById(R.id.txmail);
        txchemist = findViewById(R.id.txchemist);
        txadd = findViewById(R.id.txadd);

        spspecialztn = findViewById(R.id.spspecialztn);
        spare = findViewById(R.id.spare);
        spdist = findViewById(R.id.spdist);

        btupdate = findViewById(R.id.btupdate);
        btupdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isvalid()) {
                    SubmitResult();
                }
            }
        });
        // Must come before LoadData, because the replies append to the lists created in
        // LoadSpinner.
        LoadSpinner();
        LoadData();
    }

    private void LoadData() {
        AreaJsonCall();
        SpecializationJsonCall();
        DistrictJsonCall();
    }

    private void SpecializationJsonCall() {
        CallJson jc = new CallJson(this);
        jc.SendRequest("GETSPECIALIZATION", null, this, "SPECIALIZATION", "Please wait while Loading..");
    }

    private void AreaJsonCall() {
        param = new ArrayList<>();
        // The area request carries the signed-in user's HdId.
        param.add(new NetParam("HdId", String.valueOf(user.getHdId())));
        CallJson jc = new CallJson(this);
        jc.SendRequest("GETAREA", param, this, "AREALIST", "Please wait while Loading..");
    }

    private void DistrictJsonCall() {
        CallJson jc = new CallJson(this);
        jc.SendRequest("GETDISTRICT", null, this, "DISTRICTLIST", "Please wait while Loading..");
    }

    private void LoadSpinner() {
        specializationlist = new ArrayList<>();
        specializationadapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, specializationlist);
        // Closed spinners use the platform item layout, and open dropdowns use the app's own
        // dropdown layout.
        specializationadapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        spspecialztn.setAdapter(specializationadapter);

        distictlist = new ArrayList<>();
        disrictArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, distictlist);
        disrictArrayAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        spdist.setAdapter(disrictArrayAdapter);

        areaModelsList = new ArrayList<>();
        areaModelArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, areaModelsList);
        areaModelArrayAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        // Areas are shown through AreaModel's toString(), while SubmitResult sends the id from the
        // selected model.
        spare.setAdapter(areaModelArrayAdapter);
    }

    private void SubmitResult() {
        // All three spinners must hold items first. With an empty list the selected position is
        // -1 and nothing is sent.
        if (spspecialztn.getSelectedItemPosition() < 0 || spdist.getSelectedItemPosition() < 0 || spare.getSelectedItemPosition() < 0) return;
        // Each adapter wraps its list, so the selected position indexes that list directly. For
        // example, district position 2 reads distictlist.get(2).
        String spclztn = specializationlist.get(spspecialztn.getSelectedItemPosition()).toString();
        String district = distictlist.get(spdist.getSelectedItemPosition()).toString();

        int Areaid = areaModelsList.get(spare.getSelectedItemPosition()).getAreaId();

        param = new ArrayList<>();
        CallJson jc = new CallJson(this);
        param.add(new NetParam("CST_NAME", txdoct.getText().toString()));
        param.add(new NetParam("SPACIALITY", spclztn));
        param.add(new NetParam("PHONE", txphone.getText().toString()));
        param.add(new NetParam("EMAIL", txmail.getText().toString()));
        param.add(new NetParam("DISTRICT", district));
        param.add(new NetParam("AREAID", String.valueOf(Areaid)));
        param.add(new NetParam("CHEMIST", txchemist.getText().toString()));
        param.add(new NetParam("CST_ADDRESS", txadd.getText().toString()));
        // The username comes from the session user read in onCreate.
        param.add(new NetParam("username", user.getUsername()));
        // The tag "Add Doctor" sends the reply to the branch in onPostSuceess that confirms the
        // submission and closes the screen.
        jc.SendRequest("AddDoctor", param, this, "Add Doctor", "Please wait while registering details..");
    }

    /**
     * Checks the name first, then the phone, and flags only the first empty one. For example, if
     * both are empty only the name field shows an error. Email, chemist and address may be left
     * empty.
     */
    public boolean isvalid() {
        boolean success = false;
        if (txdoct.getText().length() <= 0) {
            txdoct.setError("Please enter this field?");
        } else if (txphone.getText().length() <= 0) {
            txphone.setError("Please enter this field?");
        } else {
            success = true;
        }
        return success;
    }

    @Override
    public void onPostSuceess(String json, String method) throws JSONException {
        // Any exception is caught and shown. A bad row stops filling that list, and rows added
        // before it stay.
        try {
            // Each branch appends to its list without clearing it, and LoadData runs only once,
            // from onCreate.
            if (method.equals("AREALIST")) {
                JSONArray jarr = UserUtil.GetArray(json);
                for (int s = 0; s < jarr.length(); s++) {
                    JSONObject obj = jarr.getJSONObject(s);
                    AreaModel mod = new AreaModel();
                    mod.setAreaId(obj.getInt("AreaId"));
                    mod.setAreaName(obj.getString("AreaName"));
                    areaModelsList.add(mod);
                    areaModelArrayAdapter.notifyDataSetChanged();
                }
            } else if (method.equals("SPECIALIZATION")) {
                JSONArray jarr = UserUtil.GetArray(json);
                for (int s = 0; s < jarr.length(); s++) {
                    JSONObject obj = jarr.getJSONObject(s);
                    specializationlist.add(obj.getString("Specialization"));
                    specializationadapter.notifyDataSetChanged();
                }
            } else if (method.equals("DISTRICTLIST")) {
                JSONArray jarr = UserUtil.GetArray(json);
                for (int s = 0; s < jarr.length(); s++) {
                    JSONObject obj = jarr.getJSONObject(s);
                    distictlist.add(obj.getString("DISTTNAME"));
                    disrictArrayAdapter.notifyDataSetChanged();
                }
            } else if (method.equals("Add Doctor")) {
                // An empty reply shows nothing and leaves the form open.
                if (json.length() > 0) {
                    UserUtil.ShowMsg("Doctor details has been submitted.", this);
                    this.finish();
                }
            }
        } catch (Exception ex) {
            UserUtil.ShowMsg("Could not read the reply: " + ex.getMessage(), this);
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
