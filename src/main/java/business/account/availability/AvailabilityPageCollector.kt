/*
 * Builds one page of rows whose accounts are Available by reading raw rows in batches from fetch,
 * with one availability call per batch for that batch's trimmed, non-blank ids. The loop stops
 * when the page is full or the source runs dry. It returns the raw offset to resume from.
 */
package business.account.availability

internal suspend fun <T> collectAvailablePage(
    pageSize: Int,
    startOffset: Int,
    rawBatchSize: Int,
    fetch: suspend (offset: Int, limit: Int) -> List<T>,
    accountId: (T) -> String,
    availability: suspend (Set<String>) -> Map<String, AccountAvailabilityState>,
): AvailablePage<T> {
    require(pageSize > 0)
    require(startOffset >= 0)
    require(rawBatchSize > 0)

    val items = ArrayList<T>(pageSize)
    var offset = startOffset
    var exhausted = false

    while (items.size < pageSize && !exhausted) {
        val rawRows = fetch(offset, rawBatchSize)
        if (rawRows.isEmpty()) {
            exhausted = true
            break
        }

        // One batch availability lookup per raw page.
        val states = availability(
            rawRows.mapNotNull { row -> accountId(row).trim().takeIf { it.isNotEmpty() } }.toSet()
        )

        var processed = 0
        for (row in rawRows) {
            processed += 1
            val id = accountId(row).trim()
            // Rows with a blank id or any state other than Available are dropped but still count
            // toward the offset.
            if (id.isNotEmpty() && states[id] == AccountAvailabilityState.Available) {
                items += row
            }
            if (items.size >= pageSize) break
        }

        // The row that filled the page is counted, so later rows are read again next call: with a
        // batch of 10 and the page filled at row 4, the offset grows by 4.
        offset += processed
        // Only a fully scanned short batch marks the source exhausted.
        exhausted = processed == rawRows.size && rawRows.size < rawBatchSize
    }

    return AvailablePage(
        items = items,
        nextRawOffset = offset,
        exhausted = exhausted,
    )
}
