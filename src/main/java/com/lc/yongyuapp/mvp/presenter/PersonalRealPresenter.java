/*
 * Declares a presenter class that has no members and extends nothing beyond Object.
 */
package com.lc.yongyuapp.mvp.presenter;

public class PersonalRealPresenter {
}
