/*
 * Base of the output steps. Each step links to the one before it, so candidates built from a
 * common state share that history.
 */
package codec.bits;

import codec.io.BitWriter;

public abstract class Step2 {
	public static final FixedBits EMPTY = new FixedBits(null, 0, 0);
	public final Step2 prev;

	public Step2(Step2 prev) {
		this.prev = prev;
	}

	public abstract void write(BitWriter out, byte[] data);
}
