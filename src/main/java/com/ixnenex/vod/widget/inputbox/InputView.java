/*
 * Collects a search string from on-screen keys and reports each change to its listener. In spell
 * mode the letter grid holds either the 26 letters or the eight T9 groups, as the static
 * Constant.isT9 decides. Picking a group opens KeyT9View with that group's letters; choosing one
 * appends it and brings the grid back. Stroke mode shows five stroke keys, and getInputText turns
 * them into digits. Function keys are labelled in initData from string resources and told apart in
 * onFunctionKey by that text, so every label must differ. Typing, deleting, changing the word
 * count and switching modes all go through notifyChange, which redraws the text and calls
 * listener.onClick.
 */
package com.ixnenex.vod.widget.inputbox;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlatro.utilcode.ConvertDataUtils;
import com.ixnenex.vod.R;
import com.ixnenex.vod.common.Constant;

import java.util.ArrayList;
import java.util.List;

/**
 * The search keyboard of the song and singer pages: pinyin initials (full or T9 keys) or strokes,
 * a word-count choice and the function keys. Every change of the input is reported through
 * OnItemClickListener.onClick, the search key through onSearchClick.
 */
public class InputView extends LinearLayout {

    /**
     * onClick follows every change of the input, the word count or the mode; onSearchClick comes
     * only from the search key.
     */
    public interface OnItemClickListener {
        void onClick();

        void onSearchClick();
    }

    /** Pinyin initials, typed as letters. */
    public static final int SELECT_SPELL = 1;
    /** Strokes of each character; the query gets them as the digits 1 to 5. */
    public static final int SELECT_STROKE = 2;

    /**
     * In full mode a grid position is an index into this string, position 0 being A.
     */
    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    /**
     * In T9 mode a grid position indexes these eight groups; each has three or four letters,
     * padded to five cells in onLetterKey.
     */
    private static final String[] T9_KEYS = {"ABC", "DEF", "GHI", "JKL", "MNO", "PQRS", "TUV", "WXYZ"};
    /**
     * Index 0 to 4 stands for the digits 1 to 5 in setBxList, so this order fixes which stroke
     * each digit enables.
     */
    private static final String STROKES = "一丨丿丶乛";

    /** Number of words of the name; 0 for any. */
    public int mWordCount = 0;
    /**
     * Assigning this directly does not change the keys shown; only initData, called by the mode
     * key, relays them out.
     */
    public int mSelect = SELECT_SPELL;

    /**
     * Holds exactly what was typed, stroke characters included; digits appear only in
     * getInputText.
     */
    private final StringBuilder input = new StringBuilder();
    private final boolean isSearch;
    /**
     * Set only by setSpace and never cleared; adds a space key after the four fixed keys.
     */
    private boolean hasSpace;
    private OnItemClickListener listener;

    private TextView inputText;
    private RadioGroup wordGroup;
    private RecyclerView letterList;
    private RecyclerView strokeList;
    private KeyT9View t9View;
    private InputAdapter letterAdapter;
    private InputAdapter strokeAdapter;
    private InputNoAdapter keyAdapter;
    /**
     * Function-key labels in on-screen order; a key adapter position indexes this list.
     */
    private final List<String> keys = new ArrayList<>();

    public InputView(Context context) {
        this(context, null);
    }

