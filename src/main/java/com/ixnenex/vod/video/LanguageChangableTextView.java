/*
 * Text view that remembers which string, array entry or hint resource it shows, so reLoadLanguage
 * can read them again from resources after a language switch. Layout attributes seed textResId and
 * hintResId, and the setText methods keep those ids in step with what is displayed.
 */
package com.ixnenex.vod.video;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatTextView;

import com.ixlatro.utilcode.ConvertDataUtils;

public class LanguageChangableTextView extends AppCompatTextView implements LanguageChangableView {
    /**
     * Resource id last shown as text; when above zero it wins over arrayResId in reLoadLanguage.
     */
    public int textResId;
    public int hintResId;
    /**
     * String array resource and entry index, used only when textResId is zero.
     */
    public int arrayResId;
    public int arrayIndex;

    public LanguageChangableTextView(Context context) {
        super(context);
        parseTextAttributes(null);
    }

    public LanguageChangableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseTextAttributes(attrs);
    }

    public LanguageChangableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseTextAttributes(attrs);
    }

    public final void parseTextAttributes(AttributeSet attrs){
        if (isInEditMode() || attrs == null) {
            return;
        }

        String text = attrs.getAttributeValue(ANDROIDXML, "text");
        if(text != null && text.length() >= 2) {
            textResId = ConvertDataUtils.string2Int(text.substring(1,text.length()));
        }

        String hint = attrs.getAttributeValue(ANDROIDXML, "hint");
        if(hint != null && hint.length() >= 2) {
            hintResId = ConvertDataUtils.string2Int(hint.substring(1,hint.length()));
        }
    }

    public int getTextId(){
        return textResId;
    }

    /**
     * A text id takes the place of an array entry, and the hint is reloaded on its own; an array
     * index outside the array throws, which is caught and printed, leaving the old text.
     */
    @Override
    public final void reLoadLanguage() {
        try {
            if(textResId > 0){
                setText(textResId);
            }else if(arrayResId>0){
                String[] s = getContext().getResources().getStringArray(arrayResId);
                setText(s[arrayIndex]);
            }
            if(hintResId > 0){
                setHint(hintResId);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Clears both ids so a later reLoadLanguage keeps the literal string instead of overwriting
     * it.
     */
    @Override
    public void setTextWithString(String str) {
        this.textResId = 0;
        this.arrayResId = 0;
        setText(str);
    }

    @Override
    public final void setTextByArrayAndIndex(int arrayId, int index) {
        this.textResId = 0;
        this.arrayResId = arrayId;
        this.arrayIndex = index;
        String[] s = getContext().getResources().getStringArray(arrayId);
        setText(s[index]);
    }

    /**
     * arrayResId is left as it is, but the nonzero textResId takes priority on reload.
     */
    @Override
    public void setTextById(@StringRes int textId) {
        this.textResId = textId;
        setText(textId);
    }
}
