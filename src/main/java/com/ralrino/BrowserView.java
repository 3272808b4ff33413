/*
 * Operations a web page host provides so WebViewBridge can close and open pages and change bars,
 * orientation and the editor.
 */
package com.ralrino;

public interface BrowserView {
    boolean closePage();

    void hideNavBar();

    void openEditor(String url);

    boolean openNewWebView(String url, String title, String pageName, String enterFrom);

    void openPage(String url, String title);

    void openInOutBrowser(String url);

    void setNavBarEnabled(boolean enabled);

    void setOrientation(String orientation);

    void setTitleBarEnabled(boolean enabled);

    void showNavBar();
}
