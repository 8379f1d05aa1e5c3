/*
 * Callbacks the More screen's host activity implements for menu actions.
 */
package app.callback;

public interface MoreActionListener {
    void onChangeLanguage();

    void onGoPro();

    void onItemClicked(int id);

    void onLoginClick();

    void onMobileLocator();

    void onSettings();
}
