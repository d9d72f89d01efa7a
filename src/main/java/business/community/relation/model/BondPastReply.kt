/*
 * Wraps past bond cards; a missing items key decodes as an empty list.
 */
package business.community.relation.model

import kotlinx.serialization.Serializable

@Serializable
class BondPastReply {
    var items: List<BondCard> = emptyList()
}
