/*
 * Binds the About screen's views. The constructor finds each required view by id under the given
 * root and stores it in the activity's public fields. ButterKnife's findRequiredViewAsType throws
 * when a view is missing or has the wrong type, and the quoted field name appears in that error.
 * unbind clears the fields again.
 */
package com.pridarel.musicaanime.activities;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pridarel.musicaanime.R;
import com.google.android.material.navigation.NavigationView;

public class AboutUsActivity_ViewBinding implements Unbinder {
    public AboutUsActivity target;

    public AboutUsActivity_ViewBinding(AboutUsActivity aboutUsActivity, View view) {
        this.target = aboutUsActivity;
        aboutUsActivity.adView = Utils.findRequiredViewAsType(view, R.id.adView, "field 'adView'", RelativeLayout.class);
        aboutUsActivity.drawer = Utils.findRequiredViewAsType(view, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
        aboutUsActivity.navigationView = Utils.findRequiredViewAsType(view, R.id.nav_view, "field 'navigationView'", NavigationView.class);
        aboutUsActivity.tvWebsite = Utils.findRequiredViewAsType(view, R.id.website, "field 'tvWebsite'", TextView.class);
        aboutUsActivity.tvTos = Utils.findRequiredViewAsType(view, R.id.tos_title, "field 'tvTos'", TextView.class);
    }

    @Override
    public void unbind() {
        AboutUsActivity aboutUsActivity = this.target;
        if (aboutUsActivity == null) {
            // Only one unbind is allowed per binding; a second call fails here.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared first, so any later unbind call hits the exception above.
        this.target = null;
        aboutUsActivity.adView = null;
        aboutUsActivity.drawer = null;
        aboutUsActivity.navigationView = null;
        aboutUsActivity.tvWebsite = null;
        aboutUsActivity.tvTos = null;
    }
}
