/*
 * Route screen that lists family notifications read from the local notification database, 20 per
 * page, with inline review actions on join applications. The Polymer list's onRequest reads a
 * page. On page 1 it also hands the rows to the model's syncJoinApplies, then reads again so
 * synced states appear. Each Notification row goes to FamilyNotificationItem. It sorts join-apply
 * content into pending or handled, wires the buttons to model.reviewApply, and disables them while
 * model.reviewingApplyId matches. Tapping the avatar opens the profile of the other party found by
 * familyNoticeProfileAccount.
 */
package business.family

import androidx.compose.runtime.Composable
import imlib.model.content.NotificationType
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.family_detail_manage_apply_ignored
import and.composeapp.generated.resources.family_detail_manage_apply_passed_by
import and.composeapp.generated.resources.family_detail_manage_apply_rejected
import and.composeapp.generated.resources.ic_family_home
import and.composeapp.generated.resources.notification_family_text
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.community.PersonMainPage
import business.im.WelbelioClient
import business.model.bean.Account
import imlib.model.bean.Notification
import imlib.model.content.notification.FamilyJoinApplyContent
import imlib.model.content.notification.FamilyMemberRemoveContent
import imlib.model.content.notification.FamilyMemberRoleChangeContent
import library.extension.color333
import library.extension.color666
import library.extension.color999
import library.extension.noIndicationClickable
import library.polymer.Polymer
import library.polymer.lazyPolymerModelOf
import library.request.Result
import library.widget.scaffold.Scaffold
import library.widget.scaffold.clickAction
import org.jetbrains.compose.resources.stringResource
import platform.navigate
import platform.util.timeFormatForMessage
import platform.widget.CircleNetImage


/**
 * Screen registered under ROUTE; it only hosts FamilyNotificationPageContent with its default
 * model.
 */
class FamilyNotificationPage : RouteScreen() {
    override val route: String = ROUTE

    @Composable
    override fun Content() {
        FamilyNotificationPageContent()
    }
    
    companion object {
        const val ROUTE = "familyNotificationPage"
    }
}

/**
 * The model comes from lazyPolymerModelOf with a 300 ms delay, and callers may pass their own
 * instead.
 */
@Composable
fun FamilyNotificationPageContent(
  model: FamilyNotificationPageModel = lazyPolymerModelOf(delayTime = 300L) { FamilyNotificationPageModel() },
) {
  Scaffold(
    title = stringResource(Res.string.notification_family_text),
    actions = clickAction(Res.drawable.ic_family_home) { model.openFamilyHome() },
  ) {
    // Offset is (page - 1) * 20 with a limit of 20, so page 1 reads from 0 and page 3 from 40. A
    // missing client or config yields an empty list. More pages are reported only when a full 20
    // rows came back.
    Polymer(
      items = model.polymerItems,
      modifier = Modifier.fillMaxSize(),
      polymerState = model.polymerState,
      onRequest = { page, _ ->
        WelbelioClient.getOrCreateClient("runOrNull")
          ?.config
          ?.let { section ->
            section.notificationDB.getAllByScene(15, 20, (page - 1) * 20)
          }.orEmpty().also { list ->
            if (page == 1) {
              // Syncing only on page 1 means each refresh re-syncs applications, while loading
              // further pages does not.
              model.syncJoinApplies(list)
            }
          }.let { list ->
            // Re-read after syncing so updated apply states are shown; fall back to the first read if empty
            WelbelioClient.getOrCreateClient("runOrNull")
              ?.config
              ?.notificationDB
              ?.getAllByScene(15, 20, (page - 1) * 20)
              .orEmpty().takeIf {
                it.isNotEmpty()
              } ?: list
          }.let { list ->
            Result.createListPage(list, null, list.size >= 20)
          }
      },
    ) {
      register<Notification> {
        FamilyNotificationItem(
          notification = it,
          model = model,
        )
      }
    }
  }
}

