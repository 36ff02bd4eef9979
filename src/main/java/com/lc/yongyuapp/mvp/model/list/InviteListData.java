/*
 * Response model for a list of invited users: data wraps the list, and each entry carries id,
 * username, avatar and mobile, all as strings.
 */
package com.lc.yongyuapp.mvp.model.list;

import com.lc.yongyuapp.mvp.model.BaseResponse;

import java.io.Serializable;
import java.util.List;

public class InviteListData extends BaseResponse implements Serializable {

    public DataBean data;

    public static class DataBean {
        public List<ListBean> list;

        public static class ListBean {
            public String id;
            public String username;
            public String avatar;
            public String mobile;
        }
    }
}
