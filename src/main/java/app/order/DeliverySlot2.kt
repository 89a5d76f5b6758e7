package app.order

typealias DeliverySlot2 = DeliverySlot
