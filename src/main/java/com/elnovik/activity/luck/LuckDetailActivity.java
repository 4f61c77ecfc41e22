/*
 * Shows another user's relationship profile, chosen by the "userId" intent extra, and lets the
 * current user send that person a preset message. onCreate binds the views and starts one detail
 * request. onHttpSuccess receives the result and hands each part of the returned value object to a
 * loader that fills the detail, mate-preference or photo section. The loaders turn stored ids into
 * labels through id/label list pairs in DataInitCache and through the static body lists filled by
 * initPersonDetailDate. Clicks switch between three tabs, expand or collapse four detail groups,
 * or open a dialog or popup whose choice is posted to the server, and that result also comes back
 * to onHttpSuccess, keyed by request code.
 */
package com.elnovik.activity.luck;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elnovik.R;
import com.elnovik.activity.base.BaseActivity;
import com.elnovik.activity.luck.adapter.RelationShipPhotosAdapter;
import com.elnovik.db.AreaCache;
import com.elnovik.db.Cache;
import com.elnovik.db.DataInitCache;
import com.elnovik.http.DefaultRequest;
import com.elnovik.http.RelationShipDetailRequest;
import com.elnovik.http.base.UIResponse;
import com.elnovik.http.handle.HttpCallback;
import com.elnovik.http.response.ChooseSouseStandarVO;
import com.elnovik.http.response.HobbiesInterestVO;
import com.elnovik.http.response.LifeAttentionVO;
import com.elnovik.http.response.PersonDetailInfoVO;
import com.elnovik.http.response.RelationShipDetailVO;
import com.elnovik.util.DeviceUtil;
import com.elnovik.util.ImgUtil;
import com.elnovik.util.MsgUtil;
import com.elnovik.util.ScreenUtil;
import com.elnovik.view.RelationShipGridView;
import com.elnovik.view.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener and HTTP callback. Every request started here reports back to
 * onHttpSuccess or onHttpError, which tell results apart only by the request code passed to the
 * request's constructor.
 */
public class LuckDetailActivity extends BaseActivity implements View.OnClickListener,HttpCallback{
    /**
     * Id of the profile being viewed, or 0 when the launching intent has no "userId" extra. It is
     * sent with every request made by this class.
     */
    private int otherUserId;
    private TextView info_view,zr_condition_view,photo_view;
    private LinearLayout detail_info_layout,mate_select_layout,photo_view_layout,heart_add_layout,
            person_info_add_layout,life_add_layout,interest_add_layout;
    /**
     * Pixel sizes computed once in initUI. addCondition uses all three to decide how many tags fit
     * on one row.
     */
    private int margin,padding,screenWidth;
    private ImageView arrow1,arrow2,arrow3,arrow4;
    /**
     * Paint of a throwaway TextView, used only to measure tag text widths with that view's default
     * text settings.
     */
    private Paint paint;
    private RelationShipGridView photosGridview;
    /**
     * Static so that the SEND_HELLO_CODE success branch can dismiss the greeting popup created in
     * alertPointShopWindow. It stays null until that popup has been shown once.
     */
    private static PopupWindow popup;
    /**
     * Parallel lists: bodyList.get(i) is the label for the stored body id bodyIdList.get(i).
     * initPersonDetailDate appends to them and onDestroy empties them. Being static, they are
     * shared by every instance of this activity.
     */
    public static ArrayList<String> bodyList = new ArrayList<String>();
    public static ArrayList<Integer> bodyIdList = new ArrayList<Integer>();
    // resolves a drawable resource id given as the image source
    Html.ImageGetter imageGetter = new Html.ImageGetter() {
        @Override
        public Drawable getDrawable(String source) {
            // The source string must be a decimal resource id; parseInt throws
            // NumberFormatException for anything else.
            int id = Integer.parseInt(source);
            Drawable d = getResources().getDrawable(id);
            // A drawable's bounds start empty, so Html would draw nothing without this. Here the
            // bounds are set to the image's natural size.
            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            return d;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.luck_detail_layout);
        // initUI must run before loadDate, because loadDate sends otherUserId, which initUI reads
        // from the intent.
        initUI();
        loadDate();
    }

