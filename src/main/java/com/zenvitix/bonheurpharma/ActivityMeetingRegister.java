/*
 * Builds visit entries from three server-filled spinners (working-with role, area and doctor), a
 * chemist checkbox and a date, and hands each entry to StaticData.AddData. onCreate wires the
 * views first; BindSpinner then attaches empty lists to adapters and requests the areas and roles.
 * Choosing an area requests that area's doctors, and choosing a doctor puts its chemist name on
 * the checkbox. All three replies arrive in onPostSuceess, told apart by tag, and refill the list
 * behind the matching adapter. The view button opens ActivityDcrList.
 */
package com.zenvitix.bonheurpharma;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenvitix.bonheurpharma.Adapter.AreaModel;
import com.zenvitix.bonheurpharma.Adapter.DoctorModel;
import com.zenvitix.bonheurpharma.Adapter.RoleModel;
import com.zenvitix.bonheurpharma.Adapter.SmartUser;
import com.zenvitix.bonheurpharma.Adapter.TempModel;
import com.zenvitix.bonheurpharma.Services.CallJson;
import com.zenvitix.bonheurpharma.Services.JsonCallbacks;
import com.zenvitix.bonheurpharma.Services.NetParam;
import com.zenvitix.bonheurpharma.Services.UserUtil;
import com.zenvitix.bonheurpharma.Utils.SessionManage;
import com.zenvitix.bonheurpharma.Utils.StaticData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityMeetingRegister extends AppCompatActivity implements JsonCallbacks {
    SmartUser user;
    TextView txdate;
    Button btadd,btview,btupdate;
    /**
     * Each adapter wraps the list field declared below it, so the parsers change that list and
     * call notifyDataSetChanged rather than building new adapters.
     */
    private ArrayAdapter<AreaModel> areaModelArrayAdapter;
    private List<AreaModel> areaModelsList;
    private ArrayAdapter<RoleModel> roleModelArrayAdapter;
    private List<RoleModel> roleModelList;
    private ArrayAdapter<DoctorModel> doctorModelArrayAdapter;
    private List<DoctorModel> doctorModelList;
    CheckBox chkchm;
    Spinner spamwt,sparea,spdoct;
    EditText txremark;
    /**
     * Only AreaJsonCall fills this field; LoadDoctors builds its own local parameter list, and
     * RoleJsonCall sends none.
     */
    ArrayList<NetParam> param;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_meetingstatus);
        user= SessionManage.getCurrentUser(getApplicationContext());
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        LinkLayoutItems();
        // Must run after LinkLayoutItems, which looks up the spinners this method attaches
        // adapters to.
        BindSpinner();

    }

    private void BindSpinner() {
        areaModelsList=new ArrayList<>();
        areaModelArrayAdapter=new ArrayAdapter<AreaModel>(this,android.R.layout.simple_spinner_item,areaModelsList);
        areaModelArrayAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        sparea.setAdapter(areaModelArrayAdapter);
        roleModelList=new ArrayList<>();
        roleModelArrayAdapter=new ArrayAdapter<RoleModel>(this,android.R.layout.simple_spinner_item,roleModelList);
        roleModelArrayAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        spamwt.setAdapter(roleModelArrayAdapter);
        doctorModelList=new ArrayList<>();
        doctorModelArrayAdapter=new ArrayAdapter<DoctorModel>(this,android.R.layout.simple_spinner_item,doctorModelList);
        doctorModelArrayAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        spdoct.setAdapter(doctorModelArrayAdapter);
        sparea.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 counts as no choice, so selecting the first area row loads nothing
                // and the doctor spinner keeps its previous rows.
                int pos=sparea.getSelectedItemPosition();
                if(pos>0){
                   LoadDoctors(String.valueOf(areaModelsList.get(pos).getAreaId()));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spdoct.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                int pos=spdoct.getSelectedItemPosition();
                // Puts the selected doctor's chemist name on the checkbox, or fallback text when
                // the name is empty; the checkbox's text and checked state are read later when
                // adding.
                String chemname=doctorModelList.get(pos).getCHEMISTNAME();
                chkchm.setText(chemname.length()>0 ? chemname:"No Chemisty found");
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Both requests start here with separate tags, AREALIST and ROLELIST, which is how
        // onPostSuceess tells their replies apart.
        AreaJsonCall();
        RoleJsonCall();
    }

    /**
     * Called on each area change with the area id as a string; the DOCTORLIST reply clears and
     * replaces the whole doctor list.
     */
    private void LoadDoctors(String areaid) {
        ArrayList<NetParam> params=new ArrayList<>();
        CallJson jc=new CallJson(this);
        params.add(new NetParam("areaid",areaid));
        jc.SendRequest("DOCTORS",params,this,"DOCTORLIST","Please wait while Loading..");
    }

    private void AreaJsonCall() {
        param=new ArrayList<>();
        // Areas are requested for the user's HdId value, sent as text under the name "HdId".
        param.add(new NetParam("HdId",String.valueOf(user.getHdId())));
        CallJson jc=new CallJson(this);
        jc.SendRequest("GETAREA",param,this,"AREALIST","Please wait while Loading..");

    }

    private void RoleJsonCall() {
        CallJson jc=new CallJson(this);
        // The role list takes no parameters, so null is passed in place of a list.
        jc.SendRequest("GETROLES",null,this,"ROLELIST","Please wait while Loading..");

    }

    private void LinkLayoutItems() {
        // The picker allows dates from the 1st of the current month (same shift as the leave form)
        // up to the current moment, so only this month's days up to today can be chosen.
        final Date today=new Date();
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);
        txdate=findViewById(R.id.txdate);
        txdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final DatePickerDialog datePickerDialog = new DatePickerDialog(ActivityMeetingRegister.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                                  int dayOfMonth) {
                                // Pads the one-based month to two digits: monthOfYear 2 gives
                                // "03", so day 5 reads "5-03-" plus the year. The day itself is
                                // not padded.
                                String months = ((monthOfYear+1)>9) ? String.valueOf(monthOfYear+1) : "0"+(monthOfYear+1);
                                txdate.setText(dayOfMonth + "-"+months  + "-" +year);

                            }
                        }, mYear, mMonth, mDay);
                // c is reset to today on every click before being moved back to the 1st, so the
                // lower bound stays the same however often the dialog opens.
                c.setTime(today);
                c.add(Calendar.DAY_OF_MONTH,-today.getDate()+1);
                datePickerDialog.show();
                datePickerDialog.getDatePicker().setMinDate(c.getTime().getTime());
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());

            }
        });
        // The initial text is today's date with the month as a plain one-based number.
        txdate.setText( mDay + "-"+(mMonth+1)  + "-" +mYear);
        sparea=findViewById(R.id.sparea);
        spamwt=findViewById(R.id.spamwt);
        spdoct=findViewById(R.id.spdoct);
        chkchm=findViewById(R.id.chkchm);
        txremark=findViewById(R.id.txremark);
        btadd=findViewById(R.id.btadd);
        btadd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isValid()){

                    // Each value comes from the row at its spinner's current position; isValid has
                    // already ruled out position 0 for all three. The date is taken as the label
                    // text.
                    TempModel model=new TempModel();
                    model.setDoctorName(doctorModelList.get(spdoct.getSelectedItemPosition()).getCSTNAME());
                    model.setCSTID(doctorModelList.get(spdoct.getSelectedItemPosition()).getCSTID());
                    model.setWorkingWith(roleModelList.get(spamwt.getSelectedItemPosition()).getROLE_NAME());
                    model.setRID(roleModelList.get(spamwt.getSelectedItemPosition()).getRID());
                    model.setArea(areaModelsList.get(sparea.getSelectedItemPosition()).getAreaName());
                    model.setAreaID(areaModelsList.get(sparea.getSelectedItemPosition()).getAreaId());
                    model.setChemist(chkchm.getText().toString());
                    model.setMChemist(chkchm.isChecked());
                    model.setDcrdate(txdate.getText().toString());
                    // AddData's boolean picks the message, and false is reported as a duplicate.
                    // This handler sends no network request.
                    if(StaticData.AddData(model)){
                        UserUtil.ShowMsgQuick("DCR details addedd successfully.",getApplicationContext());
                    }else{
                        UserUtil.ShowMsgQuick("Duplicate DCR not allowed!.",getApplicationContext());
                    }
                }
            }
        });
        btview=findViewById(R.id.btview);
        btview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(),ActivityDcrList.class));
            }
        });
    }
    /**
     * Checks role, then area, then doctor, and shows a message for the first one still at position
     * 0 or with nothing selected (-1). Returns true only when all three are past the first row.
     */
    private boolean isValid() {
        boolean b=false;
        if(spamwt.getSelectedItemPosition()<=0){
            UserUtil.ShowMsgQuick("Please Select Working with before Adding to List",this);
        }else if(sparea.getSelectedItemPosition()<=0){
            UserUtil.ShowMsgQuick("Please Select Area before Adding to List",this);
        }else if(spdoct.getSelectedItemPosition()<=0){
            UserUtil.ShowMsgQuick("Please Select Doctor with before Adding to List",this);
        }else{
            b=true;
        }
        return b;
    }

    @Override
    public void onPostSuceess(String json, String method) {
        try{
            // The tags match the fourth argument of each SendRequest call in this class; a reply
            // with any other tag is ignored.
            if(method.equals("AREALIST")){
                areaModelsList.clear();
                JSONArray jarr= UserUtil.GetArray(json);
                for (int s=0;s<jarr.length();s++){
                    JSONObject obj=jarr.getJSONObject(s);
                    AreaModel mod=new AreaModel();
                    // A missing key throws, and the empty catch below drops the error, leaving any
                    // rows already added in the list.
                    mod.setAreaId(obj.getInt("AreaId"));
                    mod.setAreaName(obj.getString("AreaName"));
                    areaModelsList.add(mod);
                    areaModelArrayAdapter.notifyDataSetChanged();
                }
            }else if(method.equals("ROLELIST")){
                roleModelList.clear();
                JSONArray jarr= UserUtil.GetArray(json);
                for (int s=0;s<jarr.length();s++){
                    JSONObject obj=jarr.getJSONObject(s);
                    RoleModel mod=new RoleModel();
                    mod.setRID(obj.getInt("RID"));
                    mod.setROLE_NAME(obj.getString("ROLE_NAME"));
                    roleModelList.add(mod);
                    roleModelArrayAdapter.notifyDataSetChanged();
                }
            }else if(method.equals("DOCTORLIST")){
                doctorModelList.clear();
                JSONArray jarr= UserUtil.GetArray(json);
                for (int s=0;s<jarr.length();s++){
                    JSONObject obj=jarr.getJSONObject(s);
                    DoctorModel mod=new DoctorModel();
                    mod.setCSTID(obj.getInt("CSTID"));
                    mod.setCSTNAME(obj.getString("CST_NAME"));
                    // CHEMIST_NAME passes through UserUtil.IsNull with "No Chemist found!" as the
                    // alternative value before it is stored.
                    mod.setCHEMISTNAME(UserUtil.IsNull(obj.getString("CHEMIST_NAME"),"No Chemist found!"));
                    doctorModelList.add(mod);
                    doctorModelArrayAdapter.notifyDataSetChanged();
                }
            }
        }catch (Exception e){}
    }

    @Override
    public void onPostError(String msg) {

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
              this.finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
