package app.premium.ui;

import android.app.Activity;
import android.content.Intent;

import ixvelio.app.remove.screen.premium.PremiumPlanActivity;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ResultFinishAction extends Lambda implements Function0 {
    public final PremiumPlanActivity activity;

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        // Only when the screen was opened from one of these four sources does it hand the source
        // back with RESULT_OK and close; any other source leaves it open.
        if (CollectionsKt.listOf("select_tier_popup", "select_enhance_download_popup", "select_enhance_quality", "image_enhance_more_face_detected").contains(this.activity.getIntent().getStringExtra("source"))) {
            PremiumPlanActivity premiumPlanActivity = this.activity;
            Intent intent = new Intent();
            intent.putExtra("source", this.activity.getIntent().getStringExtra("source"));
            premiumPlanActivity.setResult(Activity.RESULT_OK, intent);
            this.activity.finish();
        }
        // Returns Unit whether or not the screen was closed.
        return Unit.INSTANCE;
    }

    public ResultFinishAction(PremiumPlanActivity premiumPlanActivity) {
        super(0);
        this.activity = premiumPlanActivity;
    }
}
