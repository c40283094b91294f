package com.jetbrains.crypt.strings;

import com.jetbrains.util.security.CipherSource;
import com.jetbrains.util.security.params.ContextHolder;
import com.jetbrains.util.security.params.KeyParams;

import java.math.BigInteger;

/**
 * The plain RSA core: block sizes from the modulus, bytes to an integer and back, and the
 * modular power with the key. Arguments named {@code unused} carry no meaning here.
 */
class EngineCore {
  private KeyParams key;
  private boolean encrypt;

  void init(boolean encrypt, CipherSource source) {
    this.encrypt = encrypt;
    // A ContextHolder is unwrapped to its context. Any other source must itself be KeyParams, or
    // the cast fails.
    key = (KeyParams)(source instanceof ContextHolder ? ((ContextHolder)source).getContext() : source);
  }

  /** The input block size in bytes: one byte less than the modulus when encrypting. */
  int computeSize(int unused, int unused2, int unused3) {
    int bytes = modulusBytes();
    // An input one byte shorter than the modulus always stays below it. A 2048-bit modulus gives
    // 256 bytes, so encryption reads 255-byte blocks.
    return encrypt ? bytes - 1 : bytes;
  }

  /** The output block size in bytes: one byte less than the modulus when decrypting. */
  int transform(long unused) {
    int bytes = modulusBytes();
    return encrypt ? bytes : bytes - 1;
  }

  private int modulusBytes() {
    // Bits are rounded up to whole bytes: 2047 bits gives (2047 + 7) / 8 = 256.
    return (key.getModulus().bitLength() + 7) / 8;
  }

  BigInteger convertInput(int unused, int unused2, byte[] data, int offset, short unused3, int length) {
    if (length > modulusBytes()) {
      throw new IllegalArgumentException("input too large for RSA cipher");
    }
    byte[] block = new byte[length];
    System.arraycopy(data, offset, block, 0, length);
    // Signum 1 reads the bytes as unsigned, so a set top bit does not make the value negative.
    BigInteger value = new BigInteger(1, block);
    // A full-length block passes the length check, but must still be below the modulus.
    if (value.compareTo(key.getModulus()) >= 0) {
      throw new IllegalArgumentException("input too large for RSA cipher");
    }
    return value;
  }

  BigInteger processBlock(BigInteger input, char unused, int unused2, int unused3) {
    return input.modPow(key.getExponent(), key.getModulus());
  }

  byte[] convertOutput(int unused, int unused2, BigInteger result, byte unused3) {
    byte[] bytes = result.toByteArray();
    // toByteArray prepends a zero sign byte when the top bit is set, and that byte is dropped
    // here. A zero result keeps its single byte, and short results are not padded.
    if (bytes[0] == 0 && bytes.length > 1) {
      byte[] trimmed = new byte[bytes.length - 1];
      System.arraycopy(bytes, 1, trimmed, 0, trimmed.length);
      return trimmed;
    }
    return bytes;
  }
}
