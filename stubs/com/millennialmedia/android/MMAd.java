// Stand-in for the ad service's SDK: it shows no ads. See README.
package com.millennialmedia.android;

/**
 * An ad placement that reports to a RequestListener.
 */
public interface MMAd {
}
