/*
 * Tests how SampleDataQueue writes bytes into AllocationPool allocations, reads them back across
 * an allocation boundary, returns discarded allocations to the pool and reuses them, and reads
 * encryption headers and supplemental data from samples. The write helper follows the queue's
 * preAppend, copy, postAppend protocol, the same sequence a writer has to use.
 */
package app.media.player;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.google.android.gms.internal.ads.vz;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class SampleDataQueueTest {

    /**
     * preAppend returns how many of the remaining bytes fit in the current write node, at most the
     * number requested; the bytes go to that node's data at the offset translate gives for
     * totalBytesWritten, and postAppend then advances the count, so the loop repeats until every
     * byte is written.
     */
    private static void write(SampleDataQueue queue, byte[] bytes) {
        for (int done = 0; done < bytes.length; ) {
            int n = queue.preAppend(bytes.length - done);
            AllocationNode node = queue.writeAllocationNode;
            System.arraycopy(bytes, done, node.allocation.data, node.translate(queue.totalBytesWritten), n);
            queue.postAppend(n);
            done += n;
        }
    }

    @Test
    public void writeAcrossBoundaryReadBackDiscard() {
        AllocationPool pool = new AllocationPool();
        SampleDataQueue queue = new SampleDataQueue(pool);
        byte[] data = new byte[70000];
        new Random(1).nextBytes(data);
        write(queue, data);
        // As the later offsets imply, each allocation holds 65,536 bytes, so 70,000 bytes need two
        // of them: all of the first and 4,464 bytes of the second.
        assertEquals(2, pool.allocatedCount);

        byte[] part = new byte[10];
        // Reading 10 bytes from 65530 takes 6 from the end of the first allocation and 4 from the
        // start of the second.
        SampleDataQueue.readToArray(queue.readAllocationNode, 65530, part, 10);
        assertArrayEquals(Arrays.copyOfRange(data, 65530, 65540), part);
        ByteBuffer all = ByteBuffer.allocate(70000);
        SampleDataQueue.readToBuffer(queue.readAllocationNode, 0, all, 70000);
        assertArrayEquals(data, all.array());

        // Discarding up to 65536 releases the whole first allocation, which the pool keeps as
        // available.
        queue.discardDownstreamTo(65536);
        assertEquals(1, pool.allocatedCount);
        assertEquals(1, pool.availableCount);
        // 131072 - 70000 = 61072 bytes fill the second allocation, so one byte more, 61073 in all,
        // needs a third node; it takes the available allocation, leaving none available and two
        // allocated.
        write(queue, new byte[131072 - 70000 + 1]);
        assertEquals(0, pool.availableCount);
        assertEquals(2, pool.allocatedCount);
    }

    @Test
    public void encryptionHeaderAndSupplementalData() {
        byte[] iv = {1, 2, 3, 4, 5, 6, 7, 8};
        ByteBuffer bytes = ByteBuffer.allocate(43);
        // 8-byte IV, two subsamples, 6 data bytes.
        bytes.put((byte) 0x88).put(iv).putShort((short) 2)
                .putShort((short) 2).putInt(1).putShort((short) 1).putInt(2).put(new byte[] {10, 11, 12, 13, 14, 15});
        // 4-byte IV, no table, 3 data and 2 supplemental bytes.
        bytes.put((byte) 4).put(iv, 0, 4).putInt(3).put(new byte[] {20, 21, 22, 23, 24});
        SampleDataQueue queue = new SampleDataQueue(new AllocationPool());
        write(queue, bytes.array());

        // Sample one is 29 bytes: 1 signal byte, 8 IV bytes, 2 bytes of count, 2 subsamples of 6
        // bytes each, then 6 data bytes.
        vz first = new vz(1073741824);
        SampleInfo info = new SampleInfo();
        info.size = 29;
        info.encryption = new CryptoData(1, null, 1, 9);
        SampleDataQueue.readEncryptionData(queue.readAllocationNode, first, info, queue.scratch);
        // After the 23 header bytes, the offset points at the data and the size shrinks to the 6
        // bytes left.
        assertEquals(23, info.offset);
        assertEquals(6, info.size);
        // The 8-byte IV is padded with zeros to 16 bytes.
        assertArrayEquals(Arrays.copyOf(iv, 16), first.c.iv);
        assertArrayEquals(new int[] {2, 1}, first.c.numBytesOfClearData);
        assertArrayEquals(new int[] {1, 2}, first.c.numBytesOfEncryptedData);
        assertEquals(9, first.c.frameworkCryptoInfo.getPattern().getSkipBlocks());
        assertArrayEquals(new byte[] {10, 11, 12, 13, 14, 15}, first.d.array());

        vz second = new vz(1073741824 | 268435456);
        // The IV is filled with 7s beforehand, so the check below shows that the 4 unused IV bytes
        // and the rest are overwritten with zeros, not left over.
        second.c.iv = new byte[16];
        Arrays.fill(second.c.iv, (byte) 7);
        info.offset = 29;
        // Sample two starts where sample one ended and is 14 bytes: 1 signal byte, a 4-byte IV, a
        // 4-byte size, 3 data bytes and 2 supplemental bytes.
        info.size = 14;
        SampleDataQueue.readEncryptionData(queue.readAllocationNode, second, info, queue.scratch);
        assertArrayEquals(Arrays.copyOf(Arrays.copyOf(iv, 4), 16), second.c.iv);
        // Without a subsample table the whole sample after its 5-byte signal and IV header counts
        // as encrypted: 14 - 5 = 9.
        assertEquals(9, second.c.numBytesOfEncryptedData[0]);
        assertArrayEquals(new byte[] {20, 21, 22}, second.d.array());
        assertArrayEquals(new byte[] {23, 24}, second.g.array());
        // 41 is 29 + 12, two bytes short of the sample's end at 43.
        assertEquals(41, info.offset);
    }
}
