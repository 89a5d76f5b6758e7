// Stand-in for the Huawei HMS SDK, which no registry serves: only the members the app calls.
package com.huawei.location.tiles.store;

/** The store a map tile is kept in. */
public class dC {
}
