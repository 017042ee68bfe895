package com.google.android.spw.pg.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import app.params.ParamReader;
import app.params.Paragraph;
import app.params.TextDocument;
import app.params.TextLeaf;
import app.params.Window2;
import app.render.PageRoot;
import app.render.TextLeafNode;

import com.google.android.spw.system.ScrollHandle;
import com.google.android.spw.system.TextFinder;
import com.google.android.spw.system.beans.pagelist.APageListItem;
import com.google.android.spw.system.beans.pagelist.APageListView;
import com.google.android.spw.system.f_2;

import org.apache.poi.sl.usermodel.Shape;
import org.apache.poi.sl.usermodel.Slide;
import org.apache.poi.sl.usermodel.SlideShow;
import org.apache.poi.sl.usermodel.TextParagraph;
import org.apache.poi.sl.usermodel.TextRun;
import org.apache.poi.sl.usermodel.TextShape;

import java.awt.geom.Rectangle2D;

import shape.FileStore;
import slide.AppSettingPermissionIntroducer;
import slide.FontManager;
import slideview.FadeTarget;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The control and view of an open slide show: its slides one under another in a page list, which
 * pages, zooms and finds text like the word view. Stand-in for the engine's slide renderer, which
 * this build lacks: each slide shows the text of its shapes, as Apache POI reads it, broken into
 * lines inside each shape's box.
 */
public class Presentation extends FrameLayout implements f_2, TextFinder {
    public final ScrollHandle control;
    /** The slides' text as one document, a paragraph for each paragraph of a shape. */
    public final TextDocument text = new TextDocument();
    public final List<TextLeafNode> slides = new ArrayList<>();
    public int pageCounter;
    public int realSlideCount;
    public final APageListView pageListView;
    /** The slides as shapes, which printing draws. */
    public final AppSettingPermissionIntroducer pgModel = new AppSettingPermissionIntroducer();
    public final PGPrintMode printMode;
    private SlideShow<?, ?> slideShow;
    private String searchText;
    public long hitStart = -1;
    public long hitEnd = -1;
    private final Paint hitPaint = new Paint();

