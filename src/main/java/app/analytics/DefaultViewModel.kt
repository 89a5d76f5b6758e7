/*
 * Declares a memberless viewmodel that passes a fixed 0 to BaseViewModel.
 */
package app.analytics

import viewmodel.BaseViewModel

class DefaultViewModel protected constructor() : BaseViewModel(0)
