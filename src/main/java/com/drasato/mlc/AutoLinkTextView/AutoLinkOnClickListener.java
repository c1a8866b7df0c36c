package com.drasato.mlc.AutoLinkTextView;

/** Told which link of an AutoLinkTextView was tapped: its mode and the matched text. */
public interface AutoLinkOnClickListener {
    void onAutoLinkTextClick(AutoLinkMode autoLinkMode, String matchedText);
}
