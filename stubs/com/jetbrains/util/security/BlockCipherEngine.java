// Stand-in for the outside security library's block cipher engine interface.
package com.jetbrains.util.security;

public interface BlockCipherEngine {
    void configure(short shortKey, int intKey, short spareKey, boolean encrypt, CipherSource cipherSource);

    int computeSize(long key);

    int transform(int high, long low);

    byte[] process(byte[] data, int offset, int length, long high, int low);
}
