/*
 * Stand-in for the crash-reporting kit com.crashlytics.android.Crashlytics (not served by any
 * registry). Written from its one caller, DazoApplication.onCreate, which only creates it
 * (new Crashlytics()) and hands it to Fabric.with(context, kit).
 */
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

/**
 * Empty here, unlike the real Crashlytics, which also offers static logging methods.
 */
public class Crashlytics extends Kit {
}
