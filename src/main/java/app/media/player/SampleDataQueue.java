/*
 * Stores sample bytes in a forward-linked chain of AllocationNodes, each backed by an Allocation
 * taken from a shared AllocationPool, and reads them back by absolute byte position. A writer
 * calls preAppend to make sure the current node has an allocation and to learn the room left in
 * it, writes up to that much, then calls postAppend with the count so totalBytesWritten advances
 * and the write node steps on when full. Static readers walk forward from a given node and return
 * the node where they stopped so the next read can resume there, and discardDownstreamTo hands
 * fully consumed allocations back to the pool.
 */
package app.media.player;

import android.media.MediaCodec;

import com.google.android.gms.internal.ads.vz;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Objects;

public final class SampleDataQueue {

    /**
     * Every access to the pool's counters and arrays in this class happens inside synchronized
     * (allocator).
     */
    public final AllocationPool allocator;

    /**
     * Head of the chain; discardDownstreamTo releases nodes from here and moves it forward.
     */
    public AllocationNode readAllocationNode;
    /**
     * Node the next write goes into; postAppend moves it on once totalBytesWritten reaches its
     * endPosition.
     */
    public AllocationNode writeAllocationNode;
    /**
     * Never left behind readAllocationNode: discardDownstreamTo pulls it forward when its node has
     * been released.
     */
    public AllocationNode lastReadAllocationNode;

    /**
     * Absolute position just past the last written byte; preAppend measures the room left in the
     * write node against it.
     */
    public long totalBytesWritten;

    public final ParsableByteArray scratch;

    public SampleDataQueue(AllocationPool allocator) {
        this.allocator = allocator;
        scratch = new ParsableByteArray(32, 0);
        // All three node pointers start on one node at position 0, so reading, writing and
        // discarding begin at the same place.
        readAllocationNode = new AllocationNode(0L);
        lastReadAllocationNode = readAllocationNode;
        writeAllocationNode = readAllocationNode;
    }

