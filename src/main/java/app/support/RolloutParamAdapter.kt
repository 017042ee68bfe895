/*
 * Gathers several unrelated callbacks in one class: it pauses a transition listener, copies an
 * animator's current value into a view's alpha, reads a rollout parameter from a JSON object, and
 * pads a view by the insets it receives. The JSON reader walks one object and builds a nested
 * rollout variant from its own inner object, handing the other fields to a builder. The caller's
 * reader must therefore sit at the start of that object. The companion holds small static helpers
 * for string building, printing and a retrying compare-and-set, and none of them touches instance
 * state.
 */
package app.support

import android.animation.ValueAnimator
import android.util.JsonReader
import android.view.View
import entries.Entry
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import jsonreport.JsonReportParser
import motion.Host
import report.RolloutParameter
import report.RolloutVariant
import java.io.IOException
import java.io.PrintStream
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

public class RolloutParamAdapter() : BitmapCache.ValueCodec,
    Host.Callback, JsonReportParser.ObjectParser, OnApplyWindowInsetsListener {

    public constructor(i: Int) : this()

    public override fun writeWithListener(
        listener: BitmapCache.Listener,
        transition: BitmapCache,
        reversed: Boolean
    ) {
        // The reversed flag plays no part, so both directions report a pause.
        listener.onTransitionPause(transition)
    }

    public override fun applyAlpha(
        animation: ValueAnimator,
        bottomView: View
    ) {
        // The cast throws ClassCastException unless the animator produces Float values, for
        // example one made with ValueAnimator.ofFloat(0f, 1f).
        bottomView.setAlpha((animation.animatedValue as Float))
    }

    @Throws(IOException::class)
    public override fun read(reader: JsonReader): Any? {
        val builder: RolloutParameter.Builder = RolloutParameter.Builder()
        // Consumes the opening brace. The matching endObject below must run after the last name,
        // or the reader stays inside this object.
        reader.beginObject()
        while (reader.hasNext()) {
            val name: String = reader.nextName()
            // Names may come in any order, and unknown ones are skipped, so extra keys do not
            // break parsing.
            when (name) {
                "rolloutVariant" -> {
                    reader.beginObject()
                    // Both ids start null so that the check after the inner loop can tell which
                    // keys never appeared.
                    var rolloutId: String? = null
                    var variantId: String? = null
                    while (reader.hasNext()) {
                        val key: String = reader.nextName()
                        when (key) {
                            "variantId" -> variantId =
                                reader.nextString() ?: throw NullPointerException("Null variantId")

                            "rolloutId" -> rolloutId =
                                reader.nextString() ?: throw NullPointerException("Null rolloutId")

                            else -> reader.skipValue()
                        }
                    }
                    reader.endObject()
                    // Example: an inner object holding only rolloutId gives "Missing required
                    // properties: variantId". With neither key present, both names are listed,
                    // each after a space.
                    if (rolloutId == null || variantId == null) {
                        val missing = StringBuilder()
                        if (rolloutId == null) {
                            missing.append(" rolloutId")
                        }
                        if (variantId == null) {
                            missing.append(" variantId")
                        }
                        throw IllegalStateException("Missing required properties:" + missing)
                    }
                    // Reached only when both ids were read, so the variant never holds a null id.
                    builder.rolloutVariant = RolloutVariant(rolloutId, variantId)
                }

                "templateVersion" -> builder.setTemplateVersion(reader.nextLong())
                "parameterKey" -> builder.setParameterKey(reader.nextString())
                "parameterValue" -> builder.setParameterValue(reader.nextString())
                else -> reader.skipValue()
            }
        }
        reader.endObject()
        return builder.build()
    }

    public override fun onApplyWindowInsets(
        v: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {
        val systemInsets: Insets =
            insets.getInsets(2)
        // Replaces any existing padding with the inset edges. The insets are returned untouched
        // rather than consumed.
        v.setPadding(systemInsets.left, systemInsets.top, systemInsets.right, systemInsets.bottom)
        return insets
    }

    public companion object {
        @JvmStatic
        public fun concat(capacity: Int, first: String?, second: String?, third: String?): String {
            // A null argument is appended as the text "null", so concat(8, "a", null, "b") gives
            // "anullb". Capacity only presizes the buffer.
            return StringBuilder(capacity).append(first).append(second).append(third).toString()
        }

        @JvmStatic
        public fun appendProperty(buffer: StringBuffer, key: String?, suffix: String?): String {
            // A null key makes System.getProperty throw NullPointerException, and an unset
            // property appends "null". The returned string is the whole buffer, including anything
            // it held before.
            buffer.append(System.getProperty(key))
            buffer.append(suffix)
            return buffer.toString()
        }

        /** A value as the text of an event's name part; null reads "null", as a builder appends it. */
        @JvmStatic
        public fun wrapString(value: String?): String = StringBuilder().append(value).toString()

        @JvmStatic
        public fun newBuilder(text: String?): StringBuilder {
            // The cast to Any? selects the Object overload of append, so null text yields a
            // builder holding "null".
            return StringBuilder().append(text as Any?)
        }

        @JvmStatic
        public fun addAndRenew(list: ArrayList<Entry?>, entry: Entry?): Entry {
            // The given entry is added even when null, and a fresh Entry is returned for the
            // caller to fill next.
            list.add(entry)
            return Entry()
        }

        @JvmStatic
        public fun printLines(stream: PrintStream, first: String?, second: String?, third: String?, fourth: String?) {
            // Each argument goes on its own line, and null prints as "null".
            stream.println(first)
            stream.println(second)
            stream.println(third)
            stream.println(fourth)
        }

        // Retries the swap for as long as the field still holds the expected node.
        @JvmStatic
        public fun <T, V> compareAndSetState(
            updater: AtomicReferenceFieldUpdater<T, V>,
            owner: T,
            expected: V,
            update: V
        ): Boolean {
            do {
                if (updater.compareAndSet(owner, expected, update)) {
                    return true
                }
            } while (updater.get(owner) === expected)
            // Reached once the field holds something other than expected, compared by reference.
            // The field keeps whatever the other writer stored.
            return false
        }
    }
}
