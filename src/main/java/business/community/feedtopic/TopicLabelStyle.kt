/*
 * Holds a label's text together with the Compose color to draw it in.
 */
package business.community.feedtopic

import androidx.compose.ui.graphics.Color

data class TopicLabelStyle(
    val text: String,
    val color: Color,
)
