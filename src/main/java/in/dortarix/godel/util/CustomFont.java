/*
 * getInstance creates the one instance lazily under the class lock, so every caller shares it and
 * its Typeface.DEFAULT.
 */
package in.dortarix.godel.util;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The typeface of the SDK screens: the system default.
 */
public class CustomFont {
    private static CustomFont instance;
    private final Typeface typeFace = Typeface.DEFAULT;

    public static synchronized CustomFont getInstance(Context context) {
        if (instance == null) {
            instance = new CustomFont();
        }
        return instance;
    }

    public Typeface getTypeFace() {
        return typeFace;
    }
}
