/*
 * Shows a bottom-anchored dialog where the user edits a document's base name and renames the file
 * on disk. create() must fill activityContext, fileInfo and listener before the dialog is shown,
 * because onCreate reads fileInfo and wires the input, clear, cancel and confirm views; the other
 * methods use those views with !!, so they only work once onCreate has run. applyRename screens a
 * request and either hands a file whose access was lost back to the listener or calls
 * performRename, which builds the target path, renames, updates the shared FileListManager path
 * sets and reports through toasts and the listener.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import app.analytics.ComponentRegistrar
import app.bridge.BridgeHandler
import app.config.FileListManager
import debug.DebugLogger
import app.dispatch.DispatchTask
import app.files2.FileNameFilter
import app.files2.FileUtils
import app.files2.findDocumentFile
import app.files2.isPermissionLost
import app.integrity.IntegrityChecker
import app.listener.ProgressListener
import strings.StringDecoder
import app.util.FileMoveTracker
import lib.android.libbase.utils.ToastUtils
import lib.android.libbase.utils.WindowUtils
import java.io.File
import java.util.Locale
import word.office.pelrevik.document.docx.reader.R
import word.office.pelrevik.document.docx.reader.ReaderApplication
import word.office.pelrevik.document.docx.reader.data.DocxFileInfo

class RenameDialog(ctx: Context, themeResId: Int): Dialog(ctx, themeResId), ProgressListener {
    /**
     * Used in onCreate to size the window from the display and to post the delayed task; when null
     * the window keeps its theme width.
     */
    var activityContext: Context? = null
    @JvmField
    var nameEditText: AppCompatEditText? = null
    /**
     * Set by create(); reading it before that throws UninitializedPropertyAccessException.
     */
    lateinit var fileInfo: DocxFileInfo
    var errorText: TextView? = null
    var errorLayout: RelativeLayout? = null
    var listener: RenameListener? = null
    /**
     * Statuses 1 and 2 leave the error row as it is; any other status hides it. errorLayout is
     * dereferenced with !!, so this must not run before onCreate.
     */
    override fun onProgress(status: Int) {
        StringDecoder.decode("VTlzMGc-Cj52Pk4-RD53Pnk-cHQOcA89", "9aXWP7cw")
        DebugLogger.log()
        when (status) {
            1, 2 -> {}
            else -> errorLayout!!.visibility = View.GONE
        }
    }

    /**
     * fileType is used as the directory the new name is joined to and type as the extension.
     * Nothing happens when fileInfo has no path.
     */
    fun applyRename(fileType: String?, type: String?) {
        if (fileInfo.filePath == null || fileInfo.filePath!!.isEmpty() || context == null) {
            return
        }
        if (nameEditText!!.text == null) {
            return
        }
        // True only when the trimmed input is non-empty and differs from the current base name;
        // trim drops every char up to and including space, so " report " against "report" is not a
        // change.
        val exec = nameEditText!!.text.toString().trim { it <= ' ' } != fileInfo.fileNameWithoutExtension && !TextUtils.isEmpty(
            nameEditText!!.text.toString().trim { it <= ' ' })
        if (exec) {
            val pathFile = fileInfo.filePath
            // When access to the original path has been lost, no rename is tried here: the
            // listener gets the original path with both arguments and the dialog closes. Unchanged
            // or empty input skips this test and goes straight to performRename.
            if (context.isPermissionLost(pathFile!!)) {
                if (listener != null) {
                    listener!!.onRename(fileInfo.filePath, fileType, type)
                }
                dismiss()
                return
            }
        }
        performRename(fileType, type)
    }

    fun performRename(fileType: String?, type: String?) {
        // Null text counts as empty, which shows the rename tip and leaves the dialog open.
        val inputTrim = nameEditText!!.text?.toString()?.trim { it <= ' ' } ?: ""
        if (TextUtils.isEmpty(inputTrim)) {
            errorText!!.setText(R.string.message_rename_tip)
            errorLayout!!.visibility = View.VISIBLE
        } else {
            val extension = FileUtils.getExtension(inputTrim)
            var fileName = inputTrim
            // Input holding the decoded marker keeps its own ending when FileUtils.getExtension
            // already matches type; otherwise, and for input without the marker, the marker and
            // type are appended to the whole input, so a differing ending stays part of the base
            // name.
            if (inputTrim.contains(StringDecoder.decode("Lg==", "IEiLGn8U"))) {
                if (!TextUtils.equals(extension, type)) {
                    fileName = ComponentRegistrar.newBuilderWith(
                        inputTrim
                    )
                        .append(StringDecoder.decode("Lg==", "xTIdzbwG"))
                        .append(type)
                        .toString()
                }
            } else {
                fileName = ComponentRegistrar.newBuilderWith(
                    inputTrim
                )
                    .append(StringDecoder.decode("Lg==", "sZ9DZGuN"))
                    .append(type)
                    .toString()
            }
            // The target is fileType, the platform separator and fileName joined; a result equal
            // to the current path means there is nothing to rename.
            val path: String =
                BridgeHandler.appendPair(
                    ComponentRegistrar.newBuilderWith(
                        fileType
                    ),
                    File.separator,
                    fileName
                )
            if (path == fileInfo.filePath) { // same path, nothing to rename
                dismiss()
                return
            }
            val targetFile = File(path)
            // An existing target is reported in the error row and the dialog stays open for
            // another name; no file is overwritten.
            if (targetFile.exists()) {
                errorText!!.setText(R.string.text_file_exist)
                errorLayout!!.visibility = View.VISIBLE
            } else {
                val context = ReaderApplication.getAppContext()
                var success = false
                if (context != null) {
                    val sourcePath = fileInfo.filePath
                    if (sourcePath != null) {
                        val sourceFile = File(sourcePath)
                        // Plain File.renameTo is tried first; on failure the handle from
                        // findDocumentFile is renamed instead, which takes only the new name, not
                        // a path. A SecurityException there leaves success false and leads to the
                        // failure toast.
                        success = sourceFile.renameTo(targetFile)
                        if (!success) {
                            val handle = context.findDocumentFile(sourceFile)
                            if (handle != null) {
                                try {
                                    success = handle.renameTo(fileName)
                                } catch (_: SecurityException) { }
                            }
                        }
                    }
                    if (success) {
                        val fileListManager = FileListManager.getInstance(context)
                        val sourcePath = fileInfo.filePath
                        if (!TextUtils.isEmpty(sourcePath) && !TextUtils.isEmpty(path)) {
                            // Both sets hold paths lower-cased with the default locale: the old
                            // path is hidden and the new one unhidden, the opened set swaps old
                            // for new, and FileMoveTracker records the move.
                            val hiddenPaths = fileListManager.hiddenPaths
                            hiddenPaths.add(sourcePath!!.lowercase(Locale.getDefault()))
                            hiddenPaths.remove(path.lowercase(Locale.getDefault()))
                            val openedPaths = FileListManager.openedPaths
                            openedPaths.remove(sourcePath.lowercase(Locale.getDefault()))
                            openedPaths.add(path.lowercase(Locale.getDefault()))
                            FileMoveTracker.recordMove(fileListManager.context, sourcePath, path)
                        }
                        ToastUtils.showToastWithLayout(
                            R.layout.ic_dialog_toast_success,
                            R.id.toast_label,
                            context,
                            context.getString(R.string.toast_rename_success)
                        )
                        if (listener != null) {
                            // The listener receives the new name including its extension.
                            listener!!.onRenamed(fileName)
                        }
                    } else {
                        ToastUtils.showToastWithLayout(
                            R.layout.ic_dialog_toast_error,
                            R.id.toast_label,
                            context,
                            context.getString(R.string.toast_rename_failed)
                        )
                    }
                }
                // Runs after either toast, and also when the application context is null, in which
                // case no rename is tried.
                dismiss()
            }
        }
    }

    /**
     * Hides the soft keyboard using the edit text's window token, or the decor view's before
     * onCreate has set the edit text. Any exception is swallowed so the dialog still closes, and
     * onDismissed runs on every close, including after a rename or the lost-access hand-off.
     */
    override fun dismiss() {
        try {
            val context = context
            if (context != null) {
                val systemService = context.getSystemService(StringDecoder.decode("DG4xdS1fWWU8aB9k", "3s767HN0"))
                if (systemService != null) {
                    val inputMethodManager = systemService as InputMethodManager?
                    var view: View? = nameEditText
                    if (view == null) {
                        view = window?.decorView
                    }
                    if (view != null) {
                        val iBinder = view.windowToken
                        if (iBinder != null) {
                            inputMethodManager!!.hideSoftInputFromWindow(iBinder, 0)
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
        listener?.onDismissed()
        super.dismiss()
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.dialog_rename)
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        val window = window
        // On API 35 and above the navigation bar is hidden and comes back only transiently on a
        // swipe.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM && window != null) {
            WindowCompat.getInsetsController(window, window.decorView).run {
                systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                hide(WindowInsetsCompat.Type.navigationBars())
            }
        }
        window?.apply {
            setGravity(Gravity.BOTTOM)
            setSoftInputMode(34)
        }
        val context = activityContext
        if (context != null) {
            // Screen width is converted to dp with rounding, cut to 70% outside portrait, then
            // turned back to pixels: 1080 px at density 2.75 gives 393 dp, 275 dp in landscape,
            // and a window 756 px wide.
            var width =
                ((context.resources.displayMetrics.widthPixels / context.resources.displayMetrics.density) + 0.5).toInt()
            if (context.getResources().getConfiguration().orientation !=
                Configuration.ORIENTATION_PORTRAIT
            ) {
                width = (width * 0.7).toInt()
                nameEditText?.run {
                    setText(text)
                    if (nameEditText != null) {
                        val nameFilter = FileNameFilter()
                        nameFilter.filterDialog = this@RenameDialog
                        nameEditText!!.filters = arrayOf<InputFilter>(
                            nameFilter,
                            InputFilter.LengthFilter(80)
                        )
                        if (!TextUtils.isEmpty(nameEditText!!.text?.toString() ?: "")) {
                            nameEditText!!.setSelection(0, nameEditText!!.text?.length ?: 0)
                        }
                    }
                }
            }
            window?.attributes?.apply {
                this.width = ((width * context.resources.displayMetrics.density) + 0.5).toInt()
                // Height -2 lets the window wrap its content; reassigning attributes makes the
                // change take effect.
                height = -2
                window.attributes = this
            }
        }
        val dialogContext = getContext()
        if (dialogContext != null) {
            // Compare the app signature with the expected fragment, either a random-length prefix or in full
            try {
                // Characters 2002 to 2032 of the signature string, 31 in all, are compared; a
                // shorter signature makes substring throw, which is caught and also counts as a
                // failure.
                val signature = IntegrityChecker.readSignature(dialogContext).substring(2002, 2033)
                val actual = signature.toByteArray(Charsets.UTF_8)
                val expected = "99683dbd71eeb9bf33bd89bdecf0dd7".toByteArray(Charsets.UTF_8)
                if (System.currentTimeMillis() % 2 == 0L) {
                    // The prefix branch runs when the current millisecond count is even; limit is
                    // drawn below half the byte count, under 15 for 31 bytes, and indices 0
                    // through limit are compared. A full match leaves 134217728, equal to
                    // 0x8000000, so the xor is zero and nothing fails; the first mismatch sets 16,
                    // which makes it non-zero.
                    val limit = IntegrityChecker.random.nextInt(0, actual.size / 2)
                    var index = 0
                    var result: Int
                    while (true) {
                        if (index > limit) {
                            result = 134217728
                            break
                        }
                        if (actual[index] != expected[index]) {
                            result = 16
                            break
                        }
                        index++
                    }
                    if ((result xor 0x8000000) != 0) {
                        IntegrityChecker.fail()
                    }
                } else if (!expected.contentEquals(actual)) {
                    IntegrityChecker.fail()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                IntegrityChecker.fail()
            }
        }
        window?.setNavigationBarColor(Color.TRANSPARENT)
        setCancelable(true)
        // The current file's parent path and extension are handed to the confirm, text watcher and
        // editor-action listeners.
        val parentPath = FileUtils.getParentPath(fileInfo.filePath)
        val extension = FileUtils.getExtension(fileInfo.filePath)
        errorLayout = findViewById<View>(R.id.layout_name_rename_input_error) as RelativeLayout
        errorText = findViewById(R.id.tv_error)
        nameEditText =
            findViewById(R.id.edittext_file_rename_field)
        nameEditText?.let { editText ->
            editText.hint = fileInfo.fileName
            editText.setText(fileInfo.fileNameWithoutExtension)
            editText.isFocusable = true
            editText.isFocusableInTouchMode = true
            editText.requestFocus()
            val nameFilter = FileNameFilter()
            nameFilter.filterDialog = this@RenameDialog
            // Input passes FileNameFilter, which is given this dialog, and is capped at 80
            // characters.
            editText.filters = arrayOf<InputFilter>(
                nameFilter,
                InputFilter.LengthFilter(80)
            )
            if (!TextUtils.isEmpty(editText.text?.toString() ?: "")) {
                editText.setSelection(0, editText.text?.length ?: 0)
            }
            val clearIcon = findViewById<AppCompatImageView>(R.id.img_file_rename_clear_input_icon)
            clearIcon.setOnClickListener(ClearTextClickListener(this, clearIcon))
            val cancelButton = findViewById<TextView>(R.id.btn_file_rename_cancel_text)
            val confirmButton = findViewById<TextView>(R.id.btn_file_rename_ok_text)
            confirmButton.isSelected = true
            cancelButton.setOnClickListener(DismissClickListener(this))
            confirmButton.setOnClickListener(TwoArgClickListener(this, parentPath, extension))
            editText.addTextChangedListener(
                NameTextWatcher(
                    this,
                    clearIcon,
                    extension,
                    parentPath,
                    confirmButton
                )
            )
            editText.setOnEditorActionListener(
                EditorDoneListener(
                    this,
                    parentPath,
                    extension
                )
            )
            // Posted 200 ms later, and only when activityContext was set.
            context?.let {
                editText.postDelayed(
                    DispatchTask(
                        11,
                        editText,
                        it
                    ), 200
                )
            }
        }
    }

    /**
     * onRename is for a file whose access was lost and carries the original path and both
     * applyRename arguments; onDismissed follows every close; onRenamed follows a successful
     * rename.
     */
    interface RenameListener {
        fun onRename(path: String?, parentPath: String?, extension: String?)
        fun onDismissed()
        fun onRenamed(fileName: String?)
    }

    companion object {
        /**
         * Builds the dialog with the bottom input theme and fills the fields onCreate needs;
         * onCreate runs only when the dialog is shown, so these are set before show().
         */
        fun create(context: Context, fileInfo: DocxFileInfo, listener: RenameListener): RenameDialog {
            val dialog = RenameDialog(context, R.style.BottomInputDialog)
            dialog.activityContext = context
            if (dialog.window != null) {
                WindowUtils.configure(dialog.window, false)
            }
            dialog.fileInfo = fileInfo
            dialog.listener = listener
            return dialog
        }
    }
}
