// Stand-in for the maker's banner adapter type, which the ad callbacks hand on.
package com.lafonapps.common.ad.adapter;

public interface BannerViewAdapter {
}
