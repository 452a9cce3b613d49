package com.elradex.happy.module.main.adapter;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.elradex.happy.R;

/**
 * Colours the spanned text with bg_blue and removes the link underline; clicks do nothing. The
 * colour is read from the adapter's context on every draw.
 */
final class ColorClickableSpan
  extends ClickableSpan
{
  final VoiceCommentAdapter adapter;
  
  public ColorClickableSpan(VoiceCommentAdapter paramVoiceCommentAdapter)
  {
    this.adapter = paramVoiceCommentAdapter;
  }
  
  @Override
  public final void onClick(View paramView) {}
  
  @Override
  public final void updateDrawState(TextPaint paramTextPaint)
  {
    paramTextPaint.setColor(this.adapter.mContext.getResources().getColor(R.color.bg_blue));
    paramTextPaint.setUnderlineText(false);
  }
}
