/*
 * Shows a reward dialog: a wide panel with an NPC image on the left and, on the right, a line of
 * dialog above the first award's icon and name, then a hint line under the panel. The public
 * function passes the dismiss callback from showComposeDialog down to the private content
 * composable, and a tap anywhere in the content calls it. Only the first element of awards is
 * read. Blank or missing values fall back to fixed text or a plain white tile, so the dialog still
 * renders for an empty list.
 */
package business.activity.pharmacy404

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.avatar_placeholder
import and.composeapp.generated.resources.bg_404_reward_mask
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.ColorA
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import org.jetbrains.compose.ui.tooling.preview.Preview
import platform.util.showComposeDialog
import platform.widget.NetImage

/** `bg_404_reward_mask` 背景比例 */
private const val VisitorRewardPanelAspect = 2.0718231f

/**
 * 传入 [npcUrl]、[dialog] 与 [awards]（仅展示第一项）。
 * 布局：左侧 NPC，右侧为单段对话 + 面板内居中礼物卡。
 */
fun showPharmacy404VisitorRewardDialog(
    npcUrl: String,
    dialog: String,
    awards: List<Pharmacy404AwardDto>,
) {
    // The dialog gets 20dp horizontal padding. The dismiss lambda it supplies is the only way the
    // content closes itself.
    showComposeDialog(
        contentPadding = PaddingValues(horizontal = 20.dp),
        content = { dismiss ->
            Pharmacy404VisitorRewardDialogContent(
                npcUrl = npcUrl,
                dialog = dialog,
                awards = awards,
                onDismiss = dismiss,
            )
        },
    )
}

/**
 * Pure layout with no remembered state, so each recomposition renders from its arguments alone.
 */
@Composable
private fun Pharmacy404VisitorRewardDialogContent(
    npcUrl: String,
    dialog: String,
    awards: List<Pharmacy404AwardDto>,
    onDismiss: () -> Unit,
) {
    // This is null when awards is empty. Both the icon branch and the name text check for that
    // case.
    val first = awards.firstOrNull()

    // The click handler covers the whole column, including the hint text below the panel, so any
    // tap in the content dismisses.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .noIndicationClickable(onClick = onDismiss),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Height follows width. At 335dp wide the panel is 335 / 2.0718231 ≈ 161.7dp tall, which
        // keeps the FillBounds background at its own proportions.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(VisitorRewardPanelAspect),
            contentAlignment = Alignment.TopStart,
        ) {
            // The background is drawn first, so the Row that follows is layered on top of it.
            ResImage(
                res = Res.drawable.bg_404_reward_mask,
                contentScale = ContentScale.FillBounds,
                modifier = Modifier.fillMaxSize(),
            )

            // The padding takes 24dp of width. At 335dp the remaining 311dp splits 0.42/0.58 into
            // about 130.6dp for the NPC and 180.4dp for the text column. Zero bottom padding lets
            // the NPC stand on the panel's bottom edge.
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(start = 8.dp, end = 16.dp, top = 20.dp, bottom = 0.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Bottom,
            ) {
                Box(
                    modifier = Modifier
                        .weight(0.42f)
                        .fillMaxHeight(),
                    contentAlignment = Alignment.BottomCenter,
                ) {
                    // A blank URL leaves this box empty instead of loading an image. The box still
                    // takes its weighted share, so the text column stays in the same place.
                    if (npcUrl.isNotBlank()) {
                        NetImage(
                            npcUrl,
                            Modifier.fillMaxSize(),
                            null,
                            null,
                            Color.Transparent,
                            Color.Transparent,
                            ContentScale.Fit,
                        )
                    }
                }

                // Vertical centring within the full panel height keeps the text, icon and name
                // grouped in the middle of the right side, whatever the dialog length.
                Column(
                    modifier = Modifier
                        .weight(0.58f)
                        .fillMaxHeight()
                        .padding(start = 4.dp, top = 8.dp, bottom = 8.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // A blank dialog falls back to a fixed line. At most three lines of 20sp
                    // height are shown, and longer text ends in an ellipsis.
                    Text(
                        text = dialog.ifBlank { "多谢！这是给你的报酬" },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 8.dp, vertical = 0.dp),
                        color = ColorA(0xFFF7D8),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center,
                        lineHeight = 20.sp,
                        maxLines = 3,
                        overflow = TextOverflow.Ellipsis,
                    )

                    Spacer(Modifier.height(12.dp))

                    // The icon appears only when there is a first award with a non-blank iconUrl.
                    // Otherwise a white 60dp tile, smaller than the 70dp icon, takes its place.
                    if (first != null && first.iconUrl.isNotBlank()) {
                        NetImage(
                            url = first.iconUrl,
                            modifier = Modifier
                                .size(70.dp)
                                .clip(RoundedCornerShape(10.dp)),
                            placeholder = Res.drawable.avatar_placeholder,
                            contentScale = ContentScale.Crop,
                        )
                    } else {
                        Box(
                            modifier = Modifier
                                .size(60.dp)
                                .clip(RoundedCornerShape(10.dp))
                                .background(ColorA(0xFFFFFF)),
                        )
                    }

                    // The same fallback rule applies here: a missing award or a blank productName
                    // both give the fixed label, and it is kept to one line.
                    Text(
                        text = first?.productName?.takeIf { it.isNotBlank() } ?: "XXX礼物",
                        modifier = Modifier.padding(top = 8.dp),
                        color = ColorA(0xFFFFFF),
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Medium,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
        }

        // The hint sits outside the aspect-ratio box, so it adds to the dialog's height without
        // changing the panel's.
        Spacer(Modifier.height(14.dp))
        Text(
            text = "可在礼物背包查看",
            color = ColorA(0xFFFFFF, 0.72f),
            fontSize = 12.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center,
        )
    }
}

@Preview
@Composable
private fun PreviewPharmacy404VisitorRewardDialog() {
    // The preview passes a blank npcUrl, so the NPC area stays empty, and it builds the award with
    // only productName and count.
    Pharmacy404VisitorRewardDialogContent(
        npcUrl = "",
        dialog = "多谢！这是给你的报酬，下次再来找我玩哦～",
        awards = listOf(
            Pharmacy404AwardDto(
                productName = "桃花信",
                count = 1,
            )
        ),
        onDismiss = {},
    )
}
