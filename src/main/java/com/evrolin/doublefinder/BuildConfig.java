package com.evrolin.doublefinder;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
