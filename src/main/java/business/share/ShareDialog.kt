/*
 * Builds the bottom-sheet share panel and routes each share choice. showShareDialog opens a bottom
 * dialog whose body is ShareDialogContent. Depending on shareTarget, that body shows a horizontal
 * strip of friends from ShareDialogModel, a row of channels from ShareToSocial, or both. Picking a
 * friend sets the model's selected field, which brings up a message box and a send button; sending
 * runs the model's shareToFriends inside a progress dialog and reports to the SocialListener. A
 * channel tap either dismisses and navigates to a group or feed page, or passes the share to the
 * platform share call along with an index into shareChannels.
 */
package business.share

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_share_copylink
import and.composeapp.generated.resources.ic_share_qq
import and.composeapp.generated.resources.ic_share_qq_zone
import and.composeapp.generated.resources.ic_share_sina_webo
import and.composeapp.generated.resources.ic_share_wechat
import and.composeapp.generated.resources.ic_share_wechat_group
import and.composeapp.generated.resources.share_channel_copy_link
import and.composeapp.generated.resources.share_channel_qq
import and.composeapp.generated.resources.share_channel_qq_zone
import and.composeapp.generated.resources.share_channel_sina
import and.composeapp.generated.resources.share_channel_timeline
import and.composeapp.generated.resources.share_channel_wechat
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import kotlin.Pair
import library.thirdparty.social.SocialListener
import library.widget.dialog.showBottomDialog
import and.composeapp.generated.resources.cancel
import and.composeapp.generated.resources.chatRoom_cover_holder_2
import and.composeapp.generated.resources.ic_friend_selected
import and.composeapp.generated.resources.ic_friend_unselected
import and.composeapp.generated.resources.ic_navi_more_horizon
import and.composeapp.generated.resources.ic_panel_gray_close
import and.composeapp.generated.resources.share_more
import and.composeapp.generated.resources.share_processing
import and.composeapp.generated.resources.share_recent_think
import and.composeapp.generated.resources.share_to_friends
import and.composeapp.generated.resources.share_to_friends_send
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import imlib.model.bean.Friendship
import library.thirdparty.social.SocialPlatform
import library.extension.roundCornerShape
import library.extension.noIndicationClickable
import library.extension.consumeClick
import library.extension.HeightDivider
import library.extension.HeightSpace
import library.extension.colorBg
import library.extension.color333
import library.extension.color666
import library.extension.color999
import library.extension.ColorA
import library.extension.rememberSaveableMutableStateOf
import library.polymer.Polymer
import library.polymer.lazyPolymerModelOf
import library.polymer.layout.rememberEmptyState
import library.widget.appButtonColors
import library.widget.darkTextColor
import library.widget.dialog.showProgressDialog
import library.widget.image.ResImage
import library.widget.orientation.rememberOrientationHorizontal
import platform.navigate
import platform.widget.NetImage
import org.jetbrains.compose.resources.painterResource
import org.jetbrains.compose.resources.stringResource
import and.composeapp.generated.resources.share_to_feed
import and.composeapp.generated.resources.team_talk
import and.composeapp.generated.resources.ic_share_feed
import and.composeapp.generated.resources.ic_share_group
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.MutableState
import business.community.PublishFeedPage
import business.message.conversation.team.SelectTeamPage
import library.widget.middleTextColor
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.StringResource
import platform.util.share

object ShareDialog {
    /**
     * Values callers pass as shareType. Within this file only 7 is checked: it selects the room
     * cover placeholder when there is no thumbnail.
     */
    const val SHARE_TYPE_URL = 0
    const val SHARE_TYPE_FEED = 1
    const val SHARE_TYPE_WORKSTORY = 2
    const val SHARE_TYPE_TEST = 3
    const val SHARE_TYPE_VOICE = 4
    const val SHARE_TYPE_KING_GAME = 5
    const val SHARE_TYPE_MATE = 6
    const val SHARE_TYPE_VOICE_ROOM = 7
    const val SHARE_TYPE_CUSTOM = 8

    /**
     * Values callers pass as shareTarget. The content composable tests the literals: 0 and 2 show
     * the friend strip, 2 also adds the channel row and bottom panel, and any other value shows
     * only the channel row.
     */
    const val SHARE_TARGET_INNER = 0
    const val SHARE_TARGET_SOCIAL = 1
    const val SHARE_TARGET_ALL = 2
}

