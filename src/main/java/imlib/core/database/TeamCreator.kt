/*
 * Builds an ITeam by passing each argument unchanged to Team.create; type defaults to 0 and extras
 * to null.
 */
package imlib.core.database

import business.model.bean.Team
import imlib.model.bean.ITeam

class TeamCreator {

    fun create(
        id: String,
        name: String,
        avatar: String?,
        type: Int = 0,
        extras: Map<String, String>? = null
    ): ITeam {
        return Team.create(
            id = id,
            name = name,
            avatar = avatar,
            type = type,
            extras = extras
        )
    }
}
