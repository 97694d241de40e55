/*
 * Contract for screens that reload their localized text and redraw their views after the language
 * changes.
 */
package com.ixnenex.vod.common;

public interface LanguageRefreshable {
    void refreshLanguage();
    void refreshUI();
}
