/*
 * Pairs a PDF annotation with its bounds as a RectF and a mutable selection flag; the rect is
 * fixed at construction, while selection is toggled through setSelected.
 */
package app.editor.tasks;

import android.graphics.RectF;

import lib.android.pdfeditor.Annotation;

public final class AnnotationBlockEntity {
    public final Annotation annotation;
    public final RectF rect;
    public boolean selected = false;

    public AnnotationBlockEntity(Annotation annotation) {
        this.annotation = annotation;
        // Builds a new RectF from the four coordinates, so later changes to the annotation's
        // fields don't move it, and edits to it don't reach the annotation.
        this.rect = new RectF(annotation.left, annotation.top, annotation.right, annotation.bottom);
    }

    public final Annotation getAnnotation() {
        return annotation;
    }

    public final RectF getRect() {
        return rect;
    }

    public final boolean isSelected() {
        return selected;
    }

    public final void setSelected(boolean isSelected) {
        this.selected = isSelected;
    }

    @Override
    public final String toString() {
        return "ImageBlockEntity{" +
                "annotation=" + annotation +
                ", rectF=" + rect +
                ", isSelected=" + selected +
                '}';
    }
}
