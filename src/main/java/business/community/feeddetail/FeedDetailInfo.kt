/*
 * Renders the body of a single feed's detail screen and routes every tap on it to the right page.
 * FeedDetailInfo stacks the media block from FeedComponents, then the text, the newcomer card,
 * location, time and the comment header; each part reads the shared FeedDetailPage2ViewModel. Taps
 * on photos, text links and PK votes reach handleLink, which tries fixed link keys first, then
 * handleRelationBondLink, then handleFamilySystemLink, and finally parseMediator. Audio play state
 * lives in model.playAudioUrl: handleAudioPlayback writes it and FeedAudio reads it back on the
 * next recomposition. Private-chat links fetch the other account on the IO dispatcher and navigate
 * on Main.
 */
package business.community.feeddetail

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_comment
import and.composeapp.generated.resources.unknown
import and.composeapp.generated.resources.vector_video_play
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.VectorConverter
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.text.font.FontWeight
import business.account.model.singleton.AccountManager
import business.activity.luckysheep.LuckySheepHomePage
import business.activity.luckysheep.LuckySheepPuzzlePage
import business.common.parseMediator
import business.community.BadgeWallPage
import business.community.FeedPhotos
import business.community.FeedShareDollMachine
import business.community.FeedTeam
import business.community.FeedVoice
import business.community.LocTag
import business.community.NewcomerFeedListCard
import business.community.PersonMainPage
import business.community.RecordAudioItem
import business.community.SameCityFeedListPage
import business.community.VideoDurationText
import business.community.feedtopic.TopicFeedsListPage
import business.community.model.Feed
import business.community.NewcomerFeedCardCorner
import business.community.relation.MyRelationPage
import business.community.relation.RelationBondRankPage
import business.community.relation.RelationDailyTaskPage
import business.community.relation.RelationRecordsPage
import business.community.relation.RelationSpacePage
import business.community.videofeeds.FeedVideosPage
import business.community.widget.ExpandableEmojiText
import business.community.widget.FeedPKPanel
import business.community.widget.getTimeStr
import business.community.widget.rememberSaveableUpdatedState
import business.family.openFamilyDetailPage
import business.find.AskPlanetPage
import business.game.capsuleMachine.CapsuleMachinePage
import business.game.dollMachine.DollMachinePage
import business.h5.WebViewPage
import business.im.WelbelioClient
import business.mall.MyDecorationPage
import business.me.PropertyBagPage
import business.message.LoversNestPage
import business.message.conversation.team.showTeamDetailDialog
import business.message.room.voice.VoiceRoomIMPage
import business.model.bean.AccountDetail
import business.model.bean.MemberInfo
import business.model.bean.Photo
import business.party.BeAnchorApplyPage
import business.report.AppealAccountPage
import business.vip.VipDetailPage
import imlib.model.bean.Conversation
import imlib.model.bean.setExtra
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.audioplayer.MediaPlayerController
import library.extension.ColorA
import library.extension.background
import library.extension.color333
import library.extension.colorBg
import library.extension.jsonUtil
import library.extension.noIndicationClickable
import library.extension.orZero
import library.extension.rememberSaveableMutableStateOf
import library.widget.AudioPlayBar
import library.widget.image.ResImage
import library.widget.middleTextColor
import org.jetbrains.compose.resources.stringResource
import platform.platform
import platform.navigate
import platform.util.toast
import platform.widget.NetImage
import platform.widget.VideoView
import platform.widget.VideoViewState
import platform.widget.rememberVideoViewState

/**
 * Label appended to the feed text when showFeedInlineLinkText allows it; tapping it runs
 * handleLink on the feed's attachedLink.
 */
const val FEED_INLINE_LINK_TEXT = "快来看看吧>"

