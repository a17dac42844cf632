/*
 * Activity that lets the user search for a place or pick a saved recent address, then returns the
 * chosen location to the caller as a result Intent and finishes. fetchPredictions queries the
 * Places autocomplete endpoint and fills both the description list and placeIds, index for index.
 * A later selectLocation uses a list position to look up a place ID in placeIds, fetches that
 * place's details and passes coordinates, formatted address and name to returnResult. Recent
 * addresses are loaded in onCreate, and a tap on one returns its stored values directly. Both
 * fetch methods block on the network, so they must run off the main thread.
 */
package com.zaltenia.zaltenia.uifragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import com.zaltenia.zaltenia.R;
import com.zaltenia.zaltenia.model.RecentAddress;
import com.zaltenia.zaltenia.utils.ApiConstants;
import com.zaltenia.zaltenia.utils.AppUtils;
import com.zaltenia.zaltenia.utils.Logger;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlacesSearch extends Activity implements AdapterView.OnItemClickListener {
    /**
     * Positions from the recent list index into this. It may be null after loadRecentAddresses,
     * which is why every reader checks for null first.
     */
    ArrayList<RecentAddress> recentAddresses;
    ListView recentList;
    TextView currentLocationView;
    /**
     * Place ID's realted to the search query which you entered in the AutoCompleteTextView.
     */
    ArrayList<String> placeIds = null;

    private static final String LOG_TAG = "ExampleApp";

    private static final String TYPE_AUTOCOMPLETE = "/autocomplete";
    private static final String OUT_JSON = "/json";

    /**
     * Sent as the key parameter on both the autocomplete and the details request.
     */
    private static final String API_KEY = "YOUR_API_KEY";
    /**
     * Appended to the autocomplete query so that predictions are filtered to a single country.
     */
    private static final String COMPONENT = "&components=country:ind";

    /**
     * Preforming the autocomplete search for the given query, and returns the list of matched place predictions
     * @param input Search query string
     * @return predictions from the call with search query.
     */
    ArrayList<String> fetchPredictions(String input) {
        // Stays null unless the response parses and contains a predictions array. A URL or network
        // error returns null before this point.
        ArrayList<String> resultList = null;

        HttpURLConnection conn = null;
        StringBuilder jsonResults = new StringBuilder();
        try {
            // Builds base + "/autocomplete/json?key=…&components=…&input=…". The parameter order
            // does not matter to the server.
            StringBuilder sb = new StringBuilder(ApiConstants.placesUrl + TYPE_AUTOCOMPLETE + OUT_JSON);
            sb.append("?key=" + API_KEY);
            sb.append(COMPONENT);
            // URLEncoder uses form encoding, so an input of "MG Road" is sent as "MG+Road".
            sb.append("&input=" + URLEncoder.encode(input, "utf8"));

            URL url = new URL(sb.toString());
            conn = (HttpURLConnection) url.openConnection();
            InputStreamReader in = new InputStreamReader(conn.getInputStream());

            int read;
            char[] buff = new char[1024];
            // Reads in 1024-char chunks and appends only the count actually read, so the last
            // partial chunk adds no stale characters.
            while ((read = in.read(buff)) != -1) {
                jsonResults.append(buff, 0, read);
            }
        } catch (MalformedURLException e) {
            Logger.debug(LOG_TAG, "Error processing Places API URL" + e);
            return null;
        } catch (IOException e) {
            Logger.debug(LOG_TAG, "Error connecting to Places API" + e);
            return null;
        } finally {
            // The connection is released on success and on both error paths.
            if (conn != null) {
                conn.disconnect();
            }
        }

        try {
            JSONObject jsonObj = new JSONObject(jsonResults.toString());
            JSONArray predsJsonArray = jsonObj.getJSONArray("predictions");

            // Extract the Place descriptions from the results
            int size_count = 0;
            if (recentAddresses != null) {
                size_count = recentAddresses.size();
            }
            // resultList and placeIds are rebuilt together on every call, so index i in each
            // refers to the same prediction. selectLocation depends on this pairing.
            resultList = new ArrayList<String>(predsJsonArray.length() + size_count);
            placeIds = new ArrayList<String>(predsJsonArray.length() + size_count);

            for (int i = 0; i < predsJsonArray.length(); i++) {
                resultList.add(predsJsonArray.getJSONObject(i).getString("description"));
                Logger.debug("PlacesSearch", "placeId = " + predsJsonArray.getJSONObject(i).getString("place_id"));
                placeIds.add(predsJsonArray.getJSONObject(i).getString("place_id"));
            }
        } catch (JSONException e) {
            // If this is thrown partway through the loop, the lists filled so far are returned. If
            // it is thrown at parsing or at getJSONArray, null is returned.
            Logger.debug(LOG_TAG, "Cannot process JSON results" + e);
        }

        return resultList;
    }

    /**
     * Result contract for the caller: doubles "Lat"/"Lng", strings "Address" and "SearchedName"
     * (which may be null), and "recent" set to the string "false".
     */
    private void returnResult(double latitude, double longitude, String address, String buildingName) {
        Intent intent = new Intent();
        intent.putExtra("Lat", latitude);
        intent.putExtra("Lng", longitude);
        intent.putExtra("Address", address);
        intent.putExtra("SearchedName", buildingName);
        intent.putExtra("recent", "false");
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Expects getAddressLatLong in "lat,lng" form. For example, "12.97,77.59" splits into 12.97
     * and 77.59. A bad position or a malformed pair throws, and the exception is caught, so the
     * activity stays open.
     */
    void selectRecentAddress(int position) {
        try {
            returnResult(Double.parseDouble(recentAddresses.get(position).getAddressLatLong().split(",")[0]),
                    Double.parseDouble(recentAddresses.get(position).getAddressLatLong().split(",")[1]),
                    recentAddresses.get(position).getTextAddress(), recentAddresses.get(position).getBuildingName());
            Logger.debug("PlacesSearch", "Address List is null");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * str is not read here. The place ID comes only from placeIds at position, so position must
     * refer to the latest fetchPredictions result.
     */
    final void selectLocation(String str, int position) {
        try {
            HttpURLConnection conn = null;
            StringBuilder jsonResults = new StringBuilder();
            String buildingName = null;

            try {
                // Requests "/details/json?placeid=<id>&key=…" for the single selected prediction.
                StringBuilder sb = new StringBuilder(ApiConstants.placesUrl + "/details" + OUT_JSON + "?placeid="
                        + placeIds.get(position));
                sb.append("&key=" + API_KEY);

                // The key is replaced with asterisks before the query is logged.
                Logger.debug("PlacesSearch", "selectLocation at position query = " + sb.toString().replace(API_KEY, "***"));
                URL url = new URL(sb.toString());

                conn = (HttpURLConnection) url.openConnection();
                InputStreamReader in = new InputStreamReader(conn.getInputStream());

                // Load the results into a StringBuilder
                int read;
                char[] buff = new char[1024];
                while ((read = in.read(buff)) != -1) {
                    jsonResults.append(buff, 0, read);
                }

                Logger.debug("PlacesSearch", "selectLocation at position = " + position);
                Logger.debug("PlacesSearch", "selectLocation jsonResults = " + jsonResults);

            } catch (MalformedURLException e) {
                // Errors here are only logged. jsonResults stays empty, so the parse below throws
                // a JSONException and no result is returned.
                Logger.debug("ExampleApp", "Error processing Places API URL");
            } catch (IOException e) {
                Logger.debug("ExampleApp", "Error connecting to Places API");
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }

            try {
                Logger.debug("PlacesSearch", "Results - " + jsonResults.toString());
                JSONObject jsonObj = new JSONObject(jsonResults.toString());
                JSONObject result = jsonObj.getJSONObject("result");

                try {
                    // The name is optional. If it is missing, buildingName stays null and the
                    // result is still returned.
                    buildingName = result.getString("name");
                    Logger.debug("PlacesSearch", "name - " + result.getString("name"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Reads result.geometry.location.lat/lng plus formatted_address. If any of these
                // is missing, the code jumps to the JSONException handler and the activity does
                // not finish.
                returnResult(result.getJSONObject("geometry").getJSONObject("location").getDouble("lat"),
                        result.getJSONObject("geometry").getJSONObject("location").getDouble("lng"),
                        result.getString("formatted_address"), buildingName);
            } catch (JSONException e) {
                Logger.debug("ExampleApp", "Cannot process JSON results" + e);
            }
        } catch (Exception e) {
            // Catches non-JSON failures such as a null placeIds or an out-of-range position.
            e.printStackTrace();
        }
    }

    /**
     * Returns RESULT_OK with only "recent" set to "true" and no coordinates. The caller tells the
     * two outcomes apart by this string.
     */
    final void finishWithRecent() {
        Intent intent = new Intent();
        intent.putExtra("recent", "true");
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    public void loadRecentAddresses() {
        recentAddresses = AppUtils.getRecentAddresses(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.place_search);
        // Starts empty, then is replaced by loadRecentAddresses below.
        recentAddresses = new ArrayList<RecentAddress>();

        AutoCompleteTextView autoCompView = (AutoCompleteTextView) findViewById(R.id.txAutoComplete);
        // The autocomplete adapter gets this activity so suggestions can be tied back to it. Taps
        // on suggestions come to onItemClick.
        autoCompView.setAdapter(new PlacesAdapter(this, this, R.layout.search_list_item));
        autoCompView.setOnItemClickListener(this);

        TextView recentLabel = (TextView) findViewById(R.id.recentLabel);
        Drawable clearButtonImage = getResources().getDrawable(R.drawable.clear);
        clearButtonImage.setBounds(0, 0, clearButtonImage.getIntrinsicWidth(), clearButtonImage.getIntrinsicHeight());
        Drawable arrow = getResources().getDrawable(R.drawable.arrow_back);
        clearButtonImage.setBounds(0, 0, arrow.getIntrinsicWidth(), arrow.getIntrinsicHeight());
        currentLocationView = ((TextView) findViewById(R.id.current_location));
        autoCompView.setTypeface(Typeface.createFromAsset(this.getAssets(), "fonts/Karla_Regular.ttf"));
        Typeface karlaTypeFace = Typeface.createFromAsset(this.getAssets(), "fonts/Karla_Bold.ttf");
        recentLabel.setTypeface(karlaTypeFace);
        currentLocationView.setTypeface(karlaTypeFace);
        currentLocationView.setOnClickListener(new PlacesSearchClickListener(this));

        // The touch listener receives both drawables for the text field.
        autoCompView.setOnTouchListener(new PlacesClearTouchListener(this, clearButtonImage, arrow));

        recentList = ((ListView) findViewById(R.id.lstRecentPlaces));
        loadRecentAddresses();
        // Without recent addresses, both the label and the list are hidden rather than shown
        // empty.
        if (null != recentAddresses && recentAddresses.size() > 0) {
            RecentAddressAdapter adapter = new RecentAddressAdapter(this, this, R.layout.search_list_item, recentAddresses);
            recentList.setAdapter(adapter);
            recentList.setOnItemClickListener(new PlacesItemClickListener(this));
        } else {
            recentLabel.setVisibility(View.GONE);
            recentList.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        String str = (String) adapterView.getItemAtPosition(position);
        // Hands the tapped description and its position (as text) to a background task, so no
        // network work happens on this click thread.
        new PlacesSearchTask(this).execute(str, position + "");
    }

}
