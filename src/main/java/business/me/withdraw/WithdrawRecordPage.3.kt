package business.me.withdraw

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_arrow_drawdown_black
import and.composeapp.generated.resources.months
import and.composeapp.generated.resources.years
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.ColorA
import library.extension.noIndicationClickable
import library.widget.LightTextColor
import library.widget.LightThemeColor
import library.widget.dialog.showBottomDialog
import library.widget.image.ResImage
import org.jetbrains.compose.resources.stringResource

// Year-month filter chip; a click opens the year-month picker in a bottom dialog.
@Composable
private fun YearMonthFilter(
    year: Int,
    month: Int,
    onYearMonthChange: (Int, Int) -> Unit,
    onExpandedChange: (Boolean) -> Unit,
    expanded: Boolean
) {
    Box(
        modifier = Modifier
            .noIndicationClickable {
                // Marks the chip expanded before the dialog opens; only onDismiss sets it back to
                // false, so the arrow state follows the dialog.
                onExpandedChange(true)
                // The picker starts at the current year and month; its lambda parameters shadow
                // them, so the picked values are what get forwarded.
                showBottomDialog(
                    onDismiss = {
                        onExpandedChange(false)
                    }
                ) { dismiss ->
                    YearMonthPickerDialog(year, month) { year, month ->
                        onYearMonthChange(year, month)
                        // The choice is reported before the dialog closes itself.
                        dismiss()
                    }
                }
            }
            .border(
                width = 0.5.dp,
                color = ColorA(0xECECEC),
                shape = RoundedCornerShape(18.dp)
            )
            .padding(horizontal = 10.dp, vertical = 5.dp),
        content = {
            Row(
                modifier = Modifier.align(Alignment.Center),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = buildString {
                        // Numbers are appended as-is with no zero padding, so month 3 shows as
                        // "3", not "03".
                        append(year)
                        append(stringResource(Res.string.years))
                        append(month)
                        append(stringResource(Res.string.months))
                    },
                    color = LightTextColor,
                    fontSize = 11.sp
                )
                // While expanded, the arrow is rotated 180 degrees to point up and tinted with the
                // theme color; otherwise it points down in the text color.
                ResImage(
                    resId = Res.drawable.ic_arrow_drawdown_black,
                    modifier = Modifier
                        .padding(start = 3.dp)
                        .size(8.dp)
                        .rotate(if (expanded) 180f else 0f),
                    colorFilter = ColorFilter.tint(if (expanded) LightThemeColor else LightTextColor)
                )
            }
        }
    )
}
