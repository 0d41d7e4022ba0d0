/*
 * An HttpUrlSource for HLS whose constructors delegate to the parent. It differs only in how it
 * records a newly learned content length.
 */
package com.baidu.cloud.videocache;

import com.baidu.cloud.videocache.headers.HeaderInjector;
import com.baidu.cloud.videocache.sourcestorage.SourceInfoStorage;

public class HlsUrlSource extends HttpUrlSource{

    public HlsUrlSource(String url) {
        super(url);
    }

    public HlsUrlSource(String url, SourceInfoStorage sourceInfoStorage) {
        super(url, sourceInfoStorage);
    }

    public HlsUrlSource(String url, SourceInfoStorage sourceInfoStorage, HeaderInjector headerInjector) {
        super(url, sourceInfoStorage, headerInjector);
    }

    public HlsUrlSource(HttpUrlSource other) {
        super(other);
    }

    /**
     * Sets the length on the shared sourceInfo and stores it under its URL, so later lookups of
     * that URL see the new length.
     */
    @Override
    public void updateSourceInfo(long contentLength) {
        // 更新信息
        sourceInfo.length = contentLength;
        sourceInfoStorage.put(sourceInfo.url, sourceInfo);
    }


}
