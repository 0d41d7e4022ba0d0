// Replacement of Tiny (com.zxy.tiny, image compression): the answer of asFile().compress.
package com.zxy.tiny.callback;

public interface FileCallback {
    void callback(boolean isSuccess, String outfile);
}
