package business.me.party

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.find_title_activity
import and.composeapp.generated.resources.no_more
import and.composeapp.generated.resources.remove_from_agency
import and.composeapp.generated.resources.start_stream
import and.composeapp.generated.resources.streamer_task
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.model.bean.Task
import kotlin.collections.emptyList
import library.extension.noIndicationClickable
import library.widget.darkTextColor
import library.widget.lightTextColor
import library.widget.redDotColor
import library.widget.themeColorPurple
import org.jetbrains.compose.resources.stringResource

/**
 * Shows the no_more placeholder when there are no tasks, otherwise one PartyTaskItem per task.
 */
@Composable
private fun TaskSection() {
    // The 12 dp top padding sits outside the white rounded background and spaces this card from
    // the one above. The 15 dp padding inside it insets the content.
    Column(
        modifier = Modifier.padding(top = 12.dp).fillMaxWidth().background(
            Color.White, RoundedCornerShape(8.dp)
        ).padding(15.dp)
    ) {
        Text(
            stringResource(Res.string.streamer_task),
            modifier = Modifier.padding(bottom = 15.dp),
            color = darkTextColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )

        val task = emptyList<Task>()

        if (task.isEmpty()) {
            Text(
                stringResource(Res.string.no_more),
                modifier = Modifier.fillMaxWidth(),
                color = lightTextColor,
                fontSize = 12.sp,
                textAlign = TextAlign.Center
            )
        } else {
            task.forEach {
                PartyTaskItem(it)
            }
        }
    }
}

@Composable
private fun ActivitySection() {
    Column(
        modifier = Modifier.padding(top = 12.dp).fillMaxWidth().background(
            Color.White, RoundedCornerShape(8.dp)
        ).padding(15.dp)
    ) {
        Text(
            stringResource(Res.string.find_title_activity),
            modifier = Modifier.padding(bottom = 13.dp),
            color = darkTextColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )

        Text(
            stringResource(Res.string.no_more),
            modifier = Modifier.fillMaxWidth(),
            color = lightTextColor,
            fontSize = 12.sp,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * isMyself picks the label and the fill together: start_stream on purple, or remove_from_agency on
 * red.
 */
@Composable
private fun BoxScope.FooterButton(isMyself: Boolean, onClick: () -> Unit) {
    Text(
        stringResource(if (isMyself) Res.string.start_stream else Res.string.remove_from_agency),
        modifier = Modifier
            .navigationBarsPadding()
            .align(Alignment.BottomCenter)
            .noIndicationClickable(onClick = onClick)
            .background(
                if (isMyself) themeColorPurple else redDotColor, RoundedCornerShape(27.dp)
            ).padding(horizontal = 57.dp, vertical = 16.dp),
        color = Color.White,
        fontSize = 16.sp,
        fontWeight = FontWeight.SemiBold
    )
}
