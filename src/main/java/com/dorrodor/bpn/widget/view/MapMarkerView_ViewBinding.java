package com.dorrodor.bpn.widget.view;

import android.support.annotation.ap;
import android.support.annotation.i;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.d;

import com.dorrodor.bpn.R;

public class MapMarkerView_ViewBinding implements Unbinder {
  private MapMarkerView target;

  @ap
  public MapMarkerView_ViewBinding(MapMarkerView target) {
    // The single-argument form uses the view itself as the source.
    this(target, target);
  }

  @ap
  public MapMarkerView_ViewBinding(MapMarkerView target, View source) {
    this.target = target;

    target.mTvStationName = d.b(source, R.id.mTvStationName, "field 'mTvStationName'", TextView.class);
    target.mTvDistance = d.b(source, R.id.mTvDistance, "field 'mTvDistance'", TextView.class);
    target.mTvAddress = d.b(source, R.id.mTvAddress, "field 'mTvAddress'", TextView.class);
    target.mTvKC = d.b(source, R.id.mTvKC, "field 'mTvKC'", TextView.class);
    target.mTvMC = d.b(source, R.id.mTvMC, "field 'mTvMC'", TextView.class);
    target.mTvChargeFee = d.b(source, R.id.mTvChargeFee, "field 'mTvChargeFee'", TextView.class);
    target.mTvCompany = d.b(source, R.id.mTvCompany, "field 'mTvCompany'", TextView.class);
    target.mActionNav = d.b(source, R.id.mActionNav, "field 'mActionNav'", LinearLayout.class);
    target.mActionCharge = d.b(source, R.id.mActionCharge, "field 'mActionCharge'", LinearLayout.class);
    target.mActionCollect = d.b(source, R.id.mActionCollect, "field 'mActionCollect'", ImageView.class);
    target.mTvServiceFee = d.b(source, R.id.mTvServiceFee, "field 'mTvServiceFee'", TextView.class);
    target.mActionCollectIv = d.b(source, R.id.mActionCollectIv, "field 'mActionCollectIv'", RelativeLayout.class);
  }

  @Override
  @i
  public void unbind() {
    MapMarkerView target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared so the view releases its children; accessing them after unbind gives
    // null.
    target.mTvStationName = null;
    target.mTvDistance = null;
    target.mTvAddress = null;
    target.mTvKC = null;
    target.mTvMC = null;
    target.mTvChargeFee = null;
    target.mTvCompany = null;
    target.mActionNav = null;
    target.mActionCharge = null;
    target.mActionCollect = null;
    target.mTvServiceFee = null;
    target.mActionCollectIv = null;
  }
}
