/*
 * Shows web pages in an overlay layout added to a host activity's content view instead of in a
 * separate screen. init must run before openUrl, because openUrl uses the views that initView
 * creates. Closing hides the overlay and loads about:blank into the WebView.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.i3game.ktzbt.mi.R;

public class OpenHtml extends Activity {

    protected Context appContext = null;
    private View openView = null;

    private WebView webView = null;

    /**
     * The context must be an Activity, because initView casts it to get the window.
     */
    public void init(Context context){
        appContext = context;
        initView();
    }
    private void initView(){
        openView = LayoutInflater.from(appContext).inflate(R.layout.open_html, null);
        // Clickable so that touches on the overlay do not reach the views beneath it.
        openView.setClickable(true);
        Window window = ((Activity)appContext).getWindow();
        FrameLayout rootView = window.getDecorView().findViewById(android.R.id.content);
        rootView.addView(openView);

        View btn_close = openView.findViewById(R.id.btn_close);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openView.setVisibility(View.GONE);
                // Loading a blank page clears the closed page from the WebView.
                webView.loadUrl("about:blank");
            }
        });

        // Assigned after the listener is set, which works because the listener reads the field
        // only when clicked.
        webView  = openView.findViewById(R.id.webView);
        openView.setVisibility(View.GONE);
    }
    public void openUrl(String url){
        openView.setVisibility(View.VISIBLE);
        webView.loadUrl(url);
    }
}
