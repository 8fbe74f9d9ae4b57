// Stand-in for the RongCloud IM SDK (RongConversationActivity): its title bar and target id, no chat.
package io.rong.imkit.conversation;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import io.rong.imkit.widget.TitleBar;

public class RongConversationActivity extends AppCompatActivity {

    protected TitleBar mTitleBar;
    protected String mTargetId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTargetId = getIntent().getStringExtra("targetId");
        mTitleBar = new TitleBar(this, null);
        setContentView(mTitleBar);
    }
}
