/*
 * Declares two GET endpoints for Retrofit to implement. Each parameter becomes a query string
 * value, and results arrive as Gson-parsed Observables.
 */
package com.zalvilix.midrama.api;

import com.zalvilix.midrama.bean.CategoryResponse;
import com.zalvilix.midrama.bean.SubCategoryResponse;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface MovieApiService {

    /**
     * The leading slash makes the path absolute, so it replaces any path in the base URL and keeps
     * only its host.
     */
    @GET("/slmtdkstart/api/get_category_index")
    Observable<CategoryResponse> getCategory(@Query("api_key") String apiKey);

    @GET("/slmtdkstart/api/get_category_posts")
    Observable<SubCategoryResponse> getSubCategory(@Query("api_key") String apiKey,
                                                   @Query("id") int id,
                                                   @Query("page") int page,
                                                   @Query("count") int count);
}
