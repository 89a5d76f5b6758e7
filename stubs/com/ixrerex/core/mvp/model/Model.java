// Stand-in for the ixrerex eKYC SDK, which no registry serves: only the members the app calls.
package com.ixrerex.core.mvp.model;

/** Marks a class as a model of the SDK's MVP screens. */
public interface Model {
}
