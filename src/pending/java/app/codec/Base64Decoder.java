/*
 * Decodes base64 text into caller byte arrays incrementally, so that input or output can run out
 * in the middle of a four-character quantum and a later call resumes exactly there. reset installs
 * the variant and the input: an optional list of char arrays read in full, followed by the
 * caller's array limited to a window. decodeBytes reads through pos and limit on the current array
 * and calls fillBuffer to move to the next queued array when one is used up. The state,
 * decodedData and variant fields come from DecoderBase and carry a partial quantum from one call
 * to the next.
 */
package app.codec;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.codehaus.stax2.typed.Base64Variant;

public final class Base64Decoder extends DecoderBase {
    /**
     * Array being read; pos is the next index to read and limit is one past the last readable
     * index.
     */
    public char[] buffer;
    public int pos;
    public int limit;
    /**
     * segmentIndex is the next entry of segments for fillBuffer; segmentStart and segmentLimit
     * bound the last entry, the caller's array, while earlier entries are read from 0 to their
     * full length.
     */
    public int segmentIndex;
    public int segmentStart;
    public int segmentLimit;
    /**
     * Arrays still to read after buffer, in order; empty when the input is a single array.
     */
    public final ArrayList<char[]> segments = new ArrayList<>();

    @Override
    public final int decodeBytes(int bytesOffset, int bytesLength, byte[] resultBuffer) {
        // end is an exclusive bound in resultBuffer; the return value is the number of bytes
        // written in this call, which is 0 if input or room runs out at once.
        int end = bytesOffset + bytesLength;
        int resultOffset = bytesOffset;
        // The state tells where a partly decoded quantum resumes: 0-3 read characters,
        // 4-6 write bytes, 7 expects the second padding character.
        while (true) {
            // Breaking out of a labelled block continues just after it, so the switch resumes at
            // the saved state: 1, 2 and 3 read the second, third and fourth character, and 4, 5
            // and 6 write the first, second and third byte. For example, "TWFu" (T=19, W=22, F=5,
            // u=46) builds decodedData 5071214, written as bytes 77, 97 and 110.
            thirdByte: {
                secondByte: {
                    firstByte: {
                        fourthChar: {
                            thirdChar: {
                                switch (this.state) {
                                    case 0: {
                                        char ch;
                                        // Whitespace and control characters (at or below ' ') are
                                        // skipped only before the first character of a quantum;
                                        // running out here ends the call in state 0 with no
                                        // partial data.
                                        do {
                                            if (this.pos >= this.limit && !fillBuffer()) {
                                                return resultOffset - bytesOffset;
                                            }
                                            ch = this.buffer[this.pos++];
                                        } while (ch <= ' ');
                                        int bits = this.variant.a(ch);
                                        // A negative value from variant.a rejects the character,
                                        // so padding is not accepted in first position.
                                        if (bits < 0) {
                                            throw invalidChar(null, 0, ch);
                                        }
                                        this.decodedData = bits;
                                        break;
                                    }
                                    case 1:
                                        break;
                                    case 2:
                                        break thirdChar;
                                    case 3:
                                        break fourthChar;
                                    case 4:
                                        break firstByte;
                                    case 5:
                                        break secondByte;
                                    case 6:
                                        break thirdByte;
                                    case 7: {
                                        if (this.pos >= this.limit && !fillBuffer()) {
                                            return resultOffset - bytesOffset;
                                        }
                                        char ch = this.buffer[this.pos++];
                                        if (ch != this.variant.f) {
                                            throw invalidChar("expected padding character '" + this.variant.f + "'", 3, ch);
                                        }
                                        this.state = 6;
                                        // Two data characters hold 12 bits, and dropping 4 leaves
                                        // the one output byte: "TQ==" (T=19, Q=16) gives 1232 >> 4
                                        // = 77.
                                        this.decodedData >>= 4;
                                        continue;
                                    }
                                    default:
                                        throw new IllegalStateException("Illegal internal state " + this.state);
                                }
                                // Running out of input saves the state so the next call re-enters
                                // at this read; breaking the loop returns the bytes written so
                                // far.
                                if (this.pos >= this.limit && !fillBuffer()) {
                                    this.state = 1;
                                    break;
                                }
                                char ch = this.buffer[this.pos++];
                                int bits = this.variant.a(ch);
                                // Padding is rejected here as well, so a quantum always has at
                                // least two data characters.
                                if (bits < 0) {
                                    throw invalidChar(null, 1, ch);
                                }
                                this.decodedData = (this.decodedData << 6) | bits;
                            }
                            if (this.pos >= this.limit && !fillBuffer()) {
                                this.state = 2;
                                break;
                            }
                            char ch = this.buffer[this.pos++];
                            int bits = this.variant.a(ch);
                            if (bits < 0) {
                                // A result of -2 in third position starts the double-padding
                                // ending: state 7 then demands a second padding character.
                                if (bits != -2) {
                                    throw invalidChar(null, 2, ch);
                                }
                                this.state = 7;
                                continue;
                            }
                            this.decodedData = (this.decodedData << 6) | bits;
                        }
                        if (this.pos >= this.limit && !fillBuffer()) {
                            this.state = 3;
                            break;
                        }
                        char ch = this.buffer[this.pos++];
                        int bits = this.variant.a(ch);
                        if (bits < 0) {
                            if (bits != -2) {
                                throw invalidChar(null, 3, ch);
                            }
                            // One padding character after three data characters leaves 18 bits,
                            // and dropping 2 gives 16 bits for two bytes: "TWE=" gives 79236 >> 2
                            // = 19809, written as 77 and 97.
                            this.decodedData >>= 2;
                            this.state = 5;
                            continue;
                        }
                        this.decodedData = (this.decodedData << 6) | bits;
                    }
                    // When output is full, the pending bytes stay in decodedData and the saved
                    // state names the byte still to write.
                    if (resultOffset >= end) {
                        this.state = 4;
                        break;
                    }
                    resultBuffer[resultOffset] = (byte) (this.decodedData >> 16);
                    resultOffset++;
                }
                if (resultOffset >= end) {
                    this.state = 5;
                    break;
                }
                resultBuffer[resultOffset] = (byte) (this.decodedData >> 8);
                resultOffset++;
            }
            if (resultOffset >= end) {
                this.state = 6;
                break;
            }
            resultBuffer[resultOffset] = (byte) this.decodedData;
            // State returns to 0 only after the last byte of a quantum is written.
            this.state = 0;
            resultOffset++;
        }
        return resultOffset - bytesOffset;
    }

