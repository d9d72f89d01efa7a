/*
 * Builds the header of a couple's page. TopInfoPanel, the public entry, fills a box of the model's
 * topBgHeight and stacks the love-days line over an avatar row, both pinned to its bottom. The
 * avatar row places the sender, the center ring info and the receiver in a row, all read from the
 * same LoversNestViewModel. Tapping either avatar opens that person's PersonMainPage, but only
 * when their id is non-empty.
 */
package business.message

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_day
import and.composeapp.generated.resources.cp_love
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.community.PersonMainPage
import library.extension.HeightSpace
import org.jetbrains.compose.resources.stringResource
import platform.navigate

@Composable
private fun CoupleAvatars(model: LoversNestViewModel) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        SenderSection(
            model.sender,
            remember (model) {{
                val id = model.sender.id
                // An empty id means there is no profile to open, so the tap is ignored.
                if (id.isNotEmpty()) {
                    PersonMainPage(id).apply { navigate() }
                }
            }}
        )
        CenterRingInfo(model)
        ReceiverSection(
            model.receiver,
            remember (model) {{
                val id = model.receiver.id
                if (id.isNotEmpty()) {
                    PersonMainPage(id).apply { navigate() }
                }
            }}
        )
    }
}

@Composable
fun TopInfoPanel(model: LoversNestViewModel) {
    // BottomCenter alignment pushes the column to the bottom edge, so any height beyond the
    // content stays as empty space above it.
    Box(
        modifier = Modifier.fillMaxWidth().height(model.topBgHeight),
        contentAlignment = Alignment.BottomCenter
    ) {
        // 底部信息栏
        Column(
            modifier = Modifier.wrapContentSize(),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // 恋爱天数显示
            LoveDaysDisplay(model.inLoveDays)

            HeightSpace(6.dp)

            // 恋人头像区
            CoupleAvatars(model)

            // This 32dp gap keeps the avatars off the bottom edge of the box.
            HeightSpace(32.dp)
        }
    }
}

/**
 * 恋爱天数显示组件
 */
@Composable
private fun LoveDaysDisplay(
    inLoveDays: Long,
) {
    Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        Text(
            text = buildAnnotatedString {
                append(stringResource(Res.string.cp_love))
                // Only the number is enlarged to 30sp, and both label strings keep the 15sp text
                // size; with inLoveDays 120 the line reads the cp_love text, a large 120, then the
                // common_day text.
                withStyle(style = SpanStyle(fontSize = 30.sp)) {
                    append(inLoveDays.toString())
                }
                append(stringResource(Res.string.common_day))
            },
            color = Color.White,
            fontSize = 15.sp
        )
    }
}
