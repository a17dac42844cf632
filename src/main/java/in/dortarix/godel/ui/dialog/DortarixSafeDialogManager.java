/*
 * Shows an info image in a dialog over the browser fragment's activity, loading the image from app
 * storage on a background thread and, when it is missing, downloading and saving it so a later
 * call can show it. showDortarixSecureDialog inflates an ImageView and loads the bitmap in an
 * AsyncTask, and onPostExecute passes it to showDortarixSafeDialog, which builds the Dialog once
 * and reuses it. The isDownloadingImage flag is shared between the loader and ImageDownloader so
 * that a second download does not start while one is running. Each step (show, cancel, dismiss,
 * download, save) is reported as a UI analytics event under one fixed label. The manager is a
 * process-wide singleton that init replaces.
 */
package in.dortarix.godel.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import in.dortarix.godel.R;
import in.dortarix.godel.analytics.Event;
import in.dortarix.godel.analytics.Event.Category;
import in.dortarix.godel.analytics.GodelTracker;
import in.dortarix.godel.core.RestClient;
import in.dortarix.godel.ui.DortarixBrowserFragment;
import in.dortarix.godel.util.FileUtil;
import in.dortarix.godel.util.DortarixLogger;
import in.dortarix.godel.util.SessionInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class DortarixSafeDialogManager {

    static final String LOG_TAG = DortarixSafeDialogManager.class.getName();

    /**
     * Created on the first show and reused afterwards, so its content view stays the one passed on
     * that first call.
     */
    Dialog dortarixSafeDialog;
    /**
     * getInstance guards this with the class lock, but init and resetSingleton clear it without
     * the lock.
     */
    private static DortarixSafeDialogManager _instance;
    final DortarixBrowserFragment browserFragment;
    /**
     * Set true by ImageDownloader once it starts fetching and false in its onPostExecute; the
     * loader reads it before it starts a download.
     */
    boolean isDownloadingImage = false;
    public final static String DORTARIX_SECURE_LOGO_DIALOG_LABEL = "dortarix_secure_logo_dialog";

    private static final String DORTARIX_INFO_IMAGE_URL = "https://s3-ap-southeast-1.amazonaws.com/godel-remote-assets/imageResources/info/dortarix_info_dialog.png";
    /**
     * One name serves both reading from internal storage and writing the downloaded image.
     */
    private static final String DORTARIX_INFO_FILE_NAME = "dortarix_info_dialog.png";

    private DortarixSafeDialogManager(DortarixBrowserFragment browserFragment) {
        this.browserFragment = browserFragment;
    }

    /**
     * The fragment argument is used only when no instance exists, so later callers get the manager
     * bound to the first fragment.
     */
    public static DortarixSafeDialogManager getInstance(DortarixBrowserFragment browserFragment) {
        synchronized(DortarixSafeDialogManager.class) {
            if (_instance == null) {
                _instance = new DortarixSafeDialogManager(browserFragment);
            }

            return _instance;
        }
    }

    /**
     * With a null parent, the root view's layout_ attributes are not applied.
     */
    private View getDortarixSecureView(int resourceId) {
        LayoutInflater inflater = LayoutInflater.from(browserFragment.getAttachedActivity());
        return inflater.inflate(resourceId, null);
    }

    /**
     * Drops the current instance and builds a new one bound to the given fragment; any dialog held
     * by the old instance is left as it is.
     */
    public static void init(DortarixBrowserFragment browserFragment) {
        _instance = null;
        getInstance(browserFragment);
    }

    /**
     * Returns null when FileUtil yields no bytes, when BitmapFactory cannot decode them, or when
     * any exception is thrown (logged).
     */
    final Bitmap loadBitmapFromFile(Context context, String fileName, boolean asset) {
        Bitmap bitmap = null;
        try {
            byte[] fileAsByte = asset ? FileUtil.getAssetFileAsByte(fileName, context) :
                    FileUtil.getInternalStorageFileAsByte(fileName, context);
            if (fileAsByte != null) {
                bitmap = BitmapFactory.decodeByteArray(fileAsByte, 0, fileAsByte.length);
            }
        } catch (RuntimeException e) {
            DortarixLogger.trackAndLogException(LOG_TAG, "Exception while loading bitmap file", e);
        } catch (Exception e) {
            DortarixLogger.trackAndLogException(LOG_TAG, "Exception while loading bitmap file", e);
        }
        return bitmap;
    }

    /**
     * Tracker failures are logged and swallowed so they never interrupt the dialog flow.
     */
    final void sendDortarixSafeDialogEvent(String message) {
        try {
            Event event = new Event().setLabel(DORTARIX_SECURE_LOGO_DIALOG_LABEL).
                    setValue(message).setCategory(Category.UI);
            GodelTracker.getInstance().trackEvent(event);
        } catch (Exception e) {
            DortarixLogger.trackAndLogException(LOG_TAG, "Exception while sending dortarix safe dialog event", e);
        }
    }

    /**
     * Later calls ignore dortarixSecureView: if a second call passes a newly inflated ImageView,
     * the dialog still shows the first one.
     */
    final void showDortarixSafeDialog(View dortarixSecureView) {
        if (dortarixSafeDialog == null) {
            dortarixSafeDialog = new Dialog(browserFragment.getAttachedActivity());
            // Android requires requestWindowFeature before setContentView; calling it after
            // content is set throws.
            dortarixSafeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dortarixSafeDialog.setCanceledOnTouchOutside(true);
            dortarixSafeDialog.setContentView(dortarixSecureView);
            // Dialog.cancel() also fires this listener, so dismissDortarixSafeDialog produces both
            // "canceled" and "dismiss" events.
            dortarixSafeDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    sendDortarixSafeDialogEvent("canceled");
                }
            });
        }
        // The dialog is not shown if it is already showing or the fragment has no current
        // fragment; both cases send the same event text.
        if (dortarixSafeDialog == null || (dortarixSafeDialog.isShowing() || browserFragment.getCurrentFragment() == null)) {
            sendDortarixSafeDialogEvent("No fragment visible. Not showing dialog");
        } else {
            // For example, a current fragment of class Foo gives "showing_at_Foo".
            sendDortarixSafeDialogEvent("showing_at_" + browserFragment.getCurrentFragment().getClass().getSimpleName());
            dortarixSafeDialog.show();
        }
    }

    public void dismissDortarixSafeDialog() {
        // Acts only while the dialog is showing, so repeated calls send no extra events.
        if (dortarixSafeDialog != null && dortarixSafeDialog.isShowing()) {
            dortarixSafeDialog.cancel();
            DortarixLogger.d(LOG_TAG, "Dismissing dortarix safe dialog");
            sendDortarixSafeDialogEvent("dismiss");
        }
    }

    /**
     * Clears the static instance only; callers holding this object can still use it.
     */
    public void resetSingleton() {
        _instance = null;
    }

    /**
     * Must run on the main thread, because it executes an AsyncTask and its onPostExecute touches
     * views.
     */
    public void showDortarixSecureDialog() {
        // The layout's root must be an ImageView, or this cast throws in the caller.
        final ImageView dortarixSecureView = (ImageView) getDortarixSecureView(R.layout.dortarix_secure_info);
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... voids) {
                Bitmap dortarixInfoBitmap = loadBitmapFromFile(browserFragment.getAttachedActivity(), DORTARIX_INFO_FILE_NAME,
                        false);
                // When nothing is saved, a download starts and this call returns null, so no
                // dialog appears now; a later call finds the saved file.
                if (dortarixInfoBitmap == null && !isDownloadingImage){
                    // Only the first argument is read by ImageDownloader; the two nulls are
                    // ignored.
                    new ImageDownloader(DortarixSafeDialogManager.this, browserFragment.getAttachedActivity()).execute(DORTARIX_INFO_IMAGE_URL, null, null);
                }
                return dortarixInfoBitmap;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                try {
                    // The activity check skips showing when the fragment lost its activity while
                    // the bitmap loaded.
                    if (bitmap != null && dortarixSecureView != null && browserFragment.getAttachedActivity() != null) {
                        dortarixSecureView.setImageBitmap(bitmap);
                        showDortarixSafeDialog(dortarixSecureView);
                    }
                } catch(WindowManager.BadTokenException be) {
                    DortarixLogger.trackAndLogException(LOG_TAG, "Activity was killed while showing Dialog", be);
                } catch (Exception e) {
                    DortarixLogger.trackAndLogException(LOG_TAG, "Exception while showing Dortarix secure Dialog", e);
                }
            }
        }.execute();
    }

    static class ImageDownloader extends AsyncTask<String, Void, Void> {

        private final String LOG_TAG = ImageDownloader.class.getName();
        final DortarixSafeDialogManager manager;
        private Context context;

        ImageDownloader(DortarixSafeDialogManager manager, Context context) {
            this.manager = manager;
            this.context = context;
        }

        /**
         * Writes a PNG (lossless, so the quality of 100 has no effect) into the app-private
         * "dortarix" directory.
         */
        private void saveBitmapToFile(Context context, Bitmap bitmapImage, String fileName) {
            try {
                File mypath = new File(context.getDir("dortarix", Context.MODE_PRIVATE), fileName);
                FileOutputStream fos = new FileOutputStream(mypath);
                bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.close();
                manager.sendDortarixSafeDialogEvent("saved_image");
            } catch (FileNotFoundException e) {
                DortarixLogger.trackAndLogException(LOG_TAG, "File not found ", e);
            } catch (IOException e) {
                DortarixLogger.trackAndLogException(LOG_TAG, "IO exception ", e);
            }
        }

        @Override
        protected Void doInBackground(String... strings) {
            byte[] imageFileAsByteArray;
            Bitmap downloadedBitmap = null;
            try {
                // Downloads only when the network type string equals "wifi"; otherwise nothing
                // happens and the next show attempt tries again.
                if (SessionInfo.getInstance().networkInfo(context).equals("wifi")) {
                    manager.sendDortarixSafeDialogEvent("downloading_image");
                    manager.isDownloadingImage = true;
                    imageFileAsByteArray = RestClient.get(strings[0]);
                    // If decoding fails the bitmap is null; compress then throws, and the
                    // RuntimeException handler logs it.
                    downloadedBitmap = BitmapFactory.decodeByteArray(imageFileAsByteArray, 0, imageFileAsByteArray.length);
                    manager.sendDortarixSafeDialogEvent("downloaded_image");
                    saveBitmapToFile(context, downloadedBitmap, DORTARIX_INFO_FILE_NAME);
                }
            } catch (RuntimeException e) {
                DortarixLogger.trackAndLogException(LOG_TAG, "Error Downloading Image ", e);
            }

            return null;
        }

        @Override
        protected void onPostExecute(final Void result) {
            // Runs on the main thread after every attempt, successful or not, so a later show can
            // start a new download.
            manager.isDownloadingImage = false;
        }
    }

}
