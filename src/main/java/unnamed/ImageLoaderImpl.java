package unnamed;

/**
 * The image loader as the card and font adapters name it; GlideImageLoader implements it.
 */
public interface ImageLoaderImpl extends ImageLoader {
}
