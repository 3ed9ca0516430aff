package com.zenvitix.bonheurpharma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContextWrapper;
import android.content.res.Resources;

import com.zenvitix.bonheurpharma.Services.CallJson;
import com.zenvitix.bonheurpharma.Services.JsonCallbacks;
import com.zenvitix.bonheurpharma.Services.UserUtil;

import org.json.JSONException;
import org.junit.Test;

public class ServicesTest extends AppTestBase {

    @Test
    public void isNullFallsBackOnNullEmptyAndTheTextNull() {
        assertEquals("none", UserUtil.IsNull(null, "none"));
        assertEquals("none", UserUtil.IsNull("", "none"));
        assertEquals("none", UserUtil.IsNull("null", "none"));
        assertEquals("City Medicals", UserUtil.IsNull("City Medicals", "none"));
    }

    /** Sends a request whose reply handler throws, and returns what reached onPostError. */
    static String errorOf(android.content.Context context, String method) throws Exception {
        final String[] error = new String[1];
        new CallJson(context).SendRequest(method, null, new JsonCallbacks() {
            public void onPostSuceess(String json, String tag) throws JSONException {
                throw new JSONException("unreadable reply " + tag);
            }

            public void onPostError(String msg) {
                error[0] = msg;
            }
        }, "TAG", "");
        waitFor(() -> error[0] != null);
        return error[0];
    }

    @Test
    public void failuresReachOnPostError() throws Exception {
        assertEquals("unreadable reply TAG", errorOf(context(), "GETPRODUCTS"));
        assertTrue(errorOf(context(), "NOSUCHMETHOD").contains("404"));

        Resources res = context().getResources();
        ContextWrapper nobodyAnswers = new ContextWrapper(context()) {
            @Override
            public Resources getResources() {
                return new Resources(res.getAssets(), res.getDisplayMetrics(), res.getConfiguration()) {
                    @Override
                    public String getString(int id) {
                        return "http://127.0.0.1:1/";
                    }
                };
            }
        };
        assertTrue(errorOf(nobodyAnswers, "GETPRODUCTS").contains("refused"));
    }
}
