/*
 * Turns a JSON array of string tags into entries appended to a caller-supplied list. Each tag's
 * prefix picks a cache kind, and the remainder becomes the metadata key of an AdHandle whose
 * bundle carries the account id. Name tags go to AnalyticsLogger.addNameEntry instead of being
 * built here. A parse error stops the loop, leaving earlier entries in the list.
 */
package account.messages

import adtypes.CacheIndex
import adunits.AdHandle
import app.ads.AdItem
import analytics.AnalyticsLogger
import android.os.Bundle
import layout.LayoutOptions
import messagedata.NameMessage
import org.json.JSONArray
import org.json.JSONException

object AccountMessageParser {

    @JvmStatic
    fun parseAccountMessages(messages: ArrayList<Any>, raw: String, accountId: String, layoutOptions: LayoutOptions?) {
        try {
            val array = JSONArray(raw)
            for (i in 0 until array.length()) {
                val tag = array.getString(i)
                // The first matching branch wins, and the prefixes do not overlap: "in_m-nb-42"
                // fails "in_m-n-" because the character after n is b, so it reaches the native
                // banner branch.
                when {
                    // Banner, interstitial and video tags need a non-empty key after the prefix
                    // and a non-empty account id; otherwise the tag is dropped.
                    tag.startsWith("in_m-b-") -> {
                        // replace removes every occurrence of the prefix, not only the leading
                        // one.
                        val metadataKey = tag.replace("in_m-b-", "")
                        if (metadataKey.isNotEmpty() && accountId.isNotEmpty()) {
                            val handle = AdHandle(metadataKey)
                            (handle.bundle as Bundle).putString("account_id", accountId)
                            // The item keeps the full tag, prefix included, while the handle holds
                            // only the key; for "in_m-b-abc" the key is "abc".
                            messages.add(AdItem(CacheIndex.BANNER, tag, handle))
                        }
                    }
                    tag.startsWith("in_m-i-") -> {
                        val metadataKey = tag.replace("in_m-i-", "")
                        if (metadataKey.isNotEmpty() && accountId.isNotEmpty()) {
                            val handle = AdHandle(metadataKey)
                            (handle.bundle as Bundle).putString("account_id", accountId)
                            messages.add(AdItem(CacheIndex.INTERSTITIAL, tag, handle))
                        }
                    }
                    tag.startsWith("in_m-v-") -> {
                        val metadataKey = tag.replace("in_m-v-", "")
                        if (metadataKey.isNotEmpty() && accountId.isNotEmpty()) {
                            val handle = AdHandle(metadataKey)
                            (handle.bundle as Bundle).putString("account_id", accountId)
                            messages.add(AdItem(CacheIndex.VIDEO, tag, handle))
                        }
                    }
                    // Name tags are handed on without the empty checks the other tags get.
                    tag.startsWith("in_m-n-") -> {
                        // With no emptiness checks, the tag "in_m-n-" yields an empty name, and an
                        // empty accountId is passed through unchanged.
                        val message = NameMessage(accountId, tag.replace("in_m-n-", ""))
                        AnalyticsLogger.addNameEntry(messages, message, layoutOptions, tag)
                    }
                    tag.startsWith("in_m-nb-") -> {
                        val metadataKey = tag.replace("in_m-nb-", "")
                        if (metadataKey.isNotEmpty() && accountId.isNotEmpty()) {
                            val handle = AdHandle(metadataKey)
                            (handle.bundle as Bundle).apply {
                                putString("account_id", accountId)
                                // layout_id is put only for a nonzero layout id, so its absence
                                // means none.
                                if (layoutOptions != null && layoutOptions.layoutId != 0) {
                                    putInt("layout_id", layoutOptions.layoutId)
                                }
                            }
                            messages.add(AdItem(CacheIndex.NATIVE_BANNER, tag, handle))
                        }
                    }
                }
            }
        } catch (e: JSONException) {
            // Only JSONException is caught here, so items added before the failing index stay in
            // messages.
            e.printStackTrace()
        }
    }
}
