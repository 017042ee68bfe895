/*
 * Collects unrelated helpers behind one class. ValueOperation instances carry an integer code that
 * picks a branch in most overridden methods, so one object can act as a math function (7 and 8,
 * with other codes falling to a random number), as a flag reader (20 to 29), or as a Glide
 * cross-fade. The companion holds stateless utilities: permission and storage checks that branch
 * on the SDK level, context and view-tree walks, EXIF matrix and size handling, byte escaping and
 * decoding, and split APK name mapping. It also holds applyConstraints, which sets a run's x and
 * then y from a shape's mode, anchor and origin codes measured against a LayoutConstraints box.
 */
package app.viewer.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Matrix
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.os.Environment
import android.view.View
import android.view.ViewParent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.datastore.preferences.protobuf.ByteString
import androidx.fragment.app.FragmentActivity
import app.math.DoubleArrayProcessor
import strings.StringDecoder
import measurement.MeasurementFlags as zzoy
import measurement.MeasurementFlags as zzpt
import measurement.MeasurementFlags as zzqi
import measurement.MeasurementFlags as zzfx
import androidx.work.impl.model.WorkGenerationalId
import androidx.work.impl.model.WorkSpec
import com.bumptech.glide.request.transition.Transition
import java.io.File
import app.layout.ElementNode
import app.layout.LayoutConstraints
import lib.android.pdfeditor.viewer.PDFPreviewActivity
import ltd.lippu.core.activity.NotificationActivity
import provider.ValueProvider
import app.shape.DrawingShape
import app.file.FileStore
import app.file.StorageHelper
import app.util.AndroidVersion
import app.render.CellRenderer
import app.render.StyledTextRun
import app.render.TextLeafNode
import com.google.android.material.textfield.TextInputLayout

/**
 * The code is fixed at construction and is the only state. computeAt, isValid, toString and
 * computeValue each switch on it, while transition ignores it. Codes 7 to 9 describe functions of
 * an argument array, and 20 to 29 name the flag readers kept as companion constants.
 */
open class ValueOperation(@JvmField val code: Int) : ValueProvider, DoubleArrayProcessor, Transition<Any> {
    /**
     * Reads only ds[0]. Code 7 gives atanh and 8 gives the floor. Any other code returns a fresh
     * Math.random() value in [0, 1), so the flag constants also return random numbers here.
     */
    override fun computeAt(ds: DoubleArray, index: Int): Double {
        return when (code) {
            7 -> {
                // atanh(x) = 0.5 * (ln(1+x) - ln(1-x))
                val x = ds[0]
                // Outside (-1, 1) one log gets a zero or negative argument: x = 1 makes ln(1 - x)
                // negative infinity and the result positive infinity, and |x| > 1 yields NaN.
                val ln1px = Math.log(1.0 + x)
                val ln1mx = Math.log(1.0 - x)
                (ln1px - ln1mx) / 2.0
            }
            // floor(-2.5) is -3.0, rounding toward negative infinity, not toward zero.
            8 -> Math.floor(ds[0])
            else -> Math.random()
        }
    }

    /**
     * Reports whether value is an accepted argument count: one for codes 7 and 8 and zero for
     * every other code. This matches computeAt, which reads ds[0] only for 7 and 8.
     */
    override fun isValid(value: Int): Boolean = when (code) {
        7 -> value == 1
        8 -> value == 1
        else -> value == 0
    }

    /**
     * Labels the function codes; any other code falls back to Any.toString, the class name with a
     * hash.
     */
    override fun toString(): String = when (code) {
        7 -> "atanh(x)"
        8 -> "floor(x)"
        9 -> "rand()"
        else -> super.toString()
    }

    override fun transition(incoming: Any, target: Transition.ViewAdapter): Boolean {
        // Glide hands in the loaded resource; the cast throws ClassCastException for anything that
        // is not a Drawable.
        val newDrawable = incoming as Drawable
        // When nothing is shown yet, a fully transparent ColorDrawable stands in as the first
        // layer, so TransitionDrawable always gets two layers.
        val old = target.currentDrawable ?: ColorDrawable(0)
        val transition = TransitionDrawable(arrayOf(old, newDrawable))
        // With cross-fade off, the old layer stays fully drawn while the new one fades in on top
        // of it over 300 ms.
        transition.setCrossFadeEnabled(false)
        transition.startTransition(300)
        // Returning true tells Glide that the target's drawable has been set here, so Glide does
        // not set the resource itself.
        target.setDrawable(transition)
        return true
    }

