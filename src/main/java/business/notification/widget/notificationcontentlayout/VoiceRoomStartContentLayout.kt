/*
 * Renders chat-list notification cards for three voice room notification types. Each card shows a
 * formatted timestamp centred above a white rounded card that holds an image and HTML text. A link
 * click in the text builds a ChatRoom carrying only the content's room_id and passes that id to
 * VoiceRoomManager.validateStart, which receives VoiceRoomIMPage.start as its callback. The three
 * composables differ only in the content type they read, the image shown, where the HTML comes
 * from, and the card's corner radius and padding.
 */
package business.notification.widget.notificationcontentlayout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.account.model.singleton.widget.AccountAvatar
import business.common.HtmlStyledText
import business.message.room.voice.VoiceRoomIMPage
import business.message.room.voice.model.singleton.VoiceRoomManager
import business.model.bean.ChatRoom

import imlib.model.content.notification.FollowMemberStartRoomContent
import imlib.model.content.notification.VoiceRoomCommonContent
import imlib.model.content.notification.VoiceRoomStartContent

import library.extension.color999
import library.widget.darkTextColor
import library.widget.purpleTextColor

import platform.util.timeFormatForSystemNotification
import platform.widget.CircleNetImage

/**
 * Draws a VoiceRoomStartContent notification, with time passed to timeFormatForSystemNotification
 * to produce the header label.
 */
@Composable
fun VoiceRoomStartContentLayout(content: VoiceRoomStartContent, time: Long) {
    Column(
        modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(15.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The timestamp sits above the card, separated from it by the Column's 15dp spacing.
        Text(
            timeFormatForSystemNotification(time),
            color = color999, fontSize = 12.sp
        )
        // Modifier order matters here: the 16dp horizontal padding comes before background, so the
        // white area is inset from the screen edges. The 12dp padding after background insets the
        // content inside the white area; swapping the two would paint white under the outer
        // margin.
        Box(modifier = Modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(12.dp))
            .padding(12.dp)) {
            // The scope is remembered in the composition, so coroutines launched in it are
            // cancelled when this card leaves the composition; it is captured by the link handler
            // below and handed to validateStart.
            val scope = rememberCoroutineScope()

            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The room cover is a 30dp circle, and its 12dp end padding is the only gap
                // between it and the text.
                CircleNetImage(model = content.cover_url, size = 30.dp, modifier = Modifier.padding(end = 12.dp))
                // Every link in the HTML triggers the same handler, which opens the room
                // identified by content.room_id regardless of which link was tapped.
                HtmlStyledText(
                    text = content.htmlContent,
                    modifier = Modifier.wrapContentSize(),
                    textAlign = TextAlign.Start,
                    color = darkTextColor,
                    linkColor = purpleTextColor,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    onLinkClick = {
                        val room = ChatRoom()
                        room.id = content.room_id
                        VoiceRoomManager.validateStart(scope, room.id) {
                            // The page is started with the freshly built ChatRoom, whose id is the
                            // only field set, and only if validateStart invokes this callback.
                            VoiceRoomIMPage.start(room)
                        }
                    }

                )
            }
        }
    }
}

/**
 * Draws a FollowMemberStartRoomContent notification using the owner's avatar instead of a cover
 * image, with a fixed label above the HTML and a 4dp-cornered card.
 */
@Composable
fun FollowMemberStartRoomContentLayout(content: FollowMemberStartRoomContent, time: Long) {

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(15.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            timeFormatForSystemNotification(time),
            color = color999, fontSize = 12.sp
        )
        // Only vertical 7.5dp padding is applied inside the card; horizontal spacing comes from
        // the avatar's own padding.
        Box(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(4.dp))
                .padding(vertical = 7.5.dp)
        ) {
            val scope = rememberCoroutineScope()
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The avatar's 7.5dp padding on both sides supplies both the card's left inset and
                // the gap before the text column.
                AccountAvatar(
                    account = content.owner,
                    size = 30.dp,
                    modifier = Modifier.padding(horizontal = 7.5.dp),
                )
                Column(
                    verticalArrangement = Arrangement.SpaceEvenly,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // This fixed label ("The user you follow:") always appears above the HTML
                    // line.
                    Text(
                        "你关注的用户：",
                        fontSize = 14.sp,
                        color = darkTextColor,
                        fontWeight = FontWeight.Medium,
                    )
                    // content.html may be null; orEmpty substitutes an empty string, so the text
                    // area renders blank instead of failing.
                    HtmlStyledText(
                        text = content.html.orEmpty(),
                        color = darkTextColor,
                        linkColor = purpleTextColor,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Start,
                        modifier = Modifier.wrapContentSize(),
                        onLinkClick = {
                            val room = ChatRoom().apply { id = content.room_id }
                            VoiceRoomManager.validateStart(scope, room.id) {
                                // As in the other cards, the room only opens if validateStart
                                // calls back.
                                VoiceRoomIMPage.start(room)
                            }
                        })
                }
            }
        }
    }
}

/**
 * Same layout and click flow as VoiceRoomStartContentLayout, but for VoiceRoomCommonContent, with
 * the HTML obtained from content.getHtml().
 */
@Composable
fun VoiceRoomCommonContentLayout(content: VoiceRoomCommonContent, time: Long) {
    Column(
        modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(15.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            timeFormatForSystemNotification(time),
            color = color999, fontSize = 12.sp
        )
        Box(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(12.dp))
                .padding(12.dp)
        ) {
            val scope = rememberCoroutineScope()
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The cover image has the same 30dp size and 12dp gap as in the start-notification
                // card.
                CircleNetImage(model = content.cover_url, size = 30.dp, modifier = Modifier.padding(end = 12.dp))
                HtmlStyledText(
                    text = content.getHtml(),
                    modifier = Modifier.wrapContentSize(),
                    textAlign = TextAlign.Start,
                    color = darkTextColor,
                    linkColor = purpleTextColor,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    onLinkClick = {
                        val room = ChatRoom()
                        room.id = content.room_id
                        VoiceRoomManager.validateStart(scope, room.id) {
                            VoiceRoomIMPage.start(room)
                        }
                    }

                )
            }
        }
    }
}
