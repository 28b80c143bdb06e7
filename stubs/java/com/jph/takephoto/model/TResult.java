package com.jph.takephoto.model;

/**
 * Stand-in for TakePhoto's TResult (not served): the picture a take ended with.
 */
public class TResult {
    private final TImage image;

    public TResult(TImage image) {
        this.image = image;
    }

    public TImage getImage() {
        return image;
    }
}
