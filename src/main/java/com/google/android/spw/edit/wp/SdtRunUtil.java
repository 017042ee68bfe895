/*
 * Lists a paragraph's runs in document order, including runs that sit inside content-control (sdt)
 * wrappers. getEffectiveRuns narrows the work in three stages: a per-document flag kept in the
 * shared static weak map, a scan of the paragraph's direct children, and only then a walk that
 * builds XWPFRun objects for direct r children and hands each sdt child to collectSdtRuns.
 * isInSdtContent is independent and only inspects a run's immediate parent element. No method
 * creates a new XWPFDocument; all work goes through XmlCursor objects that are disposed in finally
 * blocks.
 */
package com.google.android.spw.edit.wp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.xml.namespace.QName;

import app.core2.CrashLogger;

import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlObject;
import org.apache.xmlbeans.XmlTokenSource;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTR;

/**
 * SDT（结构化文档标签/内容控件）工具：
 * <ul>
 *   <li>{@link #getEffectiveRuns(XWPFParagraph)} —— 穿透 SDT 取出段内所有 Run（含 SDT 内部 Run）</li>
 *   <li>{@link #isInSdtContent(XWPFRun)} —— 判断某 Run 是否直接位于 SDT 内容内部</li>
 * </ul>
 * <p>
 * 本类所有方法仅操作 POI 已解析的 {@code CTP/CTR} 底层 XmlBeans 对象，不创建新的 {@code XWPFDocument}。
 */
public final class SdtRunUtil {

    /**
     * 文档级 SDT 存在性缓存：key=XWPFDocument，
     * value=true 表示文档存在至少一个 &lt;w:sdt&gt; 元素（或无法确定）。
     * 每个文档仅做一次 token 扫描，后续段落共享结果。
     * 使用 WeakHashMap 弱 key —— 当对应 XWPFDocument 被 GC 后条目自动清理。
     */
    public static final Map<XWPFDocument, Boolean> documentSdtCache =
            Collections.synchronizedMap(new WeakHashMap<XWPFDocument, Boolean>());

    /**
     * 取段内所有逻辑 Run（穿透 SDT）。
     * 仅在段落 XML 中出现 &lt;w:sdt&gt; 元素时才走慢路径，否则直接返回 getRuns()。
     */
    public static List<XWPFRun> getEffectiveRuns(XWPFParagraph paragraph) {
        // Kept as the fallback: every fast-path exit returns this list unchanged, so callers only
        // get newly built run objects when an sdt was actually found in the paragraph.
        List<XWPFRun> directRuns = paragraph.getRuns();
        XmlTokenSource ctpSource = paragraph.getCTP();
        // Without a CTP there is no XML to inspect, so POI's run list is the answer.
        if (ctpSource == null) {
            return directRuns;
        }

        // 文档级缓存命中判定：无 SDT 直接快返，避免段级 newCursor。
        XWPFDocument document = null;
        // Starting at true means any failure to resolve or scan the document falls through to the
        // per-paragraph check instead of skipping sdt handling.
        boolean hasSdtInDoc = true;  // 默认走慢路径兜底
        try {
            document = paragraph.getDocument();
        } catch (Throwable ignore) {
            // 取不到文档时按存在 SDT 处理
        }
        // A null document bypasses the cache entirely, so every such call does the paragraph-level
        // scan.
        if (document != null) {
            Boolean cached = documentSdtCache.get(document);
            if (cached != null) {
                // Cache hit: no cursor is opened on the document again.
                hasSdtInDoc = cached;
            } else {
                // 首次扫描：对文档 CTDocument body 做 token 级扫描探测 sdt
                XmlTokenSource docCtx = null;
                try {
                    docCtx = document.getDocument();
                } catch (Throwable ignore) {
                    // 取不到文档 XML 时按存在 SDT 处理
                }
                if (docCtx != null) {
                    // Walks every token of the whole document and stops at the first start element
                    // whose local name is sdt, whatever its namespace; with no sdt the cost is one
                    // full pass, paid once per document.
                    XmlCursor docCursor = docCtx.newCursor();
                    try {
                        boolean found = false;
                        while (docCursor.hasNextToken()) {
                            if (docCursor.isStart()) {
                                javax.xml.namespace.QName n = docCursor.getName();
                                if (n != null && "sdt".equals(n.getLocalPart())) {
                                    found = true;
                                    break;
                                }
                            }
                            docCursor.toNextToken();
                        }
                        hasSdtInDoc = found;
                    } catch (Throwable ignore) {
                        // A failed scan counts as sdt present, the same conservative default.
                        hasSdtInDoc = true;
                    } finally {
                        docCursor.dispose();
                    }
                }
                // Written on every miss, including when docCtx was null, in which case true is
                // cached; entries are only written here, so later edits that add or remove an sdt
                // do not change the stored flag.
                documentSdtCache.put(document, hasSdtInDoc);
            }
        }

        if (!hasSdtInDoc) {
            return directRuns;
        }

        // 段级扫描：仅在段落内确有 sdt 时进入解包分支。
        XmlCursor cursor = ctpSource.newCursor();
        boolean hasSdt = false;
        try {
            // Only direct children of the paragraph element are checked; an sdt nested inside
            // another child element is not seen, and the paragraph then keeps its direct runs.
            if (cursor.toFirstChild()) {
                do {
                    javax.xml.namespace.QName qn = cursor.getName();
                    if (qn != null && "sdt".equals(qn.getLocalPart())) {
                        hasSdt = true;
                        break;
                    }
                } while (cursor.toNextSibling());
            }
        } finally {
            cursor.dispose();
        }

        // The document has an sdt somewhere but not among this paragraph's children, so the plain
        // list is returned.
        if (!hasSdt) {
            return directRuns;
        }

        // 慢路径：按 CTP 顺序逐子节点落地（顺序保留的前提下解包 sdtContent）
        ArrayList<XWPFRun> effective = new ArrayList<>();
        // A second pass keeps CTP child order: a direct r becomes a run where it stands and an sdt
        // contributes its inner runs at that position; other child kinds add nothing. Example:
        // children r, sdt(r, r), r give four runs in that order.
        XmlCursor walk = ctpSource.newCursor();
        try {
            if (walk.toFirstChild()) {
                do {
                    javax.xml.namespace.QName qn = walk.getName();
                    // A null name maps to the empty string, which matches neither branch.
                    String local = (qn == null) ? "" : qn.getLocalPart();
                    XmlObject child = walk.getObject();
                    if ("r".equals(local) && child instanceof CTR) {
                        // Each call builds fresh XWPFRun wrappers around the existing CTR, so the
                        // returned objects are not the ones in paragraph.getRuns().
                        effective.add(new XWPFRun((CTR) child, paragraph));
                    } else if ("sdt".equals(local)) {
                        collectSdtRuns(child, paragraph, effective);
                    }
                } while (walk.toNextSibling());
            }
        } finally {
            walk.dispose();
        }

        // An sdt with no direct runs inside, and no direct r either, yields an empty list; the
        // original list is returned instead.
        if (effective.isEmpty()) {
            return directRuns;
        }
        // 记录受 SDT 影响的段落
        CrashLogger.debugOnce("BugTrace", "SdtRunUtil.getEffectiveRuns.sdt",
                "SdtRunUtil.getEffectiveRuns: sdt detected, effectiveRuns=" + effective.size()
                        + " (directRuns=" + (directRuns == null ? 0 : directRuns.size()) + ")");
        return effective;
    }

