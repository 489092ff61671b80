/*
 * Contract for a code-entry view: set its text, and be told whether the code is complete.
 */
package com.zalnovio.sdk.ui.view.verifycode;

/** A verification-code input. */
public interface IPhoneCode {
    void setText(String text);

    void setOnVCodeCompleteListener(OnVCodeInputListener listener);

    interface OnVCodeInputListener {
        void vCodeComplete(String code);

        void vCodeIncomplete(String code);
    }
}