@Composable
fun FeedDetailInfo(
    model: FeedDetailPage2ViewModel,
    toFeedBigPic: (Int) -> Unit,
    sources: List<String>? = null
) {
    // The outer column holds the feed body and then the comment header; the inner column groups
    // everything that belongs to the feed itself.
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top) {
        Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Top) {
            FeedComponents(model, toFeedBigPic, sources)
            val audioModifier = Modifier
                .padding(start = 15.dp, top = 15.dp, end = 15.dp)
            // Feeds of type 3 show fixed newcomer text in place of their content. An @ mention
            // maps its index into feed.atIds, and an index past the end opens PersonMainPage with
            // an empty account id.
            ExpandableEmojiText(
                modifier = audioModifier,
                text = if (model.feed.type == 3) {
                    "#新人报道 达咩新人报道贴！"
                } else model.feed.content.orEmpty(),
                color = middleTextColor,
                fontWeight = FontWeight.Normal,
                fontSize = 24.sp,
                onHashtagClick = { hashtag -> handleHashtagClick(model.feed, hashtag) },
                onAtClick = { index ->
                    navigate(
                        PersonMainPage(
                            accountId = model.feed.atIds?.getOrNull(index).orEmpty()
                        )
                    )
                },
                linkText = if (showFeedInlineLinkText(model.feed.attachedLink))
                    FEED_INLINE_LINK_TEXT
                else
                    "",
                onLinkClick = {
                    if (model.feed.attachedLink.isNotEmpty()) {
                        // The label can be hidden (see showFeedInlineLinkText) while a tap still
                        // reaches handleLink, because this check only requires a non-empty link.
                        handleLink(model.feed.attachedLink)
                    }
                }
            )
            // Only type 3 feeds get the newcomer card, matching the fixed text chosen above.
            if (model.feed.type == 3) {
                NewcomerFeedListCard(
                    feed = model.feed,
                    modifier = Modifier.padding(start = 15.dp, top = 10.dp, end = 15.dp)
                )
            }
            LocationTag(model.feed)
            // The time string and the IP-region province are joined by a space; the province is
            // only read when the account is an AccountDetail and is empty otherwise.
            Text(
                modifier = Modifier.padding(start = 14.dp, bottom = 14.dp),
                text = "${getTimeStr(model.feed.time)} " + (model.feed.account as? AccountDetail)?.ipRegion?.province.orEmpty(),
                color = ColorA(0xBABABA),
                fontSize = 13.sp,
                fontWeight = FontWeight.W400,
            )
        }
        FeedFooter()
    }
}

@Composable
fun rememberThumbUpAnimation(thumbUpAnimChange: Boolean): Animatable<Dp, AnimationVector1D> {
    val animatable = remember { Animatable(24.dp, Dp.VectorConverter) }
    LaunchedEffect(thumbUpAnimChange) {
        // Runs when the component enters the composition and whenever thumbUpAnimChange changes.
        if (thumbUpAnimChange) {
            animatable.animateTo(24.dp)
        } else {
            animatable.animateTo(24.dp)
        }
    }
    return animatable
}

/**
 * Matches the tapped hashtag against the feed's topics by exact tag; a tag with no matching topic
 * does nothing.
 */
private fun handleHashtagClick(feed: Feed, hashtag: String) {
    val topic = feed.topics.firstOrNull { it.tag == hashtag }
    topic?.let { navigate(TopicFeedsListPage("帖子", it)) }
}

/**
 * Lays out the media and attachments in order: photos, team, voice, doll-machine share, video,
 * recorded audio, PK panel and voice-room banner. Each click lambda is remembered with the feed,
 * model or sources it captures as keys, so it is rebuilt when they change instead of acting on an
 * old feed.
 */
