/*
 * Wraps a core number engine (EngineCore) as a BlockCipherEngine. configure picks up a key context
 * and an optional random source. process turns a byte range into a BigInteger, runs it through the
 * core, and turns the result back into bytes. When the context is a KeyParams with a non-null
 * exponent, process first draws a random value and passes it and the input through a chain of
 * reflectively resolved operations around the core step, then checks the result against the input.
 * Every entry point takes packed key arguments that are XORed with constants and split into the
 * per-call arguments the helpers expect. A static flag, shared by all instances, switches off
 * parts of configure and process and is rewritten at the end of each process call.
 */
package com.jetbrains.crypt.strings;

import app.invoke.MethodTable;
import app.table.EntryRegistry;

import com.intellij.ide.a.t;
import com.jetbrains.util.math.BigIntegerOps;
import com.jetbrains.util.security.BlockCipherEngine;
import com.jetbrains.util.security.CipherSource;
import com.jetbrains.util.security.Defaults;
import com.jetbrains.util.security.params.CipherContext;
import com.jetbrains.util.security.params.ContextHolder;
import com.jetbrains.util.security.params.KeyParams;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class SecureStringDecoder implements BlockCipherEngine {
  /**
   * Set once in the static initializer from a reflectively resolved static method called with the
   * long 1; process uses it as the lower end of the random range and as the argument of the first
   * operation.
   */
  private static final BigInteger modulus;
  
  /**
   * Key context set by configure; process throws if it is still null while the shared flag is off.
   */
  private CipherContext context;
  /**
   * Random source for the KeyParams path; configure leaves it null whenever the context is not a
   * KeyParams.
   */
  private SecureRandom random;

  private EngineCore mathHelper;
  
  /**
   * Static, so one value is shared by every instance; true makes configure skip context setup and
   * makes process skip both the null-context check and the KeyParams branch.
   */
  private static boolean suppressed;
  
  /**
   * Entries decrypted by the static initializer, still ciphertext under the per-message key that
   * decryptString derives; indexes match decodedCache.
   */
  private static final String[] encodedStrings;

  /**
   * Lazily filled plain text of each entry in encodedStrings.
   */
  private static final String[] decodedCache;
  /**
   * Per-thread DES cipher, key factory and zero IV, keyed by thread id, so decryptString reuses
   * them rather than creating new ones on each call.
   */
  private static final Map cipherCache;
  
  public SecureStringDecoder() {
    mathHelper = new EngineCore();
  }
  
  /**
   * The core is initialised first, so this happens on every path, early returns included. With
   * intKey >= 0 and the flag off, a ContextHolder is unwrapped into its context and its own
   * random, which is kept only for a KeyParams context; any other source becomes the context
   * itself.
   */
  public void configure(short shortKey, int intKey, short spareKey, boolean encrypt, CipherSource cipherSource) {
    boolean flag = isSuppressed();
    
    mathHelper.init(encrypt, cipherSource);
    
    boolean matches = cipherSource instanceof ContextHolder;
    if (intKey >= 0 && !flag) {
      if (matches) {
        ContextHolder holder = (ContextHolder)cipherSource;
        context = (CipherContext)holder.getContext();
        
        if (context instanceof KeyParams) {
          random = holder.getRandom();
        } else {
          random = null;
        }
        return;
      }
      context = (CipherContext)cipherSource;
      matches = context instanceof KeyParams;
    }
    
    // Trace for a plain KeyParams source with both keys non-negative and the flag off: matches is
    // true, so random becomes the default SecureRandom and the method returns. Every other path
    // that reaches this point ends by clearing random.
    if (shortKey >= 0) {
      if (matches) {
        random = Defaults.secureRandom();
        if (!flag) return;
      }
    } else if (!matches) {
      return;
    }
    
    random = null;
  }
  
  public int computeSize(long l) {
    // Unpacks l after the XOR: the top 32 bits become i, bits 16 to 31 become j and the low 16
    // bits become k. Example: if l ^ constant were 0x0000000500060007, then i = 5, j = 6, k = 7.
    l ^= 0x3fc3fdecd1e6L; int i = (int)(l >>> 32); l <<= 32; int j = (int)(l >>> 48); l <<= 16; int k = (int)(l >>> 48);
    return mathHelper.computeSize(i, j, k);
  }
  
  public int transform(int i, long l) {
    // i fills the high 32 bits and the low 32 bits of l fill the rest, because the shift pair
    // drops l's upper half; the XOR then gives the core's packed key.
    return mathHelper.transform(((long)i << 32 | l << 32 >>> 32) ^ 0x345e9814ba94L);
  }
  
  public byte[] process(byte[] data, int offset, int length, long high, int low) {
    try {
      // unpack the keys of the individual calls from the two key arguments
      long key = high << 32 | (long)low << 32 >>> 32;
      // In key, the shift pair zero-extends low, so a negative low does not fill high with ones;
      // e.g. high 1 and low -1 give 0x1FFFFFFFF. Each XOR below yields a separate value, which is
      // cut into fields of different widths and positions.
      long inputKey = key ^ 0x36402e9698e6L;
      int inputKeyHigh = (int)(inputKey >>> 32);
      int inputKeyMid = (int)(inputKey << 32 >>> 48);
      int inputKeyLow = (int)(inputKey << 48 >>> 48);
      
      long rangeKey = key ^ 0x7d24ed8439f9L;
      int rangeKeyHigh = (int)(rangeKey >>> 48);
      int rangeKeyMid = (int)(rangeKey << 16 >>> 48);
      int rangeKeyLow = (int)(rangeKey << 32 >>> 32);
      
      long blockKey = key ^ 0xe6e7b1bb429L;
      int blockKeyHigh = (int)(blockKey >>> 48);
      int blockKeyMid = (int)(blockKey << 16 >>> 32);
      int blockKeyLow = (int)(blockKey << 48 >>> 48);
      
      long outputKey = key ^ 0x1d0cbe199afL;
      int outputKeyHigh = (int)(outputKey >>> 32);
      int outputKeyMid = (int)(outputKey << 32 >>> 40);
      int outputKeyLow = (int)(outputKey << 56 >>> 56);
      
      boolean flag = isSuppressed();
      
      // The message comes from the string table; the second argument picks the entry, as
      // decryptString explains.
      if (!flag && this.context == null) {
        throw new IllegalStateException(decryptString(25174, 0x162bbba14b291865L ^ key));
      }
      
      BigInteger input = mathHelper.convertInput(inputKeyHigh, inputKeyMid, data, offset, (short)inputKeyLow, length);
      
      BigInteger result;
      if (!flag && this.context instanceof KeyParams) {
        KeyParams keyParams = (KeyParams)this.context;
        
        BigInteger exponent = keyParams.getExponent();
        
        // A null exponent falls back to the plain core step, just as non-KeyParams contexts and
        // the suppressed case do.
        if (exponent != null) {
          BigInteger keyModulus = keyParams.getModulus();
          
          // the BigInteger operations below are resolved and invoked reflectively
          Object[] boundArgs = MethodTable.args(modulus);
          // Each handle is looked up by an id together with the packed key. Ids repeat, so
          // raisedOp and checkOp, combinedOp and unreducedOp, and blindedOp and resultOp each use
          // the same operation.
          Method boundOp = MethodTable.resolve(-1924061417096447174L, key);
          BigInteger upperBound;
          try {
            upperBound = (BigInteger)boundOp.invoke(keyModulus, boundArgs);
          } catch (InvocationTargetException e) {
            // Unwrapping lets callers see the operation's own exception rather than the reflection
            // wrapper; the outer catch rethrows it unchanged.
            throw e.getTargetException();
          }
          
          // The random value is drawn between modulus and upperBound, using the source chosen by
          // configure.
          BigInteger randomValue = BigIntegerOps.randomInRange((char)rangeKeyHigh, modulus, upperBound, random, (short)rangeKeyMid, rangeKeyLow);
          
          Object[] raisedArgs = MethodTable.args(exponent, keyModulus);
          Method raisedOp = MethodTable.resolve(-1930218658106307735L, key);
          Object raised;
          try {
            raised = raisedOp.invoke(randomValue, raisedArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          
          Object[] combinedArgs = MethodTable.args(input);
          Method combinedOp = MethodTable.resolve(-1925900064241618442L, key);
          Object combined;
          try {
            combined = combinedOp.invoke(raised, combinedArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          
          Object[] blindedArgs = MethodTable.args(keyModulus);
          Method blindedOp = MethodTable.resolve(-1932037457451117047L, key);
          BigInteger blindedInput;
          try {
            blindedInput = (BigInteger)blindedOp.invoke(combined, blindedArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          
          // Only this step goes through the core; the steps around it work on the random value and
          // the key's exponent and modulus.
          BigInteger blindedResult = mathHelper.processBlock(blindedInput, (char)blockKeyHigh, blockKeyMid, blockKeyLow);
          
          Object[] factorArgs = MethodTable.args(keyModulus);
          Method factorOp = MethodTable.resolve(-1914285733588985341L, key);
          BigInteger factor;
          try {
            // factor is derived from randomValue and the key modulus alone, so it can be applied
            // to the core's result after the core step.
            factor = (BigInteger)factorOp.invoke(randomValue, factorArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          
          Object[] unreducedArgs = MethodTable.args(factor);
          Method unreducedOp = MethodTable.resolve(-1925900064241618442L, key);
          Object unreduced;
          try {
            unreduced = unreducedOp.invoke(blindedResult, unreducedArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          
          Object[] resultArgs = MethodTable.args(keyModulus);
          Method resultOp = MethodTable.resolve(-1932037457451117047L, key);
          try {
            result = (BigInteger)resultOp.invoke(unreduced, resultArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          
          // The check applies to result the same operation and arguments that produced raised from
          // randomValue, then compares the outcome with the original input; a mismatch throws
          // instead of returning output.
          Object[] checkArgs = MethodTable.args(exponent, keyModulus);
          Method checkOp = MethodTable.resolve(-1930218658106307735L, key);
          Object check;
          try {
            check = checkOp.invoke(result, checkArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          
          Object[] matchArgs = MethodTable.args(check);
          Method matchOp = MethodTable.resolve(-1921754261992088625L, key);
          boolean consistent;
          try {
            consistent = (Boolean)matchOp.invoke(input, matchArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          
          if (!consistent) throw new IllegalStateException(decryptString(14872, 0x5607d9a78b92c02aL ^ key)); 
        } else {
          result = mathHelper.processBlock(input, (char)blockKeyHigh, blockKeyMid, blockKeyLow);
        }
      } else {
        result = mathHelper.processBlock(input, (char)blockKeyHigh, blockKeyMid, blockKeyLow);
      } 
      byte[] output = mathHelper.convertOutput(outputKeyHigh, outputKeyMid, result, (byte)outputKeyLow);
      // t.L() decides the next value of the shared flag, which every instance reads on its next
      // call.
      int state = t.L();
      // Trace: low >= 0 sets the flag to state == 0. low < 0 with a non-zero state returns and
      // leaves the flag alone. low < 0 with a zero state sets the flag to the opposite of its
      // value at the start of this call.
      if (low < 0) {
        if (state != 0)
          return output;
        state = flag ? 1 : 0;
      }
      setSuppressed(state == 0);
      return output;
    } catch (Throwable thrown) {
      // Any Throwable, checked or not, leaves the method without being wrapped.
      throw sneakyThrow(thrown);
    }
  }
  
  public static void setSuppressed(boolean flag) {
    suppressed = flag;
  }
  
  public static boolean isSuppressed() {
    return suppressed;
  }
  
  /**
   * Simply the negation of the shared flag.
   */
  public static boolean isEnabled() {
    boolean flag = isSuppressed();
    return !flag;
  }
  
  static {
    try {
      // l serves both as the DES key for the outer layer of the string table and as the key for
      // resolving the method that supplies modulus.
      long l = EntryRegistry.entry(2428185929165489391L, -7653249681042485370L, null).key(216859928149437L) ^ 0x2c3b1a4cc15bL;

      cipherCache = new HashMap(13);

      // Resets the shared flag before any instance exists.
      setSuppressed(false);
      Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
      SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
      byte[] keyBytes = new byte[8];
      // Key bytes are l in big-endian order; e.g. l = 0x0102030405060708 gives the bytes 1 to 8.
      keyBytes[0] = (byte)(l >>> 56);
      for (int n = 1; n < 8; n++)
        keyBytes[n] = (byte)(l << n * 8 >>> 56); 
      SecretKey secretKey = keyFactory.generateSecret(new DESKeySpec(keyBytes));

      // Mode 2 is Cipher.DECRYPT_MODE, and the IV is eight zero bytes, the same IV decryptString
      // uses.
      cipher.init(2, secretKey, new IvParameterSpec(new byte[8]));
      String[] strings = new String[2];
      int i = 0;
      String packed = "";
      int j = "".length();
      // The packed text holds records. The first is 80 chars long, and each later one is preceded
      // by one char giving its length. pos++ steps over that length char, except on the first
      // pass, where it moves pos from -1 to 0.
      char c = (char)80;
      int pos = -1;
      while (true) {
        pos++;
        // Each record is turned into bytes one per char through ISO-8859-1, decrypted and decoded;
        // interning makes equal strings share one instance.
        String decoded = decodeModifiedUtf8(cipher.doFinal(packed.substring(pos, pos + c).getBytes("ISO-8859-1"))).intern();
        strings[i++] = decoded;
        if ((pos += c) >= j)
          break; 
        c = packed.charAt(pos);
      }
      encodedStrings = strings;
      decodedCache = new String[2];

      Object[] methodArgs = MethodTable.longArgs(1L);
      // Resolves a static method by id with l. It is invoked with a null receiver and the long 1,
      // and its result becomes modulus.
      Method method = MethodTable.resolve(5659268225391181342L, l);

      BigInteger result;
      try {
        result = (BigInteger)method.invoke((Object)null, methodArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      modulus = result;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Decodes Java modified UTF-8. Bytes below 0xC0 map straight to a char, and 0xC0 to 0xDF start
   * two-byte forms. Anything higher starts a three-byte form, which is read only when two more
   * bytes remain; otherwise that lead byte is dropped. Example: 0xC3 0xA9 gives (3 << 6) | 0x29 =
   * 233, 'é'. One char slot per byte is enough, since no form yields more chars than bytes.
   */
  private static String decodeModifiedUtf8(byte[] modifiedUTF8) {
      int index = 0;
      int utf8Buflen = modifiedUTF8.length;
      char[] resultBuf = new char[utf8Buflen];

      for(int utf8Index = 0; utf8Index < utf8Buflen; ++utf8Index) {
        int utf8Byte = 255 & modifiedUTF8[utf8Index];
        if (utf8Byte < 192) {
          resultBuf[index++] = (char)utf8Byte;
        } else if (utf8Byte < 224) {
          resultBuf[index++] = (char)(((char)(utf8Byte & 31) << 6) | (char)(modifiedUTF8[++utf8Index] & 63));
        } else if (utf8Index < utf8Buflen - 2) {
          resultBuf[index++] = (char)(((char)(utf8Byte & 15) << 12) | (char)((modifiedUTF8[++utf8Index] & 63) << 6) | (char)(modifiedUTF8[++utf8Index] & 63));
        }
      }

      return new String(resultBuf, 0, index);
    }

    /**
     * XORing i with the low 15 bits of l and a constant gives the table index, so the index
     * depends on both arguments and must fall inside the two-entry table. The first call for an
     * index builds a DES key from l's eight bytes, big-endian as in the static initializer, then
     * decrypts the entry and caches the text. Later calls return the cached string without using l
     * again.
     */
    private static String decryptString(int i, long l) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException {
      i ^= (int)(l & 32767L) ^ 7991;
      if (decodedCache[i] == null) {
         Object[] cipherParts;
         try {
            // Keying by thread id gives each thread its own Cipher, since init and doFinal change
            // a Cipher's state.
            Long threadId = Thread.currentThread().getId();
            cipherParts = (Object[])cipherCache.get(threadId);
            if (cipherParts == null) {
               cipherParts = new Object[3];
               cipherParts[0] = Cipher.getInstance("DES/CBC/PKCS5Padding");
               cipherParts[1] = SecretKeyFactory.getInstance("DES");
               cipherParts[2] = new IvParameterSpec(new byte[8]);
               cipherCache.put(threadId, cipherParts);
            }
         } catch (Exception e) {
            throw new RuntimeException("com/jetbrains/a/a/a/a/b/d/b", e);
         }

         byte[] keyBytes = new byte[8];
         keyBytes[0] = (byte)((int)(l >>> 56));

         for(int n = 1; n < 8; ++n) {
            keyBytes[n] = (byte)((int)(l << n * 8 >>> 56));
         }

         SecretKey secretKey = ((SecretKeyFactory)cipherParts[1]).generateSecret(new DESKeySpec(keyBytes));
         ((Cipher)cipherParts[0]).init(2, secretKey, (IvParameterSpec)cipherParts[2]);
         byte[] encrypted = encodedStrings[i].getBytes("ISO-8859-1");
         decodedCache[i] = decodeModifiedUtf8(((Cipher)cipherParts[0]).doFinal(encrypted));
      }

      return decodedCache[i];
   }

  /**
   * At call sites the type parameter is inferred as RuntimeException, so checked exceptions pass
   * the compiler. The erased cast does nothing at run time, and the method never returns normally,
   * which lets callers write throw sneakyThrow(e).
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable exception) throws T {
    throw (T)exception;
  }
}
