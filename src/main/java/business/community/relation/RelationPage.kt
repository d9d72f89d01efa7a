/*
 * Shows the relation detail screen for one account. The route screen builds its view model through
 * a factory, which copies the account id and relation detail into the model. The factory also sets
 * isOurs when the signed-in account is the relation's sender or receiver. RelationPageContent then
 * reads that model to choose the title, draw the relation panel when a detail exists, and render a
 * bottom bar that opens the lovers' nest page for the viewed account.
 */
package business.community.relation

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import business.account.model.singleton.AccountManager
import business.message.model.bean.CPRelationDetail
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.ic_relation_to_lovers_nest
import and.composeapp.generated.resources.my_relation
import and.composeapp.generated.resources.our_love_nest
import and.composeapp.generated.resources.their_love_nest
import and.composeapp.generated.resources.other_relation
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.community.RelationPanel
import business.message.LoversNestPage
import library.extension.HeightSpace
import library.extension.WidthSpace
import library.extension.color333
import library.extension.noIndicationClickable
import library.widget.backgroundColor
import library.widget.dividerColor
import library.widget.image.ResImage
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.stringResource
import platform.navigate
import platform.setStatusAndNavigationBar

/**
 *  Desc: 关系详情页面
 */
class RelationPage(val accountId:String,val relationDetail:CPRelationDetail) : RouteScreen() {

    companion object {
        /**
         * Route key returned by route, used to identify this screen when navigating.
         */
        const val ROUTE = "relationPage"
    }

    override val route: String = ROUTE
    @Composable
    override fun Content() {
        // The factory runs only when no RelationPageViewModel exists yet in the current
        // ViewModelStore, so a kept model retains the id, detail and isOurs from its first
        // creation.
        val model = viewModel<RelationPageViewModel>(
            factory = viewModelFactory {
                initializer {
                    RelationPageViewModel().apply thisVM@{
                        this.accountId = this@RelationPage.accountId
                        this.relationDetail = this@RelationPage.relationDetail
                        //判断当前账号是否为关系的一方
                        if (this.relationDetail != null){
                            this@thisVM.relationDetail?.apply {
                                if(this.sender != null && this.sender?.id == AccountManager.accountId){
                                    this@thisVM.isOurs= true
                                }
                                if(this.receiver != null && this.receiver?.id == AccountManager.accountId){
                                    this@thisVM.isOurs= true
                                }
                            }
                        }

                    }
                }
            }
        )
        RelationPageContent(model)
    }
}

@Composable
fun RelationPageContent(model: RelationPageViewModel) {
    setStatusAndNavigationBar(false)

    Box(modifier = Modifier.fillMaxSize().navigationBarsPadding()) {
        // The title is my_relation only when the viewed accountId equals the signed-in account;
        // any other id, including null, gives other_relation.
        Scaffold(
            stringResource(if (model.accountId == AccountManager.accountId) Res.string.my_relation else Res.string.other_relation),
            titleBarBackgroundColor = Color.White
        ) {
            divider()

            HeightSpace(15.dp)

            // When relationDetail is null the panel is skipped, leaving only the divider and
            // spacing under the title bar.
            model.relationDetail?.let { detail ->
                Box(modifier = Modifier.padding(horizontal = 12.dp).fillMaxWidth()) {
                    RelationPanel(model.accountId, detail)
                }
            }
        }

        // Declared after the Scaffold in the same Box, so this 52dp bar is drawn on top of the
        // content at the bottom center.
        Box(
            modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth().height(52.dp).noIndicationClickable(onClick = remember(model) {
                {
                    // A null accountId becomes an empty string, so the click does nothing unless
                    // there is a non-empty id to open. remember(model) keeps the same click lambda
                    // across recompositions until the model changes.
                    val targetId = model.accountId ?: ""
                    if (targetId.isNotEmpty()) {
                        navigate(LoversNestPage(targetId, "个人主页"))
                    }
                }
            }).background(
                backgroundColor
            ), contentAlignment = Alignment.Center
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                ResImage(
                    res = Res.drawable.ic_relation_to_lovers_nest,
                    modifier = Modifier.size(21.dp)
                )
                WidthSpace(6.dp)
                // The label follows isOurs as it was set when the view model was created.
                Text(
                    stringResource(if (model.isOurs) Res.string.our_love_nest else Res.string.their_love_nest),
                    color = color333,
                    fontSize = 16.sp
                )
            }
        }
    }
}

@Composable
fun divider(modifier: Modifier = Modifier) {
    // Draws a 0.5dp full-width line in dividerColor; the caller's modifier is applied before the
    // width, height and background.
    Spacer(modifier = modifier.fillMaxWidth().height(0.5.dp).background(dividerColor))
}
