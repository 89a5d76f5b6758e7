/*
 * Gson type token whose captured type is plain Object, with no generic parameters.
 */
package com.huawei.hiai.vision.face;

import com.google.gson.reflect.TypeToken;

class HeadposeDetector$1 extends TypeToken<Object> {
}
