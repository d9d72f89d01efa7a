/*
 * Builds the voice relay notice screen with three pager tabs. The first lists like and gift
 * notices, and the other two list voice reply notices; all three read pages of 20 from the
 * client's local notification database. A shared set of page-level states drives every tab: the
 * playing url and position, which one remembered player listener updates, and a solo/chorus flag
 * that picks which clip a reply card plays. Item taps pass up through callbacks into
 * VoiceRelayNoticePagerPage, which starts or stops MediaPlayerController and deletes rows from
 * both the database and the list model. The title bar's clear action and the header's mode toggle
 * act only on the reply tabs, pages 1 and 2.
 */
package business.message.voice

import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.me_voice_relay_follow_my_voice
import and.composeapp.generated.resources.me_voice_relay_follow_voice_notification
import and.composeapp.generated.resources.me_voice_relay_my_followed
import and.composeapp.generated.resources.me_voice_relay_my_message
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LocalLifecycleOwner
import business.common.CommonTitle
import library.audioplayer.MediaPlayerController
import library.extension.HeightSpace
import library.extension.OnFirstLaunch
import library.polymer.lazyPolymerModel
import library.widget.pager.Pager
import org.jetbrains.compose.resources.stringResource
import and.composeapp.generated.resources.change_mode
import and.composeapp.generated.resources.me_voice_relay_chorus
import and.composeapp.generated.resources.me_voice_relay_solo_mode
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.sp
import business.im.WelbelioClient
import imlib.model.bean.Notification
import imlib.model.content.notification.VoiceLikeContent
import library.extension.noIndicationClickable
import library.polymer.Polymee
import library.polymer.Polymer
import library.request.ListPage
import library.polymer.rememberPolymerState
import library.request.Result
import library.widget.image.ResImage
import and.composeapp.generated.resources.music_icon
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.font.FontWeight
import business.community.widget.getTimeStr
import business.find.bean.VoiceHotSong
import business.find.formatMillisToTime
import library.extension.ColorA
import library.extension.orZero
import library.widget.AudioPlayBar
import androidx.compose.foundation.layout.wrapContentHeight
import imlib.model.content.notification.VoiceRelayReplyContent
import library.polymer.LazyPolymerModel
import library.polymer.PolymerState
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import business.account.model.singleton.widget.AccountAvatar
import business.common.VipIcon
import platform.navigate
import and.composeapp.generated.resources.delete_purple
import and.composeapp.generated.resources.gender_female_white
import and.composeapp.generated.resources.gender_male_white
import business.community.getZodiacSign
import business.model.bean.Account
import and.composeapp.generated.resources.me_voice_relay_sweep_dialog_label
import and.composeapp.generated.resources.voice_match_chat
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.BoxScope
import library.widget.redDotColor
import and.composeapp.generated.resources.common_cancel
import and.composeapp.generated.resources.common_ok
import and.composeapp.generated.resources.me_voice_relay_sweep_dialog_content
import and.composeapp.generated.resources.me_voice_relay_sweep_dialog_title
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import library.widget.dialog.showAlertDialog
import library.widget.pager.TabView
import and.composeapp.generated.resources.me_voice_relay_send_gift_incrse_favorability
import and.composeapp.generated.resources.me_voice_relay_thumbup_your_voice
import business.community.PersonMainPage
import imlib.model.content.notification.VoiceGiftContent

class VoiceRelayNoticePage : RouteScreen() {
    override val route: String = ROUTE

    @Composable
    override fun Content() {
        VoiceRelayNoticePageContent()
    }

    companion object {
        const val ROUTE = "voiceRelayNoticePage"
    }
}

