/*
 * Draws one feed card and the small rows placed around cards in a feed list: the anchor strip, the
 * loading and no-more footers, and the topic header. The card keeps its own liked flag and like
 * count, keyed by feed id. It changes them only after the like API succeeds, then writes them into
 * the Feed and reports it through onUpdateFeed. A "more" menu pick is launched in the view model's
 * scope and goes to onFeedMenu. onFeedMenu calls an admin API and, on success, calls onTopFeed,
 * refreshes the model or navigates.
 */
package business.community

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.cancel_recommend
import and.composeapp.generated.resources.delete_feed
import and.composeapp.generated.resources.forbid_modify_name
import and.composeapp.generated.resources.ic_feed_more
import and.composeapp.generated.resources.ic_thumbup_item_is_like
import and.composeapp.generated.resources.ic_thumbup_item_is_unlike
import and.composeapp.generated.resources.mute
import and.composeapp.generated.resources.pin
import and.composeapp.generated.resources.pin_cancel
import and.composeapp.generated.resources.recommend
import and.composeapp.generated.resources.recommend_success
import and.composeapp.generated.resources.reset_name
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.NonSkippableComposable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import business.account.model.singleton.widget.AccountAvatar
import business.community.feeddetail.FeedDetailPage2
import business.community.feedtopic.RecommendTopicsHeader
import business.community.feedtopic.FeedTopicTag
import business.community.feedtopic.TopicFeedsListPage
import business.community.model.Feed
import business.community.model.FeedTopic
import business.community.widget.NineGridPhotos
import business.community.widget.adminDeleteFeedMenu
import business.community.widget.getFeedsBottomDialogMenus
import business.community.widget.getSimpleCount
import business.community.widget.getTimeStr
import business.community.widget.showDeleteFeedDialog
import business.message.room.voice.VoiceRoomIMPage
import business.message.room.voice.model.singleton.VoiceRoomManager
import business.model.api.CommunityApi
import business.model.bean.ChatRoom
import business.report.BanAccountPage
import kotlinx.coroutines.launch
import library.databox.startRefreshing
import library.extension.ListViewModel
import library.extension.color333
import library.extension.color999
import library.extension.noIndicationClickable
import library.widget.dialog.showBottomSheetDialog
import library.widget.image.ResImage
import org.jetbrains.compose.resources.StringResource
import platform.navigate
import platform.util.toast
import platform.widget.NetImage

/**
 * 动态流中的一条动态：作者、正文、图片或视频封面、话题、点赞与评论数。点卡片进详情，长按弹出菜单。
 * 列表变动时总是重画：置顶（topCommunityFeed）在原处改 feed.isTopFeed，同一 feed 的卡片也要画出置顶标记。
 */
