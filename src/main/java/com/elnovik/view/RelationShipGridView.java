/*
 * Grid view for use inside scrolling pages that takes the full height of all its rows instead of
 * scrolling itself.
 */
package com.elnovik.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 嵌在滚动页面中的表格，按内容撑开全部高度
 */
public class RelationShipGridView extends GridView {

	public RelationShipGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with a very large size makes the GridView measure every row. The size is shifted
		// right by 2 because MeasureSpec keeps its mode in the top two bits.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
