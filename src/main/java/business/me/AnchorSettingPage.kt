/*
 * Builds a settings screen where the signed-in account edits its anchor profile: a recorded voice
 * clip, one timbre, one to three chat labels, a declaration capped at 15 characters, a price and a
 * two-way status. Content keeps each field in remembered state and fills them once from
 * getAnchorInfo on first launch. It passes current values and change callbacks down to the private
 * section composables, which only draw and report clicks. The voice clip arrives as a navigation
 * result from AnchorVoicePage, and one MediaPlayer previews it, with playingIndex tracking whether
 * it plays. Save sends every field to updateAnchorInfo and pops the screen only when that call
 * returns true.
 */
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
import androidx.compose.runtime.DisposableEffect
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
import business.model.bean.Account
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
import and.composeapp.generated.resources.arrow_right
import and.composeapp.generated.resources.common_save
import and.composeapp.generated.resources.me_anchor_set_anchor_declaration
import and.composeapp.generated.resources.me_anchor_set_chat_content_progress
import and.composeapp.generated.resources.me_anchor_set_chat_with_me_tip
import and.composeapp.generated.resources.me_anchor_set_coins_30_minitues
import and.composeapp.generated.resources.me_anchor_set_female_voice_type_aunt
import and.composeapp.generated.resources.me_anchor_set_female_voice_type_baby
import and.composeapp.generated.resources.me_anchor_set_female_voice_type_early_youth
import and.composeapp.generated.resources.me_anchor_set_female_voice_type_juvenile
import and.composeapp.generated.resources.me_anchor_set_female_voice_type_older_youth
import and.composeapp.generated.resources.me_anchor_set_female_voice_type_valley_girl_accent
import and.composeapp.generated.resources.me_anchor_set_female_voice_type_youth
import and.composeapp.generated.resources.me_anchor_set_in_rest
import and.composeapp.generated.resources.me_anchor_set_in_sale
import and.composeapp.generated.resources.me_anchor_set_input_hint
import and.composeapp.generated.resources.me_anchor_set_listen
import and.composeapp.generated.resources.me_anchor_set_male_voice_type_baby
import and.composeapp.generated.resources.me_anchor_set_male_voice_type_early_uncle
import and.composeapp.generated.resources.me_anchor_set_male_voice_type_early_youth
import and.composeapp.generated.resources.me_anchor_set_male_voice_type_juvenile
import and.composeapp.generated.resources.me_anchor_set_male_voice_type_older_youth
import and.composeapp.generated.resources.me_anchor_set_male_voice_type_uncle
import and.composeapp.generated.resources.me_anchor_set_male_voice_type_vocal_fry
import and.composeapp.generated.resources.me_anchor_set_male_voice_type_youth
import and.composeapp.generated.resources.me_anchor_set_monite_cp
import and.composeapp.generated.resources.me_anchor_set_my_tone
import and.composeapp.generated.resources.me_anchor_set_my_voice
import and.composeapp.generated.resources.me_anchor_set_order_song
import and.composeapp.generated.resources.me_anchor_set_play_together
import and.composeapp.generated.resources.me_anchor_set_price_set_label
import and.composeapp.generated.resources.me_anchor_set_state_set
import and.composeapp.generated.resources.me_anchor_set_tree_hole
import and.composeapp.generated.resources.me_person_edit
import and.composeapp.generated.resources.toggle_bg
import and.composeapp.generated.resources.voice_history
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.derivedStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import library.extension.ColorA
import library.extension.background
import library.extension.color999
import library.extension.noIndicationClickable
import library.widget.AddButton
import library.widget.AudioPlayBar
import library.widget.appButtonColors
import library.widget.darkTextColor
import library.widget.middleTextColor
import library.widget.realTextNumber
import library.widget.redDotColor
import library.widget.image.ResImage
import platform.navigate

/**
 * Route screen for anchor settings; route returns the companion ROUTE constant, so navigation to
 * this page is keyed by that one string.
 */
class AnchorSettingPage : RouteScreen() {
    companion object {
        const val ROUTE = "AnchorSettingPage"
    }

