package app.files2

import androidx.lifecycle.MutableLiveData
import app.docx.adapter.LazyFactory
import model.Album
import model.Image

object ImageStore {
    val defaultSupplier = lazy(LazyFactory(1))
    val albumsLiveData = MutableLiveData<List<Album>>()
    val albums: MutableLiveData<List<Album>> = albumsLiveData
    val selectedAlbumLiveData = MutableLiveData<Album>()
    val selectedAlbum: MutableLiveData<Album> = selectedAlbumLiveData
    val selectedImagesLiveData = MutableLiveData<ArrayList<Image>>()
    val selectedImages: MutableLiveData<ArrayList<Image>> = selectedImagesLiveData
    val pathLiveData = MutableLiveData<String>()
    val path: MutableLiveData<String> = pathLiveData
    val imagesLiveData = MutableLiveData<ArrayList<Image>>()
    val images: MutableLiveData<ArrayList<Image>> = imagesLiveData
    val previewImagesLiveData = MutableLiveData<ArrayList<Image>>()
    val previewImages: MutableLiveData<ArrayList<Image>> = previewImagesLiveData
    val pendingImagesLiveData = MutableLiveData<ArrayList<Image>>()

    fun removeImage(image: Image) {
        val removingPosition: Int = image.position
        image.isSelected = false
        image.position = -1
        val selectedImages = selectedImages
        val images = if (selectedImages.value != null) selectedImages.value!! else ArrayList()
        images.remove(image)
        // Close the gap left in the selection order
        for (image2 in images) {
            if (image2.isSelected && removingPosition != -1) {
                val oldPosition = image2.position
                if (oldPosition > removingPosition) {
                    image2.position = oldPosition - 1
                }
            }
        }
        selectedImages.value = images
    }

    fun loadAlbum() {
        path.value = FileUtils.getRootPath()
        val album = Album(FileUtils.getRootPath())
        selectedAlbum.value = album
        albums.value = listOf(album)
    }

    fun clearSelection() {
        selectedImages.value?.forEach {
            it.isSelected = false
            it.position = -1
        }
        selectedImages.value = null
    }
}
