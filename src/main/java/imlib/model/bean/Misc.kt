/*
 * Builds Misc values whose id and type both come from one integer scene, given directly or looked
 * up from a parent id string. The string overload maps the known parent id constants to a scene
 * number, then delegates to the integer overload.
 */
package imlib.model.bean

import imlib.extension.ACTIVITY_OPERATION_PARENT_ID
import imlib.extension.FRIENDSHIP_PARENT_ID
import imlib.extension.MEET_PARENT_ID
import imlib.extension.QUESTION_PARENT_ID
import imlib.extension.STORY_PARENT_ID
import imlib.extension.TEMPORARY_PARENT_ID
import imlib.extension.YUAN_FEN_SU_DA_PARENT_ID
import kotlinx.serialization.Serializable

@Serializable
class Misc : IMisc
{
    companion object
    {
        fun create(scene: Int): Misc
        {
            return Misc().apply {
                id = scene.toString()
                type = scene
            }
        }

        fun create(parentId: String?): Misc
        {
            // Null or any unmatched parent id falls to -1, giving id "-1" and type -1. For
            // example, FRIENDSHIP_PARENT_ID maps to 3, giving id "3" and type 3.
            return Misc.create(when (parentId)
            {
                TEMPORARY_PARENT_ID -> 1
                FRIENDSHIP_PARENT_ID -> 3
                QUESTION_PARENT_ID -> 7
                MEET_PARENT_ID -> 8
                STORY_PARENT_ID -> 9
                ACTIVITY_OPERATION_PARENT_ID -> 13
                YUAN_FEN_SU_DA_PARENT_ID -> 14
                else -> -1
            })
        }
    }

    override var id: String = ""

    override var name: String = ""

    override var avatar: String? = null

    override var extras: MutableMap<String, String>? = null

    override var type: Int = 0
}
