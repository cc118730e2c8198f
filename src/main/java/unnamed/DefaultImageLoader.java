package unnamed;

/**
 * The image loader as the preview adapters name it; GlideImageLoader implements it.
 */
public interface DefaultImageLoader extends ImageLoader {
}
