/*
 * A Gson model of one category by cid, image and name, plus the ok flag inherited from Base.
 */
package com.zalvilix.midrama.bean;

import com.google.gson.annotations.SerializedName;
import com.zalvilix.midrama.api.Base;

public class MovieCategoryBean extends Base {

    @SerializedName("cid")
    public int categoryId;

    @SerializedName("category_image")
    public String categoryImage;

    @SerializedName("category_name")
    public String categoryName;

}
