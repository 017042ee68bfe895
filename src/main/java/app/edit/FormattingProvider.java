/*
 * Contract for applying one FormattingType with a value to an offset range, returning a
 * SaveResult.
 */
package app.edit;

import com.google.android.spw.wp.edit.FormattingType;

public interface FormattingProvider {

    SaveResult applyFormattingToRange(final long start, final long end, final FormattingType type, final Object value, final boolean withSave);
}