@Composable
private fun FeedComponents(
    model: FeedDetailPage2ViewModel,
    toFeedBigPic: (Int) -> Unit,
    sources: List<String>?
) {
    val feed = model.feed

    // A feed with an attached link sends photo taps to that link; otherwise the tapped photo index
    // opens the large-picture view.
    val onPhotoClick = remember(feed, toFeedBigPic) {
        { index: Int, _: Photo ->
            if (feed.attachedLink.isNotEmpty()) {
                handleLink(feed.attachedLink)
            } else {
                toFeedBigPic(index)
            }
        }
    }

    FeedPhotos(feed, true, onPhotoClick)

    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp)) {
        val onTeamClick: () -> Unit = remember(feed) {
            {
                feed.team?.let { team ->
                    showTeamDetailDialog(team, null)
                }
            }
        }
        FeedTeam(feed, onTeamClick)

        FeedVoice(feed)

        FeedShareDollMachine(feed)

        val onVideosClick: () -> Unit = remember(feed, model, sources) {
            {
                // The video page is not opened for a feed the model marks as deleted, or for a
                // feed with no id.
                if (!model.deletedFeed && feed.id.isNotEmpty()) {
                    navigate(
                        FeedVideosPage(
                            feed.id,
                            sources
                        )
                    )
                }
            }
        }
        FeedVideos(feed = feed, onVideosClick)

        FeedAudio(feed, model)

        // The vote callback ignores its string and reloads the whole feed through requestFeedInfo,
        // so the PK panel is redrawn from fresh model.feedPkInfo.
        val onPkRefresh: (String) -> Unit = remember(model) {
            { _: String ->
                model.requestFeedInfo()
            }
        }
        FeedPKPanel(
            modifier = Modifier.padding(top = 14.dp).fillMaxWidth(),
            info = model.feedPkInfo,
            voteSuccess = onPkRefresh
        )
        VoiceRoomBanner(feed)
    }
}

/**
 * The location tag is always drawn, but a tap only opens the same-city list when the location is
 * non-empty and differs from the localized "unknown" string.
 */
@Composable
private fun LocationTag(feed: Feed) {
    val unknown = stringResource(Res.string.unknown)
    val onLocClick: () -> Unit = remember(feed, unknown) {
        {
            val locName = feed.location.orEmpty()
            if (locName.isNotEmpty() && locName != unknown) {
                navigate(SameCityFeedListPage(locName))
            }
        }
    }
    LocTag(
        locName = feed.location.orEmpty(),
        showLoc = true,
        needPadding = Modifier.padding(start = 15.dp, top = 10.dp, bottom = 12.dp),
        onLocClick = onLocClick
    )
}

/**
 * The banner appears only when the feed has a chat room id, and a tap hands that id to
 * VoiceRoomIMPage.checkAndStart.
 */
@Composable
private fun VoiceRoomBanner(feed: Feed) {
    if (feed.chatRoomId.isNotEmpty()) {
        val onVoiceRoomClick: () -> Unit = remember(feed) {
            {
                VoiceRoomIMPage.checkAndStart(feed.chatRoomId)
            }
        }
        Box(
            modifier = Modifier.fillMaxWidth().height(44.dp)
                .noIndicationClickable(onClick = onVoiceRoomClick)
        ) {
            VoiceRoomContent(feed)
            // The 44dp cover sits on top of the gradient pill at the start. That is why
            // VoiceRoomContent offsets its bars by 60dp and the room name by 92dp, to the right of
            // the cover.
            NetImage(
                modifier = Modifier.align(Alignment.CenterStart).padding(start = 8.dp)
                    .size(44.dp)
                    .border(1.dp, ColorA(0x966AFE), RoundedCornerShape(8.dp))
                    .clip(RoundedCornerShape(8.dp)),
                url = feed.relatedRoom?.cover
            )
        }
    }
}

@Composable
private fun VoiceRoomContent(feed: Feed) {
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier.padding(vertical = 7.dp).fillMaxHeight().wrapContentWidth()
            .background(
                listOf(ColorA(0xD68AFF), ColorA(0x966AFE)),
                RoundedCornerShape(15.dp),
            )
    ) {
        val onAudioPlay: () -> Unit = remember {
            {}
        }
        // The bars are drawn with isRunning fixed to true, whether or not any audio is playing.
        AudioPlayBar(
            modifier = Modifier.align(Alignment.CenterStart)
                .padding(start = 60.dp).size(24.dp),
            isRunning = true, barWidth = 2.dp, maxBarHeight = 18.dp,
            waveHeight = 5.dp,
            barCount = 5,
            needTransparent = false,
            callback = onAudioPlay
        )
        Text(
            modifier = Modifier.align(Alignment.CenterStart)
                .padding(start = 92.dp, end = 25.dp),
            text = feed.relatedRoom?.name.orEmpty(), color = Color.White, fontSize = 12.sp,
        )
    }
}

