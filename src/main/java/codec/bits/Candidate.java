/*
 * Immutable state in a cost search that encodes input bytes as bits. It holds the chain of output
 * steps so far, the current table type, the length of a pending run of literal bytes, and the
 * total bit cost. advance, addSymbol and addDistance each return a new state that extends the
 * chain. addLiterals turns the pending run into a LiteralRun. costsLessThan tells whether this
 * state costs no more than another, even after switching to the other's type.
 */
package codec.bits;

public final class Candidate {
	public static final Candidate START = new Candidate(Step2.EMPTY, 0, 0, 0);

	private static final int MAX_RUN_LENGTH = 2078;

	public final Step2 op;
	public final int type;
	public final int run;
	public final int bitCost;

	public Candidate(Step2 op, int type, int run, int bitCost) {
		this.op = op;
		this.type = type;
		this.run = run;
		this.bitCost = bitCost;
	}

	public final Candidate advance(int inputOffset) {
		Step2 out = op;
		int nextSetId = type;
		int cost = bitCost;

		if (nextSetId == 4 || nextSetId == 2) {
			nextSetId = 0;

			// transitions packs a bit length in the high 16 bits and the bit value in the low 16
			// bits. For example, 0x0005001F means 5 bits of value 31.
			int va = EncodingTables.transitions[type][nextSetId];
			int vl = va >> 16;
			int vb = 0xffff & va;
			out = new FixedBits(out, vb, vl);
			cost += vl;
		}

		int nextRunLength = run;
		int tagBits;
		if (nextRunLength == 0 || nextRunLength == 31) {
			// a new length header comes before this byte
			tagBits = 18;

		} else if (nextRunLength == 62) {
			// the length header switches to its 16 bit form
			tagBits = 9;

		} else {
			tagBits = 8;
		}

		// Trace from run 0: the first byte costs 18 bits and the next two cost 8 each, so three
		// bytes add 34.
		cost += tagBits;
		nextRunLength++;

		Candidate tmp = new Candidate(out, nextSetId, nextRunLength, cost);
		if (nextRunLength == MAX_RUN_LENGTH) {
			// The offset is inputOffset + 1 because the byte just added belongs to the run being
			// closed.
			return tmp.addLiterals(inputOffset + 1);
		}
		return tmp;
	}

	public final Candidate addLiterals(int inputOffset) {
		if (run == 0) {
			return this;
		}
		// inputOffset is one past the run's last byte, so a run of 3 at inputOffset 10 covers
		// bytes 7 to 9.
		return new Candidate(
				new LiteralRun(op, inputOffset - run, run),
				type,
				0,
				bitCost);
	}

	public final Candidate addSymbol(int sym, int sel) {
		int cost = bitCost;
		Step2 out = op;
		int nextSetId = type;
		if (sym != nextSetId) {
			int va = EncodingTables.transitions[nextSetId][sym];
			int vl = va >> 16;
			int vb = 0xffff & va;
			out = new FixedBits(out, vb, vl);
			cost += vl;
		}

		// Type 2 writes a 4-bit selector, and every other type writes a 5-bit one.
		int usel_width = sym == 2 ? 4 : 5;
		out = new FixedBits(out, sel, usel_width);
		return new Candidate(out, sym, 0, cost + usel_width);
	}

	public final Candidate addDistance(int magnitude, int mantissa) {
		int setId = type;
		int selBits = type == 2 ? 4 : 5;
		int va = EncodingTables.selectors[setId][magnitude];
		int vl = va;
		int vb = mantissa;

		Step2 out = op;
		out = new FixedBits(out, vl, selBits);
		out = new FixedBits(out, vb, 5);

		return new Candidate(out, setId, 0, bitCost + selBits + 5);
	}

	public final boolean costsLessThan(Candidate other) {
		int tbits = bitCost + (EncodingTables.transitions[type][other.type] >> 16);
		// Example: a bitCost of 40 plus a 5-bit switch gives 45. If other has a pending run and
		// this state has none, 10 more gives 55, so this state wins only when other.bitCost is at
		// least 55.
		if (other.run > 0 && (run == 0 || run > other.run)) {
			// Allow for the extra header bits of a byte run that has to be restarted.
			tbits += 10;
		}
		return tbits <= other.bitCost;
	}

	@Override public final String toString() {
		return String.format("%s bits=%d bytes=%d",
				EncodingTables.names[type], bitCost, run);
	}
}
