package com.talrobex.smartapps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

/**
 * Shared base of the in-app web pages: a WebView showing getUrl(), under a top banner with the
 * app's name while isTopBannerVisible. The bottom menu reads isTopBannerVisible to tell the
 * pre-login pages (banner shown) from the same pages opened after login.
 */
public abstract class WebPage extends Fragment {
	/**
	 * From the bannerVisible argument; true when none is given (the pre-login tiles pass none).
	 */
	public boolean isTopBannerVisible = true;

	/**
	 * The page to show, named by the arguments or the settings; null when none is set.
	 */
	protected abstract String getUrl();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		isTopBannerVisible = args == null || args.getBoolean("bannerVisible", true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.screen_web, container, false);
		view.findViewById(R.id.web_banner).setVisibility(isTopBannerVisible ? View.VISIBLE : View.GONE);
		WebView webView = view.findViewById(R.id.web_view);
		// Links followed on the page stay in this view.
		webView.setWebViewClient(new WebViewClient());
		String url = getUrl();
		if (url == null || url.isEmpty()) {
			view.findViewById(R.id.web_empty).setVisibility(View.VISIBLE);
		} else {
			webView.loadUrl(url);
		}
		return view;
	}
}
