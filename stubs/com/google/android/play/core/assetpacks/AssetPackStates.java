package com.google.android.play.core.assetpacks;

import java.util.Collections;
import java.util.Map;

/** Stand-in for Play's asset delivery (not served): the states of the packs asked for, by name. */
public final class AssetPackStates {
    private final Map<String, AssetPackState> states;

    public AssetPackStates(Map<String, AssetPackState> states) {
        this.states = Collections.unmodifiableMap(states);
    }

    public Map<String, AssetPackState> packStates() {
        return states;
    }
}
