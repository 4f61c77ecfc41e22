package com.elnovik.http;

import android.content.Context;
import android.text.TextUtils;

import com.elnovik.http.base.BaseRequest;
import com.elnovik.http.base.HttpResponse;
import com.elnovik.http.base.UIResponse;
import com.elnovik.http.handle.HttpCallback;
import com.elnovik.http.response.ChooseSouseStandarVO;
import com.elnovik.http.response.HobbiesInterestVO;
import com.elnovik.http.response.LifeAttentionVO;
import com.elnovik.http.response.PersonDetailInfoVO;
import com.elnovik.http.response.RelationShipDetailVO;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @description:关系秀详细
 */
public class RelationShipDetailRequest extends BaseRequest {
	/**
	 * Handed back as backCode, so one HttpCallback can tell this detail reply (1) from the list
	 * reply (0).
	 */
	public static final int RELATION_SHIP_DETAIL_CODE = 1;

	private int backCode;
	private HttpCallback httpCallback;

	public RelationShipDetailRequest(Context ctx, int backCode, HttpCallback httpCallback) {
		super(ctx);
		this.backCode = backCode;
		this.httpCallback = httpCallback;
	}

	/**
	 * Only a server code of 0 is parsed. Any exception while parsing, such as a missing key, is
	 * caught and reported through onFail(PARSE_ERROR).
	 */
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

	/**
	 * Empty or null data still counts as success and returns a UIResponse with no data. Every key
	 * read with getInt or getString is required, so one missing key fails the whole detail.
	 */
	private UIResponse parse(String data) throws JSONException {
		System.out.println("----data-------->>>>" + data);
		UIResponse uiResponse = new UIResponse();
		if (!TextUtils.isEmpty(data)) {
			JSONObject jsonObject = new JSONObject(data);
			// 关系秀详细
			RelationShipDetailVO vo = new RelationShipDetailVO();
			vo.setAge(jsonObject.getInt("age"));
			vo.setIcon(jsonObject.getString("icon"));
			vo.setUserName(jsonObject.getString("username"));
			vo.setPersonHeight(jsonObject.getString("personHeight"));
			vo.setMaritalStatus(jsonObject.getString("maritalStatus"));
			vo.setMonthlyIncome(jsonObject.getString("monthlyIncome"));
			vo.setNature(jsonObject.getString("nature"));
			// A nature of "0" is stored as an empty string, replacing the value set just above.
			if (jsonObject.getString("nature").equals("0")) {
				vo.setNature("");

			}
			vo.setHeartDetail(jsonObject.getString("heartDetail"));
			vo.setPhoteDetail(jsonObject.getString("photeDetail"));
			// 个人资料秀
			JSONObject personDetail = new JSONObject(jsonObject.getString("infoDetail"));
			PersonDetailInfoVO vo1 = new PersonDetailInfoVO();

			if (personDetail != null) {
				vo1.setAnimals(personDetail.getInt("animals"));
				vo1.setBloodType(personDetail.getInt("bloodType"));
				vo1.setBody(personDetail.getInt("body"));
				vo1.setBroSister(personDetail.getInt("broSister"));
				vo1.setConstllation(personDetail.getInt("constllation"));
				vo1.setFaith(personDetail.getInt("faith"));
				vo1.setGraduage(personDetail.getString("graduage"));
				vo1.setLanguage(personDetail.getString("language"));
				vo1.setMsn(personDetail.getString("msn"));
				vo1.setNation(personDetail.getInt("nation"));
				vo1.setNowCity(personDetail.getInt("nowCity"));
				vo1.setNowPro(personDetail.getInt("nowPro"));
				vo1.setOldCity(personDetail.getInt("oldCity"));
				vo1.setOldPro(personDetail.getInt("oldPro"));
				vo1.setQq(personDetail.getString("qq"));
				vo1.setWeight(personDetail.getInt("weight"));

			}
			vo.setPersonDetailInfoVo(vo1);
			// 生活关注秀
			JSONObject lifeAttention = new JSONObject(jsonObject.getString("lifeTypeDetail"));
			LifeAttentionVO vo2 = new LifeAttentionVO();
			if (lifeAttention != null) {
				vo2.setBuyCar(lifeAttention.getInt("buyCar"));
				vo2.setDrink(lifeAttention.getInt("drink"));
				vo2.setJob(lifeAttention.getInt("job"));
				vo2.setLikeAddress(lifeAttention.getString("likeAddress"));
				vo2.setLikeEat(lifeAttention.getString("likeEat"));
				vo2.setSmoke(lifeAttention.getInt("smoke"));
				vo2.setWantChild(lifeAttention.getInt("wantChild"));
			}
			vo.setLifeAttentionVo(vo2);
			// 兴趣爱好
			JSONObject hobbiesInterest = new JSONObject(jsonObject.getString("interestDetail"));
			HobbiesInterestVO vo3 = new HobbiesInterestVO();
			if (hobbiesInterest != null) {
				vo3.setLikeActivity(hobbiesInterest.getString("likeActivity"));
				vo3.setLikeFilm(hobbiesInterest.getString("likeFilm"));
				vo3.setLikeMusic(hobbiesInterest.getString("likeMusic"));
				vo3.setLikeSport(hobbiesInterest.getString("likeSport"));
			}
			vo.setInterestVo(vo3);
			// 择偶标准
			JSONObject chooseSouseStandar = new JSONObject(jsonObject.getString("mateConditionnDetail"));
			ChooseSouseStandarVO vo4 = new ChooseSouseStandarVO();
			if (chooseSouseStandar != null) {
				vo4.setAge(chooseSouseStandar.getInt("age"));
				vo4.setChildrenStatus(chooseSouseStandar.getInt("childrenStatus"));
				vo4.setDrink(chooseSouseStandar.getInt("drink"));
				vo4.setEducation(chooseSouseStandar.getInt("education"));
				vo4.setBody(chooseSouseStandar.getInt("body"));
				vo4.setHaveChild(chooseSouseStandar.getInt("haveChild"));
				vo4.setJob(chooseSouseStandar.getInt("job"));
				vo4.setNation(chooseSouseStandar.getInt("nation"));
				vo4.setNature(chooseSouseStandar.getInt("nature"));
				vo4.setNowCity(chooseSouseStandar.getInt("ccode"));
				vo4.setNowPro(chooseSouseStandar.getInt("pcode"));
				vo4.setOldCity(chooseSouseStandar.getInt("oldCcode"));
				vo4.setOldPro(chooseSouseStandar.getInt("oldPcode"));
				vo4.setPersonHeight(chooseSouseStandar.getInt("personHeight"));
				vo4.setPhotos(chooseSouseStandar.getInt("photos"));
				vo4.setSex(chooseSouseStandar.getInt("sex"));
				vo4.setSmoke(chooseSouseStandar.getInt("smoke"));
				vo4.setWeight(chooseSouseStandar.getInt("weight"));
			}
			vo.setChoolseSouseStandarVo(vo4);
			uiResponse.setData(vo);
		}
		return uiResponse;
	}

	@Override
	public void onFail(int statusCode) {
		httpCallback.onHttpError(backCode, statusCode, getDesc(statusCode));
	}

	/**
	 * "null" and "" both map to 0. Any other non-numeric text throws NumberFormatException.
	 */
	private int stringToInt(String str) {
		if ("null".equals(str) || "".equals(str)) {
			return 0;
		} else {
			return Integer.valueOf(str);
		}
	}

}
