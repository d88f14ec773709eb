package com.syvetor.basis.crashreport;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.syvetor.basis.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

import unnamed.CrashHandler;
import unnamed.TaskExecutor;

/**
 * 崩溃报告对话框：由崩溃通知打开，问用户是否发送上次崩溃的报告；发送或取消后删除待发送的报告。
 */
public class CrashReportDialog extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String reportFileName = getIntent().getStringExtra(CrashHandler.EXTRA_MESSAGE);
        if (reportFileName == null) {
            finish();
            return;
        }
        new AlertDialog.Builder(this)
                .setIcon(android.R.drawable.ic_dialog_info)
                .setTitle(R.string.crash_dialog_title)
                .setMessage(R.string.crash_dialog_text)
                .setPositiveButton(R.string.crash_dialog_send, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendReport(new File(getFilesDir(), reportFileName));
                    }
                })
                .setNegativeButton(R.string.crash_dialog_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CrashHandler.getInstance().deletePendingReports();
                    }
                })
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        finish();
                    }
                })
                .show();
    }

    private void sendReport(final File reportFile) {
        final android.content.Context appContext = getApplicationContext();
        TaskExecutor.executeTask(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new FileInputStream(reportFile)) {
                    Properties report = new Properties();
                    report.load(in);
                    CrashHandler.uploadReport(appContext, report);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                CrashHandler.getInstance().deletePendingReports();
            }
        });
    }
}
