/*
 * Adds nothing to the styled run it extends; the constructor passes host, parent and element
 * straight through, so it differs only in type.
 */
package app.render;

import app.params.TextElement;

import com.google.android.spw.system.EditControl;

/** A run of text that holds an embedded object's place (its attributes carry param 16). */
public final class ContainerView extends StyledTextRun {
    public ContainerView(EditControl host, TextElement parent, TextElement element) {
        super(host, parent, element);
    }
}
