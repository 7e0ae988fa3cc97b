// Stand-in for RxGalleryFinal's ImageLoaderType: names the image loader the gallery would use.
package cn.finalteam.rxgalleryfinal.imageloader;

public enum ImageLoaderType {
    GLIDE
}
