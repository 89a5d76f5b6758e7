/*
 * Gson type token capturing List<Object> so the generic type survives erasure.
 */
package com.huawei.hiai.vision.face;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class FaceAttributesDetector$1$1 extends TypeToken<List<Object>> {
}
