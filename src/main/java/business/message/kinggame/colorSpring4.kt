/*
 * Supplies a default Color spring for every GoState transition segment.
 */
package business.message.kinggame

import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

@Composable
fun colorSpring4(segment: Transition.Segment<GoState>) = spring<Color>()
