/*
 * Abstract contract for decoders that fill caller char or byte arrays, each returning an int, and
 * report whether decoding has finished.
 */
package app.codec;

public abstract class BaseDecoder
{
    public abstract int decodeChars(char[] charResult, int resultOffset, int resultEnd);

    public abstract int decodeBytes(int bytesOffset, int bytesLength, byte[] binResult);

    public abstract boolean isFinished();
}
