package unnamed;

/**
 * Item actions of the category list: the handler written as CategoryItemListener, under the name
 * AddNewCategoryFragment gives it.
 */
public class CategoryActionHandler extends CategoryItemListener {

    public CategoryActionHandler(AddNewCategoryFragment fragment) {
        super(fragment);
    }
}
