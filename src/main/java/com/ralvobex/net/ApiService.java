/*
 * Declares the app's HTTP endpoints as a Retrofit interface. Every method returns an RxJava
 * Observable of a BaseObjBean envelope, whose type parameter is the payload Gson decodes into its
 * data. GET methods send their arguments as query parameters or path segments. POST methods take a
 * RequestBody the caller has already encoded, so the caller chooses the body format. Api creates
 * this interface against two base URLs. Each relative path, such as bookInfo, is appended after
 * the trailing slash of whichever base built the instance. Calling a method only describes the
 * request; it goes out when the Observable is subscribed.
 */
package com.ralvobex.net;

import com.google.gson.JsonObject;
import com.ralvobex.beans.AdvertInfo;
import com.ralvobex.beans.AutoSearchInfo;
import com.ralvobex.beans.BookInfo;
import com.ralvobex.beans.CategoryInfo;
import com.ralvobex.beans.ChapterInfo;
import com.ralvobex.beans.FlavorCategoryInfo;
import com.ralvobex.beans.GoodsInfo;
import com.ralvobex.beans.HelpQuestion;
import com.ralvobex.beans.PayResult;
import com.ralvobex.beans.UserInfo;
import com.ralvobex.response.AlipayResponse;
import com.ralvobex.response.BookBeanResponse;
import com.ralvobex.response.BookDetailResponse;
import com.ralvobex.response.BookTicketResponse;
import com.ralvobex.response.BuyRecordResponse;
import com.ralvobex.response.MyEgoldIndexResponse;
import com.ralvobex.response.MyReadRecordResponse;
import com.ralvobex.response.RankingListResponse;
import com.ralvobex.response.SearchHotResponse;
import com.ralvobex.response.ShuChengResponse;
import com.ralvobex.response.ShuJiaResponse;
import com.ralvobex.response.VipCenterResponse;
import com.ralvobex.version.VersionInfo;

import io.reactivex.Observable;

import java.util.ArrayList;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit builds the implementation from these annotations, and each subscription to a returned
 * Observable issues a fresh HTTP call. getFlavorCategory and getCategory hit the same getCategory
 * endpoint with the same type query, but decode the list into different element types.
 * getChapterContext sends a sign query, and MyNetProvider uses that parameter to wrap the raw
 * chapter text into the usual envelope.
 */
public interface ApiService {

	/**
	 * 检查版本
	 *
	 * @param isfirst 第一次1  否则0
	 */
	@GET("isCheckInfo")
	Observable<BaseObjBean<VersionInfo>> isFirstCheckInfo(@Header("isfirst") int isfirst, @Query("isfirst") int isfirst1);

	/**
	 * This hits the same endpoint as isFirstCheckInfo but sends no isfirst header or query, so the
	 * server receives neither flag.
	 */
	@GET("isCheckInfo")
	Observable<BaseObjBean<VersionInfo>> isCheckInfo();

	/**
	 * 登录检查
	 */
	@GET("isLogin")
	Observable<BaseObjBean<UserInfo>> isLogin();

	/**
	 * 移动端登录
	 */
	@POST("mobileLogin")
	Observable<BaseObjBean<UserInfo>> mobileLogin(@Body RequestBody body);

	/**
	 * 发送短信
	 */
	@POST("mobileSendMsg")
	Observable<BaseObjBean> mobileSendMsg(@Body RequestBody body);

	/**
	 * 移动端 拉起微信登录
	 */
	@POST("wechatLogin")
	Observable<BaseObjBean<UserInfo>> wechatLogin(@Body RequestBody body);

	/**
	 * 用户绑定
	 */
	@POST("userBind")
	Observable<BaseObjBean<UserInfo>> userBind(@Body RequestBody body);

	/**
	 * 提交用户阅读偏好
	 */
	@POST("userFlavor")
	Observable<BaseObjBean> userFlavor(@Body RequestBody body);

