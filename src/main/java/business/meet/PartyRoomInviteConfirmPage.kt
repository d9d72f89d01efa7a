/*
 * Shows a party-room invite as a card pinned to the top of a full-screen overlay. The card has a
 * heading, the inviter's avatar, a category tag, a one-line room title and a confirm button with a
 * countdown. The overlay itself keeps no state: the caller passes in the room, the account and the
 * seconds left, and redraws the card as these change. Both exits go through one callback, which
 * gets 0 from the close icon and 1 from the confirm button.
 */
package business.meet

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.chat_room_bg
import and.composeapp.generated.resources.exit
import and.composeapp.generated.resources.recommend_ticker_party_action
import and.composeapp.generated.resources.recommend_ticker_party_title

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.message.room.voice.widget.voiceRoomCategoryName
import business.model.bean.Account
import business.model.bean.ChatRoom

import library.extension.HeightSpace
import library.extension.noIndicationClickable
import library.widget.image.ResImage

import org.jetbrains.compose.resources.stringResource

import platform.widget.CircleNetImage

/**
 * Builds the whole overlay; a null account gives the avatar image an empty model through orEmpty
 * instead of failing.
 */
@Composable
fun PartyRoomInviteConfirmPage(
    room: ChatRoom,
    account: Account?,
    secondsLeft: Int,
    action: (Int) -> Unit
) {
    // Computed once per pair of typeV2 and topic, so other room changes reuse the cached name.
    val category = remember(room.typeV2, room.topic) { voiceRoomCategoryName(room) }
    // Chooses the title in priority order. A sub_topic "Karaoke" wins even when the room has a
    // name. When sub_topic and name are both empty, the category name is shown instead.
    val title = remember(room.sub_topic, category, room.name) {
        when {
            room.sub_topic.isNotEmpty() -> room.sub_topic
            room.name.isEmpty() -> category
            else -> room.name
        }
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Transparent)
            // Swallows taps so they don't reach what lies beneath
            .noIndicationClickable(onClick = {}),
        contentAlignment = Alignment.TopCenter
    ) {
        // The card's content is passed as a lambda so the container can draw its background image
        // under it and the close icon over it.
        PartyConfirmContainer(action = action) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = stringResource(Res.string.recommend_ticker_party_title),
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Medium,
                    color = PartyConfirmTagTextColor,
                    modifier = Modifier.padding(top = 16.dp)
                )
                HeightSpace(20.dp)
                CircleNetImage(
                    model = account?.avatar.orEmpty(),
                    size = 56.dp,
                    modifier = Modifier.border(
                        1.5.dp,
                        Color(0xffffe0b2),
                        RoundedCornerShape(28.dp)
                    )
                )
                HeightSpace(12.dp)
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier.padding(horizontal = 24.dp)
                ) {
                    Text(
                        text = category,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium,
                        color = PartyConfirmTagTextColor,
                        modifier = Modifier
                            .border(1.dp, PartyConfirmTagTextColor, RoundedCornerShape(14.dp))
                            .padding(horizontal = 10.dp, vertical = 4.dp)
                    )
                    Text(
                        text = title,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Medium,
                        color = PartyConfirmTagTextColor,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        softWrap = false
                    )
                }
                // The weight takes all the height left in the card's column, which pushes the
                // confirm button to the bottom edge of the card.
                Spacer(Modifier.height(12.dp).weight(1f))
                PartyConfirmButton(
                    secondsLeft = secondsLeft,
                    action = action
                )
            }
        }
    }
}

/**
 * The BoxScope receiver is what lets the container call align against the full-screen overlay Box.
 */
@Composable
private fun BoxScope.PartyConfirmContainer(
    action: (Int) -> Unit,
    content: @Composable BoxScope.() -> Unit
) {
    // statusBarsPadding comes first, so the card starts below the status bar. Its height follows
    // its width at a fixed ratio, for example 320dp wide gives about 209dp tall. The clip comes
    // after sizing, so the background and content get rounded corners.
    Box(
        modifier = Modifier
            .statusBarsPadding()
            .align(Alignment.TopCenter)
            .padding(horizontal = 20.dp)
            .fillMaxWidth()
            .aspectRatio(1.5318182f)
            .clip(RoundedCornerShape(10.dp)),
        contentAlignment = Alignment.TopStart
    ) {
        ResImage(
            res = Res.drawable.chat_room_bg,
            modifier = Modifier.fillMaxSize()
        )
        // Called after the background and before the close box, so the content covers the image
        // and the close icon stays on top of everything.
        content()

        // Keyed on action, so the same lambda object is reused until the caller passes a new
        // callback.
        val onCloseClick = remember(action) { { action(0) } }

        // The offset moves the 30dp close icon 15dp left and 15dp down from the top-end corner.
        // The clickable modifier comes after the offset, so the tap area moves with the icon.
        Box(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .size(30.dp)
                .offset(x = -15.dp, y = 15.dp)
                .noIndicationClickable(onClick = onCloseClick),
            contentAlignment = Alignment.TopStart
        ) {
            ResImage(Res.drawable.exit)
        }
    }
}

@Composable
private fun PartyConfirmButton(
    secondsLeft: Int,
    action: (Int) -> Unit
) {
    // A negative count is shown as zero, so -3 displays "(0s)".
    val text = stringResource(Res.string.recommend_ticker_party_action) +
        " (${secondsLeft.coerceAtLeast(0)}s)"

    val onConfirmClick = remember(action) { { action(1) } }

    // The horizontal padding is applied before fillMaxWidth, which keeps the pill 54dp in from
    // each side. Because clickable comes after the padding and clip, only the 44dp rounded pill
    // reacts to taps, not the 15dp gap below it.
    Box(
        modifier = Modifier
            .padding(horizontal = 54.dp)
            .padding(bottom = 15.dp)
            .fillMaxWidth()
            .height(44.dp)
            .clip(RoundedCornerShape(24.dp))
            .background(PartyConfirmTagTextColor)
            .noIndicationClickable(onClick = onConfirmClick),
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            text = text,
            fontSize = 17.sp,
            fontWeight = FontWeight.Medium,
            color = PartyConfirmButtonTextColor,
            modifier = Modifier.align(Alignment.Center)
        )
    }
}

/**
 * White; used for the heading, the tag's border and text, and the title, and also as the button's
 * fill.
 */
private val PartyConfirmTagTextColor = Color(0xffffffff)

/**
 * The text color on the white confirm button.
 */
private val PartyConfirmButtonTextColor = Color(0xffffb04a)
