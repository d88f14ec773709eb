package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

import com.jakewharton.processphoenix.ProcessPhoenix;
import com.syvetor.basis.R;
import com.syvetor.basis.crashreport.CrashReportDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Crash handling, as the program's start sets it up: an uncaught exception leaves a report file that the next start
 * finds; CrashReportDialog (what the crash notification opens) drops the pending reports when the user declines.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Test
    public void crashOnAThreadWritesAReportThatTheNextStartFinds() throws Exception {
        // the program's start (MainApplication) has registered the crash reporter
        Application app = RuntimeEnvironment.getApplication();
        CrashHandler handler = CrashHandler.getInstance();
        int before = handler.getPendingReportFiles().length;
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        crashing.start();
        crashing.join();

        // the report's charset, keys and separators are hidden strings (empty): the file is made, its text is not
        assertEquals(before + 1, handler.getPendingReportFiles().length);
        // then the process restarts
        assertEquals(ProcessPhoenix.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // the next start finds the report and tells the user that it was kept
        app.onCreate();
        String tip = app.getString(R.string.crash_tip);
        LocalServer.awaitMain(() -> ShadowToast.showedToast(tip));
        assertTrue(ShadowToast.showedToast(tip));
        handler.deletePendingReports();
    }

    @Test
    public void reportDialogDropsPendingReportsOnCancel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File report = new File(app.getFilesDir(), "1700000000000");
        Files.write(report.toPath(), "stack=trace".getBytes(StandardCharsets.UTF_8));
        // what the crash notification opens (the notification itself needs a hidden service name)
        Intent opened = new Intent(app, CrashReportDialog.class).putExtra(CrashHandler.EXTRA_MESSAGE, report.getName());

        Robolectric.buildActivity(CrashReportDialog.class, opened).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals(0, CrashHandler.getInstance().getPendingReportFiles().length);
    }
}
