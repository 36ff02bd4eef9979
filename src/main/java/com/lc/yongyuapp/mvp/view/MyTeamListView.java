/*
 * Callbacks delivering a MyTeamDate list through onGetTeamList, or failure text through onFail.
 */
package com.lc.yongyuapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.yongyuapp.mvp.model.mine.MyTeamDate;

public interface MyTeamListView extends BaseView {
    void onGetTeamList(MyTeamDate model);

    void onFail(String msg);
}
