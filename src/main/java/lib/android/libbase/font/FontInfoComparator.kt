/*
 * Orders font infos by firstChar ascending, so fonts sharing a letter sit together.
 */
package lib.android.libbase.font

import java.util.Comparator

class FontInfoComparator : Comparator<S3FontInfo> {
    override fun compare(left: S3FontInfo, right: S3FontInfo): Int {
        return compareValues(left.firstChar, right.firstChar)
    }
}
