/*
 * Turns the server reply for one relationship-show profile into a RelationShipDetailVO and hands
 * it to the HttpCallback. The VO has four nested parts: personal details, life attention, hobbies
 * and mate conditions. BaseRequest calls onSuccess with the HttpResponse. A code of 0 sends the
 * data string through parse, and any other code goes straight to onHttpError with the server's
 * code and text. Exceptions from parsing are turned into onFail(PARSE_ERROR), and every callback
 * is tagged with the backCode given to the constructor.
 */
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
	 * A backCode value that callers can pass so a shared callback can tell this reply apart; the
	 * class itself only echoes whatever backCode it was constructed with.
	 */
	public static final int RELATION_SHIP_DETAIL_CODE = 1;

	/**
	 * Passed back unchanged as the first argument of each callback, so one HttpCallback can serve
	 * several requests.
	 */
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
				// onHttpSuccess runs inside the try, so an exception thrown by the callback itself
				// is also caught and reported as onFail(PARSE_ERROR).
				httpCallback.onHttpSuccess(backCode, uiResponse);
			} catch (Exception e) {
				e.printStackTrace();
				onFail(PARSE_ERROR);
			}
		} else {
			// Non-zero server codes skip parsing, and the server's own code and desc reach the
			// callback instead of a local status.
			httpCallback.onHttpError(backCode, response.getCode(), response.getDesc());
		}
	}

	private UIResponse parse(String data) throws JSONException {
		System.out.println("----data-------->>>>" + data);
		UIResponse uiResponse = new UIResponse();
		// Null or empty data skips parsing and returns a UIResponse with no data set, which
		// onSuccess still delivers as a success.
		if (!TextUtils.isEmpty(data)) {
			JSONObject jsonObject = new JSONObject(data);
			// 关系秀详细
			RelationShipDetailVO vo = new RelationShipDetailVO();
			// Each top-level key is read with getInt or getString, which throw JSONException when
			// the key is absent, so one missing field fails the whole reply.
			vo.setAge(jsonObject.getInt("age"));
			vo.setIcon(jsonObject.getString("icon"));
			vo.setUserName(jsonObject.getString("username"));
			vo.setPersonHeight(jsonObject.getString("personHeight"));
			vo.setMaritalStatus(jsonObject.getString("maritalStatus"));
			vo.setMonthlyIncome(jsonObject.getString("monthlyIncome"));
			vo.setNature(jsonObject.getString("nature"));
			// A nature of "0" is shown as empty. For example, {"nature":"0"} leaves nature as "",
			// while "2" stays "2". The key is read a second time here, after setNature has already
			// stored it.
			if (jsonObject.getString("nature").equals("0")) {
				vo.setNature("");

			}
			vo.setHeartDetail(jsonObject.getString("heartDetail"));
			vo.setPhoteDetail(jsonObject.getString("photeDetail"));
			// 个人资料秀
			JSONObject personDetail = new JSONObject(jsonObject.getString("infoDetail"));
			PersonDetailInfoVO personDetailVo = new PersonDetailInfoVO();

			if (personDetail != null) {
				personDetailVo.setAnimals(personDetail.getInt("animals"));
				personDetailVo.setBloodType(personDetail.getInt("bloodType"));
				personDetailVo.setBody(personDetail.getInt("body"));
				personDetailVo.setBroSister(personDetail.getInt("broSister"));
				personDetailVo.setConstllation(personDetail.getInt("constllation"));
				personDetailVo.setFaith(personDetail.getInt("faith"));
				personDetailVo.setGraduage(personDetail.getString("graduage"));
				personDetailVo.setLanguage(personDetail.getString("language"));
				personDetailVo.setMsn(personDetail.getString("msn"));
				personDetailVo.setNation(personDetail.getInt("nation"));
				personDetailVo.setNowCity(personDetail.getInt("nowCity"));
				personDetailVo.setNowPro(personDetail.getInt("nowPro"));
				personDetailVo.setOldCity(personDetail.getInt("oldCity"));
				personDetailVo.setOldPro(personDetail.getInt("oldPro"));
				personDetailVo.setQq(personDetail.getString("qq"));
				personDetailVo.setWeight(personDetail.getInt("weight"));

			}
			// Each nested VO is attached only after all of its keys have been read, so a missing
			// key in any section fails the reply before setData is reached.
			vo.setPersonDetailInfoVo(personDetailVo);
			// 生活关注秀
			JSONObject lifeAttention = new JSONObject(jsonObject.getString("lifeTypeDetail"));
			LifeAttentionVO lifeAttentionVo = new LifeAttentionVO();
			if (lifeAttention != null) {
				lifeAttentionVo.setBuyCar(lifeAttention.getInt("buyCar"));
				lifeAttentionVo.setDrink(lifeAttention.getInt("drink"));
				lifeAttentionVo.setJob(lifeAttention.getInt("job"));
				lifeAttentionVo.setLikeAddress(lifeAttention.getString("likeAddress"));
				lifeAttentionVo.setLikeEat(lifeAttention.getString("likeEat"));
				lifeAttentionVo.setSmoke(lifeAttention.getInt("smoke"));
				lifeAttentionVo.setWantChild(lifeAttention.getInt("wantChild"));
			}
			vo.setLifeAttentionVo(lifeAttentionVo);
			// 兴趣爱好
			JSONObject hobbiesInterest = new JSONObject(jsonObject.getString("interestDetail"));
			HobbiesInterestVO interestVo = new HobbiesInterestVO();
			if (hobbiesInterest != null) {
				interestVo.setLikeActivity(hobbiesInterest.getString("likeActivity"));
				interestVo.setLikeFilm(hobbiesInterest.getString("likeFilm"));
				interestVo.setLikeMusic(hobbiesInterest.getString("likeMusic"));
				interestVo.setLikeSport(hobbiesInterest.getString("likeSport"));
			}
			vo.setInterestVo(interestVo);
			// 择偶标准
			JSONObject chooseSouseStandar = new JSONObject(jsonObject.getString("mateConditionnDetail"));
			ChooseSouseStandarVO chooseSouseStandarVo = new ChooseSouseStandarVO();
			if (chooseSouseStandar != null) {
				chooseSouseStandarVo.setAge(chooseSouseStandar.getInt("age"));
				chooseSouseStandarVo.setChildrenStatus(chooseSouseStandar.getInt("childrenStatus"));
				chooseSouseStandarVo.setDrink(chooseSouseStandar.getInt("drink"));
				chooseSouseStandarVo.setEducation(chooseSouseStandar.getInt("education"));
				chooseSouseStandarVo.setBody(chooseSouseStandar.getInt("body"));
				chooseSouseStandarVo.setHaveChild(chooseSouseStandar.getInt("haveChild"));
				chooseSouseStandarVo.setJob(chooseSouseStandar.getInt("job"));
				chooseSouseStandarVo.setNation(chooseSouseStandar.getInt("nation"));
				chooseSouseStandarVo.setNature(chooseSouseStandar.getInt("nature"));
				chooseSouseStandarVo.setNowCity(chooseSouseStandar.getInt("ccode"));
				chooseSouseStandarVo.setNowPro(chooseSouseStandar.getInt("pcode"));
				chooseSouseStandarVo.setOldCity(chooseSouseStandar.getInt("oldCcode"));
				chooseSouseStandarVo.setOldPro(chooseSouseStandar.getInt("oldPcode"));
				chooseSouseStandarVo.setPersonHeight(chooseSouseStandar.getInt("personHeight"));
				chooseSouseStandarVo.setPhotos(chooseSouseStandar.getInt("photos"));
				chooseSouseStandarVo.setSex(chooseSouseStandar.getInt("sex"));
				chooseSouseStandarVo.setSmoke(chooseSouseStandar.getInt("smoke"));
				chooseSouseStandarVo.setWeight(chooseSouseStandar.getInt("weight"));
			}
			vo.setChoolseSouseStandarVo(chooseSouseStandarVo);
			uiResponse.setData(vo);
		}
		return uiResponse;
	}

	@Override
	public void onFail(int statusCode) {
		// Handles both failures reported by BaseRequest and local parse errors from onSuccess; the
		// text passed along is what getDesc gives for that status.
		httpCallback.onHttpError(backCode, statusCode, getDesc(statusCode));
	}

	private int stringToInt(String str) {
		if ("null".equals(str) || "".equals(str)) {
			return 0;
		} else {
			return Integer.valueOf(str);
		}
	}

}
