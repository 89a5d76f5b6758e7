// Stand-in for the Huawei HiAI vision SDK, which no registry serves: only the members the app calls.
package common;

/** Base of the callbacks a vision plugin answers through. */
public abstract class BackPressCallback {
}
