package business.account
