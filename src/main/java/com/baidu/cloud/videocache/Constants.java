/*
 * Integer codes for a media type: 0 for other, 1 for HLS, 2 for DASH.
 */
package com.baidu.cloud.videocache;

public class Constants {


    /**
     * OTHER
     */
    public static final int MEDIA_OTHER = 0;

    /**
     * HLS
     */
    public static final int MEDIA_HLS = 1;

    /**
     * DASH
     */
    public static final int MEDIA_DASH = 2;
}
