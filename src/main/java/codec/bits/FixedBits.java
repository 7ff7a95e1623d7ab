/*
 * Output step that writes a fixed value in a fixed number of bits. Both are stored as shorts, so
 * only their low 16 bits are kept.
 */
package codec.bits;

import codec.io.BitWriter;

public final class FixedBits extends Step2 {
	public final short value;
	public final short width;

	public FixedBits(Step2 prefix, int value, int width) {
		super(prefix);
		this.value = (short) value;
		this.width = (short) width;
	}

	@Override public final void write(BitWriter out, byte[] data) {
		out.writeBits(value, width);
	}

	@Override public final String toString() {
		int mask = (1 << width) - 1;
		// A leading 1 bit keeps the zeros in the string and is then cut off. Value 5 with width 4
		// gives 10101, printed as <0101>.
		int val = (value & mask) | (1 << width);
		return "<" + Integer.toBinaryString(val).substring(1) + ">";
	}
}
