package com.google.android.play.core.assetpacks;

/**
 * Stand-in for Play's asset delivery (not served): the state of one asset pack. The packs that
 * the app asks for are taken as delivered with the app, so the states that this stand-in makes
 * say {@link #COMPLETED}.
 */
public final class AssetPackState {
    /** Status of a pack that is on the device and ready to use. */
    public static final int COMPLETED = 4;

    private final String name;
    private final int status;
    private final int errorCode;

    public AssetPackState(String name, int status, int errorCode) {
        this.name = name;
        this.status = status;
        this.errorCode = errorCode;
    }

    public String name() {
        return name;
    }

    public int status() {
        return status;
    }

    public int errorCode() {
        return errorCode;
    }
}
