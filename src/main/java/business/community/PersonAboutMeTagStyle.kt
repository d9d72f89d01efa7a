/*
 * Pairs an about-me tag's background drawable with its content color.
 */
package business.community

import androidx.compose.ui.graphics.Color

import org.jetbrains.compose.resources.DrawableResource

data class PersonAboutMeTagStyle(val background: DrawableResource, val content: Color)
