package com.syvetor.basis.crashreport;

/**
 * 崩溃报告生成后如何告知用户：不告知、弹 Toast、发通知（点开后是 {@link CrashReportDialog}）。
 */
public enum ReportingInteractionMode {
    SILENT,
    TOAST,
    NOTIFICATION
}
