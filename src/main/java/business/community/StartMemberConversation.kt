package business.community

import business.im.WelbelioClient
import business.me.model.ProfileModel

internal suspend fun startMemberConversation(profile: ProfileModel, model: PersonMainPage.Model) {
    // Runs openMemberConversation on the IMClient that WelbelioClient.work passes in.
    WelbelioClient.work {
        openMemberConversation(profile, model)
    }
}
