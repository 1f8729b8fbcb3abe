/*
 * Pairs the settings view, which exposes showSetInfo, with a presenter that adds nothing to
 * BasePresenter.
 */
package com.veldevio.pfjzb.setting;

import com.veldevio.pfjzb.BasePresenter;
import com.veldevio.pfjzb.BaseView;

public class SettingContract {
    interface Presenter extends BasePresenter{

    }

    interface View extends BaseView<Presenter> {
        void showSetInfo();
    }
}
