package business.me

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import business.account.model.singleton.AccountManager
import business.community.PersonMainPage
import business.community.Posts
import kotlinx.coroutines.CoroutineScope
import library.widget.themeColorPurple
import library.widget.pager.Pager
import library.widget.pager.TabView

@Composable
private fun ContentLayout(list: List<String>, state: PagerState, scope: CoroutineScope, model: PersonMainPage.Model, scrollToTop: () -> Unit) {
    // Composing this without a ViewModelStoreOwner fails here instead of creating an unscoped
    // model.
    val likedFeedsOwner = LocalViewModelStoreOwner.current ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    // The fixed key keeps this model apart from other models of the same type under the same
    // owner, and returns the same instance across recompositions.
    val likedFeeedsViewModel : PersonMainPage.Model = viewModel(viewModelStoreOwner = likedFeedsOwner, key = "Liked_Feeds") { PersonMainPage.Model("") }
    // Keyed on the current page, so this runs on first composition and on every page change. It
    // pauses the model of the page not shown: the liked-feeds model on page 0, the posts model on
    // any other page.
    LaunchedEffect(state.currentPage){
        //页面切换时暂停视频播放
        if (state.currentPage == 0)
            likedFeeedsViewModel.pauseAllVideo()
        else
            model.pauseAllVideo()
    }
    Column(Modifier.fillMaxSize().background(Color.White, RoundedCornerShape(15.dp, 15.dp, 0.dp, 0.dp)), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        TabView(list, state, scope,  Modifier.fillMaxWidth().padding(top = 10.dp, bottom = 8.dp),
            isScrollable = false,
            showIndicator = true,
            selectedTextSize = 16.sp,
            unselectedTextSize = 15.sp,
            indicatorWidth = 28.dp,
            indicatorColors = listOf(themeColorPurple))
        Pager(state) { index ->
            if (index == 0){
                // The fourth argument is true only while the posts page is the current page.
                Posts(typeSupplier = { AccountManager.accountId }, model, true, state.currentPage == 0, scrollToTop)
            }else{
                MyLikedFeeds({ AccountManager.accountId }, scrollToTop)
            }
        }
    }
}
