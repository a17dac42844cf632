/*
 * Turns a netbanking response into a browser request: for POST its params are flattened into a
 * form body, and the url, body and method go to MainActivity.openBrowser after the loading dialog
 * is hidden. On error, a non-null value only shows a toast and leaves the dialog up, while a null
 * value hides the dialog.
 */
package com.zaltenia.zaltenia.uifragment;

import android.net.Uri;
import android.widget.Toast;

import java.util.Iterator;

import org.json.JSONObject;

import com.zaltenia.zaltenia.utils.Logger;
import com.zaltenia.zaltenia.utils.ResultCallback;

class NetbankingCallback implements ResultCallback {
    final MainActivity mainActivity;

    NetbankingCallback(MainActivity mainActivity){
        this.mainActivity = mainActivity;
    }

    @Override
    public void onSuccess(Object results) {
        mainActivity.hideLoadingDialog();
        // results must be a JSONObject; optString gives "" when method or url is missing.
        JSONObject jsonObject = (JSONObject) results;
        String method = jsonObject.optString("method");
        String urlLoading = jsonObject.optString("url");
        JSONObject jsonParam = jsonObject.optJSONObject("params");
        String postData = "";

        // For POST, every param becomes key=value followed by '&', both percent-encoded, so
        // {"a":"1","b":"J&K"} gives "a=1&b=J%26K&". For any other method postData stays "".
        if (method.equalsIgnoreCase("POST")) {
            // For POST the response must carry a params object, because optJSONObject returns null
            // when it is absent.
            Iterator<String> iter = jsonParam.keys();
            while (iter.hasNext()) {
                String key = iter.next();

                // Logs for every key except the last one.
                if (iter.hasNext()) {
                    Logger.debug(MainActivity.TAG, "inisde the last ");
                }
                postData = postData + Uri.encode(key) + "=" + Uri.encode(jsonParam.optString(key)) + "&";
            }
        }

        mainActivity.openBrowser(urlLoading, postData, method);

    }
    @Override
    public void onError(Object error) {

        if(error != null){
            Toast.makeText(mainActivity, "Connection timeout retrying...", Toast.LENGTH_SHORT).show();
        }else{
            mainActivity.hideLoadingDialog();
        }
    }
}
