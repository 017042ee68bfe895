/*
 * Writes the PDF files that the reader and viewer tests open, using PDFBox. make puts one line of
 * text on each A4 page and can encrypt the file; signed builds a page with a signature field, then
 * signs it in a second, incremental save. Each method writes where the caller says and returns the
 * file to open.
 */
package lib.android.pdfeditor;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.io.IOException;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationWidget;
import org.apache.pdfbox.pdmodel.interactive.digitalsignature.PDSignature;
import org.apache.pdfbox.pdmodel.interactive.form.PDAcroForm;
import org.apache.pdfbox.pdmodel.interactive.form.PDSignatureField;

/** Small PDFs for the tests: one A4 page a text, the text at (72, 100) from the top left. */
public final class TestPdfs {
    private TestPdfs() {
    }

    /**
     * Each string becomes one page, so an empty array gives a document with no pages; PDF y runs
     * up from the bottom, so height minus 100 puts the baseline 100 pt below the top edge.
     */
    public static File make(File file, String password, String... pages) throws IOException {
        try (PDDocument doc = new PDDocument()) {
            for (String text : pages) {
                PDPage page = new PDPage(PDRectangle.A4);
                doc.addPage(page);
                try (PDPageContentStream cs = new PDPageContentStream(doc, page)) {
                    cs.beginText();
                    cs.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 24);
                    cs.newLineAtOffset(72, PDRectangle.A4.getHeight() - 100);
                    cs.showText(text);
                    cs.endText();
                }
            }
            if (password != null) {
                // The given password becomes the user password needed to open the file, with
                // "owner" as the owner password; a default AccessPermission grants every
                // permission.
                doc.protect(new StandardProtectionPolicy("owner", password, new AccessPermission()));
            }
            doc.save(file);
        }
        return file;
    }

    /**
     * A page with a signature field at (50, 50)-(250, 100) from the top left, signed by the
     * signer; the signature's bytes are not a real certificate's.
     */
    public static File signed(File dir, String signer) throws IOException {
        // Works in two passes because an incremental save needs a document loaded from a file: the
        // unsigned form is saved first, then reloaded and signed into out. Both files have fixed
        // names in dir, so a second call on the same folder overwrites them.
        File unsigned = new File(dir, "unsigned.pdf"), out = new File(dir, "signed.pdf");
        try (PDDocument doc = new PDDocument()) {
            PDPage page = new PDPage(PDRectangle.A4);
            doc.addPage(page);
            PDAcroForm form = new PDAcroForm(doc);
            doc.getDocumentCatalog().setAcroForm(form);
            PDSignatureField field = new PDSignatureField(form);
            PDAnnotationWidget widget = field.getWidgets().get(0);
            // PDRectangle takes the lower-left corner plus width and height: (50, height - 100)
            // with 200 by 50 spans x 50..250 and 50..100 pt from the top.
            widget.setRectangle(new PDRectangle(50, PDRectangle.A4.getHeight() - 100, 200, 50));
            widget.setPage(page);
            page.getAnnotations().add(widget);
            form.getFields().add(field);
            doc.save(unsigned);
        }
        try (PDDocument doc = Loader.loadPDF(unsigned); FileOutputStream os = new FileOutputStream(out)) {
            PDSignature signature = new PDSignature();
            signature.setFilter(PDSignature.FILTER_ADOBE_PPKLITE);
            signature.setSubFilter(PDSignature.SUBFILTER_ADBE_PKCS7_DETACHED);
            signature.setName(signer);
            signature.setSignDate(Calendar.getInstance());
            PDSignatureField field = (PDSignatureField) doc.getDocumentCatalog().getAcroForm().getFields().get(0);
            field.setValue(signature);
            // The signing callback returns the same four bytes as the signature content, whatever
            // content it is given.
            doc.addSignature(signature, content -> new byte[]{1, 2, 3, 4});
            // signing hides the field's widget: it is shown again where it was
            field.getWidgets().get(0).setRectangle(new PDRectangle(50, PDRectangle.A4.getHeight() - 100, 200, 50));
            // Marking the widget as changed makes saveIncremental include its restored rectangle
            // in the appended update.
            field.getWidgets().get(0).getCOSObject().setNeedToBeUpdated(true);
            doc.saveIncremental(os);
        }
        return out;
    }
}
