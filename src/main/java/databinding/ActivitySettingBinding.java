/*
 * Exposes the settings screen's views through fields filled once in the constructor. There is no
 * bind method; the only entry point is inflate, which casts the inflated root to LinearLayout and
 * runs the private constructor.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.switchmaterial.SwitchMaterial;

import ixvelio.app.remove.R;

/** View binding of res/layout/activity_setting.xml, written by hand like a generated one. */
public final class ActivitySettingBinding {
    private final LinearLayout rootView;
    /**
     * The rows are held as plain View, so only View members such as click listeners are reachable
     * without a cast.
     */
    public final View settingBack;
    public final TextView settingTitle;
    public final View settingWatermark;
    public final SwitchMaterial settingSwitch;
    public final View settingShare;
    public final View settingRate;

    private ActivitySettingBinding(LinearLayout rootView) {
        this.rootView = rootView;
        settingBack = rootView.findViewById(R.id.settingBack);
        settingTitle = rootView.findViewById(R.id.settingTitle);
        settingWatermark = rootView.findViewById(R.id.settingWatermark);
        settingSwitch = rootView.findViewById(R.id.settingSwitch);
        settingShare = rootView.findViewById(R.id.settingShare);
        settingRate = rootView.findViewById(R.id.settingRate);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivitySettingBinding inflate(LayoutInflater inflater) {
        // There is no parent, so the root's layout_ attributes are ignored, and a root that is not
        // a LinearLayout throws ClassCastException here.
        return new ActivitySettingBinding((LinearLayout) inflater.inflate(R.layout.activity_setting, null, false));
    }
}
