package business.me

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_pre_search
import and.composeapp.generated.resources.me_edit_music_my_melody
import and.composeapp.generated.resources.me_edit_music_search
import and.composeapp.generated.resources.navigate_back
import and.composeapp.generated.resources.room_music

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.noIndicationClickable
import library.widget.backgroundColor
import library.widget.darkTextColor
import library.widget.dividerColor
import library.widget.image.ResImage
import org.jetbrains.compose.resources.stringResource

@Composable
private fun PageHeader(roomId: String?, onBackClick: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .statusBarsPadding()
            .padding(vertical = 10.dp),
        contentAlignment = Alignment.TopStart
    ) {
        ResImage(
            res = Res.drawable.navigate_back,
            modifier = Modifier
                .padding(start = 15.dp)
                .size(20.dp)
                .noIndicationClickable(onClick = onBackClick)
        )
        Text(
            text = when(roomId.isNullOrEmpty()) {
                true -> stringResource(Res.string.me_edit_music_my_melody)
                false -> stringResource(Res.string.room_music)
            }, modifier = Modifier.align(Alignment.Center), color = darkTextColor, fontSize = 18.sp, fontWeight = FontWeight.SemiBold
        )
    }
    // The divider sits outside the Box, so it is laid out by the caller's container directly after
    // the header.
    HorizontalDivider(modifier = Modifier.fillMaxWidth(), color = dividerColor)
}

@Composable
private fun SearchBox(searchKey: String, onSearchClick: (String) -> Unit) {
    Box(
        modifier = Modifier
            .padding(start = 15.dp, end = 15.dp, top = 12.dp)
            .fillMaxWidth()
            .background(backgroundColor, RoundedCornerShape(4.dp)) ,
        contentAlignment = Alignment.TopStart
    ) {
        ResImage(
            res = Res.drawable.ic_pre_search,
            modifier = Modifier
                .padding(start = 10.dp, top = 7.dp, bottom = 7.dp)
                .size(18.dp)
                .align(Alignment.CenterStart)
        )
        // The hint state is seeded once from the first searchKey. Afterwards it changes only on
        // user edits, so a searchKey cleared by the caller does not bring the hint back.
        val showHint = remember { mutableStateOf(searchKey.isEmpty()) }
        BasicTextField(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.CenterStart)
                .padding(start = 34.dp),
            value = searchKey,
            onValueChange = {
                if (it.length <= 20) {
                    // The field is controlled: typed text appears only once the caller passes it
                    // back as searchKey. An edit longer than 20 characters is dropped whole, not
                    // truncated, so pasting 25 characters leaves the text unchanged.
                    onSearchClick(it)
                    showHint.value = it.isEmpty()
                }
            },
            textStyle = TextStyle(color = Color(0xFF333333), fontSize = 16.sp),
            cursorBrush = SolidColor(Color(0xFF333333))
        )
        if (showHint.value) {
            // The hint sits over the field at the same 34dp start: 10dp icon padding, 18dp icon
            // and a 6dp gap.
            Text(
                text = stringResource(Res.string.me_edit_music_search),
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = 34.dp),
                color = Color(0xFF999999),
                fontSize = 16.sp)
        }
    }
}
