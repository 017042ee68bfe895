/*
 * Wraps one shared POI DataFormatter behind a singleton. getFormatType classifies a pattern as
 * date or general. Both format methods pass a number and the pattern to formatRawCellContents, and
 * dates are first turned into an Excel serial number.
 */
package com.google.android.spw.ss.util.format;

import java.util.Date;

import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.DateUtil;

/**
 * Formats cell numbers and dates by their Excel pattern; Apache POI's formatter does the work.
 * Format type 10 is a date pattern, 6 any other.
 */
public class NumericFormatter {
    public static final NumericFormatter instance = new NumericFormatter();
    public static final short TYPE_GENERAL = 6;
    public static final short TYPE_DATE = 10;
    private final DataFormatter formatter = new DataFormatter();

    public short getFormatType(String pattern) {
        return DateUtil.isADateFormat(-1, pattern) ? TYPE_DATE : TYPE_GENERAL;
    }

    public String formatNumber(String pattern, double value, short formatType) {
        return formatter.formatRawCellContents(value, -1, pattern);
    }

    public String formatDate(String pattern, Date date) {
        // getExcelDate is called without a 1904 flag, so the serial number counts from the 1900
        // system.
        return formatter.formatRawCellContents(DateUtil.getExcelDate(date), -1, pattern);
    }
}
