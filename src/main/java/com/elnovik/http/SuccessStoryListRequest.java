/*
 * Parses one page of success stories into SuccessStoryVO items plus paging totals and passes them
 * to the HttpCallback under backCode. Each item's combined name field is split into a man's and a
 * woman's user name. Code 0 replies are parsed and other codes go to onHttpError. Any parse
 * exception, including a name that cannot be split, becomes onFail(PARSE_ERROR).
 */
package com.elnovik.http;

import android.content.Context;
import android.text.TextUtils;

import com.elnovik.http.base.BaseRequest;
import com.elnovik.http.base.HttpResponse;
import com.elnovik.http.base.UIResponse;
import com.elnovik.http.handle.HttpCallback;
import com.elnovik.http.response.SuccessStoryVO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SuccessStoryListRequest extends BaseRequest {
	public static final int SUCCESS_STORY_LIST_CODE = 0;

	private int backCode;
	private HttpCallback httpCallback;

	public SuccessStoryListRequest(Context ctx, int backCode, HttpCallback httpCallback) {
		super(ctx);
		this.backCode = backCode;
		this.httpCallback = httpCallback;
	}

	@Override
	public void onSuccess(HttpResponse response) {
		if (response.getCode() == 0) {
			try {
				UIResponse uiResponse = parse(response.getData());
				httpCallback.onHttpSuccess(backCode, uiResponse);
			} catch (Exception e) {
				e.printStackTrace();
				onFail(PARSE_ERROR);
			}
		} else {
			httpCallback.onHttpError(backCode, response.getCode(), response.getDesc());
		}
	}

	private UIResponse parse(String data) throws JSONException {
		UIResponse uiResponse = new UIResponse();
		if (!TextUtils.isEmpty(data)) {
			JSONObject jsonObject = new JSONObject(data);
			// The paging values are read first and are required even when the elements list turns
			// out empty.
			uiResponse.setPageNo(jsonObject.getInt("pageNo"));
			uiResponse.setPageSize(jsonObject.getInt("pageSize"));
			uiResponse.setTotalCount(jsonObject.getInt("totalCount"));
			uiResponse.setTotalPages(jsonObject.getInt("totalPages"));
			String elementsList = jsonObject.getString("elements");
			if (!TextUtils.isEmpty(elementsList)) {
				JSONArray messageArray = new JSONArray(elementsList);
				if (messageArray != null) {
					int len = messageArray.length();
					if (len > 0) {
						List<SuccessStoryVO> vos = new ArrayList<SuccessStoryVO>();
						for (int i = 0; i < len; i++) {
							SuccessStoryVO vo = new SuccessStoryVO();
							// JSON keys differ from the setter names: iconPath fills icon, day
							// fills days and memorialDay fills engageManniversary. id and day must
							// be readable as ints.
							JSONObject obj = (JSONObject) messageArray.opt(i);
							vo.setId(obj.getInt("id"));
							vo.setIcon(obj.getString("iconPath"));
							vo.setTitle(obj.getString("title"));
							vo.setDays(obj.getInt("day"));
							vo.setEngageManniversary(obj.getString("memorialDay"));
							// "name" holds both names as "man-woman"
							String[] name = obj.getString("name").split("-");
							vo.setManUserName(name[0]);
							// A name with no "-" yields one part, so name[1] throws and the whole
							// page fails via onFail(PARSE_ERROR). "A-" also fails, because split drops
							// the trailing empty string. For "A-B-C", only "A" and "B" are kept.
							vo.setWomanUserName(name[1]);
							vos.add(vo);
						}
						// Data is set only when at least one story exists. An empty elements value
						// leaves data unset while the paging fields stay filled.
						uiResponse.setData(vos);
						return uiResponse;
					}
				}
			}
		}
		return uiResponse;
	}

	@Override
	public void onFail(int statusCode) {
		httpCallback.onHttpError(backCode, statusCode, getDesc(statusCode));
	}

}
