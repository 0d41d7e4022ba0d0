/*
 * Drives the reading screen: it resolves where to resume, loads the chapter list, fetches and
 * caches chapter text, cuts it into pages and saves or reports progress. initData fixes the
 * starting position and calls initBookShelf, whose result goes through chapterListReady, which
 * clamps the position and tells the view to start. The view then requests pages through toBuy or
 * loadContent with a BookContentView tag, and showPage fills that view only while its tag still
 * matches. bookShelf and mChapterlist are the state later calls read, and pageLineCount should be
 * set from the view's measured lines before paging.
 */
package com.ralvobex.read;

import android.graphics.Paint;
import android.os.SystemClock;
import android.text.TextUtils;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.net.XApi;

import com.ralvobex.beans.AdvertInfo;
import com.ralvobex.beans.BookInfo;
import com.ralvobex.beans.ChapterContentInfo;
import com.ralvobex.beans.ChapterInfo;
import com.ralvobex.db.EntityManager;
import com.ralvobex.net.Api;
import com.ralvobex.net.BaseObjBean;
import com.ralvobex.present.BasePresent;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import okhttp3.FormBody;

public class NewReadPresent extends BasePresent<NewReadActivity> {

    private BookInfo bookShelf;
    private List<ChapterInfo> mChapterlist = new ArrayList<>();
    /**
     * Lines per page; starts at 1 and setPageLineCount keeps it at least 1, so the page maths
     * never divides by zero.
     */
    private int pageLineCount = 1;
    // 上次上报以来的阅读时长从这里算起
    private long readSince = SystemClock.elapsedRealtime();

    /**
     * 书架里已有这本书时接着上次的位置读（打开时指定了位置的除外）
     */
    public void initData(BookInfo bookInfo) {
        // 书架带来的服务器阅读位置（chapter、paragraph）
        if (bookInfo.getDurChapter() == 0 && bookInfo.getDurChapterPage() == 0 && !TextUtils.isEmpty(bookInfo.getChapter())) {
            // The server position only replaces a 0/0 local one; chapter and paragraph arrive as
            // strings and are parsed as ints.
            bookInfo.setDurChapter(Integer.parseInt(bookInfo.getChapter()));
            bookInfo.setDurChapterPage(Integer.parseInt(bookInfo.getParagraph()));
        }
        BookInfo saved = EntityManager.getInstance().queryBookInfo(bookInfo.getBid());
        // A stored record wins over the passed-in one, but a non-zero position passed in still
        // replaces the stored position.
        if (saved != null) {
            if (bookInfo.getDurChapter() != 0 || bookInfo.getDurChapterPage() != 0) {
                saved.setDurChapter(bookInfo.getDurChapter());
                saved.setDurChapterPage(bookInfo.getDurChapterPage());
            }
            bookInfo = saved;
        }
        bookShelf = bookInfo;
        // With no thumbnail the book details are requested too; that call runs alongside the
        // chapter list request below.
        if (TextUtils.isEmpty(bookShelf.getThumb())) {
            getBookInfoDetail();
        }
        initBookShelf(bookShelf);
    }

