package com.jetbrains.ids;

import app.errors.DecodeException;
import app.table.EntryRegistry;

import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class ProductIds {
    /**
     * Filled by the static initializer from the first of the fourteen decoded strings; like the
     * other slots it is public and not final, so any caller can replace it after class loading.
     */
    public static UUID uuidSlot0;

    static {
        try {
            // The 64-bit key comes from the EntryRegistry combine and mix calls, XORed with a
            // constant. Because state has no field initializer, the 121 set here survives class
            // loading.
            long key = EntryRegistry.combine(281793361502831262L, 6675002425626213962L, null).mix(206783686863711L) ^ 0x6fbcc6abd5b5L;
            if (getState() == 0) {
                setState(121);
            }

            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            // Spread the derived key over eight bytes, most significant first
            byte[] keyBytes = new byte[8];
            // The top byte is taken directly. The loop takes byte i by shifting it to the top and
            // back down; for i = 1, bits 55..48 end up in the low eight bits.
            keyBytes[0] = (byte) (key >>> 56);
            for (int i = 1; i < 8; i++) {
                keyBytes[i] = (byte) (key << i * 8 >>> 56);
            }
            // Mode 2 is Cipher.DECRYPT_MODE. DESKeySpec reads the first eight key bytes, and the
            // IV is eight zero bytes.
            cipher.init(2, keyFactory.generateSecret(new DESKeySpec(keyBytes)), new IvParameterSpec(new byte[8]));
            // Both loops fill these fourteen slots in order through the shared count, so together
            // they must yield exactly fourteen chunks.
            String[] values = new String[14];
            int count = 0;

            // Each chunk is preceded by its length; the first length is implicit
            String data = "";
            int length = "".length();
            char chunkLength = '(';
            int pos = -1;
            while (true) {
                pos++;
                // Pre-incrementing pos skips the length character in front of each chunk. The
                // first chunk starts at 0 with length 40, so the next length sits at index 40 and
                // its chunk starts at 41. ISO-8859-1 maps each char to exactly one byte.
                String value = decodeUtf8(cipher.doFinal(data.substring(pos, pos + chunkLength).getBytes("ISO-8859-1"))).intern();
                values[count++] = value;
                if ((pos += chunkLength) >= length) {
                    break;
                }
                chunkLength = data.charAt(pos);
            }

            // The second block works like the first and keeps appending to values after the first
            // block's entries.
            String data2 = "";
            int length2 = "".length();
            char chunkLength2 = '(';
            int pos2 = -1;
            while (true) {
                pos2++;
                String value = decodeUtf8(cipher.doFinal(data2.substring(pos2, pos2 + chunkLength2).getBytes("ISO-8859-1"))).intern();
                values[count++] = value;
                if ((pos2 += chunkLength2) >= length2) {
                    break;
                }
                chunkLength2 = data2.charAt(pos2);
            }

            // UUID.fromString throws on a malformed string; the catch below rethrows it.
            uuidSlot1 = UUID.fromString(values[1]);
            uuidSlot2 = UUID.fromString(values[2]);
            uuidSlot12 = UUID.fromString(values[12]);
            uuidSlot3 = UUID.fromString(values[3]);
            uuidSlot5 = UUID.fromString(values[5]);
            uuidSlot7 = UUID.fromString(values[7]);
            uuidSlot6 = UUID.fromString(values[6]);
            uuidSlot13 = UUID.fromString(values[13]);
            uuidSlot9 = UUID.fromString(values[9]);
            uuidSlot4 = UUID.fromString(values[4]);
            uuidSlot11 = UUID.fromString(values[11]);
            uuidSlot8 = UUID.fromString(values[8]);
            uuidSlot0 = UUID.fromString(values[0]);
            uuidSlot10 = UUID.fromString(values[10]);
        } catch (Throwable e) {
            // The throwable is rethrown unchanged. Thrown from a static initializer, an exception
            // surfaces as ExceptionInInitializerError, while an Error propagates as it is.
            throw sneakyThrow(e);
        }
    }

    public static UUID uuidSlot1;
    public static UUID uuidSlot2;
    public static UUID uuidSlot12;
    public static UUID uuidSlot3;
    public static UUID uuidSlot5;
    public static UUID uuidSlot7;
    public static UUID uuidSlot6;
    public static UUID uuidSlot13;
    public static UUID uuidSlot9;
    public static UUID uuidSlot4;
    public static UUID uuidSlot11;
    public static UUID uuidSlot8;
    public static UUID uuidSlot10;
    private static int state;

    public static void setState(int v) {
        state = v;
    }

    public static int getState() {
        return state;
    }

    /**
     * Returns 123 only while state is still 0. After class initialization state is 121, so the
     * result is 0 unless setState(0) is called.
     */
    public static int stateCode() {
        int v = getState();
        try {
            if (v == 0) {
                return 123;
            }
            return 0;
        } catch (DecodeException e) {
            throw unwrap(e);
        }
    }

    /**
     * Returns its argument unchanged.
     */
    private static DecodeException unwrap(DecodeException s) {
        return s;
    }

    // Decodes modified UTF-8 bytes; a truncated three-byte sequence at the end is skipped
    private static String decodeUtf8(byte[] s) {
        int count = 0;
        int length;
        char[] chars = new char[length = s.length];
        for (int i = 0; i < length; i++) {
            int b;
            // Bytes below 192 are copied as single chars. For a two-byte lead, 0xC3 0xA9 gives (3
            // << 6) | 0x29 = 233.
            if ((b = 0xff & s[i]) < 192) {
                chars[count++] = (char) b;
            } else if (b < 224) {
                char high = (char) ((char) (b & 0x1f) << 6);
                i++;
                char ch = (char) (high | (char) (s[i] & 0x3f));
                chars[count++] = ch;
            } else if (i < length - 2) {
                char high = (char) ((char) (b & 0xf) << 12);
                i++;
                char mid = (char) (high | (char) (s[i] & 0x3f) << 6);
                i++;
                char ch = (char) (mid | (char) (s[i] & 0x3f));
                chars[count++] = ch;
            }
        }
        // count can be smaller than the input length, so only the filled prefix becomes the
        // string.
        return new String(chars, 0, count);
    }

    /**
     * T is inferred as RuntimeException at the call site, so checked throwables escape without a
     * throws clause. The return type lets callers write throw sneakyThrow(e).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable s) throws T {
        throw (T) s;
    }
}
