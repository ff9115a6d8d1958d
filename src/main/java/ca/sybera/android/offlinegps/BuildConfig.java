package ca.sybera.android.offlinegps;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
