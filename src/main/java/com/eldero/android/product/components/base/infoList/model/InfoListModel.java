/*
 * Loads info lists from the local cache and the server, and reports every outcome as a Message on
 * the handler given at construction. Cached lists are read on background threads. Network requests
 * go through RequestSender with this object as the callback. Successful list responses go to
 * InfoListParser, which writes the cache and posts the result. The request type of the last list
 * request is kept from requestInfoList until onSuccess.
 */
package com.eldero.android.product.components.base.infoList.model;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.eldero.android.R;
import com.eldero.android.platform.net.NetConstants;
import com.eldero.android.platform.net.request.RequestSender;
import com.eldero.android.platform.net.request.ResponseCallback;
import com.eldero.android.platform.mydefinedview.ToastManager;
import com.eldero.android.product.api.AppConfig;
import com.eldero.android.product.api.UrlBuilder;
import com.eldero.android.product.components.FlagStore;

public class InfoListModel implements ResponseCallback
{
	/**
	 * Target of all result messages; the loader threads and the parser post to it directly.
	 */
	Handler handler;
	private Context context;
	/**
	 * Shared with the loaders, FlagStore and InfoListParser.
	 */
	com.lidroid.xutils.DbUtils db;
	/**
	 * These values serve both as the request type given to RequestSender and as the what of result
	 * messages; MessageHandler treats 0 as a network list.
	 */
	public static int TYPE_LIST = 0;// 信息列表
	public static int TYPE_INFO = 111;// 信息详情
	public static int TYPE_SEARCH = 222;// 搜索
	/** 最近一次列表请求的请求方式：1为刷新，2为加载更多 */
	private int orderType;

	public InfoListModel(Context context, Handler handler)
	{
		this.context = context;
		this.handler = handler;
		// Opens "jmportal.db" at version 4 with no upgrade listener; cached entries, read marks
		// and flag records are all accessed through it.
		db = com.lidroid.xutils.DbUtils.create(context, "jmportal.db",
				4, null);
		db.configDebug(true);
		db.configAllowTransaction(true);
	}

	/** 标记阅读过的数据 */
	public void markRead(String infoId)
	{
		try
		{
			// saveOrUpdate keeps one record per info id even when an item is marked twice; the
			// parser and LocalListLoader look the record up by that id to set isRead.
			InfoReadEntity entity = new InfoReadEntity();
			entity.setInfoid(infoId);
			entity.setRead(true);
			db.saveOrUpdate(entity);
		}
		catch (com.lidroid.xutils.exception.DbException e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * 加载本地已缓存信息列表，按topid倒序、orderid排序
	 * 
	 * @param resourceId
	 *            栏目id
	 * @param orderType
	 *            排序类型
	 */
	public void loadCachedList(String resourceId,int orderType)
	{
		// Only resourceId reaches the loader, whose query fixes the order as topid descending then
		// orderid.
		new LocalListLoader(this,resourceId).start();
	}
	/**
	 * 加载本地已缓存置顶列表，按topid倒序、orderid排序
	 * 
	 * @param resourceId
	 *            栏目id
	 * @param orderType
	 *            排序类型
	 */
	public void loadCachedTop(String resourceId,int orderType)
	{
		new CachedTopLoader(this,resourceId).start();
	}
	
	/**
	 * 请求信息列表
	 * 
	 * @param resourceId
	 *            栏目id
	 * @param orderType
	 *            排序类型
	 */	
	public void requestInfoList(String resourceId, int orderType, String topId,
			String orderId, String lastTime, int requestType, boolean isSearch)
	{
		// The request type is kept, not the orderType argument, so onSuccess can tell the parser
		// whether this was a refresh.
		this.orderType = requestType;
		// The flag stored for this resource under type "4", written by InfoListParser, is sent
		// with every list request.
		FlagStore fs = new FlagStore(context, db);
		String flag = fs.getFlag(resourceId, "4");
		// Search requests use TOP_LIST_LIMIT and report as TYPE_SEARCH; other requests use
		// LIST_LIMIT and TYPE_LIST.
		if (isSearch)
		{
			RequestSender.send(UrlBuilder.getInstance().buildOrderListUrl(
					resourceId, orderType, topId, orderId, lastTime, flag,
					requestType, AppConfig.TOP_LIST_LIMIT), TYPE_SEARCH, this);
		}
		else
		{
			RequestSender.send(UrlBuilder.getInstance().buildOrderListUrl(
					resourceId, orderType, topId, orderId, lastTime, flag,
					requestType, AppConfig.LIST_LIMIT), TYPE_LIST, this);
		}
	}

	/** 向信息详情接口发起请求 */
	public void requestInfo(String resourceId, String infoId)
	{
		RequestSender.send(
				UrlBuilder.getInstance().buildResourceTitleUrl(resourceId,
						infoId), TYPE_INFO, this);
	}

	@Override
	public void onSuccess(Bundle bundle, int type)
	{
		String json = bundle.getString(NetConstants.KEY_RESULT);
		// A new parser is made for each response; for lists it posts the result message itself,
		// including the failure message when parsing throws.
		InfoListParser parser = new InfoListParser(context, db);
		if (type == TYPE_LIST || type == TYPE_SEARCH)
		{
			// orderType here holds the requestType saved by requestInfoList, which tells parseList
			// whether to replace the cache.
			parser.parseList(json, handler, orderType, type);
		}
		else if (type == TYPE_INFO)
		{
			// Detail responses are posted with what TYPE_INFO and the entity as obj.
			InfoListEntity entity = new InfoListEntity();
			entity = parser.parseInfo(json);
			Message msg = new Message();
			msg.what = TYPE_INFO;
			msg.obj = entity;
			handler.sendMessage(msg);
		}
	}

	@Override
	public void onFailure(Bundle bundle, int type)
	{
		String result = bundle.getString(NetConstants.KEY_RESULT);
		// The toast depends on the error kind; any other result shows none.
		if (NetConstants.ERROR_NET.equals(result))
		{
			ToastManager.getInstance().show(context.getString(R.string.bad_net),
					context);
		}
		else if (NetConstants.ERROR_SERVER.equals(result))
		{
			Log.i("fhj", "请求异常");
			ToastManager.getInstance().show(
					context.getString(R.string.server_error), context);
		}
		// A failure message is always posted, so the list can end its refresh or load-more
		// spinner.
		Message msg = new Message();
		msg.what = AppConfig.MSG_REQUEST_FAILED;
		handler.sendMessage(msg);
	}
}
