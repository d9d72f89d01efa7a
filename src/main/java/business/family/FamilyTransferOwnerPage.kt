/*
 * Builds the screen where a family's owner role is handed to another member, from the list to the
 * confirmation dialog. The route screen gets a view model for the family id and passes it to the
 * page content. The content filters the model's members by a typed keyword. It then shows a
 * spinner, an empty message or the member rows. Tapping a row opens a confirmation dialog.
 * Confirming closes the dialog and then calls the model's transfer. On success the screen pops,
 * returning the chosen member's id under ROUTE. The preview functions render the row and the
 * dialog from mock family data.
 */
package business.family

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_cancel
import and.composeapp.generated.resources.family_detail_in_party
import and.composeapp.generated.resources.family_detail_manage_transfer_confirm_btn
import and.composeapp.generated.resources.family_detail_manage_transfer_confirm_prefix
import and.composeapp.generated.resources.family_detail_manage_transfer_confirm_suffix
import and.composeapp.generated.resources.family_detail_manage_transfer_dialog_title
import and.composeapp.generated.resources.family_detail_manage_transfer_irreversible
import and.composeapp.generated.resources.family_detail_manage_transfer_pick
import and.composeapp.generated.resources.family_detail_role_elder
import and.composeapp.generated.resources.family_detail_search_member
import and.composeapp.generated.resources.ic_pre_search
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.jetbrains.compose.resources.stringResource
import library.extension.ColorA
import library.extension.HeightSpace
import library.extension.WidthSpace
import library.extension.colorBg
import library.extension.color333
import library.extension.color666
import library.extension.color999
import library.extension.consumeClick
import library.extension.noIndicationClickable
import library.extension.roundCornerShape
import library.widget.dialog.AlertButton
import library.widget.dialog.AlertButtonLayout
import library.widget.dialog.AlertTitle
import library.widget.image.ResImage
import library.widget.scaffold.Scaffold
import library.widget.themeColorCyan
import library.widget.themeColorPurple
import platform.navigate
import platform.popWithResult
import platform.util.showComposeDialog
import platform.widget.CircleNetImage


/**
 * Route screen bound to one family; the id is used both as part of the view model key and as the
 * model's constructor argument.
 */
class FamilyTransferOwnerPage(val familyId: String) : RouteScreen() {

    /**
     * The same ROUTE constant is passed to popWithResult after a successful transfer, so the
     * result is delivered under this page's route key.
     */
    override val route: String = ROUTE

    @Composable
    override fun Content() {
        // One view model per family, so switching families does not reuse stale state.
        val model =
            viewModel<FamilyTransferOwnerPageModel>(key = "family_transfer_" + familyId) {
                // This factory runs only when no model is stored yet under the key, so
                // recomposition keeps the same model and its loaded members.
                FamilyTransferOwnerPageModel(familyId)
            }
        FamilyTransferOwnerPageContent(model)
    }

    companion object {
        /**
         * Shared key for navigation and for the popped result; changing it alters what callers
         * must read the result under.
         */
        const val ROUTE = "familyTransferOwnerPage"
    }
}

/**
 * 选择转让对象页
 */
