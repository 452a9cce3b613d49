/*
 * Reports the result of a follow request started from a ranking row. The one-argument callback
 * shows a failure toast. The three-argument callback shows a success toast and messages the
 * Handler kept in the session map. Both react only to ATTENTION_USER and ignore every other action
 * type.
 */
package com.elradex.happy.module.main.adapter;

import android.os.Handler;
import android.os.Message;

import com.elradex.happy.R;
import com.elradex.happy.common.view.ToastUtils;
import com.elradex.happy.common.view.ToastUtils.ToastStatus;
import com.elradex.happy.logic.service.ServiceListener;
import com.elradex.happy.logic.service.ServiceListener.ActionTypes;

final class AttentionServiceListener
  implements ServiceListener
{
  /**
   * Through its adapter, gives access to the AppManager session map used to find the Handler.
   */
  final FollowClickListener host;
  
  AttentionServiceListener(FollowClickListener host)
  {
    this.host = host;
  }
  
  @Override
  public final void onComplete(ActionTypes actionType)
  {
    switch(actionType)
    {
    default: 
        break;
    case ATTENTION_USER:  
        ToastUtils.showToast( R.string.follow_fail, ToastStatus.ERROR);
        break;
    }
  }
    
  @Override
  public final void onComplete(ActionTypes actionType, Object request, Object result)
  {
    switch(actionType)
    {
    default: 
    	break;
    	case ATTENTION_USER: 
        ToastUtils.showToast(R.string.follow_success, ToastStatus.OK);
        
        // notify the handler registered under "rank"
        Message message = new Message();
        // After a successful follow, message 10002 goes to the Handler stored under "rank", if the
        // ranking screen is still open.
        message.what = 10002;
        // The session map value is cast straight to Handler, so any other type stored under "rank"
        // throws ClassCastException.
        Handler rank = (Handler)this.host.adapter.logic.getSessionMap().get("rank");
        if (rank != null)
            rank.sendMessage(message);
        break;
      
    }
  }
}
