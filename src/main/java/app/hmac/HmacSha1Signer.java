/*
 * Computes an HMAC-SHA1 over bytes collected in an in-memory buffer. Callers key the Mac with
 * setKey, write bytes into buffer, and call updateMac to move them into the Mac; reading the final
 * digest is done through mac by the caller. The Mac must be keyed before updateMac runs, because
 * the JCA Mac throws IllegalStateException on update when it is uninitialized.
 */
package app.hmac;

import java.io.ByteArrayOutputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class HmacSha1Signer {
    public final Mac mac;
    /**
     * Digest length in bytes as reported by the provider, which is 20 for SHA-1.
     */
    public final int macLength;
    /**
     * Starts with 4096 bytes of capacity and grows as callers write more.
     */
    public final ByteArrayOutputStream buffer;
    public HmacSha1Signer() {
        buffer = new ByteArrayOutputStream(4096);
        try {
            mac = Mac.getInstance("HmacSHA1");
            macLength = mac.getMacLength();
        } catch (NoSuchAlgorithmException e) {
            // The missing-algorithm case is rethrown unchecked, so the constructor declares no
            // checked exceptions.
            throw new RuntimeException(e);
        }
    }

    // Feeds the buffered bytes, except the last skipBytesAtEnd ones, to the MAC in 16-byte chunks.
    public final void updateMac(int skipBytesAtEnd) {
        ByteArrayOutputStream buf = buffer;
        byte[] bufArray = buf.toByteArray();
        // For example, 40 buffered bytes with skipBytesAtEnd 4 give 36 bytes, which are fed as
        // chunks of 16, 16 and 4. A skip larger than the buffer makes this negative, and then the
        // loop feeds nothing.
        int bufDataLen = bufArray.length - skipBytesAtEnd;
        int offset = 0;
        while (offset < bufDataLen) {
            int updateLen = 16;
            int nextOffset = offset + updateLen;
            if (nextOffset > bufDataLen) {
                updateLen = bufDataLen - offset;
            }
            mac.update(bufArray, offset, updateLen);
            offset = nextOffset;
        }
        // The whole buffer is cleared, including the skipped trailing bytes, so those bytes are
        // dropped rather than carried into the next call.
        buf.reset();
    }

    /**
     * Re-initializing also resets any bytes already fed to the Mac; a rejected key is rethrown as
     * RuntimeException.
     */
    public final void setKey(byte[] key) {
        try {
            mac.init(new SecretKeySpec(key, "HmacSHA1"));
        } catch (InvalidKeyException e) {
            throw new RuntimeException(e);
        }
    }
}
