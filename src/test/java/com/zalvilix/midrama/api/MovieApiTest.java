/*
 * Checks the request MovieApi builds for a category's posts and how its answer is parsed. A
 * MockWebServer serves one canned answer. The test then inspects the recorded request's two
 * headers, its path and its four query parameters.
 */
package com.zalvilix.midrama.api;

import static org.junit.Assert.assertEquals;

import com.zalvilix.midrama.TestApp;
import com.zalvilix.midrama.bean.SubCategoryResponse;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MovieApiTest {

    @Test
    public void requestCarriesTheStoredKeyAndParameters() throws Exception {
        MockWebServer server = new MockWebServer();
        // The canned body holds one post with only a name and a stream address, enough to check
        // the parsed channel_url.
        server.enqueue(new MockResponse().setBody(
                "{\"status\":\"ok\",\"posts\":[{\"channel_name\":\"A\",\"channel_url\":\"http://a/1.m3u8\"}]}"));
        server.start();
        try {
            // useServer also drops the cached client, so getInstance builds a new one against this
            // server's base URL.
            TestApp.useServer(server.url("/").toString(), "secret");
            SubCategoryResponse response = MovieApi.getInstance(RuntimeEnvironment.getApplication())
                    .getSubCategory("secret", 7, 2, 500).toBlocking().first();
            assertEquals("http://a/1.m3u8", response.postsList.get(0).channelUrl);

            RecordedRequest request = server.takeRequest();
            // The APIKey header carries the key stored by useServer, separate from the api_key
            // query parameter.
            assertEquals("secret", request.getHeader("APIKey"));
            assertEquals("The Stream", request.getHeader("Data-Agent"));
            HttpUrl url = request.getRequestUrl();
            assertEquals("/slmtdkstart/api/get_category_posts", url.encodedPath());
            assertEquals("secret", url.queryParameter("api_key"));
            // The arguments 7, 2 and 500 reach the request as id, page and count.
            assertEquals("7", url.queryParameter("id"));
            assertEquals("2", url.queryParameter("page"));
            assertEquals("500", url.queryParameter("count"));
        } finally {
            server.shutdown();
        }
    }
}
