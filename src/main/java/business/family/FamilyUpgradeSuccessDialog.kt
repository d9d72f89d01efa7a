/*
 * Shows a dialog congratulating the user that their family group reached a given level, with a
 * white card under a sheep image that overlaps its top edge. The public entry point hands the
 * dismiss callback from showComposeDialog to the content composable. The content draws the card
 * first and the image after it inside one Box, so the image is painted over the card.
 */
package business.family

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.bg_family_sheep

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import library.extension.color333
import library.extension.color666
import library.extension.consumeClick
import library.extension.HeightSpace
import library.extension.noIndicationClickable
import library.extension.roundCornerShape
import library.widget.image.ResImage
import library.widget.themeColorPurple

import org.jetbrains.compose.ui.tooling.preview.Preview

import platform.util.showComposeDialog

/**
 * The level is only shown in the title text; no range is checked, so any Int, including zero or
 * negative values, is displayed as given.
 */
fun showFamilyUpgradeSuccessDialog(level: Int) {
    // Tapping the confirm button runs the dismiss callback supplied here, which is the only close
    // action this code wires up.
    showComposeDialog { dismiss ->
        FamilyUpgradeSuccessDialogContent(level, dismiss)
    }
}

@Composable
fun FamilyUpgradeSuccessDialogContent(level: Int, onConfirm: () -> Unit = {}) {
    // The 36dp top padding leaves room for the image, which the -36dp offset lifts up to the Box's
    // outer top edge.
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 36.dp)
            .padding(top = 36.dp)
    ) {
        // The image spans from -36dp to 52dp from the card's top, so the 56dp top padding puts the
        // title 4dp below it; consumeClick comes before the padding, so it covers the whole card.
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .fillMaxWidth()
                .roundCornerShape(Color.White, 16.dp)
                .consumeClick()
                .padding(horizontal = 20.dp)
                .padding(top = 56.dp, bottom = 24.dp)
        ) {
            Text(
                text = "恭喜家族升级到${level}级！",
                color = color333,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
            )
            HeightSpace(12.dp)
            Text(
                text = "家族正在壮大！\n快去和家族成员们一起庆祝吧！",
                color = color666,
                fontSize = 14.sp,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                lineHeight = 22.sp
            )
            HeightSpace(24.dp)
            // The 44dp bar is both the purple background and the click area; wrapContentSize then
            // centres the label inside it.
            Text(
                text = "我知道了",
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(44.dp)
                    .roundCornerShape(themeColorPurple, 8.dp)
                    .noIndicationClickable(onClick = onConfirm)
                    .wrapContentSize(),
            )
        }
        ResImage(
            res = Res.drawable.bg_family_sheep,
            modifier = Modifier
                .size(88.dp)
                .align(Alignment.TopCenter)
                .offset(y = (-36).dp),
            contentScale = ContentScale.Fit
        )
    }
}

@Preview
@Composable
private fun PreviewFamilyUpgradeSuccessDialog() {
    // Uses the default no-op onConfirm, so the button does nothing in the preview.
    FamilyUpgradeSuccessDialogContent(2)
}
