/*
 * A callback for the picture picker: given an Album, it replaces the grid adapter's documents with
 * the album's images, clears loading and redraws the whole grid, while null changes nothing.
 */
package word.office.pelrevik.document.docx.reader.ui

import model.Album

/** Shows the pictures of the album the user chose in the picker's grid. */
class FavoriteTask(private val activity: ImgSelectActivity) : (Any?) -> Unit {
    override fun invoke(a: Any?) {
        val album = a as Album? ?: return
        val adapter = activity.adapter
        adapter.documents.clear()
        adapter.documents.addAll(album.images)
        adapter.loading = false
        adapter.notifyDataSetChanged()
    }
}