    /**
     * 解析 &lt;w:sdt&gt; 子树，把其 &lt;w:sdtContent&gt; 下直接的 &lt;w:r&gt; 追加到 out 中。
     */
    public static void collectSdtRuns(XmlObject sdtChild, XWPFParagraph paragraph,
                                        ArrayList<XWPFRun> out) {
        // Only sdtContent children of the sdt are searched; other siblings such as the properties
        // element are passed over.
        XmlCursor sdtCursor = sdtChild.newCursor();
        try {
            if (sdtCursor.toFirstChild()) {
                do {
                    javax.xml.namespace.QName qn = sdtCursor.getName();
                    // In a do-while, continue jumps to the toNextSibling() test, so a nameless
                    // node just advances the cursor.
                    if (qn == null) continue;
                    String local = qn.getLocalPart();
                    if ("sdtContent".equals(local)) {
                        XmlCursor contentCursor = sdtCursor.getObject().newCursor();
                        try {
                            if (contentCursor.toFirstChild()) {
                                do {
                                    javax.xml.namespace.QName crQn = contentCursor.getName();
                                    XmlObject crChild = contentCursor.getObject();
                                    if (crQn == null) continue;
                                    String crLocal = crQn.getLocalPart();
                                    // Appends in sibling order to the caller's list, so these runs
                                    // land right after whatever was collected before this sdt.
                                    // Example: sdtContent holding r, sdt(r), r appends two runs
                                    // and skips the nested one.
                                    if ("r".equals(crLocal) && crChild instanceof CTR) {
                                        out.add(new XWPFRun((CTR) crChild, paragraph));
                                    }
                                    // 仅处理 sdtContent 下直接的 r，嵌套 SDT 不穿透
                                } while (contentCursor.toNextSibling());
                            }
                        } finally {
                            contentCursor.dispose();
                        }
                    }
                } while (sdtCursor.toNextSibling());
            }
        } finally {
            sdtCursor.dispose();
        }
    }

    /**
     * 判断某 Run 是否直接位于 SDT 内容内部。
     * 仅检查直接父节点是否为 &lt;w:sdtContent&gt;；
     * 未找到则返回 false。此方法不触发新文档创建。
     */
    public static boolean isInSdtContent(XWPFRun run) {
        // A null run or CTR answers false without opening a cursor.
        if (run == null || run.getCTR() == null) {
            return false;
        }
        XmlCursor cursor = run.getCTR().newCursor();
        try {
            // 检查直接父节点是否为 sdtContent
            if (cursor.toParent()) {
                javax.xml.namespace.QName qn = cursor.getName();
                return qn != null && "sdtContent".equals(qn.getLocalPart());
            }
            return false;
        } catch (Throwable t) {
            return false;
        } finally {
            cursor.dispose();
        }
    }
}
