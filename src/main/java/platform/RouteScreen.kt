package platform

import androidx.compose.runtime.Composable

abstract class RouteScreen : JavaSerializable {
    /**
     * Default key for results in navigate when no key is given.
     */
    abstract val route: String

    @Composable
    abstract fun Content()
}
