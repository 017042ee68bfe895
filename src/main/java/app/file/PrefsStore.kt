package app.file

import android.content.Context
import android.content.SharedPreferences

class PrefsStore {

    lateinit var prefs: SharedPreferences

    companion object {
        @Volatile
        private var instance: PrefsStore? = null

        fun getInstance(context: Context): PrefsStore {
            return instance ?: synchronized(this) {
                instance ?: PrefsStore().apply {
                    prefs =
                        context.applicationContext.getSharedPreferences("m_ps", Context.MODE_PRIVATE)
                }.also {
                    instance = it
                }
            }
        }
    }
}
