package com.google.android.spw.edit.wp;

import android.text.TextUtils;

import app.text.FontManager;

import app.core2.CrashLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Set;

import org.apache.poi.openxml4j.exceptions.PartAlreadyExistsException;
import org.apache.poi.openxml4j.opc.OPCPackage;
import org.apache.poi.openxml4j.opc.PackagePart;
import org.apache.poi.openxml4j.opc.PackagePartName;
import org.apache.poi.openxml4j.opc.PackagingURIHelper;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.apache.poi.xwpf.usermodel.XWPFTable;
import org.apache.poi.xwpf.usermodel.XWPFTableCell;
import org.apache.poi.xwpf.usermodel.XWPFTableRow;

// 全局字体嵌入管理器
public class FontEmbedManager {

    private static final String TAG = "FontEmbedManager";

    private static FontEmbedManager instance;

    private final boolean enableLog = CrashLogger.loggingEnabled && CrashLogger.debugTrace;

    private FontEmbedManager() {
    }

    public static synchronized FontEmbedManager getInstance() {
        if (instance == null) {
            instance = new FontEmbedManager();
        }
        return instance;
    }

    public int embedAllCustomFonts(XWPFDocument document) {
        if (document == null) return 0;

        try {
            Set<String> usedFonts = collectUsedCustomFonts(document);

            if (usedFonts.isEmpty()) return 0;

            if (enableLog) {
                usedFonts.size();
                usedFonts.toString();
            }

            int count = 0;
            for (String fontName : usedFonts) {
                if (embedFont(document, fontName)) {
                    count++;
                }
            }

            if (enableLog) {
                usedFonts.size();
            }

            return count;
        } catch (Exception e) {
            return 0;
        }
    }

    private Set<String> collectUsedCustomFonts(XWPFDocument document) {
        Set<String> fonts = new HashSet<>();

        try {
            for (XWPFParagraph paragraph : document.getParagraphs()) {
                for (XWPFRun run : paragraph.getRuns()) {
                    String fontFamily = run.getFontFamily();
                    if (!TextUtils.isEmpty(fontFamily) && isCustomFont(fontFamily)) {
                        fonts.add(fontFamily);
                    }
                }
            }

            for (XWPFTable table : document.getTables()) {
                for (XWPFTableRow row : table.getRows()) {
                    for (XWPFTableCell cell : row.getTableCells()) {
                        for (XWPFParagraph paragraph : cell.getParagraphs()) {
                            for (XWPFRun run : paragraph.getRuns()) {
                                String fontFamily = run.getFontFamily();
                                if (!TextUtils.isEmpty(fontFamily) && isCustomFont(fontFamily)) {
                                    fonts.add(fontFamily);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            // 静默处理异常
        }

        return fonts;
    }

    private boolean isCustomFont(String fontName) {
        if (TextUtils.isEmpty(fontName)) return false;
        String fontPath = getFontFilePath(fontName);
        return !TextUtils.isEmpty(fontPath);
    }

    private boolean embedFont(XWPFDocument document, String fontName) {
        if (document == null || TextUtils.isEmpty(fontName)) {
            return false;
        }

        try {
            String fontFilePath = getFontFilePath(fontName);
            if (TextUtils.isEmpty(fontFilePath)) {
                return false;
            }

            File fontFile = new File(fontFilePath);
            if (!fontFile.exists()) {
                return false;
            }

            String extension = getFontFileExtension(fontFilePath);
            if (extension == null) {
                return false;
            }

            String partNamePath = "/word/fonts/" + fontName + extension;
            PackagePartName partName = PackagingURIHelper.createPartName(partNamePath);

            OPCPackage pkg = document.getPackage();
            if (pkg.containPart(partName)) {
                return true;
            }

            String contentType = getContentType(extension);
            PackagePart part = pkg.createPart(partName, contentType);

            try (InputStream in = new FileInputStream(fontFile);
                 OutputStream out = part.getOutputStream()) {

                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            }

            return true;

        } catch (PartAlreadyExistsException e) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public int extractEmbeddedFonts(XWPFDocument document, File outputDir) {
        if (document == null || outputDir == null) return 0;

        int count = 0;
        try {
            if (!outputDir.exists()) {
                outputDir.mkdirs();
            }

            if (enableLog) {
                outputDir.getAbsolutePath();
            }

            OPCPackage pkg = document.getPackage();
            Iterable<PackagePart> parts = pkg.getParts();

            for (PackagePart part : parts) {
                String partPath = part.getPartName().getName();

                if (partPath.startsWith("/word/fonts/")) {
                    String fileName = partPath.substring("/word/fonts/".length());
                    File outputFile = new File(outputDir, fileName);

                    try (InputStream in = part.getInputStream();
                         FileOutputStream out = new FileOutputStream(outputFile)) {

                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                        }

                        if (enableLog) {
                            outputFile.getAbsolutePath();
                        }

                        String fontName = removeFileExtension(fileName);
                        FontManager.getInstance().registerFontPath(fontName, outputFile.getAbsolutePath());
                        count++;
                    }
                }
            }

        } catch (Exception e) {
            // 静默处理异常
            return 0;
        }

        return count;
    }

    private String getFontFilePath(String fontName) {
        return FontManager.getInstance().getFontPath(fontName);
    }

    private String getFontFileExtension(String fontPath) {
        if (TextUtils.isEmpty(fontPath)) return null;

        String lower = fontPath.toLowerCase();
        if (lower.endsWith(".ttf")) return ".ttf";
        if (lower.endsWith(".otf")) return ".otf";
        if (lower.endsWith(".ttc")) return ".ttc";
        return null;
    }

    private String getContentType(String extension) {
        switch (extension) {
            case ".otf":
                return "application/x-font-opentype";
            case ".ttc":
            case ".ttf":
                return "application/x-font-ttf";
            default:
                return "application/octet-stream";
        }
    }

    private String removeFileExtension(String fileName) {
        if (TextUtils.isEmpty(fileName)) return fileName;

        int lastDot = fileName.lastIndexOf('.');
        return lastDot > 0 ? fileName.substring(0, lastDot) : fileName;
    }

    public boolean isFontEmbedded(XWPFDocument document, String fontName) {
        if (document == null || TextUtils.isEmpty(fontName)) {
            return false;
        }

        try {
            // 检查所有可能的扩展名
            String[] extensions = {".ttf", ".otf", ".ttc"};
            for (String ext : extensions) {
                PackagePartName partName = PackagingURIHelper.createPartName(
                        "/word/fonts/" + fontName + ext
                );
                OPCPackage pkg = document.getPackage();
                if (pkg.containPart(partName)) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    public Set<String> getEmbeddedFontNames(XWPFDocument document) {
        Set<String> fontNames = new HashSet<>();

        if (document == null) return fontNames;

        try {
            OPCPackage pkg = document.getPackage();
            Iterable<PackagePart> parts = pkg.getParts();

            for (PackagePart part : parts) {
                String partPath = part.getPartName().getName();
                if (partPath.startsWith("/word/fonts/")) {
                    String fileName = partPath.substring("/word/fonts/".length());
                    String fontName = removeFileExtension(fileName);
                    fontNames.add(fontName);
                }
            }
        } catch (Exception e) {
            // 静默处理异常
        }

        return fontNames;
    }

}
