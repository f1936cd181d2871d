/*
 * Declares the setters a verification-code input view offers for its listener, selected and normal
 * colors, figures, bottom line height and margin, plus the listener's two callbacks.
 */
package com.lorveza.bot.Views.VerificationEditText;

public interface VerificationAction {
	void setOnVerificationCodeChangedListener(
			OnVerificationCodeChangedListener onVerCodeChangeListener);

	void setSelectedBackgroundColor(int backgroundColor);

	void setBottomSelectedColor(int borderColor);

	void setBottomNormalColor(int color);

	interface OnVerificationCodeChangedListener {

		void onVerCodeChanged(CharSequence s, int start, int before, int count);

		void onInputCompleted(CharSequence s);
	}

	void setFigures(int figures);

	void setBottomLineHeight(int lineHeight);

	void setVerCodeMargin(int margin);
}
