/*
 * A screen that builds a blank PDF. initViews fills in the defaults, the preview and the colour
 * swatches. initListeners connects each control to a handler object. createPdf marks the screen as
 * exporting and queues a PdfCreateTask. The task reports back through onResult, which opens the
 * viewer, or onFailure, which sends message 1002 to the main-thread handler to hide the progress
 * and show a toast.
 */
package word.office.pelrevik.document.docx.reader.feature.createpdf;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewbinding.ViewBinding;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.dialog.ViewBinderFactory;
import app.dispatch.BaseDocumentActivity;
import app.docx.listeners.ColorClickListener;
import app.docx.listeners.PageSizeHandler;
import app.docx.listeners.PageStyleHandler;
import app.docx.listeners.PickerClickHandler;
import app.executor2.TaskExecutor;
import app.file.CacheIndex;
import app.settings.ActionClickListener;
import app.settings.ClickHandler;
import app.settings.DispatchingClickListener;
import app.tasks3.PdfCreateTask;
import app.ui2.ViewClickListener;
import bindings.PdfBlankCreateBinding;
import dialogs.NameInputDialog;
import kotlin.Pair;
import word.office.pelrevik.document.docx.reader.R;
import word.office.pelrevik.document.docx.reader.feature.createpdf.data.PageRGBColor;
import word.office.pelrevik.document.docx.reader.feature.createpdf.data.PageSize;
import word.office.pelrevik.document.docx.reader.feature.createpdf.data.PageStyle;
import word.office.pelrevik.document.docx.reader.feature.createpdf.widget.PdfColorCircleView;
import word.office.pelrevik.document.docx.reader.ui.viewer.pdf.PDFViewerActivity;

/**
 * Makes a blank PDF: its name, page size, orientation, ruling, paper colour and page count, with a
 * preview of its pages. PdfCreateTask writes the file; once it is copied into the documents folder
 * it opens in the PDF viewer.
 */
public class PDFBlankCreateActivity extends BaseDocumentActivity implements CacheIndex, Handler.Callback {
    public static final Companion Companion = new Companion();

    /**
     * The handler runs on the main looper with this screen as its callback, so handleMessage runs
     * on the UI thread even when a worker thread sends the message.
     */
    public final Handler handler = new Handler(Looper.getMainLooper(), this);
    public PdfBlankCreateBinding binding;
    public PageAdapter pageAdapter;
    public PageSize pageSize = PageSize.A4;
    public PageStyle pageStyle = PageStyle.Blank;
    public PageRGBColor selectedColor = PageRGBColor.White;
    /** 0 portrait, 1 landscape. */
    public int orientation;
    public int pageCount = 1;
    public String fileName;
    public boolean nameChanged;
    public boolean createEventLogged;
    public boolean exporting;
    public NameInputDialog renameDialog;
    public Dialog progressDialog;
    /** The file that PdfCreateTask wrote, before it is copied to the documents folder. */
    public File tempFile;

    @Override
    public int getLayoutResId() {
        return 0;
    }

    @Override
    public ViewBinding createBinding() {
        // The factory's result is cast to this screen's binding and kept in the field that every
        // other method reads.
        binding = (PdfBlankCreateBinding) new ViewBinderFactory(this, 1).invoke();
        return binding;
    }

