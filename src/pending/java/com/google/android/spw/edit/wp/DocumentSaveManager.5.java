package com.google.android.spw.edit.wp;

import app.analytics.ComponentRegistrar;
import app.core2.CrashLogger;
import app.dialog.MiscUtils;
import text.TextFormatter;
import util.ListIndexHelper;

import android.text.TextUtils;

import com.google.android.spw.system.beans.WordSaveBean;
import java.util.List;

import org.apache.poi.xwpf.usermodel.IBodyElement;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;

public class DocumentSaveManager {
    
    /** 日志开关 */
    private final boolean enableLog = CrashLogger.isInfoEnabled();
    
    /**
     * 插入文本：定位插入位置后拆分run并写入新文本；纯换行内容交给段落拆分或换行插入处理
     */
    private void processInsertText(XWPFParagraph paragraph, 
                                    List<XWPFRun> runs, WordSaveBean bean,
                                    Integer precomputed) {
        String insertText = bean.getInsertText();
        if (TextUtils.isEmpty(insertText)) return;
        
        // 检查是否是换行插入
        String normalized = insertText.replace(" ", "").replace("\t", "");
        if ("\n".equals(normalized) || "\r\n".equals(normalized) || "\r".equals(normalized)) {
            if (enableLog) {
                normalized.length();
            }
            if (bean.isParagraphSplit()) {
                processParagraphSplit(paragraph, runs, bean, precomputed);
            } else {
                // 普通换行插入：不创建新段落，仅添加换行符
                processNewlineInsert(paragraph, runs, bean, precomputed);
            }
            return;
        }
        
        // 计算插入位置
        int insertPosition = precomputed != null ? precomputed : findInsertPositionByAnchor(paragraph, runs, bean);
        
        if (enableLog) {
            runs.size();
            try {
                if (paragraph.getDocument() != null) {
                    paragraph.getDocument().getParagraphs().size();
                }
                insertText.substring(0, Math.min(8, insertText.length())).replace("\n", "\\n");
                bean.getHintParaIndexInMain();
                bean.getParagraphIndexForPoi();
            } catch (Throwable ignore) {}
        }
        
        if (insertPosition < 0) {
            if (enableLog) {
                bean.getParagraphIndexForPoi();
                if (insertText.length() > 30) {
                    new StringBuilder().append(insertText.substring(0, 30)).append("...");
                }
                if (bean.getBeforeText() != null) {
                    if (bean.getBeforeText().length() > 20) {
                        new StringBuilder().append(bean.getBeforeText().substring(0, 20)).append("...");
                    } else {
                        bean.getBeforeText();
                    }
                }
                if (bean.getAfterText() != null) {
                    if (bean.getAfterText().length() > 20) {
                        new StringBuilder().append(bean.getAfterText().substring(0, 20)).append("...");
                    } else {
                        bean.getAfterText();
                    }
                }
            }
            throw new SaveLocateSkipException("INSERT cannot locate position in POI paragraph (insertPosition=" + insertPosition + ")");
        }
        
        // 如果段落没有run，直接创建
        if (runs.isEmpty()) {
            XWPFRun newRun = paragraph.createRun();
            newRun.setText(insertText, 0);
            applyDefaultAttributes(newRun, bean);
            return;
        }
        
        // 计算总长度（包括Drawing字符）
        long totalLength = 0;
        boolean allEmptyRuns = true;
        for (XWPFRun run : runs) {
            if (isDrawingOrPictureRun(run)) {
                totalLength += 1; // Drawing计为1个字符
                allEmptyRuns = false; // 包含Drawing，不是空段落
            } else {
                String text = run.text();
                if (text != null && !text.isEmpty()) {
                    totalLength += text.length();
                    allEmptyRuns = false;
                }
            }
        }
        
        // 如果段落完全为空（只有空run），特殊处理
        if (allEmptyRuns) {
            // 空段落：直接写入第一个空run
            XWPFRun firstRun = runs.get(0);
            firstRun.setText(insertText, 0);
            applyDefaultAttributes(firstRun, bean);
            return;
        }
        
        if (insertPosition >= totalLength) {
            // 插入到段落末尾
            
            // 检查最后一个run是否以换行符结尾
            if (!runs.isEmpty()) {
                XWPFRun targetRun = (XWPFRun) ListIndexHelper.at(1, runs);
                String text = targetRun.text();
                if (text != null && !text.isEmpty()) {
                    char lastChar = ComponentRegistrar.charAtFromEnd(1, text);
                    if (lastChar == '\n' || lastChar == '\r' || lastChar == '\u000B') {
                        // 如果段落以换行符结尾，需要在换行符之前插入
                        String withoutLastChar = text.substring(0, text.length() - 1);
                        // 先设置最后一个run的文本为去掉换行符的文本
                        targetRun.setText(withoutLastChar, 0);
                        // 然后创建一个新的run来插入文本（确保在换行符之前）
                        XWPFRun newRun = paragraph.createRun();
                        newRun.setText(insertText, 0);
                        // 应用属性到新run
                        applyPreferredAttributes(targetRun, newRun, bean);
                        // 最后创建一个新的run来添加换行符（确保在文本之后）
                        XWPFRun brRun = paragraph.createRun();
                        brRun.setText(String.valueOf(lastChar), 0);
                        // 换行符run沿用原最后一个run的属性
                        copyRunAttributes(targetRun, brRun);
                        return;
                    }
                }
            }
            // 段落末尾直接追加
            XWPFRun newRun = paragraph.createRun();
            newRun.setText(insertText, 0);
            // 优先应用传递过来的属性
            if (bean.getTextAttributes() != null && bean.isPreserveAttributes()) {
                applyTextAttributes(newRun, bean.getTextAttributes());
            } else {
                applyPreferredAttributes((XWPFRun) ListIndexHelper.at(1, runs), newRun, bean);
            }
        } else {
            // 插入到段落中间
            long currentPos = 0;
            for (int i = 0; i < runs.size(); i++) {
                XWPFRun run = runs.get(i);
                
                if (isDrawingOrPictureRun(run)) {
                    currentPos += 1;
                    if (currentPos > insertPosition) {
                        // 在Drawing所在位置插入新run
                        XWPFRun targetRun = paragraph.insertNewRun(toDirectRunIndex(paragraph, runs, i));
                        targetRun.setText(insertText, 0);
                        // 使用左侧run的属性
                        XWPFRun leftStyleRun = (i > 0) ? runs.get(i - 1) : null;
                        if (leftStyleRun != null) {
                            applyPreferredAttributes(leftStyleRun, targetRun, bean);
                        } else {
                            applyDefaultAttributes(targetRun, bean);
                        }
                        return;
                    }
                } else {
                    String text = run.text();
                    if (text == null) text = "";
                    long runLength = text.length();
                    
                    if (currentPos + runLength > insertPosition) {
                        // 在当前run中插入
                        int offsetInRun = (int)(insertPosition - currentPos);
                        
                        // 当前run属于SDT（Structured Document Tag）时，不拆分run，直接改写其文本
                        if (isSdtRun(runs.get(i))) {
                            XWPFRun sdtRun = runs.get(i);
                            String sdtText = sdtRun.text();
                            if (sdtText == null) sdtText = "";
                            
                            // 确保offsetInRun不超过文本长度
                            offsetInRun = Math.max(0, Math.min(offsetInRun, sdtText.length()));
                            
                            // 在指定位置拼入插入文本
                            String newText = MiscUtils.appendSubstring(offsetInRun, sdtText,
                                new StringBuilder().append(sdtText.substring(0, offsetInRun)).append(insertText));
                            
                            // 保留run中的换行元素
                            setRunTextPreservingBreaks(sdtRun, newText);
                            CrashLogger.debugOnce("BugTrace", "processInsertText-sdt", TextFormatter.format("processInsertText: SDT in-place insert at run[", i, "] pos=", offsetInRun, " insert='").append(insertText).append("'").toString());
                            return;
                        }
                        
                        // runs中的索引换算为段落直接子run的索引
                        int targetIndex = toDirectRunIndex(paragraph, runs, i);
                        
                        // 根据offsetInRun选择不同的插入方式
                        if (offsetInRun == 0 && i == 0) {
                            // 第一个run的开头：插入到索引0
                            XWPFRun targetRun = paragraph.insertNewRun(0);
                            targetRun.setText(insertText, 0);
                            // 使用当前run的属性
                            applyPreferredAttributes(runs.get(0), targetRun, bean);
                        } else if (offsetInRun == 0) {
                            // 在当前run之前插入新run，样式优先取左侧run
                            XWPFRun targetRun = paragraph.insertNewRun(targetIndex);
                            targetRun.setText(insertText, 0);
                            XWPFRun leftStyleRun = findLeftStyleRun(runs, i - 1);
                            XWPFRun styleSource = (leftStyleRun != null) ? leftStyleRun : runs.get(i);
                            applyPreferredAttributes(styleSource, targetRun, bean);
                        } else if (offsetInRun >= runLength) {
                            // 在当前run末尾插入
                            XWPFRun newRun = paragraph.insertNewRun(targetIndex + 1);
                            newRun.setText(insertText, 0);
                            applyPreferredAttributes(runs.get(i), newRun, bean);
                        } else {
                            // 在当前run中间插入
                            // 检查offsetInRun位置的字符是否是换行符
                            boolean hasBreakAtOffset = false;
                            if (offsetInRun < runLength) {
                                char charAtOffset = text.charAt(offsetInRun);
                                hasBreakAtOffset = (charAtOffset == '\n' || charAtOffset == '\r');
                            }
                            
                            // 检查beforeText是否以换行符结尾
                            String beforeText = bean.getBeforeText();
                            boolean beforeHasBreak = false;
                            if (beforeText != null && !beforeText.isEmpty()) {
                                char lastChar = ComponentRegistrar.charAtFromEnd(1, beforeText);
                                beforeHasBreak = (lastChar == '\n' || lastChar == '\r');
                            }
                            
                            // 如果offsetInRun位置是换行符，且beforeText不以换行符结尾，
                            // 说明插入点在换行符之前
                            if (hasBreakAtOffset && !beforeHasBreak) {
                                if (enableLog) {
                                    text.charAt(offsetInRun);
                                }
                                
                                if (i > 0) {
                                    // 在当前run之前插入新run，样式取前一个run
                                    XWPFRun prevRun = runs.get(i-1);
                                    XWPFRun targetRun = paragraph.insertNewRun(targetIndex);
                                    targetRun.setText(insertText, 0);
                                    applyPreferredAttributes(prevRun, targetRun, bean);
                                } else {
                                    // 第一个run：拆成 前半段 + 插入文本 + 后半段 三个run
                                    String headText = text.substring(0, offsetInRun);
                                    String tailText = text.substring(offsetInRun);
                                    
                                    // 检查headText末尾是否有换行符，如果有则将其移到tailText开头
                                    int breakIndex = headText.length() - 1;
                                    while (breakIndex >= 0 && (headText.charAt(breakIndex) == '\n' || headText.charAt(breakIndex) == '\r')) {
                                        breakIndex--;
                                    }
                                    // breakIndex现在指向最后一个非换行符字符，换行符在breakIndex+1到末尾
                                    if (breakIndex < headText.length() - 1) {
                                        // 有换行符需要移动
                                        String breakChars = headText.substring(breakIndex + 1);
                                        headText = headText.substring(0, breakIndex + 1);
                                        tailText = breakChars + tailText;
                                        if (enableLog) {
                                            breakChars.length();
                                            headText.replace("\n", "\\n");
                                            tailText.replace("\n", "\\n");
                                        }
                                    }
                                    
                                    // 1. 先填充当前run（保留headText）
                                    XWPFRun currentRun = runs.get(i);
                                    currentRun.setText(headText, 0);
                                    
                                    // 2. 在run之后立即创建新run插入内容
                                    XWPFRun insertRun = paragraph.insertNewRun(targetIndex + 1); // 在当前run和后续run之间
                                    insertRun.setText(insertText, 0);
                                    applyPreferredAttributes(runs.get(i), insertRun, bean);
                                    
                                    // 3. 然后创建tailText run
                                    targetIndex = targetIndex + 2; // 跳过当前run和刚创建的run
                                    XWPFRun afterRun = paragraph.insertNewRun(targetIndex);
                                    afterRun.setText(tailText, 0);
                                    copyRunAttributes(runs.get(i), afterRun);
                                }
                            } else {
                                // 检查当前run是否包含br元素，如果有，需要特殊处理
                                boolean hasBrElements = false;
                                int brCount = countBrElements(runs.get(i));
                                if (brCount > 0) {
                                    hasBrElements = true;
                                }
                                
                                if (hasBrElements) {
                                    // 当前run包含br元素：
                                    // 1. 将当前run分割为headText和tailText，并移除其中的br
                                    // 2. 在headText之后插入一个新的run用于插入文本
                                    // 3. 在新的run之后创建一个run用于tailText，并把br补到该run末尾
                                    
                                    String currentRunText = runs.get(i).getText(0);
                                    if (currentRunText == null) currentRunText = "";
                                    int splitPos = Math.min(offsetInRun, currentRunText.length());
                                    
                                    String headText = currentRunText.substring(0, splitPos);
                                    String tailText = currentRunText.substring(splitPos);
                                    
                                    if (enableLog) {
                                        currentRunText.replace("\n", "\\n");
                                    }
                                    
                                    // 1. 先填充当前run，并移除其中的br元素
                                    XWPFRun currentRun = runs.get(i);
                                    currentRun.setText(headText, 0);
                                    removeAllBrElements(currentRun);
                                    
                                    // 2. 在当前run之后立即创建新run插入内容（不包含换行符）
                                    XWPFRun insertRun = paragraph.insertNewRun(targetIndex + 1); // 在当前run和后续run之间
                                    insertRun.setText(insertText, 0); // 不添加换行符
                                    applyPreferredAttributes(runs.get(i), insertRun, bean);
                                    
                                    // 3. 然后创建tailText run，并补回原来的br元素
                                    targetIndex = targetIndex + 2; // 跳过当前run和刚创建的run
                                    XWPFRun afterRun = paragraph.insertNewRun(targetIndex);
                                    afterRun.setText(tailText, 0);
                                    copyRunAttributes(runs.get(i), afterRun);
                                    for (int brIdx = 0; brIdx < brCount; brIdx++) {
                                        afterRun.addBreak();
                                    }
                                } else {
                                    // 当前run没有br元素：按位置拆分为前后两段，中间插入新run
                                    String headText = text.substring(0, offsetInRun);
                                    String tailText = text.substring(offsetInRun);
                                    
                                    // 1. 先填充当前run（保留headText）
                                    XWPFRun currentRun = runs.get(i);
                                    currentRun.setText(headText, 0);
                                    
                                    // 2. 在当前run之后创建新的run插入内容
                                    XWPFRun insertRun = paragraph.insertNewRun(targetIndex + 1);
                                    insertRun.setText(insertText, 0);
                                    applyPreferredAttributes(runs.get(i), insertRun, bean);
                                    
                                    // 3. 创建新的run用于tailText（复制原run的属性）
                                    targetIndex = targetIndex + 2; // 跳过当前run和刚创建的run
                                    XWPFRun afterRun = paragraph.insertNewRun(targetIndex);
                                    afterRun.setText(tailText, 0);
                                    copyRunAttributes(runs.get(i), afterRun);
                                }
                            }
                        }
                        return;
                    }
                    
                    currentPos += runLength;
                }
            }
            
            // 如果没找到合适位置，追加到末尾
            XWPFRun newRun = paragraph.createRun();
            newRun.setText(insertText, 0);
            applyDefaultAttributes(newRun, bean);
        }
    }
    
