/*
 * Holds the state for the voice match page and starts matching-related work as soon as it is
 * created. Initialization hides the match floating icon, keeps 8 of the 20 avatar names at random
 * and turns them into resource URIs in a Compose state list. It then refreshes the match data on
 * the IO dispatcher. While a match is active it starts rolling, and if the voice room floating
 * icon is showing it asks the user to choose between the match and the voice room. onCleared shows
 * the match floating icon again only if matching is still on.
 */
package business.message.voicematch

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_cancel
import and.composeapp.generated.resources.common_prompt
import and.composeapp.generated.resources.voice_match_confirm_quit_voice_room
import and.composeapp.generated.resources.voice_match_matching_continue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import business.message.room.voice.model.singleton.VoiceRoomManager
import business.message.voicematch.model.singleton.VoiceMatchManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.extension.mutableStateListOf
import library.widget.dialog.showAlertDialogAsync

class VoiceMatchPageModel(
    val inPreview: Boolean = false,
) : ViewModel() {

    val avatarNames = listOf(
        "chenlan",
        "chuyang",
        "fengnian",
        "jianyan",
        "jinju",
        "linxi",
        "luyisi",
        "nanfeng",
        "qinhe",
        "ruibo",
        "siyuan",
        "taoyue",
        "xingye",
        "xingyu",
        "yilianna",
        "yinuo",
        "yuanmeng",
        "yuebai",
        "yunchuan",
        "yunze",
    )
    /**
     * Gets one entry per kept avatar, in the same relative order as avatarNames. In preview mode
     * the entries are not resolved through Res.
     */
    val avatarUris: SnapshotStateList<String> = mutableStateListOf<String>()

    init {
        VoiceMatchManager.showFloatingIcon = false
        // Keep 8 randomly chosen avatars
        val avatarNames = ArrayList(avatarNames)
        // With 20 names this is 12, and each pass removes a random index until 8 remain. If fewer
        // than 8 names were listed, the count would be negative and repeat would do nothing.
        val removeCount = avatarNames.size - 8
        repeat(removeCount) {
            avatarNames.removeAt(avatarNames.indices.random())
        }
        avatarUris += avatarNames.map { name ->
            if (inPreview) "" else Res.getUri("files/voiceMatchAvatars/$name.webp")
        }
        viewModelScope.launch(Dispatchers.IO) {
            VoiceMatchManager.refreshData()
            // Rolling and the dialog below happen only when the refreshed data reports an active
            // match.
            if (!VoiceMatchManager.matching) return@launch
            VoiceMatchManager.startRolling()
            if (!VoiceRoomManager.showFloatingIcon) {
                return@launch
            }
            // A false first element of the dialog result stops matching. Any other result calls
            // validateQuit(true) on the voice room manager instead.
            if (!showAlertDialogAsync(
                    title = Res.string.common_prompt,
                    message = Res.string.voice_match_confirm_quit_voice_room,
                    okText = Res.string.voice_match_matching_continue,
                    cancelText = Res.string.common_cancel,
                ).first
            ) {
                VoiceMatchManager.stopMatching()
            } else {
                VoiceRoomManager.validateQuit(true)
            }
        }
    }

    /**
     * Gives back the floating icon that init hid, but only while a match is still running.
     */
    override fun onCleared() {
        if (VoiceMatchManager.matching) {
            VoiceMatchManager.showFloatingIcon = true
        }
    }
}
