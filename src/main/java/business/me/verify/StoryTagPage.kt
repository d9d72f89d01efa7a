package business.me.verify

import androidx.compose.runtime.Composable
import platform.RouteScreen

class StoryTagPage(val tags: String) : RouteScreen() {
    companion object {
        const val ROUTE = "storyTagPage"
    }
    /**
     * Every instance reports the same ROUTE, whatever tags holds.
     */
    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        StoryTagContent(tags)
    }
}
