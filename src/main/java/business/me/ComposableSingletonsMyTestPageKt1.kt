package business.me

import business.model.api.UserApi
import library.request.Result

// Loads the next 20 tests after the given cursor; a missing response becomes an empty result.
internal val loadTests: suspend (Int, String) -> Result<*> =
    { _, cursor ->
        UserApi.getTests(cursor, 20) ?: Result()
    }
