/*
 * Loads the book-store child tab in pages. getIndex picks an index endpoint by roleId; that
 * response lists every block and already carries the books for the first two. Later blocks come
 * one at a time from getBlockById(false, id), which the fragment calls while hadMore is true,
 * using getNextBlockId. blockList holds every block from the index, loadList holds those filled so
 * far, and modelIndex points at the next block to load.
 */
package com.ralvobex.present;

import android.text.TextUtils;

import cn.droidlover.xdroidmvp.kit.NLog;
import cn.droidlover.xdroidmvp.net.XApi;

import com.ralvobex.beans.BookBlockInfo;
import com.ralvobex.beans.BookInfo;
import com.ralvobex.fragments.ShuchengChildFragment;
import com.ralvobex.net.Api;
import com.ralvobex.net.BaseObjBean;
import com.ralvobex.response.ShuChengResponse;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;

public class ShuchengChildPresent extends BasePresent<ShuchengChildFragment> {
    /**
     * Starts at 2 because blocks 0 and 1 come filled in the index response; getIndex sets it back
     * to 2 on every load.
     */
    private int modelIndex = 2;
    private ArrayList<BookBlockInfo> blockList = new ArrayList<>();
    private ArrayList<BookBlockInfo> loadList = new ArrayList<>();

    public void getIndex(int roleId, boolean isLoading) {
        SuccessConsumer<ShuChengResponse> successConsumer
                = new SuccessConsumer<ShuChengResponse>() {
            @Override
            public void acceptData(ShuChengResponse response) {
                getV().loadBanner(response.getBannerList());
                // Both lists are cleared first, so reloading the index replaces the earlier blocks
                // instead of adding to them.
                blockList.clear();
                loadList.clear();
                blockList.addAll(response.getBlock());
                // With 5 blocks in the response, blocks 0 and 1 are filled and shown, and hadMore
                // stays true for indexes 2 to 4; with a single block only block 0 is shown.
                if(blockList.size() > 0){
                    addBookToBlock(blockList.get(0), response.getBlockdata1());
                    loadList.add(blockList.get(0));
                }
                if(blockList.size() > 1){
                    addBookToBlock(blockList.get(1), response.getBlockdata2());
                    loadList.add(blockList.get(1));
                }
                modelIndex = 2;
                getV().onSuccess(loadList);
            }
        };

        if(isLoading){
            getV().showLoadDialog();
        }
        Observable<BaseObjBean<ShuChengResponse>> observable = null;

        // Role 1 uses appMaleIndex, 2 uses appFemaleIndex, 3 uses appAudioIndex and 0 uses
        // appIndex.
        switch (roleId){
            case 1:
                observable = Api.getApiService().appMaleIndex();
                break;
            case 2:
                observable = Api.getApiService().appFemaleIndex();
                break;
            case 3:
                observable = Api.getApiService().appAudioIndex();
                break;
            case 0:
                observable = Api.getApiService().appIndex();
                break;

        }
        getAppIndex(observable , successConsumer);
    }

    private void getAppIndex(Observable<BaseObjBean<ShuChengResponse>> observable,
                             SuccessConsumer<ShuChengResponse> successConsumer) {
        observable
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(successConsumer, failConsumer);
    }

    /**
     * Changes the given list. For templates "0" and "6", the first book becomes the title book and
     * is removed, so 5 books become one title book plus 4 block books; an empty list sets no title
     * book.
     */
    public void addBookToBlock(BookBlockInfo bookBlockInfo, ArrayList<BookInfo> books) {
        if((TextUtils.equals("0", bookBlockInfo.getTemplateid())||TextUtils.equals("6", bookBlockInfo.getTemplateid()))
                && !books.isEmpty()){
            bookBlockInfo.setTitleBook(books.get(0));
            books.remove(0);
        }
        bookBlockInfo.setBlockdata(books);
    }

    /**
     * True while blocks remain unloaded: with 5 blocks and modelIndex 5 it returns false.
     */
    public boolean hadMore() {
        NLog.e("ShuchengChildPresent","hadMore-modelIndex="+modelIndex + " blockList.size()="+blockList.size());
        return modelIndex < blockList.size();
    }

    /**
     * Call only when hadMore is true; otherwise get(modelIndex) is out of range.
     */
    public String getNextBlockId() {
        BookBlockInfo bookBlockInfo = blockList.get(modelIndex);
        return bookBlockInfo.getBlockid();

    }

    /**
     * With reload set, it refreshes a block already on screen. Otherwise, when no blocks remain,
     * it waits one second and reports hadNoData; that timer is bound to DESTROY_VIEW so the
     * callback does not run after the view is gone.
     */
    public void getBlockById(boolean reload, String blockId) {
        if(reload){
            getV().showLoadDialog();
        }else if( !hadMore()){
            Observable.timer(1, TimeUnit.SECONDS)
                    .compose(getV().<Long>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) throws Exception {
                            getV().hadNoData();
                        }
                    });
            return;
        }
        Api.getApiService().getBlockById(blockId)
        .compose(XApi.getApiTransformer())
        .compose(XApi.getScheduler())
        .compose(getV().bindToLifecycle())
        .subscribe(new SuccessConsumer<ArrayList<BookInfo>>() {
            @Override
            public void acceptData(ArrayList<BookInfo> response) {
                // Reload finds the loaded block with the same id, refills it, and returns the
                // whole loadList; if no id matches, the list comes back unchanged.
                if(reload){
                    BookBlockInfo modelItem = null;
                    for (BookBlockInfo bookBlockInfo : loadList) {
                        if(TextUtils.equals(bookBlockInfo.getBlockid(), blockId)){
                            modelItem = bookBlockInfo;
                            break;
                        }
                    }
                    if(modelItem != null){
                        addBookToBlock(modelItem, response);
                    }
                    getV().onReLoadSuccess(loadList);
                }else {
                    // The block filled is chosen by modelIndex, not by blockId, so the caller must
                    // pass getNextBlockId. modelIndex goes up only on success, so a failed request
                    // retries the same block.
                    BookBlockInfo bookBlockInfo = blockList.get(modelIndex);
                    addBookToBlock(bookBlockInfo, response);
                    loadList.add(bookBlockInfo);
                    modelIndex++;
                    getV().onSuccess(bookBlockInfo);
                    NLog.e("ShuchengChildPresent","blockList.size ="+blockList.size());
                    NLog.e("ShuchengChildPresent","modelIndex="+modelIndex);
                }
            }
        }, failConsumer);
    }


    /**
     * When not logged in, the view is sent to login and no request is made. On success,
     * super.accept runs before the server message is passed to the fragment.
     */
    public void addSelfTack(String bookId) {
        if(!isLogin()){
            getV().toLogin();
            return;
        }
        getV().showLoadDialog();
        FormBody body = new FormBody.Builder().add("bid", bookId).build();
        Api.getApiService().userAddShelf(body)
        .compose(XApi.getApiTransformer())
        .compose(XApi.getScheduler())
        .compose(getV().bindToLifecycle())
                .subscribe(new MessageSuccessConsumer<BaseObjBean>() {
                    @Override
                    public void accept(BaseObjBean baseObjBean) {
                        super.accept(baseObjBean);
                        getV().addSelfTackSuccess(baseObjBean.getMessage());
                    }
                }, failNeedLoginConsumer);
    }
}
