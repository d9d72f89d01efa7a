/*
 * Holds one list entry's match type, compared by value as a data class.
 */
package business.message.conversation.tavern

internal data class TavernPropMatchBannerListItem(val matchType: Int)
