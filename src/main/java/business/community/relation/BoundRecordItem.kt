/*
 * Adds one BoundRecordCard row per bond to a LazyList, in the order the list gives.
 */
package business.community.relation

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import business.community.relation.model.BondCard

internal fun LazyListScope.boundRecordItems(bonds: List<BondCard>) {
    items(bonds) { bond -> BoundRecordCard(card = bond) }
}
