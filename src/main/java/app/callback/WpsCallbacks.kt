package app.callback

import android.content.Context
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import app.core.CallbackSet
import app.core.ResponseSink
import app.slide.SlideDeck
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.upgrade.callback.UpgradeCallback
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.spw.pg.control.Presentation
import io.flutter.plugins.pathprovider.Messages
import java.io.File
import lib.android.libbase.font.BaseFont
import word.office.pelrevik.document.docx.reader.ui.viewer.wps.WPSViewerActivity
import word.office.pelrevik.document.docx.reader.util.extension.ValueListener

class WpsCallbacks(private val target: Any) : SlideDeck.CountProvider, SupportSQLiteOpenHelper.Factory, CallbackSet.ErrorCallback,
    OnSuccessListener<Any?>, ValueListener {

    override fun onValue(value: Any?) {
        val result = value as BaseFont?
        (target as WPSViewerActivity).apply {
            if (result != null) {
                editMoreSheetView?.updateSelectedFont(result)
            }
        }
    }

    override fun getCount(): Int {
        return (target as Presentation).realSlideCount
    }

    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        val context = target as Context
        val callback = configuration.callback
        val name = configuration.name
        if (name == null || name.length == 0) {
            throw IllegalArgumentException(
                "Must set a non-null database name to a configuration that uses the no backup directory."
            )
        }
        // The served helper is internal to its library: its public factory makes it, in the no-backup directory
        return FrameworkSQLiteOpenHelperFactory().create(SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(callback)
            .noBackupDirectory(true).allowDataLossOnRecovery(true).build())
    }

    override fun handle(message: Any?, sink: ResponseSink) {
        val plugin = target as io.flutter.plugins.pathprovider.a_2
        var list = ArrayList<Any?>()
        try {
            val context = plugin.a_5
            val dir = context.getDir("flutter", Context.MODE_PRIVATE)
            list.add(0, (dir ?: File(context.dataDir.path, "app_flutter")).path)
        } catch (error: Throwable) {
            list = Messages.a(error)
        }
        sink.reply(list)
    }

    override fun onSuccess(result: Any?) {
        (target as UpgradeCallback).invoke(result)
    }

}
