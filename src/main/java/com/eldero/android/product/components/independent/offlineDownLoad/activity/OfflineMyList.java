/*
 * Offline reading screen with four layers in one activity: the selected columns, the column
 * picker, the saved articles of a downloaded column, and one article page. show() switches between
 * the layers and back unwinds them. On opening, the screen asks the server which offline packages
 * changed, then lists the selected columns with an adapter that shares this activity's handler. A
 * download runs on a worker thread that unpacks the server's zip under the base directory and
 * reads its numbered page files. It passes each page to ResourceFetcher, whose final message makes
 * this activity record the download in OfflineResDao.
 */
package com.eldero.android.product.components.independent.offlineDownLoad.activity;

import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.BaseActivity;
import com.eldero.android.platform.mydefinedview.ToastManager;
import com.eldero.android.platform.util.DateUtils;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.components.independent.offlineDownLoad.adapter.InfoListAdapter;
import com.eldero.android.product.components.independent.offlineDownLoad.adapter.MyListAdapter;
import com.eldero.android.product.components.independent.offlineDownLoad.adapter.OfflineResAdapter;
import com.eldero.android.product.components.independent.offlineDownLoad.control.entity.OfflineResource;
import com.eldero.android.product.components.independent.offlineDownLoad.control.service.OfflineUpdateCallback;
import com.eldero.android.product.components.independent.offlineDownLoad.control.service.ResourceFetcher;
import com.eldero.android.product.components.independent.offlineDownLoad.dao.OfflineInfoStore;
import com.eldero.android.product.components.independent.offlineDownLoad.dao.OfflineResDao;
import com.eldero.android.product.components.independent.offlineDownLoad.model.entity.OfflineInfoEntity;
import com.eldero.android.product.components.independent.offlineDownLoad.model.entity.OfflineResEntity;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 离线下载：选中的栏目列表（检查更新、下载离线包），选择离线栏目，离线阅读栏目的信息与正文。
 * 离线包解压到 BASE_DIR/res{id}/，其中 {id}/page{n}.json 是内容页，图片与正文页在 {id}/ 下。
 */
@ContentView(R.layout.offline_mylist)
public class OfflineMyList extends BaseActivity {

    /** 正在下载离线包时为 true，此时不再开始新的下载 */
    public static boolean isDownloading = false;

    private static final String ZIP_URL = AppConfig.HOST + "resZip.jsp";
    private static final int MSG_DOWNLOAD_FAILED = 708;

    private static final int SHOW_LIST = 0;
    private static final int SHOW_CHOICE = 1;
    private static final int SHOW_INFO = 2;
    private static final int SHOW_CONTENT = 3;

    @ViewInject(R.id.offline_title)
    TextView titleText;

    @ViewInject(R.id.offline_choose)
    TextView chooseButton;

    @ViewInject(R.id.offline_res_list)
    ListView resList;

    @ViewInject(R.id.offline_choice_list)
    ListView choiceList;

    @ViewInject(R.id.offline_info_list)
    ListView infoList;

    @ViewInject(R.id.offline_content)
    WebView contentView;

    /**
     * The layer now visible; back and the choose button both branch on it.
     */
    int showing = SHOW_LIST;
    /**
     * True only after a successful update reply and false after an error; handed to each new
     * MyListAdapter.
     */
    boolean canResume = false;
    ArrayList<OfflineResEntity> resItems = new ArrayList<OfflineResEntity>();
    ArrayList<OfflineResEntity> choiceItems = new ArrayList<OfflineResEntity>();
    ArrayList<OfflineInfoEntity> infoItems = new ArrayList<OfflineInfoEntity>();
    /** 上次检查更新时服务器给出的离线包 */
    ArrayList<OfflineResource> offered = new ArrayList<OfflineResource>();
    /**
     * The column whose package is being fetched; message 999 updates and saves this object, so it
     * must stay set until that message arrives.
     */
    OfflineResEntity downloading;

    OfflineResDao resDao;
    OfflineInfoStore infoStore;

    @Override
    public void initData() {
        resDao = new OfflineResDao(this);
        infoStore = new OfflineInfoStore(this);
    }

    @Override
    public void initView() {
        show(SHOW_LIST);
        // The column list is built only when the update reply or its error arrives, so it stays
        // empty until then.
        checkUpdate();
    }

