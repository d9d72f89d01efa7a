package business.me

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.codex_detail_bg
import and.composeapp.generated.resources.navigate_back_white

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

import business.common.RegisterBackPressed
import business.me.model.CodexListItem

import library.extension.ColorA
import library.widget.image.ResImage
import library.widget.scaffold.Scaffold
import library.widget.titlebar.NavigationIcon
import library.widget.titlebar.defaultTitleStyleInverse

import platform.RouteScreen
import platform.popWithResult

class CodexDetailPage(
    val id: String,
    private val codexDetail: CodexListItem,
    private val pagerIndex: Int,
    private val indexOf: Int,
) : RouteScreen() {

    override val route = ROUTE

    @Composable
    override fun Content() {
        // System back and the title-bar icon both go through back(), so the caller gets a result
        // either way.
        RegisterBackPressed {
            back()
            true
        }
        Box(modifier = Modifier.fillMaxSize().background(ColorA(0x243350))) {
            // Height is width divided by 0.625, e.g. 360 wide gives 576 tall.
            ResImage(Res.drawable.codex_detail_bg, modifier = Modifier.fillMaxWidth().aspectRatio(0.625f))
            // A null collection gives an empty title.
            Scaffold(codexDetail.collection?.name ?: "", style = defaultTitleStyleInverse,
                titlebarColor = Color.Transparent, navigationIcon = {
                NavigationIcon(Res.drawable.navigate_back_white) {
                    back()
                }
            }, actions = {

            }, color = Color.Transparent) {
                CodexDetailContent(id, codexDetail, pagerIndex)
            }
        }
    }

    private fun back() {
        // Returns the item together with indexOf so the previous screen can find which entry this
        // was.
        popWithResult(ROUTE, codexDetail to indexOf)
    }

    companion object {
        const val ROUTE = "CodexDetailPage"
    }

}
