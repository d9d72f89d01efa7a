/*
 * Backs a picture-picker screen. On creation it requests permission: if granted, it loads the
 * album list and then the current album's photos on the IO dispatcher; if denied, it waits two
 * seconds and pops the page. Loaded results are written into Compose state lists only on the main
 * dispatcher.
 */
package business.picture

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import business.home.takePermission
import business.model.bean.Photo
import business.picture.model.bean.Album
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import platform.pop
import platform.util.getAlbumPhotos
import platform.util.getAlbums

class SelectPicturePageModel(val includingVideo: Boolean) : ViewModel() {

    var isExpand by mutableStateOf(false)
    /**
     * Starts as null and is passed as is to getAlbumPhotos, so the first load runs with no album
     * chosen.
     */
    var album by mutableStateOf<Album?>(null)
    val photos = mutableStateListOf<Photo>()
    val albums = mutableStateListOf<Album>()

    val selected = mutableStateListOf<Photo>()

    init {
        takePermission(
            0,
            scope = viewModelScope,
        ) {
            if (it) {
                this.viewModelScope.launch(Dispatchers.IO) {
                    loadAlbumsInner()
                    // Runs after loadAlbumsInner in the same coroutine, so albums are filled
                    // first.
                    loadPicturesInner()
                }
            } else {
                // Permission denied: leave the page after a short pause
                viewModelScope.launch {
                    delay(2000)
                    pop()
                }
            }
        }
    }

    suspend fun loadAlbumsInner() {
        val searchAlbums = getAlbums()
        withContext(Dispatchers.Main) {
            // A null result counts as empty; this appends rather than replaces.
            albums.addAll(searchAlbums ?: listOf())
        }
    }

    fun loadPicture() {
        viewModelScope.launch(Dispatchers.IO) {
            loadPicturesInner()
        }
    }

    suspend fun loadPicturesInner() {
        // Reads album when the call runs, so loadPicture reflects the latest selection.
        val searchPictures = getAlbumPhotos(album, includingVideo)
        withContext(Dispatchers.Main) {
            // Clearing and refilling in one main-thread block replaces the list in a single step.
            photos.clear()
            photos.addAll(searchPictures ?: listOf())
        }
    }

}
