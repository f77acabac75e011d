/*
 * Presents sign-in through Facebook or Google and passes the resulting third-party identity to the
 * account layer. Each provider flow starts from a click. Google results arrive in
 * onActivityResult, and Facebook results reach the callback registered in initFB. Both paths build
 * a UserThirdJson that loginThird sends through AccountManager. A progress HUD is shown when a
 * flow starts and dismissed on each failure path or on server success. The static successCallback,
 * set by open, is fired once and then cleared, either on server success or when a FinishLoginEvent
 * arrives; onDestroy also clears it.
 */
package com.cyrimex.android.ui.auth;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.cyrimex.android.AppController;
import com.cyrimex.android.R;
import com.cyrimex.android.accont.AccountManager;
import com.cyrimex.android.api.ServerHelper;
import com.cyrimex.android.json.account.UserAccountJson;
import com.cyrimex.android.json.account.UserThirdJson;
import com.cyrimex.android.ui.base.BaseActivity;
import com.cyrimex.android.utils.AppInstances;
import com.cyrimex.android.utils.OpenActivityUtils;
import com.cyrimex.android.utils.ToastUtil;
import com.cyrimex.android.utils.UIUtils;
import com.cyrimex.android.webview.WebActivity;
import com.cyrimex.android.widget.SDProgressHUD;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {
    /**
     * Intent extra key holding the caller code, one of the FROM_ constants; initViews reads it
     * into mCode and uses 0 when the extra is absent.
     */
    public static final String KEY_FROM = "from";
    public static final int FROM_GUIDE = 1;
    public static final int FROM_ME = 5;
    public static final int FROM_CREATE = 2;
    public static final int FROM_DETAIL = 3;
    public static final int FROM_MEMBER = 4;
    public static final int FROM_WEB = 7;
    public static final int FROM_MAIN = 6;
    public static final int REQUEST_CODE_REGION = 704;

    public static final String LOGIN_TYPE_GOOGLE = "google";
    public static final String LOGIN_TYPE_COINBASE = "coinbase";

    @BindView(R.id.ll_bottom)
    View ll_bottom;

    @BindView(R.id.fl_login_google)
    View fl_login_google;
    @BindView(R.id.fl_login_facebook)
    View fl_login_facebook;

    @BindView(R.id.tv_tip)
    TextView tv_tip;


    private int mCode;
    /**
     * Request code passed to startActivityForResult for the Google sign-in intent and matched
     * again in onActivityResult.
     */
    private static final int GOOGLE_SIGN_IN = 1;

    private static final String LOGIN_TYPE_FACEBOOK = "facebook";

    /**
     * Graph API path for the currently signed-in Facebook user.
     */
    private static final String ME_ENDPOINT = "/me";

    private GoogleSignInClient mGoogleSignInClient;
    /**
     * Routes Facebook results delivered to onActivityResult back to the callback registered in
     * initFB, so initFB must have run before any activity result arrives.
     */
    private CallbackManager callbackManager;

    /**
     * Starts the screen without a callback; a callback stored earlier by the other overload stays
     * in the static field.
     */
    public static void open(Context context, int code) {
        Intent i = new Intent(context, LoginActivity.class);
        i.putExtra(LoginActivity.KEY_FROM, code);
        context.startActivity(i);
    }

    /**
     * Static, so one value is shared by every instance and outlives the activity that set it; it
     * is nulled after one call and in onDestroy.
     */
    private static LoginSuccessCallback successCallback;

    /**
     * Stores the callback before launching so the new instance can invoke it after a successful
     * login.
     */
    public static void open(Context context, int code, LoginSuccessCallback loginSuccessCallback) {
        successCallback = loginSuccessCallback;
        Intent i = new Intent(context, LoginActivity.class);
        i.putExtra(LoginActivity.KEY_FROM, code);
        context.startActivity(i);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initViews() {
        // initFB must run before any Facebook click, since it registers the callback that receives
        // the result.
        initFB();
        initGoogle();
        initTip();
        // Each provider button is shown only when the config flag enables it; otherwise GONE
        // removes it from the layout.
        boolean showGoogleLogin = AppInstances.configJson.third_source_google;
        fl_login_google.setVisibility(showGoogleLogin ? View.VISIBLE : View.GONE);
        boolean showFacebookLogin = AppInstances.configJson.third_source_facebook;
        fl_login_facebook.setVisibility(showFacebookLogin ? View.VISIBLE : View.GONE);
        mCode = getIntent().getIntExtra(KEY_FROM, 0);

        ViewGroup.LayoutParams layoutParams = ll_bottom.getLayoutParams();
        // The bottom panel takes three sevenths of the screen height; for example, a 2100 px
        // screen gives 900 px.
        layoutParams.height = (int) (UIUtils.getScreenHeight() * 3.0f / 7.0f);
        ll_bottom.setLayoutParams(layoutParams);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Builds the agreement sentence with three clickable ranges, and all three open the same
     * license page.
     */
    private void initTip() {
        String text_1 = "By signing up you agree to our ";
        String text_2 = "Terms";
        String text_3 = " and that you have read our ";
        String text_4 = "Privacy Policy";
        String text_5 = " and ";
        String text_6 = "Content Policy";
        SpannableString expandSString = new SpannableString(text_1 + text_2 + text_3 + text_4 + text_5 + text_6);
        ContentClickableSpan contentClickableSpan_2 = new ContentClickableSpan();
        // Offsets are summed piece lengths: "By signing up you agree to our " is 31 chars, so
        // "Terms" spans 31 to 36.
        expandSString.setSpan(contentClickableSpan_2, text_1.length() , text_1.length() + text_2.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);

        ContentClickableSpan contentClickableSpan_4 = new ContentClickableSpan();
        // text_3 is 28 chars, so "Privacy Policy" spans 64 to 78.
        expandSString.setSpan(contentClickableSpan_4, text_1.length() + text_2.length() + text_3.length() , text_1.length() + text_2.length() + text_3.length() + text_4.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);

        ContentClickableSpan contentClickableSpan_6 = new ContentClickableSpan();
        // Adding the 5 chars of " and " gives 83, so "Content Policy" spans 83 to 97.
        expandSString.setSpan(contentClickableSpan_6, text_1.length() + text_2.length() + text_3.length() + text_4.length() + text_5.length(), text_1.length() + text_2.length() + text_3.length() + text_4.length() + text_5.length() +text_6.length(), SpannableString.SPAN_INCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod is needed for ClickableSpan taps to reach onClick; the transparent
        // highlight hides the tap selection color.
        tv_tip.setMovementMethod(LinkMovementMethod.getInstance());
        tv_tip.setHighlightColor(Color.TRANSPARENT);
        tv_tip.setText(expandSString);
    }

    /**
     * Runs on the main thread when a FinishLoginEvent is posted; it fires and clears any pending
     * success callback, then closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishActivity(FinishLoginEvent event) {
        if (event != null) {
            if (successCallback != null) {
                successCallback.loginSuccess();
                successCallback = null;
            }
            finish();
        }

    }

    @OnClick({R.id.back, R.id.fl_login_facebook, R.id.fl_login_google})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.fl_login_facebook:
                // Avoids stacking a second HUD when one is already visible.
                if (!SDProgressHUD.isShowing(this)) {
                    SDProgressHUD.showProgressHUB(this);
                }
                // Asks for email and public profile; the outcome reaches the callback in initFB
                // via callbackManager in onActivityResult.
                LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("email", "public_profile"));
                break;
            case R.id.fl_login_google:
                // A toast is shown instead when the Google client was not created.
                if (mGoogleSignInClient != null) {
                    showProgress();
                    try {
                        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                        startActivityForResult(signInIntent, GOOGLE_SIGN_IN);
                    } catch (Exception e) {

                    }
                } else {
                    ToastUtil.showLENGTH_SHORT("Google login component init failed.");
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every request code is handed to the Facebook manager first; the Google branch below then
        // checks for GOOGLE_SIGN_IN itself.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == GOOGLE_SIGN_IN) {
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            showProgress();
            // The task may hold a failure instead of an account; handleGoogleSignInResult unwraps
            // it.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleGoogleSignInResult(task);
        }

    }

    private void initFB() {
        callbackManager = CallbackManager.Factory.create();
        // onSuccess fetches the user profile before logging in; onCancel only dismisses the HUD,
        // and onError also toasts the exception message.
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(final LoginResult loginResult) {
                        // Handle success
                        if (!SDProgressHUD.isShowing(LoginActivity.this)) {
                            SDProgressHUD.showProgressHUB(LoginActivity.this);
                        }
                        makeFacebookUserRequest(new GraphRequest.Callback() {
                            @Override
                            public void onCompleted(GraphResponse response) {
                                //We try to take a JSONObject from the response.
                                if (response.getError() != null) {
                                    //The Graph request has failed, log in with the token only
                                    facebookToUser(null, loginResult.getAccessToken().getUserId(), loginResult.getAccessToken().getToken());
                                } else {
                                    try {
                                        final JSONObject userObj = response.getJSONObject();
                                        //Parse the user info obtained from the Graph API.
                                        facebookToUser(userObj, loginResult.getAccessToken().getUserId(), loginResult.getAccessToken().getToken());
                                    } catch (final Exception e) {
                                        //On any unexpected failure, pass on what we have.
                                        facebookToUser(null, loginResult.getAccessToken().getUserId(), loginResult.getAccessToken().getToken());
                                    }
                                }

                            }
                        });
                    }

                    @Override
                    public void onCancel() {
                        // Handle cancellations
                        SDProgressHUD.dismiss(LoginActivity.this);
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        // Handle exceptions
                        ToastUtil.showLENGTH_SHORT(exception.getMessage());
                        SDProgressHUD.dismiss(LoginActivity.this);
                    }
                });
    }


    /**
     * Requests name, email and picture of the current Facebook user.
     *
     * @param callback - called when the Graph request completes.
     */
    public static void makeFacebookUserRequest(GraphRequest.Callback callback) {
        // Limits the Graph response to the name, email and picture fields.
        final Bundle params = new Bundle();
        params.putString("fields", "name,email,picture");
        // Uses the current global access token rather than the one held by the login result.
        final GraphRequest request = new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                ME_ENDPOINT,
                params,
                HttpMethod.GET,
                callback
        );
        // Runs asynchronously; the callback is invoked when the request completes.
        request.executeAsync();
    }

    /**
     * With a null user only the id and token are filled and the other fields stay empty strings;
     * first and last name are always sent empty.
     */
    private void facebookToUser(final JSONObject user, String userId, String accessToken) {
        try {
            String id = userId;
            String first_name = "";
            String last_name = "";
            String picture = "";
            String name = "";
            String email = "";
            if (user != null) {
                // getString throws JSONException when "name" is absent, which jumps to the catch
                // and ends the login; email is optional because of the has check.
                name = user.getString("name");
                if (user.has("email"))
                    email = user.getString("email");
                // The url is read from picture.data.url, and a missing level at any depth throws
                // JSONException.
                Uri pictureUri = Uri.parse(user.getJSONObject("picture").getJSONObject("data").getString("url"));
                picture = pictureUri == null ? "" : pictureUri.toString();
            }

            UserThirdJson userThirdJson = new UserThirdJson(id, accessToken, name, first_name, last_name, email, picture, LOGIN_TYPE_FACEBOOK);
            loginThird(userThirdJson);

        } catch (final JSONException e) {
            //Missing name or picture fields abort the login
            SDProgressHUD.dismiss(this);
        }
    }

    private void initGoogle() {
        // Requests profile, email and an ID token; the ID token is what later goes to the server
        // as accessToken.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestProfile()
                .requestEmail()
                .requestIdToken("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
    }

    /**
     * A null task or null account only dismisses the HUD; an ApiException toasts its message and
     * dismisses.
     */
    private void handleGoogleSignInResult(Task<GoogleSignInAccount> completedTask) {
        if (completedTask == null) {
            SDProgressHUD.dismiss(this);
            ToastUtil.showLENGTH_SHORT("Google login failed.");
            return;
        }
        try {
            // getResult rethrows a failed sign-in as ApiException.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            if (account != null) {
                Uri photoUri = account.getPhotoUrl();
                // A missing photo is sent as an empty string.
                String photoUrl = photoUri == null ? "" : photoUri.toString();
                UserThirdJson userThirdJson = new UserThirdJson(account.getId(), account.getIdToken(), account.getDisplayName(), account.getGivenName(), account.getFamilyName(), account.getEmail(), photoUrl, LOGIN_TYPE_GOOGLE);
                loginThird(userThirdJson);
            }else{
                SDProgressHUD.dismiss(this);
            }
        } catch (ApiException e) {
            ToastUtil.showLENGTH_SHORT(e.getMessage());
            SDProgressHUD.dismiss(this);
        }
    }

    /**
     * Shows the HUD only if one is not already showing.
     */
    private void showProgress() {
        if (!SDProgressHUD.isShowing(this)) {
            SDProgressHUD.showProgressHUB(this);
        }
    }

    /**
     * Common end point of both providers; it sends source, ids, token, device id and profile
     * fields, with an empty string as the fifth argument.
     */
    private void loginThird(UserThirdJson user) {
        if (!SDProgressHUD.isShowing(this)) {
            SDProgressHUD.showProgressHUB(this);
        }

        AccountManager.getInstance().loginThird(user.source, user.userId, user.accessToken, AppController.getInstance().deviceID(),
                "", user.email, user.firstName, user.lastName, user.name, user.picture, new AccountManager.AccountCallback() {
                    @Override
                    public void onSuccess(String msg) {
                        SDProgressHUD.dismiss(LoginActivity.this);
                        // Records the provider under key_third_login_name: "facebook" for a
                        // Facebook source and "google" for any other source.
                        String login_name = "google";
                        if (TextUtils.equals(user.source, LOGIN_TYPE_FACEBOOK)) {
                            login_name = "facebook";
                        }
                        AppInstances.getCommonPreference().edit().putString("key_third_login_name", login_name).apply();
                        // Posts LoginStateChangeEvent to EventBus subscribers before this screen
                        // closes.
                        EventBus.getDefault().post(new LoginStateChangeEvent());

                        // Fired before finish and cleared so it runs only once.
                        if (successCallback != null) {
                            successCallback.loginSuccess();
                            successCallback = null;
                        }

                        // The server message is parsed as UserAccountJson; a non-empty
                        // after_scheme is opened as a URI before this screen closes.
                        UserAccountJson json = JSON.parseObject(msg, UserAccountJson.class);
                        if (!TextUtils.isEmpty(json.after_scheme)) {
                            Uri uri = Uri.parse(json.after_scheme);
                            OpenActivityUtils.handleUri(LoginActivity.this, uri, false);
                        }
                        finish();

                    }

                    @Override
                    public void onError(String msg) {
                        // On server error the screen stays open for another attempt, with the
                        // message toasted and the HUD dismissed.
                        ToastUtil.showLENGTH_SHORT(msg);
                        SDProgressHUD.dismiss(LoginActivity.this);
                    }
                });
    }

    /**
     * Link span for the agreement text; each instance opens the license page whose address
     * ServerHelper builds.
     */
    private class ContentClickableSpan extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            WebActivity.open(LoginActivity.this, ServerHelper.getWebAddress("/h5/license"));
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // super applies the default link styling first, and the lines below then override its
            // underline and color with CC_1.
            super.updateDrawState(ds);
            int color = getResources().getColor(R.color.CC_1);
            ds.setUnderlineText(false);
            ds.setColor(color);
        }
    }


    @Override
    protected void onDestroy() {
        // Clearing the static field keeps it from holding the callback after this screen is gone.
        successCallback = null;
        super.onDestroy();
    }
}
