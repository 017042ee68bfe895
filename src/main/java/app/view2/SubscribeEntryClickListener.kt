package app.view2

import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import strings.StringDecoder
import app.dialog.SubscriptionDialog
import pdf.pdfreader.viewer.editor.free.billing.SubscriptionType
import word.office.pelrevik.document.docx.reader.MainActivity
import word.office.pelrevik.document.docx.reader.billing.SubscriptionPrefs
import word.office.pelrevik.document.docx.reader.billing.ui.SubscriptionPurchaseFragment
import word.office.pelrevik.document.docx.reader.ui.w.HomeListSubscribeEntryView

class SubscribeEntryClickListener(
    val entryView: HomeListSubscribeEntryView,
    val activity: MainActivity,
) : SubscriptionDialog.ActionListener {

    override fun onAction() {
        var ctx = activity as Context
        var fa: FragmentActivity? = null
        while (ctx is ContextWrapper) {
            if (ctx is FragmentActivity) {
                fa = ctx
                break
            }
            ctx = ctx.baseContext
        }

        if (fa == null) {
            SubscriptionPrefs.getInstance()
            SubscriptionPrefs.openSubscriptionPage(activity, 16)
            return
        }

        val planType = SubscriptionType.YEAR_TRIAL_3D
        val decodedArg = StringDecoder.decode("", "")
        val fm: FragmentManager = fa.supportFragmentManager

        val tag = StringDecoder.decode("", "")

        if (fm.findFragmentByTag(tag) == null) {
            val fragment: Fragment = SubscriptionPurchaseFragment()
            val bundle = Bundle()
            bundle.putString(StringDecoder.decode("", ""), planType.name)
            bundle.putString(StringDecoder.decode("", ""), decodedArg)
            bundle.putBoolean(StringDecoder.decode("", ""), true)
            fragment.arguments = bundle

            fm.beginTransaction().add(fragment, StringDecoder.decode("", "")).commitAllowingStateLoss()
        }
    }
}
