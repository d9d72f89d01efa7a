/*
 * Builds the footer rows for a comment list in Compose. CommentEnd draws a 66dp white strip with
 * centred grey end text, followed by 55dp of blank space. EmptyCommentEnd shows a placeholder
 * image above a localized no-comments message, centred in a box at least 150dp tall. The two
 * composables share no state and need no call order.
 */
package business.community.feeddetail

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.empty_place_holder
import and.composeapp.generated.resources.home_meet_comment_sheet_no_comments
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.HeightSpace
import library.extension.color999
import library.widget.image.ResImage
import org.jetbrains.compose.resources.stringResource

/**
 * 底部
 */
@Composable
fun CommentEnd(
    modifier: Modifier = Modifier,
    text: String = "- THE END -"
) {
    // The caller's modifier applies only to this strip, not to the spacer below.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(66.dp)
            .background(Color.White),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = color999,
            fontSize = 13.sp
        )
    }
    // This spacer is emitted as a sibling into the caller's layout, so inside a Column the footer
    // takes 66 + 55 = 121dp.
    Box(Modifier.fillMaxWidth().height(55.dp))
}

@Composable
fun EmptyCommentEnd() {
    // heightIn only sets a floor, so the box grows if the image, gap and text need more height.
    Box(
        modifier = Modifier.fillMaxWidth().heightIn(min = 150.dp),
        contentAlignment = Alignment.Center
    ) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            ResImage(
                Res.drawable.empty_place_holder,
                modifier = Modifier.size(140.dp, 78.dp)
            )

            HeightSpace(15.dp)

            Text(
                text = stringResource(Res.string.home_meet_comment_sheet_no_comments),
                color = color999,
                fontSize = 14.sp
            )
        }
    }
}