@Composable
fun VoiceRelayNoticePageContent() {
    // This scope is handed to TabView in HeaderSection.
    val scope = rememberCoroutineScope()
    val myMessage = stringResource(Res.string.me_voice_relay_my_message)
    val myVoice = stringResource(Res.string.me_voice_relay_follow_my_voice)
    val myFollowed = stringResource(Res.string.me_voice_relay_my_followed)
    // remember without keys keeps the three labels read on first composition. Their order fixes
    // the page indexes used below: 0 for likes, 1 and 2 for replies.
    val tabs = remember { listOf(myMessage, myVoice, myFollowed) }

    // The page count comes from the tabs list, so the pager has three pages.
    val pagerState = rememberPagerState {
        tabs.size
    }

    // Chorus (merged clip) or solo (reply clip) on the reply pages.
    val singleModeState = remember { mutableStateOf(true) }

    // Page 1 lists the replies to others (scene 10), page 2 the replies to me (scene 11).
    val playingVoiceModel1 = lazyPolymerModel("SCENE_VOICE_REPLY_OTHER")
    val playingVoiceModel2 = lazyPolymerModel("SCENE_VOICE_REPLY_ME")
    // The url being played (null when nothing plays) and its remaining time; rememberSaveable
    // keeps the position across configuration changes.
    val playingUrlState = remember { mutableStateOf<String?>(null) }
    val currentPositionState = rememberSaveable { mutableStateOf(0L) }

    // The listener writes the two states above, so the one remembered instance needs no rebuild.
    val listener = remember { VoiceRelayPlayerListener(playingUrlState, currentPositionState) }

    // The same remembered listener is added here and handed to the disposable below, so
    // registration and removal both act on one instance.
    OnFirstLaunch {
        MediaPlayerController.instance().addListener(listener)
    }
    // Detach the player listener when the page leaves composition
    DisposableEffect(null) {
        // The constant null key means this effect starts once and disposes only when the page
        // leaves composition.
        VoiceRelayListenerDisposable(listener)
    }
    // Stop the playing voice whenever another tab is shown
    LaunchedEffect(pagerState.currentPage) {
        // The run at page open finds nothing playing and does nothing; later runs also clear the
        // url, so no card keeps showing a running bar.
        if (playingUrlState.value != null) {
            MediaPlayerController.instance().stop()
            writePlayingUrl(playingUrlState, null)
        }
    }

    Box(
        modifier = Modifier.fillMaxSize().background(createBackgroundBrush()).navigationBarsPadding().imePadding(),
        contentAlignment = Alignment.TopStart
    ) {
        Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // Leaves 82 dp free under CommonTitle, which is drawn later in the same Box and so
            // sits on top of this column.
            HeightSpace(82.dp)
            // The mode toggle flips solo/chorus and reloads the visible reply page.
            HeaderSection(tabs, pagerState, scope, readSingleMode(singleModeState)) {
                toggleSingleMode(pagerState, playingVoiceModel1, playingVoiceModel2, singleModeState)
            }

            // Every page gets the shared states and both reply models; VoiceRelayNoticePagerPage
            // picks what to show from the page index.
            Pager(
                state = pagerState,
                modifier = Modifier.fillMaxSize()
            ) { page ->
                Column(modifier = Modifier.fillMaxSize()) {
                    VoiceRelayNoticePagerPage(
                        this,
                        playingUrlState,
                        currentPositionState,
                        playingVoiceModel1,
                        playingVoiceModel2,
                        singleModeState,
                        page
                    )
                }
            }
        }
        CommonTitle(
            title = stringResource(Res.string.me_voice_relay_follow_voice_notification),
            titleColor = Color.White,
            bgColor = Color.Transparent,
            titleDivider = false,
            whiteNavBack = true,
            modifier = Modifier.fillMaxWidth().statusBarsPadding()
        ) {
            // The title's BoxScope is passed along so that ClearAllButton can align itself to the
            // end of the bar.
            VoiceRelayClearAllAction(this, pagerState, playingVoiceModel1, playingVoiceModel2)
        }
    }
}

/**
 * The row is drawn at half opacity when isEnabled is true. The label shows the solo text while
 * isSingleMode is true and the chorus text otherwise.
 */
