/*
 * Shows a web page inside a fragment with its own title bar. onCreateView inflates and injects the
 * views, then records two flags: whether the host activity is a SlideMenuActivity, and whether the
 * fragment has a parent fragment. onActivityCreated then reads the arguments, sets up the bar from
 * those flags, and loads the URL. Three paths lead to goBack: the page's "back" action, the host's
 * back-press callback, and the title-bar back button when the host is not the sliding menu. goBack
 * either hands a result to the caller or starts a named activity.
 */
package com.eldero.android.product.components.base.article;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.util.NetworkUtil;
import com.eldero.android.platform.mydefinedview.MyWebView;
import com.eldero.android.product.components.WrapFragmentActivity;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.SlideMenuActivity;
import com.eldero.android.product.components.base.infoList.model.InfoListEntity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class ArticleLinkFragment extends Fragment implements View.OnClickListener,MyWebView.MyWebviewListener, WrapFragmentActivity.BackPressListener{


    /**
     * Injected fields are filled by ViewUtils.inject in onCreateView, so they stay null until that
     * call has run.
     */
    @ViewInject(R.id.top_rl)
    public RelativeLayout topRl;
    @ViewInject(R.id.top_back_rl)
    private RelativeLayout topBackRl;
    @ViewInject(R.id.top_back_img)
    private ImageView topBackImg;
    @ViewInject(R.id.top_arrow_back_img)
    private ImageView topArrowBackImg;
    @ViewInject(R.id.title_txt)
    private TextView titleTxt;
    @ViewInject(R.id.btn_linear)
    public LinearLayout btnLinear;

    @ViewInject(R.id.content_webview1)
    private MyWebView webView;

    private View rootView;

    /**
     * The default is non-null, but loadArguments replaces it with whatever the bundle holds, which
     * is null when the "listEntity" key is absent.
     */
    protected InfoListEntity listEntity = new InfoListEntity();
    private String title = "";
    private String hudongUrl ="";

    /**
     * Both flags are overwritten in onCreateView, so these defaults only matter before the view
     * exists.
     */
    protected boolean showTop = true;
    protected boolean inSlideMenu = true;
    /**
     * Class name of an activity to open on back; null or empty means finish with a result instead.
     */
    protected String targetName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.article_link_webview, container,
            false);
        // Injection must follow inflation because it looks the annotated ids up inside rootView.
        ViewUtils.inject(this, rootView);
        // 判断是否在SlideMenuActivity中
        Activity mActivity = getActivity();
        if (mActivity instanceof SlideMenuActivity) {
            inSlideMenu = true;
        } else {
            inSlideMenu = false;
        }
        // 判断是否有父Fragment
        if (getParentFragment() == null) {
            showTop = true;
        } else {
            showTop = false;
        }

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments must be loaded first: initViews needs listEntity and title, and loadWebContent
        // needs hudongUrl.
        loadArguments();
        initViews();
        loadWebContent();
    }

    @SuppressLint("NewApi")
    @Override
    public void onDestroy() {
        super.onDestroy();
        webView.release();
    }

    private void loadArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            listEntity = (InfoListEntity) bundle.getSerializable("listEntity");
            title = bundle.getString("title");
            hudongUrl= bundle.getString("hudongurl");
            // The key is read as "tragetName", so callers must use that exact spelling or
            // targetName stays null.
            targetName=bundle.getString("tragetName");
        }
    }
    private void initViews() {
        // The whole title bar is hidden when this fragment is nested in another fragment.
        if (showTop) {
            topRl.setVisibility(View.VISIBLE);
        } else {
            topRl.setVisibility(View.GONE);
        }
        if (inSlideMenu) {
            topBackImg.setVisibility(View.VISIBLE);
            btnLinear.setVisibility(View.VISIBLE);
        } else {
            topArrowBackImg.setVisibility(View.VISIBLE);
            btnLinear.setVisibility(View.GONE);
        }
        // The entity's resource name takes priority, and the "title" argument is used only when no
        // entity was passed.
        if (listEntity != null) {
            titleTxt.setText(listEntity.getResName());
        } else {
            titleTxt.setText(title);
        }



        topBackRl.setOnClickListener(this);
        btnLinear.setOnClickListener(this);
    }


    private void loadWebContent() {
        webView.setMyWebviewListener(this);
        webView.loadWebUrl(hudongUrl,true);
    }

    @Override
    public void onAction(String urlName) {
        // Only the "back" action from the page is handled; any other action name is ignored.
        if ("back".equals(urlName)) {
            goBack();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.top_back_rl) {
            // The soft keyboard is hidden before either opening the menu or leaving.
            new NetworkUtil().hideSoftInput(getActivity());

            // Inside the sliding menu, the back area opens the left menu rather than leaving;
            // inSlideMenu comes from the same instanceof check made in onCreateView.
            if (inSlideMenu) {
                ((SlideMenuActivity) getActivity()).showLeftMenu();
            } else {
                goBack();
            }

        } else if (v.getId() == R.id.btn_linear) {
            // The right menu is only opened from a SlideMenuActivity; elsewhere initViews has
            // hidden btnLinear anyway.
            if (getActivity() instanceof SlideMenuActivity) {
                ((SlideMenuActivity) getActivity()).showRightMenu();
            }
        }
    }

    public void goBack() {
        // With no target, the extras "result"="readok" and the current listEntity are added to the
        // activity's own intent, which is returned with result code 33 before finishing, so a
        // caller using startActivityForResult receives code 33 with those extras.
        if(targetName==null||"".equals(targetName))
        {
            Intent aIntent = getActivity().getIntent();
            aIntent.putExtra("result", "readok");
            aIntent.putExtra("listEntity", listEntity);
            getActivity().setResult(33, aIntent);
            getActivity().finish();
        }else
        {
            Intent intent = new Intent();
            // The target is resolved as a class inside this app's package, and the current
            // activity finishes after starting it.
            intent.setComponent(new ComponentName(getActivity().getPackageName(),new String(targetName)));
            startActivity(intent);
            getActivity().finish();
        }

    }

    /**
     * The hosting WrapFragmentActivity forwards back presses here, so the hardware back key
     * behaves like goBack.
     */
    @Override
    public void handleBack() {
        goBack();
    }


}