    /**
     * Caches measurements and reads the target user id. It also wires click handling for the tab
     * headers, the four collapsible groups and the action buttons, all of which go to onClick.
     */
    private void initUI() {
        paint = new TextView(this).getPaint();
        // Tag spacing of a 10dp outer margin and 5dp inner padding, converted to pixels for this
        // device's density.
        margin = DeviceUtil.dip2px(this, 10);
        padding = DeviceUtil.dip2px(this, 5);
        screenWidth = ScreenUtil.getScreenPxwidth(this);

        otherUserId = getIntent().getIntExtra("userId", 0);
        TextView user_id_view = (TextView) findViewById(R.id.user_id_view);
        user_id_view.setText("(ID:"+otherUserId+")");
        
        // Every view registered here is handled by onClick below, which dispatches on the view id.
        findViewById(R.id.title_bar_view).setOnClickListener(this);
        findViewById(R.id.back_view).setOnClickListener(this);
        findViewById(R.id.entrust_view).setOnClickListener(this);
        findViewById(R.id.qiubo_layout).setOnClickListener(this);
        findViewById(R.id.hellow_layout).setOnClickListener(this);
        info_view = (TextView) findViewById(R.id.info_view);
        info_view.setOnClickListener(this);
        zr_condition_view = (TextView) findViewById(R.id.zr_condition_view);
        zr_condition_view.setOnClickListener(this);
        photo_view = (TextView) findViewById(R.id.photo_view);
        photo_view.setOnClickListener(this);
        
        detail_info_layout = (LinearLayout) findViewById(R.id.detail_info_layout);
        mate_select_layout = (LinearLayout) findViewById(R.id.mate_select_layout);
        photo_view_layout = (LinearLayout) findViewById(R.id.photo_view_layout);
        
        findViewById(R.id.person_info_layout).setOnClickListener(this);
        findViewById(R.id.heart_layout).setOnClickListener(this);
        findViewById(R.id.life_layout).setOnClickListener(this);
        findViewById(R.id.interest_layout).setOnClickListener(this);
        
        person_info_add_layout = (LinearLayout) findViewById(R.id.person_info_add_layout);
        heart_add_layout = (LinearLayout) findViewById(R.id.heart_add_layout);
        life_add_layout = (LinearLayout) findViewById(R.id.life_add_layout);
        interest_add_layout = (LinearLayout) findViewById(R.id.interest_add_layout);
        
        // One arrow per collapsible group: arrow1 for person info, arrow2 for heart, arrow3 for
        // life and arrow4 for interest. onClick swaps an arrow's drawable when its group opens or
        // closes.
        arrow1 = (ImageView) findViewById(R.id.arrow1);
        arrow2 = (ImageView) findViewById(R.id.arrow2);
        arrow3 = (ImageView) findViewById(R.id.arrow3);
        arrow4 = (ImageView) findViewById(R.id.arrow4);
    }

    /**
     * Starts the profile detail request with the target id as its only parameter and
     * R.string.in_loading. The result arrives in onHttpSuccess under RELATION_SHIP_DETAIL_CODE, or
     * in onHttpError.
     */
    private void loadDate(){
        RelationShipDetailRequest request = new RelationShipDetailRequest(this,RelationShipDetailRequest.RELATION_SHIP_DETAIL_CODE,this);
        Map<String,Object> params = new HashMap<String, Object>();
        params.put("otherUserId", otherUserId);
        request.start("RelationshipDetail",R.string.in_loading,params);
    }
    /**
     * setBackground needs API 16; the NewApi suppression keeps lint from flagging it in this
     * method.
     */
    @SuppressLint("NewApi") @Override
    public void onClick(View v) {
        // A fresh Intent with no action is made for each click. Only the entrust branch replaces
        // it with one that has an action, so the check at the end launches an activity for that
        // branch alone. Every other branch only changes views or opens a dialog.
        intent = new Intent();
        switch (v.getId()) {
            case R.id.title_bar_view:
                call();
                break;
            case R.id.back_view:
                finish();
                break;
            case R.id.entrust_view:
                // Opens the entrust screen by implicit action and passes the viewed user's id as
                // "otherUserId".
                intent = new Intent("activity.elnovik.entrustactivity");
                intent.putExtra("otherUserId", otherUserId);
                break;
            case R.id.hellow_layout:
                alertPointShopWindow();
                break;
            case R.id.qiubo_layout:
                // Five preset phrases. The one tapped is sent as the message content by
                // saveQiuBoRequest.
                final String[] items = {"你好,可以认识你吗?","看了你的资料,感觉还不错,希望和你多一些沟通","看了你的资料,觉得你就是我要找的人",
                        "遇到你,是缘分;喜欢你,是感觉","一个秋波,代表一个开始,希望我们从陌生到熟悉,从相遇到相知"};
                new AlertDialog.Builder(this)
                .setItems(items,new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the tapped row's position, so it always indexes within items.
                        saveQiuBoRequest(items[which]);
                    }
                }).show();
                break;
            // The three tab headers work as one selector. The tapped header shows its section,
            // hides the other two, and takes the selected background with white text, while the
            // other two lose their background and use the unselected colour. Adding a tab means
            // changing all three branches.
            case R.id.info_view:
                detail_info_layout.setVisibility(View.VISIBLE);
                mate_select_layout.setVisibility(View.GONE);
                photo_view_layout.setVisibility(View.GONE);

                info_view.setBackgroundResource(R.drawable.luck_top_select_bg);
                zr_condition_view.setBackground(null);
                photo_view.setBackground(null);

                info_view.setTextColor(getResources().getColor(R.color.white));
                zr_condition_view.setTextColor(getResources().getColor(R.color.person_detail_choose));
                photo_view.setTextColor(getResources().getColor(R.color.person_detail_choose));
                break;  
            case R.id.zr_condition_view:
                detail_info_layout.setVisibility(View.GONE);
                mate_select_layout.setVisibility(View.VISIBLE);
                photo_view_layout.setVisibility(View.GONE);

                info_view.setBackground(null);
                zr_condition_view.setBackgroundResource(R.drawable.luck_top_select_bg);
                photo_view.setBackground(null);

                info_view.setTextColor(getResources().getColor(R.color.person_detail_choose));
                zr_condition_view.setTextColor(getResources().getColor(R.color.white));
                photo_view.setTextColor(getResources().getColor(R.color.person_detail_choose));
                break;  
            case R.id.photo_view:
                detail_info_layout.setVisibility(View.GONE);
                mate_select_layout.setVisibility(View.GONE);
                photo_view_layout.setVisibility(View.VISIBLE);

