/*
 * Hands out PooledBuffer objects from three fixed size tiers, or at a power-of-two size for
 * requests above the largest tier. acquire picks a tier by comparing the request with the tier
 * sizes in ascending order. Each tier method runs under the one shared lock: it pops an idle
 * buffer if there is one, otherwise creates a buffer while that tier's count is below maxBuffers,
 * and otherwise waits on the lock until a deadline before throwing. Oversized requests reuse the
 * first listed buffer that is big enough, and never block. Every newly created buffer adds its
 * size to totalAllocated and bumps its tier's count.
 */
package SelraNia;

import java.util.ArrayList;
import java.util.List;

public class BufferPool {
	
	/**
	 * The single monitor for all pools, the oversized list and the counters, and also the object
	 * handed to the wait helpers, so any waiting acquire depends on wake-ups delivered through it.
	 */
	private final Object lock = new Object();
	private final int smallSize;
	private final int mediumSize;
	private final int largeSize;
	public static boolean enabled = false;

	// Pools for each buffer size
	private ObjectStack<PooledBuffer> smallPool = new ObjectStack<PooledBuffer>();
	private ObjectStack<PooledBuffer> mediumPool = new ObjectStack<PooledBuffer>();
	private ObjectStack<PooledBuffer> largePool = new ObjectStack<PooledBuffer>();

	// Buffers larger than the large size
	private List<PooledBuffer> oversizedBuffers = new ArrayList<PooledBuffer>();

	// Statistics tracking
	private long totalAllocated = 0L;
	private int smallCount = 0;
	private int mediumCount = 0;
	private int largeCount = 0;
	private int oversizedCount = 0;

	// Pool size limits
	private int maxIdle = 20;
	/**
	 * Any negative value means no cap, so creation never has to wait; the cap is per tier, e.g. 5
	 * allows five small and five medium buffers at once.
	 */
	private int maxBuffers = -1;
	/**
	 * A negative value leaves the deadline at -1, so acquirers wait without a time limit.
	 */
	private int waitTimeoutMs = 30000;

	public BufferPool (int smallSize, int mediumSize, int largeSize) {
		this.smallSize = smallSize;
		this.mediumSize = mediumSize;
		this.largeSize = largeSize;	
	}

	/**
	 * Tiers are tested smallest first, so the sizes must satisfy small <= medium <= large; e.g.
	 * with 1024/8192/65536, a request of 3000 gets an 8192-byte buffer, and zero or negative
	 * requests get a small one.
	 */
	public PooledBuffer acquire (int size) {
		if (size <= this.smallSize) {
			return acquireSmall();
		} else if (size <= this.mediumSize) {
			return acquireMedium();
		} else if (size <= this.largeSize) {
			return acquireLarge();
		} else {
			return acquireOversized(size);
		}
	}
	
	private PooledBuffer acquireSmall() {
		synchronized (lock) {
			// -1 means no deadline yet; it is fixed on the first wait only, so waking up and
			// looping again does not extend the timeout.
			long deadline = -1;

			// A while loop rather than an if, because after a wake-up another thread may already
			// have taken the buffer, or the wake-up may be spurious.
			while (smallPool.size() <= 0) {
				// Check if we can create new buffer
				if (maxBuffers < 0 || smallCount < maxBuffers) {
					totalAllocated += smallSize;
					smallCount++;
					PooledBuffer newBuffer = new PooledBuffer(smallSize, this);
					return newBuffer;
				}

				// Wait for buffer with timeout
				if (deadline == -1 && waitTimeoutMs >= 0) {
					deadline = System.currentTimeMillis() + waitTimeoutMs;
				}

				if (deadline >= 0) {
					// At most waitTimeoutMs, which is an int, so the cast below cannot overflow.
					long waitTime = deadline - System.currentTimeMillis();
					if (waitTime <= 0) {
						throw new RuntimeException(
								"Timeout waiting for small buffer. Max " + maxBuffers + " reached.");
					}
					Utils.waitTimed(lock, (int) waitTime);
				} else {
					Utils.waitForever(lock);
				}
			}
			PooledBuffer buffer = smallPool.pop();
			return buffer;
		}
	}

