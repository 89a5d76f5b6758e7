/*
 * Declares StripeHolder, a final class with no fields, constructors or methods.
 */
package com.alsabex.selfcare.stripe;

public final class StripeHolder {
}