    @Override
    public void initListener() {
        resList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OfflineResEntity entity = resItems.get(position);
                // A column whose zip is not yet downloaded ignores the tap, since it has no saved
                // articles to list.
                if (resDao.isZipDownloaded(entity.getId())) {
                    infoItems = infoStore.findByResource(Integer.parseInt(entity.getId()));
                    infoList.setAdapter(new InfoListAdapter(infoItems, OfflineMyList.this));
                    titleText.setText(entity.getName());
                    show(SHOW_INFO);
                }
            }
        });
        choiceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OfflineResEntity entity = choiceItems.get(position);
                // Toggles between "1" and "0", where any other value, including null, becomes "1";
                // it is saved at once, so the list rebuilt from resDao when the picker closes
                // already reflects it.
                entity.setSelectedFlag("1".equals(entity.getSelectedFlag()) ? "0" : "1");
                resDao.save(entity);
                ((OfflineResAdapter) choiceList.getAdapter()).notifyDataSetChanged();
            }
        });
        infoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OfflineInfoEntity item = infoItems.get(position);
                // Marked read and saved before opening, so the article list shows it as read on
                // return.
                item.setRead(true);
                infoStore.update(item);
                ((InfoListAdapter) infoList.getAdapter()).notifyDataSetChanged();
                showContent(item);
            }
        });
    }

    /** 选中栏目的 id 与已下载离线包的时间（逗号分隔）发给服务器，结果为消息 212 或 MSG_ERROR */
    void checkUpdate() {
        // Builds two parallel comma lists in the same order; for columns 3 and 7 where only 3 has
        // a zip time t, ids is "3,7" and zipTimes is "t,", and the empty slot keeps positions
        // aligned.
        StringBuilder ids = new StringBuilder();
        StringBuilder zipTimes = new StringBuilder();
        ArrayList<OfflineResEntity> selected = resDao.findSelected();
        for (int i = 0; i < selected.size(); i++) {
            ids.append(i > 0 ? "," : "").append(selected.get(i).getId());
            zipTimes.append(i > 0 ? "," : "").append(selected.get(i).getZipTime() == null ? "" : selected.get(i).getZipTime());
        }
        new OfflineUpdateCallback(this, handler).requestOffline(ids.toString(), zipTimes.toString());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Keeps the offered packages so that a finished download can copy its zip time from
            // them.
            case 212:
                offered = (ArrayList<OfflineResource>) msg.obj;
                canResume = true;
                loadResList();
                break;
            case AppConfig.MSG_ERROR:
                canResume = false;
                loadResList();
                break;
            case 707:
                download((OfflineResEntity) msg.obj);
                break;
            // Stamps the download time, clears the update flag and copies the offered zip time for
            // the same id, so the next checkUpdate sends the new time; a column missing from
            // offered keeps its old time.
            case 999:
                downloading.setDownloadTime(DateUtils.formatTime(System.currentTimeMillis()));
                downloading.setUpdateFlag("0");
                for (OfflineResource resource : offered) {
                    if (downloading.getId().equals(resource.getResourceId())) {
                        downloading.setZipTime(resource.getZipTime());
                    }
                }
                resDao.save(downloading);
                isDownloading = false;
                loadResList();
                break;
            case MSG_DOWNLOAD_FAILED:
                isDownloading = false;
                ToastManager.getInstance().show("下载失败", this);
                break;
        }
    }

    void loadResList() {
        resItems = resDao.findSelected();
        resList.setAdapter(new MyListAdapter(resItems, this, handler, canResume));
    }

    /** 下载并解压离线包，再把内容页逐页交给 ResourceFetcher 解析，最后一页解析后收到消息 999 */
    void download(final OfflineResEntity entity) {
        // Set before the worker starts and cleared by message 999 or the failure message, both of
        // which arrive through the handler.
        isDownloading = true;
        downloading = entity;
        new Thread() {
            @Override
            public void run() {
                try {
                    // Each column unpacks into its own res{id} folder under the base directory,
                    // and unpacking again overwrites files of the same name.
                    File dir = new File(AppConfig.BASE_DIR + "/res" + entity.getId());
                    unzip(ZIP_URL + "?resid=" + entity.getId(), dir);
                    ArrayList<String> pages = new ArrayList<String>();
                    File page;
                    // Reads page1.json, page2.json and so on up to the first missing number, so
                    // with page1, page2 and page4 present only two pages are read.
                    while ((page = new File(dir, entity.getId() + "/page" + (pages.size() + 1) + ".json")).exists()) {
                        pages.add(readText(page));
                    }
                    // A package without page1.json counts as a failed download.
                    if (pages.isEmpty()) {
                        throw new IOException("no pages");
                    }
                    ResourceFetcher fetcher = new ResourceFetcher(OfflineMyList.this);
                    for (int i = 0; i < pages.size(); i++) {
                        // Passes each page's index with the total so the fetcher can tell the last
                        // one, for example index 2 of 3.
                        fetcher.fetch(pages.get(i), handler, i, pages.size());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // Network, HTTP status, zip and empty-package errors all end here as the
                    // failure message.
                    handler.sendEmptyMessage(MSG_DOWNLOAD_FAILED);
                }
            }
        }.start();
    }

    private static void unzip(String url, File dir) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            ZipInputStream zip = new ZipInputStream(conn.getInputStream());
            ZipEntry entry;
            byte[] buf = new byte[8192];
            while ((entry = zip.getNextEntry()) != null) {
                File file = new File(dir, entry.getName());
                // Each entry's resolved path must lie inside dir; a name such as ../x resolves
                // outside it and aborts the whole unpack with IOException.
                if (!file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                    throw new IOException("Bad zip entry: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                file.getParentFile().mkdirs();
                OutputStream out = new FileOutputStream(file);
                int n;
                while ((n = zip.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                out.close();
            }
            zip.close();
        } finally {
            conn.disconnect();
        }
    }

    private static String readText(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toString("UTF-8");
    }

    /** 正文是离线包中的页面：BASE_DIR/res{id}/{id} 加上信息的 url（"./" 换成 "/"） */
    void showContent(OfflineInfoEntity item) {
        // For example, resource 5 with url ./a/1.html resolves to BASE_DIR/res5/5/a/1.html, while
        // a null url points at the folder itself.
        File page = new File(AppConfig.BASE_DIR + "/res" + item.getResourceId() + "/" + item.getResourceId()
                + (item.getUrl() == null ? "" : item.getUrl().replace("./", "/")));
        String html = "";
        try {
            // A read failure leaves html empty, so a blank page is shown rather than an error.
            html = readText(page);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The base URL is the page's own folder, so relative image and link paths in the html load
        // from the unpacked package.
        contentView.loadDataWithBaseURL("file://" + page.getParent() + "/", html, "text/html", "utf-8", null);
        show(SHOW_CONTENT);
    }

    @OnClick(R.id.offline_choose)
    public void chooseClick(View view) {
        // The same button opens and closes the picker; closing rechecks updates because the
        // selection may have changed.
        if (showing == SHOW_CHOICE) {
            show(SHOW_LIST);
            checkUpdate();
        } else {
            choiceItems = resDao.findChoices();
            choiceList.setAdapter(new OfflineResAdapter(choiceItems, this));
            show(SHOW_CHOICE);
        }
    }

    @OnClick(R.id.offline_back)
    public void backClick(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Back moves outward one layer at a time: content to info, info to list, and picker to
        // list with a fresh update check; only the list layer closes the activity.
        if (showing == SHOW_CONTENT) {
            show(SHOW_INFO);
        } else if (showing == SHOW_INFO) {
            show(SHOW_LIST);
        } else if (showing == SHOW_CHOICE) {
            show(SHOW_LIST);
            checkUpdate();
        } else {
            super.onBackPressed();
        }
    }

    /** 同一时间只显示一层：栏目列表、选择栏目、信息列表或正文 */
    void show(int which) {
        showing = which;
        resList.setVisibility(which == SHOW_LIST ? View.VISIBLE : View.GONE);
        choiceList.setVisibility(which == SHOW_CHOICE ? View.VISIBLE : View.GONE);
        infoList.setVisibility(which == SHOW_INFO ? View.VISIBLE : View.GONE);
        contentView.setVisibility(which == SHOW_CONTENT ? View.VISIBLE : View.GONE);
        // The choose button and the generic title belong only to the list and picker layers; info
        // and content keep the column name set when that column was opened.
        chooseButton.setVisibility(which == SHOW_LIST || which == SHOW_CHOICE ? View.VISIBLE : View.GONE);
        chooseButton.setText(which == SHOW_CHOICE ? R.string.offline_choose_done : R.string.offline_choose);
        if (which == SHOW_LIST || which == SHOW_CHOICE) {
            titleText.setText(R.string.offline_title);
        }
    }
}
