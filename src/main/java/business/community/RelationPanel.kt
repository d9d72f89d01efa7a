/*
 * Renders a white rounded card for one relation: both members side by side, the current ring's
 * small image between them, and the intimacy value underneath. RelationPanel builds the row and
 * the intimacy line from detail alone, and hands each side to RelationPanelMember.
 * RelationPanelMember draws that member's avatar and name, and clicking it opens the member's main
 * page.
 */
package business.community

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.message.model.bean.CPRelationDetail
import business.model.bean.Account
import library.extension.color333
import library.extension.color999
import library.extension.noIndicationClickable
import platform.navigate
import platform.widget.HeadNetImage
import platform.widget.ThumbnailNetImage

/**
 * 关系详情面板：关系双方（点头像进各自主页）、中间为当前绑定的戒指，下方为亲密值。
 * accountId 是打开此页所看的账号，面板本身按关系双方展示。
 */
@Composable
fun RelationPanel(accountId: String?, detail: CPRelationDetail) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(12.dp))
            .padding(vertical = 20.dp, horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Sender is always on the left and receiver on the right, whichever account opened the
            // page.
            RelationPanelMember(detail.sender)
            // If there is no current ring, or the ring has no small image, the image gets an empty
            // model instead of null.
            ThumbnailNetImage(
                model = detail.getCurrentRing()?.ringSmallBgImg.orEmpty(),
                modifier = Modifier.padding(horizontal = 24.dp).size(64.dp).clip(RoundedCornerShape(4.dp))
            )
            RelationPanelMember(detail.receiver)
        }
        // A missing friendIntimacy or a missing balance both show as "亲密值 0".
        Text(
            text = "亲密值 ${detail.friendIntimacy?.intimacy_balance ?: 0}",
            modifier = Modifier.padding(top = 14.dp),
            color = color999,
            fontSize = 13.sp
        )
    }
}

/**
 * Draws one member as a clickable column. A null account still takes up space, with an empty
 * avatar and name, and clicking it does nothing.
 */
@Composable
private fun RelationPanelMember(account: Account?) {
    Column(
        modifier = Modifier.noIndicationClickable {
            // Navigation happens only for a non-null, non-empty id. The click covers the whole
            // column, avatar and name together.
            account?.id?.takeIf { it.isNotEmpty() }?.let { navigate(PersonMainPage(it)) }
        },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        HeadNetImage(
            model = account?.avatar.orEmpty(),
            modifier = Modifier.padding(bottom = 8.dp).size(56.dp).clip(CircleShape)
        )
        Text(
            text = account?.name.orEmpty(),
            modifier = Modifier.width(64.dp),
            color = color333,
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}
