/*
 * Pairs an emoji's text with a drawable resource as one Emoji variant.
 */
package business.emoji.model.bean

import org.jetbrains.compose.resources.DrawableResource

class DrawableEmoji(
    val text:String,val drawable: DrawableResource
) : Emoji
