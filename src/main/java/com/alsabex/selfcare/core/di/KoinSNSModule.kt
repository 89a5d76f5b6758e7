/*
 * Koin factory that makes a new Google sign-in handler per request, with the caller passing the
 * callback as a parameter.
 */
package com.alsabex.selfcare.core.di

import googlesignin.GoogleSignInHelper
import googlesignin.SignInHandler
import org.koin.dsl.module

val snsSignInModule = module {

    factory<SignInHandler> { (callback: SignInHandler.SignInCallback) -> GoogleSignInHelper(get(), callback) }

}