// item列表 [分享文字, icon]
val shareChannels = arrayOf(
    Pair(Res.string.share_channel_wechat, Res.drawable.ic_share_wechat),
    Pair(Res.string.share_channel_timeline, Res.drawable.ic_share_wechat_group),
    Pair(Res.string.share_channel_qq, Res.drawable.ic_share_qq),
    Pair(Res.string.share_channel_qq_zone, Res.drawable.ic_share_qq_zone),
    Pair(Res.string.share_channel_sina, Res.drawable.ic_share_sina_webo),
    Pair(Res.string.share_channel_copy_link, Res.drawable.ic_share_copylink),
)

/**
 * Opens the panel as a bottom dialog and passes the dialog's dismiss callback down, so close,
 * cancel, send and navigation taps can close it. A null urls becomes an empty list, and a missing
 * listener becomes a ShareToSocialListener, so the content always receives a non-null listener.
 * controlPanel is forwarded as bottomPanel; it only appears when shareTarget is 2, and its
 * presence doubles the message box height.
 */
fun showShareDialog(
    title: String,
    content: String,
    thumbPath: String,
    webpageUr: String,
    bizId: String,
    shareType: Int,
    shareTarget: Int,
    accountId: String = "",
    avatar: String = "",
    nickname: String = "",
    duration: Long = 0,
    urls: List<String>? = null,
    dialogTitle: String = "",
    showGroup: Boolean = false,
    // 是否显示转发feed
    showFeed: Boolean = false,
    // 是否展示底部控制
    controlPanel: (@Composable (ColumnScope.(() -> Unit) -> Unit))? = null,
    socialShareListener: SocialListener? = null
) {
    showBottomDialog { dismiss ->
        ShareDialogContent(
            accountId = accountId,
            avatar = avatar,
            nickname = nickname,
            duration = duration,
            urls = urls.orEmpty(),
            title = title,
            content = content,
            thumbPath = thumbPath,
            webpageUrl = webpageUr,
            bizId = bizId,
            shareType = shareType,
            shareTarget = shareTarget,
            dialogTitle = dialogTitle,
            showGroup = showGroup,
            showFeed = showFeed,
            bottomPanel = controlPanel,
            socialShareListener = socialShareListener ?: ShareToSocialListener(),
            dismissHandler = dismiss
        )
    }
}

/**
 * Composable form of the same panel, for callers that host it themselves and supply their own
 * dismiss handler. It forwards every argument positionally, so the call must follow
 * ShareDialogContent's parameter order, where webpageUrl comes before bizId and shareType.
 */
@Composable
fun ShareDialog(
    accountId: String,
    avatar: String,
    nickname: String,
    duration: Long,
    urls: List<String>,
    title: String,
    content: String,
    thumbPath: String,
    bizId: String,
    shareType: Int,
    webpageUrl: String,
    shareTarget: Int,
    dialogTitle: String,

        showGroup:Boolean,
        showFeed:Boolean,
    bottomPanel: (@Composable ColumnScope.(dismissHandler: () -> Unit) -> Unit)?,
    socialShareListener: SocialListener,
    dismissHandler: () -> Unit
) {
    ShareDialogContent(accountId, avatar, nickname, duration, urls, title, content, thumbPath,webpageUrl, bizId, shareType,shareTarget,dialogTitle,showGroup, showFeed, bottomPanel, socialShareListener, dismissHandler)
}



/**
 * Draws a header row and then one of two bodies chosen by shareTarget. For 0 or 2 the body has the
 * friend strip, the channel row for 2 only, a message row when a friend is picked, and then either
 * a send button or cancel. For any other value the body is a divider, the channel row and cancel.
 */
