/*
 * Fetches the lists shown on a generic list screen and hands each result to the view's onSuccess.
 * Every request follows the same chain: an Api service call, the XApi API and scheduler
 * transformers, a binding to the view's lifecycle, then a SuccessConsumer that forwards the data,
 * with the shared failConsumer for errors. getBookList dispatches to two private loaders. The
 * help, flavor, e-coin and coupon lists are called directly. For paged wrapper responses, getList
 * is applied before the data reaches the view.
 */
package com.ralvobex.present;

import cn.droidlover.xdroidmvp.base.BaseListActivity;
import cn.droidlover.xdroidmvp.net.XApi;

import com.ralvobex.beans.BookInfo;
import com.ralvobex.beans.FlavorCategoryInfo;
import com.ralvobex.beans.HelpQuestion;
import com.ralvobex.net.Api;
import com.ralvobex.response.BookBeanResponse;
import com.ralvobex.response.BookTicketResponse;

import java.util.ArrayList;

/**
 * describe: ListPresent
 */
public class ListPresent extends BasePresent<BaseListActivity> {

    //书籍列表获取方法
    public void getBookList(boolean isShowDialog,int type,String category,int page){
        // Only types 4 and 5 are handled. Any other type falls through the switch, so no request
        // is sent and no dialog appears. For example, type 4 with category c and page 2 loads page
        // 2 of c. Type 5 ignores both category and page.
        switch (type){
            case 4:
                getCategory(isShowDialog,category,page);
                break;
            case 5:
                getshortageBookList(isShowDialog);
                break;
        }
    }

    /**
     * 书籍缺货登记列表
     * @param isShowDialog
     */
    private void getshortageBookList(boolean isShowDialog){
        // The loading dialog is optional, but the request runs either way.
        if (isShowDialog)
            getV().showLoadDialog();
        // This endpoint takes no page argument, so the view gets the whole shortage list in one
        // onSuccess call.
        Api.getApiService().shortageBookList().compose(XApi.<ArrayList<BookInfo>>getApiTransformer())
                .compose(XApi.<ArrayList<BookInfo>>getScheduler())
                .compose(getV().<ArrayList<BookInfo>>bindToLifecycle())
                .subscribe(new SuccessConsumer<ArrayList<BookInfo>>() {
                    @Override
                    public void acceptData(ArrayList<BookInfo> bookInfos) {
                        getV().onSuccess(bookInfos);
                    }
                }, failConsumer);
    }

    /**
     * 帮助列表
     */
    public void appHelp(){
        // Unlike the book loaders, this method always shows the loading dialog before the request.
        getV().showLoadDialog();
        Api.getApiService().helpList().compose(XApi.<ArrayList<HelpQuestion>>getApiTransformer())
                .compose(XApi.<ArrayList<HelpQuestion>>getScheduler())
                .compose(getV().<ArrayList<HelpQuestion>>bindToLifecycle())
                .subscribe(new SuccessConsumer<ArrayList<HelpQuestion>>() {
                    @Override
                    public void acceptData(ArrayList<HelpQuestion> helpQuestions) {
                        getV().onSuccess(helpQuestions);
                    }
                }, failConsumer);
    }

    /**
     * 获取口味男女
     */
    public void getFlavorCategory(){
        getV().showLoadDialog();
        // The category argument is the fixed string "9". The returned list goes to onSuccess
        // unchanged.
        Api.getApiService().getFlavorCategory("9").compose(XApi.<ArrayList<FlavorCategoryInfo>>getApiTransformer())
                .compose(XApi.<ArrayList<FlavorCategoryInfo>>getScheduler())
                .compose(getV().<ArrayList<FlavorCategoryInfo>>bindToLifecycle())
                .subscribe(new SuccessConsumer<ArrayList<FlavorCategoryInfo>>() {
                    @Override
                    public void acceptData(ArrayList<FlavorCategoryInfo> flavorCategoryInfos) {
                        getV().onSuccess(flavorCategoryInfos);
                    }
                },failConsumer);
    }


    /**
     * 全部分类的更多列表逻辑处理
     */
    private void getCategory(boolean isShowDialog,String category,int page) {
        if (isShowDialog)
            getV().showLoadDialog();
        // category and page are passed straight to the service, so paging depends entirely on the
        // page number the caller supplies.
        Api.getApiService().getCategoryList(category,page).compose(XApi.<ArrayList<BookInfo>>getApiTransformer())
                .compose(XApi.<ArrayList<BookInfo>>getScheduler())
                .compose(getV().<ArrayList<BookInfo>>bindToLifecycle())
                .subscribe(new SuccessConsumer<ArrayList<BookInfo>>() {
                    @Override
                    public void acceptData(ArrayList<BookInfo> bookInfoList) {
                        getV().onSuccess(bookInfoList);
                    }
                },failConsumer);
    }

    //电子币列表获取
    public void egoldList(int page){
        getV().showLoadDialog();
        // The response here is a wrapper object rather than a list. Only its getList() contents
        // reach onSuccess, so other fields of BookBeanResponse are not passed on.
        Api.getApiService().egoldList(page).compose(XApi.<BookBeanResponse>getApiTransformer())
                .compose(XApi.<BookBeanResponse>getScheduler())
                .compose(getV().<BookBeanResponse>bindToLifecycle())
                .subscribe(new SuccessConsumer<BookBeanResponse>() {
                    @Override
                    public void acceptData(BookBeanResponse response) {
                        getV().onSuccess(response.getList());
                    }
                }, failConsumer);
    }

    /**
     * 电子券
     * @param isShowDialog
     * @param page
     * @param type   电子券类型
     */
    public  void ecouponList(boolean isShowDialog, int page, int type) {
        if (isShowDialog)
            getV().showLoadDialog();
        // Both page and type go to the service. As in egoldList, only the wrapper's getList()
        // result is given to the view.
        Api.getApiService().ecouponList(page,type).compose(XApi.<BookTicketResponse>getApiTransformer())
                .compose(XApi.<BookTicketResponse>getScheduler())
                .compose(getV().<BookTicketResponse>bindToLifecycle())
                .subscribe(new SuccessConsumer<BookTicketResponse>() {
                    @Override
                    public void acceptData(BookTicketResponse response) {
                        getV().onSuccess(response.getList());
                    }
                }, failConsumer);
    }
}
