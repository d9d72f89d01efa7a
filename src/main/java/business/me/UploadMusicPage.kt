/*
 * Shows the user's music upload list and uploads songs that were imported on the device.
 * UploadMusicPage is the route; it hands a lazy polymer model to UploadMusic, whose first page
 * request puts the locally imported songs ahead of the server's uploaded songs. Each row keeps its
 * own status state. Tapping upload on a status 0 row sends the file through WelbelioUploader.
 * uploadImportedMusic then registers the returned URL, and only after that call succeeds does it
 * set the row to status 1 on the main thread and remove the song from the imported store.
 */
package business.me

import androidx.compose.runtime.Composable
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.me_uploadmusic_audit
import and.composeapp.generated.resources.me_uploadmusic_audit_deny
import and.composeapp.generated.resources.me_uploadmusic_audit_success
import and.composeapp.generated.resources.me_uploadmusic_title
import and.composeapp.generated.resources.me_uploadmusic_un_upload
import and.composeapp.generated.resources.me_uploadmusic_upload
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.launch
import library.extension.noIndicationClickable
import library.polymer.LazyPolymerModel
import library.polymer.Polymer
import library.request.ListPage
import library.request.Result
import library.thirdparty.uploader.WelbelioUploader
import library.widget.darkTextColor
import library.widget.lightTextColor
import library.widget.scaffold.Scaffold
import library.widget.themeColor
import org.jetbrains.compose.resources.stringResource
import platform.util.toast
import library.polymer.lazyPolymerModel
import platform.RouteScreen
import androidx.compose.runtime.MutableState
import business.model.api.UserApi
import business.model.bean.Music
import business.model.singleton.MusicManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import platform.util.currentTimeMillis

/**
 * Route screen that wraps UploadMusic. It passes a model from lazyPolymerModel(), which holds the
 * list items and the paging state.
 */
class UploadMusicPage : RouteScreen() {

    @Composable
    override fun Content() {
        UploadMusic(lazyPolymerModel())
    }

    override val route: String
        get() = ROUTE

    companion object {
        /**
         * Route key used to navigate to this screen.
         */
        const val ROUTE = "uploadMusicPage"
    }
}

/**
 * Registers an uploaded song with the server, sending its name, author, new URL and duration. A
 * false reply returns at once. The two states belong to the row that started the upload.
 */
suspend fun uploadImportedMusic(
    music: Music,
    newUrl:String,
    localCreatedTime: MutableState<Long>,
    localStatus: MutableState<Int>
) {
    if (!UserApi.uploadMusic(
        music.name,
        music.author,
        newUrl,
        music.duration,
    )) return
    // Runs only after the upload succeeds, so a failed upload leaves the local state and imported
    // entry untouched.
    withContext(Dispatchers.Main) {
        // Status 1 is not one of the named cases in the row's label mapping, so the row now shows
        // the under-audit label and hides its upload button.
        localCreatedTime.value = currentTimeMillis()
        localStatus.value = 1
        // Removing the song by id keeps it out of later first-page loads, which read the imported
        // store.
        MusicManager.removeImportMusic(music.id)
    }
}

/**
 * My uploaded music: the first page starts with the songs imported on this device and not yet
 * uploaded, then the songs already uploaded, page by page, each with its audit state. Uploading an
 * imported song sends its file, then registers it through uploadImportedMusic, which moves it to
 * "under audit" and drops it from the imported list.
 */
@Composable
fun UploadMusic(model: LazyPolymerModel) {
    Scaffold(title = stringResource(Res.string.me_uploadmusic_title)) {
        Polymer(
            items = model.polymerItems,
            modifier = Modifier.fillMaxSize(),
            polymerState = model.polymerState,
            onRequest = { _, token ->
                val result = UserApi.getUploadedMusics(token, 20) ?: Result<ListPage<Music>>()
                if (token.isEmpty()) {
                    // Imported songs are local only; they lead the first page with status 0.
                    val imported = MusicManager.queryAllImportMusic()
                    // Example: 2 imported songs and a server page of 20 give 22 rows, with the
                    // server's next token and more flag. With no server data, the page holds just
                    // the 2 imported songs and no further pages.
                    result.data?.let { page ->
                        result.data = ListPage.create(imported + page.items.orEmpty(), page.nextPageToken, page.pageMore)
                    } ?: run { result.data = ListPage.create(imported, "", false) }
                }
                result
            }
        ) {
            // Items of type Music are drawn by UploadMusicItem.
            register(Music::class) { music ->
                UploadMusicItem(music)
            }
        }
    }
}

@Composable
private fun UploadMusicItem(music: Music) {
    // The registration coroutine is launched from this scope, which belongs to the row.
    val scope = rememberCoroutineScope()
    // Keyed on music, so a different Music object resets the row's status to the one it carries.
    val status = remember(music) { mutableStateOf(music.status) }
    // The upload time is written by uploadImportedMusic after a successful registration.
    val createdTime = remember(music) { mutableStateOf(0L) }
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(Modifier.weight(1f)) {
            Text(music.name, color = darkTextColor, fontSize = 15.sp, maxLines = 1)
            Text(music.author, color = lightTextColor, fontSize = 12.sp, maxLines = 1)
        }
        // Label by status: 0 is not uploaded, 2 is approved, 3 is denied. Any other value,
        // including the 1 set after upload, shows the under-audit label.
        Text(
            text = stringResource(
                when (status.value) {
                    0 -> Res.string.me_uploadmusic_un_upload
                    2 -> Res.string.me_uploadmusic_audit_success
                    3 -> Res.string.me_uploadmusic_audit_deny
                    else -> Res.string.me_uploadmusic_audit
                }
            ),
            color = lightTextColor,
            fontSize = 12.sp
        )
        // Only rows with status 0 offer the upload button.
        if (status.value == 0) {
            Text(
                text = stringResource(Res.string.me_uploadmusic_upload),
                modifier = Modifier
                    .background(themeColor, RoundedCornerShape(14.dp))
                    .noIndicationClickable {
                        // A row without a local path ignores the tap.
                        val path = music.url ?: return@noIndicationClickable
                        WelbelioUploader.uploadFile(
                            "dmpub",
                            path,
                            null,
                            "dm/music",
                            onComplete = {},
                            onSuccess = { result ->
                                result.data?.getOrNull(0)?.url?.let { url ->
                                    scope.launch(Dispatchers.IO) {
                                        uploadImportedMusic(music, url, createdTime, status)
                                    }
                                }
                            },
                            onFailure = { toast(it) }
                        )
                    }
                    .padding(horizontal = 12.dp, vertical = 5.dp),
                color = Color.White,
                fontSize = 12.sp
            )
        }
    }
}
