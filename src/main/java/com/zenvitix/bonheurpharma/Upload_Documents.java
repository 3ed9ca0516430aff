/*
 * Lets the user pick any openable file and remembers its URI and display name. On upload it reads
 * the whole file into memory, Base64-encodes it and posts it with the logged-in user's id. The URI
 * and name are the only state shared between the picker result and the upload click. A non-empty
 * reply closes the screen with a success toast; a failure shows a toast and leaves the screen
 * open.
 */
package com.zenvitix.bonheurpharma;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenvitix.bonheurpharma.Adapter.SmartUser;
import com.zenvitix.bonheurpharma.Services.CallJson;
import com.zenvitix.bonheurpharma.Services.JsonCallbacks;
import com.zenvitix.bonheurpharma.Services.NetParam;
import com.zenvitix.bonheurpharma.Services.UserUtil;
import com.zenvitix.bonheurpharma.Utils.SessionManage;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONException;

/**
 * Lets the user choose a file with the system picker and sends it, Base64 encoded, as
 * UploadDocument.
 */
public class Upload_Documents extends AppCompatActivity implements JsonCallbacks {
    /**
     * The request code that links onActivityResult to the picker started by btchoose.
     */
    private static final int PICK_FILE = 1;
    /**
     * Read from the session once in onCreate. Its id is sent with every upload.
     */
    SmartUser user;
    Button btchoose, btupload;
    TextView txfilename;
    /**
     * Null until a file is picked. UploadFile refuses to send while it is null.
     */
    private Uri fileUri;
    private String filename;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_upload);
        user = SessionManage.getCurrentUser(getApplicationContext());
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        txfilename = findViewById(R.id.txfilename);
        btchoose = findViewById(R.id.btchoose);
        btchoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("*/*");
                pick.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(pick, PICK_FILE);
            }
        });
        btupload = findViewById(R.id.btupload);
        btupload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UploadFile();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty pick keeps the earlier choice, if there was one.
        if (requestCode == PICK_FILE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            fileUri = data.getData();
            // The last path segment of the URI is the fallback name, used when the provider gives
            // no display name.
            filename = fileUri.getLastPathSegment();
            // Only DISPLAY_NAME is requested, so column 0 of the first row holds that name.
            Cursor cursor = getContentResolver().query(fileUri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    filename = cursor.getString(0);
                }
                // The cursor is closed whether or not a row was found.
                cursor.close();
            }
            txfilename.setText(filename);
        }
    }

    private void UploadFile() {
        if (fileUri == null) {
            UserUtil.ShowMsgQuick("Please choose a file to upload!", this);
            return;
        }
        try {
            InputStream in = getContentResolver().openInputStream(fileUri);
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            // The whole file is held in memory, then again as Base64 text about 4/3 its size. For
            // example, a 3 MB file becomes about 4 MB of form data.
            for (int n; (n = in.read(chunk)) > 0; ) buf.write(chunk, 0, n);
            in.close();
            ArrayList<NetParam> param = new ArrayList<>();
            param.add(new NetParam("userid", user.getUserid()));
            param.add(new NetParam("filename", filename));
            // NO_WRAP keeps the Base64 text on one line, so the form field holds no newline
            // characters.
            param.add(new NetParam("data", Base64.encodeToString(buf.toByteArray(), Base64.NO_WRAP)));
            CallJson jc = new CallJson(this);
            // UPLOAD comes back as the method argument of onPostSuceess. The non-empty text keeps
            // a progress dialog up until the reply arrives.
            jc.SendRequest("UploadDocument", param, this, "UPLOAD", "Please wait while uploading..");
        } catch (Exception e) {
            UserUtil.ShowMsg("The file could not be read!", this);
        }
    }

    @Override
    public void onPostSuceess(String json, String method) throws JSONException {
        // Any non-empty reply counts as success and is not parsed. An empty body leaves the screen
        // open with no message.
        if (json.length() > 0) {
            UserUtil.ShowMsg("Document has been uploaded.", this);
            finish();
        }
    }

    @Override
    public void onPostError(String msg) {
        UserUtil.ShowMsg("Upload failed: " + msg, this);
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
