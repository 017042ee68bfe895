package androidx.appcompat.libconvert;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.poi.xwpf.usermodel.BreakType;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;

/**
 * Working replacement for the PDF-to-Word converter that the app fetches as a native library and
 * cannot have here. It converts for real: PDFBox reads the text of each page, POI writes it to a
 * .docx as paragraphs, one page after another with a page break between pages. It is reached the
 * way the app reaches the converter: {@code c_2.c(context).convert(...)}.
 */
public final class c_2 {
    private static c_2 instance;

    private volatile boolean cancelled;

    private c_2() {
    }

    /** The converter of the app. */
    public static synchronized c_2 c(Context context) {
        if (instance == null) {
            instance = new c_2();
        }
        return instance;
    }

    /** Stops the conversion that runs; it reports itself cancelled at its next page. */
    public void cancelForce() {
        cancelled = true;
    }

    /**
     * Converts the PDF at {@code source} to a .docx at {@code target}, reporting through the
     * callback. {@code workDir} is the folder that the app gives the converter for its own files.
     */
    public void convert(String source, String target, String workDir, ConvertCore.ConvertCallback callback) {
        cancelled = false;
        ConvertCore.ConvertResult result = ConvertCore.ConvertResult.Failed;
        try (PDDocument pdf = Loader.loadPDF(new File(source)); XWPFDocument docx = new XWPFDocument()) {
            int pages = pdf.getNumberOfPages();
            int words = 0;
            PDFTextStripper stripper = new PDFTextStripper();
            for (int page = 1; page <= pages; page++) {
                if (cancelled) {
                    result = ConvertCore.ConvertResult.Failed;
                    callback.onCanceled(source, target);
                    return;
                }
                stripper.setStartPage(page);
                stripper.setEndPage(page);
                String text = stripper.getText(pdf);
                for (String line : text.split("\\r?\\n")) {
                    if (line.trim().isEmpty()) {
                        continue;
                    }
                    docx.createParagraph().createRun().setText(line);
                    words += line.trim().split("\\s+").length;
                }
                if (page < pages) {
                    XWPFParagraph breakParagraph = docx.createParagraph();
                    breakParagraph.createRun().addBreak(BreakType.PAGE);
                }
                callback.onProgress(ConvertCore.Stages.Read, page, pages);
            }
            File out = new File(target);
            File parent = out.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                throw new IOException("cannot make " + parent);
            }
            if (parent != null && parent.getUsableSpace() < 1024L * 1024L) {
                result = ConvertCore.ConvertResult.LowROM;
                callback.onFailed(source, target, result);
                return;
            }
            try (OutputStream stream = new FileOutputStream(out)) {
                docx.write(stream);
            }
            callback.onProgress(ConvertCore.Stages.Write, pages, pages);
            result = ConvertCore.ConvertResult.Success;
            callback.onSuccess(source, target, new ConvertCore.ConvertData(pages, words));
        } catch (InvalidPasswordException e) {
            result = ConvertCore.ConvertResult.Encrypted;
            callback.onFailed(source, target, result);
        } catch (IOException e) {
            result = ConvertCore.ConvertResult.OpenFailed;
            callback.onException(source, target, e);
        } catch (Throwable e) {
            callback.onException(source, target, e);
        } finally {
            callback.onFinally(source, target, result);
        }
    }
}
