/*
 * Presenter for the settings screen whose start hook does nothing.
 */
package com.veldevio.pfjzb.setting;

public class SettingPresenter implements SettingContract.Presenter {
    @Override
    public void start() {

    }
}
