/*
 * Suspends while the home page model's drawer state opens its right-side drawer.
 */
package business.me

import business.home.HomePageModel

private suspend fun openDrawerFromToolbar(homePageModel: HomePageModel) {
    homePageModel.drawerState.openRightDrawer()
}
