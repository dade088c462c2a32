/*
 * Edit text whose attribute-taking constructors replace android:text and android:hint with entries
 * from the application's ResourceProvider strings when those attributes reference string
 * resources. The key is the resource entry name, and the value is parsed as HTML. The superclass
 * constructor runs first and sets the XML values, so the lookup overrides them only when the
 * strings hold the key. Literal strings, empty keys, missing keys and a non-ResourceProvider
 * application all leave the XML value in place. The code-only constructor does no lookup.
 */
package com.ixtatia.common.custom_views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.ixtatia.common.utils.ResourceProvider;

public class EditTextLocalized extends AppCompatEditText {
    private static final String ATTRIBUTE_TEXT = "text";
    private static final String ATTRIBUTE_HINT = "hint";

    public EditTextLocalized(Context context) {
        super(context);
    }

    public EditTextLocalized(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setStringFor(attrs);
    }

    public EditTextLocalized(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setStringFor(attrs);
    }

    private void setStringFor(@Nullable AttributeSet attrs) {
        if(attrs == null) return;
        for(int i = 0; i < attrs.getAttributeCount();i++) {
            switch (attrs.getAttributeName(i)){
                case ATTRIBUTE_TEXT:
                    // Zero means the value isn't a resource reference, so nothing happens for this
                    // attribute. The id of @string/email_hint, for example, yields the key
                    // "email_hint".
                    if(attrs.getAttributeResourceValue(i,0)>0) {
                        String key = getContext().getResources().getResourceEntryName(attrs.getAttributeResourceValue(i, 0));
                        // This break leaves the switch for this attribute only, and the loop moves
                        // on to the next attribute.
                        if (TextUtils.isEmpty(key))
                            break;
                        // The application must be a ResourceProvider with non-null strings that
                        // contain the key before the value is read.
                        if (this.getContext() != null)
                            if (getContext().getApplicationContext() instanceof ResourceProvider)
                                if (((ResourceProvider) getContext().getApplicationContext()).getStrings() != null)
                                    if (((ResourceProvider) getContext().getApplicationContext()).getStrings().containsKey(key))
                                        setText(Html.fromHtml(((ResourceProvider) getContext().getApplicationContext()).getStrings().get(key)));
                        }
                    // This break keeps the text case from falling into the hint case and applying
                    // the same value as a hint.
                    break;
                case ATTRIBUTE_HINT:
                    // The hint goes through the same resource check and lookup as the text.
                    if(attrs.getAttributeResourceValue(i,0)>0) {
                        String key = getContext().getResources().getResourceEntryName(attrs.getAttributeResourceValue(i, 0));
                        if (TextUtils.isEmpty(key))
                            break;
                        if (this.getContext() != null)
                            if (getContext().getApplicationContext() instanceof ResourceProvider)
                                if (((ResourceProvider) getContext().getApplicationContext()).getStrings() != null)
                                    if (((ResourceProvider) getContext().getApplicationContext()).getStrings().containsKey(key))
                                        setHint(Html.fromHtml(((ResourceProvider) getContext().getApplicationContext()).getStrings().get(key)));
                    }

                    // This ends the hint case; any other attribute name matches no case and is
                    // skipped.
                    break;
            }
        }
    }
}
