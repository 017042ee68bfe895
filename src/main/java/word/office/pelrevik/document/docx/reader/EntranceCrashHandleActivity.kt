/*
 * Shows a localized, non-cancelable alert that tells the user the program is corrupted and offers
 * install and feedback buttons over an empty screen. onCreate first fills the four text fields
 * from the device language code, then calls showDialog, which reads those fields, so the fields
 * must be set before any dialog is built. If the themed dialog fails, a default-themed one is
 * tried, then a toast. The companion's launchActivity is the entry point from document screens.
 */
package word.office.pelrevik.document.docx.reader

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import app.base.BaseActivity
import app.dispatch.BaseDocumentActivity
import app.tasks3.CrashDialogClickListener
import app.util.LocaleUtils
import word.office.docxviewer.document.docx.reader.BackKeyFinishListener
import word.office.docxviewer.document.docx.reader.DismissDispatcher

class EntranceCrashHandleActivity : BaseActivity() {

    @JvmField
    var title = ""
    @JvmField
    var message = ""
    @JvmField
    var ok = ""
    /**
     * Holds the negative button's label, which is the feedback choice in every language branch.
     */
    @JvmField
    var cel = ""

    // The screen sets its own empty layout in onCreate and builds nothing through the base's steps.
    override fun getLayoutResId(): Int = 0

    /**
     * Left empty because the dialog is built directly in onCreate rather than through the base's
     * setup hooks.
     */
    override fun initViews() {}

    override fun initListeners() {}

    override fun initData() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.empty)
        // Matches the returned code exactly against a mix of bare language keys such as "de" and
        // language_region keys such as "zh_CN". Any code not listed falls to the English else
        // branch. For example, "de" yields the title "Tipp" and the buttons "Installieren" and
        // "Feedback".
        when (LocaleUtils.getLanguageCode(this)) {
            "en" -> {
                title = "Tip"
                message = "Program corrupted, please reinstall the app from Google Play."
                ok = "Install"
                cel = "Feedback"
            }
            "hi" -> {
                title = "युक्ति"
                message = "प्रोग्राम करप्ट है, गूगल प्ले से अनुप्रयोग को पुन: स्थापित करें."
                ok = "इंस्\u200dटॉल करें"
                cel = "फीडबैक"
            }
            "zh_CN" -> {
                title = "提示"
                message = "程序损坏，请从Google Play重新安装应用程序。"
                ok = "安装"
                cel = "反馈"
            }
            "zh_TW" -> {
                title = "提示"
                message = "程式已損毀，請從 Google Play 重新安裝應用程序。"
                ok = "安裝"
                cel = "反饋"
            }
            "fr" -> {
                title = "Astuce"
                message = "Programme corrompu, s'il vous plaît réinstaller l'application à partir de Google Play."
                ok = "L'installer"
                cel = "Avis"
            }
            "de" -> {
                title = "Tipp"
                message = "Programm beschädigt, bitte installieren Sie die Anwendung von Google Play neu."
                ok = "Installieren"
                cel = "Feedback"
            }
            "it" -> {
                title = "Consiglio"
                message = "Programma corrotto, reinstallare l'app da Google Play."
                ok = "Installa"
                cel = "Feedback"
            }
            "vi" -> {
                title = "Lời khuyên"
                message = "Chương trình bị hỏng, xin vui lòng cài đặt lại các ứng dụng từ Google Play."
                ok = "Cài đặt"
                cel = "Phản hồi"
            }
            "ko" -> {
                title = "도움말"
                message = "프로그램 손상됨, 구글 플레이에서 응용 프로그램을 다시 설치하십시오."
                ok = "설치"
                cel = "의견"
            }
            "uk" -> {
                title = "Порада"
                message = "Програму пошкоджено, будь ласка, перевстановіть додаток з Google Play."
                ok = "Встановіть"
                cel = "Відгук"
            }
            "fa" -> {
                title = "توجه"
                message = "برنامه خراب است، لطفا نصب مجدد برنامه از Google Play."
                ok = "نصب"
                cel = "بازخورد\u06cc"
            }
            "ru" -> {
                title = "Советы"
                message = "Программа испорчена, пожалуйста, переустановите приложение из Google Play."
                ok = "Установить"
                cel = "Обратная связь"
            }
            "ar" -> {
                title = "نصيحه"
                message = "البرنامج تالف، يرجى إعادة تثبيت التطبيق من Google Play."
                ok = "تثبيت"
                cel = "الملاحظات"
            }
            "ja" -> {
                title = "ヒント"
                message = "プログラムが破損しています、Google Playからアプリケーションを再インストールしてください。"
                ok = "インストール"
                cel = "フィードバック"
            }
            "in_ID" -> {
                title = "Saran"
                message = "Program rusak, silahkan menginstal ulang aplikasi dari Google Play."
                ok = "Pasang"
                cel = "Masukan"
            }
            "tr" -> {
                title = "İpucu"
                message = "Program bozuk, lütfen Google Play'den uygulamayı tekrar yükleyin."
                ok = "Yükle"
                cel = "Geri bildirim"
            }
            "pt_BR" -> {
                title = "Dica"
                message = "Programa corrompido, reinstale o aplicativo do Google Play."
                ok = "Instalar"
                cel = "Opinião"
            }
            "es" -> {
                title = "Consejo"
                message = "Programa dañado, vuelva a instalar la aplicación desde Google Play."
                ok = "Instalar"
                cel = "Sugerir"
            }
            else -> {
                title = "Tip"
                message = "Program corrupted, please reinstall the app from Google Play."
                ok = "Install"
                cel = "Feedback"
            }
        }
        // Fall back to the default dialog theme, then to a toast
        try {
            // Each failure level is caught separately. Only when the toast also throws is the
            // error merely printed, and the activity then stays open on its empty layout.
            showDialog(true)
        }
        catch (throwable: Throwable) {
            try {
                showDialog(false)
            }
            catch (throwable: Throwable) {
                try {
                    Toast.makeText(this, message, Toast.LENGTH_LONG).show()
                }
                catch (throwable: Throwable) {
                    throwable.printStackTrace()
                }
            }
        }
    }

    /**
     * Builds the dialog from the fields set in onCreate. When material is true, it applies the
     * R.style.Dialog_MD_Mine theme; otherwise it uses the platform default theme.
     */
    fun showDialog(material: Boolean) {
        val builder = if (material) AlertDialog.Builder(this, R.style.Dialog_MD_Mine) else AlertDialog.Builder(this)
        builder.setTitle(title)
        builder.setMessage(message)
        // Because the dialog cannot cancel itself, the back key and outside taps do not close it.
        // Key events still reach the listener set below.
        builder.setCancelable(false)
        // The positive button passes this activity and the value 1 to CrashDialogClickListener.
        // The negative button gets only the activity.
        builder.setPositiveButton(ok, CrashDialogClickListener(this, 1))
        builder.setNegativeButton(cel, NegativeClickListener(this))
        builder.setOnKeyListener(BackKeyFinishListener(this))
        // DismissDispatcher receives this activity and 0 and is called however the dialog ends up
        // dismissed.
        builder.setOnDismissListener(DismissDispatcher(this, 0))
        builder.create()
        builder.show()
    }

    companion object Launcher {

        const val DEFAULT_CODE = 0

        /**
         * Starts the screen from a document activity with a plain intent that carries no extras.
         * Any exception from startActivity is printed and swallowed, so the caller continues
         * normally.
         */
        fun launchActivity(activity: BaseDocumentActivity) {
            try {
                val intent = Intent(activity, EntranceCrashHandleActivity::class.java)
                activity.startActivity(intent)
            }
            catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }


}
