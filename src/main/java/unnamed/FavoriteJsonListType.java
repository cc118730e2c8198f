package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Gson type of the favourite templates list ("json_favorite_data").
 */
public class FavoriteJsonListType extends TypeToken<ArrayList<JsonListObj>> {

    public FavoriteJsonListType(CutoutsFragment fragment) {
    }
}
