package com.dorvolix.lemonadestand;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
