/*
 * Callbacks delivering TeamAwardData through onTeamAward, or failure text through onFail.
 */
package com.lc.yongyuapp.mvp.view;

import com.base.app.common.base.BaseView;
import com.lc.yongyuapp.mvp.model.mine.TeamAwardData;

public interface TeamAwardView extends BaseView {
    void onTeamAward(TeamAwardData model);

    void onFail(String msg);
}