    /**
     * Reads one sample described by extrasHolder, starting the node search at sampleDataQueue. Any
     * encryption header is parsed into buffer.c and skipped by advancing extrasHolder.offset and
     * shrinking its size; then the sample bytes go to buffer.d, or, when buffer.f(268435456) is
     * true, are split between buffer.d and buffer.g. Returns the node where the last read ended.
     */
    public static AllocationNode readEncryptionData(
            AllocationNode sampleDataQueue,
            vz buffer,
            SampleInfo extrasHolder,
            ParsableByteArray scratch) {
        // Header read below: one signal byte, then the IV, then optionally a 2-byte subsample
        // count and 6 bytes per subsample.
        if (buffer.f(1073741824)) {
            // Read the signal byte.
            long offset = extrasHolder.offset;
            // One subsample is assumed unless the signal byte says a subsample table follows.
            int subsampleCount = 1;
            scratch.reset(1);
            AllocationNode node = readToArray(sampleDataQueue, offset, scratch.data, 1);
            long position = offset + 1L;
            byte signalByte = scratch.data[0];
            // The top bit flags a subsample table and the low seven bits give the IV length; for
            // example 0x88 means a table follows and the IV is 8 bytes.
            int subsampleEncryption = signalByte & 0x80;
            int ivSize = signalByte & 0x7f;

            CryptoInfo cryptoInfo = buffer.c;
            byte[] iv = cryptoInfo.iv;
            // A new IV array is 16 zero bytes; a reused one is zeroed so a short IV, say 8 bytes,
            // leaves the bytes after it zero rather than left over from an earlier sample.
            if (iv == null) {
                cryptoInfo.iv = new byte[16];
            } else {
                Arrays.fill(iv, (byte) 0);
            }
            node = readToArray(node, position, cryptoInfo.iv, ivSize);
            position += ivSize;

            if (subsampleEncryption != 0) {
                // Subsample encryption data.
                scratch.reset(2);
                node = readToArray(node, position, scratch.data, 2);
                position += 2L;
                // Read as unsigned 16 bits, so the count ranges from 0 to 65535.
                subsampleCount = scratch.readUnsignedShort();
            }

            int[] clearDataSizes = cryptoInfo.numBytesOfClearData;
            // Arrays from an earlier sample are reused when long enough; a longer array keeps its
            // old values past subsampleCount.
            if (clearDataSizes == null || clearDataSizes.length < subsampleCount) {
                clearDataSizes = new int[subsampleCount];
            }
            int[] encryptedDataSizes = cryptoInfo.numBytesOfEncryptedData;
            if (encryptedDataSizes == null || encryptedDataSizes.length < subsampleCount) {
                encryptedDataSizes = new int[subsampleCount];
            }
            if (subsampleEncryption != 0) {
                // Each table entry is a 2-byte clear length followed by a 4-byte encrypted length,
                // so 3 subsamples take 18 bytes.
                int subsampleDataLength = subsampleCount * 6;
                scratch.reset(subsampleDataLength);
                node = readToArray(node, position, scratch.data, subsampleDataLength);
                position += subsampleDataLength;
                scratch.setPosition(0);
                for (int i = 0; i < subsampleCount; i++) {
                    clearDataSizes[i] = scratch.readUnsignedShort();
                    encryptedDataSizes[i] = scratch.readInt();
                }
            } else {
                // Default subsample values.
                clearDataSizes[0] = 0;
                // With no table the rest of the sample is one encrypted run: for size 1000 with a
                // 1-byte signal and 8-byte IV read, that is 1000 - 9 = 991 bytes.
                encryptedDataSizes[0] = extrasHolder.size - (int) (position - extrasHolder.offset);
            }

            CryptoData encryption = extrasHolder.encryption;
            cryptoInfo.numBytesOfClearData = clearDataSizes;
            cryptoInfo.numBytesOfEncryptedData = encryptedDataSizes;
            sampleDataQueue = node;
            // The same size arrays and IV are handed to the framework MediaCodec.CryptoInfo, with
            // key and mode taken from extrasHolder.encryption.
            MediaCodec.CryptoInfo frameworkCryptoInfo = cryptoInfo.frameworkCryptoInfo;
            frameworkCryptoInfo.numSubSamples = subsampleCount;
            frameworkCryptoInfo.numBytesOfClearData = clearDataSizes;
            frameworkCryptoInfo.numBytesOfEncryptedData = encryptedDataSizes;
            frameworkCryptoInfo.key = encryption.key;
            frameworkCryptoInfo.iv = cryptoInfo.iv;
            frameworkCryptoInfo.mode = encryption.mode;
            // MediaCodec.CryptoInfo.setPattern exists only from API 24, so older devices get no
            // encrypted/clear block pattern.
            if (Util.SDK_INT >= 24) {
                PatternHolder patternHolder = cryptoInfo.patternHolder;
                Objects.requireNonNull(patternHolder);
                patternHolder.pattern.set(encryption.encryptedBlocks, encryption.clearBlocks);
                patternHolder.frameworkCryptoInfo.setPattern(patternHolder.pattern);
            }

            // Skip past the encryption data that has been read.
            long startOffset = extrasHolder.offset;
            // bytesRead spans the signal byte, IV and any table, so offset lands on the first
            // payload byte and size shrinks by the same count, 9 in the example above.
            int bytesRead = (int) (position - startOffset);
            extrasHolder.offset = startOffset + bytesRead;
            extrasHolder.size -= bytesRead;
        }

        // In this layout the data starts with a 4-byte length of the main sample, followed by that
        // sample and then supplemental bytes filling the rest of size.
        if (buffer.f(268435456)) {
            // Read the extended data size.
            scratch.reset(4);
            sampleDataQueue = readToArray(sampleDataQueue, extrasHolder.offset, scratch.data, 4);

            // Extract the sample data size.
            int sampleSize = scratch.readInt();
            // Offset and size must move past each part read, because every following read is
            // located by extrasHolder.offset.
            extrasHolder.offset += 4L;
            extrasHolder.size -= 4;

            // Write the sample data into the holder.
            buffer.h(sampleSize);
            sampleDataQueue = readToBuffer(sampleDataQueue, extrasHolder.offset, buffer.d, sampleSize);
            extrasHolder.offset += sampleSize;

            extrasHolder.size -= sampleSize;

            // Write the extended data.
            ByteBuffer supplementalData = buffer.g;
            // buffer.g is reused only if it can hold all remaining bytes; otherwise a new buffer
            // of exactly that size replaces it.
            if (supplementalData != null && supplementalData.capacity() >= extrasHolder.size) {
                ((Buffer) buffer.g).clear();
            } else {
                buffer.g = ByteBuffer.allocate(extrasHolder.size);
            }
            sampleDataQueue = readToBuffer(sampleDataQueue, extrasHolder.offset,
                    buffer.g, extrasHolder.size);
        } else {
            // Without that flag every remaining byte is sample data for buffer.d.
            buffer.h(extrasHolder.size);
            sampleDataQueue = readToBuffer(sampleDataQueue, extrasHolder.offset, buffer.d,
                    extrasHolder.size);
        }
        return sampleDataQueue;
    }

    /**
     * Copies length bytes starting at absolutePosition into target across node boundaries and
     * returns the node holding the end position, or the next node when the read ends exactly on a
     * boundary. The search only moves forward, so the start node must not lie past
     * absolutePosition, and target needs length bytes remaining or put throws
     * BufferOverflowException. A length of 0 copies nothing but still returns the node holding
     * absolutePosition.
     */
    public static AllocationNode readToBuffer(
            AllocationNode allocationNode, long absolutePosition, ByteBuffer target, int length) {
        // Find the allocation node containing absolutePosition
        while (absolutePosition >= allocationNode.endPosition) {
            allocationNode = allocationNode.next;
        }

        // Copy out from the first node
        while (length > 0) {
            // Each pass copies up to the end of the current node: 30 bytes from position 90 in a
            // node ending at 100 copy 10, step to the next node, then copy 20.
            int bytesToCopy = Math.min(length, (int) (allocationNode.endPosition - absolutePosition));
            target.put(allocationNode.allocation.data, allocationNode.translate(absolutePosition),
                    bytesToCopy);
            length -= bytesToCopy;
            absolutePosition += bytesToCopy;
            if (absolutePosition == allocationNode.endPosition) {
                allocationNode = allocationNode.next;
            }
        }

        return allocationNode;
    }