    /**
     * 目录从服务器取并存入数据库，取不到时用数据库里的
     */
    public void initBookShelf(final BookInfo bookInfo) {
        Api.getApiService().getbookListInfo(bookInfo.getBid())
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new SuccessConsumer<ArrayList<ChapterInfo>>() {
                    @Override
                    public void acceptData(ArrayList<ChapterInfo> chapterInfos) {
                        // The fresh list is stored so a later failed request can fall back to it.
                        EntityManager.getInstance().saveChapterList(bookInfo.getBid(), chapterInfos);
                        chapterListReady(chapterInfos);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // Any network error falls back to the stored list, which may be null or
                        // empty; chapterListReady handles both.
                        chapterListReady(EntityManager.getInstance().queryChapterListBean(bookInfo.getBid()));
                    }
                });
    }

    private void chapterListReady(List<ChapterInfo> chapterInfos) {
        if (chapterInfos == null || chapterInfos.isEmpty()) {
            getV().loadLocationBookError("目录加载失败，请检查网络后重试");
            return;
        }
        mChapterlist = chapterInfos;
        // Clamps a position past the end: chapter 50 in a 40-chapter list becomes chapter 39, page
        // 0.
        if (bookShelf.getDurChapter() >= mChapterlist.size()) {
            bookShelf.setDurChapter(mChapterlist.size() - 1);
            bookShelf.setDurChapterPage(0);
        }
        getV().initPop();
        getV().startLoadingBook();
    }

    private void getBookInfoDetail() {
        Api.getApiService().getBookInfoDetail(bookShelf.getBid())
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new SuccessConsumer<BookInfo>() {
                    @Override
                    public void acceptData(BookInfo bookInfo) {
                        // The fetched record keeps the local row id and the current reading
                        // position, then replaces bookShelf and is saved.
                        bookInfo.set_ID(bookShelf.get_ID());
                        bookInfo.setDurChapter(bookShelf.getDurChapter());
                        bookInfo.setDurChapterPage(bookShelf.getDurChapterPage());
                        bookShelf = bookInfo;
                        saveProgress();
                    }
                }, failNotDealConsumer);
    }

    public void saveProgress() {
        if (bookShelf == null) {
            return;
        }
        // Saved locally on every call; the server report follows only when logged in and a chapter
        // list has loaded.
        bookShelf.set_ID(EntityManager.getInstance().saveBookInfo(bookShelf));
        if (isLogin() && !mChapterlist.isEmpty()) {
            reportInfo();
        }
    }

    /**
     * 阅读页回到前台时从此刻重新计时，不算在后台的时间
     */
    public void resumeReading() {
        readSince = SystemClock.elapsedRealtime();
    }

    /**
     * 上报阅读进度（阅读记录里的 chapter、paragraph）和上次上报以来的阅读秒数（今日阅读）
     */
    private void reportInfo() {
        // Whole seconds since readSince; readSince moves forward by only those seconds, so
        // leftover milliseconds carry over. Example: 12,345 ms elapsed reports 12 and advances
        // readSince by 12,000, leaving 345 ms for the next report.
        long seconds = (SystemClock.elapsedRealtime() - readSince) / 1000;
        readSince += seconds * 1000;
        FormBody body = new FormBody.Builder()
                .add("bid", bookShelf.getBid())
                .add("chapter", String.valueOf(bookShelf.getDurChapter()))
                .add("paragraph", String.valueOf(bookShelf.getDurChapterPage()))
                .add("time", String.valueOf(seconds))
                .build();
        // The response body is ignored; only failures go to failNotDealConsumer.
        Api.getApiService().reportInfo(body)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                    }
                }, failNotDealConsumer);
    }

    public void readConfig() {
        Api.getApiService().readConfig()
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new SuccessConsumer<AdvertInfo>() {
                    @Override
                    public void acceptData(AdvertInfo advertInfo) {
                        getV().readConfig(advertInfo.getNoAd() == 0);
                    }
                }, failNotDealConsumer);
    }

    public void addToShelf() {
        // Without login the view is sent to log in and no request is made.
        if (!isLogin()) {
            getV().toLogin();
            return;
        }
        getV().showLoadDialog();
        FormBody body = new FormBody.Builder().add("bid", bookShelf.getBid()).build();
        Api.getApiService().userAddShelf(body)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new SuccessConsumer<Object>() {
                    @Override
                    public void acceptData(Object o) {
                        getV().addSelfSuccess();
                    }
                }, failNeedLoginConsumer);
    }

    /**
     * 章节内容先查数据库，没有再从章节服务器取（带签名），取到后存库，不再重复请求
     */
    public void loadContent(final BookContentView contentView, final long bookTag, final int chapterIndex, final int pageIndex) {
        // chapterIndex must lie within mChapterlist; content already attached to the chapter is
        // reused, otherwise the database is tried before the network.
        final ChapterInfo chapterInfo = mChapterlist.get(chapterIndex);
        if (chapterInfo.getContentInfo() == null) {
            chapterInfo.setContentInfo(EntityManager.getInstance().queryChapterContentInfo(chapterInfo.getBid(), chapterInfo.getBook_cid()));
        }
        if (chapterInfo.getContentInfo() != null) {
            showPage(contentView, bookTag, chapterIndex, pageIndex);
            return;
        }
        // Expiry is the current Unix time in seconds plus 300, and the signed string is
        // expired/bid/cid.txt, matching the values sent with the request.
        final long expired = Calendar.getInstance().getTimeInMillis() / 1000 + 300;
        String sign = getSign(expired + "/" + chapterInfo.getBid() + "/" + chapterInfo.getBook_cid() + ".txt");
        Api.getChapterApiService().getChapterContext(chapterInfo.getBid(), chapterInfo.getBook_cid() + ".txt", sign, expired)
                .compose(XApi.getApiTransformer())
                .compose(XApi.getScheduler())
                .compose(getV().bindToLifecycle())
                .subscribe(new Consumer<BaseObjBean<String>>() {
                    @Override
                    public void accept(BaseObjBean<String> bean) {
                        // If a stored row already exists by the time the reply arrives, that row
                        // is used and the downloaded text is not saved.
                        ChapterContentInfo contentInfo = EntityManager.getInstance().queryChapterContentInfo(chapterInfo.getBid(), chapterInfo.getBook_cid());
                        if (contentInfo == null) {
                            contentInfo = new ChapterContentInfo();
                            contentInfo.setBid(chapterInfo.getBid());
                            contentInfo.setBook_cid(chapterInfo.getBook_cid());
                            contentInfo.setDurCapterContent(bean.getData());
                            EntityManager.getInstance().saveChapterContent(contentInfo);
                        }
                        chapterInfo.setContentInfo(contentInfo);
                        showPage(contentView, bookTag, chapterIndex, pageIndex);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // The error is shown only if the view has not moved on to another request.
                        if (contentView.getqTag() == bookTag) {
                            contentView.loadError();
                        }
                    }
                });
    }

    /**
     * 按当前字号和宽度分行（字号不变时沿用已分好的行），再按每页行数取出一页
     */
    private void showPage(BookContentView contentView, long bookTag, int chapterIndex, int pageIndex) {
        ChapterInfo chapterInfo = mChapterlist.get(chapterIndex);
        ChapterContentInfo contentInfo = chapterInfo.getContentInfo();
        Paint paint = getV().getPaint();
        // Lines are re-split when missing or when the paint's text size differs from the size they
        // were last split at.
        if (contentInfo.getLineContent() == null || contentInfo.getLineContent().isEmpty()
                || contentInfo.getLineSize() != paint.getTextSize()) {
            contentInfo.setLineContent(splitLines(contentInfo.getDurCapterContent(), paint, getV().getContentWidth()));
            contentInfo.setLineSize(paint.getTextSize());
        }
        List<String> lines = contentInfo.getLineContent();
        // Ceiling division: 25 lines at 10 per page gives (25 + 9) / 10 = 3 pages; no lines still
        // gives 1 page.
        int pageCount = Math.max(1, (lines.size() + pageLineCount - 1) / pageLineCount);
        // DURPAGEINDEXEND (-2) or an index past the end picks the last page; DURPAGEINDEXBEGIN
        // (-1) and other negatives pick page 0. With 3 pages, -2 gives page 2.
        if (pageIndex == BookContentView.DURPAGEINDEXEND || pageIndex >= pageCount) {
            pageIndex = pageCount - 1;
        } else if (pageIndex < 0) {
            pageIndex = 0;
        }
        if (contentView.getqTag() == bookTag) {
            int start = pageIndex * pageLineCount;
            contentView.updateData(bookTag, chapterInfo.getTitle(), lines.subList(Math.min(start, lines.size()),
                    Math.min(start + pageLineCount, lines.size())), chapterIndex, mChapterlist.size(), pageIndex, pageCount);
        }
    }

    private List<String> splitLines(String content, Paint paint, int width) {
        List<String> lines = new ArrayList<>();
        if (content == null) {
            return lines;
        }
        // Carriage returns are dropped so CRLF text splits the same as LF text.
        for (String paragraph : content.replace("\r", "").split("\n")) {
            // Trims ordinary whitespace and ideographic spaces (U+3000) at both ends, so blank
            // paragraphs are skipped and any source indent is replaced by the uniform
            // two-character indent below.
            paragraph = paragraph.replaceAll("^[\\s\u3000]+|[\\s\u3000]+$", "");
            if (paragraph.isEmpty()) {
                continue;
            }
            paragraph = "\u3000\u3000" + paragraph;
            while (paragraph.length() > 0) {
                // breakText returns how many characters fit in width; at least 1 is taken so the
                // loop always advances, even when one character is wider than width.
                int count = Math.max(1, paint.breakText(paragraph, true, width, null));
                lines.add(paragraph.substring(0, count));
                paragraph = paragraph.substring(count);
            }
        }
        return lines;
    }

    /**
     * 付费章节：VIP 或免费章节直接加载，否则提示开通 VIP
     */
    public void toBuy(int chapterIndex, BookContentView contentView, long bookTag, int pageIndex) {
        // expries_time is read as seconds and compared in milliseconds; a missing value of 0 means
        // not VIP.
        boolean isVip = SharedPref.getInstance(getV()).getLong("expries_time", 0) * 1000 > System.currentTimeMillis();
        // Loads when VIP or when the chapter's is_free equals "0"; otherwise the page shows its
        // error state and a toast.
        if (isVip || TextUtils.equals(mChapterlist.get(chapterIndex).getIs_free(), "0")) {
            loadContent(contentView, bookTag, chapterIndex, pageIndex);
        } else {
            contentView.loadError();
            getV().showToast("本章为VIP章节，开通VIP后即可阅读");
        }
    }

    public void updateProgress(int chapterIndex, int pageIndex) {
        bookShelf.setDurChapter(chapterIndex);
        bookShelf.setDurChapterPage(pageIndex);
    }

    public String getChapterTitle(int chapterIndex) {
        if (chapterIndex < 0 || chapterIndex >= mChapterlist.size()) {
            return "";
        }
        return mChapterlist.get(chapterIndex).getTitle();
    }

    public void setPageLineCount(int pageLineCount) {
        this.pageLineCount = Math.max(1, pageLineCount);
    }

    public void initContent() {
        getV().initContentSuccess(bookShelf.getDurChapter(), mChapterlist.size(), bookShelf.getDurChapterPage());
    }

    public BookInfo getBookShelf() {
        return bookShelf;
    }

    public List<ChapterInfo> getmChapterlist() {
        return mChapterlist;
    }

    public ChapterInfo getCurrentChapter() {
        // Needs a loaded chapter list; chapterListReady keeps durChapter below its size.
        return mChapterlist.get(bookShelf.getDurChapter());
    }

    public int getCurrentChapterIndex() {
        return bookShelf.getDurChapter();
    }
}
