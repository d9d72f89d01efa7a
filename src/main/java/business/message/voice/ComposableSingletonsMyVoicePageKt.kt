package business.message.voice

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import library.widget.titlebar.NavigationIcon
import platform.pop

object ComposableSingletonsMyVoicePageKt {
  internal val lambda554906706: @Composable () -> Unit = @Composable {
  }

  /**
   * Back icon drawn in white; tapping it calls pop() to leave this screen.
   */
  internal val lambda1072148949: @Composable () -> Unit = @Composable {
    NavigationIcon(
      colorFilter = ColorFilter.tint(Color.White),
      onBack = { pop() }
    )
  }

  internal val lambda1294214708: @Composable LazyItemScope.() -> Unit = @Composable {
  }
}
