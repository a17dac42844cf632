/*
 * Stand-in for an outside crash-reporting framework's entry point, which the code names
 * a.a.a.a.f (not served by any registry; the shrinker's names stay as the code writes them).
 * Written from its one caller, DazoApplication.onCreate: f.a(context, new com.b.a.a_2()) starts
 * it with one kit. Nothing is reported: the start is logged and the kits kept in the static list
 * kits.
 */
package a.a.a.a;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class f {
    public static final List<Object> kits = Collections.synchronizedList(new ArrayList<Object>());

    public static void a(Context context, com.b.a.a_2 kit) {
        Log.d("f", "start with " + kit);
        kits.add(kit);
    }
}
