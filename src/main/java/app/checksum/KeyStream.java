package app.checksum;

// Three-key stream cipher state, updated with a CRC-32 table and a linear congruential step.
public final class KeyStream {
    public static final int[] crcTable;
    public final int[] state;

    static {
        crcTable = new int[256];
        for (int i = 0; i < 256; i++) {
            int crc = i;
            for (int j = 0; j < 8; j++) {
                if ((crc & 1) == 1) {
                    crc = (crc >>> 1) ^ 0xEDB88320;
                } else {
                    crc = crc >>> 1;
                }
            }
            crcTable[i] = crc;
        }
    }

    public KeyStream() {
        state = new int[3];
    }

    public final byte nextByte() {
        byte ks;
        int t = state[2] | 2;
        ks = (byte) ((t * (t ^ 1)) >>> 8);
        return ks;
    }

    public final void update(byte value) {
        state[0] = ((state[0]) >>> 8) ^ (crcTable[(state[0] ^ value) & 0xFF]);
        state[1] = ((state[1] + (state[0] & 0xFF)) * 0x08088405) + 1;
        byte x = (byte) (state[1] >> 24);
        state[2] = ((state[2]) >>> 8) ^ (crcTable[(state[2] ^ x) & 0xFF]);
    }

}
