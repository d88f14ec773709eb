package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Strategy files come from the server once into the key store; a refresh of the same key waits five minutes. */
@RunWith(RobolectricTestRunner.class)
public class FileDownloaderTest {

    private String fetch(FileDownloader downloader, String key, String url) throws Exception {
        final String[] path = new String[1];
        final CountDownLatch done = new CountDownLatch(1);
        downloader.download(key, url, new DownloadCallback<String>() {
            @Override
            public void onSuccess(String result) {
                path[0] = result;
                done.countDown();
            }

            @Override
            public void onFailure(String error) {
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        return path[0];
    }

    @Test
    public void downloadsOnceAndRefreshesAtMostEveryFiveMinutes() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("strategy"));
        server.start();
        String url = server.url("/strategy.json").toString();
        FileDownloader downloader = new FileDownloader(KeyIndexStore.getInstance());

        String path = fetch(downloader, "strategy", url);
        assertEquals("strategy", new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
        assertEquals(path, fetch(downloader, "strategy", url));
        assertEquals(1, server.getRequestCount());

        server.enqueue(new MockResponse().setBody("newer"));
        downloader.downloadIfStale("strategy", url);
        server.takeRequest(10, TimeUnit.SECONDS);
        downloader.downloadIfStale("strategy", url);
        Thread.sleep(200);
        assertEquals(2, server.getRequestCount());
        server.shutdown();
    }

    /** An error answer of the server, or an answer cut off halfway, is a failed download, and no file is kept under the key. */
    @Test
    public void errorAnswerFailsAndKeepsNoFile() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setResponseCode(404).setBody("not found"));
        server.enqueue(new MockResponse().setBody("a whole strategy file").setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY));
        server.start();
        assertNull(fetch(new FileDownloader(KeyIndexStore.getInstance()), "missing", server.url("/missing.json").toString()));
        assertNull(KeyIndexStore.getInstance().getFile("missing"));
        assertNull(fetch(new FileDownloader(KeyIndexStore.getInstance()), "cut", server.url("/cut.json").toString()));
        assertNull(KeyIndexStore.getInstance().getFile("cut"));
        server.shutdown();
    }

    /** A refresh that gets an error answer, or can't reach the server, keeps the file that is there. */
    @Test
    public void failedRefreshKeepsTheFile() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("kept"));
        server.enqueue(new MockResponse().setBody("offline"));
        server.enqueue(new MockResponse().setResponseCode(503));
        server.start();
        FileDownloader downloader = new FileDownloader(KeyIndexStore.getInstance());
        String kept = fetch(downloader, "kept", server.url("/kept.json").toString());
        String offline = fetch(downloader, "offline", server.url("/offline.json").toString());

        downloader.downloadIfStale("kept", server.url("/kept.json").toString());
        server.takeRequest(10, TimeUnit.SECONDS);
        server.takeRequest(10, TimeUnit.SECONDS);
        server.takeRequest(10, TimeUnit.SECONDS);
        Thread.sleep(300);
        server.shutdown();
        downloader.downloadIfStale("offline", server.url("/offline.json").toString());
        Thread.sleep(500);
        assertEquals("kept", new String(Files.readAllBytes(new File(kept).toPath()), StandardCharsets.UTF_8));
        assertEquals("offline", new String(Files.readAllBytes(new File(offline).toPath()), StandardCharsets.UTF_8));
    }
}
