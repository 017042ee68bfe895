package app.files2

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import androidx.core.content.FileProvider
import app.base.BaseActivity
import strings.StringDecoder as StringCodec
import word.office.pelrevik.document.docx.reader.R
import debug.DebugLogger
import app.file.FileStore
import app.logs.AdConfig2
import app.util.AndroidVersion
import app.util.BuildInfo
import app.util.MailApps
import java.io.File
import java.util.Locale
import java.util.TimeZone

object FeedbackSender {

    init {
        StringCodec.decode("", "")
        StringCodec.decode("", "")
        StringCodec.decode("", "")
    }

    object Mailer {

        private const val EXTRA_SUBJECT = Intent.EXTRA_SUBJECT
        private const val EXTRA_TEXT = Intent.EXTRA_TEXT

        interface Callback {
            fun onFailure()
        }

        fun send(
            context: BaseActivity,
            feedbackContent: String,
            streamList: ArrayList<Uri>?,
            callback: Callback
        ) {
            val attachments = ArrayList<Uri?>()
            val cacheDir = StringCodec.getStorageDir(context)
            val crashFile = File("$cacheDir/crash.log")
            if (crashFile.exists() && crashFile.length() > 0L) {
                val filesDir = FileStore.documentDir
                val fileUri = try {
                    FileProvider.getUriForFile(
                        context, "word.office.pelrevik.document.docx.reader", crashFile
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
                attachments.add(fileUri)
                val pathname = crashFile.path
                DebugLogger.logDebug()
            }

            val feedbackText = StringBuffer(feedbackContent)
            feedbackText.append("\n\n\nSystem info")
            feedbackText.append("( App ${AndroidVersion.getVersionName(context)}")
            val manufacturer = Build.MANUFACTURER
            val brand = Build.BRAND
            val deviceModel =
                if (manufacturer != brand) "$manufacturer $brand" else brand
            feedbackText.append(", Model $deviceModel")
            feedbackText.append(" ${Build.MODEL}")
            feedbackText.append(", OS ${Build.VERSION.RELEASE}")
            feedbackText.append(", Screen ")
            val width = context.resources.displayMetrics.widthPixels
            val height = context.resources.displayMetrics.heightPixels
            feedbackText.append("${width}x${height}")
            feedbackText.append(", ")
            feedbackText.append("${context.resources.displayMetrics.densityDpi}")
            feedbackText.append("Dpi, ")
            feedbackText.append(BuildInfo.getBuildType(context))
            feedbackText.append(", en, ")
            feedbackText.append("${Locale.getDefault().language} _ ${Locale.getDefault().country}")
            try {
                feedbackText.append(", ")
                feedbackText.append(TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT))
            } catch (e1: Exception) {
                e1.printStackTrace()
            } catch (e2: Error) {
                e2.printStackTrace()
            }

            feedbackText.append(" )")
            val supportEmail = context.getString(R.string.title_feedback_email, context.getString(R.string._AppName))
            val to = ""
            val subject = if (!TextUtils.isEmpty(to)) {
                "$supportEmail "
            } else {
                supportEmail
            }
            try {
                val emailIntent = Intent(Intent.ACTION_SEND_MULTIPLE)
                emailIntent.type = "application/octet-stream"
                emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(AdConfig2.getFeedbackEmail(context)))
                emailIntent.putExtra(EXTRA_SUBJECT, subject)
                emailIntent.putExtra(EXTRA_TEXT, feedbackText.toString())
                streamList?.forEach { attachments.add(it) }
                emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                if (attachments.size > 0) emailIntent.putParcelableArrayListExtra(
                    Intent.EXTRA_STREAM, attachments
                )

                if (MailApps.getInstance().isGmailInstalled(context)) {
                    emailIntent.setPackage("com.google.android.gm")
                } else if (MailApps.getInstance().isEmailInstalled(context)) {
                    emailIntent.setPackage("com.android.email")
                }

                emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                emailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                context.startActivity(emailIntent)
            } catch (e1: Exception) {
                e1.toString()
                DebugLogger.logInfo("sendFeedback: e1 = ")
                e1.printStackTrace()
                // Retry without the mail body and without forcing a mail app
                try {
                    val emailIntent = Intent(Intent.ACTION_SEND_MULTIPLE)
                    emailIntent.type = "application/octet-stream"
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(AdConfig2.getFeedbackEmail(context)))
                    emailIntent.putExtra(EXTRA_SUBJECT, subject)
                    streamList?.forEach { attachments.add(it) }
                    emailIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    if (attachments.size > 0) emailIntent.putParcelableArrayListExtra(
                        Intent.EXTRA_STREAM, attachments
                    )
                    emailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    emailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    context.startActivity(emailIntent)
                } catch (e1: Throwable) {
                    e1.printStackTrace()
                    callback.onFailure()
                }
            } catch (e1: Error) {
                e1.message
                DebugLogger.logError(DebugLogger.TAG)
            }
        }
    }

    var isReady: Boolean = false
    var isEnabled: Boolean = false
    var isSent: Boolean = false
}