@Composable
private fun FamilyNotificationItem(
  notification: Notification,
  model: FamilyNotificationPageModel,
) {
  // Content that is not a FamilyJoinApplyContent leaves both pendingApply and handledApply null,
  // so such rows show only time and text.
  val joinApplyContent = notification.content as? FamilyJoinApplyContent
  // A null applier counts as someone else's, since `mine != true` holds. Pending also requires the
  // FAMILY_JOIN_APPLY content type, which the handled check below does not.
  val pendingApply = joinApplyContent?.takeIf {
    notification.contentType == NotificationType.FAMILY_JOIN_APPLY &&
      it.applier?.mine != true &&
      it.isPending
  }
  val handledApply = joinApplyContent?.takeIf {
    it.applier?.mine != true && !it.isPending
  }
  val currentApply = pendingApply ?: handledApply
  // An empty or missing applyId never counts as reviewing, so buttons stay enabled for such
  // entries.
  val reviewing = currentApply?.applyId.orEmpty().isNotEmpty() &&
    model.reviewingApplyId == currentApply?.applyId
  val action = familyNoticeProfileAccount(notification.content)

  Row(
    modifier = Modifier
      .fillMaxWidth()
      .background(Color.White)
      .padding(12.dp),
    horizontalArrangement = Arrangement.spacedBy(12.dp),
    verticalAlignment = Alignment.Top,
  ) {
    CircleNetImage(
      notification.thumbnail,
      54.dp,
      Modifier.noIndicationClickable {
        // Tapping does nothing when no other-party account exists or its id is empty.
        action?.let { account ->
          if (account.id.isNotEmpty()) {
            navigate(PersonMainPage(account.id, account))
          }
        }
      },
    )
    Column(
      modifier = Modifier.weight(1f),
      verticalArrangement = Arrangement.spacedBy(4.dp),
      horizontalAlignment = Alignment.Start,
    ) {
      // Rows with an empty name fall back to the generic family notification title.
      Text(
        text = notification.name.ifEmpty { stringResource(Res.string.notification_family_text) },
        color = color333,
        fontSize = 16.sp,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
      )
      Text(
        text = notification.summary,
        color = color666,
        fontSize = 14.sp,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
      )
    }
    Column(
      verticalArrangement = Arrangement.spacedBy(6.dp),
      horizontalAlignment = Alignment.End,
    ) {
      Text(
        text = timeFormatForMessage(notification.notifyTime),
        color = color999,
        fontSize = 12.sp,
      )
      // At most one branch matches, because pending needs isPending and handled needs its
      // negation; the current user's own applications match neither.
      when {
        pendingApply != null -> {
          // All three buttons send the same notification id and content, differing only in the
          // action string; they are disabled while this application is under review.
          FamilyApplyPendingActions(
            enabled = !reviewing,
            onAgree = {
              model.reviewApply(
                notificationId = notification.id,
                content = pendingApply,
                action = "agree",
              )
            },
            onReject = {
              model.reviewApply(
                notificationId = notification.id,
                content = pendingApply,
                action = "reject",
              )
            },
            onIgnore = {
              model.reviewApply(
                notificationId = notification.id,
                content = pendingApply,
                action = "ignore",
              )
            },
          )
        }

        handledApply != null -> {
          Text(
            text = when (handledApply.status) {
              2 -> {
                val operatorName = handledApply.operator?.name.orEmpty()
                stringResource(
                  Res.string.family_detail_manage_apply_passed_by,
                  operatorName.ifEmpty { "管理员" },
                )
              }

              5 -> stringResource(Res.string.family_detail_manage_apply_ignored)
              else -> stringResource(Res.string.family_detail_manage_apply_rejected)
            },
            color = color999,
            fontSize = 13.sp,
          )
        }
      }
    }
  }
}

/**
 * Returns the applier or the affected member, or null when that account is the current user or the
 * content is of another kind.
 */
private fun familyNoticeProfileAccount(content: Any?): Account? {
  return when (content) {
    is FamilyJoinApplyContent -> content.applier?.takeIf { !it.mine }
    is FamilyMemberRemoveContent -> content.member?.takeIf { !it.mine }
    is FamilyMemberRoleChangeContent -> content.member?.takeIf { !it.mine }
    else -> null
  }
}
