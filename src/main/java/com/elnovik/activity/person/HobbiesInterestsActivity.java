/*
 * Shows and edits four interest categories (activities, sports, music, films), each kept as a
 * comma-separated string of numeric ids. Ids are turned into labels through parallel id and label
 * lists in DataInitCache, where the same index links an id to its name. A "PersonInterestDetail"
 * request fills the id strings and labels at start. Each category opens a multi-choice dialog
 * whose checked flags are rebuilt from the current id string, and confirming rewrites that string
 * and its label. Saving sends the four strings as they stand, and both responses arrive in
 * onHttpSuccess, told apart by backCode.
 */
package com.elnovik.activity.person;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elnovik.R;
import com.elnovik.activity.base.BaseActivity;
import com.elnovik.db.Cache;
import com.elnovik.db.DataInitCache;
import com.elnovik.http.DefaultRequest;
import com.elnovik.http.HobbiesInterestRequest;
import com.elnovik.http.base.UIResponse;
import com.elnovik.http.handle.HttpCallback;
import com.elnovik.http.response.HobbiesInterestVO;
import com.elnovik.util.MsgUtil;

import java.util.HashMap;
import java.util.Map;

public class HobbiesInterestsActivity extends BaseActivity implements View.OnClickListener, HttpCallback {

	/**
	 * Checked flags for each dialog, recreated on every open with the size of the matching
	 * DataInitCache list; the dialog listener and the confirm button share the same array.
	 */
	private boolean[] BLikeActivityArray;
	private boolean[] BLikeSportArray;
	private boolean[] BLikeMusicArray;
	private boolean[] BLikeMovieArray;
	//所有ID串
	private String activityIds;
	/**
	 * These id strings are set by the load response, replaced when a dialog is confirmed, and sent
	 * unchanged by savePersonInfo.
	 */
	private String sportIds;
	private String musicIds;
	private String filmIds;
	private TextView like_activity_view,like_sport_view,like_music_view,like_movie_view;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hobbies_interests_layout);
		initUI();
		// Runs after initUI because the response handler writes into the TextViews that initUI
		// looks up.
		loadDate();
	}

	
	//加载记录
	private void loadDate() {
		// Its response comes back through onHttpSuccess under HOBBIES_INTERES_CODE.
		HobbiesInterestRequest request = new HobbiesInterestRequest(this, HobbiesInterestRequest.HOBBIES_INTERES_CODE,this);
		Map<String, Object> params =new HashMap<String, Object>();
		params.put("userId", Cache.init(ctx).getUserId());
		request.start("PersonInterestDetail", R.string.in_loading, params);
	}

	private void initUI() {
		findViewById(R.id.title_bar_view).setOnClickListener(this);
		findViewById(R.id.back_view).setOnClickListener(this);
		findViewById(R.id.save_view).setOnClickListener(this);
		//点击喜欢的活动
		findViewById(R.id.like_activity_layout).setOnClickListener(this);
		findViewById(R.id.like_sport_layout).setOnClickListener(this);
		findViewById(R.id.like_music_layout).setOnClickListener(this);
		findViewById(R.id.like_movie_layout).setOnClickListener(this);
		like_activity_view=(TextView)findViewById(R.id.like_activity_view);
		like_sport_view=(TextView)findViewById(R.id.like_sport_view);
		like_music_view=(TextView)findViewById(R.id.like_music_view);
		like_movie_view=(TextView)findViewById(R.id.like_movie_view);
		
		
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_view:
			call();
			break;
		case R.id.back_view:
			finish();
			break;
		case R.id.save_view:
			savePersonInfo();
			break;
			//喜欢的活动
		case R.id.like_activity_layout:
			alertLikeActivityDialog();
			break;
			//喜欢的运动
		case R.id.like_sport_layout:
			alertLikeSportDialog();
			break;
			//喜欢的音乐
		case R.id.like_music_layout:
			alertLikeMusicDialog();
			break;
		case R.id.like_movie_layout:
			alertLikeFilmDialog();
			break;
		default:
			break;
		}
	}
	public void onHttpSuccess(int backCode, UIResponse data) {
		// Both the load and the save report here; backCode picks the branch.
		switch (backCode) {
		case DefaultRequest.INTEREST_SAVE_CODE:
			MsgUtil.toast(ctx, "保存成功");
			finish();
			break;
		case HobbiesInterestRequest.HOBBIES_INTERES_CODE:
			// data is cast to HobbiesInterestVO, the type this branch expects for the load
			// response.
			HobbiesInterestVO vo = (HobbiesInterestVO) data.getData();
			activityIds = vo.getLikeActivity();
			sportIds = vo.getLikeSport();
			musicIds = vo.getLikeMusic();
			filmIds = vo.getLikeFilm();
			//喜欢的活动
			if(!"0".equals(activityIds) && !"".equals(activityIds)){
				// "0" or an empty string means nothing chosen. Each piece must parse as an int,
				// because Integer.valueOf throws otherwise.
				String[] likeEatArray = activityIds.split(",");
				for (int i = 0; i < likeEatArray.length; i++) {
					// For each stored id, the full id list is scanned and the label at the same
					// index is added with a comma. Example: ids "2,5", activityIdList [1,2,5] and
					// activityList [A,B,C] give "B,C," and then the label "B,C".
					for (int j = 0; j < DataInitCache.activityIdList.size(); j++) {
						if(Integer.valueOf(likeEatArray[i]).equals(DataInitCache.activityIdList.get(j)))
							likeActivityStr+=DataInitCache.activityList.get(j) + ",";
					}
				}
				// subSequence drops the final comma. Ids that match no entry leave the label as it is.
				if(!"".equals(likeActivityStr))
					like_activity_view.setText(likeActivityStr.subSequence(0, likeActivityStr.length()-1));	
			}
			
			//喜欢的运动项目
			if(!"0".equals(sportIds) && !"".equals(sportIds)){
				// Same id-to-label mapping as for activities, using the sport lists.
				String[] likeSportArray = sportIds.split(",");
				for (int i = 0; i < likeSportArray.length; i++) {
					for (int j = 0; j < DataInitCache.sportIdList.size(); j++) {
						if(Integer.valueOf(likeSportArray[i]).equals(DataInitCache.sportIdList.get(j)))
							likeSportStr+=DataInitCache.sportList.get(j) + ",";
					}
				}
				if(!"".equals(likeSportStr))
					like_sport_view.setText(likeSportStr.subSequence(0, likeSportStr.length()-1));
				
			}
			
			//喜欢的音乐
			if(!"0".equals(musicIds) && !"".equals(musicIds)){
				// Same mapping, using the music lists.
				String[] likeMusicArray = musicIds.split(",");
				for (int i = 0; i < likeMusicArray.length; i++) {
					for (int j = 0; j < DataInitCache.musicIdList.size(); j++) {
						if(Integer.valueOf(likeMusicArray[i]).equals(DataInitCache.musicIdList.get(j)))
							likeMusicStr+=DataInitCache.musicList.get(j) + ",";
					}
				}
				if(!"".equals(likeMusicStr))
					like_music_view.setText(likeMusicStr.subSequence(0, likeMusicStr.length()-1));	
				
			}
			
			//喜欢的电影
			if(!"0".equals(filmIds) && !"".equals(filmIds)){
				// Same mapping, using the film lists.
				String[] likeFilmArray = filmIds.split(",");
				for (int i = 0; i < likeFilmArray.length; i++) {
					for (int j = 0; j < DataInitCache.filmIdList.size(); j++) {
						if(Integer.valueOf(likeFilmArray[i]).equals(DataInitCache.filmIdList.get(j)))
							likeMovieStr+=DataInitCache.filmList.get(j) + ",";
					}
				}
				if(!"".equals(likeMovieStr))
					like_movie_view.setText(likeMovieStr.subSequence(0, likeMovieStr.length()-1));
				
			}
			
			break;

		default:
			break;
		}
		
	}
	/**
	 * Nothing is reset on error, so ids and labels keep what they last held.
	 */
	public void onHttpError(int backCode, int respCode, String desc) {
		MsgUtil.toast(ctx, desc);
		
	}
	//保存兴趣爱好
	private void savePersonInfo() {
		// INTEREST_SAVE_CODE sends the response to the first branch of onHttpSuccess, which closes
		// the screen.
		DefaultRequest request = new DefaultRequest(this,DefaultRequest.INTEREST_SAVE_CODE,this);
		Map<String, Object> params =new HashMap<String, Object>();
		params.put("userId", Cache.init(ctx).getUserId());
		// Each value goes out as held: a confirmed dialog leaves a trailing comma, for example
		// "2,5,". A field that was never loaded and never confirmed is still null.
		params.put("likeActivity", activityIds);
		params.put("likeSport", sportIds);
		params.put("likeMusic", musicIds);
		params.put("likeFilm", filmIds);
		request.start("PersonInterestSave", R.string.in_loading, params);
			
	}
	// 喜欢的活动
	private void alertLikeActivityDialog() {
		// Labels and flags follow DataInitCache order. An entry starts checked when its id appears
		// in activityIds, which stays null when the load failed.
		String[] likeActivityArray = new String[DataInitCache.activityList.size()];
		BLikeActivityArray = new boolean[DataInitCache.activityList.size()];
		for (int i = 0; i < likeActivityArray.length; i++) {
			if(activityIds != null && !"".equals(activityIds)) {
				// split drops trailing empty strings, so "2,5," from a confirmed dialog parses as
				// 2 and 5.
				String[] likeActivityIdArr=activityIds.split(",");
				for (String idNo : likeActivityIdArr) {
					if(DataInitCache.activityIdList.get(i).equals(Integer.valueOf(idNo)))
						BLikeActivityArray[i] = true;
				}
			}
			likeActivityArray[i] = DataInitCache.activityList.get(i);
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setTitle("喜欢的活动");
		// The flags array gives the initial checks, and likeActivityListener writes each toggle
		// back into that same array.
		builder.setMultiChoiceItems(likeActivityArray, BLikeActivityArray,likeActivityListener);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
						//清空数值
						activityIds = "";
						likeActivityStr = "";
						for (int i = 0; i < BLikeActivityArray.length; i++) {
							if (BLikeActivityArray[i]) {
								activityIds += DataInitCache.activityIdList.get(i) + ",";
								likeActivityStr += DataInitCache.activityList.get(i) + ",";
							}
						}
						// An empty id string means nothing is checked, so the label falls back to
						// the prompt text.
						if (!"".equals(activityIds)) 
							like_activity_view.setText(likeActivityStr.subSequence(0, likeActivityStr.length()-1));	
						else
							like_activity_view.setText("请选择");
					}
				});
		// Cancel leaves the ids and the label as they were; toggles made in the dialog are lost
		// because the next open rebuilds the flags from the ids.
		builder.setNegativeButton("取消", null);
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	
	//选择喜欢的活动
	DialogInterface.OnMultiChoiceClickListener likeActivityListener = new DialogInterface.OnMultiChoiceClickListener() {
		public void onClick(DialogInterface arg0, int index, boolean checked) {
			// The dialog index is the same index used in the DataInitCache lists.
			BLikeActivityArray[index] = checked;
		}
	};
	
	/**
	 * Shared by the load handler and the confirm button: confirm clears it before rebuilding,
	 * while the load handler appends to whatever it already holds.
	 */
	String likeActivityStr = "";
	//喜欢的运动
	private void alertLikeSportDialog() {
		// Builds labels and initial checks the same way as the activity dialog, from sportIds and
		// the sport lists.
		String[] likeSportArray = new String[DataInitCache.sportList.size()];
		BLikeSportArray = new boolean[DataInitCache.sportList.size()];
		for (int i = 0; i < likeSportArray.length; i++) {
			if(sportIds != null && !"".equals(sportIds)) {
				String[] likeSportIdArr=sportIds.split(",");
				for (String idNo : likeSportIdArr) {
					if(DataInitCache.sportIdList.get(i).equals(Integer.valueOf(idNo)))
						BLikeSportArray[i] = true;
				}
			}
			likeSportArray[i] = DataInitCache.sportList.get(i);
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setTitle("喜欢的运动");
		builder.setMultiChoiceItems(likeSportArray, BLikeSportArray,likeSportListener);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
						//清空数值
						sportIds = "";
						likeSportStr = "";
						for (int i = 0; i < BLikeSportArray.length; i++) {
							if (BLikeSportArray[i]) {
								sportIds += DataInitCache.sportIdList.get(i) + ",";
								likeSportStr += DataInitCache.sportList.get(i) + ",";
							}
						}
						if (!"".equals(sportIds)) 
							like_sport_view.setText(likeSportStr.subSequence(0, likeSportStr.length()-1));	
						else
							like_sport_view.setText("请选择");
					}
				});
		builder.setNegativeButton("取消", null);
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	
	DialogInterface.OnMultiChoiceClickListener likeSportListener = new DialogInterface.OnMultiChoiceClickListener() {
		public void onClick(DialogInterface arg0, int index, boolean checked) {
			BLikeSportArray[index] = checked;
		}
	};
	
	/**
	 * Label text for sports, used the same way as likeActivityStr.
	 */
	String likeSportStr = "";
	//喜欢的音乐
	private void alertLikeMusicDialog() {
		// Same construction as the activity dialog, from musicIds and the music lists.
		String[] likeMusicArray = new String[DataInitCache.musicList.size()];
		BLikeMusicArray = new boolean[DataInitCache.musicList.size()];
		for (int i = 0; i < likeMusicArray.length; i++) {
			if(musicIds != null && !"".equals(musicIds)) {
				String[] likeMusicIdArr=musicIds.split(",");
				for (String idNo : likeMusicIdArr) {
					if(DataInitCache.musicIdList.get(i).equals(Integer.valueOf(idNo)))
						BLikeMusicArray[i] = true;
				}
			}
			likeMusicArray[i] = DataInitCache.musicList.get(i);
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setTitle("喜欢的音乐");
		builder.setMultiChoiceItems(likeMusicArray, BLikeMusicArray,likeMusicListener);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
						//清空数值
						musicIds = "";
						likeMusicStr = "";
						for (int i = 0; i < BLikeMusicArray.length; i++) {
							if (BLikeMusicArray[i]) {
								musicIds += DataInitCache.musicIdList.get(i) + ",";
								likeMusicStr += DataInitCache.musicList.get(i) + ",";
							}
						}
						if (!"".equals(musicIds)) 
							like_music_view.setText(likeMusicStr.subSequence(0, likeMusicStr.length()-1));	
						else
							like_music_view.setText("请选择");
					}
				});
		builder.setNegativeButton("取消", null);
		AlertDialog dialog = builder.create();
		dialog.show();
	}
		
	DialogInterface.OnMultiChoiceClickListener likeMusicListener = new DialogInterface.OnMultiChoiceClickListener() {
		public void onClick(DialogInterface arg0, int index, boolean checked) {
			BLikeMusicArray[index] = checked;
		}
	};
	
	String likeMusicStr = "";
	
	/**
	 * Label text for films, appended to by the load handler and rebuilt by the film dialog's
	 * confirm button.
	 */
	String likeMovieStr = "";
	//喜欢的电影
	private void alertLikeFilmDialog() {
		// Same construction as the activity dialog, from filmIds and the film lists; the flags go
		// into BLikeMovieArray.
		String[] likeFilmArray = new String[DataInitCache.filmList.size()];
		BLikeMovieArray = new boolean[DataInitCache.filmList.size()];
		for (int i = 0; i < likeFilmArray.length; i++) {
			if(filmIds != null && !"".equals(filmIds)) {
				String[] likeFilmIdArr=filmIds.split(",");
				for (String idNo : likeFilmIdArr) {
					if(DataInitCache.filmIdList.get(i).equals(Integer.valueOf(idNo)))
						BLikeMovieArray[i] = true;
				}
			}
			likeFilmArray[i] = DataInitCache.filmList.get(i);
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
		builder.setTitle("喜欢的电影");
		builder.setMultiChoiceItems(likeFilmArray, BLikeMovieArray,likeFilmListener);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface arg0, int arg1) {
						//清空数值
						filmIds = "";
						likeMovieStr = "";
						for (int i = 0; i < BLikeMovieArray.length; i++) {
							if (BLikeMovieArray[i]) {
								filmIds += DataInitCache.filmIdList.get(i) + ",";
								likeMovieStr += DataInitCache.filmList.get(i) + ",";
							}
						}
						if (!"".equals(filmIds)) 
							like_movie_view.setText(likeMovieStr.subSequence(0, likeMovieStr.length()-1));	
						else
							like_movie_view.setText("请选择");
					}
				});
		builder.setNegativeButton("取消", null);
		AlertDialog dialog = builder.create();
		dialog.show();
	}
		
	DialogInterface.OnMultiChoiceClickListener likeFilmListener = new DialogInterface.OnMultiChoiceClickListener() {
		public void onClick(DialogInterface arg0, int index, boolean checked) {
			// Stores each film toggle in BLikeMovieArray, which the film confirm button reads.
			BLikeMovieArray[index] = checked;
		}
	};

}
