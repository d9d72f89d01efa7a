package business.community.model

/**
 * 穿戴场景：
 * - [WEAR_SCENE_PARTY]：派对间
 * - [WEAR_SCENE_FEED]：Feed 页
 */
const val WEAR_SCENE_PARTY = 1
/**
 * WearSceneGroup.scene defaults to 0, which matches neither scene.
 */
const val WEAR_SCENE_FEED  = 2
