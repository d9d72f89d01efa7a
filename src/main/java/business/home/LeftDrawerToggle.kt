/*
 * Suspends while the home page model's drawer state toggles the left drawer.
 */
package business.home

class LeftDrawerToggle(
    private val homePageModel: HomePageModel,
) {
    suspend fun execute() {
        homePageModel.drawerState.toggleLeftDrawer()
    }
}
