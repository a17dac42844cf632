/*
 * Volley request for endpoints that answer with one JSON object and take form parameters. Volley
 * calls parseNetworkResponse on a worker thread, and deliverResponse on the main thread for a
 * successful parse, which passes the object to the listener. getParams supplies the body fields,
 * and applyRetryPolicy sets timeouts only when the caller invokes it.
 */
package com.zaltenia.zaltenia.network;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request that parses the response body as a single JSON object, hands it to the listener and
 * sends the parameters given to the constructor as the form body.
 */
public class JsonObjectRequest extends Request<JSONObject> {
    private Response.Listener<JSONObject> listener;
    private Map<String, String> params;

    public JsonObjectRequest(int method, String url, Map<String, String> params,
                             Response.Listener<JSONObject> listener,
                             Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
        this.params = params;
    }


    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type header; Volley's HttpHeaderParser uses
            // ISO-8859-1 when the header names none.
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            // The cache entry is built from the response headers, so Volley's cache follows the
            // server's caching headers.
            return Response.success(new JSONObject(jsonString),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // Both failures become a ParseError, which Volley passes to the error listener instead
            // of the success listener.
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }

    protected void deliver(JSONObject response) {
        listener.onResponse(response);
    }

    // Hands the parsed response on to the listener.
    @Override
    protected void deliverResponse(JSONObject response) {
        deliver(response);
    }


    @Override
    protected Map<String, String> getParams() {
        // Volley reads this map for POST and PUT bodies as form-encoded fields; the map given to
        // the constructor is returned as is, including null.
        return params;
    }

    public void applyRetryPolicy() {
        // Starts at 5000 ms and allows 3 retries; with multiplier 2, each timeout grows by twice
        // its value: 5000, 15000, 45000, then 135000 ms.
        setRetryPolicy(new DefaultRetryPolicy(5000, 3, 2f));
    }


}