    /**
     * Holds the declaration as a TextFieldValue, which carries selection and composition as well
     * as text. It lives in a ViewModel rather than in composition state, and DeclarationSection
     * reads and writes it directly.
     */
    class Model : ViewModel() {
        var aboutAnchor by mutableStateOf(TextFieldValue(""))
    }

    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        // Profile snapshot whose only use here is the missed voice chat count that seeds the
        // history dot.
        val account = AccountManager.profile
        // True only when at least one voice chat was missed; a null accountCount or a null count
        // is treated as zero, so no dot shows.
        val showHistory = rememberSaveableMutableStateOf(
            (account.accountCount?.missedVoiceChatCount ?: 0) > 0
        )
        // The view model is created once per owner and reused across recompositions, so the
        // declaration text is not reset when Content recomposes.
        val model = viewModel { Model() }
        val scope = rememberCoroutineScope()
        // Timbre and chat labels are stored as display strings and matched against the option
        // lists by exact text, so a loaded value that equals no option is dropped.
        val timbre = rememberSaveableMutableStateOf("")
        val chatLabels = rememberSaveableMutableStateListOf<String>()
        // Option lists are rebuilt from string resources on every composition, and the timbre list
        // depends on the account gender.
        val timbres = getSoundTypeOptions()
        val labels = getContentTypeOptions()
        // Price 100, status 1 and an empty clip are the values used until getAnchorInfo answers,
        // and they stay in place if it returns no anchor.
        val pricePerMinute = rememberSaveableMutableStateOf(100)
        // Status 1 pairs with the in_sale label in StatusSettingSection, and 2 pairs with the
        // in_rest label.
        val anchorStatus = rememberSaveableMutableStateOf(1)
        val voiceDuration = rememberSaveableMutableStateOf(0)
        val voiceUrl = rememberSaveableMutableStateOf("")
        // -1 means nothing is playing and 0 means the single voice clip is playing; the play bar
        // is drawn as playing only for 0.
        val playingIndex = rememberSaveableMutableStateOf(-1)
        // A single player lives for the whole time Content is composed. Its listener resets
        // playingIndex to -1 when playback completes, so the play bar returns to idle without a
        // tap.
        val player = remember {
            MediaPlayer().apply {
                setListener(object : MediaPlayerListener {
                    override fun onComplete(mediaPlayer: MediaPlayer) {
                        playingIndex.value = -1
                    }

                    // Errors and info events are reported as not handled, and playingIndex is left
                    // unchanged by them.
                    override fun onError(error: Int) = false

                    override fun onInfo(info: Int) = false

                    override fun onPrepared(mediaPlayer: MediaPlayer) {
                    }

                    override fun onProgress(pos: Long, duration: Long) {
                    }
                })
            }
        }
        // Stops and releases the player when Content leaves the composition, so a clip does not
        // keep playing after the page closes.
        DisposableEffect(player) {
            onDispose {
                player.stop()
                player.release()
            }
        }
        // Loads the saved anchor settings once. If the request yields no data or no anchor, every
        // field keeps its default.
        OnFirstLaunch {
            // The request runs on Dispatchers.IO, and its results are written straight into the
            // state holders above.
            launch(Dispatchers.IO) {
                getAnchorInfo(AccountManager.accountId)?.data?.anchor?.let {
                    // Keeps the loaded timbre only if it is one of the current options. Example: a
                    // stored timbre missing from the list leaves timbre empty, so the next line
                    // falls back to timbres[0].
                    if (timbres.contains(it.timbre)) timbre.value = it.timbre
                    if (timbre.value.isEmpty()) timbre.value = timbres[0]
                    // Copies only labels that exist in the options list; a null list adds nothing.
                    it.chat_labels?.forEach { label ->
                        if (labels.contains(label)) chatLabels.add(label)
                    }
                    // Guarantees at least one label, which is the same minimum that the toggle
                    // handler below keeps.
                    if (chatLabels.isEmpty()) chatLabels.add(labels[0])
                    // The slogan fills the declaration field as it is; the 15-character cut in
                    // DeclarationSection applies only to later edits.
                    model.aboutAnchor = TextFieldValue(it.slogan)
                    voiceDuration.value = it.voice?.duration_sec ?: 0
                    voiceUrl.value = it.voice?.url ?: ""
                    // Price is overwritten only when chat_setting is present; otherwise the
                    // default 100 stays.
                    it.chat_setting?.let { setting -> pricePerMinute.value = setting.price }
                    anchorStatus.value = it.status
                }
            }
        }
        // Receives the clip chosen on AnchorVoicePage as a Pair of url and duration and replaces
        // the current clip. Nothing is sent to the server until Save.
        OnNavigationResult("AnchorVoicePage") { url: Pair<String, Int> ->
            voiceUrl.value = url.first
            voiceDuration.value = url.second
        }
        Scaffold(title = stringResource(Res.string.me_anchor_set_anchor_set), actions = {
            VoiceHistoryButton(showHistory.value) {
                showHistory.value = false
            }
            SaveButton {
                // Sends all fields in one call, passing the chat labels as the current list and
                // the declaration as plain text. The screen is popped only on a true result;
                // otherwise it stays open with the edits intact.
                scope.launch(Dispatchers.IO) {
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
                // The voice section treats the clip as index 0. A tap while playing stops playback
                // and resets to -1, and any other tap prepares voiceUrl and marks 0. The shown
                // duration is voiceDuration passed through formatMillisToTime.
                MyVoiceSection(playingIndex.value,
                    formatMillisToTime(voiceDuration.value.toLong()),
                    onPlayAction = {
                        if (playingIndex.value == 0) {
                            player.stop()
                            playingIndex.value = -1
                        } else {
                            player.prepare(voiceUrl.value)
                            // playingIndex switches to 0 as soon as prepare is called, before any
                            // onPrepared or progress callback.
                            playingIndex.value = 0
                        }
                    })
                MyToneSection(timbres, timbre.value, onTimbreChange = {
                    timbre.value = it
                })
                // The toggle rule keeps one to three labels selected. Example: with [A] selected,
                // tapping A does nothing; with [A, B, C], tapping D shows the at-most-three toast;
                // with [A, B], tapping B removes it.
                ChatContentSection(labels, chatLabels, onContent = {
                    if (chatLabels.contains(it)) {
                        if (chatLabels.size > 1) chatLabels.remove(it)
                    } else {
                        if (chatLabels.size < 3) chatLabels.add(it)
                        else toast(Res.string.me_anchor_set_chat_most_3)
                    }
                })
                // The declaration is limited to 15 characters, and the counter shows the same
                // limit.
                DeclarationSection(model, 15)
                // Price changes arrive from PriceSettingSection as the current value plus or minus
                // one.
                PriceSettingSection(pricePerMinute.value, onPriceChange = { pricePerMinute.value = it })
                // The status callback receives only 1 or 2, whichever toggle label was tapped.
                StatusSettingSection(anchorStatus.value, onStatusChange = { anchorStatus.value = it })
                // The tip under the toggle follows the status: the listening tip for 1 and the
                // chatting tip for any other value.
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

/**
 * Returns the timbre choices for the current account: eight options when gender equals
 * Account.GENDER_MALE, seven otherwise. Labels come from stringResource, so this must run inside
 * composition. Order matters, because index 0 is the fallback timbre when loading.
 */
@Composable
private fun getSoundTypeOptions(): List<String> {
    return if (AccountManager.account.gender == Account.GENDER_MALE) {
        listOf(
            stringResource(Res.string.me_anchor_set_male_voice_type_baby),
            stringResource(Res.string.me_anchor_set_male_voice_type_juvenile),
            stringResource(Res.string.me_anchor_set_male_voice_type_early_youth),
            stringResource(Res.string.me_anchor_set_male_voice_type_youth),
            stringResource(Res.string.me_anchor_set_male_voice_type_older_youth),
            stringResource(Res.string.me_anchor_set_male_voice_type_early_uncle),
            stringResource(Res.string.me_anchor_set_male_voice_type_uncle),
            stringResource(Res.string.me_anchor_set_male_voice_type_vocal_fry)
        )
    } else {
        listOf(
            stringResource(Res.string.me_anchor_set_female_voice_type_baby),
            stringResource(Res.string.me_anchor_set_female_voice_type_juvenile),
            stringResource(Res.string.me_anchor_set_female_voice_type_early_youth),
            stringResource(Res.string.me_anchor_set_female_voice_type_youth),
            stringResource(Res.string.me_anchor_set_female_voice_type_older_youth),
            stringResource(Res.string.me_anchor_set_female_voice_type_aunt),
            stringResource(Res.string.me_anchor_set_female_voice_type_valley_girl_accent)
        )
    }
}

/**
 * Returns a fixed list of five chat label options. The first is the fallback label when the loaded
 * settings contain none of them.
 */
@Composable
private fun getContentTypeOptions(): List<String> {
    return listOf(
        stringResource(Res.string.me_anchor_set_listen),
        stringResource(Res.string.me_anchor_set_order_song),
        stringResource(Res.string.me_anchor_set_play_together),
        stringResource(Res.string.me_anchor_set_monite_cp),
        stringResource(Res.string.me_anchor_set_tree_hole)
    )
}

/**
 * Draws an icon button for the voice call history, with an optional dot in its top-end corner. A
 * click navigates to VoiceCallHistoryPage, lets the caller clear its own flag, then sets
 * missedVoiceChatCount in the stored profile to zero so the dot stays off when the page is built
 * again. If accountCount is null, the safe-call assignment changes nothing.
 */
@Composable
private fun VoiceHistoryButton(showDot: Boolean, onMarkAsRead: () -> Unit) {
    Box(modifier = Modifier.size(24.dp).noIndicationClickable {
        navigate(VoiceCallHistoryPage(true))
        onMarkAsRead()
        //清除红点
        AccountManager.updateProfile {
            accountCount?.missedVoiceChatCount = 0
        }
    }) {
        ResImage(
            Res.drawable.voice_history,
            Modifier.fillMaxSize()
        )

        // The dot is drawn only while showDot is true.
        if (showDot) {
            Box(
                Modifier
                    .size(6.dp)
                    .background(redDotColor, shape = CircleShape)
                    .align(Alignment.TopEnd)
            )
        }
    }
}

/**
 * Text styled as a rounded button for the scaffold actions; all of the work happens in onClick.
 */
@Composable
private fun SaveButton(
    onClick: () -> Unit
) {
    Text(
        text = stringResource(Res.string.common_save),
        modifier = Modifier
            .background(appButtonColors, RoundedCornerShape(17.dp))
            .noIndicationClickable {
                onClick()
            }
            .padding(12.dp, vertical = 2.dp),
        color = Color.White,
        fontSize = 14.sp,
        fontWeight = FontWeight.SemiBold,
    )
}

/**
 * Shows a header row whose edit link opens AnchorVoicePage, whose result updates the clip in
 * Content. Below it sit a play bar and the formatted duration. The bar shows as playing only when
 * playIndex is 0, and every tap goes to onPlayAction, which chooses between start and stop.
 */
@Composable
private fun MyVoiceSection(playIndex: Int, timeString: String, onPlayAction: () -> Unit) {
    Row(
        Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(Res.string.me_anchor_set_my_voice),
            Modifier.weight(1f),
            color = darkTextColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
        )
        Row(
            Modifier.noIndicationClickable {
                // Opening AnchorVoicePage does not stop the preview here; the player keeps running
                // until the clip completes or Content is disposed.
                navigate(AnchorVoicePage())
            },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(Res.string.me_person_edit),
                color = lightTextColor,
                fontSize = 12.sp,
            )
            ResImage(
                Res.drawable.arrow_right,
                Modifier
                    .padding(start = 5.dp)
                    .size(16.dp)
            )
        }
    }
    Row(
        Modifier
            .padding(top = 9.dp)
            .background(Color(0x66FD3CF6), RoundedCornerShape(20.dp))
            .padding(horizontal = 16.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        AudioPlayBar(
            Modifier
                .padding(end = 17.dp)
                .size(71.dp, 21.dp),
            playIndex == 0,
            2.dp,
            18.dp,
            5.dp
        ) {
            onPlayAction()
        }
        Text(
            text = timeString,
            color = Color(0xFFFCFCFC),
            fontSize = 15.sp,
        )
    }
}

/**
 * Single-choice grid of timbre chips that wraps across lines. The chip whose text equals
 * currentTimbre gets the highlight background and medium weight, and a tap reports that chip's
 * text.
 */
@Composable
private fun MyToneSection(soundType: List<String>, currentTimbre: String, onTimbreChange: (String) -> Unit) {
    Text(
        text = stringResource(Res.string.me_anchor_set_my_tone),
        Modifier.padding(top = 12.dp, bottom = 14.dp),
        color = darkTextColor,
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium,
    )
    FlowRow {
        soundType.forEach { toneType ->
            Text(
                text = toneType,
                Modifier
                    .padding(end = 8.dp, bottom = 10.dp)
                    .background(
                        ColorA(if (currentTimbre == toneType) 0xFBD45A else 0xF3F3F5),
                        RoundedCornerShape(12.dp)
                    )
                    .noIndicationClickable {
                        onTimbreChange(toneType)
                    }
                    .padding(18.dp, vertical = 3.dp),
                color = middleTextColor,
                fontSize = 12.sp,
                fontWeight = if (currentTimbre == toneType) FontWeight.Medium else FontWeight.Normal,
            )
        }
    }
}

/**
 * Multi-choice grid of chat label chips, where a chip is highlighted when its text is in contents.
 * The heading is formatted with the current selection count, and the select and deselect limits
 * live in the onContent handler, not here.
 */
@Composable
private fun ChatContentSection(contentType: List<String>, contents: List<String>, onContent: (String) -> Unit) {
    Text(
        text = stringResource(Res.string.me_anchor_set_chat_content_progress, contents.size.toString()),
        Modifier.padding(top = 2.dp, bottom = 14.dp),
        color = darkTextColor,
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium,
    )
    FlowRow {
        contentType.forEach { toneType ->
            Text(
                text = toneType,
                Modifier
                    .padding(end = 8.dp, bottom = 10.dp)
                    .background(
                        ColorA(if (contents.contains(toneType)) 0xFBD45A else 0xF3F3F5),
                        RoundedCornerShape(12.dp)
                    )
                    .noIndicationClickable {
                        // Reports every tap, even on a selected chip, so the caller decides
                        // whether the tap adds, removes or is refused.
                        onContent(toneType)
                    }
                    .padding(18.dp, vertical = 3.dp),
                color = middleTextColor,
                fontSize = 12.sp,
                fontWeight = if (contents.contains(toneType)) FontWeight.Medium else FontWeight.Normal,
            )
        }
    }
}

/**
 * Declaration editor bound to model.aboutAnchor. It shows a placeholder while the text is empty
 * and a counter in the bottom-end corner that shows realTextNumber of the value over maxNum.
 */
@Composable
private fun DeclarationSection(model: AnchorSettingPage.Model, maxNum: Int) {
    Text(
        text = stringResource(Res.string.me_anchor_set_anchor_declaration),
        Modifier.padding(top = 12.dp, bottom = 14.dp),
        color = darkTextColor,
        fontSize = 14.sp,
        fontWeight = FontWeight.Medium,
    )
    Box(
        Modifier
            .padding(bottom = 12.dp)
            .background(Color(0xFFF3F3F5), RoundedCornerShape(12.dp))
            .padding(12.dp, vertical = 8.dp)
            .fillMaxWidth()
            .defaultMinSize(minHeight = 98.dp)
    ) {
        // Derived state, so the placeholder check triggers recomposition only when emptiness
        // changes, not on every keystroke.
        val doDelete by remember {
            derivedStateOf {
                model.aboutAnchor.text.isEmpty()
            }
        }
        BasicTextField(
            value = model.aboutAnchor,
            onValueChange = { value ->
                var newValue = value
                // Only cut to the limit when no IME composition is in progress
                if ((value.composition?.length ?: 0) == 0) {
                    val text = value.text
                    val limitedText =
                        if (text.length > maxNum)
                            text.substring(0, maxNum) else text
                    // copy keeps the rest of the value and replaces only the text.
                    newValue = value.copy(text = limitedText)
                }
                model.aboutAnchor = newValue
            },

            modifier = Modifier.matchParentSize(),
            textStyle = TextStyle(color = Color.Black),
            cursorBrush = SolidColor(Color.Black)
        )
        // The placeholder is drawn over the field only while it is empty and disappears once any
        // text exists.
        if (doDelete) {
            Text(
                text = stringResource(Res.string.me_anchor_set_chat_with_me_tip),
                color = color999,
                fontSize = 14.sp,
            )
        }
        // The counter is recomputed from the model on each recomposition, so it follows both typed
        // and loaded text.
        Text(
            text = "(${model.aboutAnchor.realTextNumber()}/${maxNum})",
            modifier = Modifier.align(Alignment.BottomEnd),
            color = darkTextColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
        )
    }
}

/**
 * Price stepper whose minus and plus circles report price minus one and price plus one. The caller
 * stores the new value, and this composable keeps no state of its own.
 */
@Composable
private fun PriceSettingSection(price: Int, onPriceChange: (Int) -> Unit) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(Res.string.me_anchor_set_price_set_label),
            Modifier.padding(top = 12.dp, bottom = 14.dp),
            color = darkTextColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
        )
        Row(
            modifier = Modifier
                .padding(horizontal = 10.dp)
                .background(ColorA(0xFBD45A), RoundedCornerShape(26.dp))
                .padding(horizontal = 8.dp, vertical = 5.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            //减号
            Box(modifier = Modifier.size(20.dp).background(Color.White, CircleShape)
                .noIndicationClickable {
                    onPriceChange(price - 1)
                }
            ) {
                Box(
                    Modifier
                        .align(Alignment.Center)
                        .size(9.5.dp, 1.5.dp)
                        .background(middleTextColor, RoundedCornerShape(2.dp))
                )
            }
            Text(
                text = price.toString(), modifier = Modifier.padding(horizontal = 20.dp),
                color = darkTextColor, fontSize = 16.sp
            )
            //加号
            AddButton(modifier = Modifier.size(20.dp).background(
                Color.White, CircleShape
            ).noIndicationClickable {
                onPriceChange(price + 1)
            }, width = 9.5.dp, height = 1.5.dp, radius = 2.dp, color = middleTextColor)
        }

        Text(
            text = stringResource(Res.string.me_anchor_set_coins_30_minitues),
            color = darkTextColor,
            fontSize = 14.sp
        )
    }

    // A hint line is shown under the price row whatever the price is.
    Text(
        text = stringResource(Res.string.me_anchor_set_input_hint),
        modifier = Modifier.padding(top = 5.dp, bottom = 12.dp),
        color = lightTextColor,
        fontSize = 12.sp
    )

}

/**
 * Two-way status toggle drawn over a background image. Tapping the left label reports 1 and
 * tapping the right label reports 2, and the label matching status is drawn darker and heavier.
 * Any other status value leaves both labels in the light style.
 */
@Composable
private fun StatusSettingSection(status: Int, onStatusChange: (Int) -> Unit) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(Res.string.me_anchor_set_state_set),
            Modifier.padding(top = 12.dp, bottom = 14.dp),
            color = darkTextColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
        )
        Box(Modifier.size(153.dp, 30.dp)) {
            ResImage(
                Res.drawable.toggle_bg,
                Modifier.fillMaxSize()
            )

            Text(
                text = stringResource(Res.string.me_anchor_set_in_sale),
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = 20.dp)
                    .noIndicationClickable {
                        onStatusChange(1)
                    },
                color = if (status == 1) darkTextColor else lightTextColor,
                fontSize = 14.sp,
                fontWeight = if (status == 1) FontWeight.Medium else FontWeight.Normal,
            )

            Text(
                text = stringResource(Res.string.me_anchor_set_in_rest),
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = 20.dp)
                    .noIndicationClickable {
                        onStatusChange(2)
                    },
                color = if (status == 2) darkTextColor else lightTextColor,
                fontSize = 14.sp,
                fontWeight = if (status == 2) FontWeight.Medium else FontWeight.Normal,
            )
        }
    }
}
