/*
 * Bundles what drawing a slide needs from its view: the presentation and edit control given at
 * construction, a highlight built then, and the shape selection, which lives in public fields that
 * other code sets.
 */
package slideview;

import app.selection.Highlight;
import app.shape.BaseShape;

import com.google.android.spw.pg.control.Presentation;
import com.google.android.spw.system.EditControl;

import java.util.ArrayList;
import java.util.List;

/** The view that shows a slide show's slides: its control, the highlight and the shapes selected. */
public class FadeTarget {
    public final Presentation presentation;
    public final EditControl control;
    public Highlight highlight;
    /**
     * Starts empty; nothing in this class adds to it or keeps it in step with selectedShape.
     */
    public final List<BaseShape> selectedShapes = new ArrayList<>();
    public BaseShape selectedShape;

    public FadeTarget(Presentation presentation, EditControl control) {
        this.presentation = presentation;
        this.control = control;
        // The slides' highlight keeps the shown state that drawing a shape sets and clears; no word view stands behind it.
        this.highlight = new app.selection.HighlightLayer(null);
    }

    public EditControl getControl() {
        return control;
    }
}
