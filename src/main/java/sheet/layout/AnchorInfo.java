/*
 * Holds a bounds Rect and two integers whose access depends on type. Type 1 exposes firstValue, 2
 * exposes secondValue, 3 exposes both, and any other type neither. The gated getters return -1 and
 * the gated setters do nothing, so the type must be set before the values.
 */
package sheet.layout;

import android.graphics.Rect;

public final class AnchorInfo {
    public Rect bounds;
    public int firstValue;
    public int secondValue;

    public short type = 0;

    public AnchorInfo() {
    }

    // Leaves every field at its default; used by clone()
    public AnchorInfo(int ignored) {
    }

    /**
     * Copies the type, a new Rect made from bounds, and only the values the type exposes; with
     * type 2, firstValue stays 0 in the copy.
     */
    @Override
    public final AnchorInfo clone() {
        Rect clonedBounds = new Rect(this.bounds);
        short requestedType = this.type;
        int valueToSet = this.firstValue;
        int type1SecondValue = this.secondValue;
        AnchorInfo clonedInfo = new AnchorInfo((byte) 0);
        clonedInfo.type = requestedType;
        clonedInfo.bounds = clonedBounds;
        if (requestedType == 1 || requestedType == 3) {
            clonedInfo.firstValue = valueToSet;
        }
        if (requestedType == 2 || requestedType == 3) {
            clonedInfo.secondValue = type1SecondValue;
        }
        return clonedInfo;
    }

    public final int getSecondValue() {
        if (this.type == 2 || this.type == 3) {
            return this.secondValue;
        }
        return -1;
    }

    public final Rect getBounds() {
        return this.bounds;
    }

    public final int getFirstValue() {
        if (this.type == 1 || this.type == 3) {
            return this.firstValue;
        }
        return -1;
    }

    public final int getType() {
        return this.type;
    }

    public final void setSecondValue(int valueToSet) {
        if (this.type == 2 || this.type == 3) {
            this.secondValue = valueToSet;
        }
    }

    public final void setBounds(Rect newBounds) {
        this.bounds = newBounds;
    }

    public final void setFirstValue(int valueToSet) {
        if (this.type == 1 || this.type == 3) {
            this.firstValue = valueToSet;
        }
    }

    /**
     * Leaves both stored values as they are, so only their visibility through the getters changes.
     */
    public final void setType(short newType) {
        this.type = newType;
    }
}
