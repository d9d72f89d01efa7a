package business.gift.widget

import androidx.compose.runtime.Composable
import business.gift.model.bean.GiftBroadcast

// Level 2 broadcasts use the golden slider, all others the regular one.
internal val giftBroadcastSliderItem: @Composable (GiftBroadcast) -> Unit = {
  if (it.level == 2) {
    GiftBroadcastSliderGolden(it)
  } else {
    // Any level other than 2 falls back to the regular slider.
    GiftBroadcastSliderRegular(it)
  }
}