    /**
     * Code 20 reads zzpt.zza() directly. Code 21 and the default branch (29 among the constants)
     * pass their result through toInt(), while codes 22 to 28 return the call's result unchanged.
     * Every branch except 20 touches zzfx.a first.
     */
    override fun computeValue(): Any? {
        return when (code) {
            20 -> zzpt.zza()
            21 -> {
                // loads zzfx before the flag is read
                zzfx.a
                val value = zzoy.zzal()
                value.toInt()
            }
            22 -> {
                zzfx.a
                zzoy.zzN()
            }
            23 -> {
                zzfx.a
                zzoy.zzS()
            }
            24 -> {
                zzfx.a
                zzoy.zzi()
            }
            25 -> {
                zzfx.a
                zzoy.zzap()
            }
            26 -> {
                zzfx.a
                // Unlike its neighbours, this branch calls through zzqi, which is an alias for the
                // same imported class as zzoy.
                zzqi.zze()
            }
            27 -> {
                zzfx.a
                zzoy.zzae()
            }
            28 -> {
                zzfx.a
                zzoy.zzD()
            }
            else -> {
                zzfx.a
                val v = zzoy.zzv()
                v.toInt()
            }
        }
    }

    companion object {
        /** Going to the settings page leaves the app: the app-open ad skips the coming return. */
        @JvmStatic
        fun prepareRequest(activity: Activity) {
            app.ads3.AdLifecycleTracker.skipNextStart()
        }

        /**
         * Single permission test shared by the picture-access checks below; it is true only for
         * PERMISSION_GRANTED.
         */
        private fun granted(context: Context, permission: String) =
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

        /** Every picture can be read: the media permission (SDK 33+) or the storage one before it. */
        @JvmStatic
        fun hasFullAccess(context: Context): Boolean =
            if (android.os.Build.VERSION.SDK_INT >= 33) granted(context, Manifest.permission.READ_MEDIA_IMAGES)
            else granted(context, Manifest.permission.READ_EXTERNAL_STORAGE)

        /** Only the pictures the user chose can be read (SDK 34+). */
        @JvmStatic
        fun hasMediaAccess(context: Context): Boolean =
            android.os.Build.VERSION.SDK_INT >= 34 && !hasFullAccess(context) &&
                granted(context, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)

        /** Some pictures can be read, all or those chosen. */
        @JvmStatic
        fun hasAccess(context: Context): Boolean = hasFullAccess(context) || hasMediaAccess(context)
        /**
         * Shared instances, one per computeValue branch; each one's code decides which flag is
         * read. INT_ZV carries 29, which reaches the else branch.
         */
        @JvmField
        val BOOLEAN_FLAG = ValueOperation(20)
        @JvmField
        val INT_ZAL = ValueOperation(21)
        @JvmField
        val ZZN_LIST = ValueOperation(22)
        @JvmField
        val ZZS_LIST = ValueOperation(23)
        @JvmField
        val ZZI_LIST = ValueOperation(24)
        @JvmField
        val ZZAP_LIST = ValueOperation(25)
        @JvmField
        val ZZE_LIST = ValueOperation(26)
        @JvmField
        val ZZAE_LIST = ValueOperation(27)
        @JvmField
        val ZZD_LIST = ValueOperation(28)
        @JvmField
        val INT_ZV = ValueOperation(29)

        /**
         * Builds a C-style escaped string from the bytes. Quotes, backslash and control characters
         * get named escapes, printable ASCII is copied as is, and every other byte becomes a
         * three-digit octal escape.
         */
        @JvmStatic
        fun escapeBytes(bytes: ByteString): String {
            val buf = StringBuilder(bytes.size())
            for (i in 0 until bytes.size()) {
                // byteAt gives a signed Byte, so bytes 0x80 to 0xFF become negative ints here;
                // they fail the printable test and take the octal path.
                val b = bytes.byteAt(i).toInt()
                when (b) {
                    '\"'.code -> buf.append("\\\"")
                    '\\'.code -> buf.append("\\\\")
                    '\n'.code -> buf.append("\\n")
                    '\r'.code -> buf.append("\\r")
                    '\t'.code -> buf.append("\\t")
                    0x0b -> buf.append("\\v")  // vertical tab
                    0x0c -> buf.append("\\f")
                    '\u0007'.code -> buf.append("\\a")
                    '\b'.code -> buf.append("\\b")
                    '\''.code -> buf.append("\\\'")
                    else -> {
                        // Emit only printable ASCII characters (32..126) and escape everything else.
                        if (b >= 0x20 && b <= 0x7e) {
                            buf.append(b.toChar())
                        } else {
                            buf.append('\\')
                            // The octal digits come from the low eight bits. Byte 0xC8 is -56
                            // here: (b ushr 6) and 3 = 3, (b ushr 3) and 7 = 1, and b and 7 = 0,
                            // giving \310. The masks discard the sign-extended high bits.
                            buf.append(((b ushr 6) and 0x03).toChar() + '0'.code)
                            buf.append(((b ushr 3) and 0x07).toChar() + '0'.code)
                            buf.append((b and 0x07).toChar() + '0'.code)
                        }
                    }
                }
            }
            // An empty ByteString yields an empty string.
            return buf.toString()
        }

        /**
         * Throws for negative values only; zero passes. For example, value -1 with desc count
         * gives the message count (-1) must be >= 0.
         */
        @JvmStatic
        fun checkNonNegative(value: Int, desc: String) {
            if (value < 0) {
                throw IllegalArgumentException("$desc ($value) must be >= 0")
            }
        }

        /**
         * first and second only feed the message, and result is the caller's own overflow test.
         * For example, desc add with 5, 7 and false throws overflow: add(5, 7).
         */
        @JvmStatic
        fun checkOverflow(first: Int, second: Int, desc: String, result: Boolean) {
            if (!result) {
                throw ArithmeticException("overflow: $desc($first, $second)")
            }
        }

        /**
         * Appends to matrix the flip or rotation for an EXIF orientation code and returns true.
         * Codes outside 2 to 8, including 1, leave the matrix untouched and return false.
         * Rotations pivot on the point (w, h).
         */
        @JvmStatic
        fun applyExifOrientation(orientation: Int, matrix: Matrix, w: Float, h: Float): Boolean {
            when (orientation) {
                2 -> matrix.postScale(-1f, 1f)
                3 -> matrix.postRotate(180f, w, h)
                4 -> matrix.postScale(1f, -1f)
                // Orientations 5 and 7 combine a horizontal mirror with a quarter turn. Because
                // both calls post-concatenate, the mirror applies first and the turn second.
                5 -> {
                    matrix.postScale(-1f, 1f)
                    matrix.postRotate(270f, w, h)
                }
                6 -> matrix.postRotate(90f, w, h)
                7 -> {
                    matrix.postScale(-1f, 1f)
                    matrix.postRotate(90f, w, h)
                }
                8 -> matrix.postRotate(270f, w, h)
                else -> return false
            }
            return true
        }

        @JvmStatic
        fun dpToPx(dp: Float): Int {
            // Uses the system resources, so the result follows the device density rather than any
            // override carried by a particular context.
            val density = Resources.getSystem().displayMetrics.density
            // Adding 0.5 before truncation rounds positive values to the nearest integer: 10 dp at
            // density 1.75 is 17.5, plus 0.5 gives 18.0, which becomes 18.
            return (dp * density + 0.5f).toInt()
        }

        /**
         * Unwraps ContextWrapper layers until an Activity appears. Returns null once the chain
         * reaches a base context that is not a ContextWrapper.
         */
        @JvmStatic
        fun findActivity(context: Context): Activity? {
            var ctx = context
            while (ctx is android.content.ContextWrapper) {
                // Activity is itself a ContextWrapper, so this check has to run inside the loop,
                // before unwrapping.
                if (ctx is Activity) {
                    return ctx
                }
                ctx = ctx.baseContext
            }
            return null
        }

        /**
         * Same walk as findActivity, but it also accepts null: null is not a ContextWrapper, so
         * the loop is skipped and null is returned.
         */
        @JvmStatic
        fun findActivityOrNull(context: Context?): Activity? {
            var ctx = context
            while (ctx is android.content.ContextWrapper) {
                if (ctx is Activity) return ctx
                ctx = ctx.baseContext
            }
            return null
        }

        @JvmStatic
        fun hasStorageWriteAccess(context: Context): Boolean {
            if (AndroidVersion.isAtLeastR()) {
                return android.os.Environment.isExternalStorageManager()
            } else {
                return ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            }
        }

        /**
         * Performs the same check as hasStorageWriteAccess.
         */
        @JvmStatic
        fun hasFullStorageAccess(context: Context): Boolean {
            if (AndroidVersion.isAtLeastR()) {
                return android.os.Environment.isExternalStorageManager()
            } else {
                return ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            }
        }

        /**
         * From R on, the read permission alone suffices. Below R, both read and write must be
         * granted, so a read-only grant returns false there.
         */
        @JvmStatic
        fun hasReadStoragePermission(context: Context): Boolean {
            return if (AndroidVersion.isAtLeastR()) {
                ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            } else {
                ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) ==
                        PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                        PackageManager.PERMISSION_GRANTED
            }
        }