	/**
	 * Same create-or-wait logic as the small tier, using mediumCount against the same per-tier
	 * maxBuffers.
	 */
	private PooledBuffer acquireMedium() {
		synchronized (lock) {
			long deadline = -1;

			while (mediumPool.size() <= 0) {
				if (maxBuffers < 0 || mediumCount < maxBuffers) {
					totalAllocated += mediumSize;
					mediumCount++;
					PooledBuffer newBuffer = new PooledBuffer(mediumSize, this);
					return newBuffer;
				}

				if (deadline == -1 && waitTimeoutMs >= 0) {
					deadline = System.currentTimeMillis() + waitTimeoutMs;
				}

				if (deadline >= 0) {
					long waitTime = deadline - System.currentTimeMillis();
					if (waitTime <= 0) {
						throw new RuntimeException(
								"Timeout waiting for medium buffer. Max " + maxBuffers + " reached.");
					}
					Utils.waitTimed(lock, (int) waitTime);
				} else {
					Utils.waitForever(lock);
				}
			}
			PooledBuffer buffer = mediumPool.pop();
			return buffer;
		}
	}

	/**
	 * Same create-or-wait logic as the other tiers, counted in largeCount.
	 */
	private PooledBuffer acquireLarge() {
		synchronized (lock) {
			long deadline = -1;

			while (largePool.size() <= 0) {
				if (maxBuffers < 0 || largeCount < maxBuffers) {
					// Can create new buffer
					totalAllocated += largeSize;
					largeCount++;
					PooledBuffer newBuffer = new PooledBuffer(largeSize, this);
					return newBuffer;
				}

				// Wait for buffer with timeout
				if (deadline == -1 && waitTimeoutMs >= 0) {
					deadline = System.currentTimeMillis() + waitTimeoutMs;
				}

				if (deadline >= 0) {
					long waitTime = deadline - System.currentTimeMillis();
					if (waitTime <= 0) {
						throw new RuntimeException(
								"Timeout waiting for medium2 buffer. Max " + maxBuffers + " reached.");
					}
					Utils.waitTimed(lock, (int) waitTime);
				} else {
					Utils.waitForever(lock); // Wait indefinitely until notified
				}
			}

			PooledBuffer buffer = largePool.pop();
			return buffer;
		}
	}

	/**
	 * A first-fit linear scan, so it can return a buffer far larger than asked for; removing it
	 * from the list gives it to the caller. maxBuffers and the timeout do not apply here.
	 */
	private PooledBuffer acquireOversized(int size) {
		synchronized (lock) {

			// Check if any oversized buffers are big enough
			for (int i = 0; i < oversizedBuffers.size(); i++) {
				PooledBuffer buf = oversizedBuffers.get(i);
				if (size <= buf.capacity()) {
					oversizedBuffers.remove(i);
					return buf;
				}
			}

			// None available, create new one
			int actualSize = roundUpToPowerOfTwo(size);
			totalAllocated += actualSize;
			oversizedCount++;
			PooledBuffer newBuffer = new PooledBuffer(actualSize, this);
			return newBuffer;
		}
	}

	/**
	 * Subtracting one keeps exact powers unchanged (4096 becomes 4095, smears to 4095, returns
	 * 4096). The shifts copy the highest set bit into every lower bit. Inputs above 2^30 overflow
	 * and come back as Integer.MIN_VALUE.
	 */
	private int roundUpToPowerOfTwo (int size) {
		size--;
		size |= size >> 1;
		size |= size >> 2;
		size |= size >> 4;
		size |= size >> 8;
		size |= size >> 16;
		size++;
		return size;
	}
}
