package com.zaltenia.zaltenia.network;

import com.a.a.a.j;
import com.a.a.f;
import com.a.a.m;
import com.a.a.o;
import com.a.a.p;
import com.a.a.v;
import com.a.a.w;
import com.a.a.x;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request that parses the response body as a single JSON object, hands it to the listener and
 * sends the headers given to the constructor.
 */
public class JsonObjectRequest extends p {
    private x<JSONObject> listener;
    private Map<String, String> headers;

    public JsonObjectRequest(int method, String url, Map<String, String> headers,
                             x<JSONObject> listener,
                             w errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
        this.headers = headers;
    }


    /**
     * Decodes the body bytes as text and parses them. An unsupported encoding or malformed JSON is
     * returned wrapped in an error result rather than thrown.
     */
    @Override
    protected v<JSONObject> a(m response) {
        try {
            String jsonString = new String(response.b,
                    j.a(response.c));
            return v.a(new JSONObject(jsonString),
                    j.a(response));
        } catch (UnsupportedEncodingException e) {
            return v.a(new o(e));
        } catch (JSONException je) {
            return v.a(new o(je));
        }
    }

    protected void deliver(JSONObject response) {
        listener.a(response);
    }

    // Hands the parsed response on to the listener.
    @Override
    protected void b(Object response) {
        deliver((JSONObject) response);
    }


    @Override
    protected Map<String, String> n() {
        return headers;
    }

    /**
     * The constructor does not call this, so callers must invoke it to get these retry values.
     */
    public void applyRetryPolicy() {
        a(new f(5000, 3, 2f));
    }


}
