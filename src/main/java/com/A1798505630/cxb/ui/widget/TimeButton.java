/*
 * Drives a countdown on a verification-code TextView. Once started, each tick disables the view
 * and shows the whole seconds left, and finishing re-enables it with retry text and a red-bordered
 * background.
 */
package com.A1798505630.cxb.ui.widget;

import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.A1798505630.cxb.R;

public class TimeButton extends CountDownTimer {


	TextView textview;

	public TimeButton(TextView textView, long millisInFuture, long countDownInterval) {
		// 参数millisInFuture表示以毫秒为单位 倒计时的总数
		// 例如 millisInFuture=1000 表示1秒
		// 参数countDownInterval表示 间隔 多少毫秒 调用一次onTick
		// 例如: countDownInterval =1000 ; 表示每1000毫秒调用一次onTick()
		super(millisInFuture, countDownInterval);
		this.textview = textView;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// A null view makes each tick do nothing.
		if (textview != null) {
			textview.setClickable(false);
			// Integer division truncates, so 59500 ms left shows 59. The first three characters,
			// here "59s", are then coloured red.
			textview.setText(millisUntilFinished / 1000 + "s后重新获取");
			textview.setBackgroundResource(R.drawable.selector_circular_fill_gray);

			SpannableString spannableString = new SpannableString(textview.getText().toString());  //获取按钮上的文字
			ForegroundColorSpan span = new ForegroundColorSpan(0xffff0000);
			// 将前3个字符标为红色，start为起始位置，end为结束位置（不含）
			spannableString.setSpan(span, 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			textview.setText(spannableString);
		}
	}



	@Override
	public void onFinish() {
		textview.setText("重新获取验证码");
		textview.setClickable(true);
		textview.setBackgroundResource(R.drawable.selector_circular_border_red);
	}

}
