/*
 * Maps home and column entries onto the fragments that display them. createFragment handles home
 * entries and createColumnFragment handles classify entries; both parse the entity's numeric
 * strings and hand off to createFragmentByType. That method switches on the column type and, for
 * interaction columns, passes on to createHudongFragment. Each path returns a fragment whose
 * arguments Bundle is filled for that fragment, with MainFragment as the fallback for unknown
 * types.
 */
package com.eldero.android.product.components;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;

import com.eldero.android.platform.util.StringUtils;
import com.eldero.android.product.components.base.article.ArticleDetailFragment;
import com.eldero.android.product.components.base.article.ArticleFragment2;
import com.eldero.android.product.components.base.article.ArticleLinkFragment;
import com.eldero.android.product.components.base.article.InteractionWebFragment;
import com.eldero.android.product.components.base.cardInfoList.view.CardInfoListFragment;
import com.eldero.android.product.components.base.column.fragment.ColumnLevelFragment;
import com.eldero.android.product.components.base.column.fragment.ColumnMultiFragment;
import com.eldero.android.product.components.base.column.fragment.ColumnScrollFragment;
import com.eldero.android.product.components.base.column.model.ColumnEntity;
import com.eldero.android.product.components.base.indexFrame.model.IndexFrameEntity;
import com.eldero.android.product.components.base.indexFrame.slidingMenu.MainFragment;
import com.eldero.android.product.components.base.infoList.fragment.BannerInfoListFragment;
import com.eldero.android.product.components.base.infoList.fragment.InfoListFragment;
import com.eldero.android.product.components.base.infoList.fragment.InfoListFragment2;
import com.eldero.android.product.components.base.infoList.fragment.InfoListSimpleFragment;
import com.eldero.android.product.components.independent.numList.fragment.NumListFragment;
import com.eldero.android.product.components.independent.reader.control.shelf.BookShelfFragment;
import com.eldero.android.product.components.independent.sale.control.activity.DiscountFragment;
import com.eldero.android.product.components.independent.smartbus.control.route.SmartBusFragment;
import com.eldero.android.product.components.independent.vipChart.fragments.VipChartFragment;
import com.eldero.android.product.components.interaction.blog.ui.BlogFragment;
import com.eldero.android.product.components.interaction.onlineSurvey.activity.OnlineSurveyListFragment;
import com.eldero.android.product.components.interaction.report.list.ReportListFragment;
import com.eldero.android.product.components.interaction.suggestion.activity.SuggestionListFragment;
import com.eldero.android.product.components.servicelife.weather.fragment.WeatherFragment;
import com.eldero.android.product.api.AppConfig;

import java.util.Date;

public class FragmentFactory {
	private Activity activity;
	private Handler handler;
	
	@SuppressLint("HandlerLeak")
	public FragmentFactory(Activity activity, Handler handler){
		this.activity = activity;	
		this.handler = handler;
	}
	
	/**
	 * 创建相对应的Fragment：0表示存在子标签，或者为（栏目）；1表示不存在子标签（非栏目）
	 * 
	 * @param dataBean
	 * @return
	 */
	public Fragment createFragment(IndexFrameEntity dataBean){
		// This bare Fragment is returned unchanged when type is neither "0" nor "1", or when type
		// is "0" with a channeltype other than 1 or 2.
		Fragment fragment = new Fragment();
		Bundle args = new Bundle();
		//栏目类型
		String channelorarticle = dataBean.getType();
		//栏目子类型
		int coltype = 0;
		// A null or empty coltype stays 0, which createFragmentByType sends to MainFragment. A
		// non-numeric string makes parseInt throw NumberFormatException out of this method; the
		// same holds for hudongType and weibotype.
		if(dataBean.getColtype() != null && !"".equals(dataBean.getColtype())){
			coltype = Integer.parseInt(dataBean.getColtype());
		}
		//互动类型
		int hudongType = 0;
		if(dataBean.getHudongType() != null && !"".equals(dataBean.getHudongType())){
			hudongType = Integer.parseInt(dataBean.getHudongType());
		}
		//栏目id
		String id = dataBean.getId();
		//栏目名字
		String name = dataBean.getName();
		
		String bannerid = dataBean.getBannerid();
		
		//微博类型
		int weibotype = 0;
		if(dataBean.getWeibotype() != null && !"".equals(dataBean.getWeibotype())){
			weibotype = Integer.parseInt(dataBean.getWeibotype());
		}
		String commontype = dataBean.getCommontype();
		
		String hudongUrl = dataBean.getHudongUrl();
		
		int issearch = dataBean.getIssearch();
		
		// Type "0" is a channel: only channelId and title are put into the arguments, and the
		// other parsed fields are not passed on.
		if ("0".equals(channelorarticle)) {
			//1表示纯滑动部分，2表示多级栏目
			int channeltype = dataBean.getChanneltype();			
			if (channeltype == 1) {
				fragment = new ColumnScrollFragment();
			} else if (channeltype == 2) {
				fragment = new ColumnLevelFragment();
			}

			args.putString("channelId", id);
			args.putString("title", name);
			fragment.setArguments(args);

		} else if ("1".equals(channelorarticle)) {
			// valid is false for home entries, so commontype "4" yields ArticleDetailFragment on
			// this path.
			fragment = createFragmentByType(coltype, 
											hudongType, 
											id, 
											name, 
											weibotype, 
											commontype,
											bannerid,
											hudongUrl,
											issearch,
											false);
		}
		return fragment;
	}
	
