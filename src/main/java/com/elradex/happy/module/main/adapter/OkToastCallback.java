/*
 * Shows a success toast when sharing succeeds. It keeps the VoiceAdapter that created it but
 * reacts only to the success callback.
 */
package com.elradex.happy.module.main.adapter;

import com.elradex.happy.R;
import com.elradex.happy.common.view.ToastUtils;
import com.elradex.happy.common.view.ToastUtils.ToastStatus;
import com.elradex.happy.component.ShareCallback;

final class OkToastCallback
  implements ShareCallback
{
  final VoiceAdapter host;
  
  OkToastCallback(VoiceAdapter host)
  {
    this.host = host;
  }
  
  @Override
  public final void onShareSuccess()
  {
    ToastUtils.showToast(R.string.share_success, ToastStatus.OK);
  }
}
