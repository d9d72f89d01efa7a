/*
 * Fetches one page of voice-print decorations, turning any exception thrown by the request into a
 * failed Kotlin Result instead of letting it propagate.
 */
package business.community.relation

import business.model.api.UserApi
import business.model.bean.VoicePrintDecorationListPage
import kotlinx.coroutines.CoroutineScope

/** 声纹装饰列表（取前 100 条），失败时包装为 [Result.failure]。 */
private suspend fun CoroutineScope.voiceDeferred(): Result<library.request.Result<VoicePrintDecorationListPage>> =
    runCatching {
        // A null page token asks for the list start.
        UserApi.getVoicePrintDecoration(
            pageToken = null,
            pageSize = 100,
        )
    }
