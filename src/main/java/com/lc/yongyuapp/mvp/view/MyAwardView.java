/*
 * Callbacks delivering MyAwardData through onTeamAward, or failure text through onFail.
 */
package com.lc.yongyuapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.yongyuapp.mvp.model.mine.MyAwardData;

public interface MyAwardView extends BaseView {
    void onTeamAward(MyAwardData model);

    void onFail(String msg);
}