        /**
         * True when either full storage access or the read permission is granted.
         */
        @JvmStatic
        fun canAccessStorage(context: Context): Boolean {
            // Short-circuits: on R and later, an all-files grant skips the permission lookup;
            // without that grant, the read check alone can still give true.
            return hasStorageWriteAccess(context) || hasReadStoragePermission(context)
        }

        /**
         * Checks if the device screen is large (tablet) based on configuration.
         * Uses the screen size field (bitmask 0xf, value 3 = large).
         */
        @JvmStatic
        fun isLargeScreen(activity: PDFPreviewActivity): Boolean {
            // SCREENLAYOUT_SIZE_MASK keeps only the size bits, and >= 3 accepts both
            // SCREENLAYOUT_SIZE_LARGE (3) and SCREENLAYOUT_SIZE_XLARGE (4).
            val layoutresult = activity.getResources().getConfiguration().screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
            return layoutresult >= 3
        }

        /**
         * Returns false in one case only. On R or later, the path contains the directory from
         * StorageHelper (case-insensitive), the app lacks all-files access, the path does not
         * contain the document directory from FileStore, and no entry of the parent directory
         * matches. Every other path, including any path on older releases, returns true.
         */
        @JvmStatic
        fun isFileInRestrictedDir(file: File, activity: Activity): Boolean {
            if (AndroidVersion.isAtLeastR()) {
                val docxDir = StorageHelper.getDocxReaderDirectory()
                val isInDocxDir = if (docxDir == null) {
                    false
                } else {
                    // Case-insensitive substring match, so any path that contains the directory
                    // string anywhere counts.
                    file.absolutePath.lowercase().contains(docxDir.lowercase())
                }
                if (isInDocxDir && AndroidVersion.isAtLeastR()) {
                    // A Throwable from isExternalStorageManager is treated as having no all-files
                    // access, which leads into the stricter checks below.
                    val isExternalStorageManager = try {
                        Environment.isExternalStorageManager()
                    } catch (_: Throwable) {
                        false
                    }
                    if (!isExternalStorageManager) {
                        val filePathLowercase = file.absolutePath.lowercase()
                        val documentDir = FileStore.getDocumentDir(activity)
                        val documentDirPath = if (documentDir != null) {
                            filePathLowercase.contains(documentDir.absolutePath.lowercase())
                        } else {
                            false
                        }
                        if (!documentDirPath) {
                            // Outside the document dir: accessible only if the parent directory lists it
                            val files = file.parentFile?.listFiles()
                            // A null listing, for example when the parent is missing or cannot be
                            // read, falls through to false.
                            if (files != null) {
                                for (f in files) {
                                    // The first entry whose absolute path equals file.path ends
                                    // the search with true.
                                    if (f.absolutePath == file.path) {
                                        return true
                                    }
                                }
                            }
                            return false
                        }
                    }
                }
            }
            return true
        }