    public InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.InputView);
        isSearch = ta.getBoolean(R.styleable.InputView_isSearch, false);
        ta.recycle();
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.view_input, this, true);
        inputText = findViewById(R.id.input_text);
        wordGroup = findViewById(R.id.rg_yd);
        letterList = findViewById(R.id.input_rv);
        strokeList = findViewById(R.id.strock_rv);
        t9View = findViewById(R.id.t9_rv);

        letterAdapter = new InputAdapter(context, R.layout.item_string);
        letterList.setLayoutManager(new GridLayoutManager(context, 7));
        letterList.setAdapter(letterAdapter);
        // The position is resolved in onLetterKey, against the letters or the T9 groups depending
        // on the current mode.
        letterAdapter.setOnItemClickListener(this::onLetterKey);

        strokeAdapter = new InputAdapter(context, R.layout.item_string);
        strokeAdapter.setSurplus(STROKES.split(""));
        strokeList.setLayoutManager(new GridLayoutManager(context, 5));
        strokeList.setAdapter(strokeAdapter);
        strokeAdapter.setOnItemClickListener(position -> append(String.valueOf(STROKES.charAt(position))));

        RecyclerView keyList = findViewById(R.id.key_rv);
        keyAdapter = new InputNoAdapter(context, R.layout.item_string);
        keyList.setLayoutManager(new GridLayoutManager(context, 3));
        keyList.setAdapter(keyAdapter);
        // The clicked position is turned into its label, which onFunctionKey then matches against
        // the string resources.
        keyAdapter.setOnItemClickListener(position -> onFunctionKey(keys.get(position)));

        t9View.setT9ClickedListener((str, position) -> {
            // The grid comes back on every choice, even an empty padding cell, which appends
            // nothing.
            t9View.setVisibility(GONE);
            letterList.setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(str)) {
                append(str);
            }
        });
        wordGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // The word count is the checked button's index among the group's children, so button 0
            // means any length; a cleared group (-1) gives -1 and is ignored.
            int count = group.indexOfChild(group.findViewById(checkedId));
            // Skipping an unchanged count is why setWordAll, which sets mWordCount to 0 before
            // checking button 0, notifies no listener.
            if (count >= 0 && count != mWordCount) {
                mWordCount = count;
                notifyChange();
            }
        });
        // Runs last because initData fills the key adapter and showKeys uses every list created
        // above.
        initData();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Clears the input and lays the keys out again in the current language.
     */
    public void initData() {
        // Clears the text without calling the listener; the mode keys call notifyChange themselves
        // after this.
        input.setLength(0);
        keys.clear();
        keys.add(getContext().getString(R.string.key_clear));
        keys.add(getContext().getString(R.string.key_delete));
        // Each toggle key shows the mode it switches to: ABC while T9 is on, T9 while it is off,
        // and likewise stroke or spell.
        keys.add(getContext().getString(Constant.isT9 ? R.string.key_abc : R.string.key_t9));
        keys.add(getContext().getString(mSelect == SELECT_SPELL ? R.string.key_stroke : R.string.key_spell));
        // Space and search go last so the first four positions never move.
        if (hasSpace) {
            keys.add(getContext().getString(R.string.key_space));
        }
        if (isSearch) {
            keys.add(getContext().getString(R.string.key_search));
        }
        keyAdapter.setSurplus(keys);
        keyAdapter.notifyDataSetChanged();
        showKeys();
    }

    /** Adds a space key, for searches typed as words. */
    public void setSpace() {
        hasSpace = true;
        // Also clears any typed input, since initData does.
        initData();
    }

    public String getInputText() {
        // Stroke input is converted to its digit form; spell input is returned as typed.
        return mSelect == SELECT_STROKE ? ConvertDataUtils.strockToNumber(input.toString()) : input.toString();
    }

    public void setInputText(String text) {
        input.setLength(0);
        // A null text becomes empty; the listener is not called, only the text view is updated.
        input.append(text == null ? "" : text);
        showInput();
    }

    /** Back to names of any length. */
    public void setWordAll() {
        mWordCount = 0;
        wordGroup.check(R.id.yd0);
    }

    /**
     * The letters that can follow the input; the other letter keys are greyed out. A range such
     * as "A-Z" stands for every letter in it.
     */
    public void setDisableString(String chars) {
        // Example: "A-DX" becomes "ABCDX", and only those five letter keys stay enabled.
        letterAdapter.setDisableString(expandRanges(chars));
    }

    /**
     * The strokes (digits 1 to 5) that can follow the input; the other stroke keys are greyed out.
     */
    public void setBxList(String digits) {
        StringBuilder strokes = new StringBuilder();
        String all = expandRanges(digits);
        for (int i = 0; i < all.length(); i++) {
            // Digits 1 to 5 map to STROKES positions 0 to 4; any other character falls outside the
            // range and is dropped, so "1-3" enables the first three strokes.
            int n = all.charAt(i) - '1';
            if (n >= 0 && n < STROKES.length()) {
                strokes.append(STROKES.charAt(n));
            }
        }
        strokeAdapter.setDisableString(strokes.toString());
    }

    static String expandRanges(String chars) {
        if (chars == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < chars.length(); i++) {
            char c = chars.charAt(i);
            // A range needs a character on each side of '-': "A-" stays as 'A' and '-', and a
            // reversed range such as "C-A" adds nothing.
            if (i + 2 < chars.length() && chars.charAt(i + 1) == '-') {
                for (char x = c; x <= chars.charAt(i + 2); x++) {
                    sb.append(x);
                }
                // Skips the '-' and the range end, which the inner loop has already added.
                i += 2;
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    private void onLetterKey(int position) {
        if (!Constant.isT9) {
            append(String.valueOf(LETTERS.charAt(position)));
            return;
        }
        // Example: position 5 gives "PQRS", shown as P, Q, R, S and one empty cell.
        String group = T9_KEYS[position];
        String[] letters = new String[5];
        for (int i = 0; i < 5; i++) {
            letters[i] = i < group.length() ? String.valueOf(group.charAt(i)) : "";
        }
        t9View.setData(letters, position);
        letterList.setVisibility(GONE);
        t9View.setVisibility(VISIBLE);
        // Focus moves into the popup so a remote's D-pad lands on the group's letters.
        t9View.requestFocus();
    }

    private void onFunctionKey(String key) {
        Context c = getContext();
        if (key.equals(c.getString(R.string.key_clear))) {
            input.setLength(0);
        } else if (key.equals(c.getString(R.string.key_delete))) {
            // Delete on empty input changes nothing but still reaches notifyChange below.
            if (input.length() > 0) {
                input.setLength(input.length() - 1);
            }
        } else if (key.equals(c.getString(R.string.key_t9)) || key.equals(c.getString(R.string.key_abc))) {
            // Constant.isT9 is static, so this also changes the layout other InputViews get the
            // next time they run initData.
            Constant.isT9 = !Constant.isT9;
            initData();
            notifyChange();
            // Returns early because notifyChange has already run; falling through would notify
            // twice.
            return;
        } else if (key.equals(c.getString(R.string.key_stroke)) || key.equals(c.getString(R.string.key_spell))) {
            mSelect = mSelect == SELECT_SPELL ? SELECT_STROKE : SELECT_SPELL;
            initData();
            notifyChange();
            return;
        } else if (key.equals(c.getString(R.string.key_space))) {
            input.append(' ');
        } else if (key.equals(c.getString(R.string.key_search))) {
            // Search reports no input change, so it returns before notifyChange.
            if (listener != null) {
                listener.onSearchClick();
            }
            return;
        }
        notifyChange();
    }

    private void append(String s) {
        input.append(s);
        notifyChange();
    }

    private void notifyChange() {
        showInput();
        if (listener != null) {
            listener.onClick();
        }
    }

    private void showKeys() {
        boolean spell = mSelect == SELECT_SPELL;
        if (spell) {
            // The letter grid is refilled only in spell mode; the stroke list keeps the keys it
            // got in the constructor.
            letterAdapter.setSurplus(Constant.isT9 ? T9_KEYS : LETTERS.split(""));
            letterAdapter.notifyDataSetChanged();
        }
        letterList.setVisibility(spell ? VISIBLE : GONE);
        strokeList.setVisibility(spell ? GONE : VISIBLE);
        // Hiding the popup here closes a T9 group left open when the mode changes.
        t9View.setVisibility(GONE);
        showInput();
    }

    private void showInput() {
        inputText.setText(input);
    }
}
