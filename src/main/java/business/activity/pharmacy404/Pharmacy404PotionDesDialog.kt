/*
 * Describes a potion in a tappable dialog. pharmacy404PotionDesUi maps each potion id to a fixed
 * UI model holding a title, icon, recipe text and ingredient icons. Either show overload hands
 * that model to showComposeDialog, and the dialog's dismiss callback is passed down into the
 * content. Pharmacy404PotionDesDialogContent lays a stretched background under a padded column of
 * title, potion and recipe row, and description. Taps on the outer border dismiss the dialog,
 * while the inner column absorbs taps so they do not.
 */
package business.activity.pharmacy404

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bg_404_dialog_potion_des
import and.composeapp.generated.resources.ic_404_stoste_A
import and.composeapp.generated.resources.ic_404_stoste_B
import and.composeapp.generated.resources.ic_404_stoste_C
import and.composeapp.generated.resources.ic_404_stoste_D
import and.composeapp.generated.resources.ic_404_stoste_X

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import library.extension.ColorA
import library.extension.noIndicationClickable
import library.widget.image.ResImage

import platform.util.showComposeDialog

/**
 * Width-to-height ratio for the dialog box, so its height follows its width; for example, 340dp
 * wide gives about 300dp tall.
 */
private val PotionDesDialogAspect = 1.1329305f

/**
 * Title and body colors currently share the same value, so all text renders in one color.
 */
private val TitleColor = ColorA(0x5C3A1F)
private val BodyColor = ColorA(0x5C3A1F)

private const val PotionDesBody = "药水可以开启药水宝箱，也可以完成神秘客人的订单"

/**
 * As a `when` expression with no else branch, this must cover every Pharmacy404PotionId, so a new
 * id will not compile until it gets a branch here. The four normal potions pass indices 1 to 4 and
 * Mutant passes 5 to the shared name and icon helpers.
 */
fun pharmacy404PotionDesUi(id: Pharmacy404PotionId): Pharmacy404PotionDesUi = when (id) {
    Pharmacy404PotionId.Normal1 -> Pharmacy404PotionDesUi(
        title = pharmacy404PotionDisplayName(1),
        potionIcon = pharmacy404PotionIcon(1),
        recipeText = "由原液A和原液B组合",
        stosteIcons = listOf(Res.drawable.ic_404_stoste_A, Res.drawable.ic_404_stoste_B),
    )

    Pharmacy404PotionId.Normal2 -> Pharmacy404PotionDesUi(
        title = pharmacy404PotionDisplayName(2),
        potionIcon = pharmacy404PotionIcon(2),
        recipeText = "由原液B和原液C组合",
        stosteIcons = listOf(Res.drawable.ic_404_stoste_B, Res.drawable.ic_404_stoste_C),
    )

    Pharmacy404PotionId.Normal3 -> Pharmacy404PotionDesUi(
        title = pharmacy404PotionDisplayName(3),
        potionIcon = pharmacy404PotionIcon(3),
        recipeText = "由原液C和原液D组合",
        stosteIcons = listOf(Res.drawable.ic_404_stoste_C, Res.drawable.ic_404_stoste_D),
    )

    Pharmacy404PotionId.Normal4 -> Pharmacy404PotionDesUi(
        title = pharmacy404PotionDisplayName(4),
        potionIcon = pharmacy404PotionIcon(4),
        recipeText = "由原液D和原液A组合",
        stosteIcons = listOf(Res.drawable.ic_404_stoste_D, Res.drawable.ic_404_stoste_A),
    )

    Pharmacy404PotionId.Mutant -> Pharmacy404PotionDesUi(
        title = pharmacy404PotionDisplayName(5),
        potionIcon = pharmacy404PotionIcon(5),
        recipeText = "由普通原液和原液X组合",
        stosteIcons = listOf(Res.drawable.ic_404_stoste_A, Res.drawable.ic_404_stoste_X),
    )
}

/**
 * Convenience overload that builds the UI model from the id, then delegates to the model-based
 * overload.
 */
