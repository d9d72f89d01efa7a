package business.share

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.share_to_feed
import and.composeapp.generated.resources.team_talk
import and.composeapp.generated.resources.ic_share_feed
import and.composeapp.generated.resources.ic_share_group
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.community.PublishFeedPage
import business.message.conversation.team.SelectTeamPage
import imlib.model.bean.Friendship
import library.extension.HeightSpace
import library.extension.noIndicationClickable
import library.thirdparty.social.SocialListener
import library.thirdparty.social.SocialPlatform
import library.widget.image.ResImage
import library.widget.middleTextColor
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource
import platform.navigate
import platform.util.share

private fun ShareDialogModel.getSelectedFriend(): Friendship? = selected

private fun ShareDialogModel.setSelectedFriend(value: Friendship?) {
    selected = value
}

private fun MutableState<String>.readText(): String = value

/**
 * Only one friend is selected at a time. Tapping the selected friend again clears the selection,
 * and tapping any other friend replaces it.
 */
private fun ShareDialogModel.toggleSelection(friendId: String, item: Friendship) {
    setSelectedFriend(
        if (getSelectedFriend()?.friendId == friendId) null
        else item,
    )
}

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
        val shareShowArr = mutableListOf<Pair<StringResource, DrawableResource>>().apply {
            if (showFeed) add(Res.string.share_to_feed to Res.drawable.ic_share_feed)
            if (showGroup) add(Res.string.team_talk to Res.drawable.ic_share_group)
            // Order matters: feed, then group, then the platform channels. The channel index
            // passed to share() is the row index minus the entries added before it. With both
            // flags on, row 2 maps to channel 0.
            shareChannels.forEach { add(it) }
        }
        // The row is built by index rather than by item because the click handler needs the
        // position to work out the channel offset.
        items(shareShowArr.size) { index ->
            val info = shareShowArr[index]
            ItemVisibility(index) {
                Column(
                    modifier = Modifier.width(69.dp).fillMaxHeight().noIndicationClickable {
                        // Each branch also checks its flag, so a matching label only routes when
                        // that entry was actually added to the row.
                        if (showGroup && info.first == Res.string.team_talk) {
                            onDismiss()
                            // The listener is set on SelectTeamPage before navigating, so it is
                            // already in place when the page is pushed.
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
                            // Success is reported as soon as the entry is tapped, before
                            // PublishFeedPage is shown. Nothing here waits for a post to be
                            // published.
                            socialShareListener?.onSuccess(SocialPlatform.Community)
                            navigate(PublishFeedPage(emptyList(), null))
                        } else {
                            // Platform channels follow the optional feed and group entries
                            share(
                                title, content, thumbPath, webpageUr,
                                index - (if (showFeed) 1 else 0) - (if (showGroup) 1 else 0),
                                socialShareListener ?: object : SocialListener {
                                    // When no listener was given, a no-op listener is passed
                                    // instead, so share() always gets a non-null listener.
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
