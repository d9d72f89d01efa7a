package business.gift
