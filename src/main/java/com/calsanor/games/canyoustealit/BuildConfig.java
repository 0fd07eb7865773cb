package com.calsanor.games.canyoustealit;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