	/**
	 * 移动端 推荐
	 */
	@GET("appIndex")
	Observable<BaseObjBean<ShuChengResponse>> appIndex();

	/**
	 * 推荐男生
	 */
	@GET("appMaleIndex")
	Observable<BaseObjBean<ShuChengResponse>> appMaleIndex();

	/**
	 * 推荐女生
	 */
	@GET("appFemaleIndex")
	Observable<BaseObjBean<ShuChengResponse>> appFemaleIndex();

	/**
	 * 有声推荐
	 */
	@GET("appAudioIndex")
	Observable<BaseObjBean<ShuChengResponse>> appAudioIndex();

	/**
	 * 移动端 单本书籍章节列表数据
	 */
	@GET("bookListInfo")
	Observable<BaseObjBean<ArrayList<ChapterInfo>>> getbookListInfo(@Query("bid") String bid);

	/**
	 * 移动端 获取章节内容
	 */
	@GET("{bid}/{chapterFile}")
	Observable<BaseObjBean<String>> getChapterContext(@Path("bid") String bid, @Path("chapterFile") String chapterFile, @Query("sign") String sign, @Query("t") long time);

	/**
	 * 移动端 单本书籍相关信息
	 */
	@GET("bookInfo")
	Observable<BaseObjBean<BookInfo>> getBookInfoDetail(@Query("bid") String bid);

	/**
	 * Same endpoint and bid query as getBookInfoDetail, but Gson maps the same data onto
	 * BookDetailResponse instead of BookInfo. Callers choose the method by which type they need.
	 */
	@GET("bookInfo")
	Observable<BaseObjBean<BookDetailResponse>> getBookInfo(@Query("bid") String bid);

	/**
	 * 有声书详情
	 */
	@GET("bookAudioInfo")
	Observable<BaseObjBean<BookInfo>> getBookAudioInfo(@Query("bid") String bid);

	/**
	 * 移动端 添加收藏书籍
	 */
	@POST("userAddShelf")
	Observable<BaseObjBean> userAddShelf(@Body RequestBody body);

	/**
	 * 移动端 取消收藏书籍
	 */
	@POST("userRemoveShelf")
	Observable<BaseObjBean> userRemoveShelf(@Body RequestBody body);

	/**
	 * 我的书架
	 */
	@GET("myShelf")
	Observable<BaseObjBean<ShuJiaResponse>> myShelf();

	/**
	 * 移动端 移除历史记录
	 */
	@POST("userRemoveHistory")
	Observable<BaseObjBean> userRemoveHistory(@Body RequestBody body);

	/**
	 * 移动端 获取广告资源
	 */
	@GET("readConfig")
	Observable<BaseObjBean<AdvertInfo>> readConfig();


	/**
	 * 获取搜索相关列表
	 */
	@GET("getSearchIndexList")
	Observable<BaseObjBean<SearchHotResponse>> getSearchIndexList(@Query("name") String name);

	/**
	 * 获取搜索书籍
	 */
	@GET("searchList")
	Observable<BaseObjBean<ArrayList<BookInfo>>> getSearchList(@Query("name") String name);

	/**
	 * 缺书排行获取数据
	 */
	@GET("shortageBookList")
	Observable<BaseObjBean<ArrayList<BookInfo>>> shortageBookList();

	/**
	 * 搜索联想
	 */
	@GET("search")
	Observable<BaseObjBean<ArrayList<AutoSearchInfo>>> autoSearch(@Query("name") String name);

	/**
	 * 反馈
	 */
	@POST("feedback")
	Observable<BaseObjBean> feedback(@Body RequestBody body);

	/**
	 * 获得阅读偏好分类
	 */
	@GET("getCategory")
	Observable<BaseObjBean<ArrayList<FlavorCategoryInfo>>> getFlavorCategory(@Query("type") String type);

	/**
	 * Returns one page of books for a category. categoryId is sent as a string and page as an
	 * integer query value, for example ?categoryId=12&page=2.
	 */
	@GET("getCategoryList")
	Observable<BaseObjBean<ArrayList<BookInfo>>> getCategoryList(@Query("categoryId") String categoryId, @Query("page") int page);

