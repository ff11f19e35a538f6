/*
 * Builds the detail screen for one list entity, either as an Intent that opens
 * WrapFragmentActivity or as a Fragment to place directly. Both paths use isPhotos to choose the
 * photo browser or the article page, and both get the Bundle from createArguments, so the two
 * forms receive identical arguments.
 */
package com.eldero.android.product.components;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.eldero.android.platform.util.StringUtils;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.components.base.article.ArticleFragment;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.eldero.android.product.components.base.photobrowser.PhotoBrowserFragment;

/**
 * 由一条信息生成它的详情页：图集（infotype 为 2）用图片浏览页，其他信息用文章详情页。
 * contentType 不为空时代替信息自身的 infotype。
 */
public class FragmentFactory2 {

    /** 图集的信息类型 */
    private static final String TYPE_PHOTOS = "2";

    /**
     * 打开详情页的 Intent，由 WrapFragmentActivity 按 type 5（文章）或 13（图集）加载。
     * targetName 为详情页返回时要打开的 Activity 类名，空串表示返回列表。
     */
    public static Intent createIntent(Context context, InfoListEntity entity, String targetName, String contentType) {
        // A null entity gives a null Intent, so callers must check the result before starting an
        // activity.
        if (entity == null) {
            return null;
        }
        Intent intent = new Intent(context, WrapFragmentActivity.class);
        intent.putExtra("type", isPhotos(entity, contentType) ? 13 : 5);
        intent.putExtra("bundle", createArguments(entity, targetName));
        return intent;
    }

    /** 推送打开的详情页返回时回到首页 */
    public static Intent getInfoIntent(Context context, InfoListEntity entity, String from, String contentType) {
        // "push".equals also accepts a null from, which counts as not coming from a push.
        return createIntent(context, entity, "push".equals(from) ? AppConfig.targetActivity : "", contentType);
    }

    /** 详情页 Fragment，用于在菜单内容区直接显示 */
    public static Fragment createInfoFragment(Activity activity, InfoListEntity entity, String targetName,
            String contentType) {
        if (entity == null) {
            return null;
        }
        Fragment fragment = isPhotos(entity, contentType) ? new PhotoBrowserFragment() : new ArticleFragment();
        fragment.setArguments(createArguments(entity, targetName));
        return fragment;
    }

    private static boolean isPhotos(InfoListEntity entity, String contentType) {
        // Example: contentType "1" with infotype "2" gives an article page, while an empty
        // contentType with infotype "2" gives the photo browser.
        String type = StringUtils.isEmpty(contentType) ? entity.getInfoType() : contentType;
        return TYPE_PHOTOS.equals(type);
    }

    /** 文章页读 listEntity、tragetName；图集页读 titleid、resourceid、infoListEntity */
    private static Bundle createArguments(InfoListEntity entity, String targetName) {
        Bundle bundle = new Bundle();
        // The same entity is stored under two keys because the two pages read different ones.
        // "tragetName" keeps that spelling to match the key its reader uses.
        bundle.putSerializable("listEntity", entity);
        bundle.putSerializable("infoListEntity", entity);
        bundle.putString("titleid", entity.getInfoId());
        bundle.putString("resourceid", entity.getResourceId());
        bundle.putString("tragetName", targetName);
        return bundle;
    }
}