                info_view.setBackground(null);
                zr_condition_view.setBackground(null);
                photo_view.setBackgroundResource(R.drawable.luck_top_select_bg);

                info_view.setTextColor(getResources().getColor(R.color.person_detail_choose));
                zr_condition_view.setTextColor(getResources().getColor(R.color.person_detail_choose));
                photo_view.setTextColor(getResources().getColor(R.color.white));
                break;  

            // Each group toggles between GONE and VISIBLE, and any state other than GONE counts as
            // open and is closed. The arrow uses the vertical drawable when the group is open and
            // the horizontal one when it is closed.
            case R.id.person_info_layout:
                if(person_info_add_layout.getVisibility() == View.GONE){
                    person_info_add_layout.setVisibility(View.VISIBLE);
                    arrow1.setBackgroundResource(R.drawable.luck_arror_ver);
                }else{
                    person_info_add_layout.setVisibility(View.GONE);
                    arrow1.setBackgroundResource(R.drawable.luck_arror_hor);
                }
                break; 
            case R.id.heart_layout:
                if(heart_add_layout.getVisibility() == View.GONE){
                    heart_add_layout.setVisibility(View.VISIBLE);
                    arrow2.setBackgroundResource(R.drawable.luck_arror_ver);
                }else{
                    heart_add_layout.setVisibility(View.GONE);
                    arrow2.setBackgroundResource(R.drawable.luck_arror_hor);
                }
                break; 
            case R.id.life_layout:
                if(life_add_layout.getVisibility() == View.GONE){
                    life_add_layout.setVisibility(View.VISIBLE);
                    arrow3.setBackgroundResource(R.drawable.luck_arror_ver);
                }else{
                    life_add_layout.setVisibility(View.GONE);
                    arrow3.setBackgroundResource(R.drawable.luck_arror_hor);
                }
                break; 
            case R.id.interest_layout:
                if(interest_add_layout.getVisibility() == View.GONE){
                    interest_add_layout.setVisibility(View.VISIBLE);
                    arrow4.setBackgroundResource(R.drawable.luck_arror_ver);
                }else{
                    interest_add_layout.setVisibility(View.GONE);
                    arrow4.setBackgroundResource(R.drawable.luck_arror_hor);
                }
                break; 
            default:
                break;
        }
        // Only an action-bearing intent, set by the entrust branch, is launched.
        if(intent.getAction() != null){
            startActivity(intent);
        }
    }
    /**
     * Posts the chosen phrase as "content" from the user id held in Cache to the viewed user. On
     * success the SEND_QIUBO_CODE branch shows a toast.
     */
    private void saveQiuBoRequest(String qiubo){
        DefaultRequest request = new DefaultRequest(this,DefaultRequest.SEND_QIUBO_CODE,this);
        Map<String,Object> params = new HashMap<String, Object>();
        params.put("userId",Cache.init(ctx).getUserId());
        params.put("content",qiubo);
        params.put("otherUserId",otherUserId);
        request.start("BrightLeer",R.string.in_loading,params);
    }
    /**
     * Built like saveQiuBoRequest but with SEND_HELLO_CODE and "SayHello". Its success branch also
     * dismisses the popup, so it relies on alertPointShopWindow having created it, which is the
     * only caller path.
     */
    private void saveHelloRequest(String hello){
        DefaultRequest request = new DefaultRequest(this,DefaultRequest.SEND_HELLO_CODE,this);
        Map<String,Object> params = new HashMap<String, Object>();
        params.put("userId",Cache.init(ctx).getUserId());
        params.put("content",hello);
        params.put("otherUserId",otherUserId);
        request.start("SayHello",R.string.in_loading,params);
    }
    @Override
    public void onHttpSuccess(int backCode, UIResponse data) {
        switch (backCode) {
            case RelationShipDetailRequest.RELATION_SHIP_DETAIL_CODE:
                // The cast relies on the detail request returning a RelationShipDetailVO as its
                // data.
                RelationShipDetailVO vo = (RelationShipDetailVO) data.getData();
                RoundedImageView icon = (RoundedImageView) this.findViewById(R.id.icon_view);
                
                TextView name_view = (TextView) findViewById(R.id.name_view);
                name_view.setText(vo.getUserName());

                ImageLoader.getInstance().displayImage(vo.getIcon(), icon,ImgUtil.getOptions(R.drawable.user_default));
                // Income and marital status become labels by position. getArrayIndex finds the
                // id's position in the id list, and the label list is read at that position.
                // Example: with moneyIdList [0,5,8] and income 8, the label at position 2 is
                // shown. An unlisted id falls back to position 0.
                String money = DataInitCache.moneyList.get(getArrayIndex(DataInitCache.moneyIdList,Integer.valueOf(vo.getMonthlyIncome())));
                String marry = DataInitCache.marryList.get(getArrayIndex(DataInitCache.marryIdList,Integer.valueOf(vo.getMaritalStatus())));
                TextView detail_view = (TextView) findViewById(R.id.detail_view);
                // Example: age 28 and height 170 give "28岁/170cm/", followed by the marital and
                // income labels separated by "/".
                detail_view.setText(vo.getAge() + "岁/" + vo.getPersonHeight() + "cm/" + marry + "/" +money);
                
                // Nature is a comma-separated list of tag names, each shown as a label chip by
                // addCondition.
                String[] natureArray = vo .getNature().split(",");
                if(natureArray != null){
                    addCondition(natureArray);
                }
                ((TextView)findViewById(R.id.heart_view)).setText(vo.getHeartDetail());
                
                // Each section is filled only when the response includes it. A missing section
                // leaves its views as the layout defines them.
                if(vo.getPersonDetailInfoVo() != null){
                    loadPersonDetailData(vo.getPersonDetailInfoVo());
                }
                if(vo.getLifeAttentionVo() != null){
                    loadPersonAttentionData(vo.getLifeAttentionVo());
                }
                if(vo.getInterestVo() != null){
                    loadPersonHobbyData(vo.getInterestVo());
                }
                if(vo.getChoolseSouseStandarVo() != null){
                    loadChooseData(vo.getChoolseSouseStandarVo());
                }
                if(vo.getPhoteDetail() != null){
                    loadPhotosData(vo.getPhoteDetail());
                }
                break;
            case DefaultRequest.SEND_QIUBO_CODE://秋波
                MsgUtil.toast(ctx, "秋波发送成功");
                break;
            case DefaultRequest.SEND_HELLO_CODE://说您好
                // popup was assigned when the greeting popup was shown, since that popup's grid is
                // the only place a hello request starts.
                popup.dismiss();
                MsgUtil.toast(ctx, "打招呼发送成功");
                break;
            default:
                break;
        }

    }
    @Override
    public void onHttpError(int backCode, int respCode, String desc) {
        MsgUtil.toast(ctx,desc);
    }

    /**
     * 添加性格以及添加标签
     * @param list
     */
    private void addCondition(String[] list) {
        // Wraps tags into rows. A tag's width is its measured text plus the margin and both
        // paddings, raised to at least bmpw. The tag joins the current row while the remaining
        // screen width exceeds it; otherwise the row is emitted and the tag starts a new one.
        // Example: screen 1080 and tags 300 wide: three tags bring width to 900, then 1080-900=180
        // is not above 300, so a row of three is added and the fourth starts a new row with width
        // 300.
        if (list != null && list.length > 0) {
            findViewById(R.id.add_label_layout).setVisibility(View.VISIBLE);
            LinearLayout listLayout = (LinearLayout)findViewById(R.id.newtag_list_layout);
            // Removes rows from any earlier call, so a reload does not duplicate tags.
            listLayout.removeAllViews();

            // bmpw is the minimum tag width: the label bitmap's width plus the same margin and two
            // paddings. The bitmap is decoded only to read that width.
            int bmpw = BitmapFactory.decodeResource(getResources(),R.drawable.luck_label).getWidth()
                    + margin + padding + padding;//标签图片宽度

            int width = 0; 
            TextView tagRowView = null;
            List<View> tagViews = new ArrayList<View>();
            for (int i = 0; i < list.length; i++) {
                String tagName = list[i];
                // An empty name is skipped, and the tags around it are laid out as usual. An empty
                // nature string splits to a single empty element, so no tag is shown.
                if (tagName.equals("")) {
                    continue;
                }
                // The loop index becomes the view id, so ids follow positions in the split array,
                // with gaps where empty names were skipped.
                tagRowView = createTextView(i, tagName);
                int textViewWidth = (int)paint.measureText(tagRowView.getText().toString());
                int tagWidth = margin + textViewWidth + padding + padding;

                if (tagWidth < bmpw) {
                    tagWidth = bmpw;
                }
                if ((screenWidth - width) > tagWidth) {
                    tagViews.add(tagRowView);
                    width += tagWidth;
                } else {
                    // If the very first tag is at least as wide as the screen, tagViews is still
                    // empty here, so an empty row is added before that tag's row.
                    width = tagWidth;
                    createRowLayout(tagViews, listLayout);
                    tagViews = new ArrayList<View>();
                    tagViews.add(tagRowView);
                }
            }
            // Emits the last, partly filled row. Clearing the list afterwards does not detach
            // views already added to it.
            createRowLayout(tagViews, listLayout);
            tagViews.clear();
        } else {
            findViewById(R.id.add_label_layout).setVisibility(View.GONE);
        }
    }
    /**
     * 创建每一行的父容器
     * @param tagViews
     * @param listLayout
     */
    private void createRowLayout(List<View> tagViews, LinearLayout listLayout){
        // Puts the given views into one horizontal, full-width row appended to listLayout. An
        // empty list still adds an empty row.
        if(tagViews != null){
            LinearLayout tagRowLayout = new LinearLayout(this);
            tagRowLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            tagRowLayout.setLayoutParams(params);
            for (View tagView : tagViews) {
                tagRowLayout.addView(tagView);
            }
            listLayout.addView(tagRowLayout);
        }
    }
    /**
     * 创建文本标签
     */
    private TextView createTextView(int id, String text){
        // Builds one tag chip: label background, grey 13sp centred text, padding on all sides, and
        // left and top margins that space chips apart. The bottom margin is 1px and there is no
        // right margin.
        TextView textView = new TextView(this);
        textView.setBackgroundResource(R.drawable.luck_label);
        textView.setTextColor(Color.parseColor("#616161"));
        textView.setTextSize(13);
        textView.setText(text);
        textView.setId(id);
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(margin, margin, 0, 1);
        textView.setLayoutParams(lp);
        return textView;
    }
    /**
     * Nine greeting phrases for the popup grid. GridAdapter displays this array in order, and a
     * tapped position indexes the same array, so the phrase sent always matches the cell shown.
     */
    private String[] nameArray= {"打招呼", "抛媚眼", "送鸡汤", "献殷勤", "逗一下", "生日祝福", "表扬", "拥抱", "邀请度假"};

