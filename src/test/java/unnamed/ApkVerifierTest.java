package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A downloaded package is kept only when its version code is the offered one; otherwise it is deleted. */
@RunWith(RobolectricTestRunner.class)
public class ApkVerifierTest {

    @Test
    public void aPackageOfAnotherVersionIsRejectedAndDeleted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // ActivityTracker3 is a process-wide singleton, while Robolectric gives each test a new Application
        ActivityTracker3.getInstance().init(app);
        File apk = new File(app.getCacheDir(), "update.apk");
        try (InputStream in = getClass().getResourceAsStream("/update/update.apk")) {
            Files.copy(in, apk.toPath());
        }
        UpdateInfo offered = new UpdateInfo();
        offered.setVersionCode(2);
        ApkVerifier verifier = new ApkVerifier();
        verifier.prepare(offered, apk);
        assertTrue(verifier.isAlreadyDownloaded());
        verifier.verifyAndDelete();

        offered.setVersionCode(3);
        assertFalse(verifier.isAlreadyDownloaded());
        try {
            verifier.verifyAndDelete();
            fail();
        } catch (IllegalStateException expected) {
        }
        assertFalse(apk.exists());
    }
}
