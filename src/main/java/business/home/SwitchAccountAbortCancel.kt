package business.home

import business.model.api.BaseAPI
import business.model.bean.AccountDetail
import library.extension.requestAsSuccessResultSafe

/**
 * 계정 전환 취소(abort_cancel) 요청 후, 성공하면 전환 후처리를 수행한다.
 *
 * @param account 전환 대상 계정
 */
suspend fun HomePageModel.switchAccountAbortCancel(account: AccountDetail) {
    // Unlike switchAccountSwitch, this body also sends switch_member = true alongside member_id.
    val request = BaseAPI.path("v1/member/abort_cancel")
        .addBody("member_id", account.id)
        .addBody("switch_member", true)
    
    val success = request.requestAsSuccessResultSafe()
    
    // afterIdentitySwitched runs only after a successful abort_cancel; on failure nothing else
    // happens.
    if (success) {
        afterIdentitySwitched(account.id)
    }
}
