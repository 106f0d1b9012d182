// Stand-in for the ad service's SDK: it shows no ads. See README.
package com.millennialmedia.android;

/**
 * Why an ad request failed, with the service's error code.
 */
public class MMException extends Exception {

    private final int code;

    public MMException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
