package business.community.feedtopic

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import business.community.model.FeedCircle
import platform.RouteScreen

class CircleTopicsPage(val circle: FeedCircle) : RouteScreen() {
    /**
     * The code in the route keeps each circle's page a separate destination.
     */
    override val route = "${ROUTE}_${circle.code}"

    @Composable
    override fun Content() {
        // Keyed by circle code only, so pages for the same circle code reuse one model.
        val model = viewModel(
            key = circle.code.toString(),
            initializer = { CircleHomePageModel(circle) }
        )
        CircleHomePageContent(model)
    }

    companion object {
        const val ROUTE = "circleTopicsPage"
    }
}
