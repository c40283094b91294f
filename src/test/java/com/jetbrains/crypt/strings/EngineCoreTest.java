/*
 * Checks a modular-exponent block engine with a small key, the failing static initialisation of
 * two classes, and a seed produced by the registry's combine and mix arithmetic.
 */
package com.jetbrains.crypt.strings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import app.table.EntryRegistry;
import com.jetbrains.util.security.params.ContextHolder;
import com.jetbrains.util.security.params.KeyParams;

import java.math.BigInteger;
import org.junit.Test;

public class EngineCoreTest {
  // n = 61 * 53, e = 17, d = 2753
  private static final BigInteger N = BigInteger.valueOf(3233);

  @Test
  public void encryptsAndDecryptsWithSmallKey() {
    EngineCore core = new EngineCore();
    core.init(true, new KeyParams(N, BigInteger.valueOf(17)));
    // For encryption the input block is 1 byte and the output block 2, since 3233 needs 12 bits.
    assertEquals(1, core.computeSize(0, 0, 0));
    assertEquals(2, core.transform(0));
    // One byte is read from offset 1, the value 65; 65 to the power 17 mod 3233 is 2790.
    BigInteger cipher = core.processBlock(core.convertInput(0, 0, new byte[] {9, 65}, 1, (short) 0, 1), 'a', 0, 0);
    assertEquals(2790, cipher.intValue());
    byte[] block = core.convertOutput(0, 0, cipher, (byte) 0);
    // 2790 is 0x0AE6, written as two big-endian bytes.
    assertArrayEquals(new byte[] {0x0A, (byte) 0xE6}, block);

    core.init(false, new ContextHolder(new KeyParams(N, BigInteger.valueOf(2753)), null));
    assertEquals(2, core.computeSize(0, 0, 0));
    BigInteger plain = core.processBlock(core.convertInput(0, 0, block, 0, (short) 0, 2), 'a', 0, 0);
    // Decryption turns 2790 back into 65.
    assertArrayEquals(new byte[] {65}, core.convertOutput(0, 0, plain, (byte) 0));
    // The input 0xFF00 (65280) is not below the modulus, so the engine rejects it.
    assertThrows(IllegalArgumentException.class, () -> core.convertInput(0, 0, new byte[] {(byte) 0xFF, 0}, 0, (short) 0, 2));
  }

  @Test
  public void hiddenStringClassesStayClosed() {
    // Loading either class is expected to fail inside its static initialiser.
    assertThrows(ExceptionInInitializerError.class, () -> Class.forName("com.jetbrains.ids.ProductIds"));
    assertThrows(ExceptionInInitializerError.class, () -> Class.forName("com.jetbrains.crypt.strings.SecureStringDecoder"));
  }

  static class Seeded {
    /**
     * The seed is computed when the nested class is first initialised, on its first access in the
     * test.
     */
    static final long seed = EntryRegistry.combine(6L, 3L, null).mix(1L);
  }

  @Test
  public void seedIsPlainArithmetic() {
    assertEquals(4L, Seeded.seed);
  }
}
