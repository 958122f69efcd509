/*
 * Wraps a byte array with content-based equality and hashing. It can match against one byte, a
 * 16-bit number or a leading run, copy ranges, and convert to int or hex through ByteUtil.
 */
package cn.com.landania.mbank.nfc.card;

import java.util.Arrays;

public class ApduBytes {
    protected byte[] bytes;
    public static final byte[] EMPTY = new byte[] { 0 };
    
    /**
     * Both constructors fall back to EMPTY, a one-byte array, so length() is then 1 rather than 0.
     */
    protected ApduBytes() {
        bytes = EMPTY;
    }
    
    protected ApduBytes(byte[] bData) {
        bytes = bData != null ? bData : EMPTY;
    }
    
    // true when needle holds these bytes from offset on
    private boolean matchesAt(byte[] needle, int offset) {
        boolean result = true;
        if (bytes.length > needle.length)
            return false;
        for (byte b : bytes) {
            if (b != needle[offset++])
                return false;
        }
        return result;
    }
    
    public int length() {
        return bytes.length;
    }
    
    public final boolean matchesByte(byte bt) {
        return bytes.length == 1 && bytes[0] == bt;
    }

    /**
     * A two-byte value is compared high byte then low byte; otherwise only an s from 0 to 255 can
     * match, as a single byte. So 0x5A matches {0x5A} and {0x00,0x5A}, and a negative short
     * matches only two-byte values.
     */
    public final boolean matchesShort(short s) {
        if (bytes.length == 2) {
            return bytes[0] == (byte) (s >> 8 & 0xff) && bytes[1] == (byte) (s & 0xff);
        } else {
            return s >= 0 && s <= 255 ? matchesByte((byte) s) : false;
        }
    }
    
    /**
     * True when b begins with this object's bytes. For bytes {1,2}, startsWith({1,2,3}) is true
     * and startsWith({1}) is false.
     */
    public final boolean startsWith(byte[] b) {
        return matchesAt(b, 0);
    }
    
    public final byte[] copyRange(int start, int length) {
        return Arrays.copyOfRange(bytes, start, start + length);
    }
    
    public byte[] getBytes() {
        return bytes;
    }
    
    public int toInt() {
        return ByteUtil.toInt(getBytes());
    }
    
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
          return true;
        if (obj == null || !(obj instanceof ApduBytes)) {
          return false;
        }
        // Compares the whole content, so both values must have the same length and bytes.
        return Arrays.equals(getBytes(), ((ApduBytes)obj).getBytes());
    }
    
    @Override
    public int hashCode() {
        return Arrays.hashCode(getBytes());
    }
    
    @Override
    public String toString() {
        return ByteUtil.toHex(bytes, bytes.length);
    }

}