	/**
	 * 栏目专用创建Fragament方法
	 * @param dataBean
	 * @return
	 */
	public Fragment createColumnFragment(ColumnEntity dataBean, boolean valid){
		Fragment fragment = new Fragment();
		
		//栏目子类型
		int coltype = 0;
		if(dataBean.getResourceType() != null && !"".equals(dataBean.getResourceType())){
			coltype = Integer.parseInt(dataBean.getResourceType());
		}
		//互动类型
		int hudongType = 0;
		if(dataBean.getHudongType() != null && !"".equals(dataBean.getHudongType())){
			hudongType = Integer.parseInt(dataBean.getHudongType());
		}
		//栏目id
		String id = dataBean.getResourceId();
		//栏目名字
		String name = dataBean.getResourceName();
		
		//微博类型
		int weibotype = 0;
		if(dataBean.getWeibotype() != null && !"".equals(dataBean.getWeibotype())){
			weibotype = Integer.parseInt(dataBean.getWeibotype());
		}
		
		// Unlike createFragment there is no channel branch here: every classify entry goes through
		// createFragmentByType with the caller's valid flag.
		fragment = createFragmentByType(coltype, 
										hudongType, 
										id, 
										name, 
										weibotype, 
										dataBean.getCommonType(), 
										dataBean.getBannerid(),
										dataBean.getHudongUrl(), 
										dataBean.getIssearch(),
										valid);
		
		return fragment;
	}
	
	
	/**
	 * 根据栏目类型创建Fragment
	 * @param coltype
	 * @param id
	 * @param name
	 * @param weibotype
	 * @return
	 */
	public Fragment createFragmentByType(int coltype, 
										 int hudongType,
										 String id, 
										 String name,
										 int weibotype,
										 String commontype,
										 String bannerid,
										 String hudongUrl,
										 int issearch,
										 boolean valid){
		Fragment fragment = new Fragment();
		Bundle args = new Bundle();
		/**
		 * 1:混合嵌套栏目
		 * 2：该节点为频道、主题、部门
		 * 3：该节点为互动
		 */
		switch (coltype) {
		// Column type 1 passes the id under "cateId", while case 2 passes it under "resourceid".
		case 1:
			fragment = new ColumnMultiFragment();
			//传递栏目id、栏目名称
			args.putString("cateId", id);
			args.putString("title", name);
			fragment.setArguments(args);
			break;
		case 2:
			// commontype picks the list style. "2" gives a banner list that also gets bannerid,
			// "3" a card list, "4" an article, "5" a simple list, "6" InfoListFragment, and
			// anything else, including null, InfoListFragment2. The constant-first equals calls
			// are null-safe.
			if("2".equals(commontype)){
				fragment = new BannerInfoListFragment();
				args.putString("bannerid", bannerid);
			}else if("3".equals(commontype)){
				fragment = new CardInfoListFragment();
			}else if("4".equals(commontype)){
				// valid true gives ArticleFragment2 and false gives ArticleDetailFragment; both
				// receive resourceid and title.
				if(valid){
					fragment = new ArticleFragment2();
					args.putString("resourceid", id);
					args.putString("title", name);
					fragment.setArguments(args);
				}else{
					fragment = new ArticleDetailFragment();
					args.putString("resourceid", id);
					args.putString("title", name);
					fragment.setArguments(args);
				}
			}else if("5".equals(commontype)){
				fragment = new InfoListSimpleFragment();
			}else if("6".equals(commontype)){
				fragment = new InfoListFragment();
			}else{
				fragment = new InfoListFragment2();
			}
			
			// This runs for every commontype, so all these fragments get resourceid, title and
			// issearch in the same Bundle. For "4" it puts the same keys again and sets the same
			// Bundle a second time.
			args.putString("resourceid", id);
			args.putString("title", name);
			args.putInt("issearch", issearch);
			fragment.setArguments(args);
			
			break;
		case 3:
			// createHudongFragment builds and sets its own Bundle, so the args created above are
			// not used on this path.
			fragment = createHudongFragment(hudongType, hudongUrl, weibotype, id, name);
			break;
		default:
			// Reached for coltype 0, which is what a null or empty type string parses to; this
			// MainFragment gets no arguments.
			fragment = new MainFragment();
			break;
		}
		return fragment;
	}
	
