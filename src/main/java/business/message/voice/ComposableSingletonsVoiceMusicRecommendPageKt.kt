package business.message.voice

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_cancel
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.ColorA
import library.extension.noIndicationClickable
import org.jetbrains.compose.resources.stringResource
import platform.pop

object ComposableSingletonsVoiceMusicRecommendPageKt {
  internal val lambda104115354: @Composable () -> Unit = @Composable {
  }

  /**
   * Plain-text cancel action: clicking it calls pop() to close the page. The vertical padding sits
   * outside the clickable area, so it adds space without enlarging the tap target.
   */
  internal val lambda1161793603: @Composable RowScope.() -> Unit = @Composable {
    Text(
      modifier = Modifier
        .padding(vertical = 8.dp)
        .noIndicationClickable { pop() },
      text = stringResource(Res.string.common_cancel),
      fontSize = 16.sp,
      color = Color.White
    )
  }

  /**
   * One row per emoji string: full width, fixed 33dp height, with the text vertically centred at
   * the start edge.
   */
  internal val `lambda-1893047706`: @Composable (String) -> Unit = @Composable { emoji ->
    Box(
      modifier = Modifier
        .fillMaxWidth()
        .height(33.dp)
        .background(Color.Transparent),
      contentAlignment = Alignment.CenterStart
    ) {
      Text(
        text = emoji,
        fontSize = 12.sp,
        color = ColorA(0xB0A3CB, .65f),
        fontWeight = FontWeight.W400
      )
    }
  }
}
