package app.dispatch2;

import android.app.Dialog;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.window.layout.SidecarWindowBackend;
import androidx.window.layout.WindowLayoutInfo;

import app.config.AppConfig;
import app.config.FileListManager;
import app.dialog.SubscriptionDialog;
import app.editor.tasks.DeleteBlockTask;
import app.editor.tasks.LoadBlocksTask;
import app.files2.FileOpener;
import strings.StringDecoder;
import app.work.WorkQueueHolder;
import analytics.EventTracker;
import analytics.Tracker;

import com.google.android.spw.edit.wp.util.DocxCreateUtil;
import com.google.android.spw.system.beans.WordSaveBean;
import com.google.android.spw.wp.control.PrintWord;
import com.inmobi.media.D1_2;
import com.inmobi.media.Ib_2;
import com.inmobi.media.S0_2;
import com.inmobi.media.v6_2;
import com.inmobi.media.we;
import com.inmobi.media.xc;
import com.inmobi.media.yc;
import com.inmobi.media.z5_2;

import java.io.File;
import java.util.ArrayList;

import lib.android.pdfeditor.PDFPageView;
import lib.android.text.PDFFreeTextEditView;

import org.json.JSONObject;

import word.office.pelrevik.document.docx.reader.AnimatorHelper;
import word.office.pelrevik.document.docx.reader.MainActivity;
import word.office.docxviewer.document.docx.reader.RecentOpenCallback;
import word.office.pelrevik.document.docx.reader.data.DocxFileInfo;
import word.office.pelrevik.document.docx.reader.ui.viewer.pdf.PDFViewerActivity;

// Posted action; kind selects which target and argument types and action run.
public final class CallbackRunnable2 implements Runnable {
    public final Object argument;

    public final Object target;

    public final int kind;

    public CallbackRunnable2(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                WordSaveBean wordSaveBean = (WordSaveBean) this.argument;
                // Redo applies the edit again and records it for saving.
                ((PrintWord) this.target).applyOperation(wordSaveBean, true);
                break;
            case 1:
                Dialog subscriptionDialog = (SubscriptionDialog) this.target;
                if (subscriptionDialog.isShowing()) {
                    TextView textView = (TextView) this.argument;
                    if (textView.isAttachedToWindow()) {
                        float measureText = textView.getPaint().measureText(textView.getText().toString());
                        if (measureText <= 0.0f) {
                            measureText = textView.getWidth();
                        }
                        // Night mode gets a three-colour gradient, day mode a two-colour one
                        int[] colors = (subscriptionDialog.getContext().getResources().getConfiguration().uiMode & 48) == 32
                                ? new int[]{Color.parseColor(StringDecoder.decode("", "")),
                                Color.parseColor(StringDecoder.decode("", "")),
                                Color.parseColor(StringDecoder.decode("", ""))}
                                : new int[]{Color.parseColor(StringDecoder.decode("", "")),
                                Color.parseColor(StringDecoder.decode("", ""))};
                        textView.getPaint().setShader(new LinearGradient(0.0f, 0.0f, measureText, textView.getTextSize(), colors, null, Shader.TileMode.CLAMP));
                        textView.invalidate();
                    }
                }
                break;
            case 2:
                ((WorkQueueHolder) this.target).queue.process((androidx.work.impl.StartStopToken) this.argument, 3);
                break;
            case 3:
                DocxCreateUtil.notifyFailure((DocxCreateUtil.Callback) this.target, (Exception) this.argument);
                break;
            case 4:
                S0_2.a((S0_2) this.target, (JSONObject) this.argument);
                break;
            case 5:
                com.inmobi.media.s_2.d((z5_2) this.target, (Ib_2) this.argument);
                break;
            case 6:
                v6_2.b((v6_2) this.target, (String) this.argument);
                break;
            case 7:
                we.a((we) this.target, (D1_2) this.argument);
                break;
            case 8:
                we.a((we) this.target, (String) this.argument);
                break;
            case 9:
                xc.a((xc) this.target, (yc) this.argument);
                break;
            case 10:
                LoadBlocksTask loadBlocksTask = (LoadBlocksTask) this.target;
                ArrayList arrayList = (ArrayList) this.argument;
                loadBlocksTask.editor.blocks = arrayList;
                loadBlocksTask.editor.getClass();
                loadBlocksTask.editor.pageView.invalidate();
                break;
            case 11:
                DeleteBlockTask deleteBlockTask = (DeleteBlockTask) this.target;
                ArrayList arrayList2 = (ArrayList) this.argument;
                deleteBlockTask.editor.blocks = arrayList2;
                deleteBlockTask.editor.pageView.invalidate();
                break;
            case 12:
                ((SidecarWindowBackend.WindowLayoutChangeCallbackWrapper) this.target).getCallback().accept((WindowLayoutInfo) this.argument);
                break;
            case 13:
                PDFPageView.handleFreeTextEdit((PDFPageView) this.target, (PDFFreeTextEditView) this.argument);
                break;
            case 14:
                ((ImageView) this.target).setImageBitmap(BitmapFactory.decodeFile((String) this.argument));
                break;
            case 15:
                MainActivity mainActivity = (MainActivity) this.target;
                mainActivity.getClass();
                Tracker.logSimpleEvent(mainActivity, StringDecoder.decode("", ""));
                DocxFileInfo docxFileInfo = (DocxFileInfo) this.argument;
                if (docxFileInfo != null) {
                    mainActivity.fileManager.notifyFavoriteChanged(docxFileInfo, true);
                    EventTracker.logEvent(StringDecoder.decode("", ""));
                    FileOpener.open(mainActivity, docxFileInfo, true, true, false, mainActivity.launcher, new AnimatorHelper(0));
                    if (AppConfig.getInstance(mainActivity).showWord2PdfGuide) {
                        AppConfig.getInstance(mainActivity).showWord2PdfGuide = false;
                        AppConfig.getInstance(mainActivity).saveConfig(mainActivity);
                    }
                }
                break;
            case 16:
                RecentOpenCallback recentOpenCallback = (RecentOpenCallback) this.target;
                DocxFileInfo createDocxFileInfo = FileListManager.getInstance(recentOpenCallback.activity).createDocxFileInfo((File) this.argument);
                if (createDocxFileInfo != null) {
                    createDocxFileInfo.setOtherBoolTwo(true);
                    FileListManager.getInstance(recentOpenCallback.activity).insertRecord(recentOpenCallback.activity, createDocxFileInfo);
                    FileListManager.getInstance(recentOpenCallback.activity).notifyFavoriteChanged(createDocxFileInfo, true);
                }
                break;
            default:
                PDFViewerActivity.handleFileInfo(((word.office.pelrevik.document.docx.reader.ui.viewer.pdf.PdfFileInfoCallback) this.target).activity, (DocxFileInfo) this.argument);
                break;
        }
    }
}
