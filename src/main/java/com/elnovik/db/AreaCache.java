/*
 * Loads a province and city list from the app's jsonPCData.js asset into a JSON array and answers
 * lookups on it. One instance is created lazily by init and dropped by destroy, and the context is
 * only used when that instance is built. showProvince fills the province name and id arrays. It
 * must run before showCity, which reads pIds to find the province and then fills the city arrays
 * for it. Both return the list position of the chosen id, and getPJson and getCJson scan the array
 * linearly to back the name getters.
 */
package com.elnovik.db;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 省份城市数据存储
 */
public class AreaCache {
	private AreaCache(Context ctx){
		// If reading or parsing fails, jsonArr stays null, and later lookups fall back to index 0,
		// null or an empty string.
		this.jsonArr = initJsonData(ctx);
	}
	private static AreaCache area;
	/**
	 * Later calls return the existing instance and ignore ctx, so the asset is read again only
	 * after destroy has cleared the instance.
	 */
	public static AreaCache init(Context ctx){
		if(area == null){
			area = new AreaCache(ctx);
		}
		return area;
	}
	
	public static void destroy(){
		area = null;
	}
	
	private JSONArray jsonArr;
	//省份名称
	private String[] pNames;
	//城市名称
	private String[] cNames;
	//省份id
	private int[] pIds;
	//城市id
	private int[] cIds;
	
	/*
	 * 获取省份列表
	 * @param pid:省份id
	 */
	public int showProvince(int pid) {
		int index = 0;
		try {
			if (jsonArr != null) {
				pNames = new String[jsonArr.length()];
				pIds = new int[jsonArr.length()];
				for (int i = 0; i < jsonArr.length(); i++) {
					JSONObject pJson = jsonArr.getJSONObject(i);
					pNames[i] = pJson.getString("pname");
					pIds[i] = pJson.getInt("pid");
					// A pid of 0 means no selection and is replaced by the first province's id, so
					// showProvince(0) returns 0; an id not in the data also leaves index at 0.
					if (pid == 0 && i == 0) {
						pid = pIds[i];
					}
					if (pid == pIds[i])
						index = i;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return index;
	}
	
	/*
	 * 根据省份选择展示该省份下的城市
	 * @param pid:省份id
	 * @param cid:城市id
	 */
	public int showCity(int pid, int cid) {
		int index = 0;
		try {
			for (int i = 0; i < jsonArr.length(); i++) {
				// pIds comes from the last showProvince call, and a pid of 0 picks the first
				// province, the same default showProvince uses.
				if (pid == 0) {
					pid = pIds[0];
				}
				if (pid == pIds[i]) {
					JSONArray cArr = jsonArr.getJSONObject(i).getJSONArray("citys");
					if (cArr != null) {
						cNames = new String[cArr.length()];
						cIds = new int[cArr.length()];
						for (int j = 0; j < cArr.length(); j++) {
							JSONObject cJson = cArr.getJSONObject(j);
							cNames[j] = cJson.getString("cname");
							cIds[j] = cJson.getInt("cid");
							// Cities use the same default: a cid of 0 selects the first city, and
							// an unknown cid returns position 0.
							if (cid == 0 && j == 0) {
								cid = cIds[j];
							}
							if (cid == cIds[j]) {
								index = j;
							}
						}
					}
					// Stops at the first matching province; if no province matches, cNames and
					// cIds keep their previous contents.
					break;
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return index;
	}
	
	/**
	 * 按ID获取省份JSON对象
	 * @param pid
	 * @return
	 */
	public JSONObject getPJson(int pid){
		try {
			if(jsonArr != null){
				for(int i = 0;i<jsonArr.length();i++){
					JSONObject pJson = jsonArr.getJSONObject(i);
					int id = pJson.getInt("pid");
					if(pid == id){
						return pJson;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 按ID获取城市JSON对象
	 * @param cid
	 * @return
	 */
	public JSONObject getCJson(int pid,int cid){
		try {
			JSONObject pJson = getPJson(pid);
			if(pJson != null){
				JSONArray cArr = pJson.getJSONArray("citys");
				if(cArr != null && cArr.length() > 0){
					for(int i = 0;i<cArr.length();i++){
						JSONObject cJson = cArr.getJSONObject(i);
						int id = cJson.getInt("cid");
						// The cid is matched only inside the given province's citys array, so a
						// cid listed under another pid returns null.
						if(id == cid){
							return cJson;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 按ID获取省份与城市
	 * @param pid
	 * @param cid
	 * @return
	 */
	public String getArea(int pid,int cid){
		try {
			JSONObject pJson = getPJson(pid);
			if(pJson != null){
				String name = pJson.getString("pname");
				JSONObject cJson = getCJson(pid, cid);
				if(cJson != null){
					// The city name is appended after a space; if the city is not found, only the
					// province name is returned.
					name += " "+cJson.getString("cname");
				}
				return name;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	
	/**
	 * 按ID获取省份
	 * @param pid
	 * @return
	 */
	public String getPArea(int pid){
		try {
			JSONObject pJson = getPJson(pid);
			if(pJson != null){
				return  pJson.getString("pname");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	
	/**
	 * 按ID获取城市
	 * @param pid
	 * @return
	 */
	public String getCArea(int pid,int cid){
		try {
			JSONObject pJson = getPJson(pid);
			if(pJson != null){
				// The result is an empty string when either the province or the city is not found.
				String name = "";
				JSONObject cJson = getCJson(pid, cid);
				if(cJson != null){
					name = cJson.getString("cname");
				}
				return name;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	
	/**
	 * 从assets文件中读取地址数据
	 * @return
	 */
	public JSONArray initJsonData(Context ctx) {
		InputStream pcIs = null;
		BufferedReader pcBr = null;
		InputStreamReader pcIsr = null;
		try {
			pcIs = ctx.getAssets().open("jsonPCData.js");// 获取资产目录下的资源
			pcIsr = new InputStreamReader(pcIs);
			pcBr = new BufferedReader(pcIsr); // 用流来接收资产目录下的Json文件数据
			StringBuffer pcSb = new StringBuffer();
			String pcStr = "";
			// readLine strips line terminators, so the lines are joined with nothing between them
			// before parsing.
			while ((pcStr = pcBr.readLine()) != null) { // 通过循环读取数据
				pcSb.append(pcStr);
			}
			return new JSONArray(pcSb.toString());
		}catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		} finally{
			try {
				if(pcIs != null){
					pcIs.close();
				}
				if(pcIsr != null){
					pcIsr.close();
				}
				if(pcBr != null){
					pcBr.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			
		}
		// Reached only when opening, reading or parsing the asset threw.
		return null;
	}
	
	
	
	/*******************************************Getter/Setter************************************************/
	
	public String[] getpNames() {
		return pNames;
	}

	public void setpNames(String[] pNames) {
		this.pNames = pNames;
	}

	public int[] getpIds() {
		return pIds;
	}

	public void setpIds(int[] pIds) {
		this.pIds = pIds;
	}

	public String[] getcNames() {
		return cNames;
	}

	public void setcNames(String[] cNames) {
		this.cNames = cNames;
	}

	public int[] getcIds() {
		return cIds;
	}

	public void setcIds(int[] cIds) {
		this.cIds = cIds;
	}
}
