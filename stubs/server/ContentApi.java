// A stand-in for the app's content server: it answers the content, font, shape and ads APIs from
// stubs/server/data/content.json. It is not the real service.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The JSON APIs. Every list is filtered and paged from the request: "page" (from 1) and
 * "item_count" pick the slice, "is_next_page" and "total_record" describe the rest.
 */
final class ContentApi {

    private final StandInServer server;
    private final JsonObject content;

    ContentApi(StandInServer server) {
        this.server = server;
        this.content = server.content;
    }

    void register() {
        server.route("api/session/token", false, call -> sessionToken());
        server.route("api/category/list", true, this::categories);
        server.route("api/template/list", true, this::templatesOfCatalog);
        server.route("api/template/cutouts", true, this::templatesOfCatalog);
        server.route("api/template/featured", true, this::featuredTemplates);
        server.route("api/template/details", true, this::designDetails);
        server.route("api/search/tags", true, this::templateTags);
        server.route("api/search/templates", true, this::searchTemplates);
        server.route("api/catalog/list", true, this::catalogs);
        server.route("api/catalog/images", true, this::images);
        server.route("api/blog/list", true, this::articles);
        server.route("api/blog/details", true, this::article);
        server.route("api/font/guestLogin", false, call -> sessionToken());
        server.route("api/font/catalogs", true, this::fontFamilies);
        server.route("api/font/fonts", true, this::fontsOfFamily);
        server.route("api/font/deleted", true, this::deletedFonts);
        server.route("api/font/tags", true, this::fontTags);
        server.route("api/font/search", true, this::searchFontFamilies);
        server.route("api/shape/catalogs", true, this::catalogs);
        server.route("api/shape/images", true, this::images);
        server.route("ads/list", false, this::ads);
    }

    JsonObject sessionToken() {
        JsonObject data = new JsonObject();
        data.addProperty("session_token", server.newToken());
        return data;
    }

    // ---- templates ----

