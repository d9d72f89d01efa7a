/*
 * Shows two switches for a chat room's owner and normal intimate seat options and saves each
 * change at once. A click flips its switch before the request and sends the new value to the
 * update_options endpoint on Dispatchers.IO. It then either publishes a full copy of the options
 * through setResult under the route key or restores the old value. Both switches share one job
 * state, so only one request runs at a time, and clicks on either row are dropped until it ends.
 */
package business.message.room.voice

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import business.model.bean.ChatRoom
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.voice_room_room_intimate_seat
import and.composeapp.generated.resources.voice_room_room_intimate_seat_normal
import and.composeapp.generated.resources.voice_room_room_intimate_seat_owner
import androidx.compose.material3.Switch
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import business.model.api.BaseAPI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import library.extension.requestAsSuccessResultSafe
import library.extension.rememberSaveableMutableStateOf
import library.widget.button.PlaneButton
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import platform.setResult

class VoiceRoomEditIntimateSeatPage(
    val chatRoomId: String,
    val options: ChatRoom.Options
) : RouteScreen() {
    /**
     * The same string is used as the setResult key below, so the caller reads this page's result
     * under its route name.
     */
    override val route: String = Companion.ROUTE

    @Composable
    override fun Content() = VoiceRoomEditIntimateSeatPageContent(chatRoomId, options)

    companion object {
        const val ROUTE = "voiceRoomEditIntimateSeatPage"
    }
}

@Composable
fun VoiceRoomEditIntimateSeatPageContent(
    chatRoomId: String,
    options: ChatRoom.Options,
) {
    // Tied to this composable, so a pending request is cancelled if the page leaves composition.
    val coroutineScope = rememberCoroutineScope()
    // Both switch states start from the options passed in; later edits live only in these states,
    // and options itself is only copied, never changed.
    val enableOwnerIntimateSeat = rememberSaveableMutableStateOf(options.enableOwnerIntimateSeat)
    val enableNormalIntimateSeat = rememberSaveableMutableStateOf(options.enableNormalIntimateSeat)
    // Pending update request; while set, further clicks are ignored
    var job: Job? by remember { mutableStateOf<Job?>(null) }
    Scaffold(
        title = stringResource(Res.string.voice_room_room_intimate_seat),
    ) {
        PlaneButton(
            text = stringResource(Res.string.voice_room_room_intimate_seat_owner),
            iconLayout = {
                Switch(
                    enableOwnerIntimateSeat.value,
                    onCheckedChange = null,
                )
            },
            onClick = click@{
                if (job != null) {
                    return@click
                }
                // Kept so a failed request can put the switch back.
                val oldValue = enableOwnerIntimateSeat.value
                enableOwnerIntimateSeat.value = !enableOwnerIntimateSeat.value
                job = coroutineScope.launch(context = Dispatchers.IO) job@{
                    val requestSuccessResultSafe = BaseAPI
                        .path("v1/chat_room/update_options")
                        .addBody("id", chatRoomId)
                        .addBody("option_name", "enable_owner_intimate_seat")
                        .addBody("option_value", enableOwnerIntimateSeat.value)
                        .requestAsSuccessResultSafe()
                    // Cleared before the result is handled, so the next click is accepted whether
                    // this request succeeded or not.
                    job = null
                    if (requestSuccessResultSafe) {
                        // Each result copies the options first passed in and sets both switches'
                        // current values, so a change made earlier on this page is kept.
                        setResult(
                            "voiceRoomEditIntimateSeatPage",
                            options.copy()
                                .apply {
                                    this.enableOwnerIntimateSeat = enableOwnerIntimateSeat.value
                                    this.enableNormalIntimateSeat = enableNormalIntimateSeat.value
                                },
                        )
                    } else {
                        // Restores the shown state: for example, true flipped to false goes back
                        // to true when the server rejects the change.
                        enableOwnerIntimateSeat.value = oldValue
                    }
                }
            }
        )
        // Works like the owner row, but for enable_normal_intimate_seat and its own switch state.
        PlaneButton(
            text = stringResource(Res.string.voice_room_room_intimate_seat_normal),
            iconLayout = {
                Switch(
                    enableNormalIntimateSeat.value,
                    onCheckedChange = null,
                )
            },
            onClick = click@{
                if (job != null) {
                    return@click
                }
                val oldValue = enableNormalIntimateSeat.value
                enableNormalIntimateSeat.value = !enableNormalIntimateSeat.value
                job = coroutineScope.launch(context = Dispatchers.IO) job@{
                    val requestSuccessResultSafe = BaseAPI
                        .path("v1/chat_room/update_options")
                        .addBody("id", chatRoomId)
                        .addBody("option_name", "enable_normal_intimate_seat")
                        .addBody("option_value", enableNormalIntimateSeat.value)
                        .requestAsSuccessResultSafe()
                    job = null
                    if (requestSuccessResultSafe) {
                        setResult(
                            "voiceRoomEditIntimateSeatPage",
                            options.copy()
                                .apply {
                                    this.enableOwnerIntimateSeat = enableOwnerIntimateSeat.value
                                    this.enableNormalIntimateSeat = enableNormalIntimateSeat.value
                                },
                        )
                    } else {
                        enableNormalIntimateSeat.value = oldValue
                    }
                }
            }
        )
    }
}

/**
 * Renders both switches off, with the default options and an empty room id.
 */
@Preview
@Composable
private fun Preview() {
    VoiceRoomEditIntimateSeatPageContent(
        chatRoomId = "",
        options = ChatRoom.Options(),
    )
}

/**
 * Renders both switches on.
 */
@Preview
@Composable
private fun PreviewChecked() {
    VoiceRoomEditIntimateSeatPageContent(
        chatRoomId = "",
        options = ChatRoom.Options()
            .apply {
                this.enableOwnerIntimateSeat = true
                this.enableNormalIntimateSeat = true
            }
    )
}
