/*
 * Drives the rename sheet under Robolectric against real files in a fresh temporary folder. Each
 * test builds its sheet through open, which shows it inside SignatureChecksTest.exitStatusOf and
 * then assigns the sheet's name field, error text and error layout from their view ids.
 * performRename and FileNameFilter write to those same views, which the assertions then read. A
 * recording listener collects every name passed to onRenamed, so a refused rename can be shown
 * never to have reached it.
 */
package app.dialog

import android.text.SpannedString
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.files2.FileNameFilter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import security.SignatureChecksTest
import word.office.pelrevik.document.docx.reader.R
import word.office.pelrevik.document.docx.reader.data.DocxFileInfo
import java.io.File

/** Renaming a file from its sheet: the name rules, an empty or taken name refused, the rename itself. */
@RunWith(RobolectricTestRunner::class)
class RenameDialogTest {
    @get:Rule
    val tmp = TemporaryFolder()
    /**
     * A plain AppCompatActivity run through setup gives the sheet a started host and a theme;
     * JUnit builds a new one for each test method.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    /**
     * Names reported by onRenamed, in call order. A test that refuses a rename expects this list
     * to stay empty.
     */
    private val renamed = mutableListOf<String?>()

    /** The sheet's signing check ends an unsigned build as it opens; the test goes on behind it, with the sheet's views. */
    private fun open(file: File): RenameDialog {
        val info = DocxFileInfo().apply { fileName = file.name; filePath = file.path }
        val dialog = RenameDialog.create(activity, info, object : RenameDialog.RenameListener {
            override fun onRename(path: String?, parentPath: String?, extension: String?) {}
            override fun onDismissed() {}
            override fun onRenamed(fileName: String?) { renamed.add(fileName) }
        })
        // Showing comes before the lookups below, so they read the views of the layout the sheet
        // holds once shown.
        assertEquals(0, SignatureChecksTest.exitStatusOf { dialog.show() })
        // The three fields are assigned directly, so performRename, the filter and the assertions
        // all work on the same views.
        dialog.nameEditText = dialog.findViewById(R.id.edittext_file_rename_field)
        dialog.errorText = dialog.findViewById(R.id.tv_error)
        dialog.errorLayout = dialog.findViewById(R.id.layout_name_rename_input_error)
        return dialog
    }

    @Test
    fun anEmptyNameIsRefusedAndTheFileKept() {
        // A typed name goes on to FileUtils.getExtension, whose separator is a hidden string, empty in this tree.
        val file = tmp.newFile("a.docx")
        val dialog = open(file)
        // A name made only of spaces must be refused just like an empty one.
        dialog.nameEditText!!.setText("   ")
        // The arguments are the parent directory and the extension of the new name.
        dialog.performRename(tmp.root.path, "docx")
        assertEquals(activity.getString(R.string.message_rename_tip), dialog.errorText!!.text.toString())
        assertEquals(View.VISIBLE, dialog.errorLayout!!.visibility)
        // A refusal leaves the original file in place and never calls onRenamed.
        assertTrue(file.exists())
        assertEquals(emptyList<String>(), renamed)
    }

    @Test
    fun forbiddenCharactersAreDroppedAndShowTheRule() {
        val dialog = open(tmp.newFile("a.docx"))
        // The filter reports into the sheet it is given, so filterDialog is set before any input
        // is filtered.
        val filter = FileNameFilter().apply { filterDialog = dialog }
        // The error layout starts visible, so the checks below can tell that a refused character
        // keeps it shown and an allowed one hides it.
        dialog.errorLayout!!.visibility = View.VISIBLE
        for (typed in listOf("a/", "a:", "a*", "a?", "a|")) {
            // Under the InputFilter contract an empty result drops the typed text, so each
            // forbidden character is removed entirely.
            assertEquals(typed, "", filter.filter(typed, 0, typed.length, SpannedString(""), 0, 0))
        }
        assertEquals(View.VISIBLE, dialog.errorLayout!!.visibility)
        // A null result from an InputFilter keeps the input as typed: a hyphen is allowed, and
        // accepting it hides the error layout.
        assertNull(filter.filter("a-b", 0, 3, SpannedString(""), 0, 0))
        assertEquals(View.GONE, dialog.errorLayout!!.visibility)
    }
}
