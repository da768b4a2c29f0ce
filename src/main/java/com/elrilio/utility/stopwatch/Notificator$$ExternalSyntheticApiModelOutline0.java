package com.elrilio.utility.stopwatch;

import android.content.res.ColorStateList;

import androidx.appcompat.widget.AppCompatRadioButton;

public final /* synthetic */ class Notificator$$ExternalSyntheticApiModelOutline0 {
    /**
     * Sets the radio button's tint through its setButtonTintList method.
     */
    public static /* synthetic */ void setButtonTint(AppCompatRadioButton appCompatRadioButton, ColorStateList colorStateList) {
        appCompatRadioButton.setButtonTintList(colorStateList);
    }
}
