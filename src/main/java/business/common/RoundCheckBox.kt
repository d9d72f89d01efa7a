/*
 * Two composable check boxes that each keep their own checked flag in remembered state, seeded
 * once from a parameter. Tapping either the icon or the label flips that flag and reports the new
 * value through the callback. The first centres a fixed 14 dp icon and a grey 13 sp label across
 * the full width. The second is start-aligned and lets the caller override icon size, tint, text
 * color and font size, falling back to defaults when these are null.
 */
package business.common

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_check_pay_type_checked
import and.composeapp.generated.resources.ic_open_music_dialog_uncheck
import and.composeapp.generated.resources.ic_white_checked
import and.composeapp.generated.resources.ic_white_uncheck
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.WidthSpace
import library.extension.color666
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import library.widget.lightTextColor

@Composable
fun RoundCheckBox(text: String, initialChecked: Boolean = false, onCheckChange: (Boolean) -> Unit) {
    // Seeded only on first composition, so a later initialChecked value is ignored while this
    // composable stays in the composition.
    val check = remember { mutableStateOf(initialChecked) }

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Icon and label share one toggle: a tap flips the state once and passes the new value,
        // e.g. false becomes true and onCheckChange(true) is called.
        ResImage(
            if (!check.value) Res.drawable.ic_open_music_dialog_uncheck else Res.drawable.ic_check_pay_type_checked,
            modifier = Modifier.size(14.dp).noIndicationClickable(onClick = {
                check.value = !check.value
                onCheckChange.invoke(check.value)
            })
        )
        WidthSpace(3.dp)
        // Empty text drops the label, leaving only the icon and the 3 dp spacer.
        if (text.isNotEmpty()) {
            Text(
                text,
                fontSize = 13.sp,
                modifier = Modifier.noIndicationClickable(onClick = {
                    check.value = !check.value
                    onCheckChange.invoke(check.value)
                }),
                color = color666
            )
        }
    }
}

@Composable
fun RoundWhiteCheckBox(
    checkStatus: Boolean,
    text: String,
    color: Color? = null,
    textColor: Color? = null,
    checkBoxSize: Dp? = null,
    fontSize: TextUnit? = null,
    onCheckChange: (Boolean) -> Unit
) {
    // Like RoundCheckBox, later checkStatus changes do not reset this state.
    val check = remember { mutableStateOf(checkStatus) }

    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The unchecked icon is always tinted with lightTextColor; the checked icon takes color,
        // or no tint when color is null.
        ResImage(
            if (!check.value) Res.drawable.ic_white_uncheck else Res.drawable.ic_white_checked,
            modifier = Modifier.size(checkBoxSize ?: 12.dp).noIndicationClickable(onClick = {
                check.value = !check.value
                onCheckChange.invoke(check.value)
            }),
            colorFilter = if (!check.value) ColorFilter.tint(lightTextColor) else color?.let {
                ColorFilter.tint(it)
            }
        )
        WidthSpace(5.dp)
        if (text.isNotEmpty()) {
            // A null textColor or fontSize falls back to the fixed default color or 11 sp.
            Text(
                text,
                color = textColor ?: Color(0xCCFFFFFF),
                fontSize = fontSize ?: 11.sp,
                modifier = Modifier.noIndicationClickable(onClick = {
                    check.value = !check.value
                    onCheckChange.invoke(check.value)
                }),
            )
        }
    }
}
