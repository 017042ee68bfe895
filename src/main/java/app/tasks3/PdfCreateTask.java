/*
 * Runnable with two behaviors. Kind 0 forwards the target and flag to v6_2.a. Any other kind
 * creates a blank PDF for a PDFBlankCreateActivity: it posts message 2001 on the activity's
 * handler, then either signals failure with message 1002 or builds the file in the app's Temp
 * directory from the activity's page size, color, page count and style. A successful file is
 * passed to StorageHelper.copyAndScan.
 */
package app.tasks3;

import app.common.StringUtils;
import app.config.DebugConfig;
import app.file.FileStore;
import app.file.StorageHelper;
import logging.AnalyticsLogger;
import strings.StringDecoder;
import app.support2.FileUtils;
import text.TextFormatter;

import android.os.Handler;

import com.inmobi.media.v6_2;

import java.io.File;

import lib.android.pdfeditor.ZjPDFCore;

import word.office.pelrevik.document.docx.reader.ReaderApplication;
import word.office.pelrevik.document.docx.reader.feature.createpdf.PDFBlankCreateActivity;

public final class PdfCreateTask implements Runnable {

   public final int kind;
   public final Object target;
   public final int flag;


    public PdfCreateTask(Object target, int flag, int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override
   public final void run() {
       int flag = this.flag;
       Object target = this.target;

       switch(this.kind) {
           case 0:
               v6_2.a(((v6_2)target), flag);
               return;

           default:
       System.currentTimeMillis();
        PDFBlankCreateActivity $self=(PDFBlankCreateActivity)target;
        Handler handler=$self.handler;
        // A positive flag sends 2001 at once; a zero or negative flag delays it by 200 ms.
        if(flag>0) {
            handler.sendEmptyMessage(2001);
        } else {
            handler.sendEmptyMessageDelayed(2001, 200L);
        }

    // When the debug configuration asks to simulate failure, no file is created and only 1002 is
    // sent.
    if (DebugConfig.getInstance($self).simulationPdfCreateFailed) {
        handler.sendEmptyMessage(1002);
    } else {
        ZjPDFCore core = new ZjPDFCore($self);
        String fileName = TextFormatter.concat(StringUtils.toText($self.fileName), "d3BdZg==", "B2W8WeOh");
        File tempDir = new File(FileStore.getSubDirectory(ReaderApplication.getAppContext(), "Temp"));
        // The Temp directory is emptied before each creation, so earlier temp files do not
        // survive. A leftover file at the target path is also deleted before createPdfFile writes
        // there.
        FileUtils.cleanDirectory(tempDir);

        tempDir.mkdirs();
        String path = TextFormatter.appendAndBuild(new StringBuilder().append(tempDir.getAbsolutePath()), File.separator, fileName);
        File pdfFile =new File(path);
        if (pdfFile.exists()) {
            pdfFile.delete();
        }
        int orientation = $self.orientation;
        //0=Vertical,1=Horizontal
        boolean isCreateSuccess=core.createPdfFile(pdfFile.getAbsolutePath(), orientation, $self.pageSize.getW(), $self.pageSize.getH(), $self.selectedColor.getR(), $self.selectedColor.getG(), $self.selectedColor.getB(), $self.pageCount,$self.pageStyle.getStyle());

        // If the activity is no longer alive when createPdfFile returns, the method exits without
        // reporting a result or removing the file.
        if(!$self.isAlive()){
            return;
        }
        int pageCount=$self.pageCount;
        // tempFile is set before the result is checked, so it holds the path even when creation
        // failed.
        $self.tempFile=pdfFile;
        // Failure means either a false return or a missing file. The log line records both flags,
        // the page count and the path before 1002 is sent and the file deleted.
        if (!isCreateSuccess|| !pdfFile.exists()) {
            boolean fileExists=pdfFile.exists();
             String absolutePath=pdfFile.getAbsolutePath();

             StringBuilder builder = new StringBuilder();
             builder.append(StringDecoder.decode("JnIkYS1lZEQOIBZhE2wsZGcoLXISYR5lMmQwRhpsBClfIChzGnJRYTxlIGQcRiBsIlM7YxRlGXM9", "bVsahlWt"));
             builder.append(isCreateSuccess);
             builder.append(StringDecoder.decode("FSAxZV5wCGkOZT14UHMwcz0=", "WP9E3NiP"));
             builder.append(fileExists);
             TextFormatter.appendDecoded("HyA0YSVlFW8Xbgw9", "cM3DBV9E", String.valueOf(pageCount), builder);
             AnalyticsLogger.log(builder.append(StringDecoder.decode("fCAUYSNoPQ==", "p9PdWItI")).append((Object) absolutePath).toString());
            handler.sendEmptyMessage(1002);

            try {
                pdfFile.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }


        }else {
            StorageHelper.getInstance();
            // The file type passed to copyAndScan is decoded from an encoded literal at run time.
            String type = StringDecoder.decode("BnIkYS1l", "WINiSoy6");
            StorageHelper.copyAndScan($self, pdfFile, type, pageCount, $self);
        }

    }
    return;

   }

       }

}
