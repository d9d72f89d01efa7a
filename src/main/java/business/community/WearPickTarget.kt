/*
 * Groups kind, scene and slot numbers with a slots list that allows null entries.
 */
package business.community

import business.community.model.WearSceneItem

data class WearPickTarget(
    val kind: Int,
    val scene: Int,
    val slot: Int,
    val slots: List<WearSceneItem?>,
)
