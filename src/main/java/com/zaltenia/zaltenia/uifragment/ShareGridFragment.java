/*
 * Builds a referral sharing screen: a grid of installed apps that accept plain-text sends, with a
 * few apps moved to the front, plus a share message, referral code and screen message read from
 * stored preferences. After filling the views, onCreateView asks ApiClient for the referral code
 * and hands a ShareDataCallback this fragment. A grid click goes to a ShareItemClickListener
 * holding the same target list. shareToTarget sends shareMessage, and an image stream when
 * mediaUrl is set, to one chosen app. loadShareImage starts an image load with a
 * ShareImageInsertCallback. Neither method is called inside this class.
 */
package com.zaltenia.zaltenia.uifragment;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.leanplum.Leanplum;
import com.zaltenia.zaltenia.R;
import com.zaltenia.zaltenia.adapter.ShareAdapter;
import com.zaltenia.zaltenia.network.RequestManager;
import com.zaltenia.zaltenia.utils.ApiClient;
import com.zaltenia.zaltenia.utils.ApiConstants;
import com.zaltenia.zaltenia.utils.AppUtils;
import com.zaltenia.zaltenia.utils.CommonUtils;
import com.zaltenia.zaltenia.utils.Logger;
import com.zaltenia.zaltenia.utils.TypefaceCache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareGridFragment extends Fragment {

    @InjectView(R.id.share_list)
    GridView shareGridView;
    @InjectView(R.id.messageInShare)
    TextView messageInShare;
    @InjectView(R.id.referral_code)
    TextView referralCodeTextView;
    @InjectView(R.id.shareyourcode)
    TextView shareYourCode;
    @InjectView(R.id.referralLinearLayout)
    LinearLayout linearLayout;
    @InjectView(R.id.share_application)
    LinearLayout applicationLinear;
    @InjectView(R.id.referralDataProgress)
    ProgressBar referralProgressBar;
    @InjectView(R.id.refferal_layout)
    RelativeLayout referralLayout;
    @InjectView(R.id.verification_layout)
    LinearLayout verificationLayout;
    @InjectView(R.id.scrollView)
    ScrollView scrollView;
    @InjectView(R.id.invite_label)
    TextView inviteLabel;

    String shareMessage;
    String referralCode;
    String mediaUrl;
    Typeface typeface;
    private String verifyState;


    /**
     * Labels are compared case-insensitively. WhatsApp is inserted at index 0, while Facebook,
     * Gmail, Tweet and Messenger are appended in resolution order, and all other apps follow. A
     * resolved order of Gmail, Drive, WhatsApp, Facebook yields WhatsApp, Gmail, Facebook, Drive.
     * With several WhatsApp entries, the last one resolved ends up first.
     */
    private List<ResolveInfo> getShareTargets() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND, null);
        shareIntent.setType("text/plain");
        PackageManager packageManager = getActivity().getPackageManager();
        List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(shareIntent, 0);
        List<ResolveInfo> orderedShareIntent = new ArrayList<ResolveInfo>();
        List<ResolveInfo> others = new ArrayList<ResolveInfo>();
        for (int i = 0; i < resolveInfoList.size(); i++) {
            Logger.debug("ShareGridFragment", "label " + resolveInfoList.get(i).loadLabel(packageManager).toString());
            if (resolveInfoList.get(i).loadLabel(packageManager).toString().equalsIgnoreCase("facebook")) {
                orderedShareIntent.add(resolveInfoList.get(i));
            } else if (resolveInfoList.get(i).loadLabel(packageManager).toString().equalsIgnoreCase("whatsApp")) {
                orderedShareIntent.add(0, resolveInfoList.get(i));
            } else if (resolveInfoList.get(i).loadLabel(packageManager).toString().equalsIgnoreCase("Gmail")) {
                orderedShareIntent.add(resolveInfoList.get(i));
            } else if (resolveInfoList.get(i).loadLabel(packageManager).toString().equalsIgnoreCase("Tweet")) {
                orderedShareIntent.add(resolveInfoList.get(i));
            } else if (resolveInfoList.get(i).loadLabel(packageManager).toString().equalsIgnoreCase("Messenger")) {
                orderedShareIntent.add(resolveInfoList.get(i));
            } else {
                others.add(resolveInfoList.get(i));
            }
        }
        // When no preferred app is found, the list of others is returned in its resolved order.
        if (orderedShareIntent.size() > 0) {
            orderedShareIntent.addAll(others);
        } else {
            orderedShareIntent = others;
        }
        return orderedShareIntent;
    }

    void shareToTarget(ResolveInfo resolveInfo) {
        String shareName = resolveInfo.activityInfo.name;
        trackShare("Share", shareName);
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Examplefood referral credit");
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
        // Lets the receiving app read the stream URI attached below.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Without a media URL, only the subject and text are sent.
        if (mediaUrl != null) {
            Logger.debug("ShareGridFragment", "media store url" + mediaUrl);
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(mediaUrl));
        }
        if (resolveInfo != null) {
            // An explicit component sends the intent straight to the picked app instead of showing
            // a chooser.
            shareIntent.setComponent(new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));
        }

        startActivity(shareIntent);
    }

    void loadShareImage(String imageUrl) {
        Logger.debug("ShareGridFragment", "load image");
        // Uses the shared image loader from RequestManager. The callback is given this fragment
        // and the requested URL.
        RequestManager.getInstance(getActivity()).getImageLoader().get(imageUrl, new ShareImageInsertCallback(this, imageUrl));

    }

    /**
     * All tracking happens only when the host is MainActivity. The same share_type goes to
     * trackLocalyticsEvent, to Leanplum.track, and as a JSON string to trackEvent.
     */
    private void trackShare(String eventName, String shareName) {
        Map<String, String> map = new HashMap<>();
        map.put("share_type", shareName);
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            Logger.debug("ShareGridFragment", "Inside the MainActivity");
            ((MainActivity) getActivity()).trackLocalyticsEvent(eventName, map);
            Leanplum.track(eventName, map);
        }
        // The JSON form is built whatever the host is, but it is only sent from MainActivity. A
        // JSONException from put is caught and printed.
        JSONObject parameters = new JSONObject();
        try {
            parameters.put("share_type", shareName);
            if (getActivity() != null && getActivity() instanceof MainActivity) {
                Logger.debug("ShareGridFragment", "Inside the MainActivity");
                ((MainActivity) getActivity()).trackEvent(eventName, parameters.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the grid height to one item height times the row count. It assumes every cell is as
     * tall as item 0, which is measured with unspecified constraints. Integer division gives the
     * rows: 7 items over 3 columns gives (7 - 1) / 3 = 2, so 3 rows; 6 items give 2 rows. With
     * items up to the column count, the height is one row.
     */
    public void setGridHeight(GridView gridView, int numberOfColumns) {
        ListAdapter listAdapter = gridView.getAdapter();
        if (listAdapter != null) {
            int totalHeight = 0;
            int items = listAdapter.getCount();
            int rows = 0;
            View listItem = listAdapter.getView(0, null, gridView);
            listItem.measure(0, 0);
            totalHeight = listItem.getMeasuredHeight();

            float x = 1;
            if (items > numberOfColumns) {
                // The division is done in integers before the result is stored in the float, so x
                // is already a whole number.
                x = (items - 1) / numberOfColumns;
                rows = (int) (x + 1);
                totalHeight *= rows;
            }

            // The computed total replaces the grid's layout height and is applied again with
            // setLayoutParams, so the new height takes effect.
            ViewGroup.LayoutParams params = gridView.getLayoutParams();
            params.height = totalHeight;
            gridView.setLayoutParams(params);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.share_grid_fragment,
                container, false);

        ButterKnife.inject(this, view);
        // Resolved once. The same list backs the adapter and the click listener, so a grid
        // position indexes both.
        List<ResolveInfo> resolveInfoList = getShareTargets();
        Logger.debug("ShareGridFragment", "Share fragment");
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Karla_Regular.ttf");
        // Stored as a string, with "false" as the default when the key is absent.
        // setUserVisibleHint reads it again.
        verifyState = CommonUtils.getPreference(getActivity(), ApiConstants.isAuthenticatedKey, "false");
        Logger.debug("ShareGridFragment", "verify " + verifyState);
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            Logger.debug("ShareGridFragment", "inisde the mainactivity");
            ((MainActivity) getActivity()).trackLocalyticsScreen("SharedGrid_Main");
            Leanplum.track("SharedGrid_Main");
        }

        Logger.debug("ShareGridFragment", "verify " + verifyState);

        // Each preference is read once for the null check and again for its value. Without
        // referral_code, the code text and the progress bar are left unchanged here.
        if (CommonUtils.getPreference(getActivity(), "share_msg", null) != null) {
            shareMessage = CommonUtils.getPreference(getActivity(), "share_msg", null);
        }
        if (CommonUtils.getPreference(getActivity(), "referral_code", null) != null) {
            referralCodeTextView.setVisibility(View.VISIBLE);
            referralProgressBar.setVisibility(View.GONE);
            referralCodeTextView.setText(CommonUtils.getPreference(getActivity(), "referral_code", null));
            referralCode = CommonUtils.getPreference(getActivity(), "referral_code", null);
        }
        if (CommonUtils.getPreference(getActivity(), "screen_msg", null) != null) {
            messageInShare.setVisibility(View.VISIBLE);
            messageInShare.setText(CommonUtils.getPreference(getActivity(), "screen_msg", null));
        }
        shareGridView.setAdapter(new ShareAdapter(getActivity(), resolveInfoList, typeface));
        // The column count is passed as 3 here rather than read from the grid, so the computed
        // height assumes three columns.
        setGridHeight(shareGridView, 3);
        messageInShare.setTypeface(typeface);
        referralCodeTextView.setTypeface(TypefaceCache.loadTypeface(getActivity(), "fonts/Karla_Bold.ttf"));
        shareYourCode.setTypeface(TypefaceCache.loadTypeface(getActivity(), "fonts/Karla_Bold.ttf"));
        inviteLabel.setTypeface(typeface);
        shareGridView.setOnItemClickListener(new ShareItemClickListener(this, resolveInfoList));
        // If no user id is stored, the map carries null for user_id.
        String userId = CommonUtils.getPreference(getActivity(), ApiConstants.userIdKey, null);
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("user_id", userId);
        requestMap.put("app_version", CommonUtils.getAppVersion(getActivity()));
        requestMap.put("platform_type", ApiConstants.platformType);

        // When offline, the progress bar is hidden and a toast is shown, but the referral request
        // below is still made.
        if (!AppUtils.isNetworkAvailable(getActivity())) {
            referralProgressBar.setVisibility(View.GONE);
            Toast.makeText(getActivity(), "Check network availability ", Toast.LENGTH_SHORT).show();
        }
        // The callback receives this fragment.
        ApiClient.fetchReferralCode(getActivity(), requestMap, new ShareDataCallback(ShareGridFragment.this));

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshes verifyState on each visibility change, so it follows the latest stored
        // authentication flag.
        verifyState = CommonUtils.getPreference(getActivity(), ApiConstants.isAuthenticatedKey, "false");
        Logger.debug("ShareGridFragment", "verify " + verifyState);
        Logger.debug("ShareGridFragment", "setUserVisibleHint");
    }
}
