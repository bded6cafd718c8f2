package com.beldeto.learnvegetable;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
