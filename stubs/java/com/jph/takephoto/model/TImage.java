package com.jph.takephoto.model;

/**
 * Stand-in for TakePhoto's TImage (not served): the path of the picture taken and of its
 * compressed copy.
 */
public class TImage {
    private final String originalPath;
    private final String compressPath;

    public TImage(String originalPath, String compressPath) {
        this.originalPath = originalPath;
        this.compressPath = compressPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getCompressPath() {
        return compressPath;
    }
}
