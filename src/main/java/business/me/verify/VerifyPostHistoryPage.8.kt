package business.me.verify

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.me_verifyposthistory_num_count
import and.composeapp.generated.resources.recommend_bg_left
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.account.model.singleton.AccountManager
import business.account.model.singleton.widget.AccountAvatar
import library.extension.BorderStyle
import library.widget.image.ResImage
import library.widget.lightTextColor
import org.jetbrains.compose.resources.stringResource

@Composable
private fun RowScope.FooterRejectStateBox(
    type: Int,
    typeText: String,
    result: Int,
    unPassCountText: String
) {
    // Weight 1 makes this box share the RowScope width with its weighted siblings, and the 1dp end
    // padding leaves a thin gap before the next one.
    Box(
        modifier = Modifier
            .padding(start = 0.dp, end = 1.dp, top = 0.dp, bottom = 0.dp)
            .weight(1f),
        contentAlignment = Alignment.TopStart
    ) {
        ResImage(
            res = Res.drawable.recommend_bg_left,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(371 / 100f)
        )

        Text(
            modifier = Modifier
                .padding(start = 15.dp)
                .align(Alignment.CenterStart),
            fontSize = 16.sp,
            color = Color(0xFF3662EC),
            text = typeText
        )

        // This row is laid over the image at its right edge, and the type label sits at the left
        // edge.
        Row(
            modifier = Modifier
                .align(Alignment.CenterEnd),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The current account's avatar is hidden for result 2
            if (result != 2) {
                AccountAvatar(
                    AccountManager.getAccount(), 20.dp,
                    modifier = Modifier
                        .padding(start = 0.dp, end = 4.dp, top = 0.dp, bottom = 0.dp)
                        .clip(CircleShape), border = BorderStyle(0.5.dp, Color.White)
                )
            }
            // The count text fills the resource's format argument, so the caller formats the
            // number.
            Text(
                modifier = Modifier.padding(end = 15.dp),
                fontSize = 13.sp,
                color = lightTextColor,
                text = stringResource(
                    Res.string.me_verifyposthistory_num_count, unPassCountText
                )
            )

        }

    }
}
