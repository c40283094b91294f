// Stand-in for the outside security library's defaults: hands out the JDK's SecureRandom.
package com.jetbrains.util.security;

import java.security.SecureRandom;

public final class Defaults {
    private Defaults() {
    }

    public static SecureRandom secureRandom() {
        return new SecureRandom();
    }
}
