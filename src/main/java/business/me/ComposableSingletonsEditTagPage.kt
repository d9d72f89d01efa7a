/*
 * Renders one selectable text label at 16sp, ignoring the Int argument; when selected it uses
 * darkTextColor and Medium weight, otherwise lightTextColor and Normal weight.
 */
package business.me

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import library.widget.darkTextColor
import library.widget.lightTextColor

internal val `lambda--364059883`: @Composable (Int, Boolean, String) -> Unit = { _, isSelected, text ->
    Text(
        text = text,
        color = if (isSelected) darkTextColor else lightTextColor,
        fontSize = 16.sp,
        fontWeight = if (isSelected) FontWeight.Medium else FontWeight.Normal
    )
}
