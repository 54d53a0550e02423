// Stand-in for the ad library's obfuscated decoder input buffer com.google.android.gms.internal.ads.vz:
// only the members SampleDataQueue calls.
package com.google.android.gms.internal.ads;

import app.media.player.CryptoInfo;

import java.nio.ByteBuffer;

public class vz {
    /** Decryption details of the sample. */
    public final CryptoInfo c = new CryptoInfo();
    /** Sample data. */
    public ByteBuffer d;
    /** Supplemental data. */
    public ByteBuffer g;

    private final int flags;

    public vz(int flags) {
        this.flags = flags;
    }

    /** Whether flag is set on this buffer. */
    public final boolean f(int flag) {
        return (flags & flag) == flag;
    }

    /** Makes d hold at least length more bytes after its position, keeping the bytes written. */
    public final void h(int length) {
        int position = d == null ? 0 : d.position();
        if (d != null && d.capacity() >= position + length) {
            return;
        }
        ByteBuffer newData = ByteBuffer.allocate(position + length);
        if (position > 0) {
            d.flip();
            newData.put(d);
        }
        d = newData;
    }
}