@Composable
private fun FamilyTransferOwnerPageContent(model: FamilyTransferOwnerPageModel) {
    // Search text lives only in composition state, so it starts empty each time the page is shown
    // and is not kept in the model.
    var keyword by remember { mutableStateOf("") }
    // Recomputed only when the member list or the keyword changes. For example, with members
    // "Anna", "Dan" and "Bob", the keyword "an" keeps "Anna" and "Dan".
    val list = remember(model.members, keyword) {
        // A keyword of only spaces counts as blank, so the full member list is shown.
        if (keyword.isBlank()) {
            model.members
        } else {
            // Matching is a case-insensitive substring test on the name only; ids and roles are
            // not searched.
            model.members.filter { m ->
                m.name.contains(keyword, ignoreCase = true)
            }
        }
    }
    // The scaffold title is the pick-a-member string; the body fills the white content area.
    Scaffold(
        stringResource(Res.string.family_detail_manage_transfer_pick),
        contentBackgroundColor = Color.White,
    ) {
        // The search row stays on top in every state; the area below shows exactly one of loading,
        // empty or list.
        Column(modifier = Modifier.fillMaxSize()) {
            // 搜索框
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 10.dp)
                    .roundCornerShape(colorBg, 8.dp)
                    .padding(horizontal = 12.dp, vertical = 10.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                ResImage(Res.drawable.ic_pre_search, Modifier.size(16.dp))
                // Each edit writes keyword, which re-runs the remembered filter above and
                // refreshes the list below.
                BasicTextField(
                    value = keyword,
                    onValueChange = { keyword = it },
                    modifier = Modifier.weight(
                        1F
                    ),
                    textStyle = TextStyle(
                        color = color333,
                        fontSize = 14.sp
                    ),
                    decorationBox = { inner ->
                        Box(
                            contentAlignment = Alignment.TopStart
                        ) {
                            // The placeholder checks isEmpty while the filter checks isBlank. So
                            // typing only spaces hides the placeholder but still shows every
                            // member.
                            if (keyword.isEmpty()) {
                                Text(
                                    text = stringResource(Res.string.family_detail_search_member),
                                    color = color999,
                                    fontSize = 14.sp
                                )
                            }
                            // The inner field is drawn after the placeholder in the same Box, so
                            // typed text sits on top at the same position.
                            inner()
                        }
                    },
                    singleLine = true,
                    cursorBrush = SolidColor(themeColorPurple),
                )
            }
            when {
                // Loading is checked first, so the spinner replaces the list even when members are
                // already present. The empty message never shows while loading.
                model.loading -> {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center,
                    ) { CircularProgressIndicator(color = themeColorPurple) }
                }

                // The empty message shows both when the family has no candidates and when the
                // keyword matches no one.
                list.isEmpty() -> {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center,
                    ) { Text(text = "暂无可转让成员", color = color999, fontSize = 14.sp) }
                }

                else -> {
                    LazyColumn(modifier = Modifier.fillMaxSize()) {
                        // Keying by member id keeps each row's identity while the filter changes;
                        // LazyColumn throws if two members share an id.
                        items(list, key = { it.id }) { member ->
                            FamilyTransferOwnerMemberRow(
                                member = member,
                                enabled = true,
                                onClick = {
                                    showFamilyTransferConfirmDialog(member) {
                                        // A failed transfer does nothing here, so the page stays
                                        // open and the member can be picked again.
                                        model.transfer(member.id) { ok ->
                                            // The new owner's id goes back under ROUTE.
                                            if (ok) popWithResult(FamilyTransferOwnerPage.ROUTE, member.id)
                                        }
                                    }
                                },
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * 弹出转让确认框，确认时先关闭弹框再回调 [onConfirm]
 */
fun showFamilyTransferConfirmDialog(
    member: FamilyDetailMember,
    onConfirm: () -> Unit,
) {
    // Cancel is wired straight to dismiss, so it closes the dialog without calling onConfirm.
    showComposeDialog { dismiss ->
        FamilyTransferConfirmDialogContent(
            member = member,
            onCancel = dismiss,
            onConfirm = {
                dismiss()
                onConfirm()
            },
        )
    }
}

/**
 * 转让星族族长确认弹框
 */
@Composable
fun FamilyTransferConfirmDialogContent(
    member: FamilyDetailMember,
    onCancel: () -> Unit = {},
    onConfirm: () -> Unit = {},
) {
    // Both strings are resolved here because stringResource is composable and cannot be called
    // inside the buildAnnotatedString builder.
    val prefix = stringResource(Res.string.family_detail_manage_transfer_confirm_prefix)
    val suffix = stringResource(Res.string.family_detail_manage_transfer_confirm_suffix)
    // The padding calls are applied after the rounded white background, so they pad the content
    // inside the card.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .roundCornerShape(Color.White, 12.dp)
            .consumeClick()
            .padding(horizontal = 20.dp)
            .padding(top = 24.dp, bottom = 20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        AlertTitle(title = stringResource(Res.string.family_detail_manage_transfer_dialog_title))
        HeightSpace(20.dp)
        // An empty avatar url is turned into null before it reaches the image.
        CircleNetImage(model = member.avatarUrl.ifEmpty { null }, size = 72.dp)
        HeightSpace(16.dp)
        // The sentence is prefix, name and suffix joined in that order; only the name span is
        // purple and medium weight.
        Text(
            text = buildAnnotatedString {
                withStyle(SpanStyle(color = color333, fontSize = 15.sp)) {
                    append(prefix)
                }
                withStyle(
                    SpanStyle(
                        color = themeColorPurple,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium
                    )
                ) {
                    append(member.name)
                }
                withStyle(SpanStyle(color = color333, fontSize = 15.sp)) {
                    append(suffix)
                }
            },
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Center,
        )
        HeightSpace(8.dp)
        Text(
            text = stringResource(Res.string.family_detail_manage_transfer_irreversible),
            modifier = Modifier.fillMaxWidth(),
            color = color666,
            fontSize = 13.sp,
            textAlign = TextAlign.Center,
        )
        HeightSpace(20.dp)
        // Cancel and confirm sit side by side in a 45dp-high row, separated by 12dp.
        AlertButtonLayout(
            modifier = Modifier
                .fillMaxWidth()
                .height(45.dp),
            dividerSpace = 12.dp,
        ) {
            AlertButton(
                text = stringResource(Res.string.common_cancel),
                textColor = color333,
                backgroundColor = colorBg,
                onClick = onCancel,
            )
            AlertButton(
                text = stringResource(Res.string.family_detail_manage_transfer_confirm_btn),
                textColor = Color.White,
                backgroundColor = themeColorPurple,
                onClick = onConfirm,
            )
        }
    }
}

/**
 * One candidate row: avatar, optional Elder tag, single-line name and a divider. The divider is
 * inset 74dp, which is 16dp padding plus the 48dp avatar plus 10dp spacing, so it starts under the
 * text.
 */
@Composable
internal fun FamilyTransferOwnerMemberRow(
    member: FamilyDetailMember,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    Column {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .noIndicationClickable(enabled, onClick)
                .padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The 48dp box has a fixed size so rows line up whether or not the member is in a
            // party.
            Box(
                modifier = Modifier.size(48.dp),
                contentAlignment = Alignment.Center,
            ) {
                // 在派对中的成员头像外加一圈描边
                if (member.inParty) {
                    Box(
                        modifier = Modifier
                            .size(48.dp)
                            .border(2.dp, themeColorCyan, CircleShape)
                    )
                }
                // When in a party the avatar shrinks to 42dp. That leaves 3dp on each side inside
                // the 48dp box: the 2dp ring plus a 1dp gap.
                CircleNetImage(
                    model = member.avatarUrl.ifEmpty { null },
                    size = if (member.inParty) 42.dp else 48.dp,
                )
                if (member.inParty) {
                    // The in-party badge is aligned to the bottom centre of the box, so it
                    // overlaps the lower edge of the avatar and ring.
                    Text(
                        text = stringResource(Res.string.family_detail_in_party),
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .background(themeColorCyan, RoundedCornerShape(8.dp))
                            .padding(horizontal = 4.dp, vertical = 1.dp),
                        color = Color.White,
                        fontSize = 9.sp,
                    )
                }
            }
            WidthSpace(10.dp)
            // Only Elder members get a tag; every other role shows the name alone.
            if (member.role == FamilyMemberRole.Elder) {
                Text(
                    text = stringResource(Res.string.family_detail_role_elder),
                    modifier = Modifier
                        .roundCornerShape(FamilyColors.Elder, 4.dp)
                        .padding(horizontal = 6.dp, vertical = 2.dp),
                    color = Color.White,
                    fontSize = 10.sp,
                )
                WidthSpace(6.dp)
            }
            // The name takes the remaining width and is cut with an ellipsis after one line, so
            // long names never push the row taller.
            Text(
                text = member.name,
                modifier = Modifier.weight(1F),
                color = color333,
                fontSize = 15.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
        // 分割线
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 74.dp)
                .height(0.5.dp)
                .background(ColorA(0xEEEEEE))
        )
    }
}

/**
 * Pushes a new transfer page for the given family; the caller reads the chosen id from the result
 * under ROUTE.
 */
fun openFamilyTransferOwnerPage(
    familyId: String
) = navigate(
    FamilyTransferOwnerPage(
        familyId = familyId
    )
)

@Preview
@Composable
private fun PreviewFamilyTransferOwnerRow() {
    Column(
        modifier = Modifier.background(
            color = Color.White
        )
    ) {
        // Renders a row for each mock member except Chief members.
        familyDetailMock().members.filter { it.role != FamilyMemberRole.Chief }.forEach { member ->
            FamilyTransferOwnerMemberRow(member = member, enabled = true, onClick = {})
        }
    }
}

@Preview
@Composable
private fun PreviewFamilyTransferConfirmDialog() {
    // The dialog is drawn over a translucent dark backdrop with 40dp padding, to resemble how it
    // appears over a page.
    Box(
        modifier = Modifier
            .background(ColorA(0x99000000.toInt()))
            .padding(40.dp)
    ) {
        FamilyTransferConfirmDialogContent(
            member = familyDetailMock().members.first {
                it.role != FamilyMemberRole.Chief
            }
        )
    }
}
