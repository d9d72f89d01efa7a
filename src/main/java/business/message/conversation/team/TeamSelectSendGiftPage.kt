/*
 * Shows a screen where the user picks one team member as a gift target and returns that pick to
 * the caller waiting on this route. Content creates the model once and starts its loading, then
 * hands it to TeamSelectSendGiftPageContent to draw the list. A tap stores a confirmed result and
 * pops the screen. Leaving in any other way completes the newest waiting deferred with an empty,
 * unconfirmed result.
 */
package business.message.conversation.team

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import platform.RouteScreen
import platform.util.log
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.team_send_gift_target
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import business.message.widget.TeamContactList
import business.model.bean.Account
import business.model.bean.TeamMember
import kotlinx.coroutines.CompletableDeferred
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import platform.navigationDeferredMap
import platform.pop
import platform.setResult

class TeamSelectSendGiftPage(val teamId: String) : RouteScreen() {

    companion object {
        const val ROUTE = "teamSelectSendGiftPage"
    }

    override val route = ROUTE

    @Composable
    override fun Content() {
        val tag: String? = null
        val delayTime = 300L
        // The factory lambda runs only when no model exists yet for this owner, so onLaunch is
        // started once per model and not on every recomposition.
        val model = viewModel<TeamSelectSendGiftPageModel> {
            log("lazyPolymerModelOf lazyPolymerModelOf tag: $tag")
            val viewModel = TeamSelectSendGiftPageModel(teamId)
            // Start loading once the model exists, after a short delay
            viewModel.viewModelScope.launch {
                // delayTime is fixed at 300, so loading always starts 300 ms after the model is
                // created.
                if (delayTime > 0L) {
                    delay(delayTime)
                }
                viewModel.onLaunch()
            }
            viewModel
        }
        TeamSelectSendGiftPageContent(model)
    }
}

@Composable
fun TeamSelectSendGiftPageContent(model: TeamSelectSendGiftPageModel) {
    // A remembered array keeps a mutable flag across recompositions, and changing it does not
    // cause a recomposition; onDispose reads it to tell a tap from a plain exit.
    val resultDelivered = remember { booleanArrayOf(false) }
    DisposableEffect(Unit) {
        onDispose {
            // Leaving without a selection completes the waiting caller with an unconfirmed result
            if (!resultDelivered[0]) {
                when (@Suppress("UNCHECKED_CAST") val deferredList =
                    navigationDeferredMap[TeamSelectSendGiftPage.ROUTE] as? MutableList<CompletableDeferred<Any>>) {
                    null -> {}
                    else -> {
                        // Only the last deferred is completed, so with two waiters the newer one
                        // gets (null, false) and the route key stays for the older one.
                        deferredList.removeLastOrNull()?.complete(TeamSelectSendGiftResult(null, false))
                        if (deferredList.isEmpty()) {
                            navigationDeferredMap.remove(TeamSelectSendGiftPage.ROUTE)
                        }
                    }
                }
            }
        }
    }


    Scaffold(
        title = stringResource(Res.string.team_send_gift_target)
    ) {
        TeamContactList(
            model,
            singleSelect = true,
            onMemberClick = {
                resultDelivered[0] = true
                setResult(TeamSelectSendGiftPage.ROUTE, TeamSelectSendGiftResult(it))
                pop()
            })
    }
}

@Composable
@Preview
private fun Preview() {
    // Builds a model with an empty team id and never calls onLaunch, so only the four members
    // added by hand are shown.
    val group = TeamSelectSendGiftPageModel("")
    val member0 = TeamMember()
    member0.member = Account().also {
        it.name = "abc"
    }
    member0.roleType = 2
    group.polymerItems.add(member0)
    val member1 = TeamMember()
    member1.member = Account().also {
        it.name = "def"
    }
    member1.roleType = 1
    group.polymerItems.add(member1)
    val member2 = TeamMember()
    member2.member = Account().also {
        it.name = "ghi"
    }
    group.polymerItems.add(member2)

    val member3 = TeamMember()
    member3.member = Account().also {
        it.id = "abc"
        it.name = "群成员1"
    }
    member3.roleType = 0
    group.polymerItems.add(member3)

    TeamSelectSendGiftPageContent(model = group)
}
