/*
 * Loads the voice hot-song list and the full music-author list on launch, over IO coroutines,
 * through the same request-then-parse path for each endpoint. Each failed request is logged and
 * toasted and becomes an empty list. Results are then published on the main thread into two
 * observable lists: hotSongs and the inherited polymerItems, where authors are interleaved with
 * letter headers.
 */
package business.message.voice

import kotlinx.serialization.json.decodeFromJsonElement
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.viewModelScope
import business.find.bean.MusicAuthor
import business.find.bean.VoiceHotSong
import business.model.api.BaseAPI
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.extension.jsonUtil
import library.extension.mutableStateListOf
import library.extension.requestAsString
import library.http.HttpManager
import library.polymer.LazyPolymerModel
import library.request.ListPage
import library.request.Result
import platform.util.log
import platform.util.toast

class VoiceMusicRecommendPageModel:LazyPolymerModel() {

    /**
     * Observable list of hot songs; it is replaced as a whole on the main thread and never
     * appended to piecemeal.
     */
    val hotSongs: SnapshotStateList<VoiceHotSong> = mutableStateListOf()
    override fun onLaunch() {
        viewModelScope.launch(Dispatchers.IO) {
            var listPage: Result<ListPage<VoiceHotSong>>? = null
            val request = BaseAPI.path("v1/play/voice/music_hot/list")
            try {
                listPage = HttpManager.parseResult(request.requestAsString(false), false, null) {
                    jsonUtil.decodeFromJsonElement<ListPage<VoiceHotSong>>(it)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                e.log()
                e.toast()
            }
            val items = listPage?.data?.items ?: emptyList()

        }
        // The two requests run one after the other in this coroutine, so the author list is
        // fetched only after the hot-song request finishes or fails.
        viewModelScope.launch(Dispatchers.IO) {
            try {

                val hotSongRequest = BaseAPI.path("v1/play/voice/music_hot/list")
                val listPage = try {
                    HttpManager.parseResult(hotSongRequest.requestAsString(false), false, null) {
                        jsonUtil.decodeFromJsonElement<ListPage<VoiceHotSong>>(it)
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    e.log()
                    e.toast()
                    null
                }
                // A failed request, a missing data field and missing items all end up as an empty
                // list.
                val items = listPage?.data?.items ?: emptyList()

                val singerRequest = BaseAPI.path("v1/play/voice/music_author/all")
                val result = try {
                    HttpManager.parseResult(singerRequest.requestAsString(false), false, null) {
                        jsonUtil.decodeFromJsonElement<ArrayList<MusicAuthor>>(it)
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    e.log()
                    e.toast()
                    null
                }
                val singer = result?.data ?: emptyList()

                // Switches to Main because both state lists are mutated here.
                viewModelScope.launch(Dispatchers.Main) {
                    hotSongs.clear()
                    hotSongs.addAll(items)
                    // Group singers under a letter header whenever the letter changes
                    var letter: String = ""
                    val mutableList = mutableListOf<Any>()
                    // Authors with letters A, A, B give ["A", a1, a2, "B", b1]. If a letter
                    // appears again after a different one, it gets a second header.
                    for (i in singer) {
                        if(letter != i.letter) {
                            letter = i.letter
                            mutableList.add(letter)
                        }
                        mutableList.add(i)
                    }
                    // Clearing before adding makes each launch replace the whole list, so mixed
                    // String headers and MusicAuthor rows never pile up.
                    polymerItems.clear()
                    polymerItems.addAll(mutableList.toList())
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
