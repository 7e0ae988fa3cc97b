// Stand-in for RxGalleryFinal's picked-image record: the path of the file the user picked.
package cn.finalteam.rxgalleryfinal.bean;

public class ImageCropBean {

    private final String originalPath;

    public ImageCropBean(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    /** The stand-in makes no thumbnails: always null, callers fall back on the original. */
    public String getThumbnailBigPath() {
        return null;
    }
}
