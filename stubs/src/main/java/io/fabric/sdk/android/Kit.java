/*
 * Stand-in for Fabric's io.fabric.sdk.android.Kit (not served by any registry): the type of the
 * kits Fabric.with starts, such as Crashlytics.
 */
package io.fabric.sdk.android;

/**
 * Empty, unlike Fabric's Kit, which declares abstract methods.
 */
public abstract class Kit {
}
