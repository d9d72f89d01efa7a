/*
 * Draws the official-account marker in two forms. The first is a bare icon that appears only when
 * a flag, or a check on an account, allows it. The second is an icon-plus-label badge with either
 * a long or a short label. The account overload of OfficialNameMark turns the account into the
 * visibility flag and hands off to the Boolean overload, so both share one drawing path. The two
 * badges share one layout and differ only in the label resource and the gap before the text.
 */
package business.me.status

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_official_tag
import and.composeapp.generated.resources.me_person_official_account
import and.composeapp.generated.resources.me_person_official_short
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.common.OfficialAccount
import business.model.bean.Account
import library.widget.image.ResImage
import org.jetbrains.compose.resources.stringResource

@Composable
fun OfficialNameMark(
    visible: Boolean,
    modifier: Modifier = Modifier,
    size: Dp = 14.dp,
) {
    // When visible is false nothing is emitted, so the mark takes no space in the caller's layout.
    if (visible) {
        // The size is chained after the caller's modifier, so it is added on top of whatever the
        // caller passed.
        ResImage(
            res = Res.drawable.ic_official_tag,
            modifier = modifier.size(size),
        )
    }
}

@Composable
fun OfficialNameMark(
    account: Account?,
    modifier: Modifier = Modifier,
    size: Dp = 14.dp,
) {
    // The account check decides visibility, while the modifier and size pass through unchanged.
    OfficialNameMark(
        visible = OfficialAccount.isOfficial(account),
        modifier = modifier,
        size = size,
    )
}

@Composable
fun OfficialAccountTag(
    modifier: Modifier = Modifier,
    textColor: Color = Color.White,
    fontSize: TextUnit = 11.sp,
    iconSize: Dp = 14.dp,
) {
    // The caller's modifier goes to the Row only, and the icon and the text each start from a
    // fresh Modifier.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ResImage(
            res = Res.drawable.ic_official_tag,
            modifier = Modifier.size(iconSize),
        )
        // This 3.dp start padding is the only gap between the icon and the label, while the short
        // badge uses 2.dp.
        Text(
            text = stringResource(Res.string.me_person_official_account),
            color = textColor,
            fontSize = fontSize,
            modifier = Modifier.padding(start = 3.dp),
        )
    }
}

@Composable
fun OfficialShortTag(
    modifier: Modifier = Modifier,
    textColor: Color = Color.White,
    fontSize: TextUnit = 11.sp,
    iconSize: Dp = 14.dp,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ResImage(
            res = Res.drawable.ic_official_tag,
            modifier = Modifier.size(iconSize),
        )
        Text(
            text = stringResource(Res.string.me_person_official_short),
            color = textColor,
            fontSize = fontSize,
            modifier = Modifier.padding(start = 2.dp),
        )
    }
}