    /**
     * Only a true z clears state, so with z false a partial quantum from earlier input continues
     * into the new input. Without a list, the decoder reads cArr from i to i+i2, and the cleared
     * segments make fillBuffer report no more input. With a list of A and B, A becomes buffer,
     * then B is read whole, and cArr comes last within the i to i+i2 window, so cArr must be
     * non-null in that case.
     */
    public final void reset(Base64Variant variant, boolean z, char[] cArr, int i, int i2, List<char[]> list) {
        this.variant = variant;
        if (z) {
            this.state = 0;
        }
        this.segments.clear();
        if (list == null || list.isEmpty()) {
            this.buffer = cArr;
            this.pos = i;
            this.limit = i + i2;
            return;
        }
        if (cArr == null) {
            throw new IllegalArgumentException();
        }
        Iterator<char[]> it = list.iterator();
        char[] next = it.next();
        this.buffer = next;
        this.pos = 0;
        this.limit = next.length;
        while (it.hasNext()) {
            this.segments.add(it.next());
        }
        this.segmentIndex = 0;
        this.segments.add(cArr);
        this.segmentStart = i;
        this.segmentLimit = i + i2;
    }

    /**
     * Returns false once no queued array is left; otherwise it switches buffer to the next one,
     * giving the last array the caller's segmentStart to segmentLimit window and earlier ones
     * their full length.
     */
    public final boolean fillBuffer() {
        if (this.segmentIndex >= this.segments.size()) {
            return false;
        }
        ArrayList<char[]> arrayList = this.segments;
        int i = this.segmentIndex;
        this.segmentIndex = i + 1;
        this.buffer = arrayList.get(i);
        if (this.segmentIndex == this.segments.size()) {
            this.pos = this.segmentStart;
            this.limit = this.segmentLimit;
        } else {
            this.pos = 0;
            this.limit = this.buffer.length;
        }
        return true;
    }
}