@Composable
internal fun ShareDialogContent(
    accountId: String,
    avatar: String,
    nickname: String,
    duration: Long,
    urls: List<String>,
    title: String,
    content: String,
    thumbPath: String,
    webpageUrl: String,
    bizId: String,
    shareType: Int,
    shareTarget: Int,
    dialogTitle: String,
    showGroup: Boolean,
    showFeed: Boolean,
    bottomPanel: (@Composable ColumnScope.(dismissHandler: () -> Unit) -> Unit)? = null,
    socialShareListener: SocialListener,
    dismissHandler: () -> Unit
) {
    // The controller may be null, hence the safe call. A tap on any bare part of the panel hides
    // the keyboard that the message field opened.
    val controller = LocalSoftwareKeyboardController.current

    // imePadding lifts the panel above the soft keyboard, so the message field stays visible while
    // typing.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .roundCornerShape(Color.White, 8.dp)
            .noIndicationClickable { controller?.hide() }
            .imePadding(),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 15.dp, top = 15.dp, end = 15.dp, bottom = 10.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // An empty dialogTitle falls back to the share-to-friends string.
                Text(
                    dialogTitle.ifEmpty { stringResource(Res.string.share_to_friends) },
                    color = darkTextColor,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
                // The close icon calls the same dismiss handler as cancel.
                ResImage(
                    Res.drawable.ic_panel_gray_close, Modifier
                        .size(24.dp)
                        .noIndicationClickable { dismissHandler() })
            }

            if (shareTarget == 0 || shareTarget == 2) {
                // The model supplies the strip's items and state, and holds the single selected
                // friend that decides the layout below.
                val model = lazyPolymerModelOf { ShareDialogModel() }
                // Message text sent along with the share; it starts empty and is read only by the
                // send tap.
                var queryState = rememberSaveableMutableStateOf("")
                // Horizontal list of Friendship items, at most 90 dp tall, with each item built by
                // the register block below.
                Polymer(
                    items = model.polymerItems,
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(max = 90.dp)
                        .padding(start = 8.dp, end = 8.dp),
                    polymerState = model.polymerState,
                    orientation = rememberOrientationHorizontal(),
                    emptyState = rememberEmptyState(false),
                    polymeeBuilder = {
                        register<Friendship> { bean ->
                            val friendId = bean.friendId
                            // A missing avatar becomes an empty URL for NetImage.
                            val friendImg = bean.friend.avatar.orEmpty()
                            val name = bean.friend.name
                            // Selection compares friendId and not the object. An item therefore
                            // shows as selected whenever its friendId matches the selected one,
                            // and each tap goes through onFriendClick.
                            val selected = selectedFriendship(model)?.friendId == friendId
                            FriendItem(
                                friendImg, name, selected
                            ) { onFriendClick(friendId, bean, model) }
                        }
                        footer {
                            // The more tile appears only when the strip holds at least 8 items;
                            // for example, 7 items show no tile and 8 do.
                            if (model.polymerItems.size >= 8) {
                                Box(
                                    Modifier
                                        .width(69.dp)
                                        .wrapContentHeight()
                                        .noIndicationClickable {
                                            // The listener is handed over through a field on
                                            // ShareToFriendPage, because the constructor call does
                                            // not take it. Dismissing after navigate lets the full
                                            // friend page take over from the sheet.
                                            ShareToFriendPage.socialShareListener =
                                                socialShareListener
                                            navigate(
                                                ShareToFriendPage(
                                                    content, thumbPath, shareType, bizId,
                                                    title, avatar, nickname
                                                )
                                            )
                                            dismissHandler()
                                        },
                                    contentAlignment = Alignment.Center
                                ) {
                                    Column(
                                        modifier = Modifier
                                            .wrapContentHeight(),
                                        verticalArrangement = Arrangement.Top,
                                        horizontalAlignment = Alignment.CenterHorizontally
                                    ) {
                                        HeightSpace(15.dp)
                                        // A 22.5 dp corner radius on a 45 dp square makes the
                                        // background a full circle.
                                        Box(
                                            modifier = Modifier
                                                .size(45.dp)
                                                .background(
                                                    ColorA(0xf3f3f5),
                                                    RoundedCornerShape(22.5.dp)
                                                ),
                                            contentAlignment = Alignment.Center
                                        ) {
                                            ResImage(
                                                Res.drawable.ic_navi_more_horizon,
                                                Modifier.fillMaxWidth()
                                            )
                                        }
                                        HeightSpace(8.dp)
                                        Text(
                                            stringResource(Res.string.share_more),
                                            color = darkTextColor,
                                            fontSize = 11.sp,
                                            overflow = TextOverflow.Ellipsis,
                                            maxLines = 1
                                        )
                                        HeightSpace(4.dp)
                                    }
                                }
                            }
                        }
                    },
                )
                // Both children of this Box start at the top-left corner and stack on each other.
                // When a friend is picked, the message row's white background covers the channel
                // row beneath it.
                Box(
                    modifier = Modifier
                        .fillMaxWidth(),
                    contentAlignment = Alignment.TopStart
                ) {
                    if (shareTarget == 2) {
                        Column(
                            modifier = Modifier,
                            verticalArrangement = Arrangement.Top
                        ) {
                            ShareToSocial(
                                accountId,
                                avatar,
                                nickname,
                                duration,
                                urls,
                                title,
                                content,
                                thumbPath,
                                bizId,
                                shareType,
                                webpageUrl,
                                showGroup,
                                showFeed,
                                socialShareListener,
                                dismissHandler
                            )
                            // bottomPanel runs in this Column's scope together with the dismiss
                            // handler, so it sits below the channels and can close the dialog
                            // itself.
                            bottomPanel?.invoke(this, dismissHandler)
                        }
                    }
                    // The message row exists only while a friend is selected; clearing the pick
                    // removes it and shows the channels again.
                    if (selectedFriendship(model) != null) {
                        Row(
                            modifier = Modifier
                                .background(Color.White)
                                .consumeClick()
                                .padding(horizontal = 15.dp, vertical = 16.dp),
                            horizontalArrangement = Arrangement.spacedBy(16.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The field is 97 dp tall, or twice that (194 dp) when a bottomPanel
                            // is present. Text that outgrows the field scrolls inside it.
                            BasicTextField(
                                value = queryState.value,
                                onValueChange = {
                                    var last = it
                                    // Cap the input at 5000 characters
                                    if (last.length > 5000) {
                                        // For example, pasting 5,200 characters keeps the first
                                        // 5,000 and drops the last 200.
                                        last = it.substring(0, 5000)
                                    }
                                    queryState.value = last
                                },
                                textStyle = TextStyle(color = color333, fontSize = 15.sp),
                                modifier = Modifier
                                    .weight(1f)
                                    .height((if (bottomPanel == null) 97 else 194).dp)
                                    .background(Color.White)
                                    .padding(horizontal = 15.dp, vertical = 16.dp)
                                    .verticalScroll(rememberScrollState()),
                                decorationBox = { innerTextField ->
                                    innerTextField()
                                    if (queryState.value.isEmpty()) {
                                        // The hint is drawn after innerTextField and only while
                                        // the text is empty, so it overlays the blank field.
                                        Text(
                                            stringResource(Res.string.share_recent_think),
                                            color = color999,
                                            fontSize = 15.sp
                                        )
                                    }
                                })

                            // Preview beside the field. It shows the thumbnail when thumbPath is
                            // set; otherwise it shows the room placeholder for share type 7, or
                            // else a clipped 66 dp box of content. With none of these, nothing is
                            // shown.
                            if (thumbPath.isNotEmpty()) {
                                NetImage(
                                    url = thumbPath,
                                    modifier = Modifier.size(66.dp)
                                )
                            } else {
                                if (shareType == 7) {
                                    ResImage(
                                        Res.drawable.chatRoom_cover_holder_2,
                                        Modifier.size(66.dp),
                                        contentScale = ContentScale.Crop
                                    )
                                } else if (content.isNotEmpty()) {
                                    Text(
                                        content,
                                        color = color999,
                                        fontSize = 14.sp,
                                        overflow = TextOverflow.Ellipsis,
                                        modifier = Modifier
                                            .size(66.dp)
                                            .roundCornerShape(colorBg, 4.dp)
                                            .padding(12.dp)
                                    )
                                }
                            }
                        }
                    }
                }
                // The 8 dp band separates the strip area from the button below.
                HeightDivider(8.dp, colorBg)
                // Send replaces cancel only while a friend is selected.
                if (selectedFriendship(model) != null) {
                    Text(stringResource(Res.string.share_to_friends_send),
                        color = Color.White,
                        fontSize = 17.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center,
                        modifier = Modifier
                            .padding(horizontal = 15.dp, vertical = 10.dp)
                            .fillMaxWidth()
                            .roundCornerShape(appButtonColors, 8.dp)
                            .noIndicationClickable {
                                // The selection is read again at tap time, so a tap after the pick
                                // is cleared does nothing. The share runs inside
                                // showProgressDialog, and dismissHandler follows the shareToFriend
                                // call in the same block.
                                selectedFriendship(model)?.let { friendship ->
                                    showProgressDialog(Res.string.share_processing) {
                                        model.shareToFriend(
                                            friendship, avatar, nickname, duration, urls, title,
                                            content, thumbPath, shareType, bizId, queryState.value,
                                            socialShareListener
                                        )
                                        dismissHandler()
                                    }
                                }
                            }
                            .padding(vertical = 14.dp))
                } else {
                    CancelButton(onClick = dismissHandler)
                }
            } else {
                // Layout for any shareTarget other than 0 or 2: no friend strip, only the channels
                // and cancel.
                HeightDivider(8.dp, colorBg)
                ShareToSocial(
                    accountId,
                    avatar,
                    nickname,
                    duration,
                    urls,
                    title,
                    content,
                    thumbPath,
                    bizId,
                    shareType,
                    webpageUrl,
                    showGroup,
                    showFeed,
                    socialShareListener,
                    dismissHandler
                )
                CancelButton(onClick = dismissHandler)
            }
        }
    }
}