    public Presentation(Context context, ScrollHandle control, SlideShow<?, ?> slideShow) {
        super(context);
        this.control = control;
        this.slideShow = slideShow;
        hitPaint.setColor(0x6633B5E5);
        layoutSlides();
        printMode = new PGPrintMode(pgModel, new FadeTarget(this, control != null ? control.editControl : null));
        pageListView = new APageListView(context);
        pageListView.setAdapter(new SlideAdapter());
        addView(pageListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Lays each slide's text shapes out in their boxes, at 96 pixels an inch. */
    private void layoutSlides() {
        text.put(new Window2());
        PageRoot lines = new PageRoot();
        int width = Math.round(slideShow.getPageSize().width * 4 / 3f);
        int height = Math.round(slideShow.getPageSize().height * 4 / 3f);
        int y = 0;
        pgModel.pageSize = new com.google.android.spw.java.awt.Dimension(width, height);
        for (Slide<?, ?> slide : slideShow.getSlides()) {
            FontManager slideModel = new FontManager();
            slideModel.pageNumber = slides.size() + 1;
            pgModel.slides.add(slideModel);
            TextLeafNode page = new TextLeafNode();
            page.width = width;
            page.height = height;
            page.y = y;
            page.pageNumber = slides.size() + 1;
            page.start = text.getLength();
            for (Shape<?, ?> shape : slide.getShapes()) {
                if (!(shape instanceof TextShape)) {
                    continue;
                }
                Rectangle2D box = shape.getAnchor();
                int left = (int) Math.round(box.getX() * 4 / 3);
                int top = (int) Math.round(box.getY() * 4 / 3);
                int boxWidth = Math.max((int) Math.round(box.getWidth() * 4 / 3), 1);
                FileStore textBox = new FileStore();
                textBox.bounds.setBounds(left, top, boxWidth, Math.max((int) Math.round(box.getHeight() * 4 / 3), 1));
                Window2 section = new Window2();
                textBox.setSection(section);
                section.start = text.getLength();
                slideModel.shapes.add(textBox);
                for (TextParagraph<?, ?, ?> source : (TextShape<?, ?>) shape) {
                    Paragraph paragraph = text.appendParagraph(readParagraph(source));
                    section.appendChild(paragraph);
                    section.end = text.getLength();
                    for (TextLeafNode.Line line : lines.breakLines(paragraph, boxWidth)) {
                        line.x = left;
                        line.y = top;
                        top += line.height;
                        page.addLine(line);
                    }
                }
            }
            page.end = text.getLength();
            slides.add(page);
            y += height + PageRoot.PAGE_GAP;
        }
        pageCounter = slides.size();
        realSlideCount = pageCounter;
    }

    private static Paragraph readParagraph(TextParagraph<?, ?, ?> source) {
        Paragraph paragraph = new Paragraph();
        for (TextRun run : source.getTextRuns()) {
            TextLeaf leaf = new TextLeaf();
            leaf.setText(run.getRawText());
            ParamReader.setEnabled(leaf.attributes, run.isBold());
            ParamReader.setItalic(leaf.attributes, run.isItalic());
            ParamReader.setBorderWidth(leaf.attributes, run.isUnderlined() ? 1 : 0);
            ParamReader.setBlink(leaf.attributes, run.isStrikethrough());
            if (run.getFontSize() != null) {
                ParamReader.setLineHeight(leaf.attributes, run.getFontSize().floatValue());
            }
            if (!leaf.getText().isEmpty()) {
                paragraph.appendLeaf(leaf);
            }
        }
        TextLeaf mark = new TextLeaf();
        mark.setText("\n");
        paragraph.appendLeaf(mark);
        return paragraph;
    }

    @Override
    public View getView() {
        return this;
    }

    public AppSettingPermissionIntroducer getPGModel() {
        return pgModel;
    }

    @Override
    public TextFinder getFinder() {
        return this;
    }

    /** The index of the slide that shows the offset, or -1. */
    /** The size of the first slide, or null when there is none. */
    public com.google.android.spw.java.awt.Rectangle getFirstPageSize() {
        if (slides.isEmpty()) {
            return null;
        }
        com.google.android.spw.java.awt.Rectangle size = new com.google.android.spw.java.awt.Rectangle();
        size.setBounds(0, 0, slides.get(0).width, slides.get(0).height);
        return size;
    }

    public int getSlideIndex(long offset) {
        for (TextLeafNode slide : slides) {
            if (slide.contains(offset)) {
                return slide.pageNumber - 1;
            }
        }
        return -1;
    }

    // The finder: hits are found in the slides' text, case aside.

    @Override
    public boolean find(String text) {
        searchText = text;
        return findFrom(0, true);
    }

    @Override
    public boolean findForward() {
        return searchText != null && findFrom(hitStart + 1, true);
    }

    @Override
    public boolean findBackward() {
        return searchText != null && hitStart > 0 && findFrom(hitStart - 1, false);
    }

    private boolean findFrom(long from, boolean forward) {
        if (searchText == null || searchText.isEmpty()) {
            return false;
        }
        String all = text.getText(0, text.getLength()).toLowerCase(Locale.ROOT);
        String needle = searchText.toLowerCase(Locale.ROOT);
        int index = forward ? all.indexOf(needle, (int) Math.max(0, from)) : all.lastIndexOf(needle, (int) from);
        if (index < 0) {
            return false;
        }
        hitStart = index;
        hitEnd = index + needle.length();
        int slide = getSlideIndex(hitStart);
        if (!pageListView.isPageVisible(slide)) {
            pageListView.showPage(slide);
        }
        repaintSlides();
        return true;
    }

    private void repaintSlides() {
        for (int i = 0; i < pageListView.getChildCount(); i++) {
            pageListView.getChildAt(i).invalidate();
        }
    }

    @Override
    public void clearSearch() {
        searchText = null;
        hitStart = -1;
        hitEnd = -1;
        repaintSlides();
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
        return hitStart >= 0 ? getSlideIndex(hitStart) : -1;
    }

    @Override
    public void cancel() {
    }

    @Override
    public void dispose() {
        slides.clear();
        pageCounter = 0;
        text.dispose();
        if (slideShow != null) {
            try {
                slideShow.close();
            } catch (IOException ignored) {
            }
            slideShow = null;
        }
    }

    /** The slides, each drawn from its layout with the search hit on it. */
    private class SlideAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return pageCounter;
        }

        @Override
        public TextLeafNode getItem(int position) {
            return slides.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final TextLeafNode slide = getItem(position);
            return new APageListItem(getContext(), pageListView, position, slide.width, slide.height) {
                @Override
                protected void onDraw(Canvas canvas) {
                    float zoom = pageListView.getZoom();
                    slide.draw(canvas, 0, 0, zoom);
                    if (hitStart >= 0) {
                        slide.drawRange(canvas, 0, 0, zoom, hitStart, hitEnd, hitPaint);
                    }
                }
            };
        }
    }
}
