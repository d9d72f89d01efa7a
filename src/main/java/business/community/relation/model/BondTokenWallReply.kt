/*
 * Wraps the wall's item list, and a missing items key decodes to an empty list.
 */
package business.community.relation.model

import kotlinx.serialization.Serializable

@Serializable
class BondTokenWallReply {
    var items: List<BondTokenWallItem> = emptyList()
}
