/*
 * Bundles one response: a UserInfo, lists of VipProductInfo, VipPowerInfo and AgreementInfo, and
 * one RuleInfo, each kept by reference behind a getter and setter.
 */
package com.ralvobex.response;

import com.ralvobex.beans.AgreementInfo;
import com.ralvobex.beans.RuleInfo;
import com.ralvobex.beans.UserInfo;
import com.ralvobex.beans.VipPowerInfo;
import com.ralvobex.beans.VipProductInfo;

import java.util.ArrayList;

public class VipCenterResponse {
    /**
     * user and rule are single objects and the other three fields are lists; any field left unset
     * stays null.
     */
    private UserInfo user;

    private ArrayList<VipProductInfo> list;

    private ArrayList<VipPowerInfo> supervip;

    /**
     * Holds AgreementInfo entries; the accessors keep the field name as it is spelled.
     */
    private ArrayList<AgreementInfo> xieyi;

    private RuleInfo rule;

    public UserInfo getUser() {
        return user;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    public ArrayList<VipProductInfo> getList() {
        return list;
    }

    public void setList(ArrayList<VipProductInfo> list) {
        this.list = list;
    }

    public ArrayList<VipPowerInfo> getSupervip() {
        return supervip;
    }

    public void setSupervip(ArrayList<VipPowerInfo> supervip) {
        this.supervip = supervip;
    }

    public ArrayList<AgreementInfo> getXieyi() {
        return xieyi;
    }

    public void setXieyi(ArrayList<AgreementInfo> xieyi) {
        this.xieyi = xieyi;
    }

    public RuleInfo getRule() {
        return rule;
    }

    public void setRule(RuleInfo rule) {
        this.rule = rule;
    }
}
