/*
 * Receives native event callbacks and forwards each to the IxnoNixModule set by Init; events
 * arriving before Init are dropped.
 */
package ixnonix.cpp;

import com.LandaRex.MxJNIEvent;

public class MxJNIEventInstance extends MxJNIEvent {
    private IxnoNixModule mModule = null;
    public void Init(IxnoNixModule module){
        mModule = module;
    }
    /**
     * 事件回调,转发给插件模块
     * @param nEvent 事件类型
     * @param param 事件参数
     */
    @Override
    public void onEvent(int nEvent, String param) {
        if(mModule==null)
            return;

        mModule.onEvent(nEvent, param);
    };
}
