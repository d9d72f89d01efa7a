package business.game.dollMachine.rank

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import library.polymer.PolymerModel
import library.polymer.polymerModel
import platform.RouteScreen

class DollMachineRankPage() : RouteScreen() {
    
    override fun getRoute(): String = ROUTE
    
    companion object {
        const val ROUTE = "dollMachineRankPage"
    }
    
    @Composable
    override fun Content() {
        val vm = viewModel { DollMachineRankViewModel() }
        // Distinct keys give the day and month lists separate models; sharing one key would make
        // both tabs use the same list.
        val dayListModel = polymerModel("doll_rank_day") { PolymerModel() }
        val monthListModel = polymerModel("doll_rank_month") { PolymerModel() }
        DollMachineRankContent(vm, dayListModel, monthListModel)
    }
}
