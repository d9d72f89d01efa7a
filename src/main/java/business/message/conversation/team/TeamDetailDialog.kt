/*
 * Shows a bottom sheet that describes a group chat and offers to join it. showTeamDetailDialog
 * opens the sheet and passes the callback that showBottomDialog hands its builder into
 * TeamDetailContent as function. The close icon calls that callback directly. The creator row
 * calls it after navigating to the creator's page. The pact link opens an alert through
 * showTeamRuleDialog, while the join button passes the group id and sources to
 * showTeamApplyCreateDialog without calling the callback. Two previews render the sheet content
 * and the rule alert in isolation.
 */
package business.message.conversation.team

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.arrow_right
import and.composeapp.generated.resources.group_introduce
import and.composeapp.generated.resources.ic_close_white
import and.composeapp.generated.resources.common_ok
import and.composeapp.generated.resources.look_team_owner_person_page
import and.composeapp.generated.resources.team_chat_pact
import and.composeapp.generated.resources.team_chat_pact_text
import and.composeapp.generated.resources.team_chat_pact_title
import and.composeapp.generated.resources.team_join_now
import and.composeapp.generated.resources.team_rule_text

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.community.PersonMainPage
import business.model.bean.Account
import business.model.bean.Group
import business.model.bean.TeamMember

import library.extension.ColorA
import library.extension.HeightSpace
import library.extension.WidthSpace
import library.extension.color333
import library.extension.color666
import library.extension.color999
import library.extension.consumeClick
import library.extension.noIndicationClickable
import library.extension.roundCornerShape
import library.widget.appButtonColors
import library.widget.dialog.PreviewAlertDialog
import library.widget.dialog.showAlertDialog
import library.widget.dialog.showBottomDialog
import library.widget.image.ResImage

import org.jetbrains.compose.resources.stringResource

import platform.navigate
import platform.widget.CircleNetImage

/**
 * A null teamMember makes the header fall back to the group name. sources defaults to null and
 * only travels, unchanged, to the join action.
 */
fun showTeamDetailDialog(
    group: Group,
    teamMember: TeamMember?,
    sources: List<String>? = null,
) {
    showBottomDialog {
        // it is forwarded as function, the single callback that both the close icon and the
        // creator row invoke.
        TeamDetailContent(group, teamMember, sources, it)
    }
}

