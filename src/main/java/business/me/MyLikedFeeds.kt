/*
 * Shows a paged list of the feeds one account has liked, backed by a PersonMainPage.Model keyed to
 * that account. ListDataBox calls onRequest for each page; the handler fetches 20 feeds from the
 * liked-feeds endpoint, transforms them and passes them, with the token, to MyLikedFeedsPageUpdate
 * on the main thread before returning the paging result. Each feed is drawn by FeedItem, which
 * arranges the avatar, author row, text, media, PK panel, linked room and a bottom action row. Tap
 * callbacks are built in MyLikedFeeds and passed down. A PK vote goes through handlePkVote, and
 * its result is written back into the model's data list.
 */
package business.me

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_comment
import and.composeapp.generated.resources.ic_comment_count
import and.composeapp.generated.resources.ic_thumb_up
import and.composeapp.generated.resources.ic_thumb_up_done
import and.composeapp.generated.resources.like
import and.composeapp.generated.resources.me_like_chat
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import business.account.model.singleton.widget.AccountAvatar
import business.account.model.singleton.widget.Badges
import business.account.model.singleton.widget.WaveRingDecoration
import business.common.AuditorIcon
import business.common.TextWithIcon
import business.common.VipIcon
import business.community.FeedListVideoPlayEffect
import business.community.FeedPhotos
import business.community.FeedShareDollMachine
import business.community.FeedTeam
import business.community.FeedVoice
import business.community.FeedsViewModel
import business.community.PersonMainPage
import business.community.RecordAudioItem
import business.community.createMemberConversation
import business.community.feeddetail.FeedVideos
import business.community.feedpic.FeedBigPicPage
import business.community.model.Feed
import business.community.model.FeedListPage
import business.community.model.FeedPkInfo
import business.community.widget.ExpandableEmojiText
import business.community.widget.FeedPKPanel
import business.community.widget.applyVote
import business.community.widget.getSimpleCount
import business.community.widget.getTimeStr
import business.meet.shimmer as meetShimmer
import business.im.WelbelioClient
import business.message.conversation.team.showTeamDetailDialog
import business.message.room.voice.VoiceRoomIMPage
import business.model.api.BaseAPI
import business.model.bean.Account
import com.valentinilk.shimmer.shimmer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.audioplayer.MediaPlayerController
import library.databox.EmptyLayout
import library.databox.ListDataBox
import library.databox.TokenDataBoxResult
import library.extension.HeightSpace
import library.extension.WeightSpace
import library.extension.WidthSpace
import library.extension.color999
import library.extension.noIndicationClickable
import library.extension.orFalse
import library.extension.requestAsObjectResult
import library.widget.image.ResImage
import library.widget.lightTextColor
import library.widget.middleTextColor
import library.widget.orientation.rememberOrientationVertical
import org.jetbrains.compose.resources.stringResource
import platform.navigate
import platform.widget.NetImage

/**
 * accountIdGetter is read once per composition to key the model, and read again inside every
 * request so the query uses its value at request time. refresher, when given, runs at the start of
 * every request, whether it is the first page or a later one.
 */