    /**
     * 处理普通换行插入：在段落内插入换行符，不创建新段落
     */
    private void processNewlineInsert(XWPFParagraph paragraph, List<XWPFRun> runs, WordSaveBean bean, Integer precomputed) {
        
        int insertPosition = precomputed != null ? precomputed : findInsertPositionByAnchor(paragraph, runs, bean);
        if (enableLog) {
            runs.size();
        }
        
        if (insertPosition < 0) {
            return;
        }
        
        // 如果段落没有run，直接添加换行符
        if (runs.isEmpty()) {
            XWPFRun newRun = paragraph.createRun();
            newRun.addBreak();
            if (enableLog) {
                try {
                    if (paragraph.getDocument() != null) {
                        paragraph.getDocument().getParagraphs().size();
                    }
                    bean.getHintParaIndexInMain();
                } catch (Throwable ignore) {}
            }
            return;
        }
        
        // 计算当前总长度
        long currentPos = 0;
        long totalLen = 0;
        for (XWPFRun run : runs) {
            String t = run.text();
            if (t != null) {
                totalLen += t.length();
            }
        }
        
        // 如果插入位置在段落末尾，直接追加换行符
        if (insertPosition >= totalLen) {
            XWPFRun targetRun = (XWPFRun) ListIndexHelper.at(1, runs);
            targetRun.addBreak();
            return;
        }
        
        // 逐个run遍历，找到插入位置
        for (int i = 0; i < runs.size(); i++) {
            XWPFRun run = runs.get(i);
            String text = run.text();
            if (text == null) text = "";
            
            long runLength = text.length();
            
            if (currentPos + runLength > insertPosition) {
                // 找到目标run，计算在该run中的偏移
                int pos = (int)(insertPosition - currentPos);
                
                // 如果位置在行首，在前一个run末尾添加换行符
                if (pos == 0 && i > 0) {
                    XWPFRun prevRun = runs.get(i - 1);
                    prevRun.addBreak();
                } else if (pos >= runLength) {
                    // 在当前run末尾添加换行符
                    run.addBreak();
                } else {
                    // 在当前run中间插入换行符
                    int targetIndex = toDirectRunIndex(paragraph, runs, i);
                    int brCount = countBrElements(runs.get(i));
                    
                    if (brCount > 0) {
                        // 有br元素：拆分文本后把原有的br移到后半部分的run末尾
                        String currentText = runs.get(i).getText(0);
                        if (currentText == null) currentText = "";
                        
                        int splitPos = Math.min(pos, currentText.length());
                        String beforeText = currentText.substring(0, splitPos);
                        String afterText = currentText.substring(splitPos);
                        
                        runs.get(i).setText(beforeText, 0);
                        // 清理当前run中的所有br元素
                        removeAllBrElements(runs.get(i));
                        // 添加换行符
                        runs.get(i).addBreak();
                        
                        // 插入后半部分文本的 run（插入到正确位置：targetIndex+1）
                        XWPFRun afterRun = paragraph.insertNewRun(targetIndex + 1);
                        afterRun.setText(afterText, 0);
                        copyRunAttributes(runs.get(i), afterRun);
                        
                        // 重新添加所有换行符到末尾的run
                        for (int j = 0; j < brCount; j++) {
                            afterRun.addBreak();
                        }
                    } else {
                        // 没有br元素，直接通过切Text来插入换行符
                        String beforeText = text.substring(0, pos);
                        String afterText = text.substring(pos);
                        
                        runs.get(i).setText(beforeText, 0);
                        runs.get(i).addBreak();
                        
                        // 后半部分文本的 run（插入到正确位置：targetIndex+1）
                        XWPFRun afterRun = paragraph.insertNewRun(targetIndex + 1);
                        afterRun.setText(afterText, 0);
                        copyRunAttributes(runs.get(i), afterRun);
                    }
                }
                return;
            }
            
            currentPos += runLength;
        }
        
        // 如果还没找到位置，追加到末尾
        if (!runs.isEmpty()) {
            XWPFRun lastRun = (XWPFRun) ListIndexHelper.at(1, runs);
            lastRun.addBreak();
        }
    }
    