        @JvmStatic
        fun requestAllFilesAccess(activity: Activity) {
            try {
                // The URI is a decoded prefix followed by the package name, and the intent action
                // is decoded the same way. The result returns to the activity's onActivityResult
                // with request code 102.
                val uri = android.net.Uri.parse(StringDecoder.decode("FWEiazhnUTo=", "vSZM49eb") + activity.getPackageName())
                activity.startActivityForResult(Intent(StringDecoder.decode("OG5dcgppVC47ZRh0Jm4vc3pBBVA7SRdBGUkWThJEP1QYSXVTOlN1VBxJIkdT", "AD1nMYMz"), uri), 102)
            } catch (e: Exception) {
                // Any failure, such as no activity handling the intent, is only printed; the
                // caller gets no signal.
                e.printStackTrace()
            }
        }

        @JvmStatic
        fun createInstallIntent(activity: FragmentActivity): Intent {
            // Targets NotificationActivity with the extra es_ia set to install; the receiving
            // activity decides what the extra means.
            val intent = Intent(activity, NotificationActivity::class.java)
            intent.putExtra("es_ia", "install")
            return intent
        }

        @JvmStatic
        fun setHintFromParent(inputConnection: InputConnection?, editorInfo: EditorInfo, textView: TextView) {
            if (inputConnection != null && editorInfo.hintText == null) {
                var parent: ViewParent? = textView.parent
                // The walk stops at the first parent that is not a View, such as the view root,
                // and then hintText stays null.
                while (parent is View) {
                    if (parent is TextInputLayout) {
                        editorInfo.hintText = parent.hint
                        return
                    }
                    parent = parent.parent
                }
            }
        }

        @JvmStatic
        fun splitConfigName(file: File): String {
            if (!file.getName().endsWith(".apk")) {
                throw IllegalArgumentException("Non-apk found in splits directory.")
            }
            // Strips .apk together with an optional _digits suffix right before it; replaceFirst
            // changes only the first match.
            val name = file.getName().replaceFirst("(_\\d+)?\\.apk".toRegex(), "")
            return when {
                name == "base-master" || name == "base-main" ->  ""
                // replace changes every occurrence of base- in the name, not only the leading one.
                name.startsWith("base-") -> name.replace("base-", "config.")
                else -> name
                    .replace("-", ".config.")
                    .replace(".config.master", "")
                    .replace(".config.main", "")
            }
        }

        // Little-endian: the byte at offset is the low byte.
        @JvmStatic
        fun readUnsignedShort(offset: Int, bytes: ByteArray): Int {
            // Masking with 0xFF undoes sign extension. Bytes 0x34 then 0x12 give (0x12 shl 8) or
            // 0x34 = 0x1234, which is 4660, and the largest possible result is 65535. offset + 1
            // must lie inside the array, or indexing throws.
            val lo = bytes[offset].toInt() and 0xFF
            val hi = bytes[offset + 1].toInt() and 0xFF
            return (hi shl 8) or lo
        }

