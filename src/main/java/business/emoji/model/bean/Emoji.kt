/*
 * Sealed root type; implementations such as DrawableEmoji must share this module and package.
 */
package business.emoji.model.bean

sealed interface Emoji{
}
