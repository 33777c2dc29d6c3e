/*
 * Turns JSON text into a list of Category objects stored in the public field categories, which
 * callers read after calling parseCategories. Each element of the items array supplies one
 * category, with available and parental true only for integers equal to 1.
 */
package com.ralvodor.tvincaperu.parser;

import android.app.Activity;

import com.ralvodor.tvincaperu.model.Category;
import com.ralvodor.tvincaperu.util.JsoupParser;

import java.util.ArrayList;

import org.json.JSONObject;

public class CategoryParser {
    /**
     * Null until parseCategories runs; each call replaces it with a new list.
     */
    public ArrayList<Category> categories = null;

    public void parseCategories(Activity activity, String jsonFormat) {

        // Any exception, such as a missing key or a non-integer CodCategoria, is printed and
        // swallowed. categories then keeps the items added before the failure, and stays empty if
        // the items array itself cannot be read.
        try {
            categories = new ArrayList<>();
            categories.clear();

            JSONObject object = JsoupParser.fetchJson(jsonFormat, activity);

            for (int i = 0; i < object.getJSONArray("items").length(); i++) {

                JSONObject objectData = object.getJSONArray("items").getJSONObject(i);
                Category category = new Category();

                category.setCodCategoria(objectData.getInt("CodCategoria"));
                category.setName(objectData.getString("name"));
                category.setImage(objectData.getString("image"));
                category.setImageDetail(objectData.getString("imagedetail"));
                category.setTimespam(objectData.getString("timespam"));
                category.setResume(objectData.getString("resume"));
                category.setChanges(objectData.getString("changes"));
                category.setUrl(objectData.getString("url"));
                category.setAvailable(objectData.getInt("available") == 1);
                category.setParental(objectData.getInt("parental") == 1);

                categories.add(new Category(category.getCodCategoria(), category.getName(), category.getImage(), category.getImageDetail(), category.getTimespam(), category.getResume(), category.getChanges(), category.getUrl(), category.getAvailable(), category.getParental()));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
