package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

/** The update check against a local server: a newer version is offered, downloaded with progress and handed to the installer. */
@RunWith(RobolectricTestRunner.class)
public class UpdateFlowTest {

    private final MockWebServer server = new MockWebServer();
    private final List<String> events = new ArrayList<>();
    private final Buffer apk = new Buffer();

    @Before
    public void setUp() throws Exception {
        // ActivityTracker3 is a process-wide singleton, while Robolectric gives each test a new Application
        ActivityTracker3.getInstance().init(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(Activity.class).setup();
        try (InputStream in = getClass().getResourceAsStream("/update/update.apk")) {
            apk.readFrom(in);
        }
        server.start();
        // FileProvider keeps the paths of the first test's (temporary) app folders
        Field paths = FileProvider.class.getDeclaredField("sCache");
        paths.setAccessible(true);
        ((Map<?, ?>) paths.get(null)).clear();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    // the local server answers the check with this version and serves the package
    private void check(int versionCode) {
        server.enqueue(new MockResponse().setBody("{\"versionCode\":" + versionCode + ",\"versionName\":\"2.0\","
                + "\"updateContent\":\"fixes\",\"updateUrl\":\"" + server.url("/app.apk") + "\"}"));
        server.enqueue(new MockResponse().setBody(apk.clone()));
        UpdateConfig config = UpdateConfig.newInstance()
                .setCheckUrl(server.url("/update").toString())
                .setUpdateParser(new ModelFactory() {
                    @Override
                    public UpdateInfo createModel(String json) {
                        return new Gson().fromJson(json, UpdateInfo.class);
                    }
                })
                .setCacheConfig(new AdEventListener2() {
                    public void onStart() { events.add("check"); }
                    public void onError(Throwable e) { events.add("error " + e); }
                    public void onComplete() { events.add("none"); }
                    public void onFinish() { events.add("cancel"); }
                    public void onIgnore(UpdateInfo updateInfo) { events.add("ignore"); }
                    public void onShow(UpdateInfo updateInfo) { events.add("update"); }
                })
                .setListener(new DownloadCallback2() {
                    public void onStart() { events.add("download"); }
                    public void onSuccess(File file) { events.add("downloaded " + file.length()); }
                    public void onProgress(long current, long total) { events.add(current + "/" + total); }
                    public void onError(Throwable e) { events.add("download error " + e); }
                });
        AdTaskDispatcher.getInstance().dispatchSimpleTask(new AdSpec(config));
    }

    private void waitFor(String last) throws InterruptedException {
        for (int i = 0; i < 1000 && !events.contains(last); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        ShadowLooper.idleMainLooper();
    }

    private String installedAuthority() {
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return install.getData().getAuthority();
    }

    @Test
    public void newerVersionShowsDialogAndInstallDownloadsWithProgressThenInstalls() throws Exception {
        check(2);
        waitFor("update");
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        assertEquals("你有新版本需要更新", shadowOf(update).getTitle().toString());
        assertEquals("/update", server.takeRequest().getPath());

        update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        long size = apk.size();
        waitFor("downloaded " + size);
        assertFalse(update.isShowing());
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("/app.apk", server.takeRequest().getPath());
        assertEquals("[check, update, download, " + size + "/" + size + ", downloaded " + size + "]", events.toString());
        assertEquals(100, progress.getProgress());
        assertFalse(progress.isShowing());
        assertEquals("com.syvetor.idiom", installedAuthority());
    }

    @Test
    public void onWifiTheNewerVersionIsFetchedQuietlyThenInstallIsPrompted() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        check(2);
        waitFor("downloaded " + apk.size());
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("安装包已就绪，是否安装？", shadowOf(prompt).getTitle().toString());

        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(prompt.isShowing());
        assertEquals("com.syvetor.idiom", installedAuthority());
    }

    @Test
    public void noNewerVersionShowsNothing() throws Exception {
        check(1);
        waitFor("none");
        assertEquals("[check, none]", events.toString());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
