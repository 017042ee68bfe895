/*
 * Orders MaterialButtons of one group with a three-step comparison: first their o flag, then their
 * pressed state, then their child position inside the group. A later key is consulted only when
 * every earlier key ties. Because Boolean.compareTo puts false before true, buttons with o unset
 * and unpressed buttons sort first.
 */
package app.callbacks;

import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonGroup;

import java.util.Comparator;

public final class ButtonOrderComparator implements Comparator {
    public final MaterialButtonGroup group;

    public ButtonOrderComparator(MaterialButtonGroup group) {
        this.group = group;
    }

    @Override
    public final int compare(Object first, Object second) {
        MaterialButton firstButton = (MaterialButton)first;
        MaterialButton secondButton = (MaterialButton)second;
        int result = MaterialButtonGroup.k;
        ViewGroup buttonGroup = group;
        boolean firstFlag = firstButton.o;
        // Any value already held in result is replaced here, so the o flag alone decides the order
        // unless both buttons have the same flag.
        result = Boolean.valueOf(firstFlag).compareTo(secondButton.o);
        if (result == 0) {
            result = Boolean.valueOf(firstButton.isPressed()).compareTo(secondButton.isPressed());
            if (result == 0) {
                // The final tie-break uses view order, so for example children at index 2 and 5
                // compare as negative and the earlier child comes first.
                result = Integer.compare(buttonGroup.indexOfChild(firstButton), buttonGroup.indexOfChild(secondButton));
            }
        }
        return result;
    }
}
