/*
 * Builds upload helpers: a file fingerprint made by hashing up to four 1024-byte slices instead of
 * the whole content, and a file extension taken from the media path or, failing that, from its
 * MIME type. Both methods are static and share no state.
 */
package com.cyrimex.android.upload;

import android.text.TextUtils;

import com.cyrimex.android.manager.PathManager;
import com.cyrimex.android.utils.FileEx;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.ResultItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Iterator;

public class UploadUtil {

    /**
     * 计算文件抽样md5
     */
    public static String getSampleMD5(File mFile) {
        // Slices start at 0, len/4, len/2 and 3len/4, are copied into a temporary file, and that
        // file's MD5 is returned. Example: a 10000-byte file gives step 2500 and four full reads,
        // 4096 bytes hashed; a 2000-byte file gives step 500, full reads at 0 and 500, then a
        // 1000-byte short read at 1000 that ends the loop, 3048 overlapping bytes hashed.
        long len = mFile.length();
        // The temporary name is the tmp directory path followed by the current time in whole
        // seconds.
        String sampleName = PathManager.instance().getTmpFilePath()
                + System.currentTimeMillis() / 1000;
        String retFile;
        FileOutputStream out = null;
        RandomAccessFile randomAccessFile = null;
        try {
            int buffsize = 1024 * 1;
            byte[] buf = new byte[buffsize];
            out = new FileOutputStream(sampleName);
            randomAccessFile = new RandomAccessFile(mFile, "r");

            long step = len / 4;
            outer:
            for (int i = 0; i < 4; i++) {
                long startPos = i * step;
                try {
                    randomAccessFile.seek(startPos);
                    int byteNum = randomAccessFile.read(buf, 0, buf.length);
                    // A short read is kept and ends the sampling, so a file under 1024 bytes is
                    // hashed whole.
                    out.write(buf, 0, Math.max(byteNum, 0));
                    if (byteNum != buffsize) {
                        //读取不足一个缓冲区，停止抽样
                        break outer;
                    }
                } catch (IOException e) {
                    // A failed seek or read skips only that slice; the loop goes on to the next
                    // offset.
                    e.printStackTrace();
                }
            }
            out.flush();
            out.close();
            randomAccessFile.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            FileEx.closeQuietly(out);
            FileEx.closeQuietly(randomAccessFile);
            // This runs in finally, so the hash covers whatever was written even after an
            // exception, and the sample file is deleted after hashing.
            retFile = FileEx.getFileMD5(new File(sampleName));
            File tmp = new File(sampleName);
            if (tmp.exists()) {
                tmp.delete();
            }
        }
        return retFile;
    }

    /**
     * 获取文件扩展名 MimeType对应
     */
    public static String getExtension(ResultItem media){
        // An extension found in the path wins; only when it is empty is the MIME type matched
        // against every type from MimeType.ofAll(), returning the first extension that type's
        // iterator yields, or null when the MIME type is empty or matches none.
        String extension = FileEx.getExtensionName(media.path);
        if (TextUtils.isEmpty(extension)) {
            // getting the MIME type of the file
            String mime = media.mimeType;
            if (TextUtils.isEmpty(mime)) {
                // Fallback
                return null;
            }
            for(MimeType t : MimeType.ofAll()){
                if(media.mimeType.equals(t.mMimeTypeName) && t.mExtensions != null){
                    Iterator<String> it = t.mExtensions.iterator();
                    if(it.hasNext()){
                        return it.next();
                    }
                }
            }
            return null;
        }
        return extension;
    }

}
