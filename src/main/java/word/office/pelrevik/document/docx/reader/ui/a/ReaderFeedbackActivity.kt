/*
 * Feedback screen, started by start with a source tag that initData reads. Pictures chosen through
 * the system picker come back in onActivityResult and collect in selectedGroup. send, called from
 * the button or from onItemsSelected, rejects blank text with an error on the field. Otherwise it
 * tags the text with the source, passes it to FeedbackSender.Mailer with a copy of the picked
 * Uris, and finishes.
 */
package word.office.pelrevik.document.docx.reader.ui.a

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.EditText
import app.base.BaseActivity
import app.files2.FeedbackSender
import app.settings.CommonCallbacks
import word.office.pelrevik.document.docx.reader.R

/**
 * The feedback screen: the user writes what is wrong or wanted, and the text goes out by e-mail
 * with the pictures picked (FeedbackSender).
 */
class ReaderFeedbackActivity : BaseActivity() {

    /** Where the screen was opened from: the rate prompt, the settings. */
    var source: String = ""

    /** The message field; the keyboard's insets scroll anchorView down to keep it in sight. */
    var editText: EditText? = null
    var anchorView: View? = null
    /** Whether the keyboard showed at the last insets pass. */
    var imeShown = false
    /** The pictures picked to go with the feedback (request 1002, the system's content picker). */
    var selectedGroup: PickedGroup? = PickedGroup()
    /**
     * Read afresh on each access; with no group it is an empty list.
     */
    val selectedItems: List<Uri>
        get() = selectedGroup?.items().orEmpty()

    /** Shown when the user goes on with nothing picked. */
    var emptyView: View? = null

    /** The view that holds the keyboard, hidden from it before the screen closes. */
    val focusView: View?
        get() = currentFocus

    override fun getLayoutResId(): Int = R.layout.activity_reader_feedback

    override fun initData() {
        // A missing extra becomes an empty source, which send then leaves off the text.
        source = intent.getStringExtra(EXTRA_SOURCE).orEmpty()
    }

    override fun initViews() {
    }

    override fun initListeners() {
        val text = findViewById<EditText>(R.id.feedback_text)
        editText = text
        // The text is read when the button is pressed, not when the listener is set.
        findViewById<Button>(R.id.feedback_send).setOnClickListener { send(text.text.toString()) }
        findViewById<Button>(R.id.feedback_close).setOnClickListener { finish() }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val picked = data?.data
        // A cancelled pick, another request or a result with no data adds nothing, and picking the
        // same picture twice adds it twice.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && picked != null) {
            selectedGroup?.uris?.add(picked)
        }
    }

    /** The user went on with what is picked: the feedback goes out. */
    fun onItemsSelected() = send(editText?.text.toString())

    /** The user confirmed leaving: the screen closes, sending nothing. */
    fun onConfirmed() = finish()

    /** Mails the feedback with the picked pictures (FeedbackSender); an empty text sends nothing. */
    fun send(feedback: String) {
        // isBlank counts whitespace-only text as empty; the screen stays open with the hint shown
        // as the field's error.
        if (feedback.isBlank()) {
            findViewById<EditText>(R.id.feedback_text).error = getString(R.string.feedback_hint)
            return
        }
        // For example, "  slow  " from source "settings" becomes "slow", a blank line and
        // "(settings)"; with no source it is just "slow".
        val text = if (source.isEmpty()) feedback.trim() else "${feedback.trim()}\n\n($source)"
        // The Uris go as a new ArrayList, so the sender does not hold selectedGroup's own list.
        FeedbackSender.Mailer.send(this, text, ArrayList(selectedItems), CommonCallbacks())
        finish()
    }

    /** A group of picked items. */
    class PickedGroup(val uris: MutableList<Uri> = mutableListOf()) {
        /**
         * Returns the backing list itself, so later adds show through.
         */
        fun items(): List<Uri> = uris
    }

    companion object {
        const val EXTRA_SOURCE = "feedback_source"
        const val REQUEST_PICK_IMAGE = 1002

        @JvmStatic
        fun start(source: String, activity: Activity) {
            activity.startActivity(Intent(activity, ReaderFeedbackActivity::class.java).putExtra(EXTRA_SOURCE, source))
        }
    }
}
