/*
 * Collects a leave request (from date, to date, subject and reason) and posts it as
 * "AddLeaveRequest" for the session user. Both date labels start at today, and each opens a date
 * picker that starts no earlier than the first of the current month. The submit button runs
 * isvalid() and then SubmitLeave(). A non-empty reply in onPostSuceess shows a message and closes
 * the screen.
 */
package com.zenvitix.bonheurpharma;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.zenvitix.bonheurpharma.Adapter.SmartUser;
import com.zenvitix.bonheurpharma.Services.CallJson;
import com.zenvitix.bonheurpharma.Services.JsonCallbacks;
import com.zenvitix.bonheurpharma.Services.NetParam;
import com.zenvitix.bonheurpharma.Services.UserUtil;
import com.zenvitix.bonheurpharma.Utils.SessionManage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;

public class ActivityLeavesRequest extends AppCompatActivity implements JsonCallbacks {
    SmartUser user;
    Button btupdate;
    private ArrayList<NetParam> param;
    TextView txdate,txtdate;
    /**
     * mYear, mMonth (zero-based) and mDay hold today's date, captured once in onCreate; they are
     * the pickers' starting date and the initial label text. mHour and mMinute are not set in this
     * class.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    private int mHour;
    private int mMinute;
    EditText txremark,txsubject;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_leaverequest);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        user= SessionManage.getCurrentUser(getApplicationContext());
        // today and c are shared by both picker listeners; each click resets c to today before
        // shifting it, so repeated clicks always get the same bound.
        final Date today=new Date();
        final Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        mMonth = c.get(Calendar.MONTH);
        mDay = c.get(Calendar.DAY_OF_MONTH);
        txdate=findViewById(R.id.txdate);
        txtdate=findViewById(R.id.txtdate);
        txdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final DatePickerDialog datePickerDialog = new DatePickerDialog(ActivityLeavesRequest.this,
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear,
                                              int dayOfMonth) {
                            // Stored as day-month-year with a one-based, unpadded month:
                            // dayOfMonth 5 and monthOfYear 2 give "5-3-" followed by the year.
                            // SubmitLeave sends this text as it is.
                            txdate.setText(dayOfMonth + "-"+(monthOfYear+1)  + "-" +year);
                        }
                    }, mYear, mMonth, mDay);
                c.setTime(today);
                // Moves back by the day of the month minus one; on the 17th that is 16 days,
                // landing on the 1st of this month at the current time of day. That instant
                // becomes the earliest date the picker allows.
                c.add(Calendar.DAY_OF_MONTH,-today.getDate()+1);
                datePickerDialog.getDatePicker().setMinDate(c.getTime().getTime());
                datePickerDialog.show();
            }
        });
        txdate.setText(mDay + "-"+(mMonth+1)  + "-" +mYear);
        txtdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final DatePickerDialog datePickerDialog = new DatePickerDialog(ActivityLeavesRequest.this,
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear,
                                              int dayOfMonth) {
                            txtdate.setText(dayOfMonth + "-"+(monthOfYear+1) + "-" +year);
                        }
                    }, mYear, mMonth, mDay);
                c.setTime(today);
                // Same first-of-month lower bound as the from-date picker, computed afresh from
                // today on each click.
                c.add(Calendar.DAY_OF_MONTH,-today.getDate()+1);
                datePickerDialog.getDatePicker().setMinDate(c.getTime().getTime());
                datePickerDialog.show();

            }
        });
        txtdate.setText( mDay + "-"+(mMonth+1)  + "-" +mYear);
        txremark=findViewById(R.id.txremark);
        txsubject=findViewById(R.id.txsubject);
        btupdate=findViewById(R.id.btupdate);
        btupdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a passing isvalid() reaches SubmitLeave, so a failed check sends nothing.
                if(isvalid()){
                    SubmitLeave();
                }
            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The request carries uid, fdate, tdate, subject and details. Both dates go as the
     * day-month-year text shown on screen.
     */
    private void SubmitLeave() {
        param=new ArrayList<>();
        CallJson jc=new CallJson(this);
        param.add(new NetParam("uid",user.getUserid()));
        param.add(new NetParam("fdate",txdate.getText().toString()));
        param.add(new NetParam("tdate",txtdate.getText().toString()));
        param.add(new NetParam("subject",txsubject.getText().toString()));
        param.add(new NetParam("details",txremark.getText().toString()));
        jc.SendRequest("AddLeaveRequest",param,this,"Add Leave Request","Please wait while registering details..");
    }

    /**
     * Checks fields in order and flags only the first empty one through setError: the from-date
     * label, then the reason. Returns true only when both have text.
     */
    private boolean isvalid() {
        boolean b = false;
        if(txdate.getText().length()<=0){
            txdate.setError("Please Select Date");
        }else if(txremark.getText().length()<=0){
            txremark.setError("Please Enter Leave Reason..");
        }else{
            b=true;
        }
        return b;
    }

    @Override
    public void onPostSuceess(String json, String method) throws JSONException {
        // Any non-empty reply counts as success. When the screen was opened from
        // ActivityLeaveList, finishing brings that list back, and its onResume reloads the leaves.
        if (json.length() > 0) {
            UserUtil.ShowMsg("Your Leave request has been submitted.", this);
            finish();
        }
    }

    @Override
    public void onPostError(String msg) {

    }
}
