package app.media.player;

/**
 * Byte array read from the front with a moving position. Multi-byte values are big-endian.
 */
public final class ParsableByteArray {
    public byte[] data;
    public int position;
    public int limit;

    public ParsableByteArray(int limit, int position) {
        this.data = new byte[limit];
        this.limit = limit;
        this.position = position;
    }

    /**
     * Makes the array hold limit readable bytes and moves the position back to 0. The existing
     * array is kept when it is large enough.
     */
    public void reset(int limit) {
        if (data.length < limit) {
            data = new byte[limit];
        }
        this.limit = limit;
        position = 0;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int readUnsignedShort() {
        return (data[position++] & 0xFF) << 8 | (data[position++] & 0xFF);
    }

    public int readInt() {
        return (data[position++] & 0xFF) << 24
                | (data[position++] & 0xFF) << 16
                | (data[position++] & 0xFF) << 8
                | (data[position++] & 0xFF);
    }
}
