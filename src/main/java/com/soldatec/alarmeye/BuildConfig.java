package com.soldatec.alarmeye;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
