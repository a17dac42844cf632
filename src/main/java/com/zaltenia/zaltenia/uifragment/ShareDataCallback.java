package com.zaltenia.zaltenia.uifragment;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.zaltenia.zaltenia.utils.CommonUtils;
import com.zaltenia.zaltenia.utils.Logger;
import com.zaltenia.zaltenia.utils.ResultCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the share screen from a response holding share_msg, referral_code, share_img and
 * screen_msg.
 */
class ShareDataCallback implements ResultCallback {

    private final ShareGridFragment shareFragment;

    ShareDataCallback(ShareGridFragment shareGridFragment) {
        this.shareFragment = shareGridFragment;
    }


    /**
     * result must be a JSONObject. A missing key makes get() throw JSONException, which is caught
     * below. Fields read before the missing key stay set; later ones do not.
     */
    @Override
    public void onSuccess(Object result) {
        Logger.verbose("In success", "of ShareGridFragment");
        try {
            // Ensures Activity is attached to Fragment
            if ((shareFragment.isAdded() && shareFragment.getActivity() != null)) {
                shareFragment.referralProgressBar.setVisibility(View.GONE);
                shareFragment.shareMessage = ((JSONObject) result).get("share_msg").toString();
                shareFragment.referralCode = ((JSONObject) result).get("referral_code").toString();
                String mediaStoreKeyName = ((JSONObject) result).get("share_img").toString();
                Logger.debug("ShareGridFragment", mediaStoreKeyName);
                String msgToDisplay = ((JSONObject) result).get("screen_msg").toString();

                //save the referral code in shared preferences if there is no old code or if there is new one
                if (CommonUtils.getPreference(shareFragment.getActivity(), "referral_code", null) == null || !shareFragment.referralCode.equalsIgnoreCase(CommonUtils.getPreference(shareFragment.getActivity(), "referral_code", null))) {
                    shareFragment.referralCodeTextView.setVisibility(View.VISIBLE);
                    shareFragment.referralCodeTextView.setText(shareFragment.referralCode);
                    CommonUtils.savePreference(shareFragment.getActivity(), "referral_code", shareFragment.referralCode);
                }

              //save the share message in shared preferences if there is no old message or if there is new one
                if (CommonUtils.getPreference(shareFragment.getActivity(), "share_msg", null) == null || !shareFragment.shareMessage.equalsIgnoreCase(CommonUtils.getPreference(shareFragment.getActivity(), "share_msg", null)))
                    CommonUtils.savePreference(shareFragment.getActivity(), "share_msg", shareFragment.shareMessage);

                //save the message between the image and other text as well in the shared preferences if there is no old message or if there is new one
                if (CommonUtils.getPreference(shareFragment.getActivity(), "screen_msg", null) == null || !msgToDisplay.equalsIgnoreCase(CommonUtils.getPreference(shareFragment.getActivity(), "screen_msg", null))) {
                    shareFragment.messageInShare.setVisibility(View.VISIBLE);
                    shareFragment.messageInShare.setText(msgToDisplay);
                    CommonUtils.savePreference(shareFragment.getActivity(), "screen_msg", msgToDisplay);
                }

                //get the image URL of the shared picture from the media store if it exists or download it again if it does not
                Uri u = MediaStore.Images.Media.getContentUri("external");
                String[] projection = {MediaStore.Images.ImageColumns._ID,
                        MediaStore.Images.ImageColumns.TITLE};
                Cursor cursor = MediaStore.Images.Media.query(
                        shareFragment.getActivity().getContentResolver(), u, projection,
                        MediaStore.Images.Media.TITLE + "=? ", new String[]{
                                mediaStoreKeyName
                        }, null);

                //if image is already downloaded, then set that as image url to be shared otherwise fetch from server
                if (cursor != null && cursor.getCount() > 0) {

                    // Only the first matching row is used when several images share the title.
                    int fileNameColumnIndex = 0;
                    cursor.moveToFirst();
                    fileNameColumnIndex = cursor
                            .getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID);
                    Logger.debug("ShareGridFragment", cursor.getColumnName(fileNameColumnIndex));

                    shareFragment.mediaUrl = u + "/"
                            + cursor.getString(fileNameColumnIndex);

                    Logger.debug("ShareGridFragment", "Existing media store url " + shareFragment.mediaUrl);

                } else {
                    Logger.debug("ShareGridFragment", "No image stored");
                    // The download finishes later; ShareImageInsertCallback then sets mediaUrl.
                    shareFragment.loadShareImage(mediaStoreKeyName);
                }
                if (cursor != null) {
                    cursor.close();
                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only logs; no view is changed.
     */
    @Override
    public void onError(Object result) {
        Logger.verbose("In error", "of ShareGridFragment");
    }
}
