/*
 * Builds the decrypter for an entry using traditional zip password encryption. createDecrypter
 * reads the entry's 12-byte encryption header and seeds a key stream with fixed values and the
 * password bytes. It then decrypts the header byte by byte while feeding each plain byte back into
 * the keys. The final decrypted byte must match part of the header's modification time or CRC, or
 * the password is rejected.
 */
package app.zip;

import java.io.IOException;

import net.lingala.zip4j.exception.ZipException;

import app.archive.LocalFileHeader;
import app.checksum.KeyStream;
import app.crypto.Decrypter;
import app.crypto.ZipCryptoDecrypter;
import app.functions2.SortCodec;

public final class StandardZipDecrypterFactory extends AbstractDecrypterFactory {

    /**
     * 用密码初始化密钥流，并校验 12 字节加密头的最后一个字节
     *
     * @param localFileHeader header
     * @param password password
     * @throws ZipException 密码为空或错误
     */
    @Override
    public Decrypter createDecrypter(LocalFileHeader localFileHeader, char[] password, boolean zip) throws IOException {
        // Both values feed the check on the final header byte.
        long lastModifiedTime = localFileHeader.lastModified;
        long crc = localFileHeader.crc;
        byte[] crcBuff = new byte[12];
        // The 12 header bytes are consumed before the password is checked, so they are read even
        // when the password is rejected.
        readHeader(crcBuff);
        ZipCryptoDecrypter zipCryptoDecrypter = new ZipCryptoDecrypter();
        KeyStream keyStream = new KeyStream();
        zipCryptoDecrypter.keyStream = keyStream;
        // A null or empty password fails at once with WRONG_PASSWORD.
        if (password == null || password.length <= 0) {
            throw new ZipException(
                    "Wrong password!", ZipException.Type.WRONG_PASSWORD);
        }
        // The fixed starting key state, which the password bytes then modify.
        keyStream.state[0] = 305419896;
        keyStream.state[1] = 591751049;
        keyStream.state[2] = 878082192;
        // SortCodec converts the password using the zip flag, and each byte updates the keys in
        // order.
        byte[] pwdBuff = SortCodec.toBytes(password, zip);
        for (byte b : pwdBuff) {
            int val = b & 255;
            keyStream.update((byte) val);
        }
        int j = crcBuff.length;
        // Holds the current encrypted header byte, starting with the first and advancing after
        // each step.
        byte last12 = crcBuff[0];
        for (int i = 0; i < j; i++) {
            if (i + 1 == j) {
                byte nextByte = keyStream.nextByte();
                byte result = (byte) (nextByte ^ last12);
                // The password is accepted if the decrypted last byte equals bits 8-15 of
                // lastModifiedTime or bits 24-31 of crc.
                if (result != (byte) ( (lastModifiedTime >> 8))) {
                    if (result != (byte) (crc >> 24)) {
                        throw new ZipException(
                                "Wrong password!", ZipException.Type.WRONG_PASSWORD);
                    }
                }
            }
            byte nextByte = keyStream.nextByte();
            // The key byte XOR the encrypted byte gives the plain byte, which then updates the
            // keys so that later bytes depend on it.
            keyStream.update((byte) (nextByte ^ last12));
            if (i + 1 != j) {
                last12 = crcBuff[i + 1];
            }
        }
        return zipCryptoDecrypter;
    }

    public StandardZipDecrypterFactory(ExecuteTask executeTask, LocalFileHeader localFileHeader, char[] password, int i, boolean zip) throws IOException {
        super(executeTask, localFileHeader, password, i, zip);
    }

}
