/*
 * Contract shared by the validators: call initialize once with the parameter name and its
 * annotation, then call isValid, and on false read getMessage.
 */
package validation;

import com.huawei.wisesecurity.kfs.exception.KfsValidationException;

import java.lang.annotation.Annotation;

public interface Validator<A extends Annotation, T> {
    void initialize(String name, A annotation) throws KfsValidationException;

    String getMessage();

    boolean isValid(T value);
}
