/*
 * Shows the space for one bond as a navigable route and can open that bond's daily task sheet on
 * first launch. open() rejects an empty id, records any daily-task request in shared companion
 * state, then navigates. Content() consumes that request once, and in-page relation links swap the
 * bond id, which builds and loads a new view model while the route stays unchanged.
 */
package business.community.relation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import library.extension.OnFirstLaunch
import platform.RouteScreen
import platform.navigate
import platform.util.toast

class RelationSpacePage(
    private val bondId: String,
    private val openDailyTask: Boolean = false
) : RouteScreen() {
    companion object {
        const val ROUTE = "relationSpacePage"

        // Bond whose daily task sheet should be shown once its page first launches
        @Volatile
        private var pendingOpenDailyTaskBondId: String? = null

        fun open(bondId: String, openDailyTask: Boolean = false) {
            if (bondId.isEmpty()) {
                toast("关系不存在")
                return
            }
            // Set to null when openDailyTask is false, which also clears any earlier pending
            // request.
            pendingOpenDailyTaskBondId = bondId.takeIf { openDailyTask }
            navigate(RelationSpacePage(bondId, openDailyTask))
        }
    }

    override val route: String = "$ROUTE/$bondId"

    @Composable
    override fun Content() {
        val currentBondId = remember { mutableStateOf(bondId) }
        // Keying by the current id gives each bond its own view model, so switching bonds never
        // reuses the previous bond's state.
        val viewModel = viewModel<RelationSpaceViewModel>(key = currentBondId.value) {
            RelationSpaceViewModel(currentBondId.value)
        }

        LaunchedEffect(currentBondId.value) {
            viewModel.load()
        }
        OnFirstLaunch {
            // The pending value is cleared only when it matches this page's constructor bondId, so
            // a request for another bond survives.
            val shouldOpenDailyTask = openDailyTask || pendingOpenDailyTaskBondId == bondId
            if (pendingOpenDailyTaskBondId == bondId) {
                pendingOpenDailyTaskBondId = null
            }
            if (shouldOpenDailyTask) {
                showRelationDailyTaskSheet(bondId)
            }
        }

        RelationSpaceContent(
            viewModel = viewModel,
            onOpenRelation = { nextBondId ->
                if (nextBondId.isNotEmpty() && nextBondId != currentBondId.value) {
                    currentBondId.value = nextBondId
                }
            }
        )
    }
}