    /**
     * 处理段落标记删除：先删除选中的普通文本，再把下一个段落的run追加到当前段落末尾并移除下一个段落
     */
    private void processParagraphBreakDelete(XWPFParagraph currentParagraph, WordSaveBean change) {
        try {
            String deletedText = change.getDeletedText();
            if (enableLog && deletedText != null) {
                deletedText.replace("\n", "\\n").replace("\r", "\\r");
            }
            
            // 去掉末尾的换行符，剩余部分按普通文本删除
            while (deletedText.length() > 0) {
                char lastChar = deletedText.charAt(deletedText.length() - 1);
                if (lastChar != '\n' && lastChar != '\r') {
                    break;
                }
                deletedText = deletedText.substring(0, deletedText.length() - 1);
            }
            if (!deletedText.isEmpty()) {
                // 临时改写选区结束位置和删除文本，删除完成后恢复
                long selectEndOffset = change.getSelectEndOffset();
                String originalDeletedText = change.getDeletedText();
                change.setSelectEndOffset(change.getSelectStartOffset() + deletedText.length());
                change.setDeletedText(deletedText);
                processDeleteText(currentParagraph, currentParagraph.getRuns(), change);
                change.setSelectEndOffset(selectEndOffset);
                change.setDeletedText(originalDeletedText);
            }
            
            org.apache.poi.xwpf.usermodel.XWPFDocument document = currentParagraph.getDocument();
            if (document == null) {
                return;
            }
            
            java.util.List<IBodyElement> bodyElements = document.getBodyElements();
            
            // 找到当前段落的索引
            int currentParaIndex = -1;
            for (int i = 0; i < bodyElements.size(); i++) {
                if (bodyElements.get(i) == currentParagraph) {
                    currentParaIndex = i;
                    break;
                }
            }
            
            if (currentParaIndex < 0) {
                return;
            }
            
            // 获取下一个段落
            if (currentParaIndex + 1 >= bodyElements.size()) {
                return; // 没有下一个段落，无法删除段落标记
            }
            
            IBodyElement nextElement = bodyElements.get(currentParaIndex + 1);
            if (!(nextElement instanceof XWPFParagraph)) {
                if (enableLog) {
                    nextElement.getClass();
                }
                return;
            }
            
            XWPFParagraph nextParagraph = (XWPFParagraph) nextElement;
            
            if (enableLog) {
                StringBuilder currentText = new StringBuilder();
                for (XWPFRun run : currentParagraph.getRuns()) {
                    String runText = run.text();
                    if (runText != null) {
                        currentText.append(runText);
                    }
                }
                StringBuilder nextText = new StringBuilder();
                for (XWPFRun run : nextParagraph.getRuns()) {
                    String runText = run.text();
                    if (runText != null) {
                        nextText.append(runText);
                    }
                }
                currentText.toString().replace("\n", "\\n");
                nextText.toString().replace("\n", "\\n");
            }
            
            // 将nextParagraph的所有run复制到currentParagraph末尾
            List<XWPFRun> allNextRuns = nextParagraph.getRuns();
            if (allNextRuns != null) {
                for (XWPFRun srcRun : allNextRuns) {
                    XWPFRun newRun = currentParagraph.createRun();
                    String text = srcRun.text();
                    // 文本中的\n转为br元素
                    if (text != null && !text.isEmpty()) {
                        if (text.contains("\n")) {
                            // 文本中有换行符，需要拆分处理
                            String[] parts = text.split("\n", -1);
                            boolean first = true;
                            for (String part : parts) {
                                if (!first) {
                                    newRun.addBreak();
                                }
                                if (!part.isEmpty()) {
                                    if (first) {
                                        newRun.setText(part, 0);
                                    } else {
                                        newRun.setText(part);
                                    }
                                }
                                first = false;
                            }
                        } else {
                            // 直接设置文本
                            newRun.setText(text, 0);
                        }
                    } else {
                        // 空文本，也设置一次以确保run存在
                        newRun.setText("", 0);
                    }
                    // 复制run的style
                    copyRunStyle(srcRun, newRun);
                }
            }
            
            // 删除nextParagraph
            document.removeBodyElement(currentParaIndex + 1);
            
            if (enableLog) {
                StringBuilder mergedText = new StringBuilder();
                for (XWPFRun run : currentParagraph.getRuns()) {
                    String runText = run.text();
                    if (runText != null) {
                        mergedText.append(runText);
                    }
                }
                mergedText.toString().replace("\n", "\\n");
            }
        } catch (Exception e) {
        }
    }
    
