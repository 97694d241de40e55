/*
 * Transforms an input using a fixed text chosen at construction, with kind selecting the
 * transform. Depending on kind, it returns the text unchanged, expands it against a styled span or
 * a bundle path into a TextResult, or looks up a nested bundle or its url by that text.
 */
package app.func;

import util.IdGenerator;
import text.TextResult;
import markup.StyledText;
import json.ParamBundle;

import java.util.function.Function;

public final class StringMapper implements Function {

    public final int kind;
    public final String text;

    public StringMapper(String text, int kind) {
        this.kind = kind;
        this.text = text;
    }

    // The mapping applied to the input is selected by kind.
    @Override
    public final Object apply(Object input_) {
        String text = this.text;
        switch (kind) {
            case 0:
                String input = (String) input_;
                return text;
            case 1:
                StyledText span = (StyledText) input_;
                // Keeps the span's start, end and flags, and replaces only its text with the
                // expansion of the stored text.
                return new TextResult(
                        IdGenerator.expand(text, span.text, new StringBuilder()),
                        span.start, span.end, span.flags
                );
            case 2:
                ParamBundle bundle = (ParamBundle) input_;
                return bundle.getBundle(text);
            case 3:
                // Produces the same result as kind 1.
                span = (StyledText) input_;
                return new TextResult(
                        IdGenerator.expand(text, span.text, new StringBuilder()),
                        span.start, span.end, span.flags
                );
            case 4:
                bundle = (ParamBundle) input_;
                // Returns the url of the nested bundle named by text, or an empty string when it
                // has no url.
                return bundle.getBundle(text).getString("url", "");
            case 5:
                bundle = (ParamBundle) input_;
                // Start is fixed at -1 and flags at 4. End comes from getInt(-1, "width"), and a
                // missing path reaches expand as null.
                return new TextResult(
                        IdGenerator.expand(text, bundle.getString("path", null), new StringBuilder()),
                        -1, bundle.getInt(-1, "width"), 4
                );
            default:
                span = (StyledText) input_;
                // Uses the text as a format pattern with the span text as its single argument; for
                // example, pattern "%s!" with span text "hi" gives "hi!".
                return new TextResult(
                        String.format(text, span.text),
                        span.start, span.end, span.flags
                );
        }
    }

}
