/*
 * Stand-in for TongDun's cn.tongdun.android.shell.TDOption (TongDun's SDK is not served by any package registry):
 * the init options built by FMAgent.Builder.
 */
package cn.tongdun.android.shell;

import cn.tongdun.android.shell.inter.FMCallback;

public class TDOption {

    final boolean production;
    final boolean installPackageListDisabled;
    final boolean sensorDisabled;
    final FMCallback callback;

    TDOption(boolean production, boolean installPackageListDisabled, boolean sensorDisabled, FMCallback callback) {
        this.production = production;
        this.installPackageListDisabled = installPackageListDisabled;
        this.sensorDisabled = sensorDisabled;
        this.callback = callback;
    }
}
