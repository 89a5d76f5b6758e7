/*
 * Concrete subclass of EmailLogInFragment that adds no members of its own.
 */
package com.alsabex.selfcare.v2.login

class EmailLogInScreen : EmailLogInFragment()
