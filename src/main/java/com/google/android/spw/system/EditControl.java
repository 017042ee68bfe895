package com.google.android.spw.system;

/**
 * The engine's control of one open document.
 */
public class EditControl {
}
