package word.office.docxviewer.document.docx.reader.ui

import app.ads3.AdLifecycleTracker
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import strings.StringDecoder
import lib.android.libbase.utils.ToastUtils
import debug.DebugLogger
import logging.LogUtil
import app.viewer.util.ValueOperation
import word.office.pelrevik.document.docx.reader.MainActivity
import word.office.docxviewer.document.docx.reader.R
import word.office.pelrevik.document.docx.reader.ui.activity.ShareAct
import word.office.pelrevik.document.docx.reader.ui.viewer.pdf.PDFViewerActivity
import word.office.pelrevik.document.docx.reader.ui.viewer.wps.WPSViewerActivity
import word.office.pelrevik.document.docx.reader.util.shortcut.ShortcutHelper
import java.io.File

class ShortcutProxyActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val filePath = intent.getStringExtra(StringDecoder.decode("", ""))
        val fileType = intent.getIntExtra(StringDecoder.decode("", ""), 1)
        LogUtil.info("HGEvOW4-Cj4baB9yDmM8dBdyIXgOQQl0GXYQdDsgXW4mciRhLWUUbSFtFVQDcCw9", "pyB2mS17", "SSAnaTVlZGE8aD0=", "jO7CO325")
        try {
            val isSupported = ShortcutHelper.isPinShortcutSupported()
            StringDecoder.decode("", "")
            DebugLogger.record()
            if (isSupported) {
                if (filePath == null || filePath.length == 0) {
                    openMainWithMessage()
                    return
                }
                val file = File(filePath)
                if (!ValueOperation.isFileInRestrictedDir(file, this)) {
                    openMainWithFile(fileType, filePath)
                    return
                }
                if (!file.exists()) {
                    openMainWithMessage()
                    return
                }
                AdLifecycleTracker.finishAllViewers()
                if (5 == fileType) {
                    PDFViewerActivity.open(filePath, this)
                    finish()
                    return
                }
                when (fileType) {
                    1, 2, 3, 4 -> {
                        WPSViewerActivity.open(this, filePath, false, StringDecoder.decode("", ""))
                        finish()
                    }
                    else -> {
                        StringDecoder.decode("", "")
                        DebugLogger.record()
                        openMainWithToastAndFinish()
                    }
                }
            } else {
                AdLifecycleTracker.finishAllViewers()
                val intent = Intent(this, ShareAct::class.java).apply {
                    action = StringDecoder.decode("", "")
                    putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                    setDataAndType(
                        Uri.fromFile(File(filePath!!)),
                        if (5 == fileType) StringDecoder.decode("", "")
                        else StringDecoder.decode("", "")
                    )
                }
                overridePendingTransition(0, 0)
                startActivity(intent)
                finish()
            }
        } catch (e: Throwable) {
            e.message
            StringDecoder.decode("", "")
            DebugLogger.record()
            openMainWithToastAndFinish()
        }
    }

    fun openMainWithFile(type: Int, path: String) {
        AdLifecycleTracker.skipNextAd = true
        val intent = Intent(this, MainActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            putExtra(StringDecoder.decode("", ""), path)
            putExtra(StringDecoder.decode("", ""), type)
        }
        overridePendingTransition(0, 0)
        startActivity(intent)
        finish()
    }

    fun openMainWithMessage() {
        StringDecoder.decode("", "")
        DebugLogger.record()
        ToastUtils.showToastWithLayout(
            2131624267,
            R.id.msg,
            this,
            resources.getString(2131951935)
        )
        AdLifecycleTracker.skipNextAd = true
        val intent = Intent(this, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        overridePendingTransition(0, 0)
        startActivity(intent)
        finish()
    }

    fun openMainWithToastAndFinish() {
        StringDecoder.decode("", "")
        DebugLogger.record()
        ToastUtils.showToastWithLayout(
            2131624267,
            R.id.msg,
            this,
            resources.getString(2131952310)
        )
        AdLifecycleTracker.skipNextAd = true
        val intent = Intent(this, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        overridePendingTransition(0, 0)
        startActivity(intent)
        finish()
    }
}
