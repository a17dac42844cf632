/*
 * Only onAttach(Activity) sets the field and nothing clears it, so getAttachedActivity is null
 * before the first attach and afterwards keeps the last attached Activity, even past detach.
 */
package in.dortarix.godel.ui;

import android.app.Activity;
import android.support.v4.app.Fragment;

/**
 * Base of the SDK fragments. It keeps the Activity it was attached to, which stays at hand after
 * getActivity() has become null (for example inside a broadcast callback).
 */
public class GodelFragment extends Fragment {
  private Activity attachedActivity;

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    attachedActivity = activity;
  }

  public Activity getAttachedActivity() {
    return attachedActivity;
  }
}