fun showPharmacy404PotionDesDialog(id: Pharmacy404PotionId) {
    showPharmacy404PotionDesDialog(pharmacy404PotionDesUi(id))
}

/**
 * Keeps 20dp of horizontal inset around the dialog. The lambda's dismiss callback is what both the
 * outer tap and the caller's close path run.
 */
fun showPharmacy404PotionDesDialog(ui: Pharmacy404PotionDesUi) {
    showComposeDialog(PaddingValues(horizontal = 20.dp)) { dismiss ->
        Pharmacy404PotionDesDialogContent(ui = ui, onDismiss = dismiss)
    }
}

@Composable
private fun Pharmacy404PotionDesDialogContent(
    ui: Pharmacy404PotionDesUi,
    onDismiss: () -> Unit,
) {
    // Any tap inside this box but outside the inner column calls onDismiss.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(PotionDesDialogAspect)
            .noIndicationClickable(onClick = onDismiss),
    ) {
        // Drawn first so it sits behind the column. FillBounds stretches it to the box on both
        // axes.
        ResImage(
            res = Res.drawable.bg_404_dialog_potion_des,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds,
        )
        // The paddings come before the clickable, so the 36dp side strips, 28dp top strip and 40dp
        // bottom strip stay outside the tap-absorbing area and still dismiss.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 36.dp)
                .padding(top = 28.dp, bottom = 40.dp)
                // swallow taps on the content so only the outer area dismisses
                .noIndicationClickable { },
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = ui.title,
                color = TitleColor,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
            )

            Spacer(modifier = Modifier.height(18.dp))

            // Two weight(1f) children split the remaining width evenly, after the 1dp gap, between
            // the potion icon and the recipe column.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Box(
                    modifier = Modifier.weight(1f),
                    contentAlignment = Alignment.Center,
                ) {
                    ResImage(
                        res = ui.potionIcon,
                        modifier = Modifier.size(88.dp),
                        contentScale = ContentScale.Fit,
                    )
                }
                // Has no background, so it draws nothing and only adds 1dp of space and a 72dp
                // minimum height to the row.
                Box(
                    modifier = Modifier
                        .width(1.dp)
                        .height(72.dp),
                )
                Column(
                    modifier = Modifier.weight(1f),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // maxLines = 2 cuts off any recipe text longer than two lines.
                    Text(text = 
                        ui.recipeText,
                        color = BodyColor,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center,
                        maxLines = 2,
                    )
                    Spacer(modifier = Modifier.height(10.dp))
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Draws one 40dp icon per entry, 10dp apart, so two icons take 90dp. An
                        // empty list draws nothing.
                        ui.stosteIcons.forEach { res ->
                            ResImage(
                                res = res,
                                modifier = Modifier.size(40.dp),
                                contentScale = ContentScale.Fit,
                            )
                        }
                    }
                }
            }

            // Takes all leftover height in the column, pushing the description to the bottom.
            Spacer(modifier = Modifier.weight(1f))

            // Its 28dp bottom padding adds to the column's 40dp, so the text ends 68dp above the
            // box's bottom edge.
            Text(text = 
                ui.description,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp)
                    .padding(bottom = 28.dp),
                color = BodyColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                lineHeight = 22.sp,
            )
        }
    }
}

/**
 * Renders the content directly without showComposeDialog, using a no-op dismiss.
 */
@Preview
@Composable
private fun PreviewPharmacy404PotionDesDialog() {
    Pharmacy404PotionDesDialogContent(
        ui = pharmacy404PotionDesUi(Pharmacy404PotionId.Normal1),
        onDismiss = {},
    )
}

/**
 * Same as the first preview but with the Mutant model, which uses the X ingredient icon.
 */
@Preview
@Composable
private fun PreviewPharmacy404PotionDesDialogMutant() {
    Pharmacy404PotionDesDialogContent(
        ui = pharmacy404PotionDesUi(Pharmacy404PotionId.Mutant),
        onDismiss = {},
    )
}
