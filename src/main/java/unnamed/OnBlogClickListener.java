package unnamed;

/**
 * Opens one how-to article of the Learn Tools list.
 */
public interface OnBlogClickListener {
    void openBlog(int blogId, String title);
}
