package business.game.capsuleMachine

import library.request.ListPage
import library.request.Result

// Loads 20 draw records per page; a missing response becomes an empty Result.
private val fetchDrawLogs: @JvmSuppressWildcards suspend (pageIndex: Int, pageCursor: String?) -> Result<ListPage<CapsuleDrawLog>> =
    { _, pageCursor ->
        CapsuleApi.listDrawLogs(20, pageCursor ?: "") ?: Result()
    }
