package org.cocos2dx.cpp;

import android.app.Activity;

/**
 * 录音界面
 */
public class MainRecordActivity extends Activity {
}
