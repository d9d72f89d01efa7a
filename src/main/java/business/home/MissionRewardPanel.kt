package business.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.model.bean.Task
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import library.extension.background
import library.extension.color333
import library.extension.color999
import library.extension.noIndicationClickable
import library.widget.appButtonColorsPurple
import platform.util.showComposeDialog

/**
 * The panel shown over the task list when a mission row moves on: [open] with claimed = false once
 * the mission is done (its reward can now be claimed), with claimed = true once the reward is
 * claimed. It shows the mission's title and award; tapping the button or outside closes it.
 */
object MissionRewardPanel {

    fun open(task: Task, claimed: Boolean) {
        // Callers run on IO after the request; the dialog is shown from the main thread.
        MainScope().launch(Dispatchers.Main) {
            showComposeDialog(
                contentPadding = PaddingValues(horizontal = 48.dp),
                onOutsideClick = { false },
            ) { dismiss ->
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(Color.White, RoundedCornerShape(12.dp))
                        .padding(horizontal = 20.dp, vertical = 24.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = if (claimed) "领取成功" else "任务完成",
                        color = color333,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Medium,
                    )
                    // The title falls back to the mission name when the server sends none.
                    Text(
                        text = task.title.ifEmpty { task.name },
                        color = color999,
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center,
                    )
                    if (task.award > 0) {
                        Text(
                            text = "+${task.award}",
                            color = color333,
                            fontSize = 24.sp,
                            fontWeight = FontWeight.Bold,
                        )
                    }
                    Text(
                        text = if (claimed) "好的" else "去领取",
                        modifier = Modifier
                            .fillMaxWidth()
                            .background(appButtonColorsPurple, RoundedCornerShape(20.dp))
                            .noIndicationClickable { dismiss() }
                            .padding(vertical = 10.dp),
                        color = Color.White,
                        fontSize = 16.sp,
                        textAlign = TextAlign.Center,
                    )
                }
            }
        }
    }
}
