package business.community.videofeeds

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import business.account.model.singleton.AccountManager
import business.community.model.Feed
import business.contact.addFollow
import business.meet.validAccountStatus
import library.extension.BorderStyle
import library.extension.border
import library.extension.color999
import library.extension.noIndicationClickable
import library.widget.orangeColor
import platform.util.assembleSource
import platform.util.baseEventParams
import platform.util.onEvent
import platform.util.time2Date
import platform.util.toast

@Composable
private fun FollowButton(model: FeedCommentsViewModel, feed: Feed) {
    Box(
        modifier = Modifier.Companion
            .wrapContentSize()
            .background(Color.White)
            .border(
                BorderStyle(1.dp, orangeColor),
                RoundedCornerShape(15.dp)
            )
            .padding(horizontal = 12.dp, vertical = 6.dp)
            .noIndicationClickable(onClick =
                remember(model,feed){
                    {
                        // The follow request is sent only when validAccountStatus() returns false;
                        // otherwise the click does nothing.
                        if (!validAccountStatus()){
                            // A feed without an account, or one whose toMemberSync yields null,
                            // makes the click a silent no-op.
                            feed.account?.toMemberSync(false)?.let { user->
                                addFollow(user, AccountManager.account.toMemberSync(false), model.viewModelScope){
                                    // The toast and the analytics event run only inside the
                                    // callback handed to addFollow, never straight from the click.
                                    toast("关注成功")
                                    onEvent("click_add_friend","点击关注按钮", baseEventParams {
                                        put("source",assembleSource(listOf("动态视频列表"))) })
                                }
                            }
                        }
                    }
                }
            ), contentAlignment = Alignment.Companion.TopStart){
        Text(
            text = "关注",
            color = orangeColor,
            fontSize = 14.sp
        )
    }
}


@Composable
private fun HeaderMetadataRow(feed: Feed, location: String) {
    Row(
        modifier = Modifier.Companion
            .padding(
                start = 15.dp,
                top = 12.dp,
                end = 15.dp,
                bottom = 10.dp
            )
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A missing time or createdAt falls back to 0, so time2Date always gets a number.
        Text(
            text = (feed.time?.createdAt ?: 0).time2Date(),
            color = color999,
            fontSize = 12.sp
        )

        // SpaceBetween puts the location at the far end, opposite the date.
        Text(
            text = location,
            color = color999,
            fontSize = 12.sp
        )

    }
}
