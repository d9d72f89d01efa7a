package business.home

import business.model.api.BaseAPI
import business.model.bean.AccountDetail
import library.extension.requestAsSuccessResultSafe

/**
 * 계정 전환(switch) 요청 후, 성공하면 전환 후처리를 수행한다.
 *
 * @param account 전환 대상 계정
 */
suspend fun HomePageModel.switchAccountSwitch(account: AccountDetail) {
    val request = BaseAPI.path("v1/member/switch")
        .addBody("member_id", account.id)
    
    val success = request.requestAsSuccessResultSafe()
    
    // Post-switch handling runs only on success; otherwise the function returns with no effect.
    if (success) {
        afterIdentitySwitched(account.id)
    }
}
