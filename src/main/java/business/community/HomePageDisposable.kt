/*
 * Cleanup run on disposal: if the page was selected, it sets the shared life state to false and
 * resets the home model's publish state.
 */
package business.community

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

import business.home.HomePageModel

private class HomePageDisposable(
    private val selectedCurrent: Boolean,
    private val homePageModel: HomePageModel,
    private val lifeState: MutableState<Boolean>,
) : DisposableEffectResult {
    override fun dispose() {
        // When unselected, both states stay untouched.
        if (selectedCurrent) {
            lifeState.value = false
            homePageModel.resetPublishState()
        }
    }
}
