/*
 * Gson type token capturing List<Object>, keeping the generic list type at runtime.
 */
package com.huawei.hiai.vision.face;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class FaceDetector$2 extends TypeToken<List<Object>> {
}
