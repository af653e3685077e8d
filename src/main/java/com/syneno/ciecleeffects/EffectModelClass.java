package com.syneno.ciecleeffects;

import android.graphics.drawable.Drawable;

/**
 * One row of the effects grid: a heading (type 1) or an effect tile (type 2) with its thumbnail
 * and the id that picks its screen.
 */
public class EffectModelClass {
    private final int type;
    private final String name;
    private final Drawable image;
    private final int position;

    public EffectModelClass(int type, String name, Drawable image, int position) {
        this.type = type;
        this.name = name;
        this.image = image;
        this.position = position;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public Drawable getImage() {
        return image;
    }

    public int getPosition() {
        return position;
    }
}
