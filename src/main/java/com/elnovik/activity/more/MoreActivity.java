/*
 * Shows a grid menu in which each cell pairs a label and an icon taken from the same index of two
 * parallel arrays. Tapping a cell's icon launches the screen for that index through an implicit
 * intent action. GridAdapter reads both arrays from the enclosing activity and reuses row views
 * through a holder.
 */
package com.elnovik.activity.more;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnovik.R;

public class MoreActivity extends Activity {
	/**
	 * Index i of nameArray and of imgArray is one cell, and the onClick switch uses the same
	 * indexes. getCount uses nameArray's length, so both arrays must keep the same length and
	 * order.
	 */
	private String[] nameArray = {"我的牵爱","牵爱服务","我的消息","牵爱寻友","我的秋波","我的打招呼","晒幸福","联系我们","牵爱活动","wap入口","在线反馈"};
	private int[] imgArray = {R.drawable.more_my_elnovik_pressed_btn,
							  R.drawable.more_server_pressed_btn,
							  R.drawable.more_message_pressed_btn,
							  R.drawable.more_search_pressed_btn,
							  R.drawable.more_qiubo_pressed_btn,
							  R.drawable.more_hello_pressed_btn,
							  R.drawable.more_sun_happiness_pressed_btn,
							  R.drawable.more_contact_pressed_btn,
							  R.drawable.more_about_pressed_btn,
							  R.drawable.more_wap_pressed_btn,
							  R.drawable.more_online_feed_pressed_btn};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_layout);
		GridView moreGridView = (GridView) findViewById(R.id.changeGridview);
		findViewById(R.id.back_view).setVisibility(View.INVISIBLE);
		// The transparent selector removes the grid's default press highlight.
		moreGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		moreGridView.setAdapter(new GridAdapter(this));
	}

	
	class GridAdapter extends BaseAdapter {
		private Context context ;
		private LayoutInflater mInflater ;
		
		public GridAdapter(Context ctx) {
			this.context = ctx ;
			this.mInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) ;
		}

		@Override
		public int getCount() {
			return nameArray.length;
		}

		@Override
		public Object getItem(int position) {
			return nameArray[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Newly inflated cells store their holder as the tag, and recycled cells read it back,
			// so findViewById runs only once per cell view.
			GridHolder moreHolder = null;
			if(convertView == null) {
				convertView = mInflater.inflate(R.layout.more_grid_item, null) ;
				moreHolder = new GridHolder() ;
				moreHolder.moreName = (TextView) convertView.findViewById(R.id.itemText) ;
				moreHolder.moreImage = (ImageView) convertView.findViewById(R.id.itemImage) ;
				convertView.setTag(moreHolder) ;
			} else {
				moreHolder = (GridHolder) convertView.getTag() ;
			}
			
			moreHolder.moreName.setText(nameArray[position]) ;
			moreHolder.moreImage.setBackgroundResource(imgArray[position]) ;
			
			// The listener is on the image, not the grid item. It is replaced on every bind and
			// captures the current position, so a recycled cell opens the right screen.
			moreHolder.moreImage.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// A plain Intent has no action, so a position outside 0 to 10 starts nothing,
					// because of the check below.
					Intent intent = new Intent() ;
					switch (position) {
					case 0:
						intent = new Intent("activity.elnovik.personactivity");
						 break ;
					case 1: 
						intent = new Intent("activity.elnovik.serveractivity") ;
						break ;
					case 2:
						intent = new Intent("activity.elnovik.messagelistactivity") ;
						break ;
					case 3:
						intent = new Intent("activity.elnovik.searchlistactivity") ;
						break ;
					case 4:
						intent = new Intent("activity.elnovik.qiuboactivity") ;
						break ;
					case 5:	intent = new Intent("activity.elnovik.helloactivity") ;
					break ;
					case 6:	intent = new Intent("activity.elnovik.successstorylistactivity") ;
					break ;
					case 7:
						intent = new Intent("activity.elnovik.contactusactivity") ;
						break ;
					case 8:
						intent = new Intent("activity.elnovik.eventlisetactivity") ;
						break ;
					case 9:
						intent = new Intent("activity.elnovik.webactivity") ;
						break ;
					case 10:
						intent = new Intent("activity.elnovik.onlinefeedbackactivity") ;
						break ;
					}
					if(intent.getAction() != null) {
						startActivity(intent) ;
					}
				}
			});
			
			return convertView;
		}
		private class GridHolder {
			TextView moreName ;
			ImageView moreImage ;
		}
 	}
}
