/*
 * Pairs the camera's negative effect constant with a preview converter that inverts nothing
 * itself, since each frame goes through Normal unchanged.
 */
package com.syneno.ciecleeffects.filters;

import com.syneno.ciecleeffects.YUVProcessor;

public class Negative extends YUVProcessor {

	/**
	 * Static, so a name set through any instance is shared by every Negative instance.
	 */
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
        return android.hardware.Camera.Parameters.EFFECT_NEGATIVE;
    }

	@Override
	public void processYUV420SP(int[] scanline, byte[] data, int width, int height) {
		Normal.processYUV420SP(scanline, data, width, height);
	}
}
