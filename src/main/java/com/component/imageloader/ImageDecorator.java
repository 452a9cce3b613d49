package com.component.imageloader;

public class ImageDecorator {
    private int width;
    private int height;
    private int radius;

    private boolean isCirclePic;

    public int getHeight() {
        return height;
    }

    public int getRadius() {
        return radius;
    }

    public int getWidth() {
        return width;
    }

    public boolean isCirclePic() {
        return isCirclePic;
    }

    public ImageDecorator(int width, int height, int radius) {
        super();
        this.width = width;
        this.height = height;
        this.radius = radius;
    }

    /**
     * Leaves width, height and radius at 0; when isCirclePic is true the callers ignore them and
     * only round the bitmap.
     */
    public ImageDecorator(boolean isCirclePic) {
        this.isCirclePic = isCirclePic;
    }

    public static final ImageDecorator ImageDecorator = new ImageDecorator(100, 100, 10);
}
