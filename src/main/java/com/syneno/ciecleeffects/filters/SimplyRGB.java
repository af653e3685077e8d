/*
 * Plain color preview that reports no camera effect and converts each frame with Normal, leaving
 * the pixels as they are.
 */
package com.syneno.ciecleeffects.filters;

import com.syneno.ciecleeffects.YUVProcessor;

public class SimplyRGB extends YUVProcessor {

	private static String name = "";

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setString(String name) {
        this.name = name;
    }

    @Override
    public String getEffect() {
        return android.hardware.Camera.Parameters.EFFECT_NONE;
    }

    /**
     * synchronized locks this instance, so two frames passed to the same SimplyRGB are converted
     * one after the other.
     */
    @Override
	public synchronized void processYUV420SP(int[] scanline, byte[] data, int width, int height) {
		Normal.processYUV420SP(scanline, data, width, height);
	}
}
