package com.dratetia.shoppingmemo;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
