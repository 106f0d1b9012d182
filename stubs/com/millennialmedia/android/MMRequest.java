// Stand-in for the ad service's SDK: it shows no ads. See README.
package com.millennialmedia.android;

import android.location.Location;

/**
 * Targeting data sent with an ad request; the stand-in sends none.
 */
public class MMRequest {

    public static void setUserLocation(Location location) {
    }
}
