package business.message.kinggame