    /**
     * 处理合并段落：
     * 1. 删除第一个段落中从选区起点到段落末尾的内容
     * 2. 跳过第二个段落中被删除的部分，把剩余的run合并到第一个段落
     * 3. 移除第一个段落之后、直到第二个段落的所有元素
     */
    private void processParagraphMerge(XWPFDocument document, WordSaveBean bean, int startParaIndex, int endParaIndex) {
        try {
            if (startParaIndex < 0 || endParaIndex >= document.getBodyElements().size() || startParaIndex >= endParaIndex) {
                if (enableLog) {
                    document.getBodyElements().size();
                }
                return;
            }
            
            // 获取第一个段落
            IBodyElement startElement = document.getBodyElements().get(startParaIndex);
            if (!(startElement instanceof XWPFParagraph)) {
                return;
            }
            XWPFParagraph paragraph = (XWPFParagraph) startElement;
            
            // 选区起点相对于第一个段落开头的偏移量
            long startTextPos = bean.getSelectStartOffset() - bean.getParagraphStartOffset(); // 段落内的相对偏移
            
            // 获取第二个段落
            IBodyElement endElement = document.getBodyElements().get(endParaIndex);
            if (!(endElement instanceof XWPFParagraph)) {
                return;
            }
            XWPFParagraph endParagraph = (XWPFParagraph) endElement;
            
            // 计算第二个段落开头需要删除的长度
            long deleteLen = 0;
            String deletedText = bean.getDeletedText();
            if (deletedText != null && !deletedText.isEmpty()) {
                // 获取第二个段落的完整文本（图片计为一个占位字符）
                StringBuilder paraText = new StringBuilder();
                for (XWPFRun run : endParagraph.getRuns()) {
                    if (isDrawingOrPictureRun(run)) {
                        paraText.append('\ufffc');
                    } else {
                        String runText = run.text();
                        if (runText != null) paraText.append(runText);
                    }
                }
                
                // deletedText中属于第一个段落的字符数
                long newSubDelText = bean.getEndParagraphStartOffset() - bean.getSelectStartOffset();
                
                if (newSubDelText >= 0 && newSubDelText <= deletedText.length()) {
                    // deletedText全部属于第一个段落时，删除第二个段落的全部内容
                    if (newSubDelText == deletedText.length()) {
                        deleteLen = paraText.length();
                    } else if (newSubDelText <= deletedText.length()) {
                        // deletedText中属于第二个段落的部分
                        String deletedTextSubstring = deletedText.substring((int)newSubDelText);
                        // 统一换行符后比较
                        String normalizedParaText = paraText.toString().replace("\r\n", "\n").replace("\r", "\n");
                        String normalizedDeletedSub = deletedTextSubstring.replace("\r\n", "\n").replace("\r", "\n");
                        
                        if (enableLog) {
                            normalizedDeletedSub.length();
                            normalizedParaText.length();
                        }
                        
                        deleteLen = normalizedDeletedSub.length();
                        if (enableLog) {
                            bean.getSelectEndOffset();
                            bean.getEndParagraphStartOffset();
                        }
                        
                        // 在第二个段落中查找被删除部分的结束位置，与预估长度相差不超过5时采用
                        int matchEnd = findBestMatchEndPosition(normalizedParaText, normalizedDeletedSub, deleteLen);
                        if (matchEnd >= 0) {
                            long foundEnd = matchEnd;
                            if (Math.abs(foundEnd - deleteLen) <= 5L) {
                                deleteLen = foundEnd;
                            }
                        } else {
                            // 使用deletedText的最后几个字符在paraText中查找
                            int searchLen = Math.min(20, deletedText.length()); // 取最后20个字符
                            String searchPattern = deletedText.substring(deletedText.length() - searchLen);
                            searchPattern = searchPattern.replace("\r\n", "\n").replace("\r", "\n");
                            
                            int foundPos = normalizedParaText.indexOf(searchPattern);
                            if (foundPos >= 0) {
                                long foundEnd = foundPos + searchPattern.length();
                                if (Math.abs(foundEnd - deleteLen) <= 5L) {
                                    deleteLen = foundEnd;
                                }
                            }
                        }
                    } else {
                        deleteLen = paraText.length();
                    }
                } else {
                    deleteLen = 0;
                }
            }
            if (deleteLen < 0) {
                deleteLen = 0;
            }
            
            if (enableLog) {
                StringBuilder endParaText = new StringBuilder();
                for (XWPFRun run : endParagraph.getRuns()) {
                    String runText = run.text();
                    if (runText != null) {
                        endParaText.append(runText);
                    }
                }
                bean.getSelectEndOffset();
                bean.getEndParagraphStartOffset();
                endParaText.length();
                if (deletedText != null) {
                    deletedText.substring(Math.max(0, deletedText.length() - 30));
                }
            }
            
            copyParagraphProperties(endParagraph, paragraph);
            
            if (startTextPos >= 0) {
                // 删除从startTextPos到段落末尾的内容
                deleteTextFromEnd(paragraph, startTextPos);
            }
            
            // 从endParagraph复制剩余的runs到paragraph末尾
            mergeRemainingRuns(paragraph, endParagraph, deleteLen);
            
            // 从后往前删除，避免索引变化
            for (int i = endParaIndex; i > startParaIndex; i--) {
                document.removeBodyElement(i);
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