@Composable
private fun TeamDetailContent(
    group: Group,
    member: TeamMember?,
    list: List<String>?,
    function: () -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp))
            .consumeClick()
            .padding(top = 16.dp, bottom = 25.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The close icon is drawn at TopEnd on top of the centred avatar-and-title column, so the
        // icon does not shift the title off centre.
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
            Column(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .align(Alignment.TopCenter),
                verticalArrangement = Arrangement.spacedBy(10.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                CircleNetImage(group.avatar, 56.dp)
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The member's remark wins over the group name when set
                    val name = member?.remark.orEmpty().ifEmpty { group.name }
                    // weight(1f, false) lets the name shrink and ellipsize without forcing it to
                    // fill the row. This keeps the member count, for example "(12)", fully visible
                    // after a long name.
                    Text(
                        text = name,
                        fontSize = 16.sp,
                        color = color333,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        modifier = Modifier.weight(1f, false)
                    )
                    Text(
                        text = "(${group.memberCount})",
                        fontSize = 16.sp,
                        color = color999,
                        maxLines = 1,
                    )
                }
            }
            // The icon calls function with no ripple; tinting with color999 makes the white
            // drawable show against the white sheet.
            ResImage(
                res = Res.drawable.ic_close_white,
                modifier = Modifier
                    .padding(end = 16.dp)
                    .size(24.dp)
                    .noIndicationClickable(onClick = function)
                    .align(Alignment.TopEnd),
                colorFilter = ColorFilter.tint(color999)
            )
        }

        HeightSpace(16.dp)

        // The lambda is remembered per group and function, so recomposition hands the clickable
        // the same instance. Navigation happens first, then function is called. When creator is
        // null, the id falls back to an empty string, which is passed on as is.
        val onCreator = remember(group, function) {
            {
                navigate(PersonMainPage(group.creator?.id.orEmpty()))
                function()
            }
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .noIndicationClickable(onClick = onCreator)
                .padding(horizontal = 15.dp, vertical = 11.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            CircleNetImage(group.creator?.avatar, 30.dp)
            WidthSpace(10.dp)
            // weight(1f) lets the creator name take the leftover width and ellipsize. The fixed
            // 48dp gap that follows keeps it apart from the trailing link text.
            Text(
                text = group.creator?.name.orEmpty(),
                fontSize = 14.sp,
                color = color333,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                modifier = Modifier.weight(1f)
            )
            WidthSpace(48.dp)
            Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = stringResource(Res.string.look_team_owner_person_page),
                    fontSize = 14.sp,
                    color = color666
                )
                ResImage(res = Res.drawable.arrow_right, modifier = Modifier.size(16.dp))
            }
        }

        HeightSpace(20.dp)
        Text(
            text = stringResource(Res.string.group_introduce),
            fontSize = 15.sp,
            color = color333,
            modifier = Modifier.padding(horizontal = 15.dp)
        )

        HeightSpace(12.dp)
        // The intro is capped at three lines and cut with an ellipsis, so a long intro cannot push
        // the join button down without limit.
        Text(
            text = group.intro,
            fontSize = 14.sp,
            color = color666,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
            modifier = Modifier.padding(horizontal = 15.dp)
        )

        HeightSpace(36.dp)

        Row(modifier = Modifier.padding(start = 15.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = stringResource(Res.string.team_chat_pact_title),
                fontSize = 12.sp,
                color = color999,
            )
            // The function reference is remembered with no keys because showTeamRuleDialog takes
            // no input and never changes.
            val onRule = remember { ::showTeamRuleDialog }
            // Only this orange text is clickable; the title text before it is not.
            Text(
                text = stringResource(Res.string.team_chat_pact_text),
                fontSize = 12.sp,
                color = ColorA(0xFB9C21),
                modifier = Modifier
                    .noIndicationClickable(onClick = onRule)
            )
        }

        HeightSpace(18.dp)

        // The lambda is keyed on group and list so it picks up a new id or sources. Unlike
        // onCreator, it does not call function.
        val onJoin = remember(group, list) {
            {
                showTeamApplyCreateDialog(
                    group.id,
                    list,
                )
            }
        }
        // The fixed 185dp width is centred by align(CenterHorizontally), which overrides the
        // Column's Start alignment for this child only.
        Box(
            modifier = Modifier
                .width(185.dp)
                .roundCornerShape(appButtonColors, 23.dp)
                .noIndicationClickable(onClick = onJoin)
                .padding(vertical = 15.dp)
                .align(Alignment.CenterHorizontally),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = stringResource(Res.string.team_join_now),
                fontSize = 16.sp,
                color = Color.White,
                fontWeight = FontWeight.SemiBold,
            )
        }
    }
}

/**
 * Builds the alert from three resource ids: the pact title, the rule text and the OK label. The
 * pact link in the sheet reaches it through onRule.
 */
fun showTeamRuleDialog() {
    showAlertDialog(
        Res.string.team_chat_pact,
        Res.string.team_rule_text,
        Res.string.common_ok
    )
}

@Composable
@Preview(showBackground = true)
private fun PreviewTeamDetail() {
    // The black backdrop makes the white rounded sheet edges visible in the preview.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black),
        contentAlignment = Alignment.TopStart,
    ) {
        // This sample has member set to null, so the title falls back to group.name. The callback
        // is empty, so the close and creator taps do nothing here.
        TeamDetailContent(
            group = Group().apply {
                id = "123"
                name = "群聊"
                intro = "hello"
                creator = Account().apply {
                    name = "abc"
                }
            },
            member = null,
            list = listOf(""),
            function = {

            },
        )
    }
}

@Composable
@Preview(showBackground = true)
private fun PreviewRuleContent() {
    // Uses literal strings in place of resources so the alert layout can be previewed directly.
    PreviewAlertDialog(
        title = "群聊公约",
        message = "在群聊中上传的内容，不得含有涉黄，涉政，暴力，低俗等违规内容。若发现违规内容，我们将直接采取强制干预手段（包括但不限于：解散群聊，永久封禁账号等），请各位遵守以上守则，相互监督约束，共同营造良好的环境与氛围。",
        okText = "确定",
    )
}