@NonSkippableComposable
@Composable
fun FeedCard2(
    pageIndex: String,
    model: FeedsViewModel,
    fromPage: String,
    feed: Feed,
    canLocClick2SameCityFeeds: Boolean,
    sources: List<String>?,
    onUpdateFeed: (Feed) -> Unit,
    onDeleteFeed: (String) -> Unit,
    onBlockFeed: () -> Unit,
    onTopFeed: (Feed) -> Unit,
    onLongPressFeed: (Feed, Rect) -> Unit,
) {
    // Updated on every layout, so a long press reports the card's current bounds in root
    // coordinates. It is Rect.Zero until the first positioning.
    var bounds by remember { mutableStateOf(Rect.Zero) }
    val scope = rememberCoroutineScope()
    // Keyed on feed.id: a different feed rereads both values from the model, while the same id
    // keeps the local values across recompositions. A likeStatus of 1 means liked, and the like
    // handler writes 2 for not liked.
    var liked by remember(feed.id) { mutableStateOf(feed.likeStatus == 1) }
    var likeCount by remember(feed.id) { mutableStateOf(feed.likeCount) }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .onGloballyPositioned { bounds = it.boundsInRoot() }
            .pointerInput(feed.id) {
                // The detector restarts only when feed.id changes. Because pointerInput comes
                // before padding, taps on the padded edge also count.
                detectTapGestures(
                    onTap = { navigate(FeedDetailPage2(feed, sources = sources, scene = fromPage)) },
                    onLongPress = { onLongPressFeed(feed, bounds) },
                )
            }
            .padding(horizontal = 14.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            AccountAvatar(feed.account, 40.dp, onClick = {
                navigate(PersonMainPage(feed.accountId.orEmpty(), feed.account, sources))
            })
            Column(modifier = Modifier.padding(start = 8.dp).weight(1f)) {
                Text(feed.account?.name.orEmpty(), color = color333, fontSize = 15.sp, maxLines = 1)
                // The second argument is true only on the "RECOMMEND" page. The location is
                // appended after " · " only when canLocClick2SameCityFeeds is set and the location
                // is non-empty.
                Text(
                    getTimeStr(feed.time, pageIndex == "RECOMMEND") +
                        if (canLocClick2SameCityFeeds && !feed.location.isNullOrEmpty()) " · ${feed.location}" else "",
                    color = color999,
                    fontSize = 12.sp,
                    maxLines = 1,
                )
            }
            if (feed.isTopFeed) {
                Text("置顶", color = color999, fontSize = 12.sp)
            }
            // 更多：本人可删除；管理员在最新、话题、推荐流另有推荐、置顶、禁言等项
            val menus = getFeedsBottomDialogMenus(feed, pageIndex)
            // The more icon shows only when getFeedsBottomDialogMenus returns items.
            if (menus.isNotEmpty()) {
                ResImage(
                    Res.drawable.ic_feed_more,
                    Modifier.padding(start = 8.dp).size(20.dp).noIndicationClickable {
                        // The pick runs in model.viewModelScope rather than the card's scope, so
                        // the admin call is not tied to this card staying composed.
                        showBottomSheetDialog(menus) { model.viewModelScope.launch { onFeedMenu(it, model, feed, onDeleteFeed, onTopFeed) } }
                    },
                )
            }
        }
        if (!feed.content.isNullOrEmpty()) {
            Text(
                feed.content.orEmpty(),
                color = color333,
                fontSize = 15.sp,
                maxLines = 6,
                overflow = TextOverflow.Ellipsis,
            )
        }
        val video = feed.video
        // A video with a non-empty url wins over images; a video whose url is null or empty falls
        // through to the image grid. The cover uses the thumbnail and falls back to the url.
        if (video != null && !video.url.isNullOrEmpty()) {
            NetImage(
                video.thumbnail ?: video.url,
                Modifier
                    .fillMaxWidth(0.6f)
                    .aspectRatio(if (video.width > 0 && video.height > 0) video.width.toFloat() / video.height else 3f / 4f)
                    .clip(RoundedCornerShape(8.dp)),
            )
        } else if (!feed.images.isNullOrEmpty()) {
            NineGridPhotos(feed.images.orEmpty()) { _, photo ->
                NetImage(photo.thumbnail ?: photo.url, Modifier.fillMaxSize().clip(RoundedCornerShape(4.dp)))
            }
        }
        // The topic row scrolls horizontally instead of wrapping, and each tag opens its topic
        // page with fromPage as the source.
        if (feed.topics.isNotEmpty()) {
            Row(
                modifier = Modifier.horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                feed.topics.forEach { topic ->
                    FeedTopicTag(topic.tag.orEmpty()) { navigate(TopicFeedsListPage(fromPage, topic)) }
                }
            }
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            ResImage(
                if (liked) Res.drawable.ic_thumbup_item_is_like else Res.drawable.ic_thumbup_item_is_unlike,
                Modifier.size(20.dp).noIndicationClickable {
                    scope.launch {
                        // The cancel call's result is compared with true, so a null result counts
                        // as a failure. On failure nothing changes, because state is only updated
                        // after success.
                        val success = if (liked) CommunityApi.thumbUpFeedCancel(feed.id) == true else CommunityApi.thumbUpFeed(feed.id)
                        if (success) {
                            liked = !liked
                            // The count never drops below zero. For example, unliking at 0 stays
                            // 0, and liking at 5 gives 6.
                            likeCount = (likeCount + if (liked) 1 else -1).coerceAtLeast(0)
                            // The same Feed instance is changed in place and then passed to
                            // onUpdateFeed, so the parent receives it with the new values already
                            // set.
                            feed.likeCount = likeCount
                            feed.likeStatus = if (liked) 1 else 2
                            onUpdateFeed(feed)
                        }
                    }
                },
            )
            Text(getSimpleCount(likeCount), modifier = Modifier.padding(start = 4.dp, end = 20.dp), color = color999, fontSize = 13.sp)
            // The comment count is read from feed rather than local state, so it changes only when
            // the feed itself changes.
            Text("评论 ${getSimpleCount(feed.commentCount)}", color = color999, fontSize = 13.sp)
        }
    }
}

