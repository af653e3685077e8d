/*
 * Stand-in for com.meg7.widget.SvgImageView, a shape-masked image view that no registry here
 * serves: a plain ImageView, so the picture shows unmasked (the real view masks it with an SVG
 * shape).
 */
package com.meg7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SvgImageView extends ImageView {
    public SvgImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