/**
 * @param onClick 实现关闭的方法
 */
@Composable
private fun CancelButton(onClick: () -> Unit) {
    // A 15 dp band separates cancel from the content above it.
    HeightDivider(15.dp, colorBg)
    // The 50 dp height comes before wrapContentHeight. This makes the whole 50 dp strip tappable
    // while the single text line is centred vertically inside it.
    Text(
        stringResource(Res.string.cancel),
        fontSize = 17.sp,
        fontWeight = FontWeight.Medium,
        color = color666,
        textAlign = TextAlign.Center,
        modifier = Modifier
            .height(50.dp)
            .fillMaxWidth()
            .noIndicationClickable { onClick() }
            .wrapContentHeight()
    ) // 取消按钮
}

/**
 * Draws a 69 dp wide tile: an avatar circle with a selection badge in its top-end corner, then the
 * name on one ellipsized line. Only the 45 dp avatar square responds to taps.
 */
@Composable
private fun FriendItem(
    avatar: String,
    name: String,
    selected: Boolean,
    click: () -> Unit
) {
    Column(
        modifier = Modifier
            .wrapContentHeight()
            .width(69.dp), verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        HeightSpace(15.dp)
        Box(
            modifier = Modifier
                .size(45.dp),
            contentAlignment = Alignment.Center
        ) {
            NetImage(
                avatar,
                Modifier.clip(CircleShape).fillMaxWidth()
            )
            // A transparent layer the size of the avatar catches the tap and carries the badge in
            // its top-end corner.
            Box(
                modifier = Modifier
                    .size(45.dp)
                    .noIndicationClickable { click() },
                contentAlignment = Alignment.TopEnd,
            ) {
                Image(
                    painter = painterResource(if (selected) Res.drawable.ic_friend_selected else Res.drawable.ic_friend_unselected), // 根据选中状态切换
                    contentDescription = null, // 装饰性图标，无需描述
                    contentScale = ContentScale.Crop,
                    modifier = Modifier
                        .size(22.dp)
                )
            }
        }
        HeightSpace(8.dp)
        Text(
            name,
            color = darkTextColor,
            fontSize = 11.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        HeightSpace(4.dp)
    }
}

/**
 * The friend currently picked in the strip, or null when none is.
 */
private fun selectedFriendship(model: ShareDialogModel): Friendship? = model.selected

/**
 * Tapping the selected friend again clears the pick; tapping another friend selects that one.
 */
private fun onFriendClick(friendId: String, bean: Friendship, model: ShareDialogModel) {
    model.selected = if (model.selected?.friendId == friendId) null else bean
}

/**
 * Sends the share (and the typed text, if any) to one friend and reports the outcome to the listener.
 */
private suspend fun ShareDialogModel.shareToFriend(
    friendship: Friendship, avatar: String, nickname: String, duration: Long, urls: List<String>,
    title: String, content: String, thumbPath: String, shareType: Int, bizId: String, text: String,
    socialShareListener: SocialListener
) {
    // The friend is wrapped in a one-entry map keyed by friendId. An empty title is replaced by
    // content; for example, title "" with content "hello" sends the title "hello". The Boolean
    // result maps to onSuccess or to onFailure with a null throwable, both tagged as the Friend
    // platform.
    ShareDialogModel.shareToFriends(
        friends = mapOf(friendship.friendId to friendship.friend),
        avatar = avatar,
        nickname = nickname,
        duration = duration,
        urls = urls,
        title = title.ifEmpty { content },
        content = content,
        image = thumbPath,
        text = text,
        shareType = shareType,
        bizId = bizId
    ) { result ->
        if (result) socialShareListener.onSuccess(SocialPlatform.Friend)
        else socialShareListener.onFailure(SocialPlatform.Friend, null)
    }
}

private fun ShareDialogModel.getSelectedFriend(): Friendship? = selected

private fun ShareDialogModel.setSelectedFriend(value: Friendship?) {
    selected = value
}

private fun MutableState<String>.readText(): String = value

private fun ShareDialogModel.toggleSelection(friendId: String, item: Friendship) {
    setSelectedFriend(
        if (getSelectedFriend()?.friendId == friendId) null
        else item,
    )
}

/**
 * Draws a horizontal row of share entries: the feed entry when showFeed is set, then the group
 * entry when showGroup is set, then every entry of shareChannels. Feed and group taps dismiss
 * first and then navigate. Any other tap calls the platform share call with that channel's
 * position in shareChannels.
 */
@Composable
internal fun ShareToSocial(
    accountId: String, avatar: String, nickname: String,
    duration: Long, urls: List<String>,
    title: String, content: String, thumbPath: String, bizId: String,
    shareType: Int, webpageUr: String, showGroup: Boolean,
    showFeed: Boolean, socialShareListener: SocialListener?,
    onDismiss: () -> Unit,
) {
    LazyRow(modifier = Modifier.fillMaxWidth().height(97.dp).padding(top = 15.dp)) {
        // The list is rebuilt each time the row's content runs, so its order always follows the
        // current showFeed and showGroup flags.
        val shareShowArr = mutableListOf<Pair<StringResource, DrawableResource>>().apply {
            if (showFeed) add(Res.string.share_to_feed to Res.drawable.ic_share_feed)
            if (showGroup) add(Res.string.team_talk to Res.drawable.ic_share_group)
            shareChannels.forEach { add(it) }
        }
        items(shareShowArr.size) { index ->
            val info = shareShowArr[index]
            ItemVisibility(index) {
                Column(
                    modifier = Modifier.width(69.dp).fillMaxHeight().noIndicationClickable {
                        // Group and feed are recognised by their label resource, not by index.
                        // Other taps subtract the optional entries from the index: with both
                        // shown, list position 2 gives channel 0, the first entry of
                        // shareChannels.
                        if (showGroup && info.first == Res.string.team_talk) {
                            onDismiss()
                            // The listener reaches the team page through a field on
                            // SelectTeamPage, set after the dialog is dismissed and before
                            // navigation.
                            SelectTeamPage.socialShareListener = socialShareListener
                            navigate(
                                SelectTeamPage(
                                    accountId,
                                    avatar,
                                    nickname,
                                    duration,
                                    urls,
                                    title,
                                    content,
                                    thumbPath,
                                    bizId,
                                    shareType
                                )
                            )
                        } else if (showFeed && info.first == Res.string.share_to_feed) {
                            onDismiss()
                            // Success is reported as soon as the feed entry is tapped, before the
                            // publish page opens. The page is opened with an empty list and null.
                            socialShareListener?.onSuccess(SocialPlatform.Community)
                            navigate(PublishFeedPage(emptyList(), null))
                        } else {
                            // Platform channels follow the optional feed and group entries
                            share(
                                title, content, thumbPath, webpageUr,
                                index - (if (showFeed) 1 else 0) - (if (showGroup) 1 else 0),
                                socialShareListener ?: object : SocialListener {
                                    // When no listener was given, this listener with callbacks
                                    // that do nothing is passed, because the share call needs a
                                    // non-null listener.
                                    override fun onStart(platform: SocialPlatform) {
                                    }

                                    override fun onCancel(platform: SocialPlatform) {
                                    }

                                    override fun onSuccess(platform: SocialPlatform) {
                                    }

                                    override fun onFailure(platform: SocialPlatform, throwable: Throwable?) {
                                    }
                                }
                            )
                        }
                    },
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Each channel icon is a 45 dp circle above an 11 sp label.
                    ResImage(res = info.second, modifier = Modifier.size(45.dp).clip(CircleShape))
                    HeightSpace(8.dp)
                    Text(
                        text = stringResource(info.first),
                        color = middleTextColor,
                        fontSize = 11.sp
                    )
                }
            }
        }

    }
}
