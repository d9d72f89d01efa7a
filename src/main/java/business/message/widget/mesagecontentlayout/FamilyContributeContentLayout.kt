/*
 * Draws a family-contribution notice as a full-width banner image with a bold title and a
 * description of up to two lines laid over its left side. The description combines the account
 * name, coin amount and activity points carried by the content.
 */
package business.message.widget.mesagecontentlayout

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bg_family_nty_contribute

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
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import imlib.model.content.message.FamilyContributeContent

import library.widget.image.ResImage

@Composable
fun FamilyContributeContentLayout(content: FamilyContributeContent) {
    // An empty account name falls back to a fixed default label, so the sentence never starts with
    // a bare space.
    val nickName = content.accountName.ifEmpty { "用户" }

    Box(
        Modifier
            .fillMaxWidth()
            .padding(
                horizontal = 12.dp
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // The fixed 172:37 aspect ratio with FillBounds makes the banner's height follow the
        // available width, and the Box takes its height from this image.
        ResImage(
            res = Res.drawable.bg_family_nty_contribute,
            modifier = Modifier.fillMaxWidth().aspectRatio(172f / 37f),
            contentScale = ContentScale.FillBounds
        )

        // CenterStart centres the text vertically over the banner, and the 88dp end padding keeps
        // it off the right part of the image.
        Column(
            Modifier
                .align(Alignment.CenterStart)
                .padding(start = 16.dp, end = 88.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text("为家族贡献！", color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold)

            // The text wraps to at most two lines and is ellipsized beyond that, which limits how
            // tall the column can grow.
            Text(
                modifier = Modifier.padding(top = 4.dp),
                text = "$nickName 消耗${content.coin}咪币，为家族贡献${content.activity}点",
                color = Color.White,
                fontSize = 12.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
        }
    }
}
