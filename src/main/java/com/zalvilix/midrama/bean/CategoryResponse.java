/*
 * A Gson model of the category index reply: a status, a count and a list of categories, each with
 * an id, image and name. It also inherits ok.
 */
package com.zalvilix.midrama.bean;

import com.google.gson.annotations.SerializedName;
import com.zalvilix.midrama.api.Base;

import java.util.List;

public class CategoryResponse extends Base {

    @SerializedName("status")
    public String status;

    @SerializedName("count")
    public int count;


    /**
     * Gson leaves this null when the reply has no categories key.
     */
    @SerializedName("categories")
    public List<Category> categorieList;


    public class Category {

        @SerializedName("cid")
        public int categoryId;
        @SerializedName("category_image")
        public String categoryImage;
        @SerializedName("category_name")
        public String categoryName;
    }
}
