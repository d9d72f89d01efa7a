/*
 * Renders a family level-up message card. A background image is stretched to fill the card width
 * at a fixed aspect ratio. A column of two text lines sits on top of it, centered vertically on
 * the start side. The title inserts the level from the message content, and the subtitle is fixed
 * text.
 */
package business.message.widget.mesagecontentlayout

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bg_family_nty_up
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import imlib.model.content.message.FamilyLevelUpContent
import library.widget.image.ResImage

/**
 * The text colors are fixed opaque values rather than theme colors, so they do not change with the
 * app theme.
 */
private val TitleColor = Color(0xFF1A1A1A)
private val SubtitleColor = Color(0xFF333333)

@Composable
fun FamilyLevelUpContentLayout(content: FamilyLevelUpContent) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The image is declared first, so the Column draws on top of it. FillBounds stretches the
        // image into a box whose height is width divided by 4.6486487, so a 372dp width gives
        // about 80dp.
        ResImage(
            res = Res.drawable.bg_family_nty_up,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(4.6486487f),
            contentScale = ContentScale.FillBounds
        )

        // The Box takes its size from the image, so CenterStart centers the text vertically
        // against it. The 48dp end padding keeps long text out of the card's trailing edge.
        Column(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = 16.dp, end = 48.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            Text(
                text = "恭喜家族升到${content.level}级",
                color = TitleColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
            Text(
                text = "家族升级离不开大家的建设！！让我们继续壮大！！",
                modifier = Modifier.padding(top = 4.dp),
                color = SubtitleColor,
                fontSize = 12.sp
            )
        }
    }
}
