/*
 * Screen for picking team members to add. It builds its view model through a factory scoped to the
 * current ViewModelStoreOwner and lists contacts in a Polymer list. Tapping a friend row toggles
 * that friend's id in the model's selection. The toolbar confirm button is enabled by the model's
 * canSubmit. It pops back with the selected ids as the result under this page's route. The model's
 * onLaunch runs on the model's own scope after a 300 ms delay, only when the factory creates a new
 * model.
 */
package business.message.conversation.team

import androidx.compose.runtime.Composable
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.InitializerViewModelFactoryBuilder
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import platform.RouteScreen
import platform.util.log
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_ok
import and.composeapp.generated.resources.ic_check_pay_type_checked
import and.composeapp.generated.resources.ic_check_pay_type_uncheck
import and.composeapp.generated.resources.team_add_member
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.contact.model.bean.ContactItem
import business.model.bean.Account
import business.model.bean.Member
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import library.extension.color333
import library.extension.noIndicationClickable
import library.extension.roundCornerShape
import library.polymer.Polymer
import library.widget.appButtonColors
import library.widget.image.ResImage
import library.widget.scaffold.Scaffold
import platform.popWithResult
import platform.widget.CircleNetImage

class TeamMemberAddPage(
    val teamId: String,
) : RouteScreen() {

    companion object {
        const val ROUTE = "teamMemberAddPage"
    }

    override val route: String = ROUTE

    @Composable
    override fun Content() {
        // tag is a fixed null, so the log line in the initializer always prints "tag: null".
        val tag: String? = null
        val delayTime = 300L
        // Without an owner no view model can be stored, so the screen fails at once rather than
        // building an unscoped model.
        val owner = LocalViewModelStoreOwner.current
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        // The model is created once per owner and launched after the given delay.
        val builder = InitializerViewModelFactoryBuilder()
        // The delayed launch uses the model's own viewModelScope, so clearing the model cancels an
        // onLaunch that is still waiting.
        builder.addInitializer(TeamMemberAddPageModel::class) {
            log("lazyPolymerModelOf lazyPolymerModelOf tag: $tag")
            val viewModel = TeamMemberAddPageModel(teamId)
            viewModel.viewModelScope.launch {
                if (delayTime > 0L) {
                    delay(delayTime)
                }
                viewModel.onLaunch()
            }
            viewModel
        }
        // A null key selects the default key for the class. Creation extras come from the owner
        // when it supplies defaults; otherwise they are empty.
        val model = viewModel(
            TeamMemberAddPageModel::class,
            owner,
            null,
            builder.build(),
            if (owner is HasDefaultViewModelProviderFactory) {
                owner.defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            },
        )
        TeamMemberAddPageContent(model)
    }

}

@Composable
fun TeamMemberAddPageContent(
    model: TeamMemberAddPageModel
) {
    Scaffold(
        title = stringResource(Res.string.team_add_member),
        actions = {
            // Confirm button, returns the selected ids to the previous page
            Text(
                text = stringResource(Res.string.common_ok),
                Modifier.roundCornerShape(
                    appButtonColors,
                    4.dp
                )
                    .alpha(if (model.canSubmit) 1f else 0.5f)
                    .noIndicationClickable(model.canSubmit) {
                        // The key equals ROUTE, so the caller reads the selected ids under this
                        // page's route.
                        popWithResult("teamMemberAddPage", model.selectedIds)
                    }
                    .padding(horizontal = 10.dp, vertical = 5.dp),
                color = Color.White,
                fontSize = 14.sp,
                textAlign = TextAlign.Center
            )
        }
    ) {
        // The list data, its state and the paging requests all come from the model; onRequest is
        // called by the list when it needs items.
        Polymer(
            model.polymerItems,
            Modifier.fillMaxSize(),
            polymerState = model.polymerState,
            onRequest = model::onRequest
        ) {
            // Only contact items that have a friend account are drawn; an item whose friend is
            // null renders nothing.
            register<ContactItem> {
                it.friend?.also { account ->
                    val id = account.id

                    Item(
                        account = account,
                        selected = model.selectedIds.contains(id)
                    ) {
                        // Tapping toggles the id: a selected id is removed, otherwise it is added,
                        // so this path never adds an id twice.
                        if (model.selectedIds.contains(id)) {
                            model.selectedIds.remove(id)
                        } else {
                            model.selectedIds.add(id)
                        }
                    }
                }
            }
        }
    }
}

/**
 * One selectable row with a check icon that reflects selected, a 40dp round avatar, and the name
 * cut to one line with an ellipsis. The whole row handles the tap.
 */
@Composable
private fun Item(
    account: Account,
    selected: Boolean,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .noIndicationClickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ResImage(
            if (selected) Res.drawable.ic_check_pay_type_checked
            else Res.drawable.ic_check_pay_type_uncheck,
            Modifier.size(16.dp),
        )

        CircleNetImage(account.avatar, 40.dp)

        Text(
            text = account.name, color = color333, fontSize = 15.sp,
            overflow = TextOverflow.Ellipsis, maxLines = 1,
        )
    }
}

@Preview
@Composable
private fun Preview() {
    // Preview fills the model with two Member entries and pre-selects the one whose id is abc, so
    // the checked and unchecked states both show.
    TeamMemberAddPageContent(TeamMemberAddPageModel("").apply {
        polymerItems.add(Member().also {
            it.name = "半半"
        })
        polymerItems.add(Member().also {
            it.id = "abc"
            it.name = "备注(一半)"
        })
        selectedIds.add("abc")
    })
}
