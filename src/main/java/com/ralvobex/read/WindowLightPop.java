/*
 * A popup panel that sets the host window's brightness from a slider or hands brightness back to
 * the system setting. Both controls first write their choice into the ReadBookControl singleton
 * and then call initLight, which reads that stored state back and applies it to the activity's
 * window, so the window always shows what was just saved.
 */
package com.ralvobex.read;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.ralvobex.R;

/**
 * 屏幕亮度调节，可跟随系统
 */
public class WindowLightPop extends PopupWindow {

    private Activity activity;
    private SeekBar sbLight;
    private CheckBox cbFollowSys;

    public WindowLightPop(Context context) {
        super(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The context must be an Activity because initLight needs its window; any other Context
        // makes this cast throw ClassCastException.
        activity = (Activity) context;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_windowlight, null);
        setContentView(view);
        view.setBackgroundResource(ReadBookControl.getInstance().getTextBackground());
        sbLight = view.findViewById(R.id.sb_light);
        cbFollowSys = view.findViewById(R.id.cb_follow_sys);
        // Saved values are loaded before the listeners are attached, so these two setters neither
        // save anything nor change the brightness.
        sbLight.setProgress(ReadBookControl.getInstance().getLight());
        cbFollowSys.setChecked(ReadBookControl.getInstance().isLightFollowSys());
        sbLight.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags count. Moving the slider overrides follow-system by unchecking
                // the box; if it was checked, that fires the checkbox listener, which stores false
                // and applies the light.
                if (fromUser) {
                    ReadBookControl.getInstance().setLight(progress);
                    cbFollowSys.setChecked(false);
                    initLight();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        cbFollowSys.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ReadBookControl.getInstance().setLightFollowSys(isChecked);
                initLight();
            }
        });
        setFocusable(true);
        setOutsideTouchable(true);
    }

    /**
     * 把保存的亮度应用到当前窗口
     */
    public void initLight() {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        if (ReadBookControl.getInstance().isLightFollowSys()) {
            params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        } else {
            // Divides by 255f after flooring the stored value at 1, so a stored 0 gives 1/255 ≈
            // 0.0039 rather than a fully dark 0, and 128 gives about 0.502.
            params.screenBrightness = Math.max(1, ReadBookControl.getInstance().getLight()) / 255f;
        }
        // Changes to the params object only take effect once it is set back on the window.
        activity.getWindow().setAttributes(params);
    }
}
