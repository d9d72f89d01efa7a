package business.message.conversation.team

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
import androidx.compose.runtime.Composable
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

@Composable
fun TeamMemberAddPageContent(
    model: TeamMemberAddPageModel
) {
    // The confirm button stays at half opacity and ignores taps until canSubmit is true.
    Scaffold(
        title = stringResource(Res.string.team_add_member),
        topBar = {
            // Confirm button, returns the selected ids to the previous page
            Text(
                text = stringResource(Res.string.common_ok),
                Modifier.roundCornerShape(
                    appButtonColors,
                    4.dp
                )
                    .alpha(if (model.canSubmit) 1f else 0.5f)
                    .noIndicationClickable(model.canSubmit) {
                        // The key "teamMemberAddPage" must match the one the opening page reads,
                        // or the chosen ids are dropped; the selectedIds collection itself is
                        // passed back.
                        popWithResult("teamMemberAddPage", model.selectedIds)
                    }
                    .padding(horizontal = 10.dp, vertical = 5.dp),
                color = Color.White,
                fontSize = 14.sp,
                textAlign = TextAlign.Center
            )
        }
    ) {
        Polymer(
            model.polymerItems,
            Modifier.fillMaxSize(),
            state = model.polymerState,
            request = model::onRequest
        ) {
            register<ContactItem> {
                // Only contacts with a non-null friend get a row; any other ContactItem renders
                // nothing, so it can never be selected.
                it.friend?.also { account ->
                    val id = account.id

                    Item(
                        account = account,
                        selected = model.selectedIds.contains(id)
                    ) {
                        // Tapping a row toggles its id, so the set never holds an id twice and a
                        // second tap deselects it.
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

        // Long names are cut to one line with an ellipsis so every row keeps the same height.
        Text(
            text = account.name, color = color333, fontSize = 15.sp,
            overflow = TextOverflow.Ellipsis, maxLines = 1,
        )
    }
}

@Preview
@Composable
private fun Preview() {
    TeamMemberAddPageContent(TeamMemberAddPageModel("").apply {
        polymerItems.add(Member().also {
            it.name = "半半"
        })
        // This entry's id matches the "abc" added to selectedIds below, so the preview shows it
        // checked; the first entry is left without an id.
        polymerItems.add(Member().also {
            it.id = "abc"
            it.name = "备注(一半)"
        })
        selectedIds.add("abc")
    })
}
