/*
 * Fetches one image URL on a background thread for a notification. Back on the main thread, it
 * adds the image as a big picture when it decoded and the platform supports that style. In every
 * case it posts the builder through the owning service's postNotification with the id it was
 * given.
 */
package com.zaltenia.zaltenia.components;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;

import com.zaltenia.zaltenia.utils.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

class ImageDownloadTask extends AsyncTask {
    final NotificationCompat.Builder builder;
    final String contentText;
    final GCMListenerService service;
    final int notificationId;

    ImageDownloadTask(GCMListenerService service, NotificationCompat.Builder builder, String contentText,int notificationId) {
        this.service = service;
        this.builder = builder;
        this.contentText = contentText;
        this.notificationId=notificationId;
    }
    /**
     * Only url[0] is fetched. A logged IOException or a stream that does not decode both yield
     * null, which still leads to a plain post.
     */
    protected Bitmap downloadBitmap(String... url) {
        Bitmap bitmap = null;
        URL img_value = null;

        try {
            img_value = new URL(url[0]);
            InputStream in = (InputStream)img_value.getContent();
            try {
                bitmap = BitmapFactory.decodeStream(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            Logger.debug("GCMListenerService", "setBigStyleImageException " + e.toString());
        }
        return bitmap;
    }

    /**
     * AsyncTask's own onPostExecute does nothing, and each of the three paths below ends in
     * exactly one postNotification call.
     */
    protected void showBigPicture(final Bitmap result) {

        super.onPostExecute(result);
        if(result!=null) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {

                NotificationCompat.BigPictureStyle bigPicture = new NotificationCompat.BigPictureStyle()  .bigPicture(result)
                        .setSummaryText(contentText);
                builder.setStyle(bigPicture);
                service.postNotification(builder, notificationId);

            }
            else
            {
                service.postNotification(builder, notificationId);
            }
        }
        else{
            service.postNotification(builder, notificationId);

        }
    }

    /**
     * Params arrive as the String[] built by downloadImageAndNotify, so the cast holds for that
     * caller.
     */
    @Override
    protected Object doInBackground(Object[] params) {

        return downloadBitmap((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {

        showBigPicture((Bitmap) result);
    }

}
