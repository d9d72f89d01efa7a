/*
 * Opens a dialog that shows a list of package items over a background image, with a go-exchange
 * button below them. showPharmacy404PackageDialog opens the dialog through showComposeDialog and
 * passes the dismiss lambda it gets into the content composable. The content composable shows
 * either a centered hint or a four-column grid, and each cell is drawn by the grid item
 * composable. Tapping the background calls dismiss. The button calls dismiss and then the caller's
 * onGoExchange. The preview draws the content with sample items only, so no dialog is opened.
 */
package business.activity.pharmacy404

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bg_404_dialog_package
import and.composeapp.generated.resources.ic_404_btn_go_exchange
import and.composeapp.generated.resources.ic_404_potion_A
import and.composeapp.generated.resources.ic_404_potion_B
import and.composeapp.generated.resources.ic_404_potion_C
import and.composeapp.generated.resources.ic_404_potion_D
import and.composeapp.generated.resources.ic_404_potion_abnormal
import and.composeapp.generated.resources.ic_404_stoste_A
import and.composeapp.generated.resources.ic_404_stoste_B
import and.composeapp.generated.resources.ic_404_stoste_C
import and.composeapp.generated.resources.ic_404_stoste_D
import and.composeapp.generated.resources.ic_404_stoste_X

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import library.extension.ColorA
import library.extension.noIndicationClickable
import library.widget.image.ResImage

import org.jetbrains.compose.ui.tooling.preview.Preview

import platform.util.showComposeDialog

/**
 * Items are shown in the order given. The default onGoExchange does nothing, so the button then
 * only closes the dialog.
 */
fun showPharmacy404PackageDialog(
    items: List<Pharmacy404PackageItemUi>,
    onGoExchange: () -> Unit = {},
) {
    // The wrapped lambda calls dismiss before onGoExchange. Whatever the caller does next
    // therefore runs after the dismiss request has been made.
    showComposeDialog(PaddingValues(0.dp)) { dismiss ->
        Pharmacy404PackageDialogContent(
            items = items,
            onDismiss = dismiss,
            onGoExchange = {
                dismiss()
                onGoExchange()
            },
        )
    }
}

/**
 * Draws the dialog body with no dialog of its own, which is why the preview can render it
 * directly. Every close path goes through onDismiss.
 */
