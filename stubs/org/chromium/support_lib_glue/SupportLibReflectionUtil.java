/*
 * Stand-in for the glue class of the installed WebView package: its provider factory answers
 * getSupportedFeatures with the names a caller puts in SUPPORTED_FEATURES, and fails for any other
 * method.
 */
package org.chromium.support_lib_glue;

import java.lang.reflect.InvocationHandler;
import java.util.HashSet;
import java.util.Set;

public class SupportLibReflectionUtil {
    public static final Set<String> SUPPORTED_FEATURES = new HashSet<>();

    public static InvocationHandler createWebViewProviderFactory() {
        return (proxy, method, args) -> {
            if (method.getName().equals("getSupportedFeatures")) {
                return SUPPORTED_FEATURES.toArray(new String[0]);
            }
            throw new UnsupportedOperationException(method.getName());
        };
    }
}
