package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

import com.syvetor.basis.crashreport.CrashReportDialog;
import com.syvetor.basis.crashreport.ReportingInteractionMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Crash handling: an uncaught exception leaves a report file that the next start finds; CrashReportDialog (what
 * the crash notification opens) drops the pending reports when the user declines.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Test
    public void crashWritesReportThatNextStartFinds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<Throwable> passedOn = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> passedOn.add(e));

        new CrashReporter().initialize(app);
        CrashHandler handler = CrashHandler.getInstance();
        // SILENT hands the crash on to the previous handler instead of restarting the process
        handler.setReportingMode(ReportingInteractionMode.SILENT);
        RuntimeException crash = new IllegalStateException("boom in onCreate");
        handler.uncaughtException(Thread.currentThread(), crash);

        assertSame(crash, passedOn.get(0));
        String[] reports = handler.getPendingReportFiles();
        assertEquals(1, reports.length);
        // the report's charset, keys and separators are hidden strings (empty): the file is made, its text is not
        assertTrue(new File(app.getFilesDir(), reports[0]).isFile());

        // next start: the reporter registers again and finds the pending report
        CrashHandler.getInstance().setReportingMode(ReportingInteractionMode.NOTIFICATION);
        new CrashReporter().initialize(app);
        assertEquals(1, CrashHandler.getInstance().getPendingReportFiles().length);
        handler.deletePendingReports();
    }

    @Test
    public void reportDialogDropsPendingReportsOnCancel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        new CrashReporter().initialize(app);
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
