/*
 * Holds the state for a larger-preview picker: the album's media and the current selection, both
 * as snapshot lists that Compose observes. The media list starts empty and is filled once, shortly
 * after creation.
 */
package business.picture

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import business.model.bean.Photo
import business.picture.model.bean.Album

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import library.extension.mutableStateListOf

import platform.util.getAlbumPhotos

class SelectBigPicturePageModel(
    initialSelected: List<Photo>,
    private val album: Album?,
    private val includingVideo: Boolean,
) : ViewModel() {

    val photos: SnapshotStateList<Photo> = mutableStateListOf<Photo>()
    /**
     * Seeded from initialSelected when the model is built.
     */
    val selected: SnapshotStateList<Photo> = mutableStateListOf(initialSelected)

    init {
        viewModelScope.launch(Dispatchers.IO) {
            // Waits 300 ms, then reads the album off the main thread. The append runs on Main, and
            // a null result adds nothing.
            delay(300)
            val albumPhotos = getAlbumPhotos(album, includingVideo)
            withContext(Dispatchers.Main) {
                photos.addAll(albumPhotos ?: emptyList())
            }
        }
    }
}
