/*
 * Draws one entry of a lazy seat list. It shows a 40dp clickable avatar, with a ring when the seat
 * is checked, and a badge at its bottom-end corner. The instance holds the items, the click
 * handler, the theme colours and guestIndex, and invoke receives the item's position. The badge
 * check tests memberRole before number, so a role-2 seat always gets the owner badge, whatever its
 * number.
 */
package business.gift

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.message.room.voice.model.bean.Seat
import library.extension.noIndicationClickable
import platform.widget.HeadNetImage

/** 麦位列表项：头像，以及房主、副麦或麦序角标。 */
class SeatListItemContent(
    private val items: List<Any?>,
    private val onClick: (Seat) -> Unit,
    private val theme: GiftPanelTheme,
    private val guestIndex: Int
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The cast is unchecked, so every entry must be a Seat or this throws ClassCastException.
        val seat = items[index] as Seat
        Box(contentAlignment = Alignment.TopStart) {
            // A seat with no member passes a null avatar to HeadNetImage.
            HeadNetImage(
                seat.member?.avatar,
                Modifier.size(40.dp).noIndicationClickable(
                    onClick = remember(onClick, seat) { SeatClickAction(onClick, seat) }
                ).then(
                    if (seat.checked) {
                        // The border comes before padding and clip, so the 1dp ring sits outside
                        // the image, which is inset by 3dp.
                        Modifier.border(1.dp, theme.avatarBorder, CircleShape)
                    } else {
                        Modifier
                    }
                ).padding(3.dp).clip(CircleShape)
            )
            when {
                seat.memberRole == 2 -> {
                    Text(
                        modifier = Modifier.align(Alignment.BottomEnd).background(
                            theme.seatBadgeBg, RoundedCornerShape(7.dp)
                        ).padding(horizontal = 4.dp, vertical = 2.dp),
                        text = "房主", fontSize = 9.sp, color = theme.sendButtonText
                    )
                }

                // Numbers above 60 get the secondary badge: 61 gets it, while 60 falls through to
                // a numbered badge.
                seat.number > 60 -> {
                    Text(
                        modifier = Modifier.align(Alignment.BottomEnd).background(
                            theme.seatBadgeBg, RoundedCornerShape(7.dp)
                        ).padding(horizontal = 4.dp, vertical = 2.dp),
                        text = "副麦", fontSize = 9.sp, color = theme.sendButtonText
                    )
                }

                else -> {
                    Box(
                        modifier = Modifier.align(Alignment.BottomEnd).size(12.dp)
                            .background(theme.seatBadgeBg, CircleShape)
                    ) {
                        // Shows the seat number minus guestIndex. For example, number 5 with
                        // guestIndex 1 shows 4.
                        Text(
                            text = (seat.number - guestIndex).toString(),
                            modifier = Modifier.align(Alignment.Center),
                            color = theme.sendButtonText,
                            fontSize = 9.sp
                        )
                    }
                }
            }
        }
    }
}
