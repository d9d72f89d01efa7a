package business.home.dialogs

import business.common.ActivityDataTrack
import business.home.NewUserDirectPackType
import business.home.exposureActivityName

/** Tracks the new-user pack popup exposure for the given scene. */
fun trackNewUserDirectPackBehaviorExposure(
    packType: NewUserDirectPackType,
    scene: NewUserDirectPackBehaviorScene,
) {
    // The scene is reported by its triggerScene string, not sceneNo; the pack type goes through
    // exposureActivityName.
    ActivityDataTrack.trackNewUserPackPopupExposure(
        activityName = packType.exposureActivityName(),
        triggerScene = scene.triggerScene,
    )
}
