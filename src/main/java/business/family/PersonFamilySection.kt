/*
 * Renders a profile section showing the family that a given account belongs to.
 * PersonFamilySection picks its title by comparing the account with the signed-in one. If the
 * family has a non-empty id, it shows PersonFamilyCard; otherwise it shows a bordered empty-state
 * message. The card lays out the avatar, name, level badge, an optional role badge and an owner
 * line. Its click goes to the family detail page for the user's own family and to the visitor
 * intro page for anyone else's.
 */
package business.family

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.family_detail_role_chief
import and.composeapp.generated.resources.family_detail_role_elder
import and.composeapp.generated.resources.family_square_level
import and.composeapp.generated.resources.me_person_family_empty
import and.composeapp.generated.resources.me_person_family_owner
import and.composeapp.generated.resources.me_person_me
import and.composeapp.generated.resources.me_person_other
import and.composeapp.generated.resources.me_person_some_family
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.account.model.singleton.AccountManager
import library.extension.ColorA
import library.extension.HeightSpace
import library.extension.WidthSpace
import library.extension.color333
import library.extension.color999
import library.extension.noIndicationClickable
import org.jetbrains.compose.resources.stringResource
import platform.widget.CircleNetImage

@Composable
internal fun PersonFamilySection(
    accountId: String,
    familyInfo: FamilyByAccount?,
    modifier: Modifier = Modifier,
) {
    // A family whose id is empty counts as no family at all, so it falls through to the
    // empty-state box rather than rendering a blank card.
    val family = familyInfo?.family?.takeIf { it.id.isNotEmpty() }
    // This one flag drives both the title wording and which page a click opens.
    val isMine = accountId == AccountManager.accountId
    // One string resource is passed as the format argument of another, so the title reads as "me"
    // or "other" inserted into the shared family phrase.
    val title = stringResource(
        Res.string.me_person_some_family,
        stringResource(if (isMine) Res.string.me_person_me else Res.string.me_person_other),
    )
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            modifier = Modifier.padding(top = 30.dp, bottom = 15.dp),
            text = title,
            color = color333,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
        )
        // A non-null family already implies a non-null familyInfo. The explicit check lets the
        // compiler smart-cast familyInfo for the memberRole and ownerName reads below.
        if (family != null && familyInfo != null) {
            // Only the Chief and Elder results produce a badge on the card; any other role shows
            // none.
            val role = familyInfo.memberRole.toFamilyMemberRole()
            val ownerName = familyInfo.ownerName
            // Own family opens its detail page, anyone else's opens the visitor intro
            val onClick = remember(isMine, family) {
                {
                    if (isMine) {
                        openFamilyDetailPage(family.id)
                    } else {
                        openFamilyVisitorIntroPage(family.id)
                    }
                }
            }
            // The remembered lambda stays the same instance across recompositions while isMine and
            // family are unchanged, so the card is not handed a new click handler on every pass.
            PersonFamilyCard(
                family = family,
                memberRole = role,
                ownerName = ownerName,
                onClick = onClick,
            )
        } else {
            // The empty state is a thin rounded outline around a centered grey message, spanning
            // the full width like the card.
            Box(
                modifier = Modifier.fillMaxWidth()
                    .border(
                        width = 0.5.dp,
                        color = ColorA(0xEEEEEE),
                        shape = RoundedCornerShape(12.dp),
                    )
                    .padding(horizontal = 12.dp, vertical = 20.dp),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = stringResource(Res.string.me_person_family_empty),
                    color = color999,
                    fontSize = 14.sp,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}

@Composable
internal fun PersonFamilyCard(
    family: Family,
    memberRole: FamilyMemberRole,
    ownerName: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Clickable is applied before padding, so the padded margin is part of the tap area. The click
    // shows no indication.
    Row(
        modifier = modifier.fillMaxWidth()
            .noIndicationClickable(onClick = onClick)
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // An empty avatar URL is passed as a null model rather than as an empty string.
        CircleNetImage(
            model = if (family.avatarUrl.isEmpty()) null else family.avatarUrl,
            size = 58.dp,
        )
        WidthSpace(10.dp)
        // The text column takes whatever width remains after the 58dp avatar and the 10dp gap.
        Column(modifier = Modifier.weight(1f)) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                // With weight fill = false, a short name keeps its natural width so the badges sit
                // right after it. A long name shrinks and ellipsizes so the badges stay visible.
                Text(
                    modifier = Modifier.weight(1f, fill = false),
                    text = family.name.ifEmpty { "家族" },
                    color = color333,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                // The label never shows below 1: a level of 0 displays as 1. The badge color is
                // still computed from the raw level.
                FamilyBadge(
                    text = stringResource(Res.string.family_square_level, family.level.coerceAtLeast(1).toString()),
                    backgroundColor = FamilyColors.levelColor(family.level),
                )
                // Only two roles get a badge, each with its own label and color.
                when (memberRole) {
                    FamilyMemberRole.Chief -> FamilyBadge(
                        text = stringResource(Res.string.family_detail_role_chief),
                        backgroundColor = FamilyColors.Chief,
                    )
                    FamilyMemberRole.Elder -> FamilyBadge(
                        text = stringResource(Res.string.family_detail_role_elder),
                        backgroundColor = FamilyColors.Elder,
                    )
                    else -> {}
                }
            }
            HeightSpace(6.dp)
            // An empty owner name is shown as "-" so the owner line never renders with a missing
            // value.
            Text(
                text = stringResource(
                    Res.string.me_person_family_owner,
                    ownerName.ifEmpty { "-" },
                ),
                color = color999,
                fontSize = 12.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}
