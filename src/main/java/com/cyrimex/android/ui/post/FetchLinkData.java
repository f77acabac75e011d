/*
 * Builds a link preview, a title and the first image URL, by loading the page in an off-screen
 * BridgeWebView with JavaScript on and a desktop user agent. fetch starts the load. One second
 * after each onPageFinished, page script hands the HTML to InJavaScriptLocalObj.getSource, which
 * cleans it with HtmlCleaner, runs XPath on an io thread and delivers the result on the main
 * thread. The callback fires at most once, since it is nulled after use, and the WebView is
 * destroyed after parsing. cancel sets a volatile flag that the timer and the result handlers
 * check.
 */
package com.cyrimex.android.ui.post;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.http.SslError;
import android.text.Html;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;


import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.cyrimex.android.bean.LinkResultData;
import com.cyrimex.android.utils.ToastUtil;

import java.util.concurrent.TimeUnit;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.htmlcleaner.CleanerProperties;
import org.htmlcleaner.DomSerializer;
import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.TagNode;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FetchLinkData {


    /**
     * XPath expressions, set only for a non-empty url; that is also the only case in which fetch
     * loads a page and so reaches the parser.
     */
    private String mTitleExp, mImgExp, mDcpExp;


    public interface FetchDataCallback {
        void fetchSuccess(LinkResultData data);

        void fetchFailed();
    }

    private String url;

    BridgeWebView webView;

    private FetchDataCallback dataCallback;

    private Context mContext;

    private LinkResultData linkResultData = new LinkResultData();

    public FetchLinkData(String url, FetchDataCallback callback, Context context) {
        this.url = url;
        this.dataCallback = callback;
        this.mContext = context;
        if (!TextUtils.isEmpty(url)) {
            mTitleExp = "//title";
            mImgExp = "//body//img//@src";
            mDcpExp = "//body//p//text()";
        }

    }

    /**
     * Written by cancel and read from Rx callbacks on other threads, hence volatile.
     */
    private volatile boolean isCancel;


    /**
     * Stops and destroys the WebView; a parse already running still finishes, but the flag keeps
     * its result away from the callback.
     */
    public void cancel() {
        isCancel = true;
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
    }


    /**
     * An empty url only shows a toast and never calls the callback. Otherwise a fresh WebView is
     * made on each call, InJavaScriptLocalObj is registered as window.java_obj so page script can
     * reach getSource, and loading starts.
     */
    public void fetch() {
        if (TextUtils.isEmpty(url)) {
            ToastUtil.showLENGTH_SHORT("url不能为空");
        } else {
            webView = new BridgeWebView(mContext);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setUserAgentString("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_13_3) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/64.0.3282.186 Safari/537.36");
            webView.setWebViewClient(new CustomWebViewClient(webView));
            webView.addJavascriptInterface(new InJavaScriptLocalObj(), "java_obj");
            webView.loadUrl(url);
        }
    }


    final class CustomWebViewClient extends BridgeWebViewClient {
        public CustomWebViewClient(BridgeWebView webView) {
            super(webView);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // A page that finishes more than once schedules more than one pull, but only the first
            // result reaches the callback, because the WebView is nulled after it.
            Observable.timer(1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Long>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(Long aLong) {
                            // Skips the pull if the fetch was cancelled or a previous result
                            // already destroyed the WebView.
                            if (isCancel || webView == null) {
                                return;
                            }
                            // Only the html element's inner markup is sent, between a leading
                            // <head> and a trailing </head> string; the html tag itself is not
                            // included.
                            view.loadUrl("javascript:window.java_obj.getSource('<head>'" + "+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
                        }
                    });


            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {

            // The load waits on the user: continue calls handler.proceed, cancel calls
            // handler.cancel.
            AlertDialog.Builder builder = new AlertDialog.Builder(webView.getContext());
            builder.setMessage("SSL Certificate error.");
            builder.setPositiveButton("continue",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            handler.proceed();
                        }
                    });
            builder.setNegativeButton("cancel",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            handler.cancel();
                        }
                    });
            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

    public class InJavaScriptLocalObj {


        @JavascriptInterface
        public void getSource(final String html) {
            Observable.unsafeCreate(new Observable.OnSubscribe<LinkResultData>() {
                @Override
                public void call(Subscriber<? super LinkResultData> subscriber) {

                    try {
                        long s = System.currentTimeMillis();
                        LinkResultData linkResultData = new LinkResultData();
                        InputSource is = new InputSource(html);
                        HtmlCleaner cleaner = new HtmlCleaner();
                        TagNode cleanDocument = cleaner.clean(html);
                        DomSerializer domSerializer = new DomSerializer(new CleanerProperties());
                        Document doc = domSerializer.createDOM(cleanDocument);
                        XPathFactory xpfactory = XPathFactory.newInstance();
                        XPath xpath = xpfactory.newXPath();
                        // Only the first title node is used; Html.fromHtml decodes entities in its
                        // text, e.g. &amp; becomes &.
                        NodeList nodeTitle = (NodeList) xpath.evaluate(mTitleExp, doc, XPathConstants.NODESET);
                        if (nodeTitle.getLength() > 0) {
                            linkResultData.title = Html.fromHtml(nodeTitle.item(0).getTextContent()).toString();
                        }
                        // Takes the first src whose text contains "http"; e.g. images/a.png is
                        // passed over and a src beginning with https is taken.
                        NodeList nodeImg = (NodeList) xpath.evaluate(mImgExp, doc, XPathConstants.NODESET);
                        if (nodeImg.getLength() > 0) {
                            for (int i = 0; i < nodeImg.getLength(); i++) {
                                if (!nodeImg.item(i).getTextContent().isEmpty() && nodeImg.item(i).getTextContent().contains("http")) {
                                    linkResultData.imgUrl = Html.fromHtml(nodeImg.item(i).getTextContent()).toString();
                                    break;
                                }
                            }
                        }
                        subscriber.onNext(linkResultData);

                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any parse failure reaches onError as a bare Exception; the cause is only
                        // printed.
                        subscriber.onError(new Exception());
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<LinkResultData>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // The WebView is torn down even if the fetch was cancelled; failure is then
                    // reported once, and only when not cancelled.
                    if (webView != null) {
                        webView.removeAllViews();
                        webView.loadUrl("about:blank");
                        webView.destroy();
                        webView = null;
                    }
                    if (!isCancel) {
                        if (dataCallback != null) {
                            dataCallback.fetchFailed();
                            dataCallback = null;
                        }
                        webView = null;
                    }
                }

                @Override
                public void onNext(LinkResultData linkResultData) {
                    // The WebView is cleared to about:blank and destroyed before the result is
                    // handed on, so it cannot pull the HTML again.
                    if (webView != null) {
                        webView.removeAllViews();
                        webView.loadUrl("about:blank");
                        webView.destroy();
                        webView = null;
                    }
                    if (!isCancel) {
                        // An empty title falls back to the url; tabs and line breaks are then
                        // removed and the text cut to 100 chars, e.g. a 150-char title keeps its
                        // first 100.
                        if (TextUtils.isEmpty(linkResultData.title)) {
                            linkResultData.title = url;
                        }
                        linkResultData.title = linkResultData.title.trim().replace("\t", "").replace("\n", "").replace("\r", "");
                        if (linkResultData.title.length() > 100) {
                            linkResultData.title = linkResultData.title.substring(0, 100);
                        }

                        if (dataCallback != null) {
                            dataCallback.fetchSuccess(linkResultData);
                            dataCallback = null;
                            webView = null;
                        }
                    }
                }
            });
        }
    }
}
