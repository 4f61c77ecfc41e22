/*
 * Displays one message. The message passed in the starting intent supplies an id, a detail request
 * fetches the title, creation time and content, and the callback writes them into three text
 * views. During setup the activity also prepares a broadcast carrying the caller's list index and
 * message type, with status 1. Both the back key and the back view send that broadcast and then
 * finish, so the list screen can update that item's status. The title bar view calls call() from
 * the base class.
 */
package com.elnovik.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.elnovik.R;
import com.elnovik.activity.base.BaseActivity;
import com.elnovik.http.MsgDetailInfoRequest;
import com.elnovik.http.base.UIResponse;
import com.elnovik.http.handle.HttpCallback;
import com.elnovik.http.response.MessageVO;
import com.elnovik.util.MsgUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息详情界面
 *
 */
public class MessageDetailActivity extends BaseActivity implements View.OnClickListener,HttpCallback {
    /**
     * This action string is shared with the list screen's receiver, which compares incoming
     * broadcasts against it.
     */
    public static final String MY_NEW_LIFEFORM = "NEW_LIFEFORM";
    private MessageVO vo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_detail_layout);
        initUI();
    }

    /**
     * 初始化UI
     */
    private void initUI() {
        // The caller must put a MessageVO under the key msgVo, because its id is read immediately
        // to start the request.
        vo = (MessageVO) getIntent().getSerializableExtra("msgVo");
        getMsgDetailByIdRequest(vo.getId());
        findViewById(R.id.title_bar_view).setOnClickListener(this);
        findViewById(R.id.back_view).setOnClickListener(this);
        // intent is inherited from BaseActivity; it is built here and sent only when the screen is
        // left through the back view or the back key.
        intent = new Intent(MY_NEW_LIFEFORM);
        intent.putExtra("index", getIntent().getIntExtra("index", 0));
        // Status 1 is sent regardless of whether the detail request succeeded.
        intent.putExtra("msgStatus", 1);
        intent.putExtra("type", getIntent().getIntExtra("type", 0));
    }

    /**
     * 获取消息详情
     */
    private void getMsgDetailByIdRequest(int msgId) {
        MsgDetailInfoRequest request = new MsgDetailInfoRequest(ctx, MsgDetailInfoRequest.MSG_DETAIL_INFO_CODE, this);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("msgId", msgId);
        request.start("MessageDetail", 0, params);
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * android.view.View.OnClickListener#onClick(android.view.View)
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_view:// 右上角标题
                call();
                break;
            case R.id.back_view:
                sendBroadcast(intent);
                finish();
                break;

        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles the back key itself so that the broadcast is sent before finishing; any other
        // key falls through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            sendBroadcast(intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onHttpSuccess(int backCode, UIResponse data) {

        // This local variable shadows the vo field, which keeps the object that came from the
        // starting intent.
        MessageVO vo = (MessageVO) data.getData();
        ((TextView) findViewById(R.id.msg_title_view)).setText(vo.getTitle());
        ((TextView) findViewById(R.id.create_time_view)).setText(vo.getCreateTime());
        ((TextView) findViewById(R.id.content_view)).setText(vo.getContent());
    }

    @Override
    public void onHttpError(int backCode, int respCode, String desc) {
        // Shows the server's description text as a toast, and the three detail views stay
        // unchanged.
        MsgUtil.toast(ctx, desc);
    }
}