@Composable
private fun ModeToggleButton(isEnabled: Boolean, isSingleMode: Boolean, onClick: () -> Unit) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .alpha(if (isEnabled) 0.5f else 1f)
            .padding(start = 10.dp, end = 16.dp)
            .height(20.dp)
            .noIndicationClickable(onClick = onClick)
    ) {
        Text(
            text = if (isSingleMode) stringResource(Res.string.me_voice_relay_solo_mode) else stringResource(
                Res.string.me_voice_relay_chorus
            ),
            color = Color.White,
            fontSize = 14.sp
        )
        ResImage(
            Res.drawable.change_mode, modifier = Modifier
                .size(12.dp).padding(start = 4.dp)
        )
    }
}

/**
 * Lists like and gift notices on page 0 with its own remembered PolymerState, whereas the reply
 * tabs use the state held by their lazy models. VoiceNotificationItem renders the rows, and
 * playback taps go up through onStateChange.
 */
@Composable
private fun VoiceLikeTabContent(
    modifier: Modifier,
    playerUrl: String?,
    current: Long,
    onStateChange: (String?, Long) -> Unit
) {
    val state = rememberPolymerState()

    // Page n reads up to 20 rows from offset (n - 1) * 20, so page 3 reads from offset 40. With no
    // client or database the page is empty. More pages are reported once 19 or more rows come
    // back.
    val remoteLoad: suspend (Int, String) -> Any = remember {
        { page, _ ->
            val db = WelbelioClient.getOrCreateClient("runOrNull")
                ?.config?.notificationDB
            val notifications =
                db?.getVoiceLikeNotification(12, 20, (page - 1) * 20) ?: emptyList()
            Result.createListPage(notifications, null, notifications.size >= 19)
        }
    }

    // Rebuilt when the playing url, position or callback changes, so every row sees the current
    // playback state; each row casts its content to VoiceLikeContent.
    val modelBuilder: Polymee.() -> Unit =
        remember(playerUrl, current, onStateChange) {
            {
                register(Notification::class) { notification: Notification ->
                    VoiceNotificationItem(
                        notification.content as VoiceLikeContent,
                        playerUrl,
                        current,
                        onStateChange
                    )
                }
            }
        }

    Polymer(
        modifier = modifier,
        polymerState = state,
        onRequest = remoteLoad,
        onRecognize = ::recognizeNotificationPage,
        polymeeBuilder = modelBuilder
    )
    // Starts the first load of this tab's list through its own state.
    OnFirstLaunch { state.startRefreshing() }
}

/** The notification queries answer a Result of one page of notifications. */
@Suppress("UNCHECKED_CAST")
private suspend fun recognizeNotificationPage(result: Any): ListPage<Any>? =
    (result as? Result<*>)?.data as? ListPage<Any>

/**
 * One like or gift notice on the like tab: sender row, the liked voice's play pill, its music and
 * the notice time, on the same card as the reply notices.
 */
@Composable
private fun VoiceNotificationItem(
    content: VoiceLikeContent,
    playerUrl: String?,
    current: Long,
    onStateChange: (String?, Long) -> Unit,
) {
    Box(
        modifier = Modifier
            .padding(horizontal = 15.dp, vertical = 6.dp)
            .fillMaxWidth()
            .background(Color(0x99352C61), RoundedCornerShape(8.dp)),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            SenderInfoSection(content)
            // Gets the playback state and callback so this card can show its live position and
            // start or stop its own voice.
            VoicePlaySection(content, playerUrl, current, onStateChange)
            MusicInfoSection(content.music)
            TimeInfoSection(content.time)
        }
    }
}

