package com.google.android.spw.edit.wp;

import app.analytics.ComponentRegistrar;
import app.core2.CrashLogger;

import com.google.android.spw.system.beans.WordSaveBean;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.apache.poi.xwpf.usermodel.IBodyElement;
import org.apache.poi.xwpf.usermodel.UnderlinePatterns;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlTokenSource;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STHighlightColor;

public class DocumentSaveManager {

    private final boolean enableLog = CrashLogger.isInfoEnabled();

    private static String getParagraphRunText(XWPFParagraph paragraph) {
        if (paragraph == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        try {
            for (XWPFRun run : paragraph.getRuns()) {
                String text = (run == null) ? null : run.text();
                if (text != null) {
                    sb.append(text);
                }
            }
        } catch (Throwable ignored) {}
        return sb.toString();
    }

    private String getParagraphText(XWPFParagraph paragraph) {
        StringBuilder sb = new StringBuilder();
        List<XWPFRun> effectiveRuns = getEffectiveRuns(paragraph);
        if (effectiveRuns != null) {
            for (XWPFRun run : effectiveRuns) {
                if (run != null) {
                    String text = run.text();
                    if (text != null) {
                        sb.append(text);
                    }
                }
            }
        }
        return sb.toString();
    }

    private int getParagraphTextLength(XWPFParagraph paragraph) {
        List<XWPFRun> effectiveRuns = getEffectiveRuns(paragraph);
        int length = 0;
        if (effectiveRuns != null) {
            for (XWPFRun run : effectiveRuns) {
                if (run != null) {
                    String text = run.text();
                    if (text != null) {
                        length += text.length();
                    }
                }
            }
        }
        return length;
    }

    /**
     * Searches for the needle starting a little before the hint, falling back to a search of the whole text.
     */
    private int indexOfNearHint(String text, String needle, int hint) {
        if (text != null && needle != null && !needle.isEmpty()) {
            int index = text.indexOf(needle, Math.max(0, hint - 10));
            if (index >= 0) {
                return index;
            }
            return text.indexOf(needle);
        }
        return -1;
    }

    private boolean isDrawingOrPictureRun(XWPFRun run) {
        if (run == null) {
            return false;
        }
        try {
            XmlTokenSource ctr = run.getCTR();
            if (ctr != null) {
                String xml = ctr.xmlText();
                if (xml != null) {
                    if (xml.contains("w:drawing")
                        || xml.contains("w:pict")
                        || xml.contains("mc:AlternateContent")
                        || xml.contains("wp:inline")
                        || xml.contains("wp:anchor")) {
                        return true;
                    }
                }
            }
        } catch (Exception ignored) {}
        try {
            if (run.getEmbeddedPictures() != null && !run.getEmbeddedPictures().isEmpty()) {
                String text = run.text();
                if (text == null || text.isEmpty()) {
                    return true;
                }
            }
        } catch (Exception ignored) {}
        return false;
    }

    private boolean isFloatingDrawingRun(XWPFRun run) {
        if (run == null) {
            return false;
        }
        try {
            XmlTokenSource ctr = run.getCTR();
            if (ctr != null) {
                String xml = ctr.xmlText();
                if (xml != null) {
                    return xml.contains("wp:anchor");
                }
            }
        } catch (Exception ignored) {}
        return false;
    }

    private static boolean isOneCharInlineElement(String localName) {
        if (localName == null) {
            return false;
        }
        return "tab".equals(localName)
            || "cr".equals(localName)
            || "noBreakHyphen".equals(localName)
            || "softHyphen".equals(localName)
            || "sym".equals(localName);
    }

    private boolean isParagraphBreakDeletion(XWPFParagraph paragraph, WordSaveBean bean) {
        String deletedText = bean.getDeletedText();
        if (enableLog) {
            long selectStart = bean.getSelectStartOffset();
            long selectEnd = bean.getSelectEndOffset();
            String delEsc = (deletedText == null) ? "null" : deletedText.replace("\n", "\\n").replace("\r", "\\r");
            long pEnd = bean.getParagraphEndOffset();
            long startParPEnd = bean.getStartParagraphEndOffset();
            int startParaIdx = bean.getStartParagraphIndexForPoi();
            int endParaIdx = bean.getEndParagraphIndexForPoi();
        }
        if (deletedText == null || deletedText.isEmpty()) {
            return false;
        }
        char last = ComponentRegistrar.charAtFromEnd(1, deletedText);
        if (last != '\n' && last != '\r') {
            if (enableLog) {
                Integer.toHexString(last);
            }
            return false;
        }
        long selEnd = bean.getSelectEndOffset();
        long pEnd = bean.getParagraphEndOffset();
        if (pEnd <= 0L) {
            pEnd = bean.getStartParagraphEndOffset();
        }
        if (pEnd <= 0L) {
            return false;
        }
        if (selEnd < pEnd) {
            return false;
        }
        int startParaIdx = bean.getStartParagraphIndexForPoi();
        int endParaIdx = bean.getEndParagraphIndexForPoi();
        if (startParaIdx >= 0 && endParaIdx >= 0 && startParaIdx != endParaIdx) {
            return false;
        }
        return true;
    }

    private boolean isSdtRun(XWPFRun run) {
        return SdtRunUtil.isInSdtContent(run);
    }

    private static boolean isSkippableAnchorMarker(char ch) {
        return ch == '\n' || ch == '\r' || ch == '\uFFFC' || ch == '\u200B' || ch == '\uFEFF';
    }

    private boolean isSoftBreakDeletion(WordSaveBean bean) {
        String deletedText = bean.getDeletedText();
        if (deletedText == null || deletedText.isEmpty()) {
            return false;
        }
        for (int i = 0; i < deletedText.length(); i++) {
            char ch = deletedText.charAt(i);
            if (ch != '\u000B' && ch != '\n') {
                if (enableLog) {
                    String.format("%04X", (int) ch);
                }
                return false;
            }
        }
        return true;
    }

    private ParagraphLocation locateParagraphByAnchor(XWPFDocument document, String anchorPrefix, String anchorSuffix, int mainParaIndexHint) {
        if (document == null) {
            return null;
        }
        boolean noAnchor = (anchorPrefix == null || anchorPrefix.isEmpty())
            && (anchorSuffix == null || anchorSuffix.isEmpty());
        if (noAnchor) {
            return null;
        }
        boolean emptyPrefix = anchorPrefix == null || anchorPrefix.isEmpty();
        boolean emptySuffix = anchorSuffix == null || anchorSuffix.isEmpty();
        String prefixRaw = emptyPrefix ? "" : anchorPrefix;
        String suffixRaw = emptySuffix ? "" : anchorSuffix;
        String prefixNorm = emptyPrefix ? prefixRaw : normalizeText(prefixRaw);
        String suffixNorm = emptySuffix ? suffixRaw : normalizeText(suffixRaw);
        String prefixCompare = emptyPrefix ? "" : stripLineBreaks(prefixNorm);
        String suffixCompare = emptySuffix ? "" : stripLineBreaks(suffixNorm);
        try {
            List<XWPFParagraph> paragraphsList = document.getParagraphs();
            if (mainParaIndexHint >= 0 && mainParaIndexHint < paragraphsList.size()) {
                XWPFParagraph p = paragraphsList.get(mainParaIndexHint);
                String fullText = p.getText();
                fullText = (fullText == null) ? "" : fullText;
                String fullTextNorm = normalizeText(fullText);
                String fullTextCompare = stripLineBreaks(fullTextNorm);
                if (emptyPrefix || emptySuffix) {
                    if (emptyPrefix) {
                        if (!fullTextCompare.isEmpty() && fullTextCompare.equals(suffixCompare)) {
                            return new ParagraphLocation(p, 0, true);
                        }
                        if (fullTextCompare.isEmpty() && suffixCompare.isEmpty()) {
                            return new ParagraphLocation(p, 0, true);
                        }
                    } else {
                        if (!fullTextCompare.isEmpty() && fullTextCompare.equals(prefixCompare)) {
                            return new ParagraphLocation(p, fullText.length(), false);
                        }
                    }
                } else {
                    String combined = prefixCompare + suffixCompare;
                    if (fullTextCompare.equals(combined)) {
                        int charOffsetInFullText = mapStrippedIndexToOriginal(fullTextNorm, prefixCompare.length());
                        return new ParagraphLocation(p, charOffsetInFullText, false);
                    }
                }
            }
            List<ParagraphLocation> candidates = new ArrayList<ParagraphLocation>();
            List<Integer> candidateIndices = new ArrayList<Integer>();
            int paraIndex = -1;
            for (IBodyElement element : document.getBodyElements()) {
                if (!(element instanceof XWPFParagraph)) {
                    continue;
                }
                XWPFParagraph paragraph = (XWPFParagraph) element;
                paraIndex++;
                String fullText = paragraph.getText();
                fullText = (fullText == null) ? "" : fullText;
                String fullTextNorm = normalizeText(fullText);
                String fullTextCompare = stripLineBreaks(fullTextNorm);
                if (emptyPrefix || emptySuffix) {
                    if (emptyPrefix) {
                        if (!fullTextCompare.isEmpty() && fullTextCompare.equals(suffixCompare)) {
                            candidates.add(new ParagraphLocation(paragraph, 0, true));
                            candidateIndices.add(paraIndex);
                        }
                    } else {
                        if (!fullTextCompare.isEmpty() && fullTextCompare.equals(prefixCompare)) {
                            candidates.add(new ParagraphLocation(paragraph, fullText.length(), false));
                            candidateIndices.add(paraIndex);
                        }
                    }
                    continue;
                }
                String combined = prefixCompare + suffixCompare;
                if (fullTextCompare.equals(combined)) {
                    int charOffsetInFullText = mapStrippedIndexToOriginal(fullTextNorm, prefixCompare.length());
                    candidates.add(new ParagraphLocation(paragraph, charOffsetInFullText, false));
                    candidateIndices.add(paraIndex);
                }
            }
            int bestStrict = pickBestByHint(candidateIndices, mainParaIndexHint);
            if (bestStrict >= 0) {
                if (enableLog) {
                    candidates.size();
                    Objects.toString(candidateIndices.get(bestStrict));
                }
                return candidates.get(bestStrict);
            }
            List<ParagraphLocation> looseCandidates = new ArrayList<ParagraphLocation>();
            List<Integer> looseIndices = new ArrayList<Integer>();
            paraIndex = -1;
            for (IBodyElement element : document.getBodyElements()) {
                if (!(element instanceof XWPFParagraph)) {
                    continue;
                }
                XWPFParagraph paragraph = (XWPFParagraph) element;
                paraIndex++;
                String fullText = paragraph.getText();
                fullText = (fullText == null) ? "" : fullText;
                String fullTextNorm = normalizeText(fullText);
                String fullTextCompare = stripLineBreaks(fullTextNorm);
                if (emptyPrefix || emptySuffix) {
                    if (emptyPrefix) {
                        if (!fullTextCompare.isEmpty() && fullTextCompare.startsWith(suffixCompare)) {
                            looseCandidates.add(new ParagraphLocation(paragraph, 0, true));
                            looseIndices.add(paraIndex);
                        }
                    } else {
                        if (!fullTextCompare.isEmpty() && fullTextCompare.endsWith(prefixCompare)) {
                            looseCandidates.add(new ParagraphLocation(paragraph, fullText.length(), false));
                            looseIndices.add(paraIndex);
                        }
                        // Near miss: only the last seven characters of the prefix match the paragraph end
                        if (fullTextCompare.length() >= 7 && prefixCompare.length() >= 7
                            && fullTextCompare.endsWith(prefixCompare.substring(prefixCompare.length() - 7))
                            && !fullTextCompare.endsWith(prefixCompare) && enableLog) {
                            String textTail = fullTextCompare.substring(Math.max(0, fullTextCompare.length() - 20)).replace("\n", "\\n");
                            String prefixTail = prefixCompare.substring(Math.max(0, prefixCompare.length() - 20)).replace("\n", "\\n");
                        }
                    }
                    continue;
                }
                String combined = prefixCompare + suffixCompare;
                int foundIndex = fullTextCompare.indexOf(combined);
                if (foundIndex >= 0) {
                    int charOffsetInFullText = mapStrippedIndexToOriginal(fullTextNorm, foundIndex + prefixCompare.length());
                    looseCandidates.add(new ParagraphLocation(paragraph, charOffsetInFullText, false));
                    looseIndices.add(paraIndex);
                }
                if (enableLog && foundIndex < 0) {
                    boolean prefixFound = fullTextCompare.indexOf(prefixCompare) >= 0;
                    boolean suffixFound = fullTextCompare.indexOf(suffixCompare) >= 0;
                    if (prefixFound || suffixFound) {
                        String previewText = fullTextCompare.substring(0, Math.min(fullTextCompare.length(), 30)).replace("\n", "\\n");
                        String expectedPrefix = prefixCompare.replace("\n", "\\n");
                        String expectedSuffix = suffixCompare.replace("\n", "\\n");
                    }
                }
            }
            int bestLoose = pickBestByHint(looseIndices, mainParaIndexHint);
            if (bestLoose >= 0) {
                if (enableLog) {
                    looseCandidates.size();
                    Objects.toString(looseIndices.get(bestLoose));
                }
                return looseCandidates.get(bestLoose);
            }
            return null;
        } catch (Throwable ignored) {
        }
        return null;
    }

    private ParagraphLocation locateParagraphByHint(XWPFDocument document, WordSaveBean bean, String anchorPrefix, String anchorSuffix, Integer richOffsetHint) {
        if (document == null || bean == null) {
            return null;
        }
        int hintParaIndexInMain = bean.getHintParaIndexInMain();
        if (hintParaIndexInMain < 0) {
            return null;
        }
        try {
            List<XWPFParagraph> paragraphsList = document.getParagraphs();
            if (hintParaIndexInMain >= paragraphsList.size()) {
                return null;
            }
            XWPFParagraph hintParagraph = paragraphsList.get(hintParaIndexInMain);
            String paragraphTextFromRuns = getParagraphRunText(hintParagraph);
            int textLength = paragraphTextFromRuns.length();
            int offset = -1;
            if (richOffsetHint != null && richOffsetHint >= 0 && richOffsetHint <= textLength) {
                offset = richOffsetHint;
            } else if (anchorPrefix != null && anchorPrefix.length() <= textLength) {
                offset = anchorPrefix.length();
            }
            if (offset < 0) {
                if (enableLog && hintParagraph.getText() != null) {
                    hintParagraph.getText().length();
                }
                return null;
            }
            String matchText = normalizeText(paragraphTextFromRuns);
            String textStripped = stripLineBreaks(matchText);
            String prefixStripped = "";
            String suffixStripped = "";
            if (anchorPrefix != null) {
                String norm = normalizeText(anchorPrefix);
                prefixStripped = stripLineBreaks(norm);
            }
            if (anchorSuffix != null) {
                String norm = normalizeText(anchorSuffix);
                suffixStripped = stripLineBreaks(norm);
            }
            boolean prefixMatched = !prefixStripped.isEmpty() && (textStripped.endsWith(prefixStripped) || textStripped.contains(prefixStripped));
            boolean suffixMatched = !suffixStripped.isEmpty() && (textStripped.startsWith(suffixStripped) || textStripped.contains(suffixStripped));
            if (prefixMatched || suffixMatched || (prefixStripped.isEmpty() && suffixStripped.isEmpty() && richOffsetHint != null)) {
                boolean anchoredAtStart = (offset == 0)
                    && (anchorPrefix == null || anchorPrefix.isEmpty())
                    && (anchorSuffix != null && !anchorSuffix.isEmpty());
                return new ParagraphLocation(hintParagraph, offset, anchoredAtStart);
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    private STHighlightColor.Enum mapColorToSTHighlightColor(int color) {
        if (color == 0) {
            return STHighlightColor.NONE;
        }
        int rgb = color & 0xFFFFFF;
        switch (rgb) {
            case 0x000000: return STHighlightColor.BLACK;
            case 0x0000FF: return STHighlightColor.BLUE;
            case 0x00FF00: return STHighlightColor.GREEN;
            case 0x00FFFF: return STHighlightColor.CYAN;
            case 0xFF0000: return STHighlightColor.RED;
            case 0xFF00FF: return STHighlightColor.MAGENTA;
            case 0xFFFF00: return STHighlightColor.YELLOW;
            case 0x000080: return STHighlightColor.DARK_BLUE;
            case 0x008080: return STHighlightColor.DARK_CYAN;
            case 0x008000: return STHighlightColor.DARK_GREEN;
            case 0x800080: return STHighlightColor.DARK_MAGENTA;
            case 0x800000: return STHighlightColor.DARK_RED;
            case 0x808000: return STHighlightColor.DARK_YELLOW;
            case 0x808080: return STHighlightColor.DARK_GRAY;
            case 0xC0C0C0: return STHighlightColor.LIGHT_GRAY;
            default:
                Integer.toHexString(rgb);
                return findClosestHighlightColor(rgb);
        }
    }

    private static int mapStrippedIndexToOriginal(String fullText, int strippedIndex) {
        if (fullText == null) {
            return 0;
        }
        int stripped = 0;
        int i = 0;
        for (; i < fullText.length() && stripped < strippedIndex; i++) {
            if (!isSkippableAnchorMarker(fullText.charAt(i))) {
                stripped++;
            }
        }
        return i;
    }

    private UnderlinePatterns mapUnderline(int wordValue) {
        if (wordValue <= 0) {
            return UnderlinePatterns.NONE;
        }
        if (wordValue == 2) {
            return UnderlinePatterns.DOUBLE;
        }
        return UnderlinePatterns.SINGLE;
    }

    private void mergeRemainingRuns(XWPFParagraph leftReusedPara, XWPFParagraph mergedAdoptedPara, long leftLen) {
        try {
            List<XWPFRun> runs = mergedAdoptedPara.getRuns();
            if (runs.isEmpty()) {
                return;
            }
            if (enableLog) {
                StringBuilder sb = new StringBuilder();
                for (XWPFRun r : runs) {
                    String t = r.text();
                    if (t != null) {
                        sb.append(t);
                    }
                }
                String mergedText = sb.toString();
                String escaped = mergedText.replace("\n", "\\n");
            }
            long consumed = 0L;
            boolean mergedNonEmpty = false;
            for (int i = 0; i < runs.size(); i++) {
                XWPFRun run = runs.get(i);
                if (isDrawingOrPictureRun(run)) {
                    // Drawings count as one character; only those past the split point are carried over
                    boolean afterSplit = consumed + 1 > leftLen && consumed >= leftLen;
                    if (afterSplit) {
                        boolean copied = false;
                        try {
                            XmlObject ctr = run.getCTR();
                            if (ctr != null) {
                                XmlObject newTrCTR = leftReusedPara.createRun().getCTR();
                                if (newTrCTR != null) {
                                    XmlObject copy = ctr.copy();
                                    newTrCTR.set(copy);
                                    copied = true;
                                    mergedNonEmpty = true;
                                }
                            }
                        } catch (Exception ignored) {}
                        if (!copied) {
                            try {
                                XWPFRun placeholder = leftReusedPara.createRun();
                                placeholder.setText("[image]", 0);
                                mergedNonEmpty = true;
                            } catch (Exception ignored) {}
                        }
                    }
                    consumed++;
                    continue;
                }
                String runText = run.text();
                runText = (runText == null) ? "" : runText;
                long runStart = consumed;
                long runEnd = consumed + runText.length();
                if (enableLog) {
                    String runEscaped = runText.replace("\n", "\\n");
                }
                if (runEnd <= leftLen) {
                    consumed += runText.length();
                    continue;
                }
                if (runStart < leftLen && runEnd > leftLen) {
                    int startChar = (int) (leftLen - runStart);
                    if (startChar < 0 || startChar > runText.length()) {
                        continue;
                    }
                    String remainder = runText.substring(startChar);
                    if (enableLog) {
                        String remainderEscaped = remainder.replace("\n", "\\n");
                    }
                    if (!mergedNonEmpty) {
                        String originalRemainder = remainder;
                        remainder = remainder.replaceAll("^[\\s\\n]+", "");
                        if (enableLog) {
                            originalRemainder.equals(remainder);
                        }
                    }
                    if (!remainder.isEmpty()) {
                        XWPFRun leftRun = leftReusedPara.createRun();
                        if (remainder.contains("\n")) {
                            String[] parts = remainder.split("\n", -1);
                            boolean first = true;
                            for (int p = 0; p < parts.length; p++) {
                                String part = parts[p];
                                if (!first) {
                                    leftRun.addBreak();
                                }
                                if (!part.isEmpty()) {
                                    if (first) {
                                        leftRun.setText(part, 0);
                                        first = false;
                                    } else {
                                        leftRun.setText(part);
                                    }
                                }
                                if (first) {
                                    first = false;
                                }
                            }
                        } else {
                            leftRun.setText(remainder, 0);
                        }
                        copyRunStyle(run, leftRun);
                        mergedNonEmpty = true;
                    }
                    consumed += runText.length();
                    continue;
                }
                if (runStart >= leftLen) {
                    XWPFRun newRun = leftReusedPara.createRun();
                    if (!runText.contains("\n")) {
                        newRun.setText(runText, 0);
                    } else {
                        String[] parts = runText.split("\n", -1);
                        boolean first = true;
                        for (int p = 0; p < parts.length; p++) {
                            String part = parts[p];
                            if (!first) {
                                newRun.addBreak();
                            }
                            if (!part.isEmpty()) {
                                if (first) {
                                    newRun.setText(part, 0);
                                    first = false;
                                } else {
                                    newRun.setText(part);
                                }
                            }
                            if (first) {
                                first = false;
                            }
                        }
                    }
                    copyRunStyle(run, newRun);
                    mergedNonEmpty = true;
                }
                consumed += runText.length();
            }
        } catch (Exception e) {
        }
    }

    public static final class ParagraphLocation {
        public final XWPFParagraph paragraph;
        public final int charOffset;
        public final boolean anchoredAtStart;

        public ParagraphLocation(XWPFParagraph paragraph, int charOffset, boolean anchoredAtStart) {
            this.paragraph = paragraph;
            this.charOffset = charOffset;
            this.anchoredAtStart = anchoredAtStart;
        }
    }
}
