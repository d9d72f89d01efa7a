package business.activity.luckysheep

/**
 * Whether a party-room activity float icon leads to the lucky sheep event: its link opens one of
 * the event's pages (the mediator keys luckySheepHome / luckySheepPuzzle / luckySheepFragmentShop,
 * also inside a URL-encoded param), or its id or title names the event.
 */
fun isLuckySheepPartyFloatIcon(id: String, title: String, url: String): Boolean {
    return url.contains("luckySheep", ignoreCase = true) ||
        id.contains("luckySheep", ignoreCase = true) ||
        id.contains("lucky_sheep", ignoreCase = true) ||
        title.contains(LuckySheepTrack.ACTIVITY_NAME)
}
