package app.log

typealias Logger2 = logging.Logger2
