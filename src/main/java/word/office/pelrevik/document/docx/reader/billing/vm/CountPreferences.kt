package word.office.pelrevik.document.docx.reader.billing.vm

import android.app.Application
import android.content.SharedPreferences
import strings.StringDecoder

class CountPreferences(application: Application) {
    companion object {
        val KEY_COUNT = StringDecoder.decode("", "")
        val KEY_DATE = StringDecoder.decode("", "")
    }

    val prefs: SharedPreferences = application.applicationContext
        .getSharedPreferences(
            StringDecoder.decode("", ""),
            Application.MODE_PRIVATE
        )

    fun save(count: Int, date: String) {
        prefs.edit()
            .putInt(KEY_COUNT, count)
            .putString(KEY_DATE, date)
            .apply()
    }
}