@Composable
private fun VoicePlaySection(
    content: VoiceLikeContent,
    playerUrl: String?,
    current: Long,
    onStateChange: (String?, Long) -> Unit
) {
    // The same 160 by 40 dp gradient pill that the reply cards use for their play row.
    Row(
        Modifier
            .padding(top = 15.dp)
            .size(160.dp, 40.dp)
            .background(
                Brush.horizontalGradient(listOf(Color(0xFF49349D), Color(0xFF7B3EA4))),
                RoundedCornerShape(8.dp)
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // A missing voice gives a null url and, through orZero, a zero duration.
        val url = content.voice?.voice_url
        val duration = content.voice?.voice_duration.orZero()
        // The callback sends this card's url and full duration up; the page then toggles playback
        // and stores that duration as the starting position.
        AudioPlayBar(
            Modifier.padding(start = 16.dp, end = 16.dp).size(72.dp, 21.dp),
            playerUrl == url,
            2.dp, 18.dp, 5.dp, callback = { onStateChange.invoke(url, duration) }
        )

        // Show the live position only for the voice that is currently playing
        val time = if (url == playerUrl) current else duration
        // Times are in milliseconds and are cut to whole seconds here; for example a 12,500 ms
        // voice passes 12 to formatMillisToTime.
        Text(
            formatMillisToTime(time / 1000),
            Modifier.padding(end = 6.dp),
            color = Color(0xFFFCFCFC),
            fontSize = 15.sp,
        )
    }
}

@Composable
private fun MusicInfoSection(song: VoiceHotSong?) {
    Row(
        Modifier
            .padding(top = 10.dp)
            .height(25.dp)
            .background(
                ColorA(0x000000, 0.2f),
                RoundedCornerShape(4.dp)
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        ResImage(
            Res.drawable.music_icon,
            Modifier
                .padding(start = 8.dp)
                .size(size = 15.dp)
        )
        // A null song, name or author becomes empty text, so with no song the label reads just
        // "-".
        Text(
            (song?.name ?: "") + "-" + (song?.author ?: ""),
            Modifier.padding(start = 6.dp, end = 8.dp),
            color = ColorA(0xb0a3cb, 0.65f),
            fontSize = 12.sp,
            fontWeight = FontWeight.W400
        )
    }
}

@Composable
private fun TimeInfoSection(time: Long) {
    HorizontalDivider(
        Modifier
            .padding(top = 13.dp, bottom = 15.dp)
            .fillMaxWidth(),
        thickness = 0.5.dp,
        color = Color(0x21FFFFFF)
    )

    Text(
        getTimeStr(time),
        Modifier.padding(bottom = 16.dp),
        color = Color(0xA6B0A3CB),
        fontSize = 12.sp,
        fontWeight = FontWeight.W400
    )
}

/**
 * Lists one reply tab. The model passed in owns the items, so deletions and clears made elsewhere
 * act on the same list this Polymer shows, and scene selects which reply notices the database
 * returns.
 */
@Composable
private fun VoiceReplyTabContent(
    modifier: Modifier,
    model: LazyPolymerModel,
    state: PolymerState,
    scene: Int,
    isSingleMode: Boolean,
    playerUrl: String?,
    current: Long,
    onStateChange: (url: String?, current: Long) -> Unit,
    onDelete: (Notification) -> Unit
) {
    Polymer(
        model.polymerItems,
        modifier = modifier,
        polymerState = state,
        onRecognize = ::recognizeNotificationPage,
        onRequest = remember(scene) {
            { page, _ ->
                // Pages hold 20 notifications, counted from 1
                val notices = WelbelioClient.getOrCreateClient("runOrNull")
                    ?.let { it.config.notificationDB.getVoiceReplyNotification(scene, 20, (page - 1) * 20) }
                    .orEmpty()
                // The loader is remembered per scene, so it is rebuilt when the composable
                // switches between the two reply tabs. Example: page 2 reads from offset 20, and
                // 19 or more returned rows report that another page may follow.
                val hasMore = notices.size >= 19
                Result.createListPage(notices, null, hasMore)
            }
        }
    ) {
        // Each row casts its content to VoiceRelayReplyContent. Solo mode is passed as type 0 and
        // chorus as type 1, which ReplyVoicePlaySection turns into a clip choice.
        register(Notification::class) { notice ->
            val con = notice.content as VoiceRelayReplyContent
            VoiceRelayNoticeItem(
                playerUrl,
                con,
                current,
                if (isSingleMode) 0 else 1,
                { url, position -> onStateChange(url, position) }
            ) {
                // Deletion receives the whole Notification because the page removes it from both
                // the database and the model's items.
                onDelete.invoke(notice)
            }
        }
    }
}

/**
 * A reply card on the same background as the like cards. type only picks the clip inside
 * ReplyVoicePlaySection; the other sections read content directly.
 */
@Composable
private fun VoiceRelayNoticeItem(
    playerUrl: String?,
    content: VoiceRelayReplyContent,
    current: Long,
    type: Int,
    playCallback: (url: String?, current: Long) -> Unit,
    deleteCallback: () -> Unit
) {
    Box(
        modifier = Modifier
            .padding(horizontal = 15.dp, vertical = 6.dp)
            .fillMaxWidth()
            .wrapContentHeight()
            .background(Color(0x99352C61), RoundedCornerShape(8.dp)),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            ReplySenderInfoSection(content, deleteCallback)
            ReplyVoicePlaySection(playerUrl, content, current, type, playCallback)
            MusicInfoSection(song = content.music)
            ReplyActionsSection(content)
        }
    }
}

@Composable
private fun ReplySenderInfoSection(
    content: VoiceRelayReplyContent,
    deleteCallback: () -> Unit
) {
    Row(
        modifier = Modifier.padding(top = 16.dp),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        AccountAvatar(
            account = content.sender,
            size = 50.dp,
            onClick = {
                if (content.sender?.id != null) {
                    // The sender's profile opens only when a sender id exists; with a null sender
                    // or id the tap does nothing.
                    navigate(business.community.PersonMainPage(content.sender!!.id))
                }
            }
        )
        // 左侧信息
        Column(
            modifier = Modifier.padding(start = 12.dp, top = 4.dp, bottom = 4.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            // 用户名和VIP标识
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Text(
                    text = content.sender?.name ?: "",
                    color = Color(0xCCFFFFFF),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.W400
                )
                VipIcon(
                    vipType = content.sender?.vipType,
                    modifier = Modifier
                        .height(24.dp)
                        .padding(start = 4.dp)
                )
            }
            GenderAgeSection(content.sender)

        }
        // The weighted spacer takes the free width, so the delete icon sits at the right edge of
        // the row.
        Spacer(modifier = Modifier.width(1.dp).weight(1f))
        DeleteButton(onDelete = { deleteCallback() })
    }

}

// This file shows part of the voice relay notice page. It holds the small
// composables that draw the sender's gender and age badge, the delete
// control, and the row that plays a voice reply with its duration.

@Composable
private fun GenderAgeSection(account: Account?) {
    // The badge keeps the same pink background whatever the gender; only the icon changes.
    Row(
        modifier = Modifier
            .padding(top = 5.dp)
            .height(16.dp)
            .background(Color(0xFFFF627D), RoundedCornerShape(8.dp)),
        verticalAlignment = Alignment.CenterVertically
    ) {

        // Only GENDER_MALE picks the male icon; a null account or any other gender value shows the
        // female one.
        ResImage(
            if (account?.gender == Account.GENDER_MALE) Res.drawable.gender_male_white
            else Res.drawable.gender_female_white,
            modifier = Modifier.size(16.dp)
                .padding(start = 2.dp)
        )

        // Missing data falls back to zero: no age shows 0, and no birthday passes 0 to
        // getZodiacSign.
        Text(
            text = "${account?.age ?: 0}·${getZodiacSign(account?.birthday.orZero())}",
            color = Color(color = 0xFFFFFFFF),
            modifier = Modifier
                .padding(start = 2.dp, end = 8.dp),
            fontSize = 10.sp,
            fontWeight = FontWeight(400)
        )
    }
}


@Composable
private fun DeleteButton(
    onDelete: () -> Unit
) {
    // Only reports the tap; the caller owns the database and list removal.
    ResImage(
        Res.drawable.delete_purple,
        modifier = Modifier.size(22.dp)
            .padding(top = 4.dp)
            .noIndicationClickable {
                onDelete()
            }
    )
}

@Composable
private fun ReplyVoicePlaySection(
    playerUrl: String?,
    content: VoiceRelayReplyContent,
    current: Long,
    type: Int,
    playCallback: (String?, Long) -> Unit
) {
    Row(
        modifier = Modifier
            .padding(top = 15.dp)
            .size(width = 160.dp, height = 40.dp)
            .background(
                Brush.horizontalGradient(listOf(Color(0xFF49349D), Color(0xFF7B3EA4))),
                RoundedCornerShape(8.dp)
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // type 0 plays the solo reply clip with its own duration; any other value plays the merged
        // chorus clip and its duration.
        val url = if (type == 0) content.replyVoiceUrl else content.mergeVoiceUrl
        val duration = if (type == 0) content.replyDuration else content.mergeDuration
        // The bar runs only for the card whose chosen url equals the playing url; a tap sends that
        // url and its full duration up.
        AudioPlayBar(
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp)
                .size(width = 72.dp, height = 21.dp),
            isRunning = playerUrl == url,
            barWidth = 2.dp,
            maxBarHeight = 18.dp,
            waveHeight = 5.dp
        ) {
            playCallback(url, duration)
        }
        // Both values are milliseconds cut to whole seconds; the playing card shows the live
        // position and every other card its full length.
        Text(
            text = formatMillisToTime(if (url == playerUrl) current / 1000 else duration / 1000),
            modifier = Modifier.padding(end = 6.dp),
            color = Color(color = 0xFFFCFCFC),
            fontSize = 15.sp
        )
    }
}

@Composable
private fun ReplyActionsSection(content: VoiceRelayReplyContent) {
    // Thin divider above the time / chat row
    Box(
        modifier = Modifier
            .padding(top = 12.dp)
            .fillMaxWidth()
            .height(2.dp)
            .background(ColorA(0xFFFFFF, 0.15f))
    )
    // The time stays on the left, and the weighted spacer pushes the chat button to the right.
    Row(
        modifier = Modifier
            .padding(top = 10.dp, bottom = 10.dp)
            .height(26.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // A null time falls back to 0 through orZero before it is formatted.
        val timeStr = getTimeStr(content.time.orZero())
        Text(
            text = timeStr,
            color = Color(0xA6B0A3CB),
            fontSize = 12.sp,
            fontWeight = FontWeight.W400
        )
        Spacer(Modifier.width(1.dp).weight(1f))
        ChatButton(content)
    }
}

@Composable
private fun ChatButton(content: VoiceRelayReplyContent) {
    Box(
        modifier = Modifier
            .size(64.dp, 26.dp)
            .border(1.dp, Color(0xFFBE80FF), RoundedCornerShape(4.dp))
            .noIndicationClickable {
                // Opens the private chat with the other side of the relay.
                WelbelioClient.work { client -> ChatButtonSuspendAction(content)(client) }
            },
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = stringResource(Res.string.voice_match_chat),
            color = Color(0xFFBE80FF),
            fontSize = 13.sp,
            fontWeight = FontWeight.W400
        )
    }
}

@Composable
private fun BoxScope.ClearAllButton(onClick: () -> Unit) {
    // An extension on BoxScope so the label can align itself to the end of the title bar's box.
    Text(
        text = stringResource(Res.string.me_voice_relay_sweep_dialog_label),
        modifier = Modifier.align(Alignment.CenterEnd).noIndicationClickable {
            onClick()
        },
        color = redDotColor,
        fontSize = 15.sp
    )
}

/**
 * Deletes every reply notice of one scene from the local database; with no client it returns
 * without deleting, and the caller still clears its list.
 */
private fun clearNotifications(scene: Int) {
    val client = WelbelioClient.getOrCreateClient("runOrNull") ?: return
    client.config.notificationDB.deleteVoiceReplyNotification(scene)
}

/**
 * Thin readers and writers over the page's MutableStates; reading .value during composition
 * subscribes the caller to later changes.
 */
private fun readSingleMode(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun writeSingleMode(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readPlayingUrl(state: MutableState<String?>): String? {
    return state.value
}

/**
 * Reads the state passed around as playingIdState; the page hands in currentPositionState, so the
 * value is a playback position in milliseconds.
 */
private fun readPlayingId(state: MutableState<Long>): Long {
    return state.value
}

/**
 * internal, unlike the other helpers here, so code elsewhere in the module can write the same
 * state.
 */
internal fun writePlayingId(state: MutableState<Long>, value: Long) {
    state.value = value
}

private fun writePlayingUrl(state: MutableState<String?>, value: String?) {
    state.value = value
}

// Flips the list mode on the reply pages and reloads the visible one.
private fun toggleSingleMode(
    pagerState: PagerState,
    polymerModel: LazyPolymerModel,
    contributorPolymerModel: LazyPolymerModel,
    singleModeState: MutableState<Boolean>
) {
    // Page 0 has no solo/chorus lists, so the toggle is ignored there.
    if (pagerState.currentPage != 0) {
        writeSingleMode(singleModeState, !readSingleMode(singleModeState))
        // Only the visible reply list reloads. For example, flipping on page 2 refreshes
        // contributorPolymerModel, while page 1 keeps its loaded items.
        if (pagerState.currentPage == 1) {
            polymerModel.startRefreshing()
        } else {
            contributorPolymerModel.startRefreshing()
        }
    }
}

/**
 * Routes a pager index to its tab: 0 goes to the like list, and 1 and 2 go to reply lists with
 * their own model, state and scene. It also builds the callbacks that own playback and deletion
 * for those lists.
 */
@Composable
private fun VoiceRelayNoticePagerPage(
    scope: ColumnScope,
    playingUrlState: MutableState<String?>,
    playingIdState: MutableState<Long>,
    polymerModel: LazyPolymerModel,
    contributorPolymerModel: LazyPolymerModel,
    singleModeState: MutableState<Boolean>,
    pagerIndex: Int
) {
    if (pagerIndex == 0) {
        // weight needs ColumnScope, so the caller's scope is applied to build a modifier that
        // fills the space left in the column.
        val modifier = with(scope) { Modifier.fillMaxWidth().weight(1f) }
        VoiceLikeTabContent(
            modifier,
            readPlayingUrl(playingUrlState),
            readPlayingId(playingIdState),
            { audioUrl: String?, id: Long ->
                if (audioUrl == readPlayingUrl(playingUrlState)) {
                    MediaPlayerController.instance().stop()
                    writePlayingUrl(playingUrlState, null)
                } else {
                    MediaPlayerController.instance().prepare(audioUrl ?: "")
                    writePlayingId(playingIdState, id)
                    writePlayingUrl(playingUrlState, audioUrl)
                }
            }
        )
    } else {
        val modifier = with(scope) { Modifier.fillMaxWidth().weight(1f) }
        // Page 1 uses polymerModel and page 2 uses contributorPolymerModel; the same split decides
        // the state, the scene and which list a deletion edits.
        val pageModel = if (pagerIndex == 1) polymerModel else contributorPolymerModel
        val polymerState = if (pagerIndex == 1) polymerModel.polymerState else contributorPolymerModel.polymerState
        // Notification scene of the reply page: 10 for the first, 11 for the other.
        val scene = if (pagerIndex == 1) 10 else 11
        VoiceReplyTabContent(
            modifier,
            pageModel,
            polymerState,
            scene,
            readSingleMode(singleModeState),
            readPlayingUrl(playingUrlState),
            readPlayingId(playingIdState),
            { audioUrl: String?, id: Long ->
                if (audioUrl == readPlayingUrl(playingUrlState)) {
                    MediaPlayerController.instance().stop()
                    writePlayingUrl(playingUrlState, null)
                } else {
                    MediaPlayerController.instance().prepare(audioUrl ?: "")
                    writePlayingUrl(playingUrlState, audioUrl)
                    writePlayingId(playingIdState, id)
                }
            },
            { notification: Notification ->
                WelbelioClient.getOrCreateClient("runOrNull")?.let { client ->
                    client.config.notificationDB.delete(notification)
                }
                // The row is removed from the visible list even when no client is available to
                // delete it from the database.
                if (pagerIndex == 1) {
                    polymerModel.polymerItems.remove(notification)
                } else {
                    contributorPolymerModel.polymerItems.remove(notification)
                }
            }
        )
    }
}

@Composable
private fun VoiceRelayClearAllAction(
    scope: BoxScope,
    pagerState: PagerState,
    polymerModel: LazyPolymerModel,
    contributorPolymerModel: LazyPolymerModel
) {
    // Does nothing on page 0; on a reply tab it asks for confirmation first.
    scope.ClearAllButton {
        if (pagerState.currentPage != 0) {
            showAlertDialog(
                Res.string.me_voice_relay_sweep_dialog_title,
                Res.string.me_voice_relay_sweep_dialog_content,
                Res.string.common_ok,
                {
                    // The current page is read again when OK is pressed. Page 1 maps to scene 10
                    // and any other page to 11, matching the loaders; the database rows are
                    // deleted first, then the model's items are cleared.
                    clearNotifications(if (pagerState.currentPage == 1) 10 else 11)
                    if (pagerState.currentPage == 1) {
                        polymerModel.polymerItems.clear()
                    } else {
                        contributorPolymerModel.polymerItems.clear()
                    }
                },
                Res.string.common_cancel
            )
        }
    }
}

/**
 * The same two colors as the voice music search page's background, here as a vertical gradient.
 */
private fun createBackgroundBrush(): Brush {
    return Brush.verticalGradient(
        listOf(
            Color(0xFF2D1739),
            Color(0xFF212455)
        )
    )
}

@Composable
private fun HeaderSection(
    tabs: List<String>,
    pagerState: PagerState,
    scope: CoroutineScope,
    isSingleMode: Boolean,
    onModeUpdate: () -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // TabView is weighted to fill the width the toggle leaves, and it shares pagerState with
        // the Pager below.
        TabView(
            tabs,
            pagerState,
            scope,
            Modifier.weight(1f),
            Modifier.padding(horizontal = 16.dp, vertical = 14.dp),
            selectTextColor = Color.White,
            unselectTextColor = ColorA(0xFFFFFF, 0.5f)
        )
        // isEnabled is true only on page 0, where toggleSingleMode ignores the click, so the
        // toggle is dimmed on that tab.
        ModeToggleButton(pagerState.currentPage == 0, isSingleMode, onModeUpdate)
    }
}

/**
 * Sender row of a like card: an avatar that opens the profile when the sender has an id, the name
 * with its VIP icon, and a line that differs for gifts.
 */
@Composable
private fun SenderInfoSection(content: VoiceLikeContent) {
    Row(
        modifier = Modifier.padding(top = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        AccountAvatar(
            account = content.sender,
            size = 50.dp,
            onClick = {
                content.sender?.id?.let {
                    navigate(PersonMainPage(it))
                }
            }
        )

        Column(
            modifier = Modifier
                .padding(vertical = 4.dp)
                .padding(start = 12.dp),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = content.sender?.name ?: "",
                    color = Color(0xCCFFFFFF),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.W400
                )
                VipIcon(
                    content.sender?.vipType,
                    modifier = Modifier
                        .height(24.dp)
                        .padding(start = 4.dp)
                )
            }
            Text(
                text = if (content is VoiceGiftContent) {
                    stringResource(
                        Res.string.me_voice_relay_send_gift_incrse_favorability,
                        content.gift?.name ?: "",
                        content.gift?.price ?: 0
                    )
                } else {
                    stringResource(
                        Res.string.me_voice_relay_thumbup_your_voice
                    )
                },
                modifier = Modifier.padding(top = 8.dp),
                color = ColorA(0xFFFFFF, 0.5f),
                fontSize = 12.sp,
            )
        }
    }
}
