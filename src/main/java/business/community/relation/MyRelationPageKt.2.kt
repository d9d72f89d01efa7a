package business.community.relation
