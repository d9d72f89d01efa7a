package business.me.verify

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.empty_place_holder
import and.composeapp.generated.resources.me_verifypost_no_more
import and.composeapp.generated.resources.me_verifypost_pass
import and.composeapp.generated.resources.me_verifyposthistory_recommend
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import library.widget.lightTextColor
import org.jetbrains.compose.resources.stringResource

/**
 * A type of 2 shows the pass label; every other value, including unknown ones, falls back to the
 * recommend label.
 */
@Composable
private fun RowScope.ApproveButton(type: Int, isRequesting: Boolean, onClick: () -> Unit) {
    // Modifier order matters: the first padding sits outside the tinted background as spacing
    // between buttons, the second sits inside it and enlarges the tap area, and the alpha comes
    // last so only the label dims while requesting, not the background.
    Text(
        if (type == 2) stringResource(Res.string.me_verifypost_pass) else stringResource(Res.string.me_verifyposthistory_recommend),
        modifier = Modifier.padding(horizontal = 7.5.dp, vertical = 15.dp).weight(1f).background(
            Color(0x261DCE6C), RoundedCornerShape(6.dp)
        ).noIndicationClickable {
            onClick()
        }.padding(vertical = 13.dp).alpha(if (isRequesting) 0.5f else 1f),
        color = Color(0xFF1DCE6C),
        textAlign = TextAlign.Center
    )
}

@Composable
private fun EmptyStatePlaceholder() {
    Box(modifier = Modifier.fillMaxSize()) {
        // Centered as one block so the image and its caption stay together in the middle of the
        // available space.
        Column(
            modifier = Modifier.align(Alignment.Center),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            ResImage(
                Res.drawable.empty_place_holder,
                modifier = Modifier.padding(bottom = 16.dp).size(width = 113.dp, height = 78.dp)
            )
            Text(
                stringResource(Res.string.me_verifypost_no_more),
                color = lightTextColor,
                fontSize = 14.sp
            )
        }
    }
}
