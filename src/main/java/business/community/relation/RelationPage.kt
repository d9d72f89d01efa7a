package business.community.relation

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory

import business.account.model.singleton.AccountManager
import business.message.model.bean.CPRelationDetail

import platform.RouteScreen

/**
 *  Desc: 关系详情页面
 */
class RelationPage(val accountId:String,val relationDetail:CPRelationDetail) : RouteScreen() {

    companion object {
        const val ROUTE = "relationPage"
    }

    override val route: String = ROUTE
    @Composable
    override fun Content() {
        val model = viewModel<RelationPageViewModel>(
            factory = viewModelFactory {
                initializer {
                    // The initializer runs only when no RelationPageViewModel exists yet for this
                    // owner, so recompositions keep the first accountId and relationDetail.
                    RelationPageViewModel().apply thisVM@{
                        this.accountId = this@RelationPage.accountId
                        this.relationDetail = this@RelationPage.relationDetail
                        //判断当前账号是否为关系的一方
                        if (this.relationDetail != null){
                            this@thisVM.relationDetail?.apply {
                                // Matches against the logged-in AccountManager.accountId, not the
                                // page's accountId; ours is only ever set to true here, otherwise
                                // it keeps its default.
                                if(this.sender != null && this.sender?.id == AccountManager.accountId){
                                    this@thisVM.ours= true
                                }
                                if(this.receiver != null && this.receiver?.id == AccountManager.accountId){
                                    this@thisVM.ours= true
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
