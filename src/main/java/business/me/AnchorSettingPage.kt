package business.me

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.me_anchor_set_anchor_set
import and.composeapp.generated.resources.me_anchor_set_chat_most_3
import and.composeapp.generated.resources.me_anchor_set_chating_tip
import and.composeapp.generated.resources.me_anchor_set_listening_tip

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewmodel.compose.viewModel

import business.account.model.singleton.AccountManager
import business.find.formatMillisToTime
import business.model.api.getAnchorInfo
import business.model.api.updateAnchorInfo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import library.extension.OnFirstLaunch
import library.extension.rememberSaveableMutableStateListOf
import library.extension.rememberSaveableMutableStateOf
import library.widget.lightTextColor
import library.widget.scaffold.Scaffold

import org.jetbrains.compose.resources.stringResource

import platform.OnNavigationResult
import platform.RouteScreen
import platform.pop
import platform.util.MediaPlayer
import platform.util.MediaPlayerListener
import platform.util.toast

class AnchorSettingPage : RouteScreen() {
    companion object {
        const val ROUTE = "AnchorSettingPage"
    }

    class Model : ViewModel() {
        /**
         * Held in the ViewModel so the declaration text and its selection outlive configuration
         * changes.
         */
        var aboutAnchor by mutableStateOf(TextFieldValue(""))
    }

    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        val account = AccountManager.profile
        // Shows the history badge only when there are missed voice chats. Tapping it clears the
        // flag, and the cleared value survives recreation.
        val showHistory = rememberSaveableMutableStateOf(
            (account.accountCount?.missedVoiceChatCount ?: 0) > 0
        )
        val model = viewModel { Model() }
        val scope = rememberCoroutineScope()
        val timbre = rememberSaveableMutableStateOf("")
        val chatLabels = rememberSaveableMutableStateListOf<String>()
        val timbres = soundTypeOptions
        val labels = contentTypeOptions
        val pricePerMinute = rememberSaveableMutableStateOf(100)
        val anchorStatus = rememberSaveableMutableStateOf(1)
        val voiceDuration = rememberSaveableMutableStateOf(0)
        val voiceUrl = rememberSaveableMutableStateOf("")
        val playingIndex = rememberSaveableMutableStateOf(-1)
        val player = remember {
            MediaPlayer().apply {
                listener = object : MediaPlayerListener {
                    override fun onComplete(mediaPlayer: MediaPlayer) {
                        // Resets the play state when the clip ends, so the next tap starts
                        // playback again instead of stopping.
                        playingIndex.value = -1
                    }

                    override fun onError(error: Int) = false

                    override fun onInfo(info: Int) = false

                    override fun onPrepared(mediaPlayer: MediaPlayer) {
                    }

                    override fun onProgress(pos: Long, duration: Long) {
                    }
                }
            }
        }
        OnFirstLaunch {
            launch(Dispatchers.IO) {
                // Runs once per screen on the IO dispatcher. Fields change only when the response
                // carries an anchor; otherwise the defaults declared above stay.
                getAnchorInfo(AccountManager.accountId)?.data?.anchor?.let {
                    // A stored timbre is accepted only if it is one of the offered options.
                    // Otherwise the next line picks the first option, so soundTypeOptions must not
                    // be empty.
                    if (timbres.contains(it.timbre)) timbre.value = it.timbre
                    if (timbre.value.isEmpty()) timbre.value = timbres[0]
                    // Only labels that appear in contentTypeOptions are kept, in server order.
                    it.chat_labels?.forEach { label ->
                        if (labels.contains(label)) chatLabels.add(label)
                    }
                    // Guarantees at least one selected label, matching the one-label minimum kept
                    // by the chip handler below.
                    if (chatLabels.isEmpty()) chatLabels.add(labels[0])
                    model.aboutAnchor = TextFieldValue(it.slogan)
                    voiceDuration.value = it.voice?.duration_sec ?: 0
                    voiceUrl.value = it.voice?.url ?: ""
                    anchorStatus.value = it.status
                }
            }
        }
        // AnchorVoicePage returns the recorded clip as a Pair of URL and duration, which replace
        // the loaded voice.
        OnNavigationResult("AnchorVoicePage") { url: Pair<String, Int> ->
            voiceUrl.value = url.first
            voiceDuration.value = url.second
        }
        Scaffold(title = stringResource(Res.string.me_anchor_set_anchor_set), topBar = {
            VoiceHistoryButton(showHistory.value) {
                showHistory.value = false
            }
            SaveButton {
                scope.launch(Dispatchers.IO) {
                    // The page closes only when updateAnchorInfo returns true. On false it stays
                    // open with the edits intact.
                    if (updateAnchorInfo(
                            AccountManager.accountId,
                            voiceUrl.value,
                            voiceDuration.value,
                            timbre.value,
                            chatLabels,
                            model.aboutAnchor.text,
                            pricePerMinute.value,
                            30,
                            anchorStatus.value
                        )
                    ) pop()
                }
            }
        }) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 12.dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // playingIndex is 0 while the saved voice plays and -1 when idle. A tap toggles
                // between stop and prepare-and-play.
                MyVoiceSection(playingIndex.value,
                    formatMillisToTime(voiceDuration.value),
                    onClick = {
                        if (playingIndex.value == 0) {
                            player.stop()
                            playingIndex.value = -1
                        } else {
                            player.prepare(voiceUrl.value)
                            playingIndex.value = 0
                        }
                    })
                MyToneSection(timbres, timbre.value, onChange = {
                    timbre.value = it
                })
                // Keeps the selection between 1 and 3 labels. Deselecting the last remaining label
                // is ignored, and a fourth selection is refused with a toast.
                ChatContentSection(labels, chatLabels, onChange = {
                    if (chatLabels.contains(it)) {
                        if (chatLabels.size > 1) chatLabels.remove(it)
                    } else {
                        if (chatLabels.size < 3) chatLabels.add(it)
                        else toast(Res.string.me_anchor_set_chat_most_3)
                    }
                })
                DeclarationSection(model, 15)
                PriceSettingSection(pricePerMinute.value, onChange = { pricePerMinute.value = it })
                StatusSettingSection(anchorStatus.value, onChange = { anchorStatus.value = it })
                // Status 1 shows the listening tip. Any other status shows the chatting tip.
                Text(
                    text = stringResource(
                        if (anchorStatus.value == 1) Res.string.me_anchor_set_listening_tip
                        else Res.string.me_anchor_set_chating_tip
                    ),
                    modifier = Modifier.padding(top = 5.dp, bottom = 12.dp),
                    color = lightTextColor,
                    fontSize = 12.sp
                )
            }
        }
    }
}
