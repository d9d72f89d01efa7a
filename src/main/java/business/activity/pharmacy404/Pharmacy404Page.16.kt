/*
 * Draws one milestone reward badge for the pharmacy 404 total-reward panel and a preview that lays
 * out sample milestones above a refresh countdown. Each badge reads only its
 * Pharmacy404TotalRewardUi: the claimed and highlighted flags pick its frame and label colour, and
 * the icon comes from a URL or the built-in stoste X. Tapping a badge opens the milestone preview
 * dialog with that milestone's name and icon data.
 */
package business.activity.pharmacy404

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bg_404_total_claim_off
import and.composeapp.generated.resources.bg_404_total_claim_on
import and.composeapp.generated.resources.ic_404_stoste_X
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.ColorA
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import platform.widget.NetImage

/**
 * Label colours for the three badge states, chosen in Pharmacy404TotalRewardNode.
 */
private val TotalAskLabelActive = Color(0xffff94ca)
private val TotalAskLabelIdle = Color(0xffcad8fc)
private val TotalAskLabelClaimed = Color(0xff68ebe8)

// One milestone badge: background, icon (remote or the built-in stoste X) and a label below.
@Composable
private fun Pharmacy404TotalRewardNode(
    ui: Pharmacy404TotalRewardUi,
    nodeSize: Dp,
) {
    // Highlighted or claimed badges both get the lit frame, so a claimed milestone keeps it after
    // it stops being highlighted.
    val resId =
        when {
            ui.highlighted || ui.claimed -> Res.drawable.bg_404_total_claim_on
            else -> Res.drawable.bg_404_total_claim_off
        }
    // Claimed is checked first, so a badge that is both claimed and highlighted shows the claimed
    // colour, not the active one.
    val labelColor =
        when {
            ui.claimed -> TotalAskLabelClaimed
            ui.highlighted -> TotalAskLabelActive
            else -> TotalAskLabelIdle
        }
    // The lambda is kept across recompositions and rebuilt only when ui changes, which also
    // refreshes the name, icon URL and flag it passes to the dialog.
    val onMilestoneClick =
        remember(ui) {
            {
                showPharmacy404MilestonePreviewDialog(
                    ui.name,
                    ui.iconUrl,
                    ui.isStosteX,
                )
            }
        }
    Column(
        modifier = Modifier.noIndicationClickable(onClick = onMilestoneClick),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = Modifier.size(nodeSize),
            contentAlignment = Alignment.Center,
        ) {
            // The frame fills the box and the icon is drawn over it at 78% of nodeSize, so a 48dp
            // node gets an icon about 37.4dp wide with the frame showing around it.
            ResImage(res = resId, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Fit)
            when {
                // A non-blank URL takes precedence over the stoste X flag; with neither, only the
                // frame is shown.
                ui.iconUrl.isNotBlank() ->
                    NetImage(
                        url = ui.iconUrl,
                        modifier = Modifier.size(nodeSize * 0.78f),
                        contentScale = ContentScale.Fit,
                    )
                ui.isStosteX ->
                    ResImage(
                        res = Res.drawable.ic_404_stoste_X,
                        modifier = Modifier.size(nodeSize * 0.78f),
                        contentScale = ContentScale.Fit,
                    )
                else -> Unit
            }
        }
        // The label is centred under the box, 4dp below it.
        Text(
            text = ui.label,
            modifier = Modifier.padding(top = 4.dp),
            color = labelColor,
            fontSize = 10.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * The five samples all set isStosteX and span several flag combinations; the panel receives 120 as
 * its first argument.
 */
@Composable
fun PreviewPharmacy404TotalAskWithCountdown() {
    val items =
        listOf(
            Pharmacy404TotalRewardUi(10, "已领取", true, false, isStosteX = true),
            Pharmacy404TotalRewardUi(30, "33次", false, true, isStosteX = true),
            Pharmacy404TotalRewardUi(66, "66次", false, true, isStosteX = true),
            Pharmacy404TotalRewardUi(99, "88次", false, false, isStosteX = true),
            Pharmacy404TotalRewardUi(188, "88次", false, false, isStosteX = true),
        )
    // A dark full-width backdrop with 10dp padding, with the countdown placed 6dp below the panel.
    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .background(ColorA(0x2b1f14))
                .padding(10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Pharmacy404TotalAskPanel(
            120,
            items,
            Modifier.fillMaxWidth(),
        )
        Pharmacy404MilestoneRefreshCountdown(
            "6天4小时",
            Modifier.padding(top = 6.dp),
        )
    }
}
