/*
 * Draws the gift recipient picker and opens the room gift dialog. TeamTargetSelector shows a
 * tappable "send to" row that closes the current sheet and then asks the caller to choose a
 * recipient. TargetAccountDisplay shows either an empty avatar with a prompt or the chosen
 * account's avatar and name. showRoomSendGiftDialog passes all of its arguments, plus the sheet's
 * dismiss callback, into RoomSendGiftContent.
 */
package business.gift

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.choose_gift_target_with_arrow
import and.composeapp.generated.resources.send_to
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.account.model.singleton.widget.AccountAvatar
import business.community.model.SendGiftResult
import business.message.room.voice.model.bean.Seat
import business.model.bean.Account
import business.model.bean.ProductModel
import imlib.model.bean.IRoom
import kotlinx.coroutines.CoroutineScope
import library.extension.color333
import library.extension.color999
import library.extension.noIndicationClickable
import library.widget.dialog.showBottomDialog
import org.jetbrains.compose.resources.stringResource

/**
 * The current recipient comes from the caller, so after onSelectTargetAccount picks someone the
 * caller has to recompose this with the new account.
 */
@Composable
internal fun TeamTargetSelector(targetAccount: Account?, onSelectTargetAccount: () -> Unit, dismiss: () -> Unit) {
    Row(
        Modifier.padding(bottom = 12.dp).noIndicationClickable { dismiss(); onSelectTargetAccount() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            stringResource(Res.string.send_to),
            color = color333,
            fontSize = 14.sp
        )
        // Sits in the same Row as the label, so the avatar and name or prompt follow "send to" on
        // one line.
        TargetAccountDisplay(targetAccount)
    }
}

@Composable
private fun TargetAccountDisplay(account: Account?) {
    when (account) {
        // No target chosen yet: empty avatar and a prompt to pick one
        null -> {
            AccountAvatar(
                null, 32.dp,
                modifier = Modifier.clip(CircleShape)
            )
            Text(
                stringResource(Res.string.choose_gift_target_with_arrow),
                color = color999,
                fontSize = 14.sp
            )
        }

        else -> {
            // Here account is smart-cast to non-null, so its name is shown in the darker color333,
            // while the empty prompt uses color999.
            AccountAvatar(
                account, 32.dp,
                modifier = Modifier.clip(CircleShape)
            )
            Text(
                account.name,
                color = color333,
                fontSize = 14.sp
            )
        }
    }
}


/**
 * Wraps RoomSendGiftContent in a bottom dialog. msgExtras defaults to an empty, insertion-ordered
 * map.
 */
fun showRoomSendGiftDialog(
    scope: CoroutineScope,
    notOnSeatTarget: Account?,
    totalSeats: List<Seat>,
    targetRoom: IRoom,
    senderAccount: Account,
    defaultGiftId: String?,
    giftSourceType: Int,
    giftSourceId: String?,
    initialIdx:Int,
    msgExtras: Map<String, String> = linkedMapOf(),
    sources: List<String>?,
    canNote: Boolean,
    onSuccess: ((Account?, ProductModel?, Int, SendGiftResult?) -> Unit)?,
    onCombo: (Int, Long, ProductModel?, List<Account>) -> Unit,
    onRecharge: (Int) -> Unit
) {
    // Arguments are passed by position, with onRecharge ahead of onCombo, unlike this function's
    // own order. Reordering either signature needs a matching change here. The dialog's dismiss
    // goes last.
    showBottomDialog(false) { dismiss ->
        RoomSendGiftContent(
            scope,
            notOnSeatTarget,
            totalSeats,
            targetRoom,
            senderAccount,
            defaultGiftId,
            giftSourceType,
            giftSourceId,
            initialIdx,
            msgExtras,
            sources,
            canNote,
            onSuccess,
            onRecharge,
            onCombo,
            dismiss
        )
    }
}
