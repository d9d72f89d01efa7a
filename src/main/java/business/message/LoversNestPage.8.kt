/*
 * Two private composables each fill half of a RowScope row, and both are driven by one
 * LoversNestViewModel. The first opens the couple space page for whichever pair member is not the
 * signed-in account. The second opens the member gift dialog, and after a gift is sent it reloads
 * the model and restarts its refresh. Both draw the same 52 dp bar with a 21 dp icon and a 16 sp
 * label, so with weight 1 each they split the row evenly.
 */
package business.message

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.couple_zone
import and.composeapp.generated.resources.ic_cp_space
import and.composeapp.generated.resources.send_gift_avatar
import and.composeapp.generated.resources.voice_room_send_gift
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.account.model.singleton.AccountManager
import business.gift.showMemberSendGiftDialog
import business.vip.showRechargeCoinBottomDialog
import library.extension.color333
import library.extension.noIndicationClickable
import library.widget.backgroundColor
import library.widget.redDotColor
import library.widget.image.ResImage
import org.jetbrains.compose.resources.stringResource
import platform.navigate

/**
 * Wraps the bar in a Box so an unread-diary dot can be drawn over it. The same showDiaryDot flag
 * is also passed on to CpSpacePage when navigating.
 */
@Composable
private fun RowScope.CpSpaceButton(model: LoversNestViewModel) {
    Box(
        modifier = Modifier.weight(1f),
        contentAlignment = Alignment.TopStart
    ) {
        // Keyed on model, so the lambda is rebuilt only when a different model instance arrives.
        // AccountManager.accountId is read at click time, not when the lambda is built.
        val onClick = remember(model) {
            {
                // Open the couple space of the other member of the pair
                val theOtherOne =
                    if (AccountManager.accountId == model.sender.id) model.receiver else model.sender
                // The receiver is chosen only when the signed-in id equals the sender id. Any
                // other id, including one that matches neither member, falls back to the sender.
                navigate(CpSpacePage(theOtherOne, model.showDiaryDot))
            }
        }
        Row(
            modifier = Modifier.fillMaxWidth().height(52.dp).background(backgroundColor).noIndicationClickable(onClick = onClick),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            ResImage(
                Res.drawable.ic_cp_space,
                Modifier.padding(end = 6.dp).size(21.dp)
            )
            Text(
                text = stringResource(Res.string.couple_zone),
                color = color333,
                fontSize = 16.sp
            )
        }
        // The dot is placed from the top-end corner, 11 dp down and 50 dp in, and its 1 dp white
        // ring sets it apart from the bar background.
        if (model.showDiaryDot) {
            Box(
                Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = 11.dp, end = 50.dp)
                    .size(8.dp)
                    .border(1.dp, Color.White, CircleShape)
                    .background(redDotColor, CircleShape)
            )
        }
    }
}

@Composable
private fun RowScope.SendGiftButton(model: LoversNestViewModel) {
    // Remembered per model like the couple space handler. AccountManager.account is read when the
    // button is clicked.
    val onClick = remember(model) {
        {
            // There is no room and no preselected gift, and sender is true. On success, getData
            // runs before startRefreshing. onRecharge forwards the requested coin amount with a
            // fixed source label.
            showMemberSendGiftDialog(
                target = model.target,
                account = AccountManager.account,
                room = null,
                scene = 9,
                bindId = model.bindId,
                giftId = null,
                sender = true,
                followRoom = false,
                onSendSuccess = {
                    model.getData()
                    model.startRefreshing()
                },
                onRecharge = { coin -> showRechargeCoinBottomDialog(coin, "送礼弹窗") },
            )
        }
    }
    // The weight goes directly on this Row because, unlike the couple space button, there is no
    // overlay Box around it.
    Row(
        modifier = Modifier.weight(1f).fillMaxWidth().height(52.dp).background(backgroundColor)
            .noIndicationClickable(onClick = onClick),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        ResImage(
            Res.drawable.send_gift_avatar,
            Modifier.padding(end = 6.dp).size(21.dp)
        )
        Text(
            text = stringResource(Res.string.voice_room_send_gift),
            color = color333,
            fontSize = 16.sp
        )
    }
}
