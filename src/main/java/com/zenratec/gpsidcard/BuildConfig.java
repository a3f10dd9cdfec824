package com.zenratec.gpsidcard;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
