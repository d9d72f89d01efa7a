package business.activity.pharmacy404

/**
 * Maps one exchange order to a trade card; the list mode decides its label, action, timestamp and
 * enabled state.
 */
private fun Pharmacy404ExchangeItemDto.toTradeItemData(mode: ExchangeListMode): Pharmacy404ExchangeTradeItemData {
    val offerLabel = pharmacy404ExchangeItemLabel(offerName, offerKind, offerId, offerCount)
    val wantLabel = pharmacy404ExchangeItemLabel(wantName, wantKind, wantId, wantCount)
    val offerDisplayName = pharmacy404ExchangeItemDisplayName(offerName, offerKind, offerId)
    val wantDisplayName = pharmacy404ExchangeItemDisplayName(wantName, wantKind, wantId)
    val actionLabel = when (mode) {
        ExchangeListMode.Hall -> "交换"
        ExchangeListMode.MineListing -> "撤摊"
        ExchangeListMode.MineDone -> "已完成"
    }
    // Completed trades show their match time; a matchedAt of zero or less counts as unset and
    // falls back to createdAt.
    val timeForDisplay = if (mode == ExchangeListMode.MineDone && matchedAt > 0L) matchedAt else createdAt
    val action = when (mode) {
        ExchangeListMode.Hall -> ExchangeItemAction.Accept
        ExchangeListMode.MineListing -> ExchangeItemAction.Cancel
        ExchangeListMode.MineDone -> ExchangeItemAction.None
    }
    // Only the hall uses the server's canTrade; own listings are always enabled and completed ones
    // never are.
    val canTradeForDisplay = when (mode) {
        ExchangeListMode.Hall -> canTrade
        ExchangeListMode.MineListing -> true
        ExchangeListMode.MineDone -> false
    }
    // A blank message is generated, keyed by orderId, or by "offerKind:offerId->wantKind:wantId"
    // when orderId is blank.
    return Pharmacy404ExchangeTradeItemData(
        id = orderId,
        nickname = nickname.ifBlank { "玩家" },
        timeText = formatPharmacy404ExchangeTime(timeForDisplay),
        message = message.ifBlank { pharmacy404StableExchangeMessage(orderId.ifBlank { "$offerKind:$offerId->$wantKind:$wantId" }, offerDisplayName, wantDisplayName, pharmacy404ExchangeItemShortName(offerKind, offerId), pharmacy404ExchangeItemShortName(wantKind, wantId)) },
        offer = offerLabel,
        want = wantLabel,
        offerIconRes = pharmacy404ExchangeItemIcon(offerKind, offerId),
        wantIconRes = pharmacy404ExchangeItemIcon(wantKind, wantId),
        avatarUrl = avatarUrl.ifBlank { null },
        canCancel = mode != ExchangeListMode.MineListing,
        showMeta = mode == ExchangeListMode.Hall,
        actionLabel = actionLabel,
        massive = true,
        canTrade = canTradeForDisplay,
        action = action
    )
}
