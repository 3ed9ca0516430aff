/*
 * Lets the user report progress on one task. The task id and title come from the launching intent,
 * and the user picks a status from a spinner and enters the person met and a remark. Location is
 * read once when the screen opens; if none is available the screen closes at once, so an update is
 * only sent with coordinates and an address. SendStatus validates the two text fields and posts
 * everything to UTaskStatus, and a non-empty reply closes the screen.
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
import android.widget.TextView;
import android.widget.Toast;

import com.zenvitix.bonheurpharma.Adapter.SmartUser;
import com.zenvitix.bonheurpharma.Services.CallJson;
import com.zenvitix.bonheurpharma.Services.GPSService;
import com.zenvitix.bonheurpharma.Services.JsonCallbacks;
import com.zenvitix.bonheurpharma.Services.NetParam;
import com.zenvitix.bonheurpharma.Services.UserUtil;
import com.zenvitix.bonheurpharma.Utils.SessionManage;

import java.util.ArrayList;

import org.json.JSONException;

public class TastActivity extends AppCompatActivity implements JsonCallbacks {
    private SmartUser muser;
    private TextView taskdetails;
    private String taskid;
    private ArrayList<NetParam> param;
    private Button btupdate;

    private EditText txpname, txremark;
    private String tasktitle;
    private Spinner spstatus;

    private String loccode, location;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_update_status);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        muser = SessionManage.getCurrentUser(getApplicationContext());
        // Both extras are read without checks; if taskid is absent it stays null and is sent that
        // way.
        taskid = getIntent().getStringExtra("taskid");
        tasktitle = getIntent().getStringExtra("tasktitle");
        taskdetails = findViewById(R.id.taskdetails);
        taskdetails.setText(tasktitle);
        btupdate = findViewById(R.id.btupdate);
        btupdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendStatus();
            }
        });
        spstatus = findViewById(R.id.spstatus);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.StatusList, android.R.layout.simple_spinner_item);
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spstatus.setAdapter(adapter);
        txpname = findViewById(R.id.txpname);
        txremark = findViewById(R.id.txremark);
        UpdateGpsLocation();
    }


    /**
     * Creates a GPSService, asks it for a fix and checks availability; closeGPS runs in both
     * branches.
     */
    private void UpdateGpsLocation() {
        GPSService mGPSService = new GPSService(getApplicationContext());
        mGPSService.getLocation();

        if (!mGPSService.isLocationAvailable) {
            Toast.makeText(getApplicationContext(),"Your location is not available, please try again.",Toast.LENGTH_SHORT).show();
            finish();
        } else {
            double latitude = mGPSService.getLatitude();
            double longitude = mGPSService.getLongitude();
            // Joins latitude and longitude with a pipe. For example, 12.5 and 77.25 become
            // 12.5|77.25, since %s prints each double in its default text form.
            loccode = String.format("%s|%s",latitude,longitude);
            location = mGPSService.getLocationAddress();
        }
        mGPSService.closeGPS();
    }



    /**
     * Sends the session user id, task id, both text fields, the selected spinner label and the
     * location values read at startup; onPostSuceess ignores the method argument, so the LOGIN tag
     * has no effect there.
     */
    private void SendStatus() {
        if (valid()) {
            param = new ArrayList<NetParam>();
            CallJson jc = new CallJson(this);
            param.add(new NetParam("userid", muser.getUserid().toString()));
            param.add(new NetParam("taskid", taskid));
            param.add(new NetParam("user", txpname.getText().toString()));
            param.add(new NetParam("remark", txremark.getText().toString()));
            param.add(new NetParam("status", spstatus.getSelectedItem().toString()));
            param.add(new NetParam("location",location));
            param.add(new NetParam("loccode",loccode));

            jc.SendRequest("UTaskStatus", param, this, "LOGIN", "Please wait while verifying..");
        }
    }

    private boolean valid() {
        boolean result = true;
        // Only the first empty field is flagged: with both empty the person name gets the error,
        // and the remark is checked on the next tap.
        if (txpname.getText().length() <= 0) {
            txpname.setError("Please fill meeting person name ...");
            result = false;
        } else if (txremark.getText().length() <= 0) {
            txremark.setError("Please update meeting details ..");
            result = false;
        }
        return result;
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onPostSuceess(String json, String method) throws JSONException {
        // An empty reply leaves the screen open with no message; any other reply counts as
        // success.
        if (json.length() > 0) {
            UserUtil.ShowMsg("Task has been updated!", this);
            finish();

        }
    }

    @Override
    public void onPostError(String msg) {
        // Shown for every failure CallJson reports, whatever the message text.
        UserUtil.ShowMsg("Device error!", this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow closes this screen.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }
}
