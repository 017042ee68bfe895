/*
 * Exposes the shared image store's album list, selected album and selected images to a screen, and
 * starts media scanning. startLoading makes sure one scan manager exists, registers the store as
 * its listener, and starts a scan task only when none is attached. refreshRecent clears the
 * selection and moves it to the album stored at the root path.
 */
package app.reader.ui

import model.Album
import imagescan.MediaScanTask
import imagescan.ScanManager
import imagescan.ScanState
import app.files2.FileUtils
import app.files2.ImageStore
import androidx.lifecycle.ViewModel
import strings.StringDecoder
import word.office.pelrevik.document.docx.reader.ReaderApplication

class DocumentListViewModel : ViewModel() {
    val recentList = ImageStore.albums
    val currentItem = ImageStore.selectedAlbum
    val loadingState = ImageStore.selectedImages
    var selectedIndex = 5


    fun startLoading() {
        if (ScanManager.instance == null) {
            ScanManager.instance = ScanManager()
        }
        ScanManager.scanListener = ImageStore
        if (ScanManager.instance == null) {
            ScanManager.instance = ScanManager()
        }
        val manager = ScanManager.instance
        StringDecoder.decode("FnQgci1TV2EmIAByHyArcih3PWVXcAJvFW8=", "aY9P9HXI")
        // A manager that already holds a task gets no new one, so calling this again does not
        // start a second scan while that task stays attached.
        if (manager.task == null) {
            val task = MediaScanTask(ReaderApplication.getApp(), ScanState(), manager)
            manager.task = task
            task.start()
        }
    }

    companion object {
        fun refreshRecent() {
            ImageStore.clearSelection()
            val rootPath = FileUtils.getRootPath()
            val paths: MutableList<String?> = java.util.ArrayList()

            // Select the album whose path is the root path
            val mediaData = ImageStore.selectedAlbumLiveData
            val album: Album? = mediaData.value
            // The album list is searched only when the selected album is null or has another path.
            // Each album whose path equals the root is assigned in turn, so with duplicates the
            // last one stays selected. A null album list selects nothing.
            if (album?.path != rootPath) {
                ImageStore.albumsLiveData.value?.let {
                    for (entry in it) {
                        if (rootPath == entry.path) {
                            mediaData.value = entry
                            ImageStore.pathLiveData.value = entry.path
                        }
                    }
                }
                ImageStore.clearSelection()
            }
        }
    }
}
