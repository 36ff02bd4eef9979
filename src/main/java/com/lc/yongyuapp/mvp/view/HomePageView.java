/*
 * Callbacks for the home page: version info as VersionData, configuration status as RegisterData,
 * and failures as a message via onFail.
 */
package com.lc.yongyuapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.yongyuapp.mvp.model.mine.RegisterData;
import com.lc.yongyuapp.mvp.model.mine.VersionData;

public interface HomePageView extends BaseView {
    void onGetNewVersion(VersionData versionData);

    void onConfigStatus(RegisterData registerData);

    void onFail(String msg);
}
