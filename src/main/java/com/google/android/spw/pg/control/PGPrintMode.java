package com.google.android.spw.pg.control;

import android.graphics.Rect;

import slide.AppSettingPermissionIntroducer;
import slideview.FadeTarget;

/** What printing a slide show draws from: its model, the view that the shapes are drawn for, and each page's box. */
public class PGPrintMode {
    public final AppSettingPermissionIntroducer model;
    public final FadeTarget editor;

    public PGPrintMode(AppSettingPermissionIntroducer model, FadeTarget editor) {
        this.model = model;
        this.editor = editor;
    }

    /** The box of a printed slide: the model's page size. */
    public Rect getPageBounds(int index) {
        return new Rect(0, 0, model.pageSize.width, model.pageSize.height);
    }
}