/**
 * An 8dp background-coloured strip separates the feed from a 46dp "comment" header row.
 */
@Composable
private fun FeedFooter() {
    Spacer(
        modifier = Modifier.fillMaxWidth()
            .height(8.dp)
            .background(colorBg)
    )
    Box(
        modifier = Modifier.height(46.dp)
            .padding(start = 15.dp),
        contentAlignment = Alignment.CenterStart
    ) {
        Text(
            text = stringResource(Res.string.common_comment),
            color = color333,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium
        )
    }
}

/**
 * Any non-empty link shows the inline label except the capsule-machine key, e.g. "damie_vip" gives
 * true and "damie_capsule_machine" gives false.
 */
fun showFeedInlineLinkText(attachedLink: String): Boolean {
    return attachedLink.isNotEmpty() && attachedLink != "damie_capsule_machine"
}

/**
 * The order of checks matters. "http" catches both http and https URLs before any key matching,
 * and the cp_home prefix check must run before the when, since "cp_home?account_id=5" would never
 * equal a fixed key. Anything unmatched falls through to the relation, family and mediator
 * handlers in that order.
 */
fun handleLink(link: String) {
    if (link.startsWith("http")) {
        navigate(WebViewPage(url = link))
        return
    }
    if (link == "cp_home" || link.startsWith("cp_home")) {
        // For "cp_home?account_id=5" this yields "5" and opens that lovers' nest. An unparsable
        // link yields "" and the method returns without navigating.
        val accountId = extractLoversNestAccountId(link)
        if (accountId.isNotEmpty()) {
            navigate(LoversNestPage(accountId, ""))
        }
        return
    }
    when (link) {
        "damie_question_planet" -> {
            navigate(AskPlanetPage())
        }

        "damie_vip" -> {
            navigate(VipDetailPage())
        }

        "damie_invite_streamer" -> {
            navigate(BeAnchorApplyPage())
        }

        "damie_doll_machine" -> {
            navigate(DollMachinePage())
        }

        "damie_capsule_machine" -> {
            navigate(CapsuleMachinePage())
        }

        "damie_lucky_sheep" -> {
            navigate(LuckySheepHomePage())
        }
        "damie_lucky_sheep_puzzle" -> {
            navigate(LuckySheepPuzzlePage())
        }

        "myDecoration" -> {
            navigate(MyDecorationPage())
        }

        "badgeWall",
        "badgeWallPage" -> {
            navigate(BadgeWallPage(accountId = AccountManager.accountId))
        }

        "account_appeal" -> {
            navigate(AppealAccountPage())
        }

        else -> {
            // handleRelationBondLink runs first; handleFamilySystemLink is tried only when it
            // returns false, and parseMediator only when both return false.
            if (!(handleRelationBondLink(link) || handleFamilySystemLink(link))) {
                parseMediator(link)
            }
        }
    }
}

/**
 * Parses links like "family_space?family_id=12&x=1" into a map, where a piece without "=" is
 * dropped and a repeated key keeps its last value. It opens the family page for "12" and returns
 * true. A different scheme or a missing or empty family_id returns false, so the caller moves on.
 */
private fun handleFamilySystemLink(link: String): Boolean {
    val schemeKey = link.substringBefore("?")
    if (schemeKey != "family_space") return false
    // With no "?" the query is "". Splitting that gives one empty piece, which is dropped, so the
    // map is empty.
    val query = link.substringAfter("?", "")
    val params = query
        .split("&")
        .mapNotNull { item ->
            val parts = item.split("=", limit = 2)
            if (parts.size != 2) null else parts[0] to parts[1]
        }
        .toMap()
    val familyId = params["family_id"].orEmpty()
    if (familyId.isEmpty()) return false
    openFamilyDetailPage(familyId)
    return true
}

