// Stand-in for the ad service's SDK: it shows no ads. See README.
package com.millennialmedia.android;

import android.content.Context;

/**
 * Global set-up of the ad service.
 */
public final class MMSDK {

    private MMSDK() {
    }

    public static void initialize(Context context) {
    }

    public static void setLogLevel(int level) {
    }

    /** The view id given to a banner. */
    public static int getDefaultAdId() {
        return 0x3d3d3d3d;
    }
}
