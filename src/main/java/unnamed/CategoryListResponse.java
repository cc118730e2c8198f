package unnamed;

import com.core.pojo.GetAllCategoryResponse;

/**
 * Template categories: {"data":{"category_list":[Category],"total_record":..,"last_sync_time":..}}.
 */
public class CategoryListResponse extends GetAllCategoryResponse {
}
