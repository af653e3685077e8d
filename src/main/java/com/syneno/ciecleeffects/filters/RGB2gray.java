/*
 * Mono filter that reports the camera's mono effect and turns a YUV420SP frame into opaque gray
 * ARGB pixels, one per luma sample. The name field is static and shared by all instances.
 */
package com.syneno.ciecleeffects.filters;

import com.syneno.ciecleeffects.YUVProcessor;

public class RGB2gray extends YUVProcessor {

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
        return android.hardware.Camera.Parameters.EFFECT_MONO;
    }
    
	@Override
	public void processYUV420SP(int[] scanline, byte[] data, int width, int height) {
		
		final int frameSize = width*height;
		int yp=0;
		int uvp=frameSize;
		for (int j=0; j<height; j++)
        {
			int y1192, gray;
            int v=0;
			int blockuvp = uvp + ((j>>1)*width);
			for (int i=0; i<width; i++)
            {
                y1192 = (data[yp]&0xff) - 16;
                if(y1192 < 0) y1192 = 0;
                
                // Only the first byte of each chroma pair is read, and adding 2 skips its partner;
                // the odd pixel that follows reuses the same value.
                if((i&1) == 0)
                {
                    v = (0xff&data[blockuvp]) -128;
                    blockuvp += 2;
                }
				
				// This is Normal's red formula, and it is written to R, G and B alike; with V=128
				// it reduces to luma, so Y=116 gives 100*1192 = 119200, which shifts to byte 116.
				gray = 1192 * y1192 + 1634 * v;
				
				if(gray < 0) gray = 0; else if(gray > 262143) gray = 262143;
				
				// The same shifts as Normal take the top 8 of the 18 bits into each byte, so all
				// three bytes are equal.
				scanline[yp] = ((gray<<6)&0xff0000)|
				               ((gray>>2)&0xff00)|
				               ((gray>>10)&0xff)|
									0xff000000;
				
				yp++;
			}
		}
	}
}
