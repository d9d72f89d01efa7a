/*
 * Shows one MarketProduct in a dialog opened through showComposeDialog: a title, the preview
 * media, the name and an optional description on a card that fades from lavender to white. Two
 * equal-width buttons sit at the bottom. One only closes the dialog. The other records a tracking
 * event, then either closes the dialog and opens the product's sourceUrl through handleLink, or
 * shows a toast and closes when there is no link. The dialog keeps no state of its own, and the
 * dismiss callback from showComposeDialog is how both buttons close it.
 */
package business.mall

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.mall_preview_cancel
import and.composeapp.generated.resources.mall_preview_go_activity
import and.composeapp.generated.resources.mall_preview_title
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.community.feeddetail.handleLink
import business.community.model.MarketProduct
import library.extension.noIndicationClickable
import library.widget.darkTextColor
import library.widget.lightTextColor
import library.widget.themeColorPurple
import org.jetbrains.compose.resources.stringResource
import platform.util.showComposeDialog
import platform.util.toast

/**
 * 商城商品获取弹窗：展示“预览 + 获取途径跳转”。
 */
fun showMallActivityAcquireDialog(product: MarketProduct) {
    // The gradient fades from lavender at the top to white by 40% of the height and stays white to
    // the bottom, clipped by the same 12dp corners as the card.
    showComposeDialog { dismiss ->
        Column(
            modifier = Modifier.fillMaxWidth()
                .background(
                    Brush.verticalGradient(
                        0f to Color(0xFFE5DAFF),
                        0.4f to Color.White,
                        1f to Color.White
                    ),
                    RoundedCornerShape(12.dp)
                )
                .padding(bottom = 18.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(Res.string.mall_preview_title),
                modifier = Modifier.padding(top = 20.dp),
                fontSize = 17.sp,
                fontWeight = FontWeight.SemiBold,
                color = darkTextColor
            )

            // The preview sits between the title and the product name, so the media comes before
            // any text about the product.
            MallProductPreviewMedia(product = product)

            Text(
                text = product.name,
                modifier = Modifier.padding(top = 12.dp),
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                color = darkTextColor
            )

            // A null, empty or whitespace-only describe all end up empty. For example "  " fails
            // takeIf, becomes null, and orEmpty turns it into "", so no description Text is
            // emitted.
            val desc = product.describe?.takeIf { it.isNotBlank() }.orEmpty()
            if (desc.isNotEmpty()) {
                Text(
                    text = desc,
                    modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 6.dp),
                    fontSize = 13.sp,
                    textAlign = TextAlign.Center,
                    color = lightTextColor
                )
            }

            // Each button takes weight(1f), so the two split the remaining row width evenly after
            // the 10dp gap.
            Row(
                modifier = Modifier.fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // remember(dismiss) keeps the same click lambda across recompositions until
                // dismiss itself changes.
                Text(
                    text = stringResource(Res.string.mall_preview_cancel),
                    modifier = Modifier.weight(1f)
                        .background(Color(0xFFF3F3F5), RoundedCornerShape(16.dp))
                        .noIndicationClickable(onClick = remember(dismiss) { { dismiss() } })
                        .padding(vertical = 12.dp),
                    fontSize = 15.sp,
                    textAlign = TextAlign.Center,
                    color = darkTextColor
                )

                // The padding comes before weight and background, so the 10dp gap stays outside
                // the purple fill instead of inside the button.
                Text(
                    text = stringResource(Res.string.mall_preview_go_activity),
                    modifier = Modifier.padding(start = 10.dp)
                        .weight(1f)
                        .background(themeColorPurple, RoundedCornerShape(16.dp))
                        .noIndicationClickable(
                            onClick = remember(product, dismiss) {
                                {
                                    // Tracking runs on every tap before the link check, so taps on
                                    // products with no link are recorded too.
                                    MallTrack.trackActivityGetClick(product)
                                    // Trimming means a sourceUrl that is only whitespace counts as
                                    // missing and takes the toast branch.
                                    val link = product.sourceUrl?.trim().orEmpty()
                                    if (link.isNotEmpty()) {
                                        // Closing is requested before handleLink runs, so the
                                        // dialog is not left open over whatever the link opens.
                                        dismiss()
                                        handleLink(link)
                                    } else {
                                        // Here the toast is shown first and the dialog is closed
                                        // after, so it closes in both branches.
                                        toast("暂无获取途径")
                                        dismiss()
                                    }
                                }
                            }
                        )
                        .padding(vertical = 12.dp),
                    fontSize = 15.sp,
                    textAlign = TextAlign.Center,
                    color = Color.White
                )
            }
        }
    }
}
