/*
 * Builds paragraphs of text runs into a Window2 section from plain text, keeping the open
 * paragraph, current run, paragraph attribute map and running character offset in static fields
 * shared by all calls. insertText splits text at each newline and hands each line to appendText.
 * appendText ends the open paragraph with a newline, appends it to the section and starts a new
 * paragraph styled from the CellStyle. paragraph, paragraphStyle and runStyle must be set before
 * the first call, and because the state is shared, one build must finish before another starts.
 */
package app.sheet;

import com.google.android.spw.fc.ppt.attribute.ParaAttr;
import com.google.android.spw.fc.ppt.attribute.RunAttr;
import com.google.android.spw.ss.model.baseModel.Sheet;

import app.params.TextAttributeMap;
import app.params.ElementBase;
import app.params.ParamReader;
import app.params.Paragraph;
import app.params.TextLeaf;
import app.params.Window2;
import style.CellStyle;

public final class TextRunWriter {
    public static Paragraph paragraph;
    public static TextLeaf run;
    public static TextAttributeMap paragraphStyle;
    public static Sheet runStyle;
    /**
     * Absolute character offset into the built text; each line break counts as one character.
     */
    public static int charCount;

    /**
     * Closes the open paragraph and returns the updated offset. For example, with charCount at 10,
     * "abc" becomes a run from 10 to 13, then the newline moves its end to 14, and the next
     * paragraph starts at 14.
     */
    public static int appendText(byte lineHeight, final int align, final Window2 sect, String content, CellStyle paragraphSet) {
        if (content != null && content.length() != 0) {
            run = new TextLeaf(content);
            RunAttr.instance().setRunAttribute(runStyle, align, null, run.attributes, paragraphStyle);
            run.start = charCount;
            charCount += content.length();
            run.end = charCount;
            paragraph.appendLeaf(run);
            run.setText(run.text + "\n");
            ++charCount;
            run.end = (long)charCount;
            paragraph.end = (long)charCount;
            sect.appendElement((ElementBase) paragraph);
            paragraph = new Paragraph();
            paragraph.start = charCount;
            paragraphStyle = new TextAttributeMap();
            ParaAttr.instance().setParaAttribute(paragraphSet, paragraph.attributes, paragraphStyle);
            // Each new paragraph gets its line width from the lineHeight argument.
            ParamReader.INSTANCE.setLineWidth(paragraph.attributes, lineHeight);
            run = null;
        } else if (run != null) {
            run.setText(run.text + "\n");
            ++charCount;
            run.end = (long)charCount;

            paragraph.end = (long)charCount;
            sect.appendElement((ElementBase) paragraph);
            paragraph = new Paragraph();
            paragraph.start = charCount;
            paragraphStyle = new TextAttributeMap();
            ParaAttr.instance().setParaAttribute(paragraphSet, paragraph.attributes, paragraphStyle);
            ParamReader.INSTANCE.setLineWidth(paragraph.attributes, lineHeight);
            run = null;
        } else {
            run = new TextLeaf("\n");
            RunAttr.instance().setRunAttribute(runStyle, align, null, run.attributes, paragraphStyle);
            run.start = charCount;
            ++charCount;
            run.end = (long)charCount;
            paragraph.appendLeaf(run);
            paragraph.end = (long)charCount;
            sect.appendElement((ElementBase) paragraph);
            paragraph = new Paragraph();
            paragraph.start = charCount;
            paragraphStyle = new TextAttributeMap();
            ParaAttr.instance().setParaAttribute(paragraphSet, paragraph.attributes, paragraphStyle);
            ParamReader.INSTANCE.setLineWidth(paragraph.attributes, lineHeight);
            run = null;
        }

        return charCount;
    }

    /**
     * text must not be null. For "ab\ncd", both "ab" and "cd" go through appendText, so two
     * paragraphs are closed. A trailing newline, as in "ab\n", closes only one.
     */
    public static void insertText(byte lineHeight, final int dir, final Window2 sect, final String text, CellStyle paragraphSet) {
        if (text.contains("\n")) {
            int nl = text.indexOf(10);
            String stext = text;

            while(nl >= 0) {
                String cont = stext.substring(0, nl);
                charCount = appendText(lineHeight, dir, sect, cont, paragraphSet);
                if (nl + 1 < stext.length()) {
                    stext = stext.substring(nl + 1, stext.length());
                } else {
                    stext = null;
                    break;
                }

                nl = stext.indexOf(10);
            }

            if (stext != null) {
                charCount = appendText(lineHeight, dir, sect, stext, paragraphSet);
            }
        } else {
            // Text without a newline is added to the open paragraph without closing it, and run
            // stays set so a later empty appendText ends that run.
            run = new TextLeaf(text);
            RunAttr.instance().setRunAttribute(runStyle, dir, null, run.attributes, paragraphStyle);
            run.start = charCount;
            charCount += text.length();
            run.end = charCount;
            paragraph.appendLeaf(run);
        }

    }
}