/** 动态「更多」菜单中选中的一项 */
private suspend fun onFeedMenu(
    menu: StringResource,
    model: FeedsViewModel,
    feed: Feed,
    onDeleteFeed: (String) -> Unit,
    onTopFeed: (Feed) -> Unit,
) {
    // Each admin branch acts only when its call returns success; a failure does nothing and shows
    // no message. Both cancelling a pin and cancelling a recommendation refresh the whole list.
    // Mute and forbid-rename both open BanAccountPage, the second with the nickname ban type. A
    // resource not listed here is ignored.
    when (menu) {
        Res.string.recommend -> if (CommunityApi.recommendFeedByAdmin(feed.id)) toast(Res.string.recommend_success)
        // A successful pin hands the feed to onTopFeed, which the list uses to move it to the top.
        Res.string.pin -> if (pinFeedAction(feed)) onTopFeed(feed)
        Res.string.pin_cancel -> if (CommunityApi.deleteTopFeedByAdmin(feed.id)) cancelFeedAction { model.startRefreshing() }
        Res.string.cancel_recommend -> if (CommunityApi.unRecommendFeedByAdmin(feed.id)) cancelFeedAction { model.startRefreshing() }
        Res.string.mute -> navigate(BanAccountPage(feed.accountId.orEmpty(), feed.account?.name.orEmpty()))
        Res.string.reset_name -> revertNicknameAction(feed)
        Res.string.forbid_modify_name ->
            navigate(BanAccountPage(feed.accountId.orEmpty(), feed.account?.name.orEmpty(), BanAccountPage.BAN_TYPE_CUSTOM_NICKNAME))
        Res.string.delete_feed -> showDeleteFeedDialog(adminDeleteFeedMenu, feed.id, feed.accountId.orEmpty(), model.viewModelScope, onDeleteFeed)
    }
}

/**
 * 推荐/最新流第二条动态后的一排语音房主播，点进房间
 */
@Composable
fun FeedAnchors(chatRooms: List<ChatRoom>) {
    // This scope belongs to the composition and is passed to validateStart. The room page opens
    // only from the callback given to validateStart, not directly from the tap.
    val scope = rememberCoroutineScope()
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState())
            .padding(horizontal = 14.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        chatRooms.forEach { room ->
            Column(
                modifier = Modifier.width(72.dp).noIndicationClickable {
                    VoiceRoomManager.validateStart(scope, room.id) {
                        VoiceRoomIMPage.start(room)
                    }
                },
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // A 30dp corner on a 60dp image makes the cover a circle.
                NetImage(room.cover, Modifier.size(60.dp).clip(RoundedCornerShape(30.dp)))
                // Names longer than the 72dp column end in an ellipsis on one line.
                Text(room.name, color = color333, fontSize = 12.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
            }
        }
    }
}

/** 动态流底部：加载中 */
@Composable
fun LoadMoreItem(pageIndex: String) {
    Box(Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(Modifier.size(20.dp), strokeWidth = 2.dp)
    }
}

/** 动态流底部：没有更多了 */
@Composable
fun NoMoreItem(pageIndex: String) {
    Box(Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
        Text("没有更多了", color = color999, fontSize = 12.sp)
    }
}

/** 动态流顶部的推荐话题：「推荐话题 >」进话题广场 */
@Composable
fun TopicListHeader(topicHeaderModel: ListViewModel<FeedTopic>) {
    // Only the model's current data list is passed on.
    RecommendTopicsHeader(topicHeaderModel.data)
}
