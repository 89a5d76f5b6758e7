package viewmodel

/**
 * Base of the settings holders that configure the app's analytics and monitoring services.
 * application is the app they belong to; holders built before there is one pass a placeholder.
 */
abstract class BaseViewModel(val application: Any?)
