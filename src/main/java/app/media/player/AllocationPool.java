package app.media.player;

import java.util.Arrays;

/**
 * Pool of 65536-byte allocations. Callers take and return allocations while holding the pool's
 * lock; allocatedCount counts the allocations currently handed out.
 */
public final class AllocationPool {
    public int allocatedCount;
    public int availableCount;
    // Released allocations waiting for reuse; only the first availableCount entries are set.
    public Allocation[] availableAllocations = new Allocation[100];
    // Lets a single allocation be released without creating an array each time.
    public final Allocation[] singleAllocationReleaseHolder = new Allocation[1];

    /** Puts every given allocation back in the pool, growing the array of free ones if needed. */
    public synchronized void release(Allocation[] allocations) {
        if (availableCount + allocations.length >= availableAllocations.length) {
            availableAllocations = Arrays.copyOf(availableAllocations,
                    Math.max(availableAllocations.length * 2, availableCount + allocations.length));
        }
        for (Allocation allocation : allocations) {
            availableAllocations[availableCount++] = allocation;
        }
        allocatedCount -= allocations.length;
    }
}
