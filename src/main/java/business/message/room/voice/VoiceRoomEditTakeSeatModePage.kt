/*
 * Lets the user pick a chat room's take-seat mode from two radio rows: 0 for the row labelled free
 * and 1 for permit. Unlike an optimistic toggle, the selected mode only changes after the
 * update_up_seat_mode request succeeds. Success also shows a toast and publishes the new mode
 * through setResult under the route key. A click on the already selected row, or while a request
 * is pending, does nothing.
 */
package business.message.room.voice

import androidx.compose.runtime.Composable
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.operate_success
import and.composeapp.generated.resources.voice_room_room_take_seat_mode
import and.composeapp.generated.resources.voice_room_room_take_seat_mode_free
import and.composeapp.generated.resources.voice_room_room_take_seat_mode_permit
import androidx.compose.material3.RadioButton
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import business.model.api.BaseAPI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import library.extension.requestAsSuccessResultSafe
import library.widget.button.PlaneButton
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.stringResource
import platform.setResult
import platform.util.toast

class VoiceRoomEditTakeSeatModePage(
    val chatRoomId: String,
    val model: Int
) : RouteScreen() {
    /**
     * Same string as the setResult key used below.
     */
    override val route: String = ROUTE

    @Composable
    override fun Content() {
        VoiceRoomEditTakeSeatPageContent(chatRoomId, model)
    }

    companion object {
        const val ROUTE = "voiceRoomEditTakeSeatPage"
    }
}

@Composable
fun VoiceRoomEditTakeSeatPageContent(chatRoomId: String, initialMode: Int) {
    val scope = rememberCoroutineScope()
    // rememberSaveable keeps the selection across configuration changes; it starts from the mode
    // the caller passed.
    var mode by rememberSaveable { mutableStateOf(initialMode) }
    // Pending update request; blocks further clicks while set
    var job: Job? by remember { mutableStateOf<Job?>(null) }
    Scaffold(
        title = stringResource(Res.string.voice_room_room_take_seat_mode),
    ) {
        PlaneButton(
            stringResource(Res.string.voice_room_room_take_seat_mode_free),
            iconLayout = {
                RadioButton(selected = mode == 0, onClick = null)
            }
        ) {
            // For example, with mode 0 already selected, tapping this row returns here and sends
            // nothing.
            if (mode == 0 || job != null) return@PlaneButton
            job = scope.launch(Dispatchers.IO) {
                val state = BaseAPI.path("v1/chat_room/update_up_seat_mode")
                    .addBody("id", chatRoomId)
                    .addBody("up_seat_mode", 0)
                    .requestAsSuccessResultSafe()
                // On failure the old radio stays selected and no message is shown.
                if (state) {
                    mode = 0
                    toast(Res.string.operate_success)
                    setResult("voiceRoomEditTakeSeatPage", 0)
                }
            }
            // The completion handler clears job on success, failure or cancellation, which
            // releases the guard for both rows.
            job?.invokeOnCompletion { job = null }
        }

        PlaneButton(
            stringResource(Res.string.voice_room_room_take_seat_mode_permit),
            iconLayout = {
                RadioButton(selected = mode == 1, onClick = null)
            }
        ) {
            // Same flow as the free row, for mode 1.
            if (mode == 1 || job != null) return@PlaneButton
            job = scope.launch(Dispatchers.IO) {
                val state = BaseAPI.path("v1/chat_room/update_up_seat_mode")
                    .addBody("id", chatRoomId)
                    .addBody("up_seat_mode", 1)
                    .requestAsSuccessResultSafe()
                if (state) {
                    mode = 1
                    toast(Res.string.operate_success)
                    setResult("voiceRoomEditTakeSeatPage", 1)
                }
            }
            job?.invokeOnCompletion { job = null }
        }
    }
}

/**
 * Renders with mode 0 selected and an empty room id.
 */
@Composable
private fun Preview() {
    VoiceRoomEditTakeSeatPageContent(chatRoomId = "", initialMode = 0)
}
