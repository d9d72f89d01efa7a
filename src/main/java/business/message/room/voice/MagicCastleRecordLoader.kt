/*
 * Fetches one page of ten records, fills each record's gifts from the page's gift map, and merges
 * records and accounts into the shared snapshot state, then returns whether more pages exist and
 * the next token.
 */
package business.message.room.voice

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import business.message.model.bean.MagicCastleRecordItem
import business.model.api.getMagicCastleRecord
import business.model.bean.Account
import library.databox.TokenDataBoxResult
import library.extension.orFalse

class MagicCastleRecordLoader(
    private val records: SnapshotStateList<MagicCastleRecordItem>,
    private val magicCastleAccountsMap: SnapshotStateMap<String, Account>
) {
    suspend fun load(pageToken: String?): TokenDataBoxResult {
        val data = getMagicCastleRecord(10, pageToken.orEmpty())?.data
        // 首页加载时清空旧数据
        if (pageToken.isNullOrEmpty()) {
            records.clear()
            magicCastleAccountsMap.clear()
        }
        data?.accounts_map?.forEach {
            magicCastleAccountsMap[it.key] = it.value
        }
        val list = data?.items
        list?.forEach {
            // Gifts line up with gift_codes by position; a code missing from gifts_map gives a
            // null entry instead of being dropped.
            it.gifts = it.gift_codes.map { code -> data?.gifts_map?.get(code) }
        }
        records.addAll(list.orEmpty())
        return TokenDataBoxResult(data?.page_more.orFalse(), data?.next_page_token)
    }
}
