/*
 * Value holder for image post-processing settings. The blur height, radius and alpha are set
 * together by setBlurStyle, and the arrow height is set on its own. Values that are never set stay
 * 0.
 */
package com.component.imageloader;

public class DisposeStyle {
    private int blurHeight;
    private int radius;
    private int alpha;

    private int arrowHeight;

    public int getArrowHeight() {
        return arrowHeight;
    }

    public int getBlurHeight() {
        return blurHeight;
    }

    public int getRadius() {
        return radius;
    }

    public int getAlpha() {
        return alpha;
    }

    public void setArrowStyle(int arrowHeight){
        this.arrowHeight = arrowHeight;
    }

    public void setBlurStyle(int blurHeight, int radius, int alpha) {
        this.blurHeight = blurHeight;
        this.radius = radius;
        this.alpha = alpha;
    }
}
