package business.me

import business.me.model.FullAttendanceClaimResult
import business.model.api.UserApi
import library.request.Result

internal suspend fun claimFullAttendanceRequest(): Result<FullAttendanceClaimResult>? {
    // Any exception from the call is swallowed and returned as null.
    return runCatching { UserApi.claimFullAttendance() }.getOrNull()
}
