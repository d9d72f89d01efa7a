/*
 * Turns one ranking page into Compose state. Without a token it clears both lists, puts ranks 1–3
 * on the podium and up to 27 lower ranks below, and builds the caller's own family row. With a
 * token it only appends to the lower list.
 */
package business.family

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

private fun loadFamilyRankPeriod(
    page: FamilyRanksPage,
    token: String?,
    rows: SnapshotStateList<FamilyRankRow>,
    topRows: SnapshotStateList<FamilyRankRow>,
    hasSelfFamilyFlag: MutableState<Boolean>,
    selfRowHolder: MutableState<FamilyRankRow?>
) {
    val loaded = page.toRows()
    if (!token.isNullOrEmpty()) {
        // Follow-up page: append ranks below the podium up to 27 rows in total
        val fillCount = 27 - rows.size
        // Ranks 1–3 on follow-up pages are discarded.
        rows.addAll(loaded.filter { it.rank > 3 }.take(fillCount))
    } else {
        rows.clear()
        topRows.clear()
        topRows.addAll(loaded.filter { it.rank in 1..3 })
        rows.addAll(loaded.filter { it.rank > 3 }.take(27))
        val selfFamily = page.selfFamily
        // Without a self family the flag is false and the held row becomes null.
        hasSelfFamilyFlag.value = selfFamily != null
        selfRowHolder.value = selfFamily?.let { family ->
            val selfItem = page.selfRankItem
            // With no rank item, rank and score are 0; capacity 0 with 5 members gives capacity 5.
            FamilyRankRow(
                familyId = family.id,
                rank = selfItem?.rank ?: 0,
                score = selfItem?.score ?: 0,
                name = family.name.ifEmpty { "家族" },
                avatarUrl = family.avatarUrl,
                familyNo = family.no,
                memberCount = family.memberCount,
                memberCapacity = family.memberCapacity.coerceAtLeast(family.memberCount).coerceAtLeast(1)
            )
        }
    }
}
