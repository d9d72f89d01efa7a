package business.report

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import platform.RouteScreen

class BanAccountPage(val targetAccountId: String, val targetName: String, val banType: Int = BAN_TYPE_ACCOUNT) :
    RouteScreen() {
    override val route: String
        get() = ROUTE

    companion object {
        const val ROUTE = "banAccountPage"

        /** 封禁整个账号 */
        const val BAN_TYPE_ACCOUNT = 0

        /** 只封禁自定义昵称 */
        const val BAN_TYPE_CUSTOM_NICKNAME = 1
    }

    @Composable
    override fun Content() {
        // The key pairs target and ban type, so each pair gets its own model and repeats reuse it.
        val viewModel: BanAccountViewModel = viewModel(
            key = "banAccount_${targetAccountId}_$banType",
            factory = viewModelFactory {
                initializer {
                    BanAccountViewModel()
                }
            }
        )
        // Reassigned on every recomposition, so even a reused model holds this page's arguments.
        viewModel.mTargetAccountId = targetAccountId
        viewModel.mTargetName = targetName
        viewModel.mBanType = banType

        BanAccountPageContent(viewModel)
    }
}
