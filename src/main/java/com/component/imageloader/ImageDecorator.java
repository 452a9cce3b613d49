package com.component.imageloader;

public class ImageDecorator {
    private int width;
    private int height;
    private int rote;

    private boolean isCirclePic;

    public int getHeight() {
        return height;
    }

    public int getRote() {
        return rote;
    }

    public int getWidth() {
        return width;
    }

    public boolean isCirclePic() {
        return isCirclePic;
    }

    public ImageDecorator(int width, int height, int rote) {
        super();
        this.width = width;
        this.height = height;
        this.rote = rote;
    }

    /**
     * Leaves width, height and rote at 0; when isCirclePic is true the callers ignore them and
     * only round the bitmap.
     */
    public ImageDecorator(boolean isCirclePic) {
        this.isCirclePic = isCirclePic;
    }

    public static final ImageDecorator ImageDecorator = new ImageDecorator(100, 100, 10);
}