//打招呼对话框
    private void alertPointShopWindow(){
        // Builds the greeting popup: a grid of nameArray entries, four fifths of the screen wide,
        // centred over detail_layout and offset down by the status bar height. Tapping a cell
        // sends that phrase, and the success branch in onHttpSuccess dismisses the popup.
        View view = LayoutInflater.from(this).inflate(R.layout.alert_window_hellow_layout, null);
        LinearLayout top_layout = (LinearLayout)view.findViewById(R.id.top_layout);
        top_layout.setBackgroundResource(R.drawable.gift_draw_alert_window_bg);

        GridView moreGridView = (GridView) view.findViewById(R.id.changeGridview);
        GridAdapter adapter = new GridAdapter(this);
        moreGridView.setAdapter(adapter);

        // Division happens first, so the width is width/5 then times 4. Example: 1080 gives 216*4
        // = 864 px.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtil.getScreenWidth(ctx)/5*4,LayoutParams.WRAP_CONTENT);
        top_layout.setLayoutParams(params);

        // Each call creates a new popup and overwrites the static field with it.
        popup = new PopupWindow(view,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);

        // Focusable, so the popup receives touch and key input while it is shown.
        popup.setFocusable(true);
        popup.update();
        popup.setOutsideTouchable(true);
        view.setFocusableInTouchMode(false);
        popup.showAtLocation((View) findViewById(R.id.detail_layout), Gravity.CENTER, 0, ScreenUtil.getStatusBarHeight(ctx));

        moreGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index,long id) {
                // index is the grid position, which equals the nameArray position because the
                // adapter serves that array in order.
                saveHelloRequest(nameArray[index]);
            }
        });
    }

    /**
     * Serves nameArray to the greeting grid, one text cell per phrase with the cell's image
     * hidden.
     */
    class GridAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private Context context;
        @SuppressWarnings("static-access")
        public GridAdapter(Context c) {
            context = c;
            mInflater = (LayoutInflater) context
                    .getSystemService(context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return nameArray.length;
        }

        @Override
        public Object getItem(int index) {
            return nameArray[index];
        }

        @Override
        public long getItemId(int index) {
            return index;
        }

        @Override
        public View getView(int index, View view, ViewGroup parent) {
            GridHolder holder;
            // Reuses the passed-in cell when there is one. A new cell is inflated, with its child
            // views cached in a GridHolder tag, only when none is given.
            if (view == null) {
                view = mInflater.inflate(R.layout.more_grid_item, null);
                holder = new GridHolder();
                holder.moreName = (TextView) view.findViewById(R.id.itemText);
                holder.moreImage = (ImageView) view.findViewById(R.id.itemImage);
                view.setTag(holder);
            } else {
                holder = (GridHolder) view.getTag();
            }
            holder.moreName.setText(nameArray[index]);
            // The image is hidden on every bind, recycled cells included.
            holder.moreImage.setVisibility(View.GONE);
            return view;
        }

        private class GridHolder {
            TextView moreName;
            ImageView moreImage;
        }
    }
    
    /**
     * Fills the personal-info group. Each coded field is turned into a label by finding the id's
     * position in an id list and reading the paired label list at that position. Free-text fields
     * such as QQ, MSN and school are shown as received.
     */
    private void loadPersonDetailData(PersonDetailInfoVO vo){
        // Must run before the body lookup below, because it appends the body labels and ids for
        // the sex stored in Cache. The static lists are emptied only in onDestroy. When that sex
        // is neither 1 nor 0 the lists stay empty, and bodyList.get throws
        // IndexOutOfBoundsException.
        initPersonDetailDate();
        TextView qq_view = (TextView) findViewById(R.id.qq_view);
        qq_view.setText("QQ号码:"+vo.getQq());
        TextView msn_view = (TextView) findViewById(R.id.msn_view);
        msn_view.setText("MSN:"+vo.getMsn());
        TextView body_view = (TextView) findViewById(R.id.body_view);
        body_view.setText("体型:"+bodyList.get(getArrayIndex(bodyIdList, vo.getBody())));
        TextView weight_view = (TextView) findViewById(R.id.weight_view);
        weight_view.setText("体重:"+DataInitCache.weightList.get(getArrayIndex(DataInitCache.weightIdList,vo.getWeight()))+"kg");
        TextView annimal_view = (TextView) findViewById(R.id.annimal_view);
        annimal_view.setText("生肖:"+DataInitCache.animalsList.get(getArrayIndex(DataInitCache.animalsIdList,vo.getAnimals())));
        TextView xz_view = (TextView) findViewById(R.id.xz_view);
        xz_view.setText("星座:"+DataInitCache.constlllationList.get(getArrayIndex(DataInitCache.constlllationIdList,vo.getConstllation())));
        TextView blood_view = (TextView) findViewById(R.id.blood_view);
        blood_view.setText("血型:"+DataInitCache.bloodTypeList.get(getArrayIndex(DataInitCache.bloodTypeIdList,vo.getBloodType())));
        // AreaCache turns province and city codes into a place name, once for the current address
        // and once for the registered one.
        String area = AreaCache.init(ctx).getArea(vo.getNowPro(),vo.getNowCity());
        String oldArea = AreaCache.init(ctx).getArea(vo.getOldPro(),vo.getOldCity());
        TextView now_address_view = (TextView) findViewById(R.id.now_address_view);
        now_address_view.setText("目前所在地:"+area);
        TextView old_address_view = (TextView) findViewById(R.id.old_address_view);
        old_address_view.setText("户籍所在地:"+oldArea);
        
        TextView mz_view = (TextView) findViewById(R.id.mz_view);
        mz_view.setText("民族:"+DataInitCache.nationList.get(getArrayIndex(DataInitCache.nationIdList,vo.getNation())));
        TextView zjxy_view = (TextView) findViewById(R.id.zjxy_view);
        zjxy_view.setText("宗教信仰:"+DataInitCache.faithList.get(getArrayIndex(DataInitCache.faithIdList,vo.getFaith())));
        TextView byyx_view = (TextView) findViewById(R.id.byyx_view);
        byyx_view.setText("毕业院校:"+vo.getGraduage());
        TextView bro_sister_view = (TextView) findViewById(R.id.bro_sister_view);
        bro_sister_view.setText("兄弟姐妹:"+DataInitCache.broSisterList.get(getArrayIndex(DataInitCache.broSisterIdList,vo.getBroSister())));
        // The stored value is comma-separated language ids, mapped through languageIdList.
        // Example: "1,3" gives languageList[0] and languageList[2] joined by a comma, with the
        // trailing comma removed by the substring.
        String[] langageArray = vo.getLanguage().split(",");
        String langage = "";
        // An empty language string skips the loop, so there is no trailing comma to trim and the
        // label is shown bare. A non-numeric id makes Integer.valueOf throw NumberFormatException.
        if(!vo.getLanguage().equals("")){
            for(int i=0;i<langageArray.length;i++){
                langage += DataInitCache.languageList.get(getArrayIndex(DataInitCache.languageIdList,Integer.valueOf(langageArray[i]))) + ",";
            }
            TextView language_view = (TextView) findViewById(R.id.language_view);
            language_view.setText("语言能力:"+langage.substring(0, langage.length()-1));
        }else{
            TextView language_view = (TextView) findViewById(R.id.language_view);
            language_view.setText("语言能力:");
        }
    }
    /**
     * Fills the life group. Smoking, drinking, job, car and want-child go through id lists. Food
     * and places use their ids directly as list positions: likeEat "2,5" shows likeEatList entries
     * 2 and 5 joined by a comma. An id at or past the list size throws IndexOutOfBoundsException.
     */
    private void loadPersonAttentionData(LifeAttentionVO vo){
        TextView xy_view = (TextView) findViewById(R.id.xy_view);
        xy_view.setText("是否吸烟:"+DataInitCache.smokeList.get(getArrayIndex(DataInitCache.smokeIdList,vo.getSmoke())));
        TextView hj_view = (TextView) findViewById(R.id.hj_view);
        hj_view.setText("是否喝酒:"+DataInitCache.drinkList.get(getArrayIndex(DataInitCache.drinkIdList,vo.getDrink())));
        TextView zy_view = (TextView) findViewById(R.id.zy_view);
        zy_view.setText("职业:"+DataInitCache.jobList.get(getArrayIndex(DataInitCache.jobIdList,vo.getJob())));
        TextView gcqk_view = (TextView) findViewById(R.id.gcqk_view);
        gcqk_view.setText("购车情况:"+DataInitCache.buyCarList.get(getArrayIndex(DataInitCache.buyCarIdList,vo.getBuyCar())));
        TextView xyhz_view = (TextView) findViewById(R.id.xyhz_view);
        xyhz_view.setText("是否想要孩子:"+DataInitCache.wantChildList.get(getArrayIndex(DataInitCache.wantChildIdList,vo.getWantChild())));

        // Comma-separated ids, which equal positions in likeEatList, with the empty string shown
        // as the bare label.
        String[] likeEatArray = vo.getLikeEat().split(",");
        String likeEat = "";
        if(!vo.getLikeEat().equals("")){
            for(int i=0;i<likeEatArray.length;i++){
                likeEat += DataInitCache.likeEatList.get(Integer.valueOf(likeEatArray[i])) + ",";
            }
            TextView like_food_view = (TextView) findViewById(R.id.like_food_view);
            like_food_view.setText("喜欢的美食:"+likeEat.substring(0, likeEat.length()-1));
        }else{
            TextView like_food_view = (TextView) findViewById(R.id.like_food_view);
            like_food_view.setText("喜欢的美食:");
        }

        // Same rule for liked places: ids are positions in likeAddressList, and an empty string
        // shows only the label.
        String[] likeAddressArray = vo.getLikeAddress().split(",");
        String likeAddress = "";
        if(!vo.getLikeAddress().equals("")){
            for(int i=0;i<likeAddressArray.length;i++){
                likeAddress += DataInitCache.likeAddressList.get(Integer.valueOf(likeAddressArray[i])) + ",";
            }
            TextView like_address_view = (TextView) findViewById(R.id.like_address_view);
            like_address_view.setText("喜欢的地方:"+likeAddress.substring(0, likeAddress.length()-1));
        }else{
            TextView like_address_view = (TextView) findViewById(R.id.like_address_view);
            like_address_view.setText("喜欢的地方:");
        }
    }
    /**
     * Fills the interest group. Activity, sport, music and film are each comma-separated ids used
     * directly as positions in their DataInitCache list and joined with commas; an empty value
     * shows only the label.
     */
    private void loadPersonHobbyData(HobbiesInterestVO vo){
        String likeactivity="";
        String likesport="";
        String likemusic="";
        String likefilm="";
        // All four strings are split before any is checked. Splitting an empty string gives one
        // empty element, so each loop is guarded by the equals check instead of the array length.
        String[] likeactivityArray = vo.getLikeActivity().split(",");
        String[] likesportArray = vo.getLikeSport().split(",");
        String[] likemusicArray = vo.getLikeMusic().split(",");
        String[] likefilmArray = vo.getLikeFilm().split(",");
        if(!vo.getLikeActivity().equals("")){
            for(int i=0;i<likeactivityArray.length;i++){
                likeactivity += DataInitCache.activityList.get(Integer.valueOf(likeactivityArray[i])) + ",";
            }
            TextView like_activity_view = (TextView) findViewById(R.id.like_activity_view);
            like_activity_view.setText("喜欢的活动:"+likeactivity.substring(0, likeactivity.length()-1));
        }else{
            TextView like_activity_view = (TextView) findViewById(R.id.like_activity_view);
            like_activity_view.setText("喜欢的活动:");
        }
        if(!vo.getLikeSport().equals("")){
            for(int i=0;i<likesportArray.length;i++){
                likesport += DataInitCache.sportList.get(Integer.valueOf(likesportArray[i])) + ",";
            }
            TextView like_sport_view = (TextView) findViewById(R.id.like_sport_view);
            like_sport_view.setText("喜欢的运动:"+likesport.substring(0, likesport.length()-1));
        }else{
            TextView like_sport_view = (TextView) findViewById(R.id.like_sport_view);
            like_sport_view.setText("喜欢的运动:");
        }
        if(!vo.getLikeMusic().equals("")){
            for(int i=0;i<likemusicArray.length;i++){
                likemusic += DataInitCache.musicList.get(Integer.valueOf(likemusicArray[i])) + ",";
            }
            TextView like_music_view = (TextView) findViewById(R.id.like_music_view);
            like_music_view.setText("喜欢的音乐:"+likemusic.substring(0, likemusic.length()-1));
        }else{
            TextView like_music_view = (TextView) findViewById(R.id.like_music_view);
            like_music_view.setText("喜欢的音乐:");
        }
        if(!vo.getLikeFilm().equals("")){
            for(int i=0;i<likefilmArray.length;i++){
                likefilm += DataInitCache.filmList.get(Integer.valueOf(likefilmArray[i])) + ",";
            }
            TextView like_film_view = (TextView) findViewById(R.id.like_film_view);
            like_film_view.setText("喜欢的电影:"+likefilm.substring(0, likefilm.length()-1));
        }else{
            TextView like_film_view = (TextView) findViewById(R.id.like_film_view);
            like_film_view.setText("喜欢的电影:");
        }
    }
    
    /**
     * Fills the mate-preference tab. Body, weight, ethnicity and registered address reuse view ids
     * from the personal-info group, so they are looked up inside mate_select_layout; a search of
     * the whole window could return the personal-info views instead.
     */
    private void loadChooseData(ChooseSouseStandarVO vo){
        // Only the current-area name, shown as the work area, and the registered-area name are
        // used.
        String area = AreaCache.init(ctx).getArea(vo.getNowPro(),vo.getNowCity());
        String oldArea = AreaCache.init(ctx).getArea(vo.getOldPro(),vo.getOldCity());
        TextView age_view = (TextView) findViewById(R.id.age_view);
        age_view.setText("年龄:"+DataInitCache.ageList.get(getArrayIndex(DataInitCache.ageIdList,vo.getAge())));
        TextView work_address_view = (TextView) findViewById(R.id.work_address_view);
        work_address_view.setText("工作地区:"+area);
        TextView education_view = (TextView) findViewById(R.id.education_view);
        education_view.setText("学历:"+DataInitCache.educatList.get(getArrayIndex(DataInitCache.educatIdList,vo.getEducation())));
        TextView child_view = (TextView) findViewById(R.id.child_view);
        child_view.setText("有无小孩:"+DataInitCache.sonList.get(getArrayIndex(DataInitCache.sonIdList,vo.getChildrenStatus())));
        TextView personhigh_view = (TextView) findViewById(R.id.personhigh_view);
        personhigh_view.setText("身高:"+DataInitCache.hightList.get(getArrayIndex(DataInitCache.hightIdList,vo.getPersonHeight())));
        TextView photo_detail_view = (TextView) findViewById(R.id.photo_detail_view);
        photo_detail_view.setText("有无照片:"+DataInitCache.photosList.get(getArrayIndex(DataInitCache.photosIdList,vo.getPhotos())));
        TextView nation_view = (TextView) findViewById(R.id.nation_view);
        nation_view.setText("性格:"+DataInitCache.natureList.get(getArrayIndex(DataInitCache.natureIdList,vo.getNature())));
        TextView bodys_view = (TextView) mate_select_layout.findViewById(R.id.body_view);
        // Relies on loadPersonDetailData having filled bodyList and bodyIdList first;
        // onHttpSuccess calls it earlier when the personal-info section is present.
        bodys_view.setText("体型:"+bodyList.get(getArrayIndex(bodyIdList,vo.getBody())));
        TextView weight_view = (TextView) mate_select_layout.findViewById(R.id.weight_view);
        weight_view.setText("体重:"+DataInitCache.weightList.get(getArrayIndex(DataInitCache.weightIdList,vo.getWeight())));
        TextView job_view = (TextView) findViewById(R.id.job_view);
        job_view.setText("职业:"+DataInitCache.jobList.get(getArrayIndex(DataInitCache.jobIdList,vo.getJob())));
        TextView mz_view = (TextView) mate_select_layout.findViewById(R.id.mz_view);
        mz_view.setText("民族:"+DataInitCache.nationList.get(getArrayIndex(DataInitCache.nationIdList,vo.getNation())));
        TextView old_address_view = (TextView) mate_select_layout.findViewById(R.id.old_address_view);
        old_address_view.setText("户口所在地:"+oldArea);
        TextView smoke_view = (TextView) findViewById(R.id.smoke_view);
        smoke_view.setText("是否吸烟:"+DataInitCache.smokeList.get(getArrayIndex(DataInitCache.smokeIdList,vo.getSmoke())));
        TextView drink_view = (TextView) findViewById(R.id.drink_view);
        drink_view.setText("是否喝酒:"+DataInitCache.drinkList.get(getArrayIndex(DataInitCache.drinkIdList,vo.getDrink())));
        TextView want_child_view = (TextView) findViewById(R.id.want_child_view);
        want_child_view.setText("是否想要小孩:"+DataInitCache.wantChildList.get(getArrayIndex(DataInitCache.wantChildIdList,vo.getHaveChild())));
    }
    
    /**
     * The value "0" means no photos and leaves the grid untouched. Any other value is split on
     * commas and handed to RelationShipPhotosAdapter.
     */
    private void loadPhotosData(final String photos){
        if(!photos.equals("0")){
            final String[] photosArray = photos.split(",");
            photosGridview = (RelationShipGridView) findViewById(R.id.photos_gridview);
            RelationShipPhotosAdapter adapter = new RelationShipPhotosAdapter(ctx, photosArray);
            photosGridview.setAdapter(adapter);
            photosGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,int index, long id) {
                    // The whole unsplit photos string and the tapped position go to the image
                    // switcher screen by implicit action.
                    Intent intent = new Intent("activity.elnovik.imageswitcheractivity");
                    intent.putExtra("photos",photos);
                    intent.putExtra("index", index);
                    startActivity(intent);
                }
            });
        }
    }
    //体型
    private void initPersonDetailDate(){
        // Picks the body label set by the sex stored in Cache: 1 gives one set, 0 gives another,
        // and any other value adds nothing. Each set has 12 labels paired by position with 12 ids.
        // The ids are not consecutive; for example, the second label pairs with id 20.
        int sex = Cache.init(ctx).getSex();
        if(sex == 1){
            bodyList.add("不限");
            bodyList.add("保留");
            bodyList.add("一般");
            bodyList.add("瘦长");
            bodyList.add("苗条");
            bodyList.add("高大美丽");
            bodyList.add("丰满");
            bodyList.add("富线条美");
            bodyList.add("皮肤白皙");
            bodyList.add("长发飘飘");
            bodyList.add("时尚卷发");
            bodyList.add("干练短发");
            bodyIdList.add(0);
            bodyIdList.add(20);
            bodyIdList.add(1);
            bodyIdList.add(2);
            bodyIdList.add(6);
            bodyIdList.add(7);
            bodyIdList.add(8);
            bodyIdList.add(9);
            bodyIdList.add(11);
            bodyIdList.add(12);
            bodyIdList.add(13);
            bodyIdList.add(14);
        }else if(sex == 0){
            bodyList.add("不限");
            bodyList.add("保留");
            bodyList.add("一般"); 
            bodyList.add("瘦长");
            bodyList.add("运动员型");
            bodyList.add("比较胖");
            bodyList.add("体格魁梧");
            bodyList.add("矮壮结实");
            bodyList.add("皮肤白皙");
            bodyList.add("黝黑健康");
            bodyList.add("眉清目秀");
            bodyList.add("浓眉大眼");
            bodyIdList.add(0);
            bodyIdList.add(20);
            bodyIdList.add(1);
            bodyIdList.add(2);
            bodyIdList.add(3);
            bodyIdList.add(4);
            bodyIdList.add(5);
            bodyIdList.add(10);
            bodyIdList.add(11);
            bodyIdList.add(15);
            bodyIdList.add(16);
            bodyIdList.add(17);
        }
    }
    /**
     * Linear search for the first position holding id. The Integer is unboxed, so values compare
     * by number. Example: in [0,20,1], id 1 gives 2 and id 99 gives 0. Because a missing id or an
     * empty list also returns 0, callers then read their first label, and an empty label list
     * throws on get(0).
     */
    private int getArrayIndex(List<Integer> list,int id){
        int index = 0;
        for(int i=0;i<list.size();i++){
            if(list.get(i) == id){
                index = i;
                break;
            }
        }
        return index;
    }
    @Override
    protected void onDestroy() {
        // Empties the shared static body lists, so the next profile screen fills them from
        // scratch.
        super.onDestroy();
        bodyList.clear();
        bodyIdList.clear();
    }
}
