package com.google.android.spw.ss.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.google.android.spw.ss.model.baseModel.Cell;
import com.google.android.spw.ss.model.baseModel.Row;
import com.google.android.spw.ss.model.baseModel.Sheet;
import com.google.android.spw.ss.model.baseModel.Worksheet;
import com.google.android.spw.system.ScrollHandle;
import com.google.android.spw.system.TextFinder;
import com.google.android.spw.system.f_2;

import app.search.spreadsheet.CellSearch;
import app.sheet.CellText;

import sheet.layout.ViewportCalculator;

/**
 * The view of an open workbook. Drawing the sheet is a plain stand-in for the engine's sheet
 * renderer, which this build lacks: it paints the grid of the visible rows and columns, as the
 * engine's viewport calculator finds them, with each cell's text.
 */
public class Spreadsheet extends View implements f_2, TextFinder {
    public final ScrollHandle control;
    public final Sheet workbook;
    public final ViewportCalculator viewport = new ViewportCalculator();
    private int currentSheet;
    private final CellSearch search = new CellSearch();
    private final Paint gridPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Spreadsheet(Context context, ScrollHandle control, Sheet workbook) {
        super(context);
        this.control = control;
        this.workbook = workbook;
        gridPaint.setColor(Color.LTGRAY);
        gridPaint.setStyle(Paint.Style.STROKE);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(13 * context.getResources().getDisplayMetrics().density);
        setBackgroundColor(Color.WHITE);
    }

    public Worksheet getSheet() {
        return workbook.getSheetAt(currentSheet);
    }

    public void showSheet(int index) {
        if (workbook.getSheetAt(index) != null) {
            currentSheet = index;
            postInvalidate();
        }
    }

    /** The text a cell shows, as the engine formats it. */
    public String getCellText(Cell cell) {
        String text = cell != null ? CellText.getCellDisplayText(workbook, cell) : null;
        return text != null ? text : "";
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Worksheet sheet = getSheet();
        if (sheet == null) {
            return;
        }
        viewport.calculate(sheet, getWidth(), getHeight());
        float y = 0;
        for (int r = 0; r <= viewport.topRow && y < getHeight(); r++) {
            Row row = sheet.getRow(r);
            if (row != null && row.isHidden()) {
                continue;
            }
            float h = row != null ? row.height : sheet.getDefaultRowHeight();
            float x = 0;
            for (int c = 0; c <= viewport.leftColumn && x < getWidth(); c++) {
                if (sheet.isColumnHidden(c)) {
                    continue;
                }
                float w = sheet.getColumnPixelWidth(c);
                canvas.drawRect(x, y, x + w, y + h, gridPaint);
                Cell cell = row != null ? row.getCell(c, false) : null;
                if (cell != null) {
                    canvas.drawText(getCellText(cell), x + 2, y + h - 4, textPaint);
                }
                x += w;
            }
            y += h;
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public TextFinder getFinder() {
        return this;
    }

    /** Makes the found cell the active one, so that the next search goes on from it. */
    private boolean select(Cell cell) {
        if (cell == null) {
            return false;
        }
        getSheet().setActiveCellRowCol(cell.getRowNumber(), cell.getColNumber());
        postInvalidate();
        return true;
    }

    @Override
    public boolean find(String text) {
        return select(search.findFromActiveCell(getSheet(), text));
    }

    @Override
    public boolean findForward() {
        return select(search.findNext());
    }

    @Override
    public boolean findBackward() {
        return select(search.findPrevious());
    }

    @Override
    public void clearSearch() {
        search.clearSearchText();
    }

    @Override
    public boolean isMatchCase() {
        return false;
    }

    @Override
    public boolean isWholeWord() {
        return false;
    }

    @Override
    public int getPageIndex() {
        return currentSheet;
    }

    @Override
    public void cancel() {
        search.cancel();
    }

    @Override
    public void dispose() {
        setVisibility(GONE);
    }
}
