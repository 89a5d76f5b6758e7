package app.crash

typealias ErrorLogger = logging.ErrorLogger
