/*
 * Handles sign-in. If a stored session already holds a username, the user goes straight to the
 * dashboard; otherwise the entered phone number and password are posted to the APP_AUTH service. A
 * successful reply becomes a session user that is saved before the dashboard opens, and this
 * screen finishes in both paths. On Android M and later it also asks at start for call, location,
 * boot and wake-lock permissions.
 */
package com.zenvitix.bonheurpharma;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zenvitix.bonheurpharma.Adapter.SmartUser;
import com.zenvitix.bonheurpharma.Services.CallJson;
import com.zenvitix.bonheurpharma.Services.JsonCallbacks;
import com.zenvitix.bonheurpharma.Services.NetParam;
import com.zenvitix.bonheurpharma.Services.UserUtil;
import com.zenvitix.bonheurpharma.Services.Utility;
import com.zenvitix.bonheurpharma.Utils.SessionManage;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements JsonCallbacks {
    EditText txtuser, txtpass;
    Button btlogin;
    ArrayList<NetParam> param;
    SmartUser muser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        CheckLogins();
        txtuser = findViewById(R.id.txuser);
        txtpass = findViewById(R.id.txpass);
        btlogin = findViewById(R.id.btlogin);
        btlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No request is sent while either field is empty.
                if (Validate()) {
                    param = new ArrayList<NetParam>();
                    CallJson jc = new CallJson(MainActivity.this);
                    param.add(new NetParam("user", txtuser.getText().toString()));
                    param.add(new NetParam("pass", txtpass.getText().toString()));
                    jc.SendRequest("APP_AUTH", param, MainActivity.this, "LOGIN", "Please wait while verifying..");
                }
            }
        });


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.RECEIVE_BOOT_COMPLETED, Manifest.permission.WAKE_LOCK}, 1);
        }
    }


    private void CheckLogins() {
        muser = SessionManage.getCurrentUser(this);
        // A session counts as signed in only when its username is not null.
        if (muser.getUsername() != null) {
            startActivity(new Intent(MainActivity.this, Dashborad.class));
            finish();
        }
    }

    @Override
    public void onPostSuceess(String json, String method) throws JSONException {
        SmartUser user = new SmartUser();
        try {
            JSONObject obj = UserUtil.GetArray(json).getJSONObject(0);
            // A first object with exactly one key is treated as a rejected login; any other size
            // is read as a user record with USERID, HdId and NAME.
            if (obj.length() != 1) {
                user.setUserid(obj.getString("USERID"));
                user.setHdId(obj.getInt("HdId"));
                user.setUsername(obj.getString("NAME"));
                // The office is a fixed text, not taken from the reply, and the dashboard later
                // sends it as its notice filter.
                user.setOffice("Example Office");
                SessionManage.setUserSession(getApplicationContext(), user);
                startActivity(new Intent(MainActivity.this, Dashborad.class));
                finish();
            } else {
                Utility.ShowMEssage(this, "Invalid Login user and Password!");
            }
        } catch (JSONException e) {
            Utility.ShowMEssage(this, "Invalid Login user and Password!");
            e.printStackTrace();
        }

    }

    @Override
    public void onPostError(String msg) {

    }

    public Boolean Validate() {
        Boolean valid = true;
        // Because of the else-if, when both fields are empty only the username field gets an
        // error; the password error appears on the next attempt.
        if (txtuser.getText().length() <= 0) {
            txtuser.setError("Please fill phone no !");
            valid = false;

        } else if (txtpass.getText().length() <= 0) {
            txtpass.setError("Please fill Password!");
            valid = false;
        }
        return valid;
    }
}
