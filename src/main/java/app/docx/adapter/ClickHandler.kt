/*
 * Handles a click by the type code given at construction, casting target and extra to the types
 * that code expects. Code 0 switches the image store to the tapped folder's album and refreshes
 * the folder list's checkmarks. Code 1 logs an event and opens the subscription page for users who
 * are not subscribed. Any other code passes a page size to the page-size adapter's callback.
 */
package app.docx.adapter

import android.view.View
import app.files2.ImageStore
import pagesize.PageSizeAdapter
import strings.StringDecoder
import word.office.pelrevik.document.docx.reader.MainActivity
import word.office.pelrevik.document.docx.reader.billing.SubscriptionPrefs
import word.office.pelrevik.document.docx.reader.feature.createpdf.data.PageSize
import word.office.pelrevik.document.docx.reader.ui.w.HomeListSubscribeEntryView

class ClickHandler(private val type: Int, private val target: Any?, private val extra: Any?) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                val adapter = target as FolderAdapter
                val holder = extra as FolderAdapter.FolderViewHolder
                val folder = adapter.folders[holder.absoluteAdapterPosition]
                val selected = ImageStore.selectedAlbumLiveData.value
                val selectedPath = selected?.path
                val path = folder.path
                // Tapping the folder that is already selected skips the store update and keeps the
                // current selection; only the callback and the refresh below run.
                if (selectedPath != path) {
                    val albums = ImageStore.albumsLiveData.value
                    if (albums != null) {
                        // The loop has no break, so if several albums share the path, the last
                        // match is the one left selected.
                        for (album in albums) {
                            if (path == album.path) {
                                ImageStore.selectedAlbumLiveData.value = album
                                ImageStore.pathLiveData.value = album.path
                            }
                        }
                    }
                    // This runs even when the album list is null, so the selection is dropped
                    // although the selected album stays the same.
                    ImageStore.clearSelection()
                }
                adapter.onFolderClick(folder)
                // Passing the adapter's payload list sends each row through the partial bind,
                // which only redraws its checkmark.
                adapter.notifyItemRangeChanged(0, adapter.folders.size, adapter.payloads)
            }
            1 -> {
                val entryView = target as HomeListSubscribeEntryView
                if (!entryView.isSubscribed()) {
                    entryView.logEvent(StringDecoder.decode("FnUjczpyXWItXwRlCXQWYiZuIGUFXwlsC2Nr", "b04qHj8o"), StringDecoder.decode("LDA=", "snKJg7sT"))
                    SubscriptionPrefs.getInstance()
                    val activity = extra as MainActivity
                    SubscriptionPrefs.openSubscriptionPage(activity, 14)
                }
            }
            else -> {
                val adapter = target as PageSizeAdapter
                val size = extra as PageSize
                adapter.onSizeClick.invoke(size)
            }
        }
    }
}
