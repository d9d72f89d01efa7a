/*
 * Draws a one-line, pill-shaped prompt bar for same-city roaming: a cyan-tinted location icon, a
 * single-line message, a cyan action button and a close icon. The whole bar is tappable and calls
 * onAction, while only the close icon is wired to onClose. The caller owns both callbacks and
 * decides what happens, such as hiding the bar.
 */
package business.community

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_close_white
import and.composeapp.generated.resources.ic_loc
import and.composeapp.generated.resources.same_city_roaming_bar_action
import and.composeapp.generated.resources.same_city_roaming_bar_text
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.ColorA
import library.extension.WidthSpace
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import library.widget.middleTextColor
import library.widget.themeColorCyan
import org.jetbrains.compose.resources.stringResource

/**
 * 同城漫游提示条。
 */
@Composable
fun SameCityRoamingGuideBar(
    onClose: () -> Unit,
    onAction: () -> Unit
) {
    // 外层容器
    val modifier = Modifier
        .padding(horizontal = 14.dp, vertical = 12.dp)
        .fillMaxWidth()
        .background(
            color = ColorA(0xF6F6F6),
            shape = RoundedCornerShape(35.dp)
        )
        .noIndicationClickable { onAction() }
    // Modifier order sets the layout: the 14dp/12dp padding comes before the background and click
    // handler, so it is an outer margin outside the grey pill. The 15dp/8dp padding added here
    // comes after them, so it is inner spacing that stays inside the tappable area.
    Row(
        modifier = modifier.padding(horizontal = 15.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The location icon is fixed at 18dp and tinted with the theme cyan to match the action
        // button.
        ResImage(
            Res.drawable.ic_loc,
            Modifier.size(18.dp),
            colorFilter = ColorFilter.tint(themeColorCyan)
        )
        // weight(1f) gives the message all width left after the icon, button, spacer and close
        // icon. Long text is cut to one line with an ellipsis, and the controls on the right keep
        // their size.
        Text(
            text = stringResource(Res.string.same_city_roaming_bar_text),
            modifier = Modifier.padding(start = 10.dp).weight(1f),
            fontSize = 12.sp,
            color = middleTextColor,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        // 按钮
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(15.dp))
                .background(themeColorCyan)
                .padding(horizontal = 11.dp, vertical = 3.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // The button Box has no click handler of its own, so a tap on it falls to the bar-wide
            // handler that calls onAction.
            Text(
                text = stringResource(Res.string.same_city_roaming_bar_action),
                fontSize = 12.sp,
                color = Color.White,
                fontWeight = FontWeight.Medium
            )
        }
        // Keeps an 8dp gap between the action button and the close icon.
        WidthSpace(8.dp)
        // 关闭按钮
        ResImage(
            Res.drawable.ic_close_white,
            Modifier.size(22.dp).noIndicationClickable { onClose() },
            colorFilter = ColorFilter.tint(ColorA(0xCCCCCC))
        )
    }
}
