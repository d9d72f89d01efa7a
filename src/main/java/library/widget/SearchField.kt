/*
 * Draws a one-line search bar as a row: a leading search icon, a text field that takes the
 * remaining width, and a trailing slot. The trailing slot holds a clear icon when there is text,
 * or a blank box of the same size when there is none. The caller owns the query, gets every edit
 * through onQueryChanged, and must pass the new value back to see it. Clearing sends an empty
 * value through that same callback. Of the two overloads, the TextFieldValue one also carries
 * selection and cursor state, and the String one adds optional icon tinting.
 */
package library.widget

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_pre_search
import and.composeapp.generated.resources.ic_search
import and.composeapp.generated.resources.ic_search_field_close
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.color333
import library.extension.color999
import library.extension.colorBg
import library.extension.roundCornerShape
import library.extension.ColorA
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import org.jetbrains.compose.resources.DrawableResource

/**** 带 TextFieldValue 的版本 ****/
@Composable
fun SearchField(
    query: TextFieldValue,
    onQueryChanged: (TextFieldValue) -> Unit,
    modifier: Modifier = Modifier.padding(12.dp).fillMaxWidth().roundCornerShape(colorBg, 4.dp).padding(horizontal = 10.dp, vertical = 8.dp),
    enabled: Boolean = true,
    textStyle: TextStyle = TextStyle(color = color333, fontSize = 16.sp),
    hint: String = "搜索",
    hintTextStyle: TextStyle = TextStyle(color = color999, fontSize = 16.sp),
    searchIcon: DrawableResource = Res.drawable.ic_pre_search,//搜索icon
    clearIcon: DrawableResource = Res.drawable.ic_search_field_close,//清除icon
    cursorColor: Color? = null
) {
    // Read once per recomposition, this flag drives both the hint and the trailing slot, so both
    // follow the value the caller passes in, not raw keystrokes.
    val isEmpty = query.text.isEmpty()
    Row(modifier, horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
        ResImage(res = searchIcon, modifier = Modifier.size(18.dp))
        // The decoration composes the real field first and adds the hint only while the text is
        // empty. The cursor uses cursorColor, or the text style's color when cursorColor is null.
        BasicTextField(
            value = query,
            onValueChange = onQueryChanged,
            modifier = Modifier.weight(1f),
            enabled = enabled,
            textStyle = textStyle,
            singleLine = true,
            cursorBrush = SolidColor(cursorColor ?: textStyle.color),
            decorationBox = { inner ->
                inner()
                if (isEmpty) Text(text = hint, style = hintTextStyle)
            }
        )
        // Keeping a 16dp box in the trailing slot stops the text field from changing width as the
        // clear icon appears and disappears.
        if (isEmpty) Box(modifier = Modifier.size(16.dp))//占位，与清除icon同尺寸
        else {
            // The click lambda is kept across recompositions until onQueryChanged changes. A new
            // TextFieldValue() clears the text and resets the selection to the start, not just the
            // characters.
            val onClick = remember(onQueryChanged) { { onQueryChanged(TextFieldValue()) } }
            ResImage(
                res = clearIcon,
                modifier = Modifier.size(16.dp).noIndicationClickable(onClick = onClick)
            )
        }
    }
}

/**** 带 String query 的版本 ****/
@Composable
fun SearchField(
    query: String,
    onQueryChanged: (String) -> Unit,
    modifier: Modifier = Modifier.padding(12.dp).fillMaxWidth().roundCornerShape(colorBg, 4.dp).padding(horizontal = 10.dp, vertical = 8.dp),
    enabled: Boolean = true,
    textStyle: TextStyle = TextStyle(color = color333, fontSize = 16.sp),
    hint: String = "搜索",
    hintTextStyle: TextStyle = TextStyle(color = ColorA(0xB7B7B7), fontSize = 16.sp),
    searchIcon: DrawableResource = Res.drawable.ic_search,//搜索icon
    clearIcon: DrawableResource = Res.drawable.ic_search_field_close,//清除icon
    tintColor: Color? = null,
    cursorColor: Color? = null
) {
    val isEmpty = query.isEmpty()
    Row(modifier, horizontalArrangement = Arrangement.spacedBy(4.dp), verticalAlignment = Alignment.CenterVertically) {
        // With no tintColor, the filter stays null and the icon is drawn in its own colors.
        val colorFilter = tintColor?.let { ColorFilter.tint(tintColor) }
        ResImage(res = searchIcon, modifier = Modifier.size(16.dp), colorFilter = colorFilter)
        // Like the TextFieldValue overload, this one shows the hint only while the text is empty,
        // but here the hint is cut to one line with an ellipsis so a long hint cannot grow the
        // row.
        BasicTextField(
            value = query,
            onValueChange = onQueryChanged,
            modifier = Modifier.weight(1f),
            enabled = enabled,
            textStyle = textStyle,
            singleLine = true,
            cursorBrush = SolidColor(cursorColor ?: textStyle.color),
            decorationBox = { inner ->
                inner()
                if (isEmpty) Text(text = hint, style = hintTextStyle, overflow = TextOverflow.Ellipsis, maxLines = 1,)
            },
        )
        // The 16dp box matches the clear icon's size, so the field's width does not jump when text
        // is typed or cleared.
        if (isEmpty) Box(modifier = Modifier.size(16.dp))//占位，与清除icon同尺寸
        else {
            // Clearing passes "" back through the caller's callback, so the field empties only
            // once the caller updates query.
            val onClick = remember(onQueryChanged) { { onQueryChanged("") } }
            ResImage(
                res = clearIcon,
                modifier = Modifier.size(16.dp).noIndicationClickable(onClick = onClick)
            )
        }
    }
}
