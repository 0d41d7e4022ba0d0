/*
 * Lazily creates and caches two ApiService instances backed by Retrofit, one for each base URL. It
 * uses double-checked locking on Api.class with volatile fields, so each instance is built at most
 * once across threads.
 */
package com.ralvobex.net;

import cn.droidlover.xdroidmvp.net.XApi;

public class Api {

	/**
	 * These are read only when a service is first created; changing BASE or CHAPTERBASE after a
	 * service is cached does not affect that service.
	 */
	public static String BASE = "https://api.novelapp.example/V1/";
	public static String CHAPTERBASE = "http://img.novelapp.example/";

	private static volatile ApiService apiService;

	private static volatile ApiService chapterApiService;

	public static ApiService getApiService() {
		if (apiService == null) {
			synchronized (Api.class) {
				if (apiService == null) {
					apiService = XApi.getInstance().getRetrofit(BASE, true).create(ApiService.class);
				}
			}
		}
		return apiService;
	}

	/**
	 * 得到章节接口的service
	 */
	public static ApiService getChapterApiService() {
		if (chapterApiService == null) {
			synchronized (Api.class) {
				if (chapterApiService == null) {
					chapterApiService = XApi.getInstance().getRetrofit(CHAPTERBASE, true).create(ApiService.class);
				}
			}
		}
		return chapterApiService;
	}
}
