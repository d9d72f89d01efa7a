package business.me

import androidx.compose.runtime.Composable
import library.polymer.lazyPolymerModel
import platform.RouteScreen
import androidx.compose.runtime.MutableState
import business.model.api.UserApi
import business.model.bean.Music
import business.model.singleton.MusicManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import platform.util.currentTimeMillis

class UploadMusicPage : RouteScreen() {

    @Composable
    override fun Content() {
        UploadMusic(lazyPolymerModel())
    }

    /**
     * The getter reads the companion constant, so route always equals ROUTE.
     */
    override val route: String
        get() = ROUTE

    companion object {
        const val ROUTE = "uploadMusicPage"
    }
}

suspend fun uploadImportedMusic(
    music: Music,
    newUrl:String,
    localCreatedTime: MutableState<Long>,
    localStatus: MutableState<Int>
) {
    UserApi.uploadMusic(
        music.name,
        music.author,
        newUrl,
        music.duration,
    )
    // Runs only after the upload returns, so a failed upload leaves the local state and imported
    // entry untouched.
    withContext(Dispatchers.Main) {
        localCreatedTime.value = currentTimeMillis()
        localStatus.value = 1
        MusicManager.removeImportMusic(music.id)
    }
}
