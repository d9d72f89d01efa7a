/*
 * Picks the URL whose aspect-ratio key lies closest to the screen's height-to-width ratio.
 */
package business.gift.widget

import androidx.compose.ui.unit.IntSize

fun findUrl(screenSize: IntSize, ratioUrlMap: Map<String, String>?): String? {
  if (ratioUrlMap.isNullOrEmpty()) return null

  // A zero width gives an infinite or NaN ratio, so no key can win and null is returned.
  val screenRatio = screenSize.height.toFloat() / screenSize.width
  var minRatioDiff = Float.MAX_VALUE
  var targetRatioKey: String? = null

  for ((key, _) in ratioUrlMap) {
    val numbers = key.split('_')
    if (numbers.size >= 2) {
      val ratioDenominator = numbers[0].toFloatOrNull() ?: continue
      val ratioNumerator = numbers[1].toFloatOrNull() ?: continue
      // Key "9_16" reads as 16/9 ≈ 1.78, matching the height/width orientation of the screen
      // ratio.
      val currentRatio = ratioNumerator / ratioDenominator

      val diff = kotlin.math.abs(screenRatio - currentRatio)
      // Strict comparison keeps the earliest of equally close keys in map iteration order.
      if (diff < minRatioDiff) {
        minRatioDiff = diff
        targetRatioKey = key
      }
    }
  }

  // 如果没有找到匹配的比例，返回 null
  if (minRatioDiff == Float.MAX_VALUE || targetRatioKey.isNullOrEmpty()) {
    return null
  }

  // 返回对应比例的 URL
  return ratioUrlMap[targetRatioKey]
}