/**
 * Uses the same query parsing as the family handler and returns true when the scheme was consumed.
 * For relation_space, relation_daily_task and chat_private, an empty id returns false, so the link
 * still falls through to the next handler.
 */
private fun handleRelationBondLink(link: String): Boolean {
    val schemeKey = link.substringBefore("?")
    val query = link.substringAfter("?", "")
    val params = query
        .split("&")
        .mapNotNull { item ->
            val parts = item.split("=", limit = 2)
            if (parts.size != 2) null else parts[0] to parts[1]
        }
        .toMap()
    return when (schemeKey) {
        "my_relation" -> {
            // A missing or blank entry_source becomes "other".
            val entrySource = params["entry_source"]
                ?.takeIf { it.isNotBlank() }
                ?: "other"
            MyRelationPage.open(entrySource)
            true
        }
        "property_bag" -> {
            navigate(PropertyBagPage())
            true
        }
        "relation_records" -> {
            RelationRecordsPage.open()
            true
        }
        "relation_bond_rank" -> {
            // Only 1 to 4 are kept, e.g. "period=3" gives 3, while "period=7" or "period=x" gives
            // 2.
            val monthPeriod = params["period"]
                ?.toIntOrNull()
                ?.takeIf { it in 1..4 }
                ?: 2
            RelationBondRankPage.open(monthPeriod)
            true
        }
        "relation_space" -> {
            val bondId = params["bond_id"].orEmpty()
            if (bondId.isEmpty()) return false
            // open_daily_task counts as set only for the exact values "1" or "true"; "TRUE" or
            // "yes" open the space page instead.
            val openDailyTask = params["open_daily_task"] == "1" ||
                params["open_daily_task"] == "true"
            if (openDailyTask) {
                RelationDailyTaskPage.open(bondId)
            } else {
                RelationSpacePage.open(bondId)
            }
            true
        }
        "relation_daily_task" -> {
            val bondId = params["bond_id"].orEmpty()
            if (bondId.isEmpty()) return false
            RelationDailyTaskPage.open(bondId)
            true
        }
        "chat_private" -> {
            val targetId = params["target_id"].orEmpty()
            if (targetId.isEmpty()) return false
            openPrivateChat(targetId)
            true
        }
        "gift_bag" -> {
            val targetId = params["target_id"].orEmpty()
            // Unlike the other cases, a missing target still returns true: a toast is shown, so
            // the link is not passed on to other handlers.
            if (targetId.isEmpty()) {
                toast("信物已退回礼物背包，可在送礼-背包中查看")
            } else {
                openPrivateChatGiftBag(targetId)
            }
            true
        }
        else -> false
    }
}

/**
 * Runs inside WelbelioClient.work. The other account is fetched on the IO dispatcher, and the work
 * stops silently if no account comes back. The conversation is fetched or created with the other
 * member's info stored as JSON under the "memberInfo" extra, and navigation then runs on the Main
 * dispatcher.
 */