@Composable
fun MyLikedFeeds(
    accountIdGetter: () -> String,
    refresher: (() -> Unit)? = null
) {
    val accountId = accountIdGetter()
    // The key includes the account id, so each account gets its own model and its own list. The
    // factory lambda runs only when no model exists yet for that key.
    val likedFeedsSubPage = viewModel<PersonMainPage.Model>(
        key = "Liked_Feeds_$accountId"
    ) {
        PersonMainPage.Model(accountId)
    }

    // getOrNull returns null for any position past the end of data, such as the empty-state or
    // footer item, so those positions do not throw.
    FeedListVideoPlayEffect(likedFeedsSubPage) { position ->
        likedFeedsSubPage.data.getOrNull(position)
    }

    // When the response carries no data, the request returns TokenDataBoxResult.noMore, which ends
    // paging without changing the list.
    ListDataBox(
        modifier = Modifier.fillMaxSize(),
        dataBoxState = likedFeedsSubPage.dataBoxState,
        listState = likedFeedsSubPage.listState,
        onRequest = { token ->
            refresher?.invoke()
            val page = BaseAPI.getPage(
                BaseAPI.path("v3/feed/list_feed_likes_by_account").addQuery("account_id", accountIdGetter()),
                token,
                20
            ).requestAsObjectResult<FeedListPage>().data
                ?: return@ListDataBox TokenDataBoxResult.noMore
            val feedPage = page.transform("").also {
                // The model update runs on the main dispatcher and finishes before the
                // TokenDataBoxResult below is returned, so the new feeds are already in the model
                // when the box records the next token.
                withContext(Dispatchers.Main) {
                    MyLikedFeedsPageUpdate(token, likedFeedsSubPage, it)()
                }
            }
            TokenDataBoxResult(feedPage.pageMore, feedPage.nextPageToken)
        },
        content = {
            if (likedFeedsSubPage.data.isEmpty()) {
                // Hashing a fixed string gives the empty item the same key on every composition,
                // so the list keeps its identity across recompositions.
                item(key = "empty".hashCode(), contentType = "emptyLayout") {
                    EmptyLayout(
                        orientation = rememberOrientationVertical(),
                        dataBoxState = likedFeedsSubPage.dataBoxState,
                        emptyState = likedFeedsSubPage.emptyState.also {
                            // This sets edgePadding on the model's shared emptyState object each
                            // time the item composes, and does not make a copy of it.
                            it.edgePadding = 85.dp
                        }
                    )
                }
            }else {
                // onLikeCancel launches in the model's viewModelScope, so the coroutine keeps
                // running even if this item leaves the composition.
                items(likedFeedsSubPage.data) { feed ->
                    FeedItem(
                        feed,
                        likedFeedsSubPage,
                        onAccountClick = FeedAuthorPageOpener1(feed),
                        onAccountNameClick = FeedAuthorPageOpener2(feed),
                        onTopicClick = FeedTopicOpener(feed),
                        onEmojiTextClick = { },
                        onChatRoomClick = { VoiceRoomIMPage.checkAndStart(feed.chatRoomId) },
                        onChatClick = { WelbelioClient.work { createMemberConversation(feed) } },
                        onLikeCancel = { likedFeedsSubPage.viewModelScope.launch { FeedLikeCanceller(feed, likedFeedsSubPage)() } },
                        onCommentClick = FeedDetailOpener(feed, likedFeedsSubPage)
                    )
                }
                // Inside this branch data is non-empty, so the second clause is always true and
                // the footer appears whenever hasMore is false.
                if (!likedFeedsSubPage.dataBoxState.hasMore && (!likedFeedsSubPage.dataBoxState.token.isNullOrEmpty() || likedFeedsSubPage.data.isNotEmpty())) {
                    item(key = "footerNoMore".hashCode(), contentType = "footerNoMore") {
                        Box(
                            Modifier.fillMaxWidth().padding(vertical = 15.dp),
                            contentAlignment = Alignment.Center
                        ) {
                            Text("- No more -", color = color999, fontSize = 12.sp)
                        }
                    }
                }
            }
        },
    )
}

/**
 * The layout is a 72dp avatar column beside a content column. likedModel is needed by the audio
 * player, by the video and comment detail opener, and for writing PK results back into the list.
 */
