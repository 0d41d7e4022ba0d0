/*
 * Rewrites the URI lines of an HLS playlist body, merging each one with the request URL and
 * encoding it. convertM3u8SegmentUrl checks for the #EXTM3U header and then scans line by line.
 * The first recognised tag decides whether the list is a master or a media list, and that decides
 * which lines count as URIs. Each URI goes to repalcePlayListUri, which merges it through UriUtil,
 * encodes it through ProxyCacheUtils and substitutes it in the full text. A null or empty body, or
 * one without the header, returns null.
 */
package com.baidu.cloud.videocache;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HlsPlaylistUtil {
    private static final Logger LOG = LoggerFactory.getLogger("HlsPlaylistUtil");

    private static final String PLAYLIST_HEADER = "#EXTM3U";

    // Master
    private static final String TAG_STREAM_INFO = "#EXT-X-STREAM-INF";

    // Segment
    private static final String TAG_PREFIX = "#";
    private static final String TAG_TARGET_DURATION = "#EXT-X-TARGETDURATION";
    private static final String TAG_MEDIA_SEQUENCE = "#EXT-X-MEDIA-SEQUENCE";
    private static final String TAG_MEDIA_DURATION = "#EXTINF";
    private static final String TAG_KEY = "#EXT-X-KEY";
    private static final String TAG_BYTERANGE = "#EXT-X-BYTERANGE";
    private static final String TAG_DISCONTINUITY = "#EXT-X-DISCONTINUITY";
    private static final String TAG_DISCONTINUITY_SEQUENCE =
            "#EXT-X-DISCONTINUITY-SEQUENCE";
    private static final String TAG_ENDLIST = "#EXT-X-ENDLIST";

    /**
     * Scan state: it stays invalid until a master or segment tag appears, and then it never
     * changes.
     */
    private static final int HLS_FILE_INVALID = -1;
    private static final int HLS_MASTER_FILE = 1;
    private static final int HLS_MEDIA_FILE = 2;

    private static boolean checkPlaylistHeader(Scanner scanner) {
        // The header must be the exact first line. The body is trimmed before this check, so
        // leading whitespace is tolerated, but any other text before #EXTM3U fails.
        return scanner != null && scanner.hasNextLine() && PLAYLIST_HEADER.equals(scanner.nextLine());
    }

    public static byte[] convertM3u8SegmentUrl(byte[] httpResponse, String requestUrl) {
        if (httpResponse == null || httpResponse.length == 0) {
            return null;
        }

        // The bytes are decoded with the platform default charset, and getBytes at the end encodes
        // with the same charset.
        String playList = new String(httpResponse).trim();
        Scanner scanner = new Scanner(playList);
        if (!checkPlaylistHeader(scanner)) {
            LOG.debug("Input does not start with the #EXTM3U.url :" + requestUrl);
            return null;
        }

        int hlsType = HLS_FILE_INVALID;
        while (scanner.hasNextLine()) {
            String playlistUri = scanner.nextLine().trim();

            // Lines before the first recognised tag, such as #EXT-X-VERSION, are passed over and
            // never rewritten.
            if (hlsType == HLS_FILE_INVALID) {
                if (playlistUri.startsWith(TAG_STREAM_INFO)) {
                    // Master
                    hlsType = HLS_MASTER_FILE;
                } else if (playlistUri.startsWith(TAG_TARGET_DURATION)
                        || playlistUri.startsWith(TAG_MEDIA_SEQUENCE)
                        || playlistUri.startsWith(TAG_MEDIA_DURATION)
                        || playlistUri.startsWith(TAG_KEY)
                        || playlistUri.startsWith(TAG_BYTERANGE)
                        || playlistUri.equals(TAG_DISCONTINUITY)
                        || playlistUri.equals(TAG_DISCONTINUITY_SEQUENCE)
                        || playlistUri.equals(TAG_ENDLIST)) {
                    // Segment
                    hlsType = HLS_MEDIA_FILE;
                }
            }

            if (hlsType == HLS_MASTER_FILE) {
                if (playlistUri.startsWith(TAG_STREAM_INFO)) {
                    // In a master list the URI is the line after #EXT-X-STREAM-INF. Reading it
                    // here consumes it, so the loop does not visit it again. It is not trimmed, so
                    // its exact text must match a whole playlist line.
                    String highTypePlayListUri = scanner.nextLine();
                    playList = repalcePlayListUri(requestUrl, highTypePlayListUri, playList);
                }
            } else if (hlsType == HLS_MEDIA_FILE) {
                // In a media list, every line that does not start with # is treated as a segment
                // URI.
                if (!playlistUri.startsWith(TAG_PREFIX)) {
                    playList = repalcePlayListUri(requestUrl, playlistUri, playList);
                }
            }
        }

        scanner.close();
        LOG.debug("Convert completed:\n" + playList);
        return playList.getBytes();
    }

    /**
     * Returns the input unchanged when it is empty or when the merged URI string is empty.
     */
    private static String repalcePlayListUri(String baseUrl, String inputUrl, String input) {
        if (input == null || input.isEmpty()) {
            return input;
        }
        Uri segmentUri = UriUtil.mergeUri(baseUrl, inputUrl);
        // not ok,no change url value
        if (TextUtils.isEmpty(segmentUri.toString())) {
            return input;
        }
        // encode url
        String newSegmentUri = ProxyCacheUtils.encode(segmentUri.toString());
        // the url is replaced literally, not as a regular expression, and only where it is a whole line
        return input.replaceFirst("(?m)^" + Pattern.quote(inputUrl) + "$", Matcher.quoteReplacement(newSegmentUri));

    }
}
