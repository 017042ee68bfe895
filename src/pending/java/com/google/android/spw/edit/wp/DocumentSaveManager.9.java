package com.google.android.spw.edit.wp;

import com.google.android.spw.system.beans.WordSaveBean;

// Works out how many paragraphs a save operation shifts the paragraph index by, from the
// start and end paragraph indexes held in a WordSaveBean.
public class DocumentSaveManager {

    /**
     * Matched by value against getOperationType(); every other type value falls to the default
     * branch and leaves the delta at 0.
     */
    protected static final int OPERATION_TYPE_CONTENT_MODIFIED = 0x4001;

    /**
     * Computes the delta for the paragraph index after executing the
     * current save operation.
     * <p>
     * Only operations of type {@link #OPERATION_TYPE_CONTENT_MODIFIED} whose end
     * paragraph index lies after a non-negative start paragraph index move the
     * index; the result is then the negated number of paragraphs between them.
     * Any other case, including a null bean, yields 0.
     */
    public int computeParagraphIndexDelta(final WordSaveBean saveEvent) {

        int delta = 0;

        // A null bean skips all checks and returns 0.
        if (saveEvent != null) {

            switch (saveEvent.getOperationType()) {

                case OPERATION_TYPE_CONTENT_MODIFIED:

                    final int eventStartIndex = saveEvent
                            .getStartParagraphIndexForPoi();
                    final int eventEndIndex = saveEvent
                            .getEndParagraphIndexForPoi();

                    // only update the delta if it's a genuine operation
                    if (eventStartIndex != eventEndIndex &&
                            eventStartIndex >= 0 && eventEndIndex >= 0) {

                        // nothing to do when the end does not follow the start
                        if (eventEndIndex <= eventStartIndex) {
                            // Leaves the switch with the delta still 0, so an end before the start
                            // gives no positive shift.
                            break;
                        }

                        // the index moves back by the number of paragraphs spanned
                        delta = -(eventEndIndex - eventStartIndex);
                    }

                    break;
                default:
                    break;
            }
        }

        return delta;
    }
}
