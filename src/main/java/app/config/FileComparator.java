/*
 * Orders a pair of items in one of two ways, chosen when the comparator is built. Kind 0 treats
 * both as DocxFileInfo and sorts them newest modify date first. Any other kind treats both as File
 * and compares only the first SortSettings.prefixLength characters of their names.
 */
package app.config;

import java.io.File;
import java.util.Comparator;

import word.office.pelrevik.document.docx.reader.data.DocxFileInfo;

import sorting.SortSettings;

public final class FileComparator implements Comparator {
    /**
     * Chooses the branch in compare. Only 0 has its own case; every other value takes the
     * name-prefix branch.
     */
    public final int kind;

    public FileComparator(int type) {
        this.kind = type;
    }

    @Override
    public final int compare(Object first, Object second) {
        switch (kind) {
            case 0:
                DocxFileInfo docxFileInfo = (DocxFileInfo) first;
                DocxFileInfo docxFileInfo2 = (DocxFileInfo) second;
                if (docxFileInfo != null && docxFileInfo2 != null) {
                    // The arguments are swapped so that larger dates come first. For example,
                    // first=200 and second=100 gives Long.compare(100, 200) = -1, so first sorts
                    // ahead.
                    return Long.compare(docxFileInfo2.getModifyDate(), docxFileInfo.getModifyDate());
                }
                // If either side is null, the pair counts as equal, so nulls get no fixed
                // position.
                return 0;
            default:
                // Names shorter than SortSettings.prefixLength
                // compare by their whole name.
                String firstName = ((File) first).getName();
                String secondName = ((File) second).getName();
                // With prefixLength 3, "Report.docx" and "Repair.pdf" both cut to "Rep" and
                // compare as 0, so their relative order is left to the sort.
                return firstName.substring(0, Math.min(SortSettings.prefixLength, firstName.length())).compareTo(secondName.substring(0, Math.min(SortSettings.prefixLength, secondName.length())));
        }
    }
}
