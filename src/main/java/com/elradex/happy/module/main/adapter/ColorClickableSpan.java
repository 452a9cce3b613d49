/*
 * Styles part of a comment as link-like text, blue from the adapter's context resources with no
 * underline, while taps on it do nothing. It holds the adapter only to reach that context.
 */
package com.elradex.happy.module.main.adapter;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.elradex.happy.R;

final class ColorClickableSpan
  extends ClickableSpan
{
  final VoiceCommentAdapter adapter;
  
  public ColorClickableSpan(VoiceCommentAdapter adapter)
  {
    this.adapter = adapter;
  }
  
  @Override
  public final void onClick(View widget) {}
  
  @Override
  public final void updateDrawState(TextPaint textPaint)
  {
    textPaint.setColor(this.adapter.mContext.getResources().getColor(R.color.bg_blue));
    textPaint.setUnderlineText(false);
  }
}