    @Override
    public void initViews() {
        if (fileName == null) {
            // The default name is set only when the field is null, so a name the user chose
            // survives a second initViews. The US locale keeps the digits ASCII whatever the
            // device language.
            fileName = "PDF_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        }
        binding.tvFileName.setText(fileName);
        binding.tvPageSize.setText(pageSize.name());
        pageAdapter = new PageAdapter();
        binding.rvPages.setLayoutManager(new LinearLayoutManager(this));
        binding.rvPages.setAdapter(pageAdapter);
        // The five swatch-and-colour pairs are passed whole to each ColorClickListener, so a click
        // can reach every swatch.
        List<Pair<PdfColorCircleView, PageRGBColor>> colorViews = Arrays.asList(
                new Pair<>(binding.colorWhite, PageRGBColor.White), new Pair<>(binding.colorYellow, PageRGBColor.Yellow),
                new Pair<>(binding.colorGreen, PageRGBColor.Green), new Pair<>(binding.colorBlue, PageRGBColor.Blue),
                new Pair<>(binding.colorGray, PageRGBColor.Gray));
        for (Pair<PdfColorCircleView, PageRGBColor> colorView : colorViews) {
            colorView.getFirst().setColor(colorView.getSecond().getColor());
            // Only the swatch of selectedColor starts selected.
            colorView.getFirst().setSelected(colorView.getSecond() == selectedColor);
            colorView.getFirst().setOnClickListener(new ColorClickListener(this, colorView.getSecond(), colorViews));
        }
        updateOrientation(orientation);
        // This needs pageAdapter, which is created above, because it also refills the preview.
        updatePageCount(pageCount);
    }

    @Override
    public void initListeners() {
        // One handler is shared by the four style buttons, and each button passes its own
        // PageStyle.
        PageStyleHandler styleHandler = new PageStyleHandler(this, 0);
        binding.ivClose.setOnClickListener(v -> new PageStyleHandler(this, 1).invoke(v));
        binding.ivStyleBlank.setOnClickListener(v -> styleHandler.invoke(PageStyle.Blank));
        binding.ivStyleLined.setOnClickListener(v -> styleHandler.invoke(PageStyle.Lined));
        binding.ivStyleGrid.setOnClickListener(v -> styleHandler.invoke(PageStyle.Grid));
        binding.ivStyleDotted.setOnClickListener(v -> styleHandler.invoke(PageStyle.Dotted));
        binding.clName.setOnClickListener(v -> new PickerClickHandler(this, 1).invoke(v));
        binding.clPageSize.setOnClickListener(v -> new ViewClickListener(this, 1).invoke(v));
        // A new dialog opens on each click, starting from the current pageCount.
        binding.tvPageCount.setOnClickListener(v -> new dialogs.PageNumberDialog(this, pageCount, new PickerClickHandler(this, 0)).show());
        binding.flPortrait.setOnClickListener(new ClickHandler(this, 17));
        binding.flLandscape.setOnClickListener(new ActionClickListener(this, 14));
        binding.ivCountAdd.setOnClickListener(new DispatchingClickListener(this, 8));
        // The minus button is found by its id rather than through the binding.
        findViewById(R.id.iv_blank_count_minus).setOnClickListener(new app.action.ActionClickListener(this, 5));
        binding.tvConfirm.setOnClickListener(v -> new PageSizeHandler(this, 1).invoke(v));
    }

    public boolean isBusy() {
        return exporting;
    }

    /**
     * Both this and isBusy read the same flag.
     */
    public boolean isExporting() {
        return exporting;
    }

    /** The numbers of the pages the file will have. */
    public List<Integer> currentPages() {
        List<Integer> pages = new ArrayList<>();
        // A pageCount of 3 gives [1, 2, 3]. A count of 0 or less gives an empty list and an empty
        // preview.
        for (int i = 1; i <= pageCount; i++) {
            pages.add(i);
        }
        return pages;
    }

    public void refreshPreview() {
        // This redraws the rows without a new list, so a change to the adapter's pageColor shows.
        pageAdapter.notifyDataSetChanged();
    }

    public void updatePageCount(int count) {
        pageCount = count;
        binding.tvPageCount.setText(String.valueOf(count));
        // The page list is rebuilt from the new count and handed over together with the current
        // style.
        pageAdapter.submit(currentPages(), pageStyle);
    }

    public void updateOrientation(int orientation) {
        this.orientation = orientation;
        // Only 0 and 1 select a button. Any other value leaves both unselected.
        binding.flPortrait.setSelected(orientation == 0);
        binding.flLandscape.setSelected(orientation == 1);
    }

    /** Writes the file off the main thread; the handler hears how it went. */
    public void createPdf() {
        // The flag is set before the task is queued, so isBusy and isExporting are true at once.
        exporting = true;
        TaskExecutor.getInstance().execute(new PdfCreateTask(this, 0, 1));
    }

    @Override
    public boolean handleMessage(Message msg) {
        // 2001 shows the progress view and 1002 ends the export with a toast. Any other code is
        // ignored, but true is still returned.
        if (msg.what == 2001) {
            binding.progressView.setVisibility(View.VISIBLE);
        } else if (msg.what == 1002) {
            exporting = false;
            binding.progressView.setVisibility(View.GONE);
            Toast.makeText(this, R.string.create_pdf_failed, Toast.LENGTH_SHORT).show();
        }
        return true;
    }

    @Override
    public void onMessage(String storePath) {
    }

    /** The made file is in the documents folder: it opens in the PDF viewer. */
    @Override
    public void onResult(int requestCode, String storePath) {
        // The result can arrive on a worker thread, so the state and views are updated on the UI
        // thread.
        runOnUiThread(() -> {
            exporting = false;
            binding.progressView.setVisibility(View.GONE);
            // If the screen is gone by then, the viewer is not opened.
            if (isAlive()) {
                PDFViewerActivity.open(storePath, this);
                finish();
            }
        });
    }

    @Override
    public void onFailure(Exception error, int code) {
        // The failure goes through the handler so that the toast and views are handled on the main
        // thread.
        handler.sendEmptyMessage(1002);
    }

    public static final class Companion {
    }
}
