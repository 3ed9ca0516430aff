/*
 * Shows the home screen for the signed-in user. It reads the stored session user, puts the
 * username and office in the header, wires five tiles that each open another screen, and loads
 * office notices into a list. The notice request goes through CallJson with this activity as the
 * callback. onPostSuceess then refills the ItemList that the NewsAdapter already holds and tells
 * the adapter to redraw. The reload icon repeats the same request, and the settings icon asks for
 * confirmation before clearing the session and closing the screen.
 */
package com.zenvitix.bonheurpharma;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenvitix.bonheurpharma.Adapter.ModuleNews;
import com.zenvitix.bonheurpharma.Adapter.NewsAdapter;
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

public class Dashborad extends AppCompatActivity implements JsonCallbacks {
    Intent intent;
    TextView memname, mememail;
    View headerview;
    LinearLayout btdocts, bttodaytask, btpend, btscont, btdoclist;
    SmartUser user = null;
    ScrollView records;
    ListView lylist;
    /**
     * Created once in onCreate and handed to the adapter, then only cleared and refilled in place;
     * replacing the reference would leave the adapter showing the old list.
     */
    private List<ModuleNews> ItemList;

    private NewsAdapter newsdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_dashboard);
        // The header and the notice request both read this user, so it must be loaded before any
        // view is filled or GetNews runs.
        user = SessionManage.getCurrentUser(getApplicationContext());

        headerview = findViewById(R.id.headerview);
        memname = findViewById(R.id.memname);
        memname.setText(user.getUsername());
        mememail = findViewById(R.id.mememail);
        // The same office value is the filter sent in GetNews, so the header names the office
        // whose notices are listed.
        mememail.setText(user.getOffice());
        ImageView imgreload = headerview.findViewById(R.id.imgreload);
        imgreload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GetNews();
            }
        });
        ImageView imgsett = headerview.findViewById(R.id.imgsett);
        imgsett.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserUtil.showDialog(Dashborad.this, "Logout", "Are you sure want to logout!", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        SessionManage.ClearSession(getApplicationContext());
                        finish();
                    }
                });


            }
        });
        btdocts = findViewById(R.id.btdocts);
        btdocts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Dashborad.this,
                        ActivityMeetingRegister.class));
            }
        });

        bttodaytask = findViewById(R.id.bttodaytask);
        bttodaytask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Dashborad.this,
                        TodayTasks.class));
            }
        });

        btpend = findViewById(R.id.btpend);
        btpend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Dashborad.this,
                        ActivityDoctor.class));
            }
        });

        btscont = findViewById(R.id.btscont);
        btscont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Dashborad.this,
                        ActivityLeaveList.class));
            }
        });

        btdoclist = findViewById(R.id.btdoclist);
        btdoclist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Dashborad.this,
                        ActivityDoctorList.class));
            }
        });
        if (user.getUserid().length() > 0) {

        }
        ItemList = new ArrayList<ModuleNews>();
        lylist = findViewById(R.id.lylist);
        records = findViewById(R.id.records);


        // GetNews is called after the adapter is bound because onPostSuceess needs ItemList,
        // records and newsdapter to be set.
        newsdapter = new NewsAdapter(this, ItemList);
        lylist.setAdapter(newsdapter);
        GetNews();
    }


    /**
     * Posts the session user's office under the key office to OFCNOTICE, tagged NOTICES and with
     * an empty progress message; the reply arrives in onPostSuceess.
     */
    private void GetNews() {
        ArrayList<NetParam> params = new ArrayList<NetParam>();
        CallJson jc = new CallJson(this);
        params.add(new NetParam("office", user.getOffice()));
        jc.SendRequest("OFCNOTICE", params, this, "NOTICES", "");
    }

    @Override
    public void onPostSuceess(String json, String method) throws JSONException {
        // Each array element becomes one notice from its TITLE, N_DATE and DETAILS fields; a
        // missing field makes getString throw, leaving the method before the adapter is notified.
        JSONArray jarr = UserUtil.GetArray(json);
        // Clearing first keeps reloads from stacking rows: pressing reload twice with three
        // notices on the server still shows three.
        ItemList.clear();
        for (int s = 0; s < jarr.length(); s++) {
            JSONObject obj = jarr.getJSONObject(s);
            ItemList.add(new ModuleNews(obj.getString("TITLE"), obj.getString("N_DATE"), obj.getString("DETAILS")));
        }
        // The records container is only switched to visible here, once at least one notice has
        // arrived.
        if (ItemList.size() > 0) {
            records.setVisibility(View.VISIBLE);
        }
        newsdapter.notifyDataSetChanged();
    }

    @Override
    public void onPostError(String msg) {

    }


    @Override
    protected void onResume() {
        super.onResume();

    }
}
