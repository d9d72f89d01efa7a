package business.community

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_search_field_close
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.ColorA
import library.extension.getColor999
import library.extension.noIndicationClickable
import library.extension.roundCornerShape
import library.widget.getMiddleTextColor
import library.widget.getThemeColorPurple
import library.widget.image.ResImage
import org.jetbrains.compose.resources.DrawableResource

@Composable
private fun PublishButton(modifier: Modifier = Modifier, enable: Boolean, text: String, onClick: () -> Unit) {
    // When disabled, the button gets no click handler, so taps do nothing, and it switches to a
    // grey background with grey text.
    Box(modifier = modifier.then(if (enable) Modifier.roundCornerShape(getThemeColorPurple(), 16.dp).noIndicationClickable(onClick = onClick) else Modifier.roundCornerShape(ColorA(0xE9), 16.dp)), contentAlignment = Alignment.Center) { Text(text = text, color = if (enable) Color.White else getColor999(), fontSize = 14.sp, modifier = Modifier.padding(horizontal = 10.dp, vertical = 5.dp)) }
}

/**
 * `modifier` styles only the leading icon, not the row; by default it is a 14.dp icon with 2.dp of
 * space after it.
 */
@Composable
private fun ButtonItem(drawable: DrawableResource?, text: String, borderColor: Color = ColorA(0xBEBEBE), textColor: Color = getMiddleTextColor(), bgColor: Color = Color.White, modifier: Modifier = Modifier.padding(end = 2.dp).size(14.dp), onClear: (() -> Unit)? = null, onClick: () -> Unit) {
    // The border comes before the background, so the border is drawn over the fill. The clickable
    // comes before the padding, so the padded area also responds to taps.
    Row(modifier = Modifier.height(30.dp).border(1.dp, color = borderColor, shape = RoundedCornerShape(14.dp)).background(color = bgColor, shape = RoundedCornerShape(14.dp)).noIndicationClickable(onClick = { onClick() }).padding(horizontal = 9.dp, vertical = 0.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        if (drawable != null) ResImage(drawable, modifier = modifier, contentScale = ContentScale.Crop)
        // Long labels stay on one line and are cut with an ellipsis at 132.dp.
        Text(text = text, color = textColor, fontWeight = FontWeight.Medium, fontSize = 14.sp, maxLines = 1, overflow = TextOverflow.Ellipsis, modifier = Modifier.widthIn(max = 132.dp))
        // The close icon appears only when `onClear` is given, and tapping it calls `onClear`.
        if (null != onClear) ResImage(Res.drawable.ic_search_field_close, modifier = Modifier.padding(start = 4.dp).size(12.dp).noIndicationClickable(onClick = { onClear() }))
    }
}
