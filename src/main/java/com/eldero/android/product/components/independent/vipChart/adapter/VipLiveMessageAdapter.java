/*
 * Builds chat-style rows for live messages. The constructor reads the saved logged-in user once,
 * through UserAccountModel. getView chooses the layout: showtype "0" gets the host layout, a
 * message whose name equals the user's name gets the self layout, and other messages get the
 * others layout only for showtype "1". Any other showtype returns an empty placeholder view. Each
 * call inflates a new row and fills the avatar, names, content and time through a ViewHolder that
 * is built per call and not stored on the view.
 */
package com.eldero.android.product.components.independent.vipChart.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldero.android.R;
import com.eldero.android.platform.util.ImageLoader;
import com.eldero.android.platform.widget.customshapeImageView.meg7.widget.CircleImageView;
import com.eldero.android.product.components.base.user.model.UserAccountModel;
import com.eldero.android.product.components.base.user.model.UserInfoEntity;
import com.eldero.android.product.components.independent.vipChart.model.VipLiveMessageEntity;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class VipLiveMessageAdapter extends BaseAdapter {

    private ArrayList<VipLiveMessageEntity> messages;
    private Activity activity;
    private UserAccountModel userModel;
    private UserInfoEntity currentUser;
    int screenWidth;

    public VipLiveMessageAdapter(ArrayList<VipLiveMessageEntity> messages,
            Activity activity) {
        this.activity = activity;
        this.messages = messages;
        userModel = new UserAccountModel(activity, null);
        currentUser = userModel.getSavedUser();// 获取当前登录的用户信息
        initScreenWidth();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** 设置ListView的UI，根据需求显示不同类型的UI */
    @Override
    public int getViewTypeCount() {
        return 10;
    }

    /**
     * Every position reports type 0, within the 10 types declared above.
     */
    @Override
    public int getItemViewType(int position) {
        VipLiveMessageEntity currentItemData = messages.get(position);
        int num = 0;
        return num;
    }

    private class ViewHolder {
        private CircleImageView headerView;
        private ImageView imageView;
        private TextView whoName;
        private TextView whoTxt;
        private TextView itemTime;
        private TextView itemContent;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VipLiveMessageEntity currentItemData = messages.get(position);
        String show_type = currentItemData.getShowtype();
        String headerImg = currentItemData.getUser_headimg();
        String nick_name = currentItemData.getUser_nickname();
        String user_name = currentItemData.getName();
        String content = currentItemData.getTitletext();
        // Time is trimmed. If it is non-empty and not the literal "null", only the text between
        // the first space and the last colon is kept: "x 14:30:15" gives "14:30". With no space
        // the cut starts at index 0, so "14:30:15" also gives "14:30".
        String time = currentItemData.getTime() == null ? null : currentItemData.getTime().trim();
        if (time != null && !time.equals("") && !time.equals("null")) {
            time = time.substring(time.indexOf(" ") + 1,
                    time.lastIndexOf(":"));
        }
        View view = null;
        if ("0".equals(show_type)) {//主持人显示信息
            view = LayoutInflater.from(activity).inflate(R.layout.vipchart_host_item, null);
        } else {
            // A null currentUser means no saved login, and then only showtype decides the layout.
            // The saved user's getUserName must be non-null.
            if (currentUser != null && currentUser.getUserName().equals(user_name)) {// 如果登录用户的消息
                view = LayoutInflater.from(activity).inflate(R.layout.vipchart_myself_item, null);
            } else {//别人的消息
                if ("1".equals(show_type)) {//所有人显示
                    view = LayoutInflater.from(activity).inflate(R.layout.vipchart_others_item, null);
                } else {
                    // Other people's messages whose showtype is neither "0" nor "1" become a blank
                    // view, so they are hidden but still hold their list position.
                    return new View(activity);
                }
            }
        }
        ViewHolder viewHolder = new ViewHolder();
        // The setText calls below need the ids who_name, who_txt, item_time and item_content in
        // each of the three inflated layouts.
        viewHolder.headerView = (CircleImageView) view.findViewById(R.id.item_header);
        viewHolder.imageView = (ImageView) view.findViewById(R.id.item_img);
        viewHolder.whoTxt = (TextView) view.findViewById(R.id.who_txt);
        viewHolder.whoName = (TextView) view.findViewById(R.id.who_name);
        viewHolder.itemTime = (TextView) view.findViewById(R.id.item_time);
        viewHolder.itemContent = (TextView) view.findViewById(R.id.item_content);

        ImageView imageView2 = viewHolder.headerView;
        // For any header value other than "", null included, the load targets
        // viewHolder.imageView, and AvatarLoadListener copies the finished bitmap onto the header
        // view. Only an empty string shows the default avatar.
        if (!"".equals(headerImg)) {
            ImageLoader.loadImage(headerImg, viewHolder.imageView,new AvatarLoadListener(this, imageView2));
        } else {
            viewHolder.headerView.setImageResource(R.drawable.product_right_user_avatar);
        }

        if (TextUtils.isEmpty(user_name)) {
            viewHolder.whoName.setText("");
        } else {
            String name =user_name;
            // Names longer than 20 characters are shown as the first 16 plus "...": a 25-character
            // name becomes 19 characters, and names of 20 characters or fewer stay whole.
            if (user_name.length()>20){
                name =user_name.substring(0,16)+"...";
            }
            viewHolder.whoName.setText(name);
        }

        // The logged-in user's own messages show a fixed label in place of the nickname.
        if (currentUser != null && currentUser.getUserName().equals(user_name)) {

            viewHolder.whoTxt.setText("我");
        } else {

            viewHolder.whoTxt.setText(nick_name);
        }
        if (TextUtils.isEmpty(content)) {
            viewHolder.itemContent.setText("");
        } else {
            viewHolder.itemContent.setText(content);
        }
        if (TextUtils.isEmpty(time)) {
            viewHolder.itemTime.setText("");
        } else {
            viewHolder.itemTime.setText(time);
        }
        return view;
    }

    /**
     * Reads the screen width in pixels once, at construction.
     */
    private void initScreenWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
    }
}
