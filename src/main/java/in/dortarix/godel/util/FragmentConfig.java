/*
 * getIdentifier searches the app's own package for a string resource named after the key and
 * answers 0 when there is none, in which case the view is left untouched.
 */
package in.dortarix.godel.util;

import android.content.Context;
import android.widget.TextView;

/**
 * Configurable texts of the SDK screens. The host app configures a text by defining a string
 * resource named after the key; without one the view keeps the text of its layout.
 */
public class FragmentConfig {

    public static void setStringContentToView(String key, TextView view) {
        Context context = view.getContext();
        int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
        if (id != 0) {
            view.setText(id);
        }
    }
}
