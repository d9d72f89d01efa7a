package business.me

import business.me.model.FullAttendanceClaimResult
import business.model.api.UserApi
import library.request.Result
import kotlin.coroutines.cancellation.CancellationException

internal suspend fun claimFullAttendanceRequest(): Result<FullAttendanceClaimResult>? {
    // Any exception from the call, except cancellation, is swallowed and returned as null.
    return runCatching { UserApi.claimFullAttendance() }
        .onFailure { if (it is CancellationException) throw it }
        .getOrNull()
}
