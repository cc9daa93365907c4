/*
 * Gson model of a category's posts answer: a status string and a list of posts, each with a
 * channel name, an image address and a stream address.
 */
package com.zalvilix.midrama.bean;

import com.google.gson.annotations.SerializedName;
import com.zalvilix.midrama.api.Base;

import java.util.List;

public class SubCategoryResponse extends Base {

    @SerializedName("status")
    public String status;

    /**
     * Stays null when the JSON has no posts key.
     */
    @SerializedName("posts")
    public List<Post> postsList;


    public class Post {

        @SerializedName("channel_name")
        public String channelName;
        @SerializedName("channel_image")
        public String channelImage;
        @SerializedName("channel_url")
        public String channelUrl;
    }
}