    /**
     * Reads data from the rolling buffer to populate a byte array.
     *
     * @param allocationNode The allocationNode of the rolling buffer to start searching from.
     * @param absolutePosition The absolutePosition corresponding to the first byte to be read.
     * @param target The array to populate.
     * @param length The length of the read.
     * @return The allocationNode containing the end position of the read.
     */
    public static AllocationNode readToArray(
            AllocationNode allocationNode, long absolutePosition, byte[] target, int length) {
        // Find the allocationNode containing absolutePosition
        while (absolutePosition >= allocationNode.endPosition) {
            allocationNode = allocationNode.next;
        }

        // Copy out from the first allocationNode
        int remaining = length;
        while (remaining > 0) {
            // Bytes land at target index length - remaining, so the second chunk of a 30-byte read
            // split 10 and 20 starts at index 10.
            int bytesToCopy = Math.min(remaining, (int) (allocationNode.endPosition - absolutePosition));
            System.arraycopy(
                    allocationNode.allocation.data,
                    allocationNode.translate(absolutePosition),
                    target,
                    length - remaining,
                    bytesToCopy);
            remaining -= bytesToCopy;
            absolutePosition += bytesToCopy;
            if (absolutePosition == allocationNode.endPosition) {
                allocationNode = allocationNode.next;
            }
        }

        return allocationNode;
    }

    /**
     * Discards data up to {@code absolutePosition} from the start of the rolling buffer.
     *
     * @param absolutePosition The absolute position to discard up to.
     */
    public final void discardDownstreamTo(long absolutePosition) {
        // -1 means there is nothing to discard.
        if (absolutePosition == -1) {
            return;
        }
        // A node ending at or before absolutePosition is fully consumed and goes back to the pool;
        // a node only partly before it is kept.
        while (absolutePosition >= readAllocationNode.endPosition) {
            Allocation allocation = readAllocationNode.allocation;
            synchronized (allocator) {
                // The pool's holder array is reused on each pass, so it is filled and released
                // while holding the pool lock.
                Allocation[] holder = allocator.singleAllocationReleaseHolder;
                holder[0] = allocation;
                allocator.release(holder);
            }
            // Clearing allocation and next unlinks the released node so it holds neither pool
            // memory nor a reference down the chain.
            readAllocationNode.allocation = null;
            AllocationNode temp = readAllocationNode;
            readAllocationNode = readAllocationNode.next;
            temp.next = null;
        }
        // Compared by startPosition: if it still points at a released node, it moves to the new
        // head.
        if (lastReadAllocationNode.startPosition < readAllocationNode.startPosition) {
            lastReadAllocationNode = readAllocationNode;
        }
    }

    /**
     * Ensures that the first piece of this write is in an initialized allocation node.
     *
     * @param requestedCapacity The maximum number of bytes to write.
     * @return The maximum number of bytes that can be written.
     */
    public final int preAppend(int requestedCapacity) {
        AllocationNode writeNode = writeAllocationNode;
        // A node gets its allocation lazily, on the first write into it.
        if (!writeNode.wasInitialized) {
            Allocation allocation;
            synchronized (allocator) {
                // Counts the allocation as handed out; a free one is popped from the top of
                // availableAllocations with its slot nulled, otherwise a fresh 65536-byte one is
                // made.
                allocator.allocatedCount++;
                int availableCount = allocator.availableCount;
                if (availableCount > 0) {
                    Allocation[] availableAllocations = allocator.availableAllocations;
                    availableCount--;
                    allocator.availableCount = availableCount;
                    allocation = availableAllocations[availableCount];
                    Objects.requireNonNull(allocation);
                    availableAllocations[availableCount] = null;
                } else {
                    allocation = new Allocation(new byte[65536]);
                }
            }
            // A fresh uninitialized node is linked at this node's end, so postAppend has a next
            // node to move to when this one fills.
            AllocationNode nextNode = new AllocationNode(writeAllocationNode.endPosition);
            writeNode.allocation = allocation;
            writeNode.next = nextNode;
            writeNode.wasInitialized = true;
        }
        // Caps the write at the room left in this node: with endPosition 65536 and 65000 bytes
        // written, a 1000-byte request gets 536.
        return Math.min(requestedCapacity, (int) (writeAllocationNode.endPosition - totalBytesWritten));
    }

    /**
     * Must be given at most what preAppend returned; going past endPosition skips the equality
     * test and leaves writeAllocationNode on a full node.
     */
    public final void postAppend(int length) {
        totalBytesWritten += length;
        if (totalBytesWritten == writeAllocationNode.endPosition) {
            writeAllocationNode = writeAllocationNode.next;
        }
    }
}
