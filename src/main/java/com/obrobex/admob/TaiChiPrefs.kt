package com.obrobex.admob

import android.content.Context
import android.content.SharedPreferences

object TaiChiPrefs {
    private const val SP_FILE_NAME = "sp_tai_chi"
    @JvmField
    var prefsEditor: SharedPreferences.Editor? = null
    @JvmField
    var sharedPrefs: SharedPreferences? = null

    @JvmStatic
    fun saveTaichiFloat(context: Context, f: Float) {
        if (prefsEditor == null) {
            if (sharedPrefs == null) {
                sharedPrefs = context.getSharedPreferences(SP_FILE_NAME, 0)
            }
            val sharedPreferences = sharedPrefs
            prefsEditor = sharedPreferences!!.edit()
        }
        val editor = prefsEditor
        editor!!.putFloat("taichiTroasCache", f).apply()
    }
}
