/*
 * Pairs a content aspect ratio with a zoom factor as one value.
 */
package business.message.room.voice

internal data class TailLightImageMetrics(
    val contentAspectRatio: Float,
    val contentZoom: Float,
)
