/*
 * Shows the visit records held by StaticData and uploads them to the server with one request per
 * record. onCreate sets up the toolbar and the update button, then LoadDCR reads the records and
 * shows either the list or the no-data image. The update button runs AddMeetings, which sends one
 * AddMeeting request per record, tagged with that record's position. onPostSuceess reads the tag
 * back and counts replies in the shared confirmed field against totaldata, closing the screen once
 * the two match.
 */
package com.zenvitix.bonheurpharma;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;

import com.zenvitix.bonheurpharma.Adapter.DcrAdapter;
import com.zenvitix.bonheurpharma.Adapter.SmartUser;
import com.zenvitix.bonheurpharma.Adapter.TempModel;
import com.zenvitix.bonheurpharma.Services.CallJson;
import com.zenvitix.bonheurpharma.Services.JsonCallbacks;
import com.zenvitix.bonheurpharma.Services.NetParam;
import com.zenvitix.bonheurpharma.Services.UserUtil;
import com.zenvitix.bonheurpharma.Utils.SessionManage;
import com.zenvitix.bonheurpharma.Utils.StaticData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ActivityDcrList extends AppCompatActivity implements JsonCallbacks {

    /**
     * The records to upload, as returned by StaticData.GetData(). AddMeetings iterates this list,
     * and onPostSuceess clears it after the last confirmation.
     */
    List<TempModel> data;
    DcrAdapter adapter;
    ListView lylist;
    ScrollView records;
    SmartUser user;
    Button btupdate;
    ImageView imgnodata;
    /**
     * totaldata is how many replies the current upload expects, and confirmed is how many
     * non-empty replies have arrived. AddMeetings resets both before sending.
     */
    int totaldata, confirmed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_dcrlist);
        // Read once here, before the button can be pressed, because AddMeetings sends this user's
        // id with every record.
        user = SessionManage.getCurrentUser(getApplicationContext());
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        imgnodata=findViewById(R.id.imgnodata);
        lylist = findViewById(R.id.lylist);
        records = findViewById(R.id.records);

        btupdate = findViewById(R.id.btupdate);
        btupdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddMeetings();
            }
        });
        LoadDCR();
    }

    private void LoadDCR() {
        data = StaticData.GetData();
        // AddMeetings takes the count again before sending, since rows may be removed meanwhile.
        // onPostSuceess counts the confirmed replies against it.
        totaldata=data.size();
        if (data.size() > 0) {
            records.setVisibility(View.VISIBLE);
            adapter = new DcrAdapter(getApplicationContext(), StaticData.GetData());
            lylist.setAdapter(adapter);
            imgnodata.setVisibility(View.GONE);
        } else {
            records.setVisibility(View.GONE);
            imgnodata.setVisibility(View.VISIBLE);
        }
    }

    private void AddMeetings() {
        if (isValid()) {
            totaldata = data.size();
            // Reset so that each upload counts its own replies from zero.
            confirmed = 0;
            // The position is sent as the request tag. For example, the first record goes out as
            // "0" and comes back as method "0", which onPostSuceess turns into "Meeting 1
            // Updated!".
            int pos = 0;
            for (TempModel model : data) {
                ArrayList<NetParam> param = new ArrayList<>();
                // A separate CallJson for each record, so each request carries its own tag and
                // gets its own reply.
                CallJson jc = new CallJson(this);
                param.add(new NetParam("cstid", String.valueOf(model.getCSTID())));
                param.add(new NetParam("rid", String.valueOf(model.getRID())));
                // The chemist flag is sent as the text "true" or "false".
                param.add(new NetParam("chem", model.isMChemist() ? "true" : "false"));
                param.add(new NetParam("date", model.getDcrdate()));
                param.add(new NetParam("USERID", user.getUserid()));
                param.add(new NetParam("AreaId", String.valueOf(model.getAreaID())));
                jc.SendRequest("AddMeeting", param, this, String.valueOf(pos), "Please wait while submitting..");
                pos++;
            }
        } else {
            UserUtil.ShowMsg("No Records found to upload!", this);
        }
    }

    /**
     * True only when there is at least one record. With zero records AddMeetings shows a message
     * and sends nothing.
     */
    private boolean isValid() {
        if (data.size() > 0) {
            return true;
        } else {
            return false;
        }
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
        // An empty reply is not counted, so confirmed falls short of totaldata and the screen
        // stays open.
        if (json.length() > 0) {
            int position = Integer.parseInt(method);
            UserUtil.ShowMsgQuick("Meeting " + (position + 1) + " Updated!", this);
            // The screen closes and the list is cleared only once every record has been
            // confirmed, in whatever order the replies arrive.
            if (++confirmed == totaldata) {
                // finish() only schedules the close, so the clear and the final message still run
                // in this call.
                finish();
                data.clear();
                UserUtil.ShowMsgQuick("All meetings are updated successfully.", this);
            }
        }
    }

    @Override
    public void onPostError(String msg) {

    }
}
