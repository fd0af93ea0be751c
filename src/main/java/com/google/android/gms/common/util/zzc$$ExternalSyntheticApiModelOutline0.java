/*
 * Gathers static helpers that each build one Android platform object or set one window field, so
 * callers reach these framework APIs through a single call; the methods share no state and need no
 * call order.
 */
package com.google.android.gms.common.util;

import android.media.AudioFocusRequest;
import android.media.RouteDiscoveryPreference;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;
import android.view.WindowManager;

import dalvik.system.DelegateLastClassLoader;

import java.util.List;

public final class zzc$$ExternalSyntheticApiModelOutline0 {
    /**
     * The int goes unchanged to the builder as the requested focus-gain type.
     */
    public static AudioFocusRequest.Builder m(int i) {
        return new AudioFocusRequest.Builder(i);
    }

    public static RouteDiscoveryPreference.Builder m(List list, boolean activeScan) {
        return new RouteDiscoveryPreference.Builder(list, activeScan);
    }

    public static NetworkEvent.Builder m() {
        return new NetworkEvent.Builder();
    }

    public static PlaybackStateEvent.Builder m_2() {
        return new PlaybackStateEvent.Builder();
    }

    public static TrackChangeEvent.Builder m_3(int i) {
        return new TrackChangeEvent.Builder(i);
    }

    /**
     * str is the dex path and classLoader the parent; this loader looks in its own path before
     * asking the parent.
     */
    public static DelegateLastClassLoader m(String str, ClassLoader classLoader) {
        return new DelegateLastClassLoader(str, classLoader);
    }

    public static void m_4() {
    }

    /**
     * Changes the caller's params in place; i is written without checking it against the cutout
     * mode constants.
     */
    public static void m(WindowManager.LayoutParams layoutParams, int i) {
        layoutParams.layoutInDisplayCutoutMode = i;
    }

    public static void m$1() {
    }
}
