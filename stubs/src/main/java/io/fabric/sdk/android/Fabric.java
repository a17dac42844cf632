/*
 * Stand-in for Fabric's entry point io.fabric.sdk.android.Fabric (not served by any registry).
 * Written from its one caller, DazoApplication.onCreate: Fabric.with(context, new Crashlytics())
 * starts it with one kit. Nothing is reported: the start is logged and the kits kept in the static
 * list kits.
 */
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Kits passed to with are only logged and kept in kits, never initialized as Fabric does.
 */
public class Fabric {
    public static final List<Kit> kits = Collections.synchronizedList(new ArrayList<Kit>());

    public static void with(Context context, Kit... kits) {
        Log.d("Fabric", "start with " + Arrays.toString(kits));
        Fabric.kits.addAll(Arrays.asList(kits));
    }
}
