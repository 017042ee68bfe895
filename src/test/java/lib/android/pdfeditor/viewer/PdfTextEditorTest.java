/*
 * These Robolectric tests drive the viewer activity's editing tools from start to finish: each
 * builds a small PDF, opens it with PDFPreviewActivityTest.open, picks a tool, and then sends
 * taps, clicks or typed characters. Results show up in the PdfTextEditor's fields and in the
 * ZjPDFCore page data only after the editor has processed them, so every check first polls with
 * PDFPreviewActivityTest.await rather than reading right after the action. tap maps a rectangle in
 * page units to a touch in reader-view pixels. The two save tests share editTextAndInsertPicture,
 * which leaves the page with typed, bolded text and one inserted picture. tearDown destroys
 * whatever activities the test opened.
 */
package lib.android.pdfeditor.viewer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.RectF;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.io.File;
import java.time.Duration;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.PDResources;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import app.action.PdfActionDialog;
import app.editor.tasks.BlockEntity;
import app.listeners.MultiActionListener;
import app.settings2.ViewerSettings;
import lib.android.pdfeditor.LargerTextClickListener;
import lib.android.pdfeditor.PDFPageView;
import lib.android.pdfeditor.SmallerTextClickListener;
import lib.android.pdfeditor.R;
import lib.android.pdfeditor.TestPdfs;
import lib.android.pdfeditor.ZjPDFCore;
import lib.android.pdfeditor.viewer.myview.AddTextChangeSizeBottomSheetView;
import lib.android.text.editor.PdfTextEditor;
import lib.android.text.editor.TextEditorState;
import word.office.pelrevik.document.docx.reader.ui.viewer.pdf.PDFViewerActivity;

/** The PDF text editor as the edit-text tool opens it: a tap picks a block, a second puts the cursor in, typing changes it. */
@RunWith(RobolectricTestRunner.class)
public class PdfTextEditorTest {
    /**
     * Each test makes its PDFs and pictures under a fresh folder, so files written or saved by one
     * test are never seen by another.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Runs after every test, including failed ones, so an activity left open by a failing test
     * does not stay alive into the next test.
     */
    @After
    public void tearDown() {
        PDFPreviewActivityTest.destroyOpened();
    }

