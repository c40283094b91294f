// Stand-in for the outside math library: big integer helpers.
package com.jetbrains.util.math;

import java.math.BigInteger;
import java.security.SecureRandom;

public final class BigIntegerOps {
    private BigIntegerOps() {
    }

    /** A number drawn uniformly from [min, max]; the char, short and int arguments carry no meaning here. */
    public static BigInteger randomInRange(char unused, BigInteger min, BigInteger max, SecureRandom random, short unused2, int unused3) {
        BigInteger span = max.subtract(min);
        BigInteger value;
        do {
            value = new BigInteger(span.bitLength(), random);
        } while (value.compareTo(span) > 0);
        return value.add(min);
    }
}
