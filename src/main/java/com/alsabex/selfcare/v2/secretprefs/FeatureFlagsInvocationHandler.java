/*
 * Answers calls on a feature-flag proxy. Object methods run on the handler itself and unannotated
 * methods return false. Annotated ones resolve through CountryKt.checkIfEnabledFor with the flag's
 * countries and the country fixed to sg, and the answer is logged under the tag.
 */
package com.alsabex.selfcare.v2.secretprefs;

import timber.log.Timber;

import com.alsabex.fbrc.annotations.CountryKt;
import com.alsabex.fbrc.annotations.FeatureFlag;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Invocation Handler to handle dynamic values to be mapped to {@link com.alsabex.fbrc.annotations.FeatureFlag}
 * annotations
 */
public class FeatureFlagsInvocationHandler implements InvocationHandler {

    private FeatureFlagDataStore dataStore;
    private final String tag;

    public FeatureFlagsInvocationHandler(FeatureFlagDataStore dataStore, String tag) {
        this.dataStore = dataStore;
        this.tag = tag;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        if (method.getDeclaringClass() == Object.class) {
            return method.invoke(this, args);
        } else {
            FeatureFlag flag = method.getAnnotation(FeatureFlag.class);
            if (flag == null) {
                return false;
            } else {
                final String country = "sg";
                // The data store read is passed as a lambda, falling back to the flag's
                // defaultVal, so checkIfEnabledFor decides whether it runs.
                final boolean enabled = CountryKt.checkIfEnabledFor(flag.countries(), country, () -> dataStore.getBoolean(flag.key(), flag.defaultVal()));
                // For a flag key dark_mode that resolves true, the logged line reads [sg]dark_mode
                // = true.
                Timber.tag(tag).i("[%s]%s = %s", country, flag.key(), enabled);
                return enabled;
            }
        }
    }
}
