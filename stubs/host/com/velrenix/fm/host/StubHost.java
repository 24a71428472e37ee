// Replacement host (not part of the app): stands in for the station-list host, the RSS host and
// the YouTube Data API, which can't be reached here. It serves the files under stubs/data by path on
// loopback; a request that names playlistId or relatedToVideoId gets the file path/value.json. A
// missing file answers 404. "{host}/" in a served text file becomes this server's own address. It
// also does Android's part that Robolectric leaves out: creating RadioService and handing its binder
// to a bind.
package com.velrenix.fm.host;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.velrenix.fm.Controller.AppConstants;
import com.velrenix.fm.newsfeed.NewsPreferences;
import com.velrenix.fm.player.RadioService;
import com.velrenix.fm.youTube.YouTubeVideosLoader;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public class StubHost extends Dispatcher {
    public static final File DATA = new File(System.getProperty("user.dir"), "stubs/data");

    private final MockWebServer server;

    private StubHost(MockWebServer server) {
        this.server = server;
    }

    /** Starts the host on loopback and points the app's three base addresses at it. */
    public static MockWebServer start() throws IOException {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new StubHost(server));
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        AppConstants.BASE_URL = server.url("/").toString();
        NewsPreferences.newsAPI = server.url("/rss/").toString();
        YouTubeVideosLoader.API_BASE = server.url("/youtube/v3/").toString();
        return server;
    }

    @Override
    public MockResponse dispatch(RecordedRequest request) {
        HttpUrl url = request.getRequestUrl();
        File file = new File(DATA, url.encodedPath());
        for (String key : new String[]{"playlistId", "relatedToVideoId"}) {
            String value = url.queryParameter(key);
            if (value != null) {
                file = new File(file, value + ".json");
            }
        }
        if (!file.isFile()) {
            return new MockResponse().setResponseCode(404);
        }
        try {
            byte[] bytes = Files.readAllBytes(file.toPath());
            String name = file.getName();
            if (name.endsWith(".json") || name.endsWith(".xml") || !name.contains(".")) {
                String text = new String(bytes, StandardCharsets.UTF_8).replace("{host}/", server.url("/").toString());
                return new MockResponse().setBody(text);
            }
            return new MockResponse().setBody(new Buffer().write(bytes));
        } catch (IOException e) {
            return new MockResponse().setResponseCode(500);
        }
    }

    /** What Android does for a bound service: creates RadioService and hands its binder to any bind. */
    public static RadioService bindRadioService() {
        Application app = RuntimeEnvironment.getApplication();
        RadioService service = Robolectric.buildService(RadioService.class).create().get();
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, RadioService.class), service.onBind(null));
        return service;
    }

    /**
     * Runs the main looper, moving its clock on 100 ms a turn, until the condition holds (network
     * and player threads answer meanwhile).
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }
}