@Composable
private fun Pharmacy404PackageDialogContent(
    items: List<Pharmacy404PackageItemUi>,
    onDismiss: () -> Unit,
    onGoExchange: () -> Unit = {},
) {
    // The box fills the width it is given, and its height follows from the aspect ratio. With
    // width 400.dp and ratio 0.92137593, the height is about 434.1.dp.
    Box(
        Modifier
            .fillMaxWidth()
            .aspectRatio(PackageDialogAspect),
        contentAlignment = Alignment.TopStart,
    ) {
        // FillBounds stretches the background to the box, so the image matches the ratio-sized
        // area. Taps on it go to onDismiss.
        ResImage(
            Res.drawable.bg_404_dialog_package,
            Modifier.fillMaxSize().noIndicationClickable(onClick = onDismiss),
            contentScale = ContentScale.FillBounds,
        )
        // The 60.dp top padding and 45.dp side padding keep the content inside the background's
        // drawn frame area.
        Column(
            Modifier
                .fillMaxSize()
                .padding(horizontal = 45.dp)
                .padding(top = 60.dp, bottom = 4.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // An empty list shows only the hint text, and the button below stays visible and
            // clickable.
            if (items.isEmpty()) {
                // The weight(1f) here, like the one on the grid, takes all height left over in the
                // column. This pushes the button to the bottom in both cases.
                Box(Modifier.fillMaxWidth().weight(1f), contentAlignment = Alignment.Center) {
                    Text(
                        text = "背包空空如也",
                        color = EmptyHintColor,
                        fontSize = 13.sp,
                    )
                }
            } else {
                LazyVerticalGrid(
                    columns = GridCells.Fixed(4),
                    modifier = Modifier.fillMaxWidth().weight(1f),
                    contentPadding = PaddingValues(top = 4.dp, bottom = 12.dp),
                    verticalArrangement = Arrangement.spacedBy(14.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // Keys come from id, and the lazy grid rejects two items with the same key, so
                    // ids must be unique within the list.
                    items(items, key = { it.id }) { ui ->
                        Pharmacy404PackageGridItem(ui)
                    }
                }
            }
            // Placed after the weighted area, so it stays at the bottom and the grid scrolls above
            // it instead of pushing it off.
            ResImage(
                Res.drawable.ic_404_btn_go_exchange,
                Modifier.size(width = 159.dp, height = 61.dp)
                    .noIndicationClickable(onClick = onGoExchange),
                contentScale = ContentScale.Fit,
            )
            Spacer(Modifier.height(4.dp))
        }
    }
}

/**
 * Draws one cell: a count badge at the top end, a 56.dp icon, and the name.
 */
@Composable
private fun Pharmacy404PackageGridItem(ui: Pharmacy404PackageItemUi, modifier: Modifier = Modifier) {
    Column(
        modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The count is shown with plain toString, so 1234 appears as "1234" with no grouping or
        // cap.
        Text(
            text = ui.count.toString(),
            modifier = Modifier
                .background(CountBadgeBg, RoundedCornerShape(10.dp))
                .padding(horizontal = 6.dp, vertical = 1.dp)
                .align(Alignment.End),
            color = CountBadgeText,
            fontSize = 10.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        )
        ResImage(
            ui.icon,
            modifier = Modifier.size(56.dp),
            contentScale = ContentScale.Fit,
        )
        Spacer(Modifier.height(4.dp))
        // maxLines = 1 keeps every cell's name to one line.
        Text(
            text = ui.name,
            color = PackageItemNameColor,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            maxLines = 1,
        )
    }
}

/**
 * Width divided by height for the dialog box, as used by aspectRatio.
 */
private val PackageDialogAspect = 0.92137593f

private val GoExchangeBtnAspect = 318f / 122f

/**
 * Colors for the count badge background and text, the item name, and the empty hint.
 */
private val CountBadgeBg = ColorA(0xFFE7A1)
private val CountBadgeText = ColorA(0x5C4A39)
private val PackageItemNameColor = ColorA(0x714621)
private val EmptyHintColor = ColorA(0x8A6A4A)

@Preview
@Composable
private fun PreviewPharmacy404PackageDialog() {
    // Ten sample items fill three grid rows of 4, 4 and 2. The potion ids are listed out of
    // numeric order but are still unique keys.
    val list = listOf(
        Pharmacy404PackageItemUi("stoste_A", "原液A", Res.drawable.ic_404_stoste_A, 1234),
        Pharmacy404PackageItemUi("stoste_B", "原液B", Res.drawable.ic_404_stoste_B, 1234),
        Pharmacy404PackageItemUi("stoste_C", "原液C", Res.drawable.ic_404_stoste_C, 1234),
        Pharmacy404PackageItemUi("stoste_D", "原液D", Res.drawable.ic_404_stoste_D, 1234),
        Pharmacy404PackageItemUi("stoste_X", "原液X", Res.drawable.ic_404_stoste_X, 1234),
        Pharmacy404PackageItemUi(
            "potion_1", pharmacy404PotionDisplayName(1), Res.drawable.ic_404_potion_A, 1234,
        ),
        Pharmacy404PackageItemUi(
            "potion_2", pharmacy404PotionDisplayName(2), Res.drawable.ic_404_potion_B, 1234,
        ),
        Pharmacy404PackageItemUi(
            "potion_5", pharmacy404PotionDisplayName(5), Res.drawable.ic_404_potion_abnormal, 1234,
        ),
        Pharmacy404PackageItemUi(
            "potion_3", pharmacy404PotionDisplayName(3), Res.drawable.ic_404_potion_C, 1234,
        ),
        Pharmacy404PackageItemUi(
            "potion_4", pharmacy404PotionDisplayName(4), Res.drawable.ic_404_potion_D, 1234,
        ),
    )
    // onGoExchange keeps its empty default and onDismiss does nothing, so taps in the preview have
    // no effect.
    Pharmacy404PackageDialogContent(list, {})
}