	/**
	 * The integer id becomes the id query value, and the data decodes to a single GoodsInfo rather
	 * than a list.
	 */
	@GET("getGoodsById")
	Observable<BaseObjBean<GoodsInfo>> getGoodsById(@Query("id") int id);

	/**
	 * The Java parameter blockId is sent under the lowercase query key blockid, so blockId "7"
	 * produces ?blockid=7. The key must match what the server expects, not the Java name.
	 */
	@GET("getBlockById")
	Observable<BaseObjBean<ArrayList<BookInfo>>> getBlockById(@Query("blockid") String blockId);

	/**
	 * 获取书籍主分类
	 *
	 * @param femaleOrMale 1男2女
	 */
	@GET("getCategory")
	Observable<BaseObjBean<ArrayList<CategoryInfo>>> getCategory(@Query("type") String femaleOrMale);

	/**
	 * 获取用户信息
	 */
	@GET("userInfo")
	Observable<BaseObjBean<UserInfo>> getUserInfo();


	/**
	 * 获取VIP中心数据
	 */
	@GET("memberIndex")
	Observable<BaseObjBean<VipCenterResponse>> memberIndex();

	/**
	 * 用户签到
	 */
	@GET("userSign")
	Observable<BaseObjBean> userSign();

	/**
	 * 获取VIP充值记录
	 */
	@GET("vipBuyList")
	Observable<BaseObjBean<BuyRecordResponse>> vipBuyList(@Query("page") int page);


	/**
	 * 购买会员或者充值
	 */
	@POST("userBuy")
	Observable<BaseObjBean<AlipayResponse>> userBuy(@Body RequestBody body);

	/**
	 * 获取阅读券
	 */
	@GET("ecouponList")
	Observable<BaseObjBean<BookTicketResponse>> ecouponList(@Query("page") int page, @Query("type") int type);

	/**
	 * 书豆记录获取
	 */
	@GET("egoldList")
	Observable<BaseObjBean<BookBeanResponse>> egoldList(@Query("page") int page);

	/**
	 * 使用阅读券
	 */
	@POST("applyEcoupon")
	Observable<BaseObjBean> applyEcoupon(@Body RequestBody body);


	/**
	 * 书豆中心首页接口
	 */
	@GET("myEgoldIndex")
	Observable<BaseObjBean<MyEgoldIndexResponse>> myEgoldIndex(@Query("type") int type);


	/**
	 *	兑换书豆
	 */
	@POST("exchange")
	Observable<BaseObjBean> exchange(@Body RequestBody body);


	/**
	 * 所有的排行榜接口
	 */
	@GET("rankingListByCategory")
	Observable<BaseObjBean<RankingListResponse>> rankingListByCategory(@Query("categoryid") int categoryId, @Query("type") int type, @Query("page") int page);

	/**
	 * 获取帮助和客服的列表
	 */
	@GET("helpList")
	Observable<BaseObjBean<ArrayList<HelpQuestion>>> helpList();

	/**
	 * 我的历史记录
	 */
	@GET("myHistory")
	Observable<BaseObjBean<MyReadRecordResponse>> myHistory(@Query("page") int page);

	/**
	 * 支付结果
	 */
	@GET("payStatus")
	Observable<BaseObjBean<PayResult>> payStatus(@Query("orderId") String orderId);

	/**
	 * 查询书籍是否在书架中
	 */
	@POST("isOnShelf")
	Observable<BaseObjBean<JsonObject>> isOnShelf(@Body RequestBody body);

	/**
	 * POSTs a caller-built body, and the data decodes to a generic Gson JsonObject, as isOnShelf
	 * also does. Callers read the fields by name, with no typed bean to check them.
	 */
	@POST("reportInfo")
	Observable<BaseObjBean<JsonObject>> reportInfo(@Body RequestBody body);
}
