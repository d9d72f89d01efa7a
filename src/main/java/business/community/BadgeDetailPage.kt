/*
 * Opens the detail screen for one badge as a navigation route. The screen builds its detail view
 * model from the catalog badge, the optional bag entry and the optional worn-badge data, then
 * hands that model to BadgeDetailContent for rendering.
 */
package business.community

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import business.community.model.BadgeModel
import business.community.model.BagBadgeModel
import business.me.model.ProfileWearBadge

import platform.RouteScreen

class BadgeDetailPage(
    private val badge: BadgeModel,
    private val bagBadgeModel: BagBadgeModel?,
    private val profileWearBadge: ProfileWearBadge? = null,
) : RouteScreen() {
    override val route: String get() = ROUTE

    @Composable
    override fun Content() {
        // The factory wraps the three constructor arguments. viewModel caches the instance in the
        // current store owner, so later recompositions reuse the first model and do not call the
        // initializer again.
        val viewModel: BadgeDetailViewModel = viewModel(
            factory = viewModelFactory {
                initializer {
                    BadgeDetailViewModel(
                        badge,
                        bagBadgeModel,
                        profileWearBadge,
                    )
                }
            },
        )
        BadgeDetailContent(viewModel)
    }

    companion object {
        /**
         * Returned as route for every instance, so all badge detail pages share one route.
         */
        const val ROUTE = "badgeDetail"
    }
}
