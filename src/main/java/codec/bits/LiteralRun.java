/*
 * Output step that copies length bytes of the input, starting at start, with length headers
 * written before certain bytes.
 */
package codec.bits;

import codec.io.BitWriter;

public final class LiteralRun extends Step2 {
	public final short start;
	public final short length;

	public LiteralRun(Step2 prefix, int start, int length) {
		super(prefix);
		this.start = (short) start;
		this.length = (short) length;
	}

	@Override public final void write(BitWriter out, byte[] data) {
		for (int runOffset = 0; runOffset < length; runOffset++) {
			// A length up to 31 gets one header: 31, then the length. A length from 32 to 62 gets
			// a second header at offset 31, so 40 writes 31 and 31 first, then 31 and 9. A length
			// above 62 gets one header that carries length - 31 in 16 bits.
			if (runOffset == 0 || (runOffset == 31 && length <= 31 + 31)) {
				out.writeBits(31, 5);
				if (length > 31 + 31) {
					out.writeBits(length - 31, 16);
				} else {
					int repeat = (runOffset == 0)
							? Math.min(length, 31)
							: (length - 31);
					out.writeBits(repeat, 5);
				}
			}

			out.writeBits(data[start + runOffset], 8);
		}
	}

	@Override public final String toString() {
		return "<" + (start) + "::" + (start + length - 1) + ">";
	}
}
