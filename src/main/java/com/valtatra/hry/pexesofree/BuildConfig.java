package com.valtatra.hry.pexesofree;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
