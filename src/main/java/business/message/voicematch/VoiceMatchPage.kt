/*
 * Voice-match lobby: shows a tag cloud of avatars, a start or stop matching button, and either
 * matching hints or the free-match count. Matching state, free count, target gender and cloud
 * state live in the VoiceMatchManager singleton and are read here directly. The page model
 * supplies only the avatar URIs and a coroutine scope. The settings action opens
 * VoiceMatchSettingPage with the current target gender, and that page's navigation result is
 * written back into the manager.
 */
package business.message.voicematch

import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import platform.widget.CircleNetImage
import androidx.compose.runtime.Composable
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_voice_match_setting
import and.composeapp.generated.resources.voice_match
import and.composeapp.generated.resources.voice_match_confirm_quit_voice_room
import and.composeapp.generated.resources.voice_match_free_count
import and.composeapp.generated.resources.voice_match_match_now
import and.composeapp.generated.resources.voice_match_matching
import and.composeapp.generated.resources.voice_match_matching_continue
import and.composeapp.generated.resources.voice_match_matching_hint1
import and.composeapp.generated.resources.voice_match_matching_hint2
import and.composeapp.generated.resources.common_prompt
import and.composeapp.generated.resources.common_cancel
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import business.message.room.voice.model.singleton.VoiceRoomManager
import business.message.voicematch.model.singleton.VoiceMatchManager
import business.message.voicematch.widget.TagCloud
import kotlinx.coroutines.launch
import library.extension.ColorA
import library.extension.HeightSpace
import library.extension.color999
import library.extension.noIndicationClickable
import library.extension.roundCornerShape
import library.widget.appButtonColors
import library.widget.dialog.showAlertDialog
import library.widget.scaffold.ContentStyle
import library.widget.scaffold.ImmersiveScaffold
import library.widget.titlebar.defaultTitleStyleInverse
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import platform.OnNavigationResult
import platform.navigate

class VoiceMatchPage : RouteScreen() {

    override val route = ROUTE

    companion object {
        const val ROUTE = "voiceMatchPage"
    }

    @Composable
    override fun Content() {
        VoiceMatchPageContent()
    }
}

/**
 * The default argument creates or reuses this screen's view model; the preview passes its own
 * model instead.
 */
@Composable
fun VoiceMatchPageContent(model: VoiceMatchPageModel = viewModel { VoiceMatchPageModel() }) {
    val avatarUris = model.avatarUris
    // Receives the Int result posted under the settings route key and stores it as the manager's
    // target gender, so the next settings visit opens with that value.
    OnNavigationResult("voiceMatchSettingPage") { result: Int ->
        VoiceMatchManager.targetGender = result
    }

    ImmersiveScaffold(
        title = stringResource(Res.string.voice_match),
        titleStyle = defaultTitleStyleInverse,
        navigationIcon = { },
        actions = arrayOf(Res.drawable.ic_voice_match_setting to {
            navigate(VoiceMatchSettingPage(VoiceMatchManager.targetGender))
        }),
        contentStyle = ContentStyle.Frame,
        backgroundColor = Color.Black,
        background = { },
    ) {
        Column(
            modifier = Modifier.fillMaxSize().padding(top = 210.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The cloud state comes from the singleton manager rather than the page model, so
            // every instance of this page shares it.
            TagCloud(
                VoiceMatchManager.tagCloudState,
                Modifier.size(300.dp),
                { },
                tagDatas = avatarUris,
            ) { uri, scale, alpha ->
                // One avatar per tag, scaled and faded by its depth in the cloud.
                CircleNetImage(uri, 44.dp, Modifier.scale(scale).alpha(alpha))
            }
            HeightSpace(30.dp)
            // The button and the info text both read matching from the manager on each
            // composition, so the label and the hints switch together.
            MainActionButton(VoiceMatchManager.matching, model)
            HeightSpace(12.dp)
            DisplayMatchingInfo(VoiceMatchManager.matching, VoiceMatchManager.freeCount)
        }
    }
}

@Composable
private fun MainActionButton(matching: Boolean, model: VoiceMatchPageModel) {
    val matchingButtonText = if (matching) {
        stringResource(Res.string.voice_match_matching)
    } else {
        // When not matching, the start label is formatted with an empty argument.
        stringResource(Res.string.voice_match_match_now, "")
    }
    Text(
        text = matchingButtonText,
        modifier = Modifier.roundCornerShape(
            appButtonColors,
            24.dp
        ).noIndicationClickable(onClick = {
            handleMatchingAction(matching, model)
        }).padding(horizontal = 80.dp, vertical = 12.dp),
        color = Color.White,
        fontSize = 17.sp,
        fontWeight = FontWeight.Medium,
    )
}

@Composable
private fun DisplayMatchingInfo(matching: Boolean, freeCount: Int) {
    if (matching) {
        Text(
            text = stringResource(Res.string.voice_match_matching_hint1),
            color = color999,
            fontSize = 15.sp
        )
        HeightSpace(10.dp)
        Text(
            text = stringResource(Res.string.voice_match_matching_hint2),
            color = ColorA(0x5d),
            fontSize = 12.sp
        )
    } else {
        // A negative freeCount hides the count line entirely; zero still shows it.
        if (freeCount >= 0) {
            Text(
                text = stringResource(Res.string.voice_match_free_count, freeCount.toString()),
                color = color999,
                fontSize = 15.sp
            )
        }
    }
}

/**
 * Toggles matching: it stops when matching is true and starts when it is false. While a voice
 * room's floating icon is shown, the toggle waits for the user to confirm leaving the room;
 * cancelling changes nothing.
 */
private fun handleMatchingAction(matching: Boolean, model: VoiceMatchPageModel) {
    if (VoiceRoomManager.showFloatingIcon) { //To start matching, we need to quit the current voice room.
        showAlertDialog(
            title = Res.string.common_prompt,
            message = Res.string.voice_match_confirm_quit_voice_room,
            okText = Res.string.voice_match_matching_continue,
            onOkClick = {
                model.viewModelScope.launch {
                    VoiceRoomManager.validateQuit(true)
                    if (matching) {
                        VoiceMatchManager.stopMatching()
                    } else {
                        VoiceMatchManager.startMatching()
                    }
                }
            },
            cancelText = Res.string.common_cancel
        )
    } else {
        // With no voice room open, matching is toggled at once without a dialog.
        if (matching) {
            VoiceMatchManager.stopMatching()
        } else {
            VoiceMatchManager.startMatching()
        }
    }
}

@Preview
@Composable
private fun Preview() {
    VoiceMatchPageContent(VoiceMatchPageModel(true))
}
