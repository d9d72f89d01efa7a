package business.community

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_close_white
import and.composeapp.generated.resources.ic_loc
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.ColorA
import library.extension.WidthSpace
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import library.widget.lightTextColor
import library.widget.middleTextColor
import library.widget.themeColorCyan

@Composable
private fun EnableSameCityLocationBar(onClose: () -> Unit, onEnable: () -> Unit) {
    // Modifier order matters: the first padding sits outside the grey pill as a margin, the click
    // area covers only the pill, and the last padding insets the content inside it.
    Row(
        modifier = Modifier
            .padding(horizontal = 14.dp, vertical = 12.dp)
            .fillMaxWidth()
            .background(ColorA(0xF6F6F6), RoundedCornerShape(35.dp))
            .noIndicationClickable { onEnable() }
            .padding(horizontal = 15.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        ResImage(Res.drawable.ic_loc, modifier = Modifier.size(18.dp))
        // weight(1f) takes all spare width, pushing the button and close icon to the end of the
        // row.
        Column(modifier = Modifier.padding(start = 10.dp).weight(1f)) {
            Text("开启定位，解锁同城动态", color = middleTextColor, fontSize = 12.sp)
            Text(
                "发现同城的美好瞬间",
                modifier = Modifier.padding(top = 2.dp),
                color = lightTextColor,
                fontSize = 10.sp
            )
        }
        // The button has no click handler of its own, so a tap on it reaches the bar's onEnable.
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(15.dp))
                .background(themeColorCyan)
                .padding(horizontal = 11.dp, vertical = 3.dp)
        ) {
            Text("开启", color = Color.White, fontSize = 12.sp, fontWeight = FontWeight.Medium)
        }
        WidthSpace(8.dp)
        // The close icon has its own handler, separate from the bar's onEnable.
        ResImage(
            Res.drawable.ic_close_white,
            modifier = Modifier
                .size(22.dp)
                .noIndicationClickable(onClick = onClose),
            colorFilter = ColorFilter.tint(ColorA(0xCCCCCC))
        )
    }
}