private fun openPrivateChat(targetId: String) {
    WelbelioClient.work { robot ->
        val otherInfo = withContext(Dispatchers.IO) {
            fetchTargetInfo(targetId)
        }
        val other = otherInfo?.profile?.account?.toMemberSync() ?: return@work
        val myself = AccountManager.account.toMemberSync(false)
        val conversation: Conversation = robot.getOrCreateMemberConversationSync(other, myself) {
            // If encoding throws, the trace is printed and a null extra is stored; the
            // conversation is still opened.
            val memberInfoJson = otherInfo?.let {
                try {
                    jsonUtil.encodeToString(MemberInfo.serializer(), it)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
            it.setExtra("memberInfo", memberInfoJson)
        }.first
        withContext(Dispatchers.Main) {
            openPrivateChatNavigation(conversation)
        }
    }
}

/**
 * Follows the same steps as openPrivateChat, but fetches through fetchGiftBagTargetInfo and also
 * passes the account and targetId to the gift-bag navigation.
 */
private fun openPrivateChatGiftBag(targetId: String) {
    WelbelioClient.work { robot ->
        val otherInfo = withContext(Dispatchers.IO) {
            fetchGiftBagTargetInfo(targetId)
        }
        val account = otherInfo?.profile?.account ?: return@work
        val other = account.toMemberSync()
        val myself = AccountManager.account.toMemberSync(false)
        val conversation: Conversation = robot.getOrCreateMemberConversationSync(other, myself) {
            val memberInfoJson = otherInfo?.let {
                try {
                    jsonUtil.encodeToString(MemberInfo.serializer(), it)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
            it.setExtra("memberInfo", memberInfoJson)
        }.first
        withContext(Dispatchers.Main) {
            openPrivateChatGiftBagNavigation(conversation, account, targetId)
        }
    }
}

/**
 * 从CP专属Link中提取账号ID
 * 格式：cp_home 或 cp_home?account_id=
 * @param link 传入的link字符串
 * @return 提取到的账号ID，如果无法提取则返回空字符串
 */
private fun extractLoversNestAccountId(link: String): String {
    if (link == "cp_home") {
        return AccountManager.accountId
    }

    // 检查是否包含问号
    val questionMarkIndex = link.indexOf("?")
    // An index of 0 means nothing precedes the "?", and index+1 at the end means nothing follows
    // it, e.g. "cp_home?" returns "".
    if (questionMarkIndex <= 0 || questionMarkIndex + 1 >= link.length) {
        return ""
    }

    // 提取问号后面的内容
    val paramsPart = link.substring(questionMarkIndex + 1)
    // 按=分割键值对
    val keyValuePair = paramsPart.split("=")
    // Only a single pair is accepted: "cp_home?account_id=abc" gives "abc", while
    // "cp_home?account_id=a&x=1" splits into three parts and gives "".
    if (keyValuePair.size == 2 && keyValuePair[0] == "account_id") {
        return keyValuePair[1]
    }

    return ""
}

@Composable
private fun FeedAudio(
    feed: Feed,
    model: FeedDetailPage2ViewModel
) {
    // The row appears only when the audio has a non-empty url and a positive duration.
    if (feed.audio?.url.orEmpty().isNotEmpty() && feed.audio?.duration.orZero() > 0) {
        val playing = model.playAudioUrl == feed.audio?.url.orEmpty()
        // While this audio is the one playing, the shown value comes from model.time. Otherwise
        // the stored duration is divided by 1000 with integer division, e.g. 15500 shows 15.
        val curDuration: Long = if (model.playAudioUrl == feed.audio?.url.orEmpty()) model.time
        else ((feed.audio?.duration.orZero()) / 1000)

        val onRecordPlayClick: () -> Unit = remember(feed, model) {
            {
                handleAudioPlayback(feed, model)
            }
        }
        RecordAudioItem(
            playing,
            curDuration,
            feed.audio?.thumbnail.orEmpty(),
            false,
            onRecordPlayClick
        )
    }
}

// Toggles playback: stops the current audio if it is the same one, otherwise switches to this feed's audio.
private fun handleAudioPlayback(feed: Feed, model: FeedDetailPage2ViewModel) {
    // Because FeedAudio compares model.playAudioUrl with the url, clearing it to null on stop is
    // what switches this row back to its idle state.
    val url = feed.audio?.url.orEmpty()
    if (model.playAudioUrl.isNullOrEmpty()) {
        MediaPlayerController.instance().prepare(url)
        model.playAudioUrl = url
    } else {
        if (model.playAudioUrl == url) {
            MediaPlayerController.instance().stop()
            model.playAudioUrl = null
        } else {
            MediaPlayerController.instance().stop()
            MediaPlayerController.instance().prepare(url)
            model.playAudioUrl = url
        }
    }
}

/**
 * A feed without a video falls back to an empty Photo, and nothing is drawn unless that photo has
 * a non-empty url.
 */
@Composable
fun FeedVideos(
    feed: Feed,
    onClick: () -> Unit,
) {
    val viewState = rememberVideoViewState()
    val videoKey = feed.video ?: Photo()
    val photo by rememberSaveableUpdatedState(videoKey)
    if (photo.url.isNullOrEmpty().not()) {
        Box(
            modifier = Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp).wrapContentSize()
        ) {
            VideoContent(
                photo,
                viewState,
                onClick
            )
        }
    }
}

@Composable
private fun VideoContent(photo: Photo, state: VideoViewState, onVideoClick: () -> Unit) {
    // A photo wider than tall gets the full width and the wider aspect ratio; any other shape,
    // including a square, gets 53dp end padding and the taller ratio.
    BoxWithConstraints(
        modifier = Modifier.padding(end = if (photo.width > photo.height) 0.dp else 53.dp)
            .fillMaxWidth()
            .aspectRatio(
                if (photo.width > photo.height) {
                    1.7826087f
                } else {
                    0.7467949f
                }
            )
            .wrapContentSize()
            .noIndicationClickable(onClick = { onVideoClick() })
            .background(Color.Black, shape = RoundedCornerShape(NewcomerFeedCardCorner))
            .clip(RoundedCornerShape(NewcomerFeedCardCorner))
    ) {
        // The scale is computed from the box's measured maxWidth and maxHeight, so the video is
        // enlarged to cover the box rather than being letterboxed.
        val scale by rememberSaveableMutableStateOf(
            calculateScaleFactor(
                photo,
                maxWidth,
                maxHeight
            )
        )
        VideoView(
            photo.url.orEmpty(),
            Modifier.fillMaxSize().scale(scale),
            state,
            photo.thumbnail.orEmpty(),
        )
        // The play icon stays over the video until the view state reports playback.
        if (state.playing.not()) {
            ResImage(
                Res.drawable.vector_video_play,
                Modifier.size(54.dp).align(Alignment.Center)
            )
        }
        VideoDurationText(
            Modifier
                .align(Alignment.TopEnd)
                .padding(top = 6.dp, end = 7.dp),
            state,
            photo.duration.toInt()
        )
    }
}

/**
 * The video's length, counting down to what is left while it plays (both in milliseconds, as the
 * player reports them); the player's own duration wins once it is known.
 */
@Composable
private fun VideoDurationText(modifier: Modifier, state: VideoViewState, duration: Int) {
    // For example, with a total of 30000 and a position of 12000 while playing, 18000 is shown. A
    // position past the total shows 0.
    val total = if (state.duration > 0) state.duration else duration
    val shown = if (state.playing) (total - state.position).coerceAtLeast(0) else total
    VideoDurationText(modifier, shown)
}

// Scale needed so the video fills the box on the axis it would otherwise leave empty.
private fun calculateScaleFactor(
    photo: Photo,
    maxWidth: Dp,
    maxHeight: Dp,
): Float {
    // On iOS the video is never scaled; every other platform uses the computed factor.
    if (platform.os == "iOS") {
        return 1f
    }
    // The result equals the box size divided by the fitted size on the axis that falls short. For
    // a 720x1280 video in a 300 by about 401.7 box, 0.5625 is below 0.747, so scaledWidth is about
    // 225.96 and the scale is about 300/225.96, or 1.33. A zero width or height gives 1.
    return if (photo.width > 0 && photo.height > 0) {
        // The video is wider than the box, so fitting it to the width leaves empty space above and
        // below, and the height is what must be stretched.
        if (photo.width * 1f / photo.height > maxWidth / maxHeight) {
            val scaledHeight = maxWidth * 1f / photo.width * photo.height
            val scaleY = maxHeight - scaledHeight
            scaleY / scaledHeight + 1f
        } else {
            val scaledWidth = maxHeight * 1f / photo.height * photo.width
            val scaleX = maxWidth - scaledWidth
            scaleX / scaledWidth + 1f
        }
    } else {
        1f
    }
}
