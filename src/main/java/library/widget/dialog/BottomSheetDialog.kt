/*
 * Builds bottom-sheet choice dialogs. Each overload returns early on an empty array; otherwise it
 * hands a composable body to showBottomDialog, which supplies the dismiss callback. The body
 * stacks one centered, full-width row per option, then a 10dp spacer in colorBg, then a localized
 * cancel row. Tapping an option calls onClick with that option and then dismisses. Options that
 * also appear in redOptions are drawn red. The overloads differ only in taking plain strings or
 * StringResource keys.
 */
package library.widget.dialog

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_cancel
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.color333
import library.extension.colorBg
import library.extension.noIndicationClickable
import library.extension.orFalse
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource

fun showBottomSheetDialog(
    options: Array<String>,
    redOptions: Array<String>? = null,
    onClick: (String) -> Unit
) {
    // An empty array opens no dialog at all, so onClick is never called in that case.
    if (options.isEmpty()) return
    showBottomDialog { dismiss ->
        Column(
            modifier = Modifier.fillMaxWidth().background(
                Color.White,
                shape = RoundedCornerShape(topStart = 4.dp, topEnd = 4.dp)
            ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Rows follow array order. Duplicate entries become separate rows that report equal
            // values, and red matching uses contains, so every copy of a listed entry turns red.
            options.forEach {
                // The row runs onClick before dismiss. If onClick throws, dismiss does not run. A
                // null redOptions makes the safe call yield null before orFalse, so the text uses
                // color333.
                Text(
                    text = it,
                    modifier = Modifier
                        .fillMaxWidth()
                        .noIndicationClickable() { onClick(it).also { dismiss() } }
                        .padding(horizontal = 0.dp, vertical = 16.dp),
                    color = if (redOptions?.contains(it).orFalse()) Color.Red else color333,
                    fontSize = 17.sp,
                    textAlign = TextAlign.Center
                )
            }
            Box(
                Modifier
                    .fillMaxWidth()
                    .height(10.dp)
                    .background(colorBg)
            )
            // Cancel only dismisses and never calls onClick, so callers get no callback when the
            // user backs out.
            Text(
                text = stringResource(Res.string.common_cancel),
                modifier = Modifier
                    .fillMaxWidth()
                    .noIndicationClickable(onClick = dismiss)
                    .padding(horizontal = 0.dp, vertical = 16.dp),
                color = color333,
                fontSize = 17.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}

fun showBottomSheetDialog(
    options: Array<StringResource>,
    redOptions: Array<StringResource>? = null,
    onClick: (StringResource) -> Unit
) {
    if (options.isEmpty()) return
    showBottomDialog { dismiss ->
        Column(
            modifier = Modifier.fillMaxWidth().background(
                Color.White,
                shape = RoundedCornerShape(topStart = 4.dp, topEnd = 4.dp)
            ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            options.forEach {
                // The text is resolved inside composition for display, but onClick receives the
                // StringResource key, and red matching compares keys rather than displayed text.
                Text(
                    text = stringResource(it),
                    modifier = Modifier.fillMaxWidth().noIndicationClickable() { onClick(it).also { dismiss() } }
                        .padding(horizontal = 0.dp, vertical = 16.dp),
                    color = if (redOptions?.contains(it).orFalse()) Color.Red else color333,
                    fontSize = 17.sp,
                    textAlign = TextAlign.Center
                )
            }
            Box(
                Modifier.fillMaxWidth().height(10.dp).background(colorBg)
            )
            // Mirrors the string overload's cancel row: dismiss only, with no onClick call.
            Text(
                text = stringResource(Res.string.common_cancel),
                modifier = Modifier.fillMaxWidth().noIndicationClickable(onClick = dismiss)
                    .padding(horizontal = 0.dp, vertical = 16.dp),
                color = color333,
                fontSize = 17.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}
