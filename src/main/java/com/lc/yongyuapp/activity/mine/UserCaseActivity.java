/*
 * Declares an empty class with no fields or methods.
 */
package com.lc.yongyuapp.activity.mine;

public class UserCaseActivity {
}
