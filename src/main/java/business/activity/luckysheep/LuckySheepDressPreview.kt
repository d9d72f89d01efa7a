/*
 * Works out which kind of dress item a lucky-sheep reward is and builds the "me" page preview
 * state for it. The kind comes from previewSubType first, with productType text as the fallback.
 * Both canPreviewDressEffect and toMeDressEffectPreviewState branch on that kind. The reward's
 * image fills only the slot for its kind; the account and profile fill the other slots.
 */
package business.activity.luckysheep

import business.account.model.singleton.AccountManager
import business.me.MeDressEffectPreviewState
import business.model.bean.Account

/**
 * A known previewSubType always wins over productType. The text fallback tests the background
 * phrase, then the frame phrase, by contains. Avatar needs exact equality, so a productType that
 * contains the frame phrase becomes AvatarFrame, never Avatar.
 */
fun LuckySheepRewardBrief.dressPreviewKind(): LuckySheepDressPreviewKind =
    when (previewSubType) {
        PREVIEW_SUB_TYPE_AVATAR -> LuckySheepDressPreviewKind.Avatar
        PREVIEW_SUB_TYPE_AVATAR_FRAME -> LuckySheepDressPreviewKind.AvatarFrame
        PREVIEW_SUB_TYPE_HOMEPAGE_BG -> LuckySheepDressPreviewKind.HomepageBg
        else -> when {
            productType.contains("主页背景") -> LuckySheepDressPreviewKind.HomepageBg
            productType.contains("头像框") -> LuckySheepDressPreviewKind.AvatarFrame
            productType == "头像" -> LuckySheepDressPreviewKind.Avatar
            else -> LuckySheepDressPreviewKind.Unknown
        }
    }

/**
 * Each kind is previewable when its own preview URL or productIcon is non-blank; Unknown depends
 * on productIcon alone.
 */
fun LuckySheepRewardBrief.canPreviewDressEffect(): Boolean = when (dressPreviewKind()) {
    LuckySheepDressPreviewKind.HomepageBg -> previewBgUrl.isNotBlank() || productIcon.isNotBlank()
    LuckySheepDressPreviewKind.AvatarFrame -> previewFrameUrl.isNotBlank() || productIcon.isNotBlank()
    LuckySheepDressPreviewKind.Avatar -> previewAvatarUrl.isNotBlank() || productIcon.isNotBlank()
    LuckySheepDressPreviewKind.Unknown -> productIcon.isNotBlank()
}

fun LuckySheepRewardBrief.toMeDressEffectPreviewState(
    account: Account = AccountManager.account,
): MeDressEffectPreviewState {
    // This is empty when the profile has no homepage background. For avatar and frame, the small
    // URL is used when non-blank, then the full URL, then empty.
    val homeBg = AccountManager.profile.homepageBg?.meBgImg.orEmpty()
    val avatarUrl = account.avatarSmallUrl?.takeIf { it.isNotBlank() } ?: account.avatar.orEmpty()
    val frameUrl = account.frameSmallUrl?.takeIf { it.isNotBlank() } ?: account.frame.orEmpty()
    return when (dressPreviewKind()) {
        LuckySheepDressPreviewKind.HomepageBg -> MeDressEffectPreviewState(
            homepageBgUrl = previewBgUrl.ifBlank { productIcon },
            avatarUrl = avatarUrl,
            frameUrl = frameUrl,
        )

        LuckySheepDressPreviewKind.AvatarFrame -> MeDressEffectPreviewState(
            homepageBgUrl = homeBg,
            avatarUrl = avatarUrl,
            frameUrl = previewFrameUrl.ifBlank { productIcon },
        )

        LuckySheepDressPreviewKind.Avatar -> MeDressEffectPreviewState(
            homepageBgUrl = homeBg,
            avatarUrl = previewAvatarUrl.ifBlank { productIcon },
            frameUrl = frameUrl,
        )

        // Unknown is shown as a homepage background, so its image replaces the background slot.
        LuckySheepDressPreviewKind.Unknown -> MeDressEffectPreviewState(
            homepageBgUrl = previewBgUrl.ifBlank { productIcon },
            avatarUrl = avatarUrl,
            frameUrl = frameUrl,
        )
    }
}

/**
 * These values are matched against previewSubType in dressPreviewKind.
 */
private const val PREVIEW_SUB_TYPE_AVATAR = 4

private const val PREVIEW_SUB_TYPE_AVATAR_FRAME = 3

private const val PREVIEW_SUB_TYPE_HOMEPAGE_BG = 17
