/*
 * Builds the two halves of a horizontal bar, one for a sender and one for a receiver, each showing
 * an avatar and a name. Both are RowScope extensions, so they can only be placed inside a parent
 * Row, and weight(1f) there lets two sections split its width equally. The receiver half mirrors
 * the sender half, so the names sit toward the middle and the avatars at the outer edges.
 */
package business.message

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.account.model.singleton.widget.AccountAvatar
import business.model.bean.Account
import library.extension.noIndicationClickable

// Sender and receiver rows: each shows the account's avatar and name and reacts to a click.
@Composable
private fun RowScope.SenderSection(
    account: Account,
    onClick: () -> Unit
) {
    // The whole half-width row is the click target, not just the avatar or the name.
    Row(
        modifier = Modifier
            .weight(1f)
            .noIndicationClickable { onClick() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        AccountAvatar(
            account = account,
            size = 50.dp
        )
        // Weight(1f) gives the name all width left after the 50dp avatar; a long name wraps to two
        // lines, then ends in an ellipsis.
        Text(
            text = account.name,
            modifier = Modifier.weight(1f),
            color = Color.White,
            fontSize = 13.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
    }
}

@Composable
private fun RowScope.ReceiverSection(
    account: Account,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .weight(1f)
            .noIndicationClickable { onClick() },
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weighted Text spans the leftover width, so right alignment keeps a short name next
        // to the avatar instead of at the row's middle.
        Text(
            text = account.name,
            modifier = Modifier.weight(1f),
            color = Color.White,
            fontSize = 13.sp,
            textAlign = TextAlign.Right,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2
        )
        // Placed after the name so the avatar sits at the outer right edge.
        AccountAvatar(
            account = account,
            size = 50.dp
        )
    }
}
