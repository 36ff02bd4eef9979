/*
 * Response model whose data carries balance, name, number_card, open_card, pay_ercode and
 * phone_card, all as strings.
 */
package com.lc.yongyuapp.mvp.model.mine;

import com.lc.yongyuapp.mvp.model.BaseResponse;

public class WithdrawData extends BaseResponse {


    public DataBean data;

    public static class DataBean {
        public String balance;
        public String name;
        public String number_card;
        public String open_card;
        public String pay_ercode;
        public String phone_card;
    }
}
