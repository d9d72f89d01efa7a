/*
 * Splits one page of gift-sender ranks into top-three rows and later rows, giving unranked rows a
 * rank from their position. A first page replaces both lists, while a later page only appends the
 * later rows.
 */
package business.me

import androidx.compose.runtime.snapshots.SnapshotStateList
import business.me.model.GiftSenderRank
import library.request.ListPage

/**
 * 填充守护排行榜：置顶 / 列表分区。
 *
 * [token] 为空时按首屏全量替换；非空时为续页追加，并接着已有行数补齐 rank。
 *
 * @return 向 [listRows] 追加的结果
 */
internal fun fillGiftGuardRankRows(
    page: ListPage<GiftSenderRank>,
    token: String?,
    topRows: SnapshotStateList<GiftSenderRank>,
    listRows: SnapshotStateList<GiftSenderRank>,
): Boolean {
    val all = page.items
    if (token.isNullOrEmpty()) {
        topRows.clear()
        listRows.clear()
        all.forEachIndexed { idx, row ->
            if (row.rank <= 0) row.rank = idx + 1
        }
        topRows.addAll(all.filter { it.rank in 1..3 })
        return listRows.addAll(all.filter { it.rank > 3 })
    }
    // The base is counted before appending: 3 top rows and 7 list rows give base 10, so the second
    // unranked item gets rank 12.
    val base = listRows.size + topRows.size
    all.forEachIndexed { idx, row ->
        if (row.rank <= 0) row.rank = base + idx + 1
    }
    return listRows.addAll(all.filter { it.rank > 3 })
}
