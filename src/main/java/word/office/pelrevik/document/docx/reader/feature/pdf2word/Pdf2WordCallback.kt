package word.office.pelrevik.document.docx.reader.feature.pdf2word

import android.app.Activity
import android.text.TextUtils
import androidx.appcompat.libconvert.ConvertCore
import androidx.appcompat.libconvert.helper.NativeSoLoaderHelper
import logging.AnalyticsLogger
import app.config.FileListManager
import strings.StringDecoder
import app.support2.FileUtils
import app.tasks.AppStartupHandler
import app.file.FileStore
import app.file.CacheIndex
import app.file.StorageHelper
import lib.android.pdfeditor.viewer.model.FileModel
import lib.android.pdfeditor.viewer.model.PdfPreviewEntity
import lib.android.pdfeditor.viewer.utils.FileMimeTypeEnum
import word.office.pelrevik.document.docx.reader.ReaderApplication
import java.io.File
import java.util.Locale

internal class Pdf2WordCallback(
    private val activity: Activity?,
    private val errorCallback: (Throwable) -> Unit,
    private val outputFile: File,
    private val pageCount: Int,
    private val onFinished: () -> Unit
) : ConvertCore.ConvertCallback {
    override fun onCanceled(source: String?, target: String?) {
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
    }

    override fun onException(source: String?, target: String?, e: Throwable?) {
        AnalyticsLogger.logError(
            StringBuilder().apply {
                append(StringDecoder.decode("", ""))
                append(source)
                append(StringDecoder.decode("", ""))
                append(target)
            }.toString(),
            e ?: Throwable(StringDecoder.decode("", ""))
        )
        PDF2WordHelper.handler.sendEmptyMessage(PDF2WordHelper.MSG_UPDATE_ERROR)
        if (e != null) {
            activity?.runOnUiThread(Runnable {
                errorCallback(e)
            })
        }
    }

    override fun onFailed(
        source: String?,
        target: String?,
        result: ConvertCore.ConvertResult?
    ) {
        NativeSoLoaderHelper.a_2.c(activity)
        val resultName = result?.name
        val resultValue = result?.value
        AnalyticsLogger.logInfo(StringBuilder().apply {
            append(StringDecoder.decode("", ""))
            append(resultName)
            append(StringDecoder.decode("", ""))
            append(resultValue)
            append(StringDecoder.decode("", ""))
            append(source)
            append(StringDecoder.decode("", ""))
            append(target)
        }.toString())
        PDF2WordHelper.handler.obtainMessage(2, result?.value ?: -200).sendToTarget()
        activity?.runOnUiThread(Runnable {
            onFinished()
            errorCallback(RuntimeException("convert failed result: $result"))
        })
    }

    override fun onFinally(source: String?, target: String?, result: ConvertCore.ConvertResult?) {
        if (!PDF2WordHelper.converting.get()) {
            NativeSoLoaderHelper.a_2.c(activity)
        }
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
    }

    override fun onMessage(msg: String?) {
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
    }

    override fun onProgress(stages: ConvertCore.Stages?, page: Int, pageCount: Int) {
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        val pageCurrent = page * 1F
        val progressCurrent = (pageCurrent / pageCount * 99).coerceIn(PDF2WordHelper.MIN_PROGRESS, 99f)
        // the formatted value is parsed but not kept
        String.format(Locale.US, StringDecoder.decode("", ""), progressCurrent).toFloat()

        PDF2WordHelper.progress = progressCurrent
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        PDF2WordHelper.handler.sendEmptyMessage(PDF2WordHelper.MSG_REFRESH_PROGRESS)

    }


    override fun onSuccess(source: String?, target: String?, data: ConvertCore.ConvertData?) {
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        StringDecoder.decode("", "")
        PDF2WordHelper.wordCount = data?.words ?: PDF2WordHelper.wordCount
        NativeSoLoaderHelper.a_2.c(activity)
        if (!outputFile.exists()) {
            AnalyticsLogger.logInfo(StringBuilder().apply {
                append(StringDecoder.decode("", ""))
                append(source)
                append(StringDecoder.decode("", ""))
                append(target)
            }.toString())
            PDF2WordHelper.handler.sendMessage(PDF2WordHelper.handler.obtainMessage(PDF2WordHelper.MSG_UPDATE_ERROR).apply {
                obj = -200
            })

            return
        }

        // copy the converted file into the shared documents folder
        val subDir = StringDecoder.decode("", "")
        val relativeDir = if (!TextUtils.isEmpty(subDir)) "docxreader" + File.separator + subDir else "docxreader"
        StorageHelper.copyToMediaStore(
            ReaderApplication.getContext().applicationContext,
            File(target ?: ""),
            FileMimeTypeEnum.DOCX.getMimeType(),
            StorageHelper.documentsDirectory,
            relativeDir,
            File(target ?: "").name,
            pageCount,
            Pdf2WordTaskListener(activity, source, target, outputFile)
        )
    }


   internal class Pdf2WordTaskListener  (
        private val activity: Activity?,
       private val source : String?,
       private val target :String?,
       private val output: File,
    ) : CacheIndex {
        override fun onResult(originType: Int, absoluteFilePath: String) {
            StringDecoder.decode("", "")
            StringDecoder.decode("", "")
            val wordCount = PDF2WordHelper.wordCount
            AnalyticsLogger.logInfo(StringBuilder().apply {
                append(StringDecoder.decode("", ""))
                append(originType)
                append(StringDecoder.decode("", ""))
                append(wordCount)
                append(StringDecoder.decode("", ""))
                append(absoluteFilePath)
            }.toString())
            var e:Throwable? =null
            try {
                PDF2WordHelper.outputPath = absoluteFilePath
                // add the new file to the document list
                try {
                    if (activity != null && absoluteFilePath.isNotEmpty()) {
                        val file = File(absoluteFilePath)
                        val fileListManager = FileListManager.getInstance(activity)
                        val newFileInfo = fileListManager.createDocxFileInfo(file)
                        FileListManager.getInstance(activity).insertRecord(activity, newFileInfo)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                //delete temp dir end of task
                val tempPath = FileStore.getSubDirectory(activity, "Temp")
                FileUtils.deleteRecursively(File(tempPath))
            }catch (ee: Throwable){
                e=ee
            }

            val fileModel = FileModel().apply {
                filePath = absoluteFilePath
            }
            val previewEntity = PdfPreviewEntity().apply {
                date = fileModel.modifiedTimestamp
                name = fileModel.fileName
                path = fileModel.filePath
                size = fileModel.fileLength
            }
            PDF2WordHelper.handler.obtainMessage(PDF2WordHelper.MSG_UPDATE_RESULT, previewEntity).sendToTarget()
            if(e!=null){
                throw e
            }
        }

        override fun onMessage(msg: String?) {
            AnalyticsLogger.log(msg ?: "")
        }

        override fun onFailure(e: Exception, originType: Int) {
            AnalyticsLogger.logError(
                StringBuilder().apply {
                    append(StringDecoder.decode("", ""))
                    append(originType)
                    append(StringDecoder.decode("", ""))
                    append(source)
                    append(StringDecoder.decode("", ""))
                    append(target)
                }.toString(),
                e
            )
            PDF2WordHelper.handler.sendMessage(PDF2WordHelper.handler.obtainMessage(PDF2WordHelper.MSG_UPDATE_ERROR).apply {
                obj = -200
            })
            // delete that failed file
            try {
                output.delete()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

    }
}
