/*
 * Fetches one page of mic-connect decorations, turning any exception thrown by the request into a
 * failed Kotlin Result instead of letting it propagate.
 */
package business.community.relation

import business.model.api.UserApi
import business.model.bean.MicConnectDecorationListPage
import kotlinx.coroutines.CoroutineScope

/** 麦位连接装饰列表（取前 100 条），失败时包装为 [Result.failure]。 */
private suspend fun CoroutineScope.micDeferred(): Result<library.request.Result<MicConnectDecorationListPage>> =
    runCatching {
        // A null page token asks for the list start.
        UserApi.getMicConnectDecoration(
            pageToken = null,
            pageSize = 100,
        )
    }
