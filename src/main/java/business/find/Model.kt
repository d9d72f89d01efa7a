/*
 * Holds the diary page's Compose state and one shared MediaPlayer. Loading, deleting and
 * commenting are delegated to top-level functions that receive this model. playIndex marks which
 * item is playing. The player's completion listener resets it to -1, so UI observing playIndex
 * updates when playback ends.
 */
package business.find

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.input.TextFieldValue
import business.find.bean.DiaryBean
import library.polymer.PolymerModel
import platform.util.MediaPlayer
import platform.util.MediaPlayerListener

internal class Model : PolymerModel() {
    var panelAction: Int by mutableStateOf(0)
    var diaryDeleted: Boolean by mutableStateOf(false)
    var textinputContent: TextFieldValue by mutableStateOf(TextFieldValue(""))
    /**
     * -1 means no item is playing, and it is restored to -1 when playback completes.
     */
    var playIndex by mutableStateOf(-1)
    val player = MediaPlayer().apply {
        setListener(object : MediaPlayerListener {
            override fun onPrepared(player: MediaPlayer) = Unit
            override fun onComplete(player: MediaPlayer) {
                this@Model.playIndex = -1
            }

            override fun onProgress(pos: Long, len: Long) = Unit
            override fun onError(errCode: Int) = false
            override fun onInfo(infoCode: Int) = false
        })
    }

    /** Loads the first page: the page's Polymer answers the refresh through loadDiaryPage. */
    fun loadDiary() {
        // Passes this model itself, so the refresh acts on this instance's polymer state.
        refreshModel(this)
    }

    suspend fun deleteDiary(diary: DiaryBean) {
        removeDiary(diary, this)
    }

    /** Sends a comment on the diary; the created comment (with the sent text), or null on failure. */
    suspend fun sendComment(diaryId: String, content: String): DiaryComment? {
        // addComment reports its result through this holder. It is read only after the suspend
        // call returns, so it stays null unless addComment set it.
        val created = mutableStateOf<DiaryComment?>(null)
        addComment(diaryId, content, created)
        return created.value
    }
}
