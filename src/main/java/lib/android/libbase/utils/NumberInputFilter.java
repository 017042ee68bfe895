/*
 * Strips every non-digit character from typed or pasted text.
 */
package lib.android.libbase.utils;

import android.text.InputFilter;
import android.text.Spanned;

/** Lets only digits be typed, as into a page number field. */
public final class NumberInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder digits = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (c >= '0' && c <= '9') {
                digits.append(c);
            }
        }
        // Null accepts the insertion unchanged. If any character was not a digit, only the digits
        // are inserted, so pasting "12a3" inserts "123", and text with no digits inserts nothing.
        return digits.length() == end - start ? null : digits;
    }
}
