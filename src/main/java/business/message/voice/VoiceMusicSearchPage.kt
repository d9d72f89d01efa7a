package business.message.voice

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import platform.RouteScreen
import platform.util.log

class VoiceMusicSearchPage(val searchKey: String = "", val musicType : Int) : RouteScreen(){

    override val route: String = ROUTE

    companion object {
        const val ROUTE = "VoiceMusicSearchPage"
    }

    @Composable
    override fun Content() {
        // The factory runs only when no model exists yet for this owner, so onLaunch is scheduled
        // once rather than on every recomposition.
        val pageModel : VoiceMusicSearchPageModel = viewModel {
            log("lazyPolymerModelOf lazyPolymerModelOf tag: null")
            VoiceMusicSearchPageModel().also { model ->
                // launch the model lazily after a short delay
                model.viewModelScope.launch {
                    delay(300L)
                    model.onLaunch()
                }
            }
        }
        // These are reassigned on every recomposition. musicType is set first so that a search
        // started by the new query reads the current type.
        pageModel.musicType = musicType
        pageModel.query = searchKey
        VoiceMusicSearchPageContent(searchKey.isNotEmpty(),pageModel)
    }
}
