package com.lc.yongyuapp.mvp.model;

/** A user entry of ListUserInfo. */
public class UserInfoData2 {
}
