/*
 * Masks an int down to its lowest four bits, so 0x3C gives 0x0C.
 */
package app.bits;

import android.annotation.SuppressLint;

public final class Bits {
    @SuppressLint("WrongConstant")
    public static int lowNibble(int value) {
        return value & 0x0F;
    }
}
