package com.elnovik;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
