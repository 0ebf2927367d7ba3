/*
 * Web login screen that shows either the registration page or an SSO login page in a WebView.
 * After login, it exchanges the completed login's query for tokens. onCreate reads "ppi_register":
 * registration loads a fixed URL picked by the app's start count. Login first builds the SSO URL
 * asynchronously and passes it to loadLoginUrl. WebViewLoginClient is given this activity, and
 * pairWithQuery and setWebVisible are its public entry points for finishing the login and swapping
 * spinner and page. All subscriptions share one CompositeDisposable disposed in onDestroy.
 */
package nl.talvenix.app.ui.activity.login;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

import io.reactivex.disposables.CompositeDisposable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import javax.net.ssl.SSLHandshakeException;

import nl.talvenix.app.MijnTalvenixApplication;
import nl.talvenix.app.R;
import nl.talvenix.app.auth.AuthConstants;
import nl.talvenix.app.auth.LoginErrorCode;
import nl.talvenix.app.auth.ScreenNavigator;
import nl.talvenix.app.auth.SsoUrlBuilder;
import nl.talvenix.app.auth.TokenFetcher;
import nl.talvenix.app.network.api.ApiException;
import nl.talvenix.app.actions.ui.AppUtils;
import nl.talvenix.app.core.ui.activity.NavigationDrawerActivity;

import timber.log.Timber;

/**
 * Activity responsible for user login
 */
public class WebViewLoginActivity extends NavigationDrawerActivity {
	public static final String TAG = WebViewLoginActivity.class.getSimpleName();

	private WebView webView;
	private ProgressBar spinner;
	boolean ppiRegister;
	private CompositeDisposable disposables;

	boolean loginStarted = false;

	/**
	 * The dialog cannot be cancelled; its only button runs onBackPressed, which outside
	 * registration uses the default back handling.
	 */
	private void showServerError() {
		new AlertDialog.Builder(WebViewLoginActivity.this)
				.setTitle(getString(R.string.server_error_message_title))
				.setMessage(getString(R.string.server_error_message))
				.setCancelable(false)
				.setPositiveButton(getString(R.string.server_error_message_btn), (di, i) -> {
					onBackPressed();
					di.dismiss();
				})
				.show();
	}

	/**
	 * After the login is completed use the query string to fetch the token!
	 *
	 * @param query query string of the completed login
	 */
	public void pairWithQuery(String query) {
		disposables.add(
				new TokenFetcher(query)
						.fetchToken(this)
						.observeOn(AndroidSchedulers.mainThread())
						.subscribe(() -> {
							ScreenNavigator.openTerms(WebViewLoginActivity.this);
						}, error -> {
							// SSL handshake failures also go to handleRequestError here, unlike in
							// DevicePairSuccessActivity; other errors open the server-error
							// screen.
							if (error instanceof ApiException || error instanceof SSLHandshakeException) {
								AppUtils.handleRequestError(this, error, "koppelen");
							} else {
								ScreenNavigator.showServerError(WebViewLoginActivity.this);
						}
		}));
	}

	public void loadLoginUrl(String loginUrl) {
		Timber.tag(TAG).d("launchLoginOnWebView");

		loginStarted = false;

		// Multiple-window support is what makes the WebView call onCreateWindow below; both
		// settings are applied before the page loads.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportMultipleWindows(true);

		webView.setWebViewClient(new WebViewLoginClient(this));
		webView.setWebChromeClient(new WebChromeClient(){
			@Override
			public boolean onCreateWindow(WebView mWebView, boolean isDialog, boolean isUserGesture, Message resultMsg) {
				// The hit-test result gives the URL of the tapped link; without one, the request
				// is refused.
				WebView.HitTestResult href = mWebView.getHitTestResult();
				// Open the requested window's link outside the app
				String sourceURL = href.getExtra();
				if (sourceURL == null) {
					return false;
				}
				Context context = mWebView.getContext();
				context.startActivity( new Intent(Intent.ACTION_VIEW, Uri.parse(sourceURL) ) );
				// The link opens through ACTION_VIEW in another app, and returning false tells the
				// WebView no window was created.
				return false; // no new WebView window is created
			}
		});


		// Registration is loaded with GET; login is sent as a POST with no body, queued on the
		// view's message queue.
		if (ppiRegister) {
			webView.loadUrl(loginUrl);
		} else {
			webView.post(() -> {
					webView.postUrl(loginUrl, null);
					});
		}
	}

	@Override
	public void onBackPressed() {
		if (!AppUtils.closeDrawerIfOpen(this.drawerLayout)) {
			// During registration, back asks for confirmation and finishes only on Yes; No just
			// closes the dialog.
			if(ppiRegister) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle(getResources().getString(R.string.exit_ppi_reg_query_body));
				builder.setCancelable(true);
				builder.setPositiveButton(
						getResources().getString(R.string.Yes),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								finish();
							}
						});

				builder.setNegativeButton(
						getResources().getString(R.string.No),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
				builder.show();
			} else {
				super.onBackPressed();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		disposables = new CompositeDisposable();
		getLayoutInflater().inflate(R.layout.activity_login, this.contentFrame);

		spinner = (ProgressBar) findViewById(R.id.loading_spinner);
		webView = (WebView) findViewById(R.id.androidwebview);

		// The spinner starts visible; setWebVisible(true) later fades it out in favour of the
		// page.
		spinner.setVisibility(View.VISIBLE);

		// The intent must carry extras; DevicePairActivity's button listener always puts
		// "ppi_register".
		ppiRegister = getIntent().getExtras().getBoolean("ppi_register", false);
		if (ppiRegister) {
			// The registration URL is looked up in registrationUrls at the index given by the
			// application's start count.
			loadLoginUrl(AuthConstants.registrationUrls[MijnTalvenixApplication.fromActivity(this).getStartCount()]);
		} else {
			disposables.add(SsoUrlBuilder.buildSsoLoginUrl(this)
					.subscribe(this::loadLoginUrl, error -> {
						// An SSL handshake failure while building the URL reports an
						// invalid-certificate login error; any other error shows the server-error
						// dialog.
						if (error instanceof SSLHandshakeException) {
							AppUtils.showLoginError(this, LoginErrorCode.ERR_CERTIFICATE_INVALID, "koppelen");
						} else {
							showServerError();
						}
					}));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		disposables.dispose();
	}

	/**
	 * Fade between actual web view and spinner
	 *
	 * @param visible whether the webview should be visible or the spinner!
	 */
	public void setWebVisible(boolean visible) {
		View showView = visible ? webView : spinner;
		View hideView = visible ? spinner : webView;

		// The shown view is set to alpha 0 and made visible first, so it fades in from invisible.
		showView.setAlpha(0f);
		showView.setVisibility(View.VISIBLE);

		// Clearing the listener stops an earlier hide animation's end callback from setting this
		// view GONE after it fades in.
		showView.animate().alpha(1f).setDuration(100).setListener(null);

		hideView.animate().alpha(0f).setDuration(100)
				.setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						// GONE is applied only when the 100 ms fade-out ends, so the hidden view
						// then stops taking space and touches.
						hideView.setVisibility(View.GONE);
					}
				});
	}
}
