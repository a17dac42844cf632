/*
 * Runs a subclass's doInBackground on an AsyncTask and brings the outcome back to the UI thread. A
 * returned value or a caught Exception is wrapped in one AsyncTaskResult. The result goes to
 * onPostExecute and the exception to onError. By default onError shows a non-cancelable "No
 * Internet" dialog with the text given to setMessage. When that dialog is dismissed, it calls the
 * onAlertDismiss hook.
 */
package in.dortarix.godel.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import in.dortarix.godel.util.DortarixLogger;

public abstract class NetworkTask<Params, Progress, Result> {
  static final String LOG_TAG = NetworkTask.class.getName();

  /**
   * Built once from the constructor's context and reused by every onError call.
   */
  private final AlertDialog.Builder builder;
  private String message;

  public NetworkTask(Context context) {
    builder = new AlertDialog.Builder(context);
  }
  
  protected abstract Result doInBackground(Params... data);

  /**
   * Each call creates a new AsyncTask, so one NetworkTask can be executed more than once. Only
   * Exception is caught; other Throwables are not wrapped.
   */
  public void execute(Params ... data) {
    new AsyncTask<Params, Progress, AsyncTaskResult<Result>>() {
      @Override
      protected AsyncTaskResult<Result> doInBackground(Params... params) {
        AsyncTaskResult<Result> result;
        try {
          result = new AsyncTaskResult<Result>(NetworkTask.this.doInBackground(params));
        }
        catch (Exception e) {
          DortarixLogger.trackAndLogException(LOG_TAG, "Exception while executing network task " + e.getMessage(), e);
          result = new AsyncTaskResult<Result>(e);
        }
        return result;
      }
      
      protected void onPostExecute(AsyncTaskResult<Result> result) {
        if (result.getError() != null) {
          NetworkTask.this.onError(result.getError());
        }
        else {
          NetworkTask.this.onPostExecute(result.getResult());
        }
      }
    }.execute(data);
  }

  public String getMessage() {
    return message;
  }

  protected void onAlertDismiss(DialogInterface dialog) {

  }

  /**
   * The message is null unless setMessage was called first. The OK button does nothing itself: the
   * click closes the dialog, which reaches onAlertDismiss through the dismiss listener.
   */
  protected void onError(Exception e) {
    builder.setMessage(getMessage())
    .setTitle("No Internet")
    .setCancelable(false)
    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int id) {
      }
    });
    AlertDialog alert = builder.create();
    alert.show();
    alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
      @Override
      public void onDismiss(DialogInterface dialog) {
        onAlertDismiss(dialog);
      }
    });
  }

  protected void onPostExecute(Result result) {
  }

  public void setMessage(String message) {
    this.message = message;
  }

  /**
   * Holds either an error or a result. A successful doInBackground that returns null has no error,
   * so it still goes to onPostExecute with null.
   */
  public class AsyncTaskResult<T> {
    private Exception error;
    private T result;

    public AsyncTaskResult(Exception error) {
      this.error = error;
    }

    public AsyncTaskResult(T data) {
      this.result = data;
    }

    public Exception getError() {
      return error;
    }

    public T getResult() {
      return result;
    }

  }

}
