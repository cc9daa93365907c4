/*
 * Seeds the API settings on the first start, shows the categories in a grid and opens the tapped
 * one. On create, the grid gets an adapter that reads the outer categorieList field directly, so
 * replacing that field and calling notifyDataSetChanged is all a refresh takes. queryData fetches
 * the categories on an io thread and delivers them on the main thread. The grid's click listener
 * indexes the same list by position. The one request's subscription is kept in a
 * CompositeSubscription that onDestroy unsubscribes, so a response that arrives late never touches
 * a destroyed screen.
 */
package com.zalvilix.midrama.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.zalvilix.midrama.R;
import com.zalvilix.midrama.api.MovieApi;
import com.zalvilix.midrama.bean.CategoryResponse;
import com.zalvilix.midrama.storage.SharedPreferencesStorage;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The launcher. Stores the API settings on the first start, lists the categories in a grid and
 * opens SubCategoryActivity with the tapped category's "categoryId" and "categoryName" extras.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Holds this so the anonymous click listener and the inner adapter have a Context without
     * writing MainActivity.this.
     */
    private MainActivity activity;
    private GridViewAdapter adapter;
    /**
     * Starts empty and is replaced as a whole by a successful response; the adapter and the click
     * listener both index it by grid position.
     */
    private List<CategoryResponse.Category> categorieList;
    /**
     * Collects the request's subscription so onDestroy can cancel it in one call.
     */
    private CompositeSubscription mCompositeSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        activity = this;

        // MovieApi and HeaderInterceptor read these settings, so they are stored before any request.
        if (SharedPreferencesStorage.getStringValue(this, "API_URL").isEmpty()) {
            // Only an empty API_URL starts the seeding, and then both values are written, so any
            // later start keeps whatever is stored, including values a test put there.
            SharedPreferencesStorage.setStringValue(this, "API_URL", getString(R.string.api_url));
            SharedPreferencesStorage.setStringValue(this, "API_KEY", getString(R.string.api_key));
        }

        // Must exist before queryData runs, because queryData adds its subscription here.
        mCompositeSubscription = new CompositeSubscription();
        categorieList = new ArrayList<>();
        adapter = new GridViewAdapter();
        GridView gridView = findViewById(R.id.grid_view);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position is a direct index into categorieList, since getItemId returns
                // the position itself.
                CategoryResponse.Category category = categorieList.get(position);
                Intent intent = new Intent(activity, SubCategoryActivity.class);
                intent.putExtra("categoryId", category.categoryId);
                intent.putExtra("categoryName", category.categoryName);
                startActivity(intent);
            }
        });

        // Runs last, after the adapter is attached, so the notify in onNext always reaches a grid.
        queryData();
    }

    @Override
    public void onDestroy() {
        // Unsubscribing before super means an in-flight response's onNext is dropped instead of
        // notifying the adapter of a destroyed activity.
        mCompositeSubscription.unsubscribe();
        super.onDestroy();
    }

    private void queryData() {
        // The key is read from preferences at call time, so a stored key that changed since the
        // last start is used.
        String api_key = SharedPreferencesStorage.getStringValue(this, "API_KEY");
        Subscription rxSubscription = MovieApi.getInstance(this)
                .getCategory(api_key)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CategoryResponse>() {
                    @Override
                    public void onNext(CategoryResponse response) {
                        // A null response or a missing list keeps the previous list, which is
                        // empty on a first load; the notify after it then just redraws the same
                        // cells.
                        if (response != null && response.categorieList != null) {
                            categorieList = response.categorieList;
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure is only printed: the grid keeps its previous contents and
                        // nothing tries again.
                        e.printStackTrace();
                    }
                });
        mCompositeSubscription.add(rxSubscription);
    }

    public class GridViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return categorieList.size();
        }

        @Override
        public Object getItem(int position) {
            return categorieList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the position, matching how the click listener looks up the category.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell is reused as is; its title and image are overwritten below for the
            // new position.
            if (convertView == null) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.item_grid_view, parent, false);
            }
            CategoryResponse.Category category = categorieList.get(position);
            ((TextView) convertView.findViewById(R.id.child_title)).setText(category.categoryName);
            ImageView imageView = convertView.findViewById(R.id.child_image);
            // Only a non-empty image URL is loaded; the placeholder shows until Picasso delivers
            // the image.
            if (category.categoryImage != null && category.categoryImage.length() > 0) {
                Picasso.with(activity)
                        .load(category.categoryImage)
                        .placeholder(R.drawable.ic_default_cover)
                        .into(imageView);
            } else {
                // As on the posts screen: a reused cell drops its pending load and old image.
                Picasso.with(activity).cancelRequest(imageView);
                imageView.setImageResource(R.drawable.ic_default_cover);
            }
            return convertView;
        }
    }
}
