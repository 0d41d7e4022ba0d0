/*
 * Presenter for the VIP center screen: it loads the member page and checks whether an order has
 * been paid. Both requests use the same transformer, scheduler and lifecycle chain, and send
 * errors to failNeedLoginConsumer. getMoney is a plain helper that turns an integer count of fen
 * into a yuan string with two decimal places.
 */
package com.ralvobex.present;

import android.annotation.SuppressLint;

import cn.droidlover.xdroidmvp.net.XApi;

import com.ralvobex.activity.VipCenterActivity;
import com.ralvobex.beans.PayResult;
import com.ralvobex.net.Api;
import com.ralvobex.net.BaseObjBean;
import com.ralvobex.response.VipCenterResponse;

public class VipCenterPresent extends BasePresent<VipCenterActivity> {

    @SuppressLint("CheckResult")
    public void memberIndex() {
        getV().showLoadDialog();
        Api.getApiService().memberIndex().compose(XApi.<BaseObjBean<VipCenterResponse>>getApiTransformer())
                .compose(XApi.<BaseObjBean<VipCenterResponse>>getScheduler())
                .compose(getV().<BaseObjBean<VipCenterResponse>>bindToLifecycle())
                .subscribe(new SuccessConsumer<VipCenterResponse>() {
                    @Override
                    public void acceptData(VipCenterResponse response) {
                        // The single response is split into user, list, super-VIP, agreement and
                        // rule parts for the view.
                        getV().setDataToView(response.getUser(),response.getList(),response.getSupervip(),response.getXieyi(),response.getRule());
                    }
                },failNeedLoginConsumer);
    }


    @SuppressLint("CheckResult")
    public void payStatus(String ordernumber){
        getV().showLoadDialog();
        Api.getApiService().payStatus(ordernumber).compose(XApi.<BaseObjBean<PayResult>>getApiTransformer())
                .compose(XApi.<BaseObjBean<PayResult>>getScheduler())
                .compose(getV().<BaseObjBean<PayResult>>bindToLifecycle())
                .subscribe(new SuccessConsumer<PayResult>() {
                    @Override
                    public void acceptData(PayResult response) {
                        // Only a status of exactly 1 counts as paid; every other value goes to
                        // payfail.
                        if(response.getPaystaus()==1){
                            getV().paySuccess();
                        }else{
                            getV().payfail();
                        }
                    }

                },failNeedLoginConsumer);
    }

    /**
     * Worked examples: 1234 gives "12.34", 5 gives "0.05", 100 gives "1.00".
     */
    public String getMoney(int fen){
        int yuan = fen/100;
        // After this, fen holds the remainder in fen, 0 to 99 for a non-negative input.
        fen -= yuan*100;
        // The tens and units digits are written separately, so 5 becomes "05". The empty string
        // between them makes Java join the digits as text instead of adding them as numbers.
        return  yuan+"."+fen/10+""+fen%10;
    }
}
