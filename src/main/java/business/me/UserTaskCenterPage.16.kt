package business.me

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.i_know
import and.composeapp.generated.resources.task_center_full_attendance_pool_subtitle
import and.composeapp.generated.resources.task_center_full_attendance_pool_title
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.me.model.FullAttendanceRewardItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import library.extension.HeightSpace
import library.extension.noIndicationClickable
import library.widget.darkTextColor
import library.widget.themeColorPurple
import org.jetbrains.compose.resources.stringResource

// Dialog content that lists the full-attendance pool rewards in rows of three;
// the preview items (or the defaults) are replaced by remote items when those are not empty.
@Composable
private fun FullAttendancePoolDialogContent(
    onDismiss: () -> Unit,
    previewItems: List<FullAttendanceRewardItem>? = null,
    loadRemote: Boolean = true,
) {
    // An empty preview list counts as absent and falls back to the defaults; remember keeps the
    // list across recompositions so a loaded remote list is not reset.
    val items = remember {
        mutableStateOf(previewItems?.takeIf { it.isNotEmpty() } ?: defaultFullAttendancePoolItems())
    }
    if (loadRemote) {
        // Keyed on Unit, this runs once while the dialog stays in composition and is cancelled
        // when it leaves.
        LaunchedEffect(Unit) {
            val remote = withContext(Dispatchers.IO) {
                when (
                    val response =
                        commonGetHTTP<FullAttendancePoolRewardsResponse>("/api/v1/exchange/rewards")
                ) {
                    is HttpRequestResponse.Success -> response.data.data
                    is HttpRequestResponse.Error -> null
                }
            }

            // A failed request (mapped to null) or an empty list leaves the preview or default
            // items on screen, so the dialog is never left without rewards.
            if (remote.isNullOrEmpty()) return@LaunchedEffect
            items.value = remote
        }
    }

    // widthIn comes before fillMaxWidth, so the dialog fills narrow screens but stops at 320dp;
    // padding comes after background so the gradient covers the padded area.
    Column(
        modifier =
            Modifier
                .widthIn(max = 320.dp)
                .fillMaxWidth()
                .background(
                    brush =
                        Brush.verticalGradient(
                            colorStops =
                                arrayOf(
                                    0f to Color(0xFFE5DAFF),
                                    0.35f to Color.White,
                                    1f to Color.White,
                                ),
                        ),
                    shape = RoundedCornerShape(24.dp),
                )
                .padding(horizontal = 20.dp, vertical = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(Res.string.task_center_full_attendance_pool_title),
            color = darkTextColor,
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
        )

        HeightSpace(8.dp)

        Text(
            text = stringResource(Res.string.task_center_full_attendance_pool_subtitle),
            color = themeColorPurple,
            fontSize = 13.sp,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(horizontal = 4.dp),
        )

        HeightSpace(16.dp)

        // Rows of three, with the gap added only between rows and never above the first.
        items.value.chunked(3).forEachIndexed { index, rowItems ->
            if (index > 0) {
                HeightSpace(14.dp)
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.Top,
            ) {
                rowItems.forEach { item ->
                    FullAttendancePoolGiftItem(
                        item = item,
                        modifier = Modifier.weight(1f),
                    )
                }
                // Pads a short last row with empty weighted boxes so its items keep the same width
                // and column as the rows above; for 7 items the rows hold 3, 3 and 1, and the last
                // row gets 2 spacers.
                repeat(3 - rowItems.size) {
                    Box(modifier = Modifier.weight(1f))
                }
            }
        }

        HeightSpace(20.dp)

        // Clickable is applied before padding, so the vertical padding is also tappable.
        Text(
            text = stringResource(Res.string.i_know),
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            textAlign = TextAlign.Center,
            modifier =
                Modifier
                    .fillMaxWidth()
                    .background(
                        brush =
                            Brush.verticalGradient(
                                colors = listOf(Color(0xFFB18CFF), themeColorPurple),
                            ),
                        shape = RoundedCornerShape(24.dp),
                    )
                    .noIndicationClickable(onClick = onDismiss)
                    .padding(vertical = 12.dp),
        )
    }
}
