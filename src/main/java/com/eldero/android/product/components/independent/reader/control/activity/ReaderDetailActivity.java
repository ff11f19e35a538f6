/*
 * Shows the details of one shelf book and starts its download. The book and its grid position
 * arrive in the intent, and data initialisation sends the detail request. The reply arrives on the
 * handler, fills the views and only then shows the download button. Tapping the button hands the
 * download to the application and returns the parent id and position to the caller.
 */
package com.eldero.android.product.components.independent.reader.control.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.BaseActivity;
import com.eldero.android.platform.util.ImageLoader;
import com.eldero.android.product.application.MyApplication;
import com.eldero.android.product.components.independent.reader.control.entity.BookDetail;
import com.eldero.android.product.components.independent.reader.control.service.ReaderCallback;
import com.eldero.android.product.components.independent.reader.model.entity.BookEntity;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

/**
 * 书籍详情：显示 resourceDetail 的内容；下载交给 MyApplication 在后台进行，
 * 并以结果码 44（parid、position）回到书架，书架的圆环显示进度
 */
@ContentView(R.layout.reader_detail)
public class ReaderDetailActivity extends BaseActivity {

    @ViewInject(R.id.top_title_txt)
    private TextView titleText;
    @ViewInject(R.id.reader_detail_cover)
    private ImageView coverImage;
    @ViewInject(R.id.reader_detail_title)
    private TextView bookTitle;
    @ViewInject(R.id.reader_detail_info)
    private TextView bookInfo;
    @ViewInject(R.id.reader_detail_intro)
    private TextView bookIntro;
    @ViewInject(R.id.reader_detail_download)
    private Button downloadButton;

    /**
     * Comes from the "shelfentity" extra; initData and initView both read it, so the extra must be
     * present.
     */
    private BookEntity book;
    private int position;
    /**
     * Null until the detail reply arrives; the download button is made visible only after this is
     * set, because downloadClick reads its download URL.
     */
    private BookDetail detail;

    @Override
    public void initParams() {
        book = (BookEntity) getIntent().getSerializableExtra("shelfentity");
        // Defaults to 0 when the caller gives no position; it is passed back unchanged in the
        // result.
        position = getIntent().getIntExtra("position", 0);
    }

    @Override
    public void initData() {
        new ReaderCallback(this, messageHandler).requestDetail(book.getResourceId());
    }

    @Override
    public void initView() {
        titleText.setText(book.getName());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        if (msg.what == ReaderCallback.detailRequestCode) {
            // Only the first item of the reply list is used.
            detail = ((ArrayList<BookDetail>) msg.obj).get(0);
            bookTitle.setText(detail.getTitleText());
            bookInfo.setText(detail.getTime() + "  " + detail.getSource() + "  " + detail.getSize());
            bookIntro.setText(detail.getTitleSubText());
            ImageLoader.loadImage(detail.getImgUrl(), coverImage, null);
            downloadButton.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.reader_detail_back)
    public void backClick(View view) {
        finish();
    }

    /** 开始下载并回到书架 */
    @OnClick(R.id.reader_detail_download)
    public void downloadClick(View view) {
        ((MyApplication) getApplication()).downloadBook(book, detail.getDownloadUrl(), position);
        // The result carries the parent id and position so the shelf can find the item whose ring
        // shows progress.
        Intent data = new Intent();
        data.putExtra("parid", book.getParentId());
        data.putExtra("position", position);
        setResult(44, data);
        finish();
    }
}