	/**
	 * 根据互动的子类型创建相应的Fragment
	 * @param childType
	 * @param url
	 * @return
	 */
	public Fragment createHudongFragment(int childType, String url, int type, String id, String name){
		Fragment fragment = new Fragment();
		Bundle args = new Bundle();
		/**
		 * 0：无
		 * 1:在线访谈
		 * 2：领导信箱
		 * 3：我要建议
		 * 4：全文链接
		 * 5：天气链接
		 * 6：上报链接
		 * 7：博客链接
		 * 8:公交查询
		 * 9:团购
		 * 10:阅读
		 * 11:号码查询
		 * 12:留言链接
		 * 13:网上调查
		 */
		switch (childType) {
		case 1:
			Date datenow1 = new Date();
			// Appends the client identity as further query parameters. The url must already hold a
			// query string, because the first added parameter starts with "&". The same getTime()
			// value goes into uniquecode and into the input of StringUtils.encrypt for tokenuuid,
			// together with a fixed string and AppConfig.UUID.
			String url1 = url
					+ "&clienttype=" + AppConfig.CLIENT_TYPE
					+ "&uuid=" + AppConfig.UUID
					+ "&siteid=" + AppConfig.SITE_ID
					+ "&version=" + AppConfig.VERSION
					+ "&uniquecode=" + datenow1.getTime()
					+ "&tokenuuid=" + StringUtils.encrypt(datenow1.getTime() + "TOKEN_SALT_PLACEHOLDER" + AppConfig.UUID);
			args.putString("hudongurl", url1);
			fragment = new InteractionWebFragment();
			break;
		// Builds the same parameters as case 1 and also opens InteractionWebFragment.
		case 3:
			Date datenow3 = new Date();
			String url3 = url
					+ "&clienttype=" + AppConfig.CLIENT_TYPE
					+ "&uuid=" + AppConfig.UUID
					+ "&siteid=" + AppConfig.SITE_ID
					+ "&version=" + AppConfig.VERSION
					+ "&uniquecode=" + datenow3.getTime()
					+ "&tokenuuid=" + StringUtils.encrypt(datenow3.getTime() + "TOKEN_SALT_PLACEHOLDER" + AppConfig.UUID);
			args.putString("hudongurl", url3);
			fragment = new InteractionWebFragment();
			break;
		// The suggestion list receives the same parameterised URL under "hudongurl" as the web
		// cases.
		case 2:
			fragment = new SuggestionListFragment();
			Date datenow2 = new Date();
			String url2 = url
					+ "&clienttype=" + AppConfig.CLIENT_TYPE
					+ "&uuid=" + AppConfig.UUID
					+ "&siteid=" + AppConfig.SITE_ID
					+ "&version=" + AppConfig.VERSION
					+ "&uniquecode=" + datenow2.getTime()
					+ "&tokenuuid=" + StringUtils.encrypt(datenow2.getTime() + "TOKEN_SALT_PLACEHOLDER" + AppConfig.UUID);
			args.putString("hudongurl", url2);
			break;
		// Case 4 passes the raw url, without the client parameters.
		case 4:
			args.putString("hudongurl", url);
			args.putString("title", name);
			fragment = new ArticleLinkFragment();
			break;
		case 5:
			args.putString("resourceid", id);
			fragment = new WeatherFragment();
			break;
		case 6:
			args.putString("title", name);
			fragment = new ReportListFragment();
			break;
		case 7:
			args.putString("resourceid", id);
			args.putString("title", name);
			// weibotype reaches BlogFragment under the key "type".
			args.putInt("type", type);
			fragment = new BlogFragment();
			break;
		// Cases 8, 10 and 13 receive an empty Bundle.
		case 8:
			fragment = new SmartBusFragment();
			break;
		case 9: //团购	
			fragment = new DiscountFragment();
			args.putString("title", name);
			break;
		case 10: //阅读
			fragment = new BookShelfFragment();
			break;
		case 11: //号码查询
			fragment = new NumListFragment();
			args.putString("title", name);
			break;
		case 12:
			fragment = new VipChartFragment();
			args.putString("title", name);
			break;
		case 13:
			fragment = new OnlineSurveyListFragment();
			break;
		default:
			fragment = new MainFragment();
			break;
		}
		if(fragment == null){
			fragment = new MainFragment();
		}
		// This runs after the switch, so every case, including the MainFragment fallback, receives
		// args, even when it is empty.
		fragment.setArguments(args);
		return fragment;
	}
}
