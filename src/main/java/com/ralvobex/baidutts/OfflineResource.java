/*
 * Makes the offline speech files usable by path. The constructor creates a directory under the
 * app's files dir, copies the text model and one speech model chosen by voice type into it, and
 * keeps their absolute paths for the getters. A file already present there is reused as is and
 * never copied again.
 */
package com.ralvobex.baidutts;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 离线合成资源: 从 assets 复制到应用目录, 供引擎按文件路径加载
 * 发音人: M 男声, F 女声, X 情感男声, Y 情感儿童声
 */
public class OfflineResource {

    private static final String ASSET_DIR = "baidutts/";
    private static final String TEXT_MODEL = "text_model.dat";

    private AssetManager assets;
    private File destDir;
    private String modelFilename;
    private String textFilename;

    public OfflineResource(Context context, String voiceType) throws IOException {
        assets = context.getApplicationContext().getAssets();
        destDir = new File(context.getFilesDir(), "baidutts");
        destDir.mkdirs();
        textFilename = copyAssetsFile(TEXT_MODEL);
        // Copied after the text model; an IOException from either copy makes the constructor
        // throw.
        modelFilename = copyAssetsFile(speechModel(voiceType));
    }

    private String speechModel(String voiceType) {
        // voiceType must not be null, because a switch on a null String throws
        // NullPointerException; "F" gives speech_female.dat, while "M" and any unknown value such
        // as "Q" give speech_male.dat.
        switch (voiceType) {
            case "F":
                return "speech_female.dat";
            case "X":
                return "speech_emotion_male.dat";
            case "Y":
                return "speech_emotion_child.dat";
            case "M":
            default:
                return "speech_male.dat";
        }
    }

    private String copyAssetsFile(String name) throws IOException {
        File dest = new File(destDir, name);
        if (!dest.exists()) {
            //先写临时文件, 复制完整后才改名, 中断时不留下残缺的模型
            File part = new File(destDir, name + ".part");
            try (InputStream is = assets.open(ASSET_DIR + name);
                 FileOutputStream fos = new FileOutputStream(part)) {
                byte[] buffer = new byte[1024];
                int len;
                while ((len = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }
            }
            // renameTo reports failure only by returning false, so the failure is raised here as
            // an IOException.
            if (!part.renameTo(dest)) {
                throw new IOException("cannot rename " + part);
            }
        }
        return dest.getAbsolutePath();
    }

    public String getModelFilename() {
        return modelFilename;
    }

    public String getTextFilename() {
        return textFilename;
    }
}
