package com.garritia.tdg.helper.image;

/**
 * The photo filters' tone curve: bias pushes each colour channel's tones lighter (above 0.5) or darker
 * (below), gain raises (above 0.5) or lowers the contrast around the middle tone. 0.5 leaves a channel as
 * it is. Alpha is kept.
 */
public class GainFilter {
    private float gain = 0.5f;
    private float bias = 0.5f;

    public void setGain(float gain) {
        this.gain = gain;
    }

    public void setBias(float bias) {
        this.bias = bias;
    }

    public int[] filter(int[] pixels, int width, int height) {
        int[] table = new int[256];
        for (int i = 0; i < 256; i++) {
            float value = gain(bias(i / 255f, bias), gain);
            table[i] = Math.max(0, Math.min(255, Math.round(value * 255f)));
        }
        int[] out = new int[width * height];
        for (int i = 0; i < out.length; i++) {
            int p = pixels[i];
            out[i] = (p & 0xff000000) | (table[(p >> 16) & 0xff] << 16) | (table[(p >> 8) & 0xff] << 8) | table[p & 0xff];
        }
        return out;
    }

    private static float bias(float a, float b) {
        return a / ((1f / b - 2f) * (1f - a) + 1f);
    }

    private static float gain(float a, float g) {
        float c = (1f / g - 2f) * (1f - 2f * a);
        return a < 0.5f ? a / (c + 1f) : (c - a) / (c - 1f);
    }
}
