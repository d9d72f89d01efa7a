/*
 * Default Float spring used for every GoState transition segment.
 */
package business.message.kinggame

import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composable

@Composable
fun floatSpring1(segment: Transition.Segment<GoState>) = spring<Float>()
