/*
 * Pairs the camera's aqua effect constant with a preview converter that adds no tint of its own,
 * since every frame goes through Normal's plain YUV-to-ARGB conversion.
 */
package com.syneno.ciecleeffects.filters;

import com.syneno.ciecleeffects.YUVProcessor;

public class Aqua extends YUVProcessor {

	/**
	 * Static, so setString on any Aqua instance changes what getName returns for all of them.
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
        return android.hardware.Camera.Parameters.EFFECT_AQUA;
    }
    
	@Override
	public void processYUV420SP(int[] scanline, byte[] data, int width, int height) {
		Normal.processYUV420SP(scanline, data, width, height);
	}
}
