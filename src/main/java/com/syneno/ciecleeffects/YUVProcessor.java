/*
 * Defines the shared contract for filters that turn YUV420SP byte data of a given width and height
 * into an int pixel array, and keeps one instance of each of four filters in fixed order, the
 * first serving as the default.
 */
package com.syneno.ciecleeffects;

import com.syneno.ciecleeffects.filters.Aqua;
import com.syneno.ciecleeffects.filters.Negative;
import com.syneno.ciecleeffects.filters.RGB2gray;
import com.syneno.ciecleeffects.filters.SimplyRGB;

public abstract class YUVProcessor
{
	static final YUVProcessor[]	YUV_PROCESSORS	= { new SimplyRGB(),
																											new RGB2gray(),
																											new Aqua(),
																											new Negative() };
	static final YUVProcessor		DEFAULT					= YUV_PROCESSORS[0];

	@Override
	public String toString()
	{
		return getName();
	}

	public abstract void processYUV420SP(int[] out, byte[] data, int width,
																			int height);

	public abstract String getName();
	
	public abstract void setString(String name);
	
	public abstract String getEffect();

}
