/*
 * Holds a voice room's editable settings as Compose state, seeded from the given ChatRoom, and
 * saves changes to the server. Each update method shows a saving dialog while it posts one field
 * to the room API. Only on a successful response does it switch to the main thread, write the new
 * value into both the ChatRoom bean and the matching state, show a toast and run the callback. On
 * failure nothing changes and the callback is not called.
 */
package business.message.room.voice

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.operate_success
import and.composeapp.generated.resources.saving
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import business.message.room.voice.model.bean.ChatRoomBackground
import business.model.api.BaseAPI
import business.model.bean.ChatRoom
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.extension.requestAsSuccessResultSafe
import library.widget.dialog.showProgressDialog
import platform.util.toast

class VoiceRoomSettingPageModel(
    val chatRoom: ChatRoom,
    val isOwner: Boolean,
    val backgrounds: List<ChatRoomBackground>,
    val conversationId: String? = null
) :
    ViewModel() {

    /**
     * Each state starts from the passed ChatRoom; after a successful save the bean and these
     * states are updated together so they keep agreeing.
     */
    var backgroundUrl by mutableStateOf(chatRoom.backgroundUrl)
    var options by mutableStateOf(chatRoom.options)
    var disableChat by mutableStateOf(chatRoom.options.disableChat)
    var takeSeatMode by mutableStateOf(chatRoom.options.takeSeatMode)
    var subTopic by mutableStateOf(chatRoom.sub_topic)

    fun updateSubTopic(topic: String, callback: () -> Unit) {
        showProgressDialog(Res.string.saving) {
            // requestAsSuccessResultSafe yields a Boolean; false ends the block with no state
            // change, no toast and no callback.
            if (BaseAPI.path("v1/chat_room/update")
                    .addBody("id", chatRoom.id)
                    .addBody("sub_topic", topic)
                    .requestAsSuccessResultSafe()
            ) {
                // Switches to Main so the state writes, toast and callback run on the main thread
                // rather than where the request ran.
                withContext(Dispatchers.Main) {
                    chatRoom.sub_topic = topic
                    subTopic = topic
                    toast(Res.string.operate_success)
                    callback()
                }
            }
        }
    }

    fun updateNotice(notice: String, callback: () -> Unit) {
        showProgressDialog(Res.string.saving) {
            if (BaseAPI.path("v1/chat_room/update_notice")
                    .addBody("id", chatRoom.id)
                    .addBody("notice", notice)
                    .requestAsSuccessResultSafe()
            ) {
                withContext(Dispatchers.Main) {
                    // Only the bean is updated here, because no observable state mirrors the
                    // notice.
                    chatRoom.notice = notice
                    toast(Res.string.operate_success)
                    callback()
                }
            }
        }
    }

    fun toggleDisableChat(callback: () -> Unit) {
        showProgressDialog(Res.string.saving) {
            // The new value comes from options, not the disableChat state: if options.disableChat
            // is false, true is sent and both are then set to true.
            val present = options.disableChat
            if (BaseAPI.path("v1/chat_room/update_options")
                    .addBody("id", chatRoom.id)
                    .addBody("option_name", "disable_chat")
                    .addBody("option_value", present.not())
                    .requestAsSuccessResultSafe()
            ) {
                withContext(Dispatchers.Main) {
                    toast(Res.string.operate_success)
                    options.disableChat = present.not()
                    // Assigning a field inside options does not notify observers of the options
                    // state, so disableChat is assigned as well.
                    disableChat = present.not()
                    callback()
                }
            }
        }
    }
}
