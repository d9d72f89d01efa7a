package business.me

import androidx.compose.runtime.Composable
import business.account.model.singleton.AccountManager
import library.extension.OnFirstLaunch
import library.polymer.polymerModel
import platform.RouteScreen
import platform.setStatusAndNavigationBar

class DnaPage(
    val accountId: String,
    val editable: Boolean = false,
    var checkedIds: List<String> = listOf(),
    var shared: Boolean = false
) : RouteScreen() {

    companion object {
        const val ROUTE = "dnaPage"
    }

    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        val model = polymerModel("TAG_DnaPage")
        // Bars are set only on first launch, not on every recomposition.
        OnFirstLaunch {
            setStatusAndNavigationBar(true, false)
        }
        // The own-account page shows only when viewing your own account unshared. A shared view of
        // your own account uses the others' layout.
        if (AccountManager.accountId == accountId && !shared){
            DnaPageContent(accountId, editable, model)
        } else {
            OthersDnaPageContent(accountId, checkedIds, shared)
        }
    }
}
