package business.find

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import business.find.bean.AskPlanetQuestion
import business.model.bean.Time
import platform.util.currentTimeMillis

private val LightUpSheetBg = Color(0xFF2A2E5B)

private fun formatRelativeTime(createdAt: Long?): String {
    val value = createdAt ?: return ""
    // Zero or negative timestamps count as absent, just like null, and yield an empty label.
    if (value <= 0) return ""
    // A createdAt later than the current clock would give negative minutes, so it is clamped to 0
    // and shows the "just now" label instead of a negative count.
    val minutes = ((currentTimeMillis() - value) / 60000L).coerceAtLeast(0)
    return when {
        minutes < 1 -> "刚刚"
        minutes < 60 -> "${minutes}分钟前"
        // Integer division floors each unit. For example, 90 minutes shows 1 hour and 1500 minutes
        // shows 1 day.
        minutes < 24 * 60 -> "${minutes / 60}小时前"
        else -> "${minutes / (24 * 60)}天前"
    }
}

private fun previewLightUpQuestions(): List<AskPlanetQuestion> {
    val now = currentTimeMillis()
    return listOf(
        AskPlanetQuestion().apply {
            id = "1"
            content = "你们觉得独处和社交，哪种状态更让人放松呢？"
            anonymous = true
            // Both Time values are set 12 minutes back so the sample row shows a relative age.
            time = Time(now - 12 * 60_000L, now - 12 * 60_000L)
        },
        AskPlanetQuestion().apply {
            id = "2"
            content = "你平时更喜欢用什么泡水养生?"
            anonymous = true
            time = Time(now - 30 * 60_000L, now - 30 * 60_000L)
        }
    )
}

@Composable
private fun AskPlanetLightUpSheetPreview() {
    var draft by remember { mutableStateOf("1") }
    var leaveReason by remember { mutableStateOf("30") }
    val questions = remember { previewLightUpQuestions() }

    // The translucent black backdrop fills the screen behind the sheet, and BottomCenter pins the
    // sheet to the bottom.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0x66000000)),
        contentAlignment = Alignment.BottomCenter
    ) {
        // The sheet takes 75% of the screen height. Only its top corners are rounded because it
        // sits at the bottom edge.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.75f)
                .background(LightUpSheetBg, RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            LightUpSheetBody(
                loading = false,
                canAnswer = false,
                queue = questions,
                current = questions.firstOrNull(),
                draft = draft,
                myGrowth = 589L,
                pendingGrowth = 51L,
                leaveReason = leaveReason,
                onLeaveReasonChange = { leaveReason = it },
                onDraftChange = { draft = it },
                onClose = {},
                onQueueClick = {},
                onSubmitAnswer = { _, _ -> }
            )
        }
    }
}