@Composable
fun FeedItem(
    feed: Feed,
    likedModel: PersonMainPage.Model,
    onAccountClick: () -> Unit,
    onAccountNameClick: () -> Unit,
    onTopicClick: (taskData: String) -> Unit,
    onEmojiTextClick: () -> Unit,
    onChatRoomClick: () -> Unit,
    onChatClick: () -> Unit,
    onLikeCancel: () -> Unit,
    onCommentClick: () -> Unit,
) {
    Column(
        Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Box(
                modifier = Modifier.width(72.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // isInRoom.orFalse() treats a null account or a null flag as false, so the wave
                // ring only runs for an account known to be in a room.
                AccountAvatar(
                    feed.account,
                    45.dp,
                    modifier = Modifier.align(Alignment.TopCenter),
                    waveRingDecoration = { content ->
                        WaveRingDecoration(
                            feed.account?.isInRoom.orFalse(),
                            size = 45.dp,
                            innerContent = content
                        )
                    },
                    onClick = onAccountClick
                )
            }
            Column(
                Modifier.padding(end = 15.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                AccountInfoRow(feed.account,onAccountNameClick)
                HeightSpace(4.dp)

                Text(
                    getTimeStr(feed.time, false),
                    color = color999,
                    fontSize = 11.sp,
                )
                // A feed with null content renders as an empty string. Hashtag taps go to
                // onTopicClick with the tapped tag.
                ExpandableEmojiText(
                    feed.content ?: "",
                    color = middleTextColor,
                    fontWeight = FontWeight.Normal,
                    modifier = Modifier.padding(vertical = 10.dp),
                    onHashtagClick = onTopicClick,
                    lineHeight = 24.sp,
                    onClick = onEmojiTextClick
                )
                // The tap does something only when feed.share and feed.team are both non-null.
                // Otherwise it does nothing.
                val teamClick = {
                    if (feed.share != null) {
                        feed.team?.let { showTeamDetailDialog(it, null) }
                    }
                }
                FeedTeam(feed,teamClick)
                FeedVoice(feed)
                FeedShareDollMachine(feed)
                // Tapping a video uses the same detail opener as the comment button.
                FeedVideos(feed, FeedDetailOpener(feed, likedModel))
                // The tapped index opens the big-picture page at that photo. The lambda's second
                // parameter is ignored.
                FeedPhotos(feed, false) { index, _ -> navigate(FeedBigPicPage(feed, index, "")) }
                FeedAudio(feed, likedModel)

                // Local PK info, re-synced with the feed on every recomposition and updated after a vote
                var pkInfoState by remember { mutableStateOf(feed.feedPkInfo) }
                pkInfoState = feed.feedPkInfo
                FeedPKPanel(
                    pkInfoState,
                    Modifier.padding(top = 14.dp).fillMaxWidth(),
                    voteSuccess = { targetId ->
                        handlePkVote(
                            feed = feed,
                            targetId = targetId,
                            currentPkInfo = pkInfoState
                        ) { updatedFeed ->
                            pkInfoState = updatedFeed?.feedPkInfo
                            // The write-back runs only for a feed with a non-empty id, and finds
                            // the stored feed by id rather than by position. For example, a vote
                            // on feed "a" stored at index 3 replaces index 3 when status is 0, and
                            // removes it otherwise. If no stored feed has that id, only the local
                            // pkInfoState changes.
                            if(updatedFeed?.id?.isNotEmpty() == true) {
                                val indexOfFeed = likedModel.data.indexOfFirst { it.id == updatedFeed.id}
                                if(indexOfFeed >= 0) {
                                    if(updatedFeed.status == 0) {
                                        // Only like status, like count, comment count and PK info
                                        // are taken from the updated feed. Every other field keeps
                                        // the stored copy's value.
                                        likedModel.data[indexOfFeed] = likedModel.data[indexOfFeed].copy().also {
                                            it.likeStatus = updatedFeed.likeStatus
                                            it.likeCount = updatedFeed.likeCount
                                            it.commentCount = updatedFeed.commentCount
                                            pkInfoState = updatedFeed.feedPkInfo
                                        }
                                    }else {
                                        // A feed whose status is not 0 is dropped from the list,
                                        // and the items after it move up one position.
                                        likedModel.data.removeAt(indexOfFeed)
                                    }
                                }
                            }
                        }
                    }
                )
                // The room row is shown only when the feed links to a chat room, that is, when
                // chatRoomId is non-empty.
                if (feed.chatRoomId.isNotEmpty()) {
                    FeedChatRoom(feed, onChatRoomClick)
                }
                BottomActionRow(feed, onChatClick, onLikeCancel, onCommentClick)
            }
        }
    }
}
// The feed's voice clip on the list model's player: a tap plays it, or stops it while it plays
@Composable
private fun FeedAudio(feed: Feed, model: FeedsViewModel) {
    // A clip with no URL, or with a missing or non-positive duration, shows nothing.
    val url = feed.audio?.url.orEmpty()
    if (url.isEmpty() || (feed.audio?.duration ?: 0L) <= 0L) return
    // The model holds one playing URL for the whole list, so at most one item counts as playing at
    // a time.
    val playing = model.playAudioUrl == url
    // While playing, the item shows the model's running time. Otherwise it shows duration / 1000
    // using Long division, so 15500 shows 15.
    RecordAudioItem(playing, if (playing) model.time else (feed.audio?.duration ?: 0L) / 1000, feed.audio?.thumbnail.orEmpty(), false, onClickPlay = {
        if (!model.playAudioUrl.isNullOrEmpty()) MediaPlayerController.instance().stop()
        if (playing) {
            // Clearing the URL right after the stop leaves every item, this one included, in the
            // not-playing state.
            model.playAudioUrl = null
        } else {
            // Whatever was playing was stopped just above, so preparing the new URL switches
            // playback to this clip.
            MediaPlayerController.instance().prepare(url)
            model.playAudioUrl = url
        }
    })
}

// The voice room the feed links to: its cover and name; onClick enters it
@Composable
private fun FeedChatRoom(feed: Feed, onClick: () -> Unit) {
    Row(
        Modifier.padding(top = 10.dp).noIndicationClickable(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null related room passes a null cover to NetImage. The image is clipped to 8dp
        // corners.
        NetImage(feed.relatedRoom?.cover, Modifier.size(44.dp).clip(RoundedCornerShape(8.dp)))
        WidthSpace(8.dp)
        // The name is capped at one line and shows empty when there is no related room.
        Text(feed.relatedRoom?.name.orEmpty(), color = middleTextColor, fontSize = 13.sp, maxLines = 1)
    }
}

@Composable
private fun AccountInfoRow(
    account: Account?,
    onAccountNameClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .padding(top = 4.dp)
            .noIndicationClickable { onAccountNameClick() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null account shows "--". A vipType above 0 turns the name red and adds a shimmer, and
        // a null vipType counts as 0.
        Text(
            account?.showName ?: "--",
            color = if ((account?.vipType ?: 0) > 0) Color(0xFFCB3240) else lightTextColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            modifier = if ((account?.vipType ?: 0) > 0)
                Modifier.shimmer(meetShimmer())
            else Modifier
        )
        // The icons appear only for status 1 or lower. A null account or null status counts as 0,
        // so the icons still compose, with null inputs.
        if((account?.status ?: 0) <= 1) {
            WidthSpace(4.dp)
            VipIcon(account?.vipType, Modifier.size(20.dp))
            Badges(
                account?.wearBadges,
                Modifier.height(20.dp)
            )
            WidthSpace(2.dp)
            // Height is fixed at 20dp and width follows the ratio, about 57.8dp (20 × 2.8888888).
            AuditorIcon(
                account?.isAuditor,
                Modifier
                    .height(20.dp)
                    .aspectRatio(2.8888888f)
            )
        }
    }
}
/**
 * The chat icon sits at the start, and the weighted spacer pushes the like and comment groups to
 * the end of the 48dp row.
 */
@Composable
private fun BottomActionRow(
    feed: Feed,
    onChatClick: () -> Unit,
    onLikeCancel: () -> Unit,
    onCommentClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        ResImage(
            res = Res.drawable.me_like_chat,
            modifier = Modifier
                .size(26.dp)
                .noIndicationClickable { onChatClick() },//like-chat
        )

        WeightSpace(1f)

        // The whole icon-and-count row is the tap target for onLikeCancel, not just the icon.
        Row(
            Modifier.noIndicationClickable { onLikeCancel() },
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Only likeStatus 1 shows the filled thumb. Any other value, including 0, shows the
            // outline thumb.
            ResImage(
                res =
                    if (feed.likeStatus == 1) Res.drawable.ic_thumb_up_done
                    else Res.drawable.ic_thumb_up,
                modifier = Modifier.padding(end = 4.dp).size(22.dp),//like
            )
            // The count text comes from getSimpleCount, which is also given the localized like
            // label.
            Text(
                getSimpleCount(feed.likeCount, stringResource(Res.string.like)),
                color = lightTextColor,
                fontSize = 13.sp
            )
        }

        WidthSpace(20.dp)

        // The comment count uses the same getSimpleCount formatting with the comment label, and
        // the whole icon-and-text pair opens the feed detail.
        TextWithIcon(
            Res.drawable.ic_comment_count,
            getSimpleCount(feed.commentCount, stringResource(Res.string.common_comment)),
            13.sp,
            Modifier.noIndicationClickable { onCommentClick() },
            Modifier.size(22.dp)//comment
        )
    }
}

// Applies the vote to a copy of the feed and hands the copy to onUpdate; does nothing without PK info
private fun handlePkVote(
    feed: Feed,
    targetId: String,
    currentPkInfo: FeedPkInfo?,
    onUpdate: (Feed?) -> Unit
) {
    // currentPkInfo serves only as a guard. The vote is applied to the clone's own feedPkInfo, not
    // to this argument.
    currentPkInfo ?: return
    val feedClone = feed.copy()
    // If the clone has no PK info, applyVote is skipped, but onUpdate still receives the clone.
    feedClone.feedPkInfo?.applyVote(targetId)
    onUpdate(feedClone)
}
