// Stand-in for the outside security library's RSA key parameters.
package com.jetbrains.util.security.params;

import java.math.BigInteger;

public class KeyParams implements CipherContext {
    private final BigInteger modulus;
    private final BigInteger exponent;

    public KeyParams(BigInteger modulus, BigInteger exponent) {
        this.modulus = modulus;
        this.exponent = exponent;
    }

    public BigInteger getModulus() {
        return modulus;
    }

    public BigInteger getExponent() {
        return exponent;
    }
}