    /**
     * Sends a single tap at the centre of rect, where rect is in page units, as the editor's block
     * and image rectangles are.
     */
    private static void tap(PDFViewerActivity activity, PDFPageView page, RectF rect) throws InterruptedException {
        // Advancing the main looper's clock by a second lets pending layout and delayed work run
        // first, and it also places consecutive taps at least a second apart on the clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Page units become view pixels by scaling the rectangle's centre and adding the page
        // view's offset: with left 10, scale 2 and a centre x of 60, x becomes 10 + 120 = 130.
        float x = page.getLeft() + rect.centerX() * page.getScale(), y = page.getTop() + rect.centerY() * page.getScale();
        // DOWN and UP share one timestamp and one point, so the reader view sees a press with no
        // movement and no delay, which is a plain tap.
        long now = SystemClock.uptimeMillis();
        activity.readerView.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.readerView.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void tapPicksATextBlockAndTypingChangesItsText() throws Exception {
        // The document has one page whose text is "Hello"; the editor's text blocks are built from
        // that page.
        PDFViewerActivity activity = PDFPreviewActivityTest.open(TestPdfs.make(tmp.newFile("e.pdf"), null, "Hello"));
        // Choosing the pupedit tool makes the reader view's text input a PdfTextEditor, which the
        // next line casts to without checking.
        activity.selectTool(true, "pupedit", false, false);
        PdfTextEditor editor = (PdfTextEditor) activity.readerView.textInput;
        // The editor's page view hands out the same editor view that the activity holds, so both
        // draw the same overlay.
        assertSame(editor.pageView.getEditorView(), activity.editorView);
        // Blocks are loaded after the tool is chosen, not during selectTool, so the test waits
        // until at least one exists before reading index 0.
        PDFPreviewActivityTest.await(() -> !editor.blocks.isEmpty());
        BlockEntity block = editor.blocks.get(0);
        PDFPageView page = (PDFPageView) activity.readerView.getView(0);

        // The first tap on a block only picks it: the editor moves to ADJUST_TEXT_BLOCK and fills
        // blockSelectInfo, but no caret is placed yet.
        tap(activity, page, block.getRect());
        PDFPreviewActivityTest.await(() -> editor.state == TextEditorState.ADJUST_TEXT_BLOCK && editor.blockSelectInfo != null);
        assertSame(block, editor.currentBlock);
        // A second tap on the block that is already picked moves the editor into EDIT_TEXT, where
        // typed characters go into the block.
        tap(activity, page, block.getRect());
        PDFPreviewActivityTest.await(() -> editor.state == TextEditorState.EDIT_TEXT);
        assertEquals(TextEditorState.EDIT_TEXT, editor.state);

        // onCharsTyped takes code points, so one 'X' is an array of length one.
        activity.readerView.onCharsTyped(new int[]{'X'});
        PDFPreviewActivityTest.await(() -> activity.pdfCore.getPageText(0).contains("X"));
        // The page text is passed as the failure message, so a failed run shows what the page
        // really held.
        assertTrue(activity.pdfCore.getPageText(0), activity.pdfCore.getPageText(0).contains("X"));
        // the next letter goes in after it, and the block's other letters stay
        activity.readerView.onCharsTyped(new int[]{'Y'});
        PDFPreviewActivityTest.await(() -> activity.pdfCore.getPageText(0).contains("Y"));
        String text = activity.pdfCore.getPageText(0);
        // "XY" shows the caret moved past X after the first insert; H and o show the original word
        // was kept and not replaced.
        assertTrue(text, text.contains("XY") && text.contains("H") && text.contains("o"));
    }

    @Test
    public void addTextOfTheToolsPopupMakesABlockWhereThePageIsTapped() throws Exception {
        PDFViewerActivity activity = PDFPreviewActivityTest.open(TestPdfs.make(tmp.newFile("a.pdf"), null, "Hello"));
        // The edit button opens the tools popup, which shows only after the main looper runs the
        // pending work.
        activity.findViewById(R.id.pdf_edit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.toolPopup.isShowing());
        // Picking add text closes the popup right away and starts the editor, whose blocks load
        // later.
        activity.toolPopup.getContentView().findViewById(R.id.pdf_tool_add_text).performClick();
        assertFalse(activity.toolPopup.isShowing());
        PdfTextEditor editor = (PdfTextEditor) activity.readerView.textInput;
        PDFPreviewActivityTest.await(() -> !editor.blocks.isEmpty());
        // Existing blocks are counted so the new block can be told apart from blocks read from the
        // page.
        int before = editor.blocks.size();

        // The tap lands at page point (110, 410), the centre of this 20 by 20 square, which lies
        // away from the text block.
        tap(activity, (PDFPageView) activity.readerView.getView(0), new RectF(100, 400, 120, 420));
        PDFPreviewActivityTest.await(() -> editor.blocks.size() > before);
        // Exactly one block is added, so one tap does not create the block twice.
        assertEquals(before + 1, editor.blocks.size());

        // Choosing add text again while that mode is on turns editing off: the activity reports no
        // editing and the reader view has no text input.
        activity.findViewById(R.id.pdf_edit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.toolPopup.getContentView().findViewById(R.id.pdf_tool_add_text).performClick();
        assertFalse(activity.isEditing());
        assertEquals(null, activity.readerView.textInput);
    }

    @Test
    public void imageToolPutsThePicturesPickedInImgSelectOnThePage() throws Exception {
        PDFViewerActivity activity = PDFPreviewActivityTest.open(TestPdfs.make(tmp.newFile("i.pdf"), null, "Hello"));
        File png = tmp.newFile("pic.png");
        // An empty 40 by 30 RGB image is enough, since the test checks only that an image arrives
        // on the page, not what it looks like.
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        // The page starts with no images, so a count of one later can only be the inserted
        // picture.
        assertEquals(0, activity.pdfCore.getPageImageInfo(0).length);
        activity.findViewById(R.id.pdf_edit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The image tool starts the editor and also launches the image picker for a result, which
        // Robolectric records instead of starting.
        activity.toolPopup.getContentView().findViewById(R.id.pdf_tool_image).performClick();
        PdfTextEditor editor = (PdfTextEditor) activity.readerView.textInput;
        // The editor counts as ready once its block list exists, even if that list is empty.
        PDFPreviewActivityTest.await(() -> editor.blocks != null);

        // The recorded request is taken so that its intent can be answered, and its target class
        // checked.
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(word.office.pelrevik.document.docx.reader.ui.ImgSelectActivity.class.getName(), pick.intent.getComponent().getClassName());
        // ImgSelectActivity.onConfirmClick answers the picked paths under this key
        shadowOf(activity).receiveResult(pick.intent, android.app.Activity.RESULT_OK,
                new android.content.Intent().putStringArrayListExtra(strings.StringDecoder.decode("", ""), new java.util.ArrayList<>(java.util.List.of(png.getPath()))));
        // The picture is placed asynchronously after the result arrives, so the test waits until
        // the core lists one image on page 0.
        PDFPreviewActivityTest.await(() -> activity.pdfCore.getPageImageInfo(0).length == 1);
        assertEquals(1, activity.pdfCore.getPageImageInfo(0).length);
    }

    @Test
    public void imageAlreadyOnThePageIsPickedByATapInTheImageTool() throws Exception {
        File file = tmp.newFile("img.pdf");
        // PDFBox builds an A4 page that carries only an image, drawn 100 by 80 points with its
        // lower left corner at (200, 400), and no text.
        try (PDDocument doc = new PDDocument()) {
            PDPage page = new PDPage(PDRectangle.A4);
            doc.addPage(page);
            try (PDPageContentStream cs = new PDPageContentStream(doc, page)) {
                cs.drawImage(org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory.createFromImage(doc,
                        new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB)), 200, 400, 100, 80);
            }
            doc.save(file);
        }
        PDFViewerActivity activity = PDFPreviewActivityTest.open(file);
        // The pupimg tool loads the page's images into imageList, which stays null until loading
        // finishes.
        activity.selectTool(true, "pupimg", false, false);
        PdfTextEditor editor = (PdfTextEditor) activity.readerView.textInput;
        PDFPreviewActivityTest.await(() -> editor.imageList != null && editor.imageList.size() == 1);

        // Tapping the centre of the image's rectangle picks it; the editor enters ADJUST_IMAGE and
        // currentImage is that same list entry.
        tap(activity, (PDFPageView) activity.readerView.getView(0), editor.imageList.get(0).getRect());
        PDFPreviewActivityTest.await(() -> editor.state == TextEditorState.ADJUST_IMAGE);
        assertSame(editor.imageList.get(0), editor.currentImage);
    }

    @Test
    public void boldOfTheTextToolsBoldsThePickedBlockAndTheBarShowsIt() throws Exception {
        PDFViewerActivity activity = PDFPreviewActivityTest.open(TestPdfs.make(tmp.newFile("b.pdf"), null, "Hello"));
        activity.selectTool(true, "pupedit", false, false);
        PdfTextEditor editor = (PdfTextEditor) activity.readerView.textInput;
        PDFPreviewActivityTest.await(() -> !editor.blocks.isEmpty());
        tap(activity, (PDFPageView) activity.readerView.getView(0), editor.blocks.get(0).getRect());
        PDFPreviewActivityTest.await(() -> editor.state == TextEditorState.ADJUST_TEXT_BLOCK && editor.blockSelectInfo != null);
        // The page's text starts regular, so the bold flag can only be turned on by the click
        // below.
        assertFalse(activity.pdfCore.editorGetSelectInfo().bold);
        // The bold icon's selected state is how the tools bar shows whether the picked text is
        // bold.
        android.view.View mark = activity.textToolsView.findViewById(R.id.edit_tools_bold_icon);
        assertFalse(mark.isSelected());

        // The bold button changes the picked block in the core; the icon follows only after the
        // new select info has been read back.
        activity.textToolsView.findViewById(R.id.edit_tools_bold).performClick();
        PDFPreviewActivityTest.await(() -> activity.pdfCore.editorGetSelectInfo().bold);
        assertTrue(activity.pdfCore.editorGetSelectInfo().bold);
        // the bar shows bold on
        PDFPreviewActivityTest.await(mark::isSelected);
        assertTrue(mark.isSelected());
    }

    @Test
    public void fontTappedInTheTextToolsFontListGoesToThePickedBlock() throws Exception {
        // FontHelper's instance keeps its font list across tests in the same run, so it is emptied
        // to make the list below come only from this test.
        lib.android.libbase.font.FontHelper.INSTANCE.getFonts().clear();
        PDFViewerActivity activity = PDFPreviewActivityTest.open(TestPdfs.make(tmp.newFile("f.pdf"), null, "Hello"));
        activity.selectTool(true, "pupedit", false, false);
        PdfTextEditor editor = (PdfTextEditor) activity.readerView.textInput;
        PDFPreviewActivityTest.await(() -> !editor.blocks.isEmpty());
        BlockEntity block = editor.blocks.get(0);
        tap(activity, (PDFPageView) activity.readerView.getView(0), block.getRect());
        PDFPreviewActivityTest.await(() -> editor.state == TextEditorState.ADJUST_TEXT_BLOCK && editor.blockSelectInfo != null);

        // Inter is on the device, as after its download
        lib.android.libbase.font.BaseFont inter = new app.font.BetterFontNameViewModel()
                .loadFonts(activity, new File(activity.getFilesDir(), "fonts").getPath(), lib.android.libbase.font.S3FontInfo.FontCatalog.getFonts()).stream()
                .filter(f -> f.getInfo().getFontName().equals("Inter")).findFirst().get();
        // The entry's dir path is the file the app reads the face from, so a bundled TTF is copied
        // there and the state set to EXIST, making the font count as present.
        File face = new File(inter.getDirPath());
        face.getParentFile().mkdirs();
        java.nio.file.Files.copy(new File("src/main/res/font/font_default.ttf").toPath(), face.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        inter.setState(lib.android.libbase.font.FontState.EXIST);

        // The font button fills and shows fontList with the adapter's current rows.
        activity.textToolsView.findViewById(R.id.edit_tools_font).performClick();
        java.util.List<app.font.TextEditorFontData> items = ((lib.android.text.editor.adapter.TextEditorChooseFontAdapter) activity.fontList.getAdapter()).getCurrentList();
        // Rows of other list types, such as headers, are skipped; if no FONTS row has the name,
        // the loop runs past the end and throws.
        int row = 0;
        while (items.get(row).getListType() != lib.android.pdfeditor.font.TextEditorListType.FONTS || !"Inter".equals(items.get(row).getEditFont().getInfo().getFontName())) {
            row++;
        }
        // A RecyclerView binds only rows near the visible area, so it scrolls first; otherwise
        // findViewHolderForAdapterPosition could return null.
        activity.fontList.scrollToPosition(row);
        shadowOf(Looper.getMainLooper()).idle();
        activity.fontList.findViewHolderForAdapterPosition(row).itemView.performClick();
        // Picking a font hides the list and gives the font's name to the picked block's select
        // info in the core.
        PDFPreviewActivityTest.await(() -> activity.pdfCore.editorGetSelectInfo() != null && "Inter".equals(activity.pdfCore.editorGetSelectInfo().name));
        assertEquals(android.view.View.GONE, activity.fontList.getVisibility());
        assertEquals("Inter", activity.pdfCore.editorGetSelectInfo().name);
    }

    @Test
    public void colourPickedWhileTypingColoursTheTextTypedNext() throws Exception {
        PDFViewerActivity activity = PDFPreviewActivityTest.open(TestPdfs.make(tmp.newFile("k.pdf"), null, "Hello"));
        activity.selectTool(true, "pupedit", false, false);
        PdfTextEditor editor = (PdfTextEditor) activity.readerView.textInput;
        PDFPreviewActivityTest.await(() -> !editor.blocks.isEmpty());
        BlockEntity block = editor.blocks.get(0);
        PDFPageView page = (PDFPageView) activity.readerView.getView(0);
        RectF rect = block.getRect();
        tap(activity, page, rect);
        PDFPreviewActivityTest.await(() -> editor.state == TextEditorState.ADJUST_TEXT_BLOCK);
        // A rectangle one point wide whose centre is 1.5 points inside the block's right edge, so
        // the second tap puts the caret at the end.
        tap(activity, page, new RectF(rect.right - 2, rect.top, rect.right - 1, rect.bottom)); // the caret after the last letter
        // the caret's font settles (it is read again after each step of the editor) before the colour changes it
        Object[] font = {null};
        int[] unchanged = {0};
        PDFPreviewActivityTest.await(() -> {
            // The count grows only while currentFont is non-null and the same object as at the
            // last poll, and it goes back to zero on any change, so 30 means 30 polls in a row
            // without a change.
            unchanged[0] = editor.currentFont != null && editor.currentFont == font[0] ? unchanged[0] + 1 : 0;
            font[0] = editor.currentFont;
            return editor.state == TextEditorState.EDIT_TEXT && unchanged[0] >= 30;
        });

        // onColorChanged stores the colour on the activity as textColor, which the assert reads
        // back before anything is typed.
        new MultiActionListener(activity, 0).onColorChanged(0xffe53935);
        assertEquals(0xffe53935, activity.textColor);
        boolean[] queued = {false}; // the editor's thread has taken the colour once a step queued after it ran
        // Priority 0 is what this task reports; the task only flips the flag, so once it has run,
        // the steps queued before it have run as well.
        editor.postTask(new app.editor.tasks.TimedTask() {
            @Override
            public int getPriority() {
                return 0;
            }

            @Override
            public void run() {
                queued[0] = true;
            }
        });
        PDFPreviewActivityTest.await(() -> queued[0]);
        // The X is typed only after the colour has been taken, so it is the first text written
        // with the new colour.
        activity.readerView.onCharsTyped(new int[]{'X'});
        PDFPreviewActivityTest.await(() -> activity.pdfCore.getPageText(0).contains("X"));
        assertTrue(activity.pdfCore.getPageText(0).contains("X"));
        // The core's font info for the caret now carries the picked colour, which shows the new
        // text is written in it.
        assertEquals(0xffe53935, activity.pdfCore.editorGetFontInfo().color);
    }

    @Test
    public void largerAndSmallerOfAPickedBlocksPopupResizeItsText() throws Exception {
        PDFViewerActivity activity = PDFPreviewActivityTest.open(TestPdfs.make(tmp.newFile("s.pdf"), null, "Hello"));
        activity.selectTool(true, "pupedit", false, false);
        PdfTextEditor editor = (PdfTextEditor) activity.readerView.textInput;
        PDFPreviewActivityTest.await(() -> !editor.blocks.isEmpty());
        BlockEntity block = editor.blocks.get(0);
        PDFPageView page = (PDFPageView) activity.readerView.getView(0);
        tap(activity, page, block.getRect());
        PDFPreviewActivityTest.await(() -> editor.state == TextEditorState.ADJUST_TEXT_BLOCK && editor.blockSelectInfo != null);
        // Block heights are read from the core by page and block index, so they show the block's
        // size after each change.
        float height = activity.pdfCore.editorGetBlockBox(0, block.index).height();
        // The current select info is kept so the wait below can tell when a new one has been read
        // after the resize.
        ZjPDFCore.SelectInfo info = editor.blockSelectInfo;

        // The click goes through the page view to the editor's picked block; the listener ignores
        // the view argument, so null is passed.
        new LargerTextClickListener(page, 1).onClick(null);
        // the block's select info is read again after the change; a step sent before it comes would be dropped as stale
        PDFPreviewActivityTest.await(() -> activity.pdfCore.editorGetBlockBox(0, block.index).height() > height * 2
                && editor.blockSelectInfo != null && editor.blockSelectInfo != info);
        // The text must grow to more than twice its height, so a small rounding change in the box
        // cannot pass for a resize.
        float larger = activity.pdfCore.editorGetBlockBox(0, block.index).height();
        assertTrue(larger + " > 2 * " + height, larger > height * 2);

        // It is sent only after the new select info has arrived, since a step sent before that
        // would be dropped as stale.
        new SmallerTextClickListener(page, 1).onClick(null);
        PDFPreviewActivityTest.await(() -> activity.pdfCore.editorGetBlockBox(0, block.index).height() < larger);
        assertTrue(activity.pdfCore.editorGetBlockBox(0, block.index).height() < larger);
    }

    @Test
    public void sizeSetInTheTextToolsSizePanelIsKeptAndGivenToThePickedBlock() throws Exception {
        PDFViewerActivity activity = PDFPreviewActivityTest.open(TestPdfs.make(tmp.newFile("z.pdf"), null, "Hello"));
        activity.selectTool(true, "pupedit", false, false);
        PdfTextEditor editor = (PdfTextEditor) activity.readerView.textInput;
        PDFPreviewActivityTest.await(() -> !editor.blocks.isEmpty());
        BlockEntity block = editor.blocks.get(0);
        tap(activity, (PDFPageView) activity.readerView.getView(0), block.getRect());
        PDFPreviewActivityTest.await(() -> editor.state == TextEditorState.ADJUST_TEXT_BLOCK && editor.blockSelectInfo != null);
        float height = activity.pdfCore.editorGetBlockBox(0, block.index).height();

        // Starting from 20 makes the later value of 36 a real change that both the settings and
        // the block can show.
        ViewerSettings.getInstance(activity).addTextSize = 20;
        // the text tools' size button opens the size panel
        activity.textToolsView.findViewById(R.id.edit_tools_size).performClick();
        // The size button makes the size panel visible; getTextSizePanel returns it as
        // AddTextChangeSizeBottomSheetView.
        AddTextChangeSizeBottomSheetView sheet = (AddTextChangeSizeBottomSheetView) activity.getTextSizePanel();
        assertEquals(android.view.View.VISIBLE, sheet.getVisibility());
        // Setting the progress both stores 36 as the default add-text size and resizes the picked
        // block, which the next two checks confirm.
        sheet.setSizeProgress(36);
        assertEquals(36, ViewerSettings.getInstance(activity).addTextSize);
        PDFPreviewActivityTest.await(() -> activity.pdfCore.editorGetBlockBox(0, block.index).height() > height * 2);
        assertTrue(activity.pdfCore.editorGetBlockBox(0, block.index).height() > height * 2);
    }

    @Test
    public void alignmentPickedForABlockRealignsItsLines() throws Exception {
        File file = tmp.newFile("align.pdf");
        try (PDDocument doc = new PDDocument()) {
            PDPage page = new PDPage(PDRectangle.A4);
            doc.addPage(page);
            try (PDPageContentStream cs = new PDPageContentStream(doc, page)) {
                // The two lines share a left edge and a font, and the second is shorter, so one
                // block with left-aligned lines is expected.
                String[] lines = {"A paragraph that starts", "on the left."};
                for (int i = 0; i < lines.length; i++) {
                    cs.beginText();
                    cs.setFont(new PDType1Font(Standard14Fonts.FontName.HELVETICA), 12);
                    // Baselines are 100 and 114 points below the top of an A4 page, which is about
                    // 841.9 points tall: about 741.9 for line one and 727.9 for line two, 14
                    // points apart for 12-point text.
                    cs.newLineAtOffset(72, PDRectangle.A4.getHeight() - 100 - 14 * i);
                    cs.showText(lines[i]);
                    cs.endText();
                }
            }
            doc.save(file);
        }
        PDFViewerActivity activity = PDFPreviewActivityTest.open(file);
        activity.selectTool(true, "pupedit", false, false);
        PdfTextEditor editor = (PdfTextEditor) activity.readerView.textInput;
        PDFPreviewActivityTest.await(() -> !editor.blocks.isEmpty());
        BlockEntity block = editor.blocks.get(0);
        tap(activity, (PDFPageView) activity.readerView.getView(0), block.getRect());
        // The test waits for that exact block object, not only for a state change, before it opens
        // the align popup.
        PDFPreviewActivityTest.await(() -> editor.currentBlock == block);

        // the text tools bar's align button opens the align popup, whose right entry realigns the block
        lib.android.text.editor.PDFEditTextToolsView bar = (lib.android.text.editor.PDFEditTextToolsView) activity.textToolsView;
        assertEquals(android.view.View.VISIBLE, bar.getVisibility());
        // The align button opens alignPopup; its right entry sets ALIGN_RIGHT on the picked block.
        bar.getEditAlignFl().performClick();
        assertTrue(activity.alignPopup.isShowing());
        activity.alignRightView.performClick();
        // The block's align field changes after the core does, so the wait is on the field, and
        // the core's stored alignment is then checked against it.
        PDFPreviewActivityTest.await(() -> block.align == ZjPDFCore.Alignment.ALIGN_RIGHT.getAlign());
        assertEquals(ZjPDFCore.Alignment.ALIGN_RIGHT.getAlign(), activity.pdfCore.editorGetBlockAlignment(0, block.index));
    }

    @Test
    public void theEditedPagesViewReusedForAnotherPageLoadsThatPagesBlocks() throws Exception {
        // Pages 0 and 1 hold a short word and page 2 a long line, so a wider first block shows
        // that page 2's blocks were loaded, not page 0's.
        PDFViewerActivity activity = PDFPreviewActivityTest.open(TestPdfs.make(tmp.newFile("p.pdf"), null, "Hi", "Hi", "A much longer line"));
        activity.selectTool(true, "pupedit", false, false);
        PdfTextEditor editor = (PdfTextEditor) activity.readerView.textInput;
        PDFPreviewActivityTest.await(() -> !editor.blocks.isEmpty());
        float first = editor.blocks.get(0).getRect().width();

        // page 2 is shown with page 1 above it; the view of page 0, out of sight, is the one reused for it
        if (activity.readerView.getView(1) == null) {
            activity.readerView.setDisplayedViewIndex(1);
            shadowOf(Looper.getMainLooper()).idle();
        }
        activity.readerView.setDisplayedViewIndex(2);
        // pendingPage shows which page the editor is loading for; the wait ends only once page 2's
        // blocks are in place and wider than page 0's.
        PDFPreviewActivityTest.await(() -> editor.pendingPage == 2 && editor.blocks != null && !editor.blocks.isEmpty() && editor.blocks.get(0).getRect().width() > first);
        // The editor now works on the view displayed at index 2.
        assertSame(editor.pageView, activity.readerView.getView(2));
        assertTrue(editor.blocks.get(0).getRect().width() > first);
    }

    /** Types X into the page's text block, bolds it, and puts a picture on the page, as the edit and image tools do. */
    private File editTextAndInsertPicture(PDFViewerActivity activity) throws Exception {
        activity.selectTool(true, "pupedit", false, false);
        PdfTextEditor editor = (PdfTextEditor) activity.readerView.textInput;
        PDFPreviewActivityTest.await(() -> !editor.blocks.isEmpty());
        RectF rect = editor.blocks.get(0).getRect();
        PDFPageView page = (PDFPageView) activity.readerView.getView(0);
        tap(activity, page, rect);
        PDFPreviewActivityTest.await(() -> editor.state == TextEditorState.ADJUST_TEXT_BLOCK && editor.blockSelectInfo != null);
        activity.textToolsView.findViewById(R.id.edit_tools_bold).performClick();
        PDFPreviewActivityTest.await(() -> activity.pdfCore.editorGetSelectInfo().bold);
        tap(activity, page, rect);
        PDFPreviewActivityTest.await(() -> editor.state == TextEditorState.EDIT_TEXT);
        activity.readerView.onCharsTyped(new int[]{'X'});
        PDFPreviewActivityTest.await(() -> activity.pdfCore.getPageText(0).contains("X"));

        File png = tmp.newFile("picture.png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png);
        // Choosing pupimg launches the image picker, whose request is answered with the PNG path
        // so one image is placed on page 0.
        activity.selectTool(true, "pupimg", false, false);
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(pick.intent, android.app.Activity.RESULT_OK,
                new android.content.Intent().putStringArrayListExtra(strings.StringDecoder.decode("", ""), new java.util.ArrayList<>(java.util.List.of(png.getPath()))));
        PDFPreviewActivityTest.await(() -> activity.pdfCore.getPageImageInfo(0).length == 1);
        return png;
    }

    @Test
    public void closeWithEditsShowsTheSaveSheetWhoseSaveWritesThemIntoTheFile() throws Exception {
        File file = TestPdfs.make(tmp.newFile("save.pdf"), null, "Hello");
        PDFViewerActivity activity = PDFPreviewActivityTest.open(file);
        editTextAndInsertPicture(activity);
        // With unsaved edits, close does not finish the activity; it shows the save sheet instead.
        activity.findViewById(R.id.pdf_close).performClick();
        PdfActionDialog sheet = (PdfActionDialog) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        assertFalse(activity.isFinishing());

        // Registering free space for the data folder lets the save go ahead when it checks for
        // room.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 1000, 1000); // room for the saved file
        lib.android.libbase.utils.ThrottledClickListener.lastClickTime = 0; // an earlier test's click in the sheet's throttle
        // The neutral button saves and then closes; the activity finishes only after the write, so
        // waiting for isFinishing also waits for the save.
        sheet.findViewById(word.office.pelrevik.document.docx.reader.R.id.BtnNeutral).performClick();
        PDFPreviewActivityTest.await(activity::isFinishing);
        assertTrue(activity.isFinishing());
        // The saved file is read again with PDFBox, apart from the app, to confirm each edit was
        // written to disk.
        try (PDDocument doc = org.apache.pdfbox.Loader.loadPDF(file)) {
            assertTrue(new org.apache.pdfbox.text.PDFTextStripper().getText(doc).contains("X"));
            PDResources resources = doc.getPage(0).getResources();
            java.util.List<String> fonts = new java.util.ArrayList<>();
            // Font resources are listed by their names, so finding Helvetica-Bold shows the bold
            // change was written as a bold face.
            for (COSName name : resources.getFontNames()) {
                fonts.add(resources.getFont(name).getName());
            }
            assertTrue(fonts.toString(), fonts.contains("Helvetica-Bold"));
            boolean image = false;
            // At least one XObject must be an image, which is the inserted picture, since the file
            // started with none.
            for (COSName name : resources.getXObjectNames()) {
                image |= resources.getXObject(name) instanceof PDImageXObject;
            }
            assertTrue(image);
        }
    }

    @Test
    public void theSaveSheetsOtherButtonLeavesWithoutSavingAndNoEditsLeaveAtOnce() throws Exception {
        // With no edits, close finishes the activity at once and no dialog is shown at all.
        PDFViewerActivity unedited = PDFPreviewActivityTest.open(TestPdfs.make(tmp.newFile("plain.pdf"), null, "Hello"));
        unedited.findViewById(R.id.pdf_close).performClick();
        assertTrue(unedited.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());

        File file = TestPdfs.make(tmp.newFile("leave.pdf"), null, "Hello");
        // The file's bytes are read before opening, so any write at all, not only a text change,
        // would fail the final check.
        byte[] before = java.nio.file.Files.readAllBytes(file.toPath());
        PDFViewerActivity activity = PDFPreviewActivityTest.open(file);
        editTextAndInsertPicture(activity);
        // The back button shows the same save sheet as close.
        activity.onBackPressed();
        PdfActionDialog sheet = (PdfActionDialog) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        lib.android.libbase.utils.ThrottledClickListener.lastClickTime = 0;
        // The positive button leaves without saving, and the activity finishes right away.
        sheet.findViewById(word.office.pelrevik.document.docx.reader.R.id.BtnPositive).performClick();
        assertTrue(activity.isFinishing());
        // Pending main-looper work is run before comparing, so a write queued during closing would
        // show up in the file's bytes.
        shadowOf(Looper.getMainLooper()).idle();
        assertArrayEquals(before, java.nio.file.Files.readAllBytes(file.toPath()));
    }
}
