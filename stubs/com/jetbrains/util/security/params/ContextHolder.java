// Stand-in for the outside security library's parameters with a random source.
package com.jetbrains.util.security.params;

import com.jetbrains.util.security.CipherSource;

import java.security.SecureRandom;

public class ContextHolder implements CipherSource {
    private final CipherSource context;
    private final SecureRandom random;

    public ContextHolder(CipherSource context, SecureRandom random) {
        this.context = context;
        this.random = random;
    }

    public CipherSource getContext() {
        return context;
    }

    public SecureRandom getRandom() {
        return random;
    }
}
