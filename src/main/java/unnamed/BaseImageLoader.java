package unnamed;

/**
 * The image loader as the editor names it; GlideImageLoader implements it.
 */
public interface BaseImageLoader {
}
