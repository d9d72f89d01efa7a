/*
 * Sends one request to the account reset endpoint and discards its result.
 */
package business.home

import business.model.api.BaseAPI
import library.extension.requestAsSuccessResultSafe

suspend fun resetLoginTime() {
    //重置上次登录时间
    BaseAPI
        .path("v1/account/reset_login_time")
        .requestAsSuccessResultSafe(true)
}
