/*
 * Runs selectLocation off the main thread with a text argument and a numeric one, then logs
 * completion back on the main thread.
 */
package com.zaltenia.zaltenia.uifragment;

import android.os.AsyncTask;

import com.zaltenia.zaltenia.utils.Logger;

public class PlacesSearchTask extends AsyncTask<String, Void, String> {
    final PlacesSearch search;

    public PlacesSearchTask(PlacesSearch placesSearch) {
        this.search = placesSearch;
    }

    protected String searchPlace(String... params) {
        // params[1] must be a decimal integer string, or parseInt throws.
        search.selectLocation(params[0], Integer.parseInt(params[1]));
        return null;
    }

    protected void onSearchDone(String searchPlace) {
        Logger.log("PlacesSearch", "done");
    }

    @Override
    protected String doInBackground(String... params) {
        return searchPlace(params);
    }

    @Override
    protected void onPostExecute(String obj) {
        onSearchDone(obj);
    }
}
