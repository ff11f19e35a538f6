/*
 * Builds the view intent for a downloaded book file, typed as PDF.
 */
package com.eldero.android.product.components.independent.reader.model;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * 书籍文件的打开方式
 */
public class ReaderFileUtils {

    /** 用外部阅读器查看已下载的 PDF；没有阅读器时 startActivity 会抛出异常 */
    public static Intent getOpenFileIntent(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // NEW_TASK lets the intent be started from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.fromFile(file), "application/pdf");
        return intent;
    }
}