        @JvmStatic
        fun orientedSize(orientation: Int, w: Float, h: Float): Pair<Float, Float> {
            // EXIF orientations 5 to 8 include a quarter turn, so width and height swap; every
            // other code, whether 1 to 4 or unknown, keeps them as given.
            return if (orientation == 5 || orientation == 6 || orientation == 7 || orientation == 8) Pair(h, w) else Pair(w, h)
        }

        @JvmStatic
        fun toRect(r: WorkSpec): WorkGenerationalId {
            // Copies only the id and generation of the WorkSpec into the WorkGenerationalId.
            return WorkGenerationalId(r.id, r.generation)
        }

        /** Sums the y offsets of the node and its ancestors up to the first node of type 4. */
        @JvmStatic
        fun totalOffsetY(cell: CellRenderer): Int {
            // The cell's own y counts, but the type-4 node that stops the walk does not. A cell at
            // y 10 under a row at y 40 under a type-4 node gives 50. With no type-4 ancestor,
            // every y up to the root is summed.
            var total = 0
            var node: ElementNode? = cell
            while (node != null && node.getType().toInt() != 4) {
                total += node.getY()
                node = node.getParentNode()
            }
            return total
        }

        /**
         * Sets holder.x, then holder.y, from the shape's codes. Mode 1 places the run by a factor
         * in thousandths of a reference span. Otherwise the origin code picks how the bounds align
         * (offset from, on, centred on, or ending at an edge) and the anchor picks the edge.
         * Unknown codes leave the coordinate as it was.
         */
        @JvmStatic
        fun applyConstraints(holder: StyledTextRun, rule: DrawingShape, constraints: LayoutConstraints) {
            val ruleLMode = rule.hMode.toInt()
            val ruleLAnchor = rule.hAnchor.toInt()
            if (ruleLMode == 1) {
                // hFactor 250 gives 0.25, so anchor 2 with width 800 yields x = 200. Anchor 1 with
                // insets 50 and 70 yields round(680 * 0.25) + 50 = 220.
                val factor = rule.hFactor / 1000.0f
                when (ruleLAnchor) {
                    2 -> holder.x = Math.round(constraints.width * factor)
                    1 -> holder.x = Math.round((constraints.width - constraints.leftInset - constraints.rightInset) * factor) + constraints.leftInset
                    4 -> holder.x = Math.round(constraints.leftInset * factor)
                    // Anchor 5 measures inside the right margin: with width 800, right inset 70
                    // and factor 0.5, x = 35 + 730 = 765.
                    5 -> holder.x = Math.round(constraints.rightInset * factor) + (constraints.width - constraints.rightInset)
                    9 -> {
                        // Odd page numbers use the right margin and even ones the left. A missing
                        // third ancestor leaves x unchanged, while an ancestor that is not a
                        // TextLeafNode makes the cast throw.
                        val ancestor = holder.parent?.parent?.parent
                        if (ancestor != null) {
                            if ((ancestor as TextLeafNode).pageNumber % 2 == 1) {
                                holder.x = Math.round(constraints.rightInset * factor) + (constraints.width - constraints.rightInset)
                            } else {
                                holder.x = Math.round(constraints.leftInset * factor)
                            }
                        }
                    }
                    8 -> {
                        // Anchor 8 mirrors anchor 9, so odd pages take the left margin. Here the
                        // three parents are read with !!, so a missing one throws instead of being
                        // skipped.
                        if ((holder.parent!!.parent!!.parent as TextLeafNode).pageNumber % 2 == 1) {
                            holder.x = Math.round(constraints.leftInset * factor)
                        } else {
                            holder.x = Math.round(constraints.rightInset * factor) + (constraints.width - constraints.rightInset)
                        }
                    }
                }
            } else {
                // Outside mode 1, the origin code decides how the shape's bounds line up against
                // the edge chosen by the anchor.
                val lOrigin = rule.hOrigin.toInt()
                when (lOrigin) {
                    0 -> {
                        val bounds = rule.bounds
                        when (ruleLAnchor) {
                            // Origin 0 adds bounds.x as an offset from the edge: the left inset
                            // for anchors 0, 1, 3 and 10, the page edge for 2 and 4, and the start
                            // of the right margin for 5.
                            0, 1, 3, 10 -> holder.x = constraints.leftInset + bounds.x
                            2, 4 -> holder.x = bounds.x
                            5 -> holder.x = constraints.width - constraints.rightInset + bounds.x
                            9 -> {
                                val ancestor = holder.parent?.parent?.parent
                                if (ancestor != null) {
                                    if ((ancestor as TextLeafNode).pageNumber % 2 == 1) {
                                        holder.x = constraints.width - constraints.rightInset + bounds.x
                                    } else {
                                        holder.x = bounds.x
                                    }
                                }
                            }
                            8 -> {
                                val ancestor = holder.parent?.parent?.parent
                                if (ancestor != null) {
                                    if ((ancestor as TextLeafNode).pageNumber % 2 == 1) {
                                        holder.x = bounds.x
                                    } else {
                                        holder.x = constraints.width - constraints.rightInset + bounds.x
                                    }
                                }
                            }
                        }
                    }
                    1 -> {
                        when (ruleLAnchor) {
                            // Origin 1 places x on the edge itself and ignores the bounds.
                            0, 1, 3, 10 -> holder.x = constraints.leftInset
                            2, 4 -> holder.x = 0
                            5 -> holder.x = constraints.width - constraints.rightInset
                            9 -> {
                                val ancestor = holder.parent?.parent?.parent
                                if (ancestor != null) {
                                    if ((ancestor as TextLeafNode).pageNumber % 2 == 1) {
                                        holder.x = constraints.width - constraints.rightInset
                                    } else {
                                        holder.x = 0
                                    }
                                }
                            }
                            8 -> {
                                val ancestor = holder.parent?.parent?.parent
                                if (ancestor != null) {
                                    if ((ancestor as TextLeafNode).pageNumber % 2 == 1) {
                                        holder.x = 0
                                    } else {
                                        holder.x = constraints.width - constraints.rightInset
                                    }
                                }
                            }
                        }
                    }
                    2 -> {
                        // Integer division: an odd bounds width of 101 gives halfWidth 50.
                        val halfWidth = rule.bounds.width / 2
                        when (ruleLAnchor) {
                            2 -> holder.x = constraints.width / 2 - halfWidth
                            // Centres on the content area: width 600, insets 50 and 70, and bounds
                            // width 100 give 480 / 2 + 50 - 50 = 240.
                            1, 0 -> holder.x = (constraints.width - constraints.leftInset - constraints.rightInset) / 2 + constraints.leftInset - halfWidth
                            3 -> holder.x = constraints.leftInset - halfWidth
                            // Anchors 4 and 5 centre the shape on the middle of the left or right
                            // margin.
                            4 -> holder.x = constraints.leftInset / 2 - halfWidth
                            5 -> holder.x = constraints.width - constraints.rightInset / 2 - halfWidth
                            9 -> {
                                val ancestor = holder.parent?.parent?.parent
                                if (ancestor != null) {
                                    if ((ancestor as TextLeafNode).pageNumber % 2 == 1) {
                                        holder.x = constraints.width - constraints.rightInset / 2 - halfWidth
                                    } else {
                                        holder.x = constraints.leftInset / 2 - halfWidth
                                    }
                                }
                            }
                            8 -> {
                                val ancestor = holder.parent?.parent?.parent
                                if (ancestor != null) {
                                    if ((ancestor as TextLeafNode).pageNumber % 2 == 1) {
                                        holder.x = constraints.leftInset / 2 - halfWidth
                                    } else {
                                        holder.x = constraints.width - constraints.rightInset / 2 - halfWidth
                                    }
                                }
                            }
                        }
                    }
                    3 -> {
                        val bounds = rule.bounds
                        when (ruleLAnchor) {
                            // Origin 3 subtracts the full bounds width, so the shape's right side
                            // ends at the page edge, the content edge, or the left inset.
                            2, 5 -> holder.x = constraints.width - bounds.width
                            1, 0 -> holder.x = constraints.width - constraints.rightInset - bounds.width
                            3, 4 -> holder.x = constraints.leftInset - bounds.width
                            9 -> {
                                val ancestor = holder.parent?.parent?.parent
                                if (ancestor != null) {
                                    if ((ancestor as TextLeafNode).pageNumber % 2 == 1) {
                                        holder.x = constraints.width - bounds.width
                                    } else {
                                        holder.x = constraints.leftInset - bounds.width
                                    }
                                }
                            }
                            8 -> {
                                val ancestor = holder.parent?.parent?.parent
                                if (ancestor != null) {
                                    if ((ancestor as TextLeafNode).pageNumber % 2 == 1) {
                                        holder.x = constraints.leftInset - bounds.width
                                    } else {
                                        holder.x = constraints.width - bounds.width
                                    }
                                }
                            }
                        }
                    }
                    6 -> {
                        // Origins 6 and 7 are mirror images: each parity gets the edge the other
                        // origin uses. Anchors other than 1 and 2 leave x unchanged.
                        val ancestor = holder.parent?.parent?.parent
                        // Without the third ancestor, x keeps its previous value; an ancestor that
                        // is not a TextLeafNode makes the cast throw.
                        if (ancestor != null) {
                            val leaf = ancestor as TextLeafNode
                            val bounds = rule.bounds
                            if (leaf.pageNumber % 2 == 1) {
                                when (ruleLAnchor) {
                                    2 -> holder.x = 0
                                    1 -> holder.x = constraints.leftInset
                                }
                            } else {
                                when (ruleLAnchor) {
                                    2 -> holder.x = constraints.width - bounds.width
                                    1 -> holder.x = constraints.width - constraints.rightInset - bounds.width
                                }
                            }
                        }
                    }
                    7 -> {
                        val ancestor = holder.parent?.parent?.parent
                        if (ancestor != null) {
                            val leaf = ancestor as TextLeafNode
                            val bounds = rule.bounds
                            if (leaf.pageNumber % 2 == 1) {
                                when (ruleLAnchor) {
                                    2 -> holder.x = constraints.width - bounds.width
                                    1 -> holder.x = constraints.width - constraints.rightInset - bounds.width
                                }
                            } else {
                                when (ruleLAnchor) {
                                    2 -> holder.x = 0
                                    1 -> holder.x = constraints.leftInset
                                }
                            }
                        }
                    }
                }
            }

            // Vertical placement repeats the scheme with y, height, and the top and bottom insets.
            // Anchors 6 and 7 are the top and bottom margins, while 8 and 9 behave alike, with odd
            // pages taking the top margin.
            val ruleLMode2 = rule.vMode.toInt()
            val ruleLAnchor2 = rule.vAnchor.toInt()
            if (ruleLMode2 == 1) {
                // vFactor 100 gives 0.1. Anchor 2 with height 1000 gives y = 100, and anchor 7
                // with bottom inset 80 gives round(8.0) + 920 = 928.
                val factor = rule.vFactor / 1000.0f
                when (ruleLAnchor2) {
                    2 -> holder.y = Math.round(constraints.height * factor)
                    1 -> holder.y = Math.round((constraints.height - constraints.topInset - constraints.bottomInset) * factor) + constraints.topInset
                    6 -> holder.y = Math.round(constraints.topInset * factor)
                    7 -> holder.y = Math.round(constraints.bottomInset * factor) + (constraints.height - constraints.bottomInset)
                    9, 8 -> {
                        val ancestor = holder.parent?.parent?.parent
                        if (ancestor != null) {
                            if ((ancestor as TextLeafNode).pageNumber % 2 == 1) {
                                holder.y = Math.round(constraints.topInset * factor)
                            } else {
                                holder.y = Math.round(constraints.bottomInset * factor) + (constraints.height - constraints.bottomInset)
                            }
                        }
                    }
                }
            } else {
                val lOrigin2 = rule.vOrigin.toInt()
                when (lOrigin2) {
                    0 -> {
                        val bounds = rule.bounds
                        when (ruleLAnchor2) {
                            // Origin 0 adds bounds.y as an offset from the chosen edge; anchors 2
                            // and 6 measure from the page top.
                            2, 6 -> holder.y = bounds.y
                            8, 9 -> {
                                val ancestor = holder.parent?.parent?.parent
                                if (ancestor != null) {
                                    if ((ancestor as TextLeafNode).pageNumber % 2 == 1) {
                                        holder.y = bounds.y
                                    } else {
                                        holder.y = constraints.height - constraints.bottomInset + bounds.y
                                    }
                                }
                            }
                            1 -> holder.y = constraints.topInset + bounds.y
                            // Anchors 10 and 11 measure from the enclosing cell, whose offset
                            // totalOffsetY sums. When the grandparent is not a CellRenderer, y is
                            // left unchanged.
                            10, 11 -> {
                                val cell = holder.parent?.parent
                                if (cell is CellRenderer) {
                                    holder.y = totalOffsetY(cell) + bounds.y
                                }
                            }
                            7 -> holder.y = constraints.height - constraints.bottomInset + bounds.y
                        }
                    }
                    4 -> {
                        when (ruleLAnchor2) {
                            // Origin 4 puts y on the edge itself and ignores the bounds, like
                            // horizontal origin 1.
                            2, 6 -> holder.y = 0
                            8, 9 -> {
                                val ancestor = holder.parent?.parent?.parent
                                if (ancestor != null) {
                                    if ((ancestor as TextLeafNode).pageNumber % 2 == 1) {
                                        holder.y = 0
                                    } else {
                                        holder.y = constraints.height - constraints.bottomInset
                                    }
                                }
                            }
                            1 -> holder.y = constraints.topInset
                            10, 11 -> {
                                val cell = holder.parent?.parent
                                if (cell is CellRenderer) {
                                    holder.y = totalOffsetY(cell)
                                }
                            }
                            7 -> holder.y = constraints.height - constraints.bottomInset
                        }
                    }
                    2 -> {
                        val bounds = rule.bounds
                        // Integer halving, as in the horizontal case: bounds height 31 gives 15.
                        val halfHeight = bounds.height / 2
                        when (ruleLAnchor2) {
                            2 -> holder.y = constraints.height / 2 - halfHeight
                            1 -> holder.y = (constraints.height - constraints.topInset - constraints.bottomInset) / 2 + constraints.topInset - halfHeight
                            6 -> holder.y = constraints.topInset / 2 - halfHeight
                            8, 9 -> {
                                val ancestor = holder.parent?.parent?.parent
                                if (ancestor != null) {
                                    if ((ancestor as TextLeafNode).pageNumber % 2 == 1) {
                                        holder.y = constraints.topInset / 2 - halfHeight
                                    } else {
                                        holder.y = constraints.height - constraints.bottomInset / 2 - halfHeight
                                    }
                                }
                            }
                            7 -> holder.y = constraints.height - constraints.bottomInset / 2 - halfHeight
                            10, 11 -> {
                                val cell = holder.parent?.parent
                                if (cell is CellRenderer) {
                                    // Centres the shape on the cell's top edge, not on the cell's
                                    // middle.
                                    holder.y = totalOffsetY(cell) - halfHeight
                                }
                            }
                        }
                    }
                    5 -> {
                        val bounds = rule.bounds
                        when (ruleLAnchor2) {
                            // Origin 5 ends the shape at the edge: height 1000 and bounds height
                            // 200 put y at 800 for anchors 2 and 7.
                            2, 7 -> holder.y = constraints.height - bounds.height
                            1 -> holder.y = constraints.height - constraints.bottomInset - bounds.height
                            10, 11 -> {
                                val cell = holder.parent?.parent
                                if (cell is CellRenderer) {
                                    // Aligns the shape's bottom with the cell's bottom: offset
                                    // 300, cell height 120 and bounds height 40 give y = 380.
                                    holder.y = totalOffsetY(cell) + cell.height - bounds.height
                                }
                            }
                            6 -> holder.y = constraints.topInset - bounds.height
                            8, 9 -> {
                                val ancestor = holder.parent?.parent?.parent
                                if (ancestor != null) {
                                    if ((ancestor as TextLeafNode).pageNumber % 2 == 1) {
                                        holder.y = constraints.topInset - bounds.height
                                    } else {
                                        holder.y = constraints.height - bounds.height
                                    }
                                }
                            }
                        }
                    }
                    6 -> {
                        val bounds = rule.bounds
                        // Origins 6 and 7 need both the grandparent and its parent. Anchors 10 and
                        // 11 cast the grandparent to CellRenderer without a check, so any other
                        // type throws.
                        val outer = holder.parent?.parent
                        if (outer != null) {
                            val ancestor = outer.parent
                            if (ancestor != null) {
                                if ((ancestor as TextLeafNode).pageNumber % 2 == 1) {
                                    when (ruleLAnchor2) {
                                        // Anchor 2 uses innerHeight and innerOffset from
                                        // LayoutConstraints instead of height and the insets.
                                        2 -> holder.y = constraints.innerHeight / 2
                                        1 -> holder.y = constraints.topInset
                                        10, 11 -> holder.y = totalOffsetY(outer as CellRenderer)
                                        6 -> holder.y = 0
                                        7 -> holder.y = constraints.height - constraints.bottomInset
                                        8, 9 -> holder.y = 0
                                    }
                                } else {
                                    when (ruleLAnchor2) {
                                        // On even pages, origin 6 takes the bottom-aligned
                                        // positions, which match origin 5 for anchors 1, 10, 11, 6
                                        // and 7.
                                        2 -> holder.y = constraints.height - constraints.innerOffset
                                        1 -> holder.y = constraints.height - constraints.bottomInset - bounds.height
                                        10, 11 -> {
                                            val cell = outer as CellRenderer
                                            holder.y = totalOffsetY(cell) + cell.height - bounds.height
                                        }
                                        6 -> holder.y = constraints.topInset - bounds.height
                                        7 -> holder.y = constraints.height - bounds.height
                                        8, 9 -> holder.y = constraints.height - bounds.height
                                    }
                                }
                            }
                        }
                    }
                    7 -> {
                        val bounds = rule.bounds
                        val outer = holder.parent?.parent
                        if (outer != null) {
                            val ancestor = outer.parent
                            if (ancestor != null) {
                                // Origin 7 swaps the page parity of origin 6, except for anchors 8
                                // and 9. There, odd pages take topInset - bounds.height and even
                                // pages take the start of the bottom margin, whereas origin 6 uses
                                // 0 and height - bounds.height.
                                if ((ancestor as TextLeafNode).pageNumber % 2 == 1) {
                                    when (ruleLAnchor2) {
                                        2 -> holder.y = constraints.height - constraints.innerOffset
                                        1 -> holder.y = constraints.height - constraints.bottomInset - bounds.height
                                        10, 11 -> {
                                            val cell = outer as CellRenderer
                                            holder.y = totalOffsetY(cell) + cell.height - bounds.height
                                        }
                                        6 -> holder.y = constraints.topInset - bounds.height
                                        7 -> holder.y = constraints.height - bounds.height
                                        8, 9 -> holder.y = constraints.topInset - bounds.height
                                    }
                                } else {
                                    when (ruleLAnchor2) {
                                        2 -> holder.y = constraints.innerHeight / 2
                                        1 -> holder.y = constraints.topInset
                                        10, 11 -> holder.y = totalOffsetY(outer as CellRenderer)
                                        6 -> holder.y = 0
                                        7 -> holder.y = constraints.height - constraints.bottomInset
                                        8, 9 -> holder.y = constraints.height - constraints.bottomInset
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