    private JsonElement categories(StandInServer.Call call) {
        int subCategory = call.integer("sub_category_id", 0);
        String since = call.text("last_sync_time", "0");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : list("categories")) {
            if ((subCategory == 0 || num(c, "sub_category_id") == subCategory) && updatedAfter(c, since)) {
                JsonObject item = c.deepCopy();
                absolute(item, "thumbnail_img");
                item.addProperty("compressed_img", str(item, "thumbnail_img"));
                item.addProperty("original_img", str(item, "thumbnail_img"));
                item.addProperty("is_offline", 0);
                item.addProperty("offline_json", "");
                found.add(item);
            }
        }
        JsonObject data = page(call, found, found.size(), "category_list");
        data.addProperty("last_sync_time", StandInServer.now());
        return data;
    }

    private JsonElement templatesOfCatalog(StandInServer.Call call) {
        int catalog = call.integer("catalog_id", 0);
        if (catalog == 0) {
            throw new StandInServer.ApiException(422, "\"catalog_id\" is required.", "");
        }
        String since = call.text("last_sync_time", "0");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject t : list("templates")) {
            if (num(t, "catalog_id") == catalog && updatedAfter(t, since)) {
                found.add(templateItem(t));
            }
        }
        return templatePage(call, found, "data");
    }

    private JsonElement featuredTemplates(StandInServer.Call call) {
        int subCategory = call.integer("sub_category_id", 0);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject t : list("templates")) {
            if (num(t, "is_featured") == 1 && inSubCategory(t, subCategory)) {
                found.add(templateItem(t));
            }
        }
        return templatePage(call, found, "data");
    }

    private JsonElement designDetails(StandInServer.Call call) {
        int jsonId = call.integer("json_id", 0);
        JsonObject t = find("templates", "json_id", jsonId);
        if (t == null) {
            throw new StandInServer.ApiException(404, "No design with json_id " + jsonId + ".", "");
        }
        JsonObject data = new JsonObject();
        data.add("json_data", t.getAsJsonObject("pages").deepCopy());
        data.addProperty("pages_sequence", str(t, "pages_sequence"));
        data.addProperty("prefix_url", cdn());
        return data;
    }

    private JsonElement templateTags(StandInServer.Call call) {
        int subCategory = call.integer("sub_category_id", 0);
        List<String> all = templateTagNames(0);
        Set<String> wanted = new LinkedHashSet<>(templateTagNames(subCategory));
        List<JsonObject> found = new ArrayList<>();
        for (int i = 0; i < all.size(); i++) {
            if (wanted.contains(all.get(i))) {
                found.add(tag(i + 1, all.get(i)));
            }
        }
        return page(call, found, 10, "tag_list");
    }

    private JsonElement searchTemplates(StandInServer.Call call) {
        int subCategory = call.integer("sub_category_id", 0);
        String word = call.text("search_category", "").trim().toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        if (!word.isEmpty()) {
            for (JsonObject t : list("templates")) {
                if (inSubCategory(t, subCategory) && matches(t, word)) {
                    found.add(templateItem(t));
                }
            }
        }
        return page(call, found, 10, "result");
    }

    /** One template as the lists show it; multiple_images is a JSON string of its pages. */
    private JsonObject templateItem(JsonObject t) {
        JsonObject pages = t.getAsJsonObject("pages");
        String[] keys = str(t, "pages_sequence").split(",");
        JsonObject previews = new JsonObject();
        for (String key : keys) {
            JsonObject p = pages.getAsJsonObject(key).deepCopy();
            p.addProperty("sample_image", cdn() + "webp_original/" + str(p, "webp_name"));
            previews.add(key, p);
        }
        JsonObject first = previews.getAsJsonObject(keys[0]);
        JsonObject item = new JsonObject();
        item.addProperty("id", num(t, "json_id"));
        item.addProperty("json_id", num(t, "json_id"));
        item.addProperty("catalog_id", num(t, "catalog_id"));
        item.addProperty("name", str(t, "name"));
        item.addProperty("sample_image", str(first, "sample_image"));
        item.addProperty("webp_name", str(first, "webp_name"));
        item.add("width", t.get("width"));
        item.add("height", t.get("height"));
        item.addProperty("is_portrait", num(first, "is_portrait"));
        item.addProperty("is_free", num(t, "is_free"));
        item.addProperty("is_featured", num(t, "is_featured"));
        item.addProperty("is_offline", 0);
        item.addProperty("multiple_images", previews.toString());
        item.addProperty("pages_sequence", str(t, "pages_sequence"));
        item.addProperty("total_pages", keys.length);
        item.addProperty("prefix_url", cdn());
        item.addProperty("updated_at", str(t, "updated_at"));
        return item;
    }

    private JsonObject templatePage(StandInServer.Call call, List<JsonObject> found, String key) {
        JsonObject data = page(call, found, 10, key);
        data.addProperty("prefix_url", cdn());
        data.addProperty("last_sync_time", StandInServer.now());
        return data;
    }

    private boolean inSubCategory(JsonObject template, int subCategory) {
        if (subCategory == 0) {
            return true;
        }
        JsonObject category = find("categories", "catalog_id", num(template, "catalog_id"));
        return category != null && num(category, "sub_category_id") == subCategory;
    }

    private static boolean matches(JsonObject t, String word) {
        if (str(t, "name").toLowerCase(Locale.ROOT).contains(word)) {
            return true;
        }
        for (JsonElement tag : t.getAsJsonArray("tags")) {
            if (tag.getAsString().toLowerCase(Locale.ROOT).contains(word)) {
                return true;
            }
        }
        return false;
    }

    /** Distinct tags of the templates in a sub-category (0: all), in order of first use. */
    private List<String> templateTagNames(int subCategory) {
        Set<String> names = new LinkedHashSet<>();
        for (JsonObject t : list("templates")) {
            if (inSubCategory(t, subCategory)) {
                for (JsonElement tag : t.getAsJsonArray("tags")) {
                    names.add(tag.getAsString());
                }
            }
        }
        return new ArrayList<>(names);
    }

    private static JsonObject tag(int id, String name) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("tag_name", name);
        return o;
    }

    // ---- asset catalogs and their images (also the shape-crop API) ----

    private JsonElement catalogs(StandInServer.Call call) {
        int subCategory = call.integer("sub_category_id", 0);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : list("catalogs")) {
            if (subCategory == 0 || num(c, "sub_category_id") == subCategory) {
                JsonObject item = c.deepCopy();
                item.remove("images");
                absolute(item, "thumbnail_img");
                item.addProperty("compressed_img", str(item, "thumbnail_img"));
                item.addProperty("original_img", str(item, "thumbnail_img"));
                JsonArray images = new JsonArray();
                for (JsonObject image : imagesOf(c)) {
                    images.add(image);
                }
                item.add("image_list", images);
                found.add(item);
            }
        }
        return page(call, found, found.size(), "category_list");
    }

    private JsonElement images(StandInServer.Call call) {
        int catalog = call.integer("catalog_id", 0);
        int subCategory = call.integer("sub_category_id", 0);
        if (catalog == 0 && subCategory == 0) {
            throw new StandInServer.ApiException(422, "\"catalog_id\" or \"sub_category_id\" is required.", "");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject c : list("catalogs")) {
            if (catalog != 0 ? num(c, "catalog_id") == catalog : num(c, "sub_category_id") == subCategory) {
                found.addAll(imagesOf(c));
            }
        }
        return page(call, found, found.size(), "image_list");
    }

    private List<JsonObject> imagesOf(JsonObject catalog) {
        List<JsonObject> images = new ArrayList<>();
        for (JsonElement e : catalog.getAsJsonArray("images")) {
            JsonObject image = e.getAsJsonObject();
            String url = server.url(str(image, "file"));
            JsonObject item = new JsonObject();
            item.addProperty("img_id", num(image, "img_id"));
            item.addProperty("catalog_id", num(catalog, "catalog_id"));
            item.addProperty("original_img", url);
            item.addProperty("compressed_img", url);
            item.addProperty("thumbnail_img", url);
            item.addProperty("is_free", num(image, "is_free"));
            // The older image record spells this key in camel case.
            item.addProperty("isFree", num(image, "is_free"));
            images.add(item);
        }
        return images;
    }

    // ---- articles ----

    private JsonElement articles(StandInServer.Call call) {
        int catalog = call.integer("catalog_id", 0);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject a : list("articles")) {
            if ((catalog == 0 || num(a, "catalog_id") == catalog) && num(a, "is_active") == 1) {
                JsonObject item = articleItem(a);
                item.remove("blog_json");
                found.add(item);
            }
        }
        return page(call, found, 20, "result");
    }

    private JsonElement article(StandInServer.Call call) {
        int blogId = call.integer("blog_id", 0);
        JsonObject a = find("articles", "blog_id", blogId);
        if (a == null) {
            throw new StandInServer.ApiException(404, "No article with blog_id " + blogId + ".", "");
        }
        JsonArray data = new JsonArray();
        data.add(articleItem(a));
        return data;
    }

    private JsonObject articleItem(JsonObject a) {
        JsonObject item = a.deepCopy();
        absolute(item, "thumbnail_img", "compressed_img", "original_img", "webp_thumbnail_img", "webp_original_img");
        JsonObject blog = a.getAsJsonObject("blog_json").deepCopy();
        for (JsonElement section : blog.getAsJsonArray("sections")) {
            absolute(section.getAsJsonObject(), "image");
        }
        item.addProperty("blog_json", blog.toString());
        return item;
    }

    // ---- fonts ----

    private JsonElement fontFamilies(StandInServer.Call call) {
        boolean freeOnly = call.integer("is_free", 0) == 1;
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject f : list("font_families")) {
            if (!freeOnly || num(f, "is_free") == 1) {
                found.add(fontFamily(f));
            }
        }
        return page(call, found, found.size(), "result");
    }

    private JsonElement fontsOfFamily(StandInServer.Call call) {
        int catalog = call.integer("catalog_id", 0);
        JsonObject family = find("font_families", "catalog_id", catalog);
        JsonObject data = new JsonObject();
        data.add("font_list", family == null ? new JsonArray() : fontFamily(family).get("font_list"));
        return data;
    }

    private JsonElement deletedFonts(StandInServer.Call call) {
        String since = call.text("last_sync_time", "0");
        JsonArray result = new JsonArray();
        for (JsonObject f : list("deleted_fonts")) {
            if (after(str(f, "deleted_at"), since)) {
                result.add(fontFamily(f));
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("last_sync_time", StandInServer.now());
        data.add("result", result);
        return data;
    }

    private JsonElement fontTags(StandInServer.Call call) {
        Set<String> names = new LinkedHashSet<>();
        for (JsonObject f : list("font_families")) {
            for (JsonElement tag : f.getAsJsonArray("tags")) {
                names.add(tag.getAsString());
            }
        }
        List<JsonObject> found = new ArrayList<>();
        int id = 1;
        for (String name : names) {
            found.add(tag(id++, name));
        }
        return page(call, found, 10, "tag_list");
    }

    private JsonElement searchFontFamilies(StandInServer.Call call) {
        String word = call.text("search_category", "").trim().toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        if (!word.isEmpty()) {
            for (JsonObject f : list("font_families")) {
                if (matches(f, word)) {
                    found.add(fontFamily(f));
                }
            }
        }
        return page(call, found, 10, "result");
    }

    private JsonObject fontFamily(JsonObject family) {
        JsonObject item = family.deepCopy();
        absolute(item, "webp_thumbnail_img");
        for (JsonElement e : item.getAsJsonArray("font_list")) {
            JsonObject font = e.getAsJsonObject();
            font.addProperty("catalog_id", num(family, "catalog_id"));
            font.addProperty("font_url", cdn() + "fonts/" + str(font, "font_file"));
        }
        return item;
    }

    // ---- in-house ads ----

    private JsonElement ads(StandInServer.Call call) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject ad : list("ads")) {
            JsonObject item = ad.deepCopy();
            absolute(item, "banner_image", "logo_image");
            found.add(item);
        }
        return page(call, found, found.size(), "link_list");
    }

    // ---- helpers ----

    /** The slice of items that "page" and "item_count" ask for (defaultCount when not sent). */
    private static JsonObject page(StandInServer.Call call, List<JsonObject> items, int defaultCount, String key) {
        int page = Math.max(1, call.integer("page", 1));
        int count = call.integer("item_count", defaultCount);
        if (count <= 0) {
            count = Math.max(1, items.size());
        }
        int from = (int) Math.min((long) (page - 1) * count, items.size());
        int to = Math.min(from + count, items.size());
        JsonArray slice = new JsonArray();
        for (JsonObject item : items.subList(from, to)) {
            slice.add(item);
        }
        JsonObject data = new JsonObject();
        data.add(key, slice);
        data.addProperty("total_record", items.size());
        data.addProperty("is_next_page", to < items.size());
        return data;
    }

    private String cdn() {
        return server.url("cdn/");
    }

    private void absolute(JsonObject o, String... keys) {
        for (String key : keys) {
            if (o.has(key) && !str(o, key).isEmpty()) {
                o.addProperty(key, server.url(str(o, key)));
            }
        }
    }

    private List<JsonObject> list(String name) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : content.getAsJsonArray(name)) {
            items.add(e.getAsJsonObject());
        }
        return items;
    }

    private JsonObject find(String list, String key, int value) {
        for (JsonObject o : list(list)) {
            if (num(o, key) == value) {
                return o;
            }
        }
        return null;
    }

    private static boolean updatedAfter(JsonObject o, String since) {
        return after(str(o, "updated_at"), since);
    }

    /** Times are "yyyy-MM-dd HH:mm:ss", so they compare as text; "0" or empty means always. */
    private static boolean after(String time, String since) {
        return since == null || since.isEmpty() || "0".equals(since) || time.compareTo(since) > 0;
    }

    private static int num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
